package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * BridgeDeal holds eleven fixed card orders, each built by its own private method. Every order
 * holds each of the 32 cards exactly once, eight per suit, so a deal from any of them never
 * repeats or drops a card. An edit that changes one card's suit or rank must be matched by
 * swapping with another position, or a card is lost and another doubled.
 */
public class BridgeDeal extends Dealer {

    // Each layout method builds one fixed order of the 32 cards (Seven to Ace in four suits).

    private List layoutOne() {
        // This double-brace form is an anonymous subclass of ArrayList whose instance initializer
        // runs all the adds, so the list is full before it is returned. Each call builds a new
        // list, so a caller that shuffles or removes cards does not affect later calls. The
        // anonymous class also keeps a reference to the enclosing BridgeDeal, and its getClass()
        // is not ArrayList.class, though equals still compares only the elements in order.
        return new ArrayList<Card>() {
            {
                // s and r are running values. Each add uses whatever suit and rank were last
                // assigned, which is why many steps set only one of them. Moving or deleting an
                // assignment changes every card after it, up to the next assignment of that same
                // variable, not just the one line.
                Suit s = Suit.Heart;
                Rank r = Rank.Queen;
                // The trailing //N marks give zero-based positions, and only this layout carries
                // them. Index 0 is the Queen of Hearts and index 31 the Ten of Hearts, so the
                // marks must be renumbered if a card is inserted or removed.
                add(new Card(s, r)); //0
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r)); //1
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r)); //2
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r)); //3
                s = Suit.Club;
                // The rank is still Ten from index 3, so this adds the Ten of Clubs. Inserting a
                // rank assignment above this line would silently change this card as well.
                add(new Card(s, r)); //4
                r = Rank.Nine;
                add(new Card(s, r)); //5
                r = Rank.Seven;
                add(new Card(s, r)); //6
                r = Rank.Ace;
                add(new Card(s, r)); //7
                s = Suit.Spade;
                // Still Ace from index 7, so this is the Ace of Spades at index 8. The Ace of
                // Clubs and Ace of Spades share one rank assignment.
                add(new Card(s, r)); //8
                r = Rank.Queen;
                add(new Card(s, r)); //9
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r)); //10
                s = Suit.Spade;
                add(new Card(s, r)); //11
                r = Rank.Nine;
                add(new Card(s, r)); //12
                r = Rank.Jack;
                add(new Card(s, r)); //13
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r)); //14
                r = Rank.Nine;
                add(new Card(s, r)); //15
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r)); //16
                r = Rank.Seven;
                add(new Card(s, r)); //17
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r)); //18
                r = Rank.Seven;
                add(new Card(s, r)); //19
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r)); //20
                r = Rank.Seven;
                add(new Card(s, r)); //21
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r)); //22
                r = Rank.Eight;
                add(new Card(s, r)); //23
                r = Rank.Ace;
                add(new Card(s, r)); //24
                r = Rank.King;
                add(new Card(s, r)); //25
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r)); //26
                r = Rank.Queen;
                add(new Card(s, r)); //27
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r)); //28
                r = Rank.Queen;
                add(new Card(s, r)); //29
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r)); //30
                r = Rank.Ten;
                add(new Card(s, r)); //31
            }
        };
    }

    /**
     * Starts with the Ace of Hearts and ends with the Eight of Clubs.
     */
    private List layoutTwo() {
        return new ArrayList<Card>() {
            {
                // s and r are declared inside the initializer, so each layout starts from its own
                // first assignment and nothing carries over from another layout.
                Suit s = Suit.Heart;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                // Rank is still Jack from the line above, so this is the Jack of Clubs right after
                // the Jack of Spades.
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                // Only the suit changes, so the last card is the Eight of Clubs, taking its rank
                // from the Eight of Diamonds before it.
                add(new Card(s, r));
            }
        };
    }

    /**
     * layoutThree matches layoutSeven card for card except at two positions. Here the Ace of
     * Spades is at index 5 and the King of Spades at index 18, and layoutSeven has them the other
     * way round. A change meant for both must be made in both.
     */
    private List layoutThree() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Spade;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Starts with the Seven of Clubs and ends with the Ten of Spades.
     */
    private List layoutFour() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Club;
                Rank r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                // Rank is still Ace, so this adds the Ace of Clubs directly after the Ace of
                // Spades.
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                // Still Eight from the Eight of Hearts, so this is the Eight of Spades. The Jack
                // assignment after it then gives the Jack of Spades and the Jack of Hearts.
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Starts with the Jack of Hearts and ends with the Ace of Spades.
     */
    private List layoutFive() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Heart;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                // The rank Nine set for the Nine of Clubs carries through this line and the next,
                // giving the Nine of Diamonds and then the Nine of Spades.
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                // Still King, so this is the King of Spades following the King of Clubs.
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Starts with the Ten of Diamonds and ends with the Ace of Spades.
     */
    private List layoutSix() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                // Still Queen from the Queen of Spades, so this adds the Queen of Diamonds.
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                // Still King, so this is the King of Hearts, followed by the Ace of Hearts once
                // only the rank changes.
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Same order as layoutThree except indices 5 and 18, which hold the King of Spades and the Ace
     * of Spades here, swapped relative to layoutThree.
     */
    private List layoutSeven() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Spade;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Starts with the Ace of Diamonds and ends with the Seven of Diamonds.
     */
    private List layoutEight() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                // Still Jack, so this is the Jack of Hearts after the Jack of Spades.
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                // The last card takes Seven from the Seven of Spades above, making it the Seven of
                // Diamonds.
                add(new Card(s, r));
            }
        };
    }

    /**
     * layoutNine and layoutEleven agree at indices 0 to 8, 10 to 19, 25 to 27 and 30. At index 9
     * this one has the Eight of Spades where layoutEleven has the Ace of Spades. The two orders
     * diverge again from index 20 on.
     */
    private List layoutNine() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Starts with the King of Hearts and ends with the Eight of Spades.
     */
    private List layoutTen() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Heart;
                Rank r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                // Still King from the King of Clubs, so this is the King of Spades. The next four
                // steps change only the rank, giving the Jack, Nine, Ace and Seven of Spades.
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                // Still Ten, so this is the Ten of Diamonds after the Ten of Hearts.
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Shares indices 0 to 8, 10 to 19, 25 to 27 and 30 with layoutNine. Index 9 here is the Ace of
     * Spades and the last card is the Seven of Diamonds, where layoutNine ends with the Seven of
     * Hearts.
     */
    private List layoutEleven() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                // Still Ten from the Ten of Hearts, so this adds the Ten of Spades.
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                // Still Eight, so this is the Eight of Hearts after the Eight of Spades.
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
            }
        };
    }
}
