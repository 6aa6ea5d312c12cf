/*
 * Estimates how high a computer player should bid and which trump to name, from a hand fixed at
 * construction. The three-argument constructor stores the hand and totals its points. It then
 * builds per-suit card counts and point sums, and updateBidValue compares a no-trump estimate with
 * the best single-suit estimate. That leaves bidValue and trumpSuit as shared state. getBidTurn
 * later reads bidValue to bid or pass against the current highest bid, and getTrump reads
 * trumpSuit to announce the trump.
 */
package ai.strategy;

import java.util.ArrayList;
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

public class BidStrategy {
     List<Card> hand = null;
     int handValue;
    /**
     * Amount taken off bidValue when the seat to compete with is the one given by previousOf; it
     * starts at 2 and grows by one on each such turn, so a bidValue of 20 allows 18, then 17, then
     * 16.
     */
    int bidTurnCount;

    /**
     * Supplies seat, name, logging flag and game state; the no-argument constructor leaves it
     * null, so any method that logs or reads the seat needs the three-argument constructor first.
     */
    AiLevel3Player game;
    String logTag = "AILevel3_Bidding";
    Boolean loggable = true;

    /**
     * Null together with a bidValue above 16 means no trump was chosen; set by getSuitBidValue and
     * cleared by updateBidValue when no-trump wins.
     */
    Suit trumpSuit;
    int bidValue;
    Map<Suit, Integer> suitValues = null;
    Map<Suit, Integer> suitCounts = null;
    List<Seat> players  = null;

    public BidStrategy() {
        this.hand = new ArrayList<>();
        this.handValue = 0;
        this.bidTurnCount = 2;
        this.bidValue = 0;
        this.trumpSuit = null;
    }

    /**
     * Picks the seat whose bid this player competes with. First it takes the first seat in list
     * order, other than this player, whose recorded turn is a BID. Failing that, it takes the
     * first seat after this player that has no turn yet or a turn other than PASS. Returns null,
     * after logging, when both searches fail.
     */
    Seat findMyBidder(List<Seat> players, HashMap<Seat, BidTurn> bidTurns) {
        //iterate from start,  and then later after it ends returns the bidder back
        Seat myBidder = null;

        for (Seat seat : players) {
            BidTurn bidTurn = bidTurns.get(seat);
            if (bidTurn != null && bidTurn.getAction() == BidAction.BID) {
                if (seat != this.game.getSeat()) // This is the bidder
                {
                    myBidder = seat;
                    break;
                }
            }
        }

        if (myBidder == null) {
            // at this point it means that no bidder has bid yet
            int mySeatIndex = players.indexOf(this.game.getSeat());
            // The scan stops at the end of the list and does not wrap, so a player placed last
            // finds no later seat here.
            for (int i = mySeatIndex + 1; i < players.size(); ++i) {
                Seat s = players.get(i);
                if (bidTurns.get(s) == null || bidTurns.get(s).getAction() != BidAction.PASS) {
                    myBidder = s;
                    break;
                }
            }
        }

        if (myBidder == null) {
            AiLogger.logMessage(this.logTag, LogLevel.DEBUG,
                    this.game.seat.toString(), "findMyBidder :: not able to find bidder : ");
        }

        return myBidder;
    }

    /**
     * max is the highest bid so far. The limit is bidValue, lowered by bidTurnCount when the found
     * bidder equals previousOf of this seat. The player bids when max is strictly below the limit
     * and passes otherwise, and both decisions carry max itself. Example: bidValue 19, matching
     * bidder, bidTurnCount 2 gives limit 17; max 16 bids, max 17 passes.
     */
    public BidDecision getBidTurn(int max, List<Seat> players, HashMap<Seat, BidTurn> bidTurns) {
        Seat myBidder = findMyBidder(players, bidTurns);
        Seat mySeat = game.seat;
        Seat roleNorthPlayer = mySeat.previousOf(mySeat);
        int actualMaxBidValue;

        if (myBidder != null && roleNorthPlayer.equals(myBidder)) {
            actualMaxBidValue = this.bidValue - this.bidTurnCount;
            // Raised after use so each later turn against that same seat tolerates one point less.
            this.bidTurnCount++;
        }
        else {
            actualMaxBidValue = this.bidValue;
        }

        if (myBidder != null)
            AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG, this.game.seat.toString(),
                    "getBidTurn :: In get bid turn. MyBidder : " + myBidder.toString() + " my parthner " +
                            roleNorthPlayer.toString());
        else
            AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG, this.game.seat.toString(),
                    "getBidTurn :: In get bid turn. MyBidder is not there  my parthner " +
                            roleNorthPlayer.toString() + " i am " + this.game.seat);

        if (max < actualMaxBidValue)
            return  new BidDecision(BidAction.BID, max);

        return new BidDecision(BidAction.PASS, max);
    }

    int getMaxBidValueSuit(Suit s, int cardCount, int totalValue) {
        // Base 12, plus this suit's points, plus its card count, plus half the points held in
        // other suits with integer division. Example: handValue 9 and a suit of 3 cards worth 5
        // points gives 12 + 5 + 3 + (9 - 5) / 2 = 22.
        int bidValue = 12 + totalValue + cardCount + (this.handValue - totalValue)/2;

        // Only North is penalised, by one point, when it lacks the Jack of this suit, so 22 above
        // would become 21.
        if (game.seat == Seat.North && AiHelper.containsJackOfSuit(s, this.hand) == false) {
            bidValue--;
            AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                    this.game.seat.toString(),
                    "getMaxBidValueSuit :: Bid value decreased by one for north player as Jack of suit "
                            + s.toString() + " not present currently " );
        }

        return bidValue;
    }

    /**
     * The 'value' of the hand is the sum of the card points.
     *
     * @param hand A hand of cards
     * @return The 'value' of the hand
     */

    public int getHandValue(List<Card> hand){
        return AiHelper.getTotalPoints(hand);
    }

    /**
     * Names trumpSuit as normal trump when one was kept. With no suit, a bidValue above 16 means
     * no trump. Otherwise it logs, switches knowledgeLevel to BID_WINNER and falls back to Club as
     * normal trump.
     */
    public Trump getTrump(List<Card> hand){
        if (this.trumpSuit != null)
            return new Trump(TrumpNature.NormalTrump, this.trumpSuit);
        else
        {
            if (this.bidValue > 16)
                return new Trump(TrumpNature.NoTrump, null);
            else {
                AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                        this.game.seat.toString(),
                        "getTrump :: trump is not set by me , error");
                this.game.knowledgeLevel = PlayerRole.BID_WINNER;
                return  new Trump(TrumpNature.NormalTrump, Suit.Club);
            }
        }
    }

    /**
     * Tries the three-jack estimate before the jack-nine estimate and accepts either only above
     * 16. The -1 result means no no-trump bid, and it loses the comparison in updateBidValue to
     * any suit estimate of 0 or more.
     */
    public int getMaxBidValue() {
        int maxBidValueNoTrump1 = getNoTrumpValueThreeJack();
        int maxBidValueNoTrump2 = getNoTrumpValueTwoJackNine();

        if (maxBidValueNoTrump1 > 16) {
            return maxBidValueNoTrump1 ;
        }
        else if (maxBidValueNoTrump2 > 16) {
            return maxBidValueNoTrump2;
        }
        return -1;
    }

    /**
     * Starts at 13 and counts suits for which isJackInTrick reports true; with three or more such
     * suits it adds the hand's total suit points minus 2. Example: three suits and 10 points give
     * 13 + 10 - 2 = 21. Any exception during the scan is logged and yields 15.
     */
    public int getNoTrumpValueThreeJack() {
        int bidValue = 13;
        int atleastThreeJacks = 0;
        int totalValuesOfCards = 0;
        try {
            Iterator<Suit> itr = this.suitCounts.keySet().iterator();

            while (itr.hasNext()) {
                Suit currSuit = itr.next();

                if (this.game.gameState.getPlayedDataHelper().isJackInTrick(currSuit) == true)
                    atleastThreeJacks++;

                totalValuesOfCards += this.suitValues.get(currSuit);
            }
        }
        catch (Exception e){
            AiLogger.logException(e);
            return 15;
        }

        if (atleastThreeJacks >= 3)
            bidValue += totalValuesOfCards - 2;

        // Seat adjustment: the first seat in players gets one point more and the second seat one
        // point less, so 21 above becomes 22 or 20.
        if (this.players.get(0) == this.game.seat)
            bidValue++;
        else if (this.players.get(1) == this.game.seat || this.players.get(1) == this.game.seat)
            bidValue--;

        AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                this.game.seat.toString(), "setBiddingNoTrumpValueThreeJack ::  maxBidValueNoTrump : " + bidValue +
                        " totalValuesOfCards = " + totalValuesOfCards);

        return bidValue;
    }

    /**
     * Starts at 15 and counts suits where both isJackInTrick and isNineInTrick hold; with at least
     * two such suits it adds total suit points minus 4. Example: two suits and 12 points give 15 +
     * 12 - 4 = 23. Unlike the three-jack estimate it has no seat adjustment, and exceptions yield
     * 15.
     */
    public int getNoTrumpValueTwoJackNine() {
        int bidValue  = 15;
        int totalValuesOfCards = 0;
        int atleastTwoJackNineSuits = 0;

        try {
            Iterator<Suit> itr = this.suitCounts.keySet().iterator();
            int totalValuesOfCardsOfParticularSuitNoTrump;
            while (itr.hasNext()) {
                Suit currSuit = itr.next();
                boolean isJackPresent = this.game.gameState.getPlayedDataHelper().isJackInTrick(currSuit);
                boolean isNinePresent = this.game.gameState.getPlayedDataHelper().isNineInTrick(currSuit);

                if (isJackPresent && isNinePresent) {
                    atleastTwoJackNineSuits++;
                }
                totalValuesOfCardsOfParticularSuitNoTrump = this.suitValues.get(currSuit);
                totalValuesOfCards += totalValuesOfCardsOfParticularSuitNoTrump;
                AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                        this.game.seat.toString(), " setBiddingNoTrumpValueTwoJackNine  suit : "
                                + currSuit.toString(), " totalValueOfCardsOfParticularSuitNoTrump = " +
                                totalValuesOfCardsOfParticularSuitNoTrump);
            }
            if (atleastTwoJackNineSuits >= 2)
                bidValue += totalValuesOfCards - 4;
        }
        catch (Exception e) {
            AiLogger.logException(e);
            return 15;
        }

        AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                this.game.seat.toString(), " maxBidValueNoTrump : " + bidValue + " totalValuesOfCards = " + totalValuesOfCards);

        return bidValue;
    }

    /**
     * Both maps must be filled before any estimate runs, since the loops iterate suitCounts keys
     * and unbox suitValues entries; a key absent from suitValues makes the unboxing throw, which
     * the estimates catch and turn into 15.
     */
    public void computeSuitCounts() {
        this.suitCounts = AiHelper.countCardsBySuit(this.hand);
    }

    public void computeSuitValues() {
        this.suitValues = AiHelper.sumPointsBySuit(this.hand);
    }

    /**
     * Keeps the highest per-suit estimate and records its suit in trumpSuit, a tie keeping the
     * suit met first in map iteration order. Starting from 0 means empty maps return 0 and leave
     * trumpSuit as it was. An exception returns 15 and may leave trumpSuit set to a suit already
     * seen.
     */
    public int getSuitBidValue() {
        int bidValue = 0;
        try {
            Iterator<Suit> itr = this.suitCounts.keySet().iterator();
            int totalNoOfCards ;
            int totalValueOfCards;
            int maxBidValueSuit;
            while (itr.hasNext()) {
                Suit currSuit = itr.next();
                totalNoOfCards = this.suitCounts.get(currSuit);
                totalValueOfCards = this.suitValues.get(currSuit);

                maxBidValueSuit = getMaxBidValueSuit(currSuit, totalNoOfCards, totalValueOfCards);
                AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                        this.game.seat.toString(),
                        "setBiddingSuitValue :: For  suit : " + currSuit + " totalNoOfCards "+ totalNoOfCards + " " +
                                "totalValueOfCards : " + totalValueOfCards + " :  maxBidValueCurrentSuit " + maxBidValueSuit);

                if (bidValue < maxBidValueSuit) {
                    bidValue = maxBidValueSuit;
                    this.trumpSuit = currSuit;
                }
            }
        } catch (Exception e){
            AiLogger.logException(e);
            return 15;
        }

        AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                this.game.seat.toString(),
                "setBiddingSuitValue :: For trump suit : " + this.trumpSuit + " :  max bidding value = " + this.bidValue);

        return bidValue;
    }

    /**
     * No-trump wins ties and then clears the trumpSuit that getSuitBidValue just set. Example:
     * no-trump 21 against suit 21 gives bidValue 21 with no trump; no-trump -1 against suit 22
     * keeps 22 and its suit.
     */
    public void updateBidValue() {
        int noTrumpValue = getMaxBidValue();
        int suitValue = getSuitBidValue();

        if (noTrumpValue >= suitValue) {
            this.bidValue = noTrumpValue;
            this.trumpSuit = null;
        }
        else
            this.bidValue = suitValue;
    }

    /**
     * Order matters: handValue must be set before updateBidValue, because getMaxBidValueSuit
     * subtracts suit points from it. players must be set before the no-trump estimate reads its
     * first two entries.
     */
    public BidStrategy(AiLevel3Player game, List<Card> hand, List<Seat> players) {
        this();
        this.game = game;
        this.logTag = game.name + "_Bidding";
        this.loggable = this.game.loggable;
        this.players = players;
        AiLogger.logIfEnabled(this.logTag, this.loggable, LogLevel.DEBUG,
                this.game.seat.toString(), "Bidding Constructor called for aiLevel3 ");

        this.hand = hand;

        this.handValue = getHandValue(hand);

        computeSuitCounts();
        computeSuitValues();
        updateBidValue();
    }
}
