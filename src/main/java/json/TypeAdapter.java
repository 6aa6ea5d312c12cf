/*
 * The base for converters between objects and JSON streams, with read and write left to
 * subclasses. nullSafe wraps an adapter so that JSON null and Java null never reach it. toJsonTree
 * reuses write against a tree-building writer to produce a JsonElement.
 */
package json;

import app.json.adapter.JsonTreeWriter;
import com.google.gson.JsonIOException;
import java.io.IOException;
import json.stream.JsonReader;
import json.stream.JsonToken;
import json.stream.JsonWriter;

public abstract class TypeAdapter {
    /**
     * On read the wrapper skips a NULL token and returns null; on write it writes a JSON null for
     * a null value. Every other case goes to the outer adapter.
     */
    public final TypeAdapter nullSafe() {
        return new TypeAdapter() {
            public Object read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    return null;
                } else {
                    return TypeAdapter.this.read(reader);
                }
            }

            public void write(JsonWriter writer, Object value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter.this.write(writer, value);
                }

            }
        };
    }

    public abstract Object read(JsonReader reader) throws IOException;

    /**
     * An IOException from write is rethrown unchecked as JsonIOException, so callers need no
     * throws clause.
     */
    public final JsonElement toJsonTree(Object value) {
        try {
            JsonTreeWriter treeWriter = new JsonTreeWriter();
            this.write(treeWriter, value);
            return treeWriter.getResult();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public abstract void write(JsonWriter writer, Object value) throws IOException;
}
