/*
 * Turns a bidding hand into one maximum bid value and an optional trump suit, then answers each
 * bid prompt against that value. The constructor runs the analysis once: total points, per-suit
 * points and counts, then chooseTrumpOrNoTrump compares the best no-trump estimate with the best
 * trump-suit estimate. makeBid checks the current bid against maxBidValue, which is lowered step
 * by step when the seat before this one holds a bid. getTrumpContract turns trumpSuit and
 * maxBidValue into the contract, and the no-trump estimates read the owner's CardRanking for jacks
 * and nines.
 */
package ai2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import galdano.AiLogger;
import galdano.LogLevel;

public class BiddingStrategy {
    String biddingTag = "Bidding";
    AiPlayer owner;
    Boolean biddingEnabled;
    List hand;
    int totalHandValue;
    Map suitCounts;
    Map suitValues;
    /**
     * Amount subtracted from maxBidValue in makeBid; it grows by one each time it is used, so
     * successive reductions are 2, 3, 4 and so on.
     */
    int bidCounter = 2;
    int maxBidValue = 0;
    /**
     * Null means either no-trump or no suit chosen; getTrumpContract tells these cases apart by
     * maxBidValue.
     */
    Suit trumpSuit = null;
    List bidOrder;

    /**
     * totalHandValue and both suit maps must be ready before chooseTrumpOrNoTrump, whose
     * estimators iterate suitCounts, read suitValues and use totalHandValue in
     * computeSuitBidValue. evaluateBidStrength runs last and mostly logs.
     */
    public BiddingStrategy(AiPlayer owner, List hand, int currentBid, List bidOrder) {
        this.bidOrder = bidOrder;
        this.owner = owner;
        this.biddingEnabled = true;
        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, owner.seat.toString(), "Bidding Constructor called");

        this.hand = hand;
        this.totalHandValue = this.sumCardValues(hand);
        this.sumSuitValues();
        this.countSuits();
        this.chooseTrumpOrNoTrump();
        this.evaluateBidStrength();
    }

    /**
     * Returns the first seat in biddingSequence, other than the owner, whose recorded turn is a
     * BID; seats with no entry or another action are passed over, and null means no seat
     * qualifies.
     */
    Seat findBidWinner(List biddingSequence, HashMap biddingTurns) {
        Iterator seatIterator = biddingSequence.iterator();
        while (seatIterator.hasNext()) {
            Seat bidWinner = (Seat) seatIterator.next();
            BidTurn filledBidTurn = (BidTurn) biddingTurns.get(bidWinner);
            if (filledBidTurn != null && filledBidTurn.getAction() == BidAction.BID && bidWinner != this.owner.getSeat()) {
                return bidWinner;
            }
        }
        return null;
    }

    /**
     * Bids only while the current highest bid is strictly below myBidValue, and the returned
     * BidDecision carries currentHighestBid unchanged. Example: maxBidValue 20 and the previous
     * seat holds a bid: the first call uses 18, so 17 gives BID; the next call uses 17, so 17
     * gives PASS.
     */
    public BidDecision makeBid(int currentHighestBid, List biddingSequence, HashMap biddingTurns) {
        // check if my teammate has bid
        int myBidValue = this.maxBidValue;
        Seat bidWinner = this.findBidWinner(biddingSequence, biddingTurns);
        Seat previousSeat = this.owner.seat.previousOf(this.owner.seat);
        if (bidWinner != null) {
            // Only a bid held by the seat returned by previousOf lowers the target; bids from
            // other seats leave myBidValue at maxBidValue.
            if (previousSeat == bidWinner) {
                myBidValue = this.maxBidValue - this.bidCounter++;
            }
        }

        if (bidWinner != null) {
            AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "In get bid turn. MyBidder : " + (bidWinner.toString() + " my parthner " + previousSeat.toString()));
        } else {

            AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "In get bid turn. MyBidder is not there  my parthner " + (previousSeat.toString() + " i am " + this.owner.seat));
        }
        if (currentHighestBid < myBidValue) {
            return new BidDecision(BidAction.BID, currentHighestBid);
        } else {
            return new BidDecision(BidAction.PASS, currentHighestBid);
        }
    }

    /**
     * Logs each suit's count and points; maxBidValue changes here only when reading the maps
     * throws, and then it becomes 15.
     */
    public void evaluateBidStrength() {
        try {
            Iterator suitIterator = this.suitCounts.keySet().iterator();


            while (suitIterator.hasNext()) {
                Suit s = (Suit) suitIterator.next();
                int totalNoOfCards = (Integer) this.suitCounts.get(s);
                int totalValueOfCards = (Integer) this.suitValues.get(s);
                AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.INFO, this.owner.seat.toString(), "Suit : " + s.toString() + " totalNoOfCards = " + totalNoOfCards + " totalValueOfCards =  " + totalValueOfCards);
            }
        } catch (Exception ex) {
            AiLogger.logException(ex);
            this.maxBidValue = 15;
        }

        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "For trump suit : " + this.trumpSuit + " :  max bidding value = " + this.maxBidValue);
    }

    /**
     * Scores a suit as its points plus 12 plus its card count plus half, rounded down, of the
     * points in the other suits. Example: a 10-point hand with a 6-point suit of 3 cards gives 6 +
     * 12 + 3 + 4/2 = 23.
     */
    int computeSuitBidValue(int totalNoOfCards, int totalValueOfCards) {
        int numerator = this.totalHandValue - totalValueOfCards;
        return totalValueOfCards + 12 + totalNoOfCards + numerator / 2;
    }

    public int sumCardValues(List hands) {
        int count = 0;

        Card c;
        // The loop's update clause adds each card's points after the body has fetched it, so every
        // card counts once and an empty list gives 0.
        for (Iterator cardIterator = hands.iterator(); cardIterator.hasNext(); count += c.getPoints()) {
            c = (Card) cardIterator.next();
        }

        return count;
    }

    /**
     * hand is not read; the result comes from the analysis done at construction. A chosen suit
     * gives a normal trump in it; otherwise a value above 16 gives no-trump. The Club fallback is
     * reached when no suit was chosen and the value is 16 or less, for example with an empty hand,
     * where findBestTrumpSuit scores no suit.
     */
    public Trump getTrumpContract(List hand) {
        if (this.trumpSuit != null) {
            return new Trump(TrumpNature.NormalTrump, this.trumpSuit);
        }
        if (this.maxBidValue > 16) {
            return new Trump(TrumpNature.NoTrump, null);
        }
        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "trump is not set by me , error");
        return new Trump(TrumpNature.NormalTrump, Suit.Club);
    }

    /**
     * Prefers the three-jack estimate, then the jack-nine estimate, each only when above 16; -1
     * means neither qualifies, and that always loses to the trump estimate in
     * chooseTrumpOrNoTrump.
     */
    public int getBestBidValue() {
        int noTrumpBidWithJackCount = 0;
        int noTrumpBidWithJackNineCount = 0;
        noTrumpBidWithJackCount = this.getNoTrumpBidValueThreeJack();
        noTrumpBidWithJackNineCount = this.getNoTrumpBidValueTwoJackNine();
        int maxBidValue = -1;
        if (noTrumpBidWithJackCount > 16) {
            maxBidValue = noTrumpBidWithJackCount;
        } else if (noTrumpBidWithJackNineCount > 16) {
            maxBidValue = noTrumpBidWithJackNineCount;
        }

        return maxBidValue;
    }

    /**
     * Counts suits in which CardRanking reports a jack: three or more give total points plus 11,
     * fewer give 13. Being first in bidOrder adds 1, and matching its second entry subtracts 1.
     * Example: jacks in 3 suits, 8 points, bidding first gives 8 + 11 + 1 = 20. If reading the
     * maps throws, 15 is returned.
     */
    public int getNoTrumpBidValueThreeJack() {
        int maxBidValueNoTrump = 0;
        int smallest = 13;
        int totalValuesOfCards = 0;

        try {
            Iterator suitIterator = this.suitCounts.keySet().iterator();


            while (suitIterator.hasNext()) {
                Suit s = (Suit) suitIterator.next();
                if (this.owner.suitTracker.hasJack(s)) {
                    ++maxBidValueNoTrump;
                }

                totalValuesOfCards += (Integer) this.suitValues.get(s);
            }
        } catch (Exception ex) {
            AiLogger.logException(ex);
            return 15;
        }

        // maxBidValueNoTrump holds the number of suits with a jack at this point
        if (maxBidValueNoTrump >= 3) {
            maxBidValueNoTrump = totalValuesOfCards + 11;
        } else {
            maxBidValueNoTrump = smallest;
        }

        if (this.bidOrder.get(0) == this.owner.seat) {
            ++maxBidValueNoTrump;
        } else if (this.bidOrder.get(1) == this.owner.seat || this.bidOrder.get(1) == this.owner.seat) {
            --maxBidValueNoTrump;
        }

        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "setBiddingNoTrumpValueThreeJack ::  maxBidValueNoTrump : " + maxBidValueNoTrump + " totalValuesOfCards = " + totalValuesOfCards);
        return maxBidValueNoTrump;
    }

    /**
     * Starts from 15 and switches to total points plus 11 only when at least two suits hold both
     * jack and nine. Example: two such suits and 7 points give 18; with one such suit the result
     * is 15, which getBestBidValue ignores because it is not above 16.
     */
    public int getNoTrumpBidValueTwoJackNine() {
        int maxBidValueNoTrump = 0;
        int totalValuesOfJackNineSuits = 0;
        int totalValuesOfCards = 0;

        try {
            maxBidValueNoTrump = 15;

            Iterator suitIterator = this.suitCounts.keySet().iterator();
            while (suitIterator.hasNext()) {
                Suit s = (Suit) suitIterator.next();
                boolean hasJack = this.owner.suitTracker.hasJack(s);
                boolean hasNine = this.owner.suitTracker.hasNine(s);
                if (hasJack && hasNine) {
                    ++totalValuesOfJackNineSuits;
                }

                int totalValueOfCardsOfParticularSuit = (Integer) this.suitValues.get(s);
                totalValuesOfCards += totalValueOfCardsOfParticularSuit;
                AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), " setBiddingNoTrumpValueTwoJackNine  suit : " + s.toString(), " totalValueOfCardsOfParticularSuitNoTrump = " + totalValueOfCardsOfParticularSuit);
            }
        } catch (Exception ex) {
            AiLogger.logException(ex);
            return 15;
        }

        if (totalValuesOfJackNineSuits >= 2) {
            maxBidValueNoTrump = totalValuesOfCards + 11;
        }

        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), " maxBidValueNoTrump : " + maxBidValueNoTrump + " totalValuesOfCards = " + totalValuesOfCards);
        return maxBidValueNoTrump;
    }

    /**
     * Builds a map from suit to card count; a suit missing from the hand has no key, so loops over
     * the keys see only suits actually held.
     */
    public void countSuits() {
        this.suitCounts = new HashMap();
        Iterator cardIterator = this.hand.iterator();

        while (cardIterator.hasNext()) {
            Card card = (Card) cardIterator.next();
            if (this.suitCounts.containsKey(card.getSuit())) {
                int value = (Integer) this.suitCounts.get(card.getSuit());
                ++value;
                this.suitCounts.remove(card.getSuit());
                this.suitCounts.put(card.getSuit(), value);
            } else {
                this.suitCounts.put(card.getSuit(), 1);
            }
        }

    }

    /**
     * Follows the pattern of countSuits but sums getPoints per suit; both maps come from the same
     * hand and so share one key set.
     */
    public void sumSuitValues() {
        this.suitValues = new HashMap();
        Iterator cardIterator = this.hand.iterator();

        while (cardIterator.hasNext()) {
            Card card = (Card) cardIterator.next();
            if (this.suitValues.containsKey(card.getSuit())) {
                int value = (Integer) this.suitValues.get(card.getSuit());
                value += card.getPoints();
                this.suitValues.remove(card.getSuit());
                this.suitValues.put(card.getSuit(), value);
            } else {
                this.suitValues.put(card.getSuit(), card.getPoints());
            }
        }

    }

    /**
     * Scans the held suits and keeps any computeSuitBidValue above the current maxBidValue,
     * updating maxBidValue and trumpSuit as it goes; since maxBidValue starts at 0, any held suit
     * qualifies. On ties the suit met first in HashMap order stays. Returns 0 when no suit is
     * held.
     */
    public int findBestTrumpSuit() {
        int bidValue = 0;

        try {
            Iterator suitIterator = this.suitCounts.keySet().iterator();

            while (suitIterator.hasNext()) {
                Suit s = (Suit) suitIterator.next();
                int noOsCards = (Integer) this.suitCounts.get(s);
                int valuesOfCards = (Integer) this.suitValues.get(s);
                int suitBidValue = this.computeSuitBidValue(noOsCards, valuesOfCards);
                if (suitBidValue > this.maxBidValue) {
                    this.maxBidValue = suitBidValue;
                    this.trumpSuit = s;
                    bidValue = suitBidValue;
                }
            }
        } catch (Exception ex) {
            AiLogger.logException(ex);
            this.maxBidValue = 15;
            return bidValue;
        }

        AiLogger.logIfEnabled(this.biddingTag, this.biddingEnabled, LogLevel.DEBUG, this.owner.seat.toString(), "For trump suit : " + this.trumpSuit + " :  max bidding value = " + this.maxBidValue);
        return bidValue;
    }

    /**
     * Ties go to no-trump, and choosing no-trump clears the suit that findBestTrumpSuit set.
     * Example: no-trump 20 against trump 23 keeps the suit at 23, while 23 against 23 picks
     * no-trump.
     */
    public void chooseTrumpOrNoTrump() {
        int noTrumpBidValue = this.getBestBidValue();
        int trumpBidValue = this.findBestTrumpSuit();
        if (noTrumpBidValue >= trumpBidValue) {
            this.maxBidValue = noTrumpBidValue;
            this.trumpSuit = null;
        } else {
            this.maxBidValue = trumpBidValue;
        }

    }
}
