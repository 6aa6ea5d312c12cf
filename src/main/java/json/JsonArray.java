/*
 * An ordered JSON array whose equality and hash come from its element list; a null added is stored
 * as JsonNull.INSTANCE.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends JsonElement implements Iterable {
    private final List elements = new ArrayList();

    /**
     * Two arrays are equal when they hold equal elements in the same order.
     */
    public boolean equals(Object other) {
        return other == this || other instanceof JsonArray && ((JsonArray) other).elements.equals(this.elements);
    }

    public int hashCode() {
        return this.elements.hashCode();
    }

    public Iterator iterator() {
        return this.elements.iterator();
    }

    public void add(JsonElement element) {
        JsonElement value = element;
        if (element == null) {
            value = JsonNull.INSTANCE;
        }

        this.elements.add(value);
    }
}
