/*
 * The JSON null node. All JsonNull objects are equal and share one hash code, and INSTANCE is the
 * shared one.
 */
package json;

public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    public boolean equals(Object other) {
        return this == other || other instanceof JsonNull;
    }

    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
