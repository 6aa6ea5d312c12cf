package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds ten fixed card orders. Each one is a permutation of the same 32 cards: Seven through Ace
 * in each of the four suits, eight cards per suit. So every card appears exactly once per list and
 * no list has duplicates. An edit to any list should only swap positions; adding or dropping an
 * entry breaks the 32-card, one-of-each rule all ten lists share.
 */
public class BridgeDeal extends Dealer {

    /**
     * Builds a new list and new Card objects on every call. A caller can shuffle, remove from or
     * deal out the result without changing what the next call returns. With the raw List type,
     * elements come back as Object and need a cast to Card.
     */
    private List createPairsOne() {
        // The double-brace initializer creates an anonymous subclass of ArrayList. Because this
        // method is not static, each list keeps a reference to the enclosing BridgeDeal for as
        // long as the list is reachable. getClass() on the result is that subclass, not ArrayList
        // itself, so an exact class check will not match.
        List p = new ArrayList() {{
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Jack));
        }};
        // The returned list is mutable and is not stored in any field here, so the caller alone
        // holds it.
        return p;
    }

    /**
     * Same 32 cards as createPairsOne; insertion order is the only thing that tells one list from
     * another. This order ends with five Spades in a row (Jack, King, Nine, Seven, Ten), so each
     * suit's eight cards are not spread evenly.
     */
    private List createPairsTwo() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ten));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. Clubs do not appear until the fifteenth entry (Club
     * Jack), so a caller that takes cards from the front sees no Club in the first fourteen.
     */
    private List createPairsThree() {
        List p = new ArrayList() {{
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. Counting from 1, the four Aces sit at positions 14,
     * 15, 26 and 29 (Club, Diamond, Spade, Heart).
     */
    private List createPairsFour() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.King));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. After the opening Spade Jack come five Clubs in a row
     * (Seven, Eight, Jack, Queen, Ace); the other three Clubs appear later at positions 12, 17 and
     * 32.
     */
    private List createPairsFive() {
        List p = new ArrayList() {{
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. The last four entries are all Clubs (Eight, Queen,
     * King, Seven), and the first two Clubs appear only at positions 14 and 15.
     */
    private List createPairsSix() {
        List p = new ArrayList() {{
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Club, CardRank.Seven));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. Positions 5 to 8 are four Hearts (Seven, Nine, Ten,
     * King), and all three entries from position 1 to 3 are Clubs.
     */
    private List createPairsSeven() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Jack));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. The first Spade is at position 11 (Spade Nine), so the
     * opening ten entries hold only Clubs, Diamonds and Hearts.
     */
    private List createPairsEight() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ace));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. Positions 24 to 27 are four Clubs (Ace, Seven, Jack,
     * King), and the list ends with two Spades (Nine, Ace).
     */
    private List createPairsNine() {
        List p = new ArrayList() {{
            add(new Card(Suit.Diamond, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Ace));
        }};
        return p;
    }

    /**
     * Same 32 cards in another fixed order. Positions 2 to 6 are five Hearts, and the last four
     * entries are all Diamonds (Ten, King, Eight, Queen). The first Diamond appears at position
     * 19.
     */
    private List createPairsTen() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Ten));
            add(new Card(Suit.Heart, CardRank.Nine));
            add(new Card(Suit.Heart, CardRank.King));
            add(new Card(Suit.Heart, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Jack));
            add(new Card(Suit.Heart, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Eight));
            add(new Card(Suit.Heart, CardRank.Queen));
            add(new Card(Suit.Spade, CardRank.Jack));
            add(new Card(Suit.Spade, CardRank.King));
            add(new Card(Suit.Spade, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ace));
            add(new Card(Suit.Club, CardRank.Nine));
            add(new Card(Suit.Spade, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Ace));
            add(new Card(Suit.Heart, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Nine));
            add(new Card(Suit.Diamond, CardRank.Seven));
            add(new Card(Suit.Spade, CardRank.Ace));
            add(new Card(Suit.Diamond, CardRank.Jack));
            add(new Card(Suit.Club, CardRank.Queen));
            add(new Card(Suit.Club, CardRank.Seven));
            add(new Card(Suit.Club, CardRank.Ten));
            add(new Card(Suit.Spade, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Ten));
            add(new Card(Suit.Diamond, CardRank.King));
            add(new Card(Suit.Diamond, CardRank.Eight));
            add(new Card(Suit.Diamond, CardRank.Queen));
        }};
        return p;
    }
}
