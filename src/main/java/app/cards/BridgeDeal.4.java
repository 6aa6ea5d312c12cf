package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here builds a fixed card order instead of shuffling. The order of the add calls is
 * the data, so moving one line changes the layout. Each method returns a new list on every call,
 * so a caller that removes cards from one result does not change the next.
 */
public class BridgeDeal extends Dealer {

    /**
     * A fixed 32-card order covering Seven to Ace in each of the four suits, with every card
     * appearing once. The raw List holds Card objects typed as Object, so callers must cast each
     * element to Card.
     */
    private List firstLayout() {
        // The double-brace form creates an anonymous ArrayList subclass. Because it is declared
        // inside an instance method, each returned list keeps a reference to this BridgeDeal.
        // Equality with a plain ArrayList of the same cards still holds, since list equality
        // compares elements in order.
        return new ArrayList() {{
            // The blank lines split the order into six groups of five and a closing pair (6 × 5 +
            // 2 = 32). Adding or dropping a line moves every later card to the next or previous
            // position.
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Jack));

            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Nine));

            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Seven));

            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.King));

            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Jack));

            // The closing pair sits at positions 31 and 32 in one-based counting.
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Queen));
        }};
    }

    /**
     * A second fixed 32-entry order. Its first thirteen cards match ninthLayout exactly, so a
     * change to the opening cards of one leaves the two still identical there unless both are
     * edited.
     */
    private List secondLayout() {
        return new ArrayList() {{
            // Positions 1 to 13, through the Eight of Spades, are shared with ninthLayout.
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Nine));

            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ten));

            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Eight));
            // From this card on, the order differs from ninthLayout, which has the Eight of Hearts
            // here.
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Nine));

            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));

            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Jack));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Queen));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Seven));
        }};
    }

    /**
     * A third fixed 32-entry order. Its fifth group (Club Jack, Club Queen, Heart Ten, Heart Nine,
     * Club Ten) matches the fifth group of fourthLayout and tenthLayout.
     */
    private List thirdLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Jack));

            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Ace));

            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Ten));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Queen));

            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
        }};
    }

    /**
     * A fourth fixed 32-entry order. tenthLayout repeats it except that the King of Hearts and the
     * Eight of Clubs trade places. Editing one without the other changes how far apart the two
     * layouts are.
     */
    private List fourthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Jack));

            // Position 6. In tenthLayout the Eight of Clubs stands here instead.
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Ace));

            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Eight));
            // Position 13. In tenthLayout the King of Hearts stands here instead.
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Eight));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Ten));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Queen));

            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
        }};
    }

    /**
     * A fifth fixed 32-entry order that ends with the King and Ace of Spades as its closing pair.
     */
    private List fifthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));

            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Queen));

            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Eight));

            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Seven));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Nine));

            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Ace));
        }};
    }

    /**
     * A sixth fixed 32-entry order that ends with the Queen and Ace of Spades as its closing pair.
     */
    private List sixthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.King));

            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.King));

            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Seven));

            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Nine));

            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Queen));

            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Eight));

            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Ace));
        }};
    }

    /**
     * A seventh fixed 32-entry order that ends with the Seven and King of Hearts as its closing
     * pair.
     */
    private List seventhLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Jack));

            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Eight));

            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Seven));

            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Nine));

            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Nine));

            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Queen));

            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.King));
        }};
    }

    /**
     * An eighth fixed 32-entry order that ends with the Eight of Hearts and the Ace of Diamonds as
     * its closing pair.
     */
    private List eighthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Nine));

            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Seven));

            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.King));

            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Eight));

            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Seven));

            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Ace));
        }};
    }

    /**
     * A ninth fixed 32-entry order. Its first thirteen entries repeat secondLayout, and only the
     * remaining nineteen differ.
     */
    private List ninthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Nine));

            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ten));

            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Eight));
            // Position 14 is the first place where this order departs from secondLayout, which has
            // the Ten of Clubs here.
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Queen));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Jack));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Eight));

            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Eight));
        }};
    }

    /**
     * A tenth fixed 32-entry order, equal to fourthLayout with positions 6 and 13 swapped. Every
     * other card, including the closing Seven and Ten of Spades, is in the same place.
     */
    private List tenthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Jack));

            // Position 6. fourthLayout has the King of Hearts here.
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Ace));

            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Eight));
            // Position 13. fourthLayout has the Eight of Clubs here.
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));

            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Eight));

            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Ten));

            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Queen));

            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
        }};
    }

}
