/*
 * Orders cards in ascending order of getIndex; because the Comparator is raw, compare casts both
 * arguments to Card and throws ClassCastException for anything else.
 */
package app.game;

import java.util.Comparator;

import app.ui.popup.Card;

public class ValueComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Card l = (Card) lhs;
        Card r = (Card) rhs;
        return compareValues(l, r);
    }

    /**
     * Returns -1, 0 or 1 instead of subtracting the two indexes.
     */
    public int compareValues(Card l, Card r) {
        int leftValue = l.getIndex();
        int rightValue = r.getIndex();
        if(leftValue < rightValue) {
            return -1;
        } else if(leftValue > rightValue) {
            return 1;
        }
        return 0;
    }

}
