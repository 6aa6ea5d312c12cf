package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Every createPairs method returns one fixed order of the same 32-card set: Seven, Eight, Nine,
 * Ten, Jack, Queen, King and Ace in each of the four suits, each card exactly once. That gives 4
 * suits x 8 ranks = 32 entries. To reorder a list, swap two entries rather than adding or deleting
 * one. Otherwise a card is repeated or lost and the list stops being a permutation of that set.
 */
public class BridgeDeal extends Dealer {

    /**
     * Fixed 32-card order. Heart Ace is at index 0 and Club Eight at index 31, with no seeded or
     * random step, so repeated calls always give the same sequence.
     */
    private List<Card> createPairs1() {
        // The double-brace form builds an anonymous ArrayList subclass whose initializer block
        // runs the add calls in order. Index 0 is therefore the first add. Because this is an
        // instance method, each returned list also keeps a reference to the enclosing BridgeDeal.
        // Every call builds a new list, so a caller that shuffles or removes from the result does
        // not affect what the next call returns.
        return new ArrayList<>() {{
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Eight));
            }};
    }

    /**
     * Shares indices 20 to 31 (Club Seven through Club Ace) and most of its first 20 cards with
     * createPairs4, which differs only at indices 0, 1, 8, 9, 14, 17 and 19. A card moved in
     * either list no longer lines up with the other.
     */
    private List<Card> createPairs2() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Ace));
            }};
    }

    /**
     * Fixed 32-card order starting Diamond Ten, Diamond Queen and ending Spade Seven, Spade Queen.
     * It shares no long run with the other lists, so changing it affects only this order.
     */
    private List<Card> createPairs3() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Queen));
            }};
    }

    /**
     * Differs from createPairs2 at only seven indices (0, 1, 8, 9, 14, 17 and 19). Indices 20 to
     * 31, Club Seven through Club Ace, match there card for card. This list also supplies the
     * order that createPairs6 cuts by eight, so a change here breaks that relation unless
     * createPairs6 is changed too.
     */
    private List<Card> createPairs4() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Ace));
            }};
    }

    /**
     * Fixed 32-card order with Spade Ten at index 0 and Spade Ace at index 31. Each suit still
     * appears eight times, Seven through Ace.
     */
    private List<Card> createPairs5() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Ace));
            }};
    }

    /**
     * Same 32 cards as createPairs4, cut by eight: its first eight cards (Diamond Jack through
     * Club Nine) are that list's opening eight, and its remaining 24 are that list's last 24 in
     * the same order. For example, index 0 here (Spade Nine) is index 8 there, and index 24 here
     * (Diamond Jack) is index 0 there. Editing createPairs4 does not change this list, so the two
     * must be kept in step by hand if the cut relation is to hold.
     */
    private List<Card> createPairs6() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Club, CardRank.Nine));
            }};
    }

    /**
     * Fixed 32-card order beginning with Spade King and ending with Spade Eight, Spade Queen, the
     * same last two cards as createPairs3 reversed. Only these two trailing cards coincide with
     * that list.
     */
    private List<Card> createPairs7() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Queen));
            }};
    }

    /**
     * Fixed 32-card order in which the last four entries are Club Eight, Queen, King and Seven.
     * Club Ace sits earlier, at index 17.
     */
    private List<Card> createPairs8() {
        return new ArrayList<>() {{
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
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Ace));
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
    }

    /**
     * Fixed 32-card order starting with Club Seven and ending with Spade Seven, Spade Ten. All
     * four Aces fall within the first eleven cards: Spade at index 2, Club at 3, Diamond at 5 and
     * Heart at 10.
     */
    private List<Card> createPairs9() {
        return new ArrayList<>() {{
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Heart, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Ten));
            }};
    }

    /**
     * Fixed 32-card order with the three top Clubs (Queen, King, Ace) at indices 0 to 2. Much of
     * the middle run, Heart Queen through Club Nine, follows the order of createPairs1, but
     * several cards sit elsewhere, so neither list can be derived from the other.
     */
    private List<Card> createPairs10() {
        return new ArrayList<>() {{
                add(new Card(Suit.Club, CardRank.Queen));
                add(new Card(Suit.Club, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ace));
                add(new Card(Suit.Diamond, CardRank.Queen));
                add(new Card(Suit.Diamond, CardRank.Ten));
                add(new Card(Suit.Diamond, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.Eight));
                add(new Card(Suit.Club, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.Queen));
                add(new Card(Suit.Diamond, CardRank.Jack));
                add(new Card(Suit.Diamond, CardRank.Ace));
                add(new Card(Suit.Heart, CardRank.King));
                add(new Card(Suit.Spade, CardRank.Queen));
                add(new Card(Suit.Heart, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Ten));
                add(new Card(Suit.Spade, CardRank.Jack));
                add(new Card(Suit.Club, CardRank.Jack));
                add(new Card(Suit.Spade, CardRank.King));
                add(new Card(Suit.Diamond, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Seven));
                add(new Card(Suit.Spade, CardRank.Eight));
                add(new Card(Suit.Spade, CardRank.Ace));
                add(new Card(Suit.Spade, CardRank.Nine));
                add(new Card(Suit.Diamond, CardRank.King));
                add(new Card(Suit.Club, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Eight));
                add(new Card(Suit.Heart, CardRank.Ten));
                add(new Card(Suit.Club, CardRank.Seven));
                add(new Card(Suit.Heart, CardRank.Nine));
                add(new Card(Suit.Heart, CardRank.Jack));
            }};
    }

}
