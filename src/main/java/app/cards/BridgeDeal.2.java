package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds eleven fixed card orders, one per method. Each method returns 32 entries built from four
 * suits and the eight ranks Seven through Ace (8 × 4 = 32). The data is the order of the entries,
 * so moving one line changes every position after it.
 */
public class BridgeDeal extends Dealer {

    /**
     * The return type is a raw List, so elements come back as Object and callers must cast them to
     * Card. The first six entries are all Diamonds: Ace, Jack, Seven, Eight, Ten, King.
     */
    private List firstPairSet(){
        // Double-brace initialisation creates an anonymous ArrayList subclass that holds a
        // reference to the enclosing BridgeDeal. Each call builds a new list, so a caller that
        // shuffles or removes entries does not affect the next call.
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            // Spade Eight then Spade Queen sit at positions 17 and 18, counting from 1.
            // fourthPairSet and sixthPairSet hold the same pair at the same positions.
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
        }};

    }

    /**
     * The order is independent of firstPairSet. It opens with Heart Ace, Heart Queen, Diamond
     * Jack, Diamond Ace, so suits are mixed from the start.
     */
    private List secondPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Eight));
        }};

    }

    /**
     * This order is grouped by suit. Entries 1–8 are Diamonds, 9–16 Hearts, 17–24 Spades and 25–32
     * Clubs. Any consecutive block of eight therefore stays within one suit, as long as the blocks
     * start at positions 1, 9, 17 or 25.
     */
    private List thirdPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
        }};

    }

    /**
     * Positions 1–7 repeat positions 9–15 of firstPairSet: Heart Seven, Club Ace, Spade King,
     * Spade Nine, Spade Ace, Spade Jack, Club Eight. Keep this in mind if one of the two lists is
     * edited to make them differ.
     */
    private List fourthPairSet(){
        return new ArrayList(){{
            // Each entry is a new Card, so no Card instance is shared between calls or between
            // lists.
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
        }};

    }

    /**
     * The order is independent of the other lists. It opens with Spade Seven and closes with Spade
     * Eight, Spade Nine, Spade Ace.
     */
    private List fifthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
        }};

    }

    /**
     * Positions 3–7 match positions 3–7 of fourthPairSet: Spade King, Spade Nine, Spade Ace, Spade
     * Jack, Club Eight. The entries before and after this run differ.
     */
    private List sixthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Eight));
        }};

    }

    /**
     * seventhPairSet and eighthPairSet are separate literals that share most positions. Positions
     * 9–20 and 23–30 are identical in both, so a change made to one list is not carried to the
     * other.
     */
    private List seventhPairSet(){
        return new ArrayList(){{
            // Positions 1, 3 and 4 hold Heart Jack, Heart Ten, Heart Seven, the same as
            // eighthPairSet. Position 2 differs: Heart Nine here, Heart Ace there.
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Nine));
            // Position 7 holds Spade King and position 8 Spade Eight. In eighthPairSet these are
            // Spade Eight and Diamond Jack.
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Seven));
        }};
    }

    /**
     * This order differs from seventhPairSet only at positions 2, 7, 8, 21, 22 and 31. Position 32
     * is Diamond Seven in both lists.
     */
    private List eighthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            // Positions 21 and 22 hold Spade Seven and Spade King. In seventhPairSet the same
            // positions hold Heart Ace and Diamond Jack.
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
        }};
    }

    /**
     * The order is independent of the other lists. It opens with Diamond Seven and closes with
     * Spade Seven, Spade Ten.
     */
    private List ninthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
    }

    /**
     * The order is independent of the other lists. It opens with Club Ace, Heart Ace, Spade Jack,
     * Diamond Ace.
     */
    private List tenthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
        }};
    }

    /**
     * The first eight entries are four Clubs followed by four Hearts. Positions 14–16 hold Spade
     * Ten, Spade Jack, Spade Queen in rank order.
     */
    private List eleventhPairSet(){
        return new ArrayList(){{
            // Club Queen, Club Seven, Club Nine, Club Ace come first. The remaining Clubs appear
            // at positions 9, 10, 31 and 32.
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ten));
        }};
    }
}
