package sorting;

import java.util.Comparator;
import java.util.List;

/**
 * Insertion sort over [start, stop). Each element moves left only past elements it compares
 * strictly less than, so equal elements keep their order.
 */
public abstract class InsertionSorter extends Sorter {

    /*
     * (non-Javadoc)
     *
     * @see sorting.Sorter#sortRange(java.util.List, int, int,
     * java.util.Comparator)
     */
    @Override
    public void sortRange(final List elements, final int start, final int stop, final Comparator comparator) {
        for (int i = start + 1; i < stop; i++) {
            final Object element = elements.get(i);
            final Object leftElement = elements.get(i - 1);

            if (comparator.compare(element, leftElement) < 0) {
                int j = i;
                Object jObject = leftElement;
                // Shifts each larger neighbour one slot right until a smaller-or-equal element or
                // start is reached. For [3, 5, 4] at i = 2, 5 moves to index 2, 3 ends the loop,
                // and 4 lands at index 1.
                do {
                    j--;
                    elements.set(j + 1, jObject);
                    if (j > start) {
                        jObject = elements.get(j - 1);
                    } else {
                        break;
                    }
                } while (comparator.compare(element, jObject) < 0);
                elements.set(j, element);
            }
        }
    }

}
