/*
 * The base type for JSON tree nodes. It provides type tests by instanceof, checked downcasts and
 * text rendering. toString writes the node through a lenient JsonWriter into a string, anew on
 * every call.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;
import json.internal.JsonElementWriter;
import json.stream.JsonWriter;

public abstract class JsonElement {
    /**
     * Each getAs method returns this node cast to the requested type, or throws
     * IllegalStateException whose message includes the node's JSON text.
     */
    public JsonArray getAsJsonArray() {
        if (this.isJsonArray()) {
            return (JsonArray) this;
        } else {
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
    }

    public JsonObject getAsJsonObject() {
        if (this.isJsonObject()) {
            return (JsonObject) this;
        } else {
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
    }

    public JsonPrimitive getAsJsonPrimitive() {
        if (this.isJsonPrimitive()) {
            return (JsonPrimitive) this;
        } else {
            throw new IllegalStateException("Not a JSON Primitive: " + this);
        }
    }

    public boolean isJsonArray() {
        return this instanceof JsonArray;
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    public String toString() {
        // A StringWriter does not throw IOException, so an IOException here is treated as a broken
        // invariant and raised as an AssertionError instead of a checked exception.
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setLenient(true);
            JsonElementWriter.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
