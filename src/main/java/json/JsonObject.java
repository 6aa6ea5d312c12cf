/*
 * A JSON object whose members live in an OrderedMap keyed by property name; equality and hash come
 * from that map.
 */
package json;

import java.util.Set;
import json.internal.OrderedMap;

public final class JsonObject extends JsonElement {
    private final OrderedMap members = new OrderedMap();

    public boolean equals(Object other) {
        return other == this || other instanceof JsonObject && ((JsonObject) other).members.equals(this.members);
    }

    public int hashCode() {
        return this.members.hashCode();
    }

    /**
     * A null element is stored as JsonNull.INSTANCE, so callers can add a missing value without a
     * separate check.
     */
    public void add(String property, JsonElement element) {
        JsonElement value;
        if (element == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = element;
        }

        this.members.put(property, value);
    }

    public Set getEntries() {
        return this.members.entrySet();
    }
}
