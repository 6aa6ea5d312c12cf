/*
 * Defines the eight card ranks from Seven to Ace. Each rank carries a face number, an order value,
 * a point value and a display symbol, and fromNumber turns a face number back into a rank.
 */
package app.cards;

import java.util.ArrayList;
import java.util.List;

public enum Rank {
    /**
     * Order values put Jack highest at 8 and Seven lowest at 1. Points add up to 3+2+1+1 = 7 per
     * suit, or 28 over four suits.
     */
    Ace(1, 6, 1, "A"),
    Seven(7, 1, 0, "7"),
    Eight(8, 2, 0, "8"),
    Nine(9, 7, 2, "9"),
    Ten(10, 5, 1, "10"),
    Jack(11, 8, 3, "J"),
    Queen(12, 3, 0, "Q"),
    King(13, 4, 0, "K");

    int number;
    int order;
    int points;
    String symbol;

    Rank(int number, int order, int points, String symbol) {
        this.number = number;
        this.order = order;
        this.points = points;
        this.symbol = symbol;
    }

    /**
     * Accepts only the face numbers used by the constants; any other value, such as 2 or 14,
     * throws a checked Exception.
     */
    public static Rank fromNumber(int cardNumberID) throws Exception {
        switch (cardNumberID) {
            case 1:
                return Rank.Ace;

            case 7:
                return Rank.Seven;

            case 8:
                return Rank.Eight;

            case 9:
                return Rank.Nine;

            case 10:
                return Rank.Ten;

            case 11:
                return Rank.Jack;

            case 12:
                return Rank.Queen;

            case 13:
                return Rank.King;
            default:
                throw new Exception("Invalid cardNumberID: " + cardNumberID);
        }
    }

    /**
     * Builds a new list on each call, Seven through King and then Ace last, whichever constant it
     * is called on.
     */
    public List<Rank> getAllCards() {
        List list = new ArrayList();
        list.add(Seven);
        list.add(Eight);
        list.add(Nine);
        list.add(Ten);
        list.add(Jack);
        list.add(Queen);
        list.add(King);
        list.add(Ace);

        return list;
    }

    public int getNumber() {
        return number;
    }

    public int getPoints() {
        return points;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getOrder() {
        return order;
    }
}
