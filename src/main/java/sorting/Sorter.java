package sorting;

import java.util.Comparator;
import java.util.List;

/**
 * Base for sort strategies. sort() covers the whole list by calling sortRange over [0, size).
 */
public abstract class Sorter {

    /**
     * Sorts a list of elements.
     *
     * @param elements
     *            The elements.
     * @param comparator
     *            The comparator for the sorting.
     */
    public final void sort(final List elements, final Comparator comparator) {
        // An empty list passes the range [0, 0).
        this.sortRange(elements, 0, elements.size(), comparator);
    }

    /**
     * Sorts a list of elements from start to stop (exclusive).
     *
     * @param elements
     *            The elements.
     * @param start
     *            Start of the range to sort.
     * @param stop
     *            End of the range; exclusive.
     * @param comparator
     *            The comparator.
     */
    public abstract void sortRange(List elements, int start, int stop, Comparator comparator);

}
