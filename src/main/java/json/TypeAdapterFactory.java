/*
 * Produces a TypeAdapter for a requested type under a given JsonConfig.
 */
package json;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    TypeAdapter create(JsonConfig config, TypeToken type);
}
