/*
 * Orders cards first by suit points, ascending, and then within a suit by rank order, descending.
 * For example, two Hearts with rank orders 5 and 2 give -1, so order 5 sorts first.
 */
package app.cards;

import java.util.Comparator;

public class CardComparator implements Comparator {

    public int compareCards(Card card1, Card card2) {

        if (card1.getSuit().getPoints() == card2.getSuit().getPoints()) {
            if (card1.getRank().getOrder() == card2.getRank().getOrder())
                return 0;
            else if (card1.getRank().getOrder() < card2.getRank().getOrder())
                return 1;
            else
                return -1;
        } else if (card1.getSuit().getPoints() < card2.getSuit().getPoints())
            return -1;
        else
            return 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCards((Card) o1, (Card) o2);
    }
}
