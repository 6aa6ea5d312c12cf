/*
 * Decides an AI seat's bids from its hand. The three-argument constructor scores the hand once. It
 * totals card points, counts and values cards per suit, then has updateMaxBidValue compare a
 * no-trump estimate with the best single-suit estimate. The winner goes into maxBidValue and, for
 * a suit, into trumpSuit. During the auction getBidTurn bids while the offered contract stays
 * below that ceiling, and lowers the ceiling for a turn when the tracked bidder is the partner.
 * After a win, getTrump turns the stored result into a Trump.
 */
package app.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BidTurn;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import galdano.AiLogger;
import galdano.LogLevel;

public class AiBidder {

    AiPlayer context;
    String logTag = "AILevel4_Bidding";
    Boolean logEnabled = true;
    List playerOrder = null;
    List hand = null;

    Suit trumpSuit = null;

    int maxBidValue = 0;
    /**
     * Cut taken from the ceiling when the partner is the tracked bidder. It starts at 2 and grows
     * by one on each such turn, so a ceiling of 20 is used as 18, then 17.
     */
    int turnCounter = 0;
    int handPoints = 0;
    /**
     * Card points per suit from AiCards.sumPointsPerSuit. Every per-suit loop reads it for each
     * key of cardCountBySuit.
     */
    Map suitValues = null;
    /**
     * Card count per suit. Its key set drives every per-suit loop, so a suit with no cards is
     * never scored.
     */
    Map cardCountBySuit = null;
    
    public AiBidder() {

        this.hand = new ArrayList();
        this.handPoints = 0;
        this.turnCounter = 2;
        this.maxBidValue = 0;
        this.trumpSuit = null;
    }

    /**
     * Finds the seat this player is competing with. First pass: the first other seat, in of_seat
     * order, whose latest turn is BID. Second pass: the first seat listed after mine whose latest
     * turn is not PASS; a seat with no turn yet counts. Seats before mine are not searched in the
     * second pass, so the last listed seat gets null when nobody else has bid.
     */
    Seat findMyBidder(List of_seat, HashMap of_hashTurns) {
        Seat my_bidder = null;
        // FIRST: a seat that has bid, other than mine
        for (Iterator it = of_seat.iterator(); it.hasNext();) {
            Seat seat = (Seat) it.next();
            BidTurn lastTurn = (BidTurn) of_hashTurns.get(seat);
            if ((lastTurn != null && lastTurn.getAction() == BidAction.BID )
                && (seat != context.getPlayer()) ) {
                    my_bidder = seat;
                    break;
            }
        }

        // SECOND: the next seat after mine that has not passed
        if ((my_bidder == null)) {
            int myIndex = of_seat.indexOf(context.getPlayer());
            for (int i = myIndex + 1; i < of_seat.size(); i++) {
                Seat temp_seat = (Seat) of_seat.get(i);
                if ((of_hashTurns.get(temp_seat) != null
                        && ((BidTurn) of_hashTurns.get(temp_seat)).getAction() == BidAction.PASS)
                    )
                    continue;
                my_bidder = temp_seat;
                break;
            }
        }

        if (my_bidder == null) {
            AiLogger.logMessage(logTag, LogLevel.DEBUG,
                    (this.context.player).toString(),
                    "findMyBidder :: not able to find bidder : ");

        }
        return my_bidder;
    }

    /**
     * Answers one auction turn. id_contractval is bid when strictly below the ceiling and passed
     * otherwise, and the decision carries that value unchanged either way. Example: ceiling 20
     * with the partner tracked and turnCounter 2 gives 18, so 17 bids and 18 passes.
     */
    public BidDecision getBidTurn(int id_contractval, List of_seat, HashMap of_hashTurns) {
        Seat myBidder = findMyBidder(of_seat, of_hashTurns);
        Seat me = this.context.player;
        Seat parthner = me.previousOf(me);
        // The local copy confines the partner cut to this turn. The stored ceiling is never
        // lowered; only turnCounter grows.
        int maxBidValue = this.maxBidValue;
        if ((myBidder != null) && parthner.equals(myBidder)) {
            maxBidValue = this.maxBidValue - turnCounter;
            turnCounter++;
        }
        
        if(myBidder != null){
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), "getBidTurn :: In get bid turn. MyBidder : "+ myBidder.toString() +" my parthner "+ parthner.toString() );
        }else{
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), "getBidTurn :: In get bid turn. MyBidder is not there  my parthner "+ parthner.toString() + " i am " + this.context.player );
        }

        if (id_contractval < maxBidValue) {
            return new BidDecision(BidAction.BID, id_contractval);
        } else {
            return new BidDecision(BidAction.PASS, id_contractval);
        }
    }

    /**
     * Suit estimate: the suit's points, plus 12, plus its card count, plus half the points held
     * outside the suit (integer division). Example: handPoints 20 and a four-card suit worth 8
     * give 8+12+4+12/2 = 30. North lacking that suit's jack gets 29.
     */
    int getMaxBidValueSuit(Suit suit, int totalNoOfCards, int totalValueOfCards) {
        // bidding for suit
        int maxBidValueCurrentSuit = totalValueOfCards + 12 + totalNoOfCards + ((handPoints - totalValueOfCards) / 2);
        if(this.context.player == Seat.North ){
            if(!AiCards.hasTrumpJack(suit, this.hand))
                {
                    maxBidValueCurrentSuit -= 1;
                    AiLogger.logIfEnabled(logTag,logEnabled, LogLevel.DEBUG, this.context.player.toString(), "getMaxBidValueSuit :: Bid value decreased by one for north player as Jack of suit "+suit.toString() +" not present currently ");
                }
        }
        return maxBidValueCurrentSuit;
    }

    public int computeHandValue(List hand) {
        return AiCards.sumCardPoints(hand);
    }

    /**
     * Trump for a won contract. The stored suit is used when the suit estimate won; otherwise it
     * is no trump when the ceiling exceeds 16. In any other case gameModeState is set to
     * BID_WINNER and clubs are returned.
     */
    public Trump getTrump(List hand) {
        if (trumpSuit != null) {
            return new Trump(TrumpNature.NormalTrump, trumpSuit);
        } else if (this.maxBidValue > 16) {
            return new Trump(TrumpNature.NoTrump, null);
        } else {
            // todo : need to be handled better, should not come here
            AiLogger.logIfEnabled(logTag,logEnabled,LogLevel.DEBUG, this.context.player.toString(), "getTrump :: trump is not set by me , error");
            this.context.gameModeState = TeamRole.BID_WINNER;
            return new Trump(TrumpNature.NormalTrump, Suit.Club);
        }

    }

    /**
     * No-trump ceiling, taken only above 16, with the three-jack estimate checked first. Otherwise
     * -1, so any suit estimate of zero or more beats it. The three-jack helper gives at most 14
     * without three jacks, and both helpers return 15 on failure, so only the jack-based totals
     * can pass.
     */
    public int getMaxBidValue() {
        int maxBidValueNoTrumpThreeJack = getNoTrumpValueThreeJack();
        int maxBidValueNoTrumpTwoJackNine = getNoTrumpValueTwoJackNine();
        if (maxBidValueNoTrumpThreeJack > 16) {
            return maxBidValueNoTrumpThreeJack;
        } else if (maxBidValueNoTrumpTwoJackNine > 16) {
            return maxBidValueNoTrumpTwoJackNine;
        }
        return -1;
    }

    /**
     * No trump bid value from the number of jacks held and the total value of the cards.
     */

    public int getNoTrumpValueThreeJack() {
        int maxBidValueNoTrump = 0;
        int totalNoOfJack = 0;
        int totalValuesOfCards = 0;
        try {
            // Jacks are counted from the shared card-played data through isJackHeld, not from the
            // hand list, while points come from suitValues. A key missing from suitValues fails
            // the unboxing cast and lands in the catch.
            Iterator iterator = cardCountBySuit.keySet().iterator();
            while (iterator.hasNext()) {
                Suit suit = (Suit) iterator.next();
                if (this.context.gameState.getCardPlayedData().isJackHeld(suit))
                    totalNoOfJack++;
                int totalValueOfCardsOfParticularSuitNoTrump = (int) this.suitValues.get(suit);
                totalValuesOfCards += totalValueOfCardsOfParticularSuitNoTrump;
            }
            if (totalNoOfJack >= 3) {
                maxBidValueNoTrump = totalValuesOfCards + 11;
            }else{
                maxBidValueNoTrump = 13;
            }
        } catch (Exception e) {
            AiLogger.logException(e);
            // This returns before the seat adjustment below is applied.
            return 15;
        }
        // Position in playerOrder adjusts the value: the first seat adds one and the second
        // subtracts one. Example: three jacks and 9 points give 20, or 21 when first in order.
        if(this.playerOrder.get(0) == this.context.player){
            maxBidValueNoTrump += 1;
        }else if(this.playerOrder.get(1) == this.context.player){
            maxBidValueNoTrump -= 1;
        }else if(this.playerOrder.get(1) == this.context.player){
            maxBidValueNoTrump -= 1;
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), "setBiddingNoTrumpValueThreeJack ::  maxBidValueNoTrump : "+maxBidValueNoTrump + " totalValuesOfCards = "+ totalValuesOfCards );
        return maxBidValueNoTrump;
    }

    /***
     * No trump bid value when jack and nine of the same suit are held in two or more suits.
     */
    public int getNoTrumpValueTwoJackNine() {
        // The default of 15 never exceeds 16, so getMaxBidValue uses this estimate only when two
        // or more suits hold both jack and nine.
        int maxBidValueNoTrump = 15;
        int totalNoOfJackNine = 0;
        int totalValuesOfCards = 0;
        try {

            Iterator iterator = this.cardCountBySuit.keySet().iterator();
            while (iterator.hasNext()) {
                Suit suit = (Suit) iterator.next();
                boolean jack_present = this.context.gameState.getCardPlayedData().isJackHeld(suit);
                boolean nine_present = this.context.gameState.getCardPlayedData().isNineHeld(suit);
                if (jack_present && nine_present)
                    totalNoOfJackNine++;
                int totalValueOfCardsOfParticularSuitNoTrump = (int) this.suitValues.get(suit);
                totalValuesOfCards += totalValueOfCardsOfParticularSuitNoTrump;
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), " setBiddingNoTrumpValueTwoJackNine "+" suit : " + suit
                        .toString(), " totalValueOfCardsOfParticularSuitNoTrump = " + totalValueOfCardsOfParticularSuitNoTrump);
            }
            if (totalNoOfJackNine >= 2) {
                // Example: jack and nine held in two suits with 14 points across all suits gives
                // 25. No seat adjustment is made here.
                maxBidValueNoTrump = totalValuesOfCards + 11;
            }
        } catch (Exception e) {
            AiLogger.logException(e);
            return 15;
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), " maxBidValueNoTrump : "+maxBidValueNoTrump + " totalValuesOfCards = "+ totalValuesOfCards );
        return maxBidValueNoTrump;
    }

    public void computeCardCounts() {

        cardCountBySuit = AiCards.countCardsPerSuit(hand);
    }

    public void computeSuitValues() {
        this.suitValues = AiCards.sumPointsPerSuit(hand);
    }

    /**
     * Sets trumpSuit to the suit giving the highest suit bid value.
     * 
     * @return the highest suit bid value
     */

    public int getSuitBiddingValue() {
        // The strict comparison keeps the first suit reached in map iteration order on ties. A
        // suit scoring 0 or less never sets trumpSuit, and an empty hand returns 0 with trumpSuit
        // unchanged.
        int maxBidValueSuit = 0;
        try {
            Iterator suitItr = cardCountBySuit.keySet().iterator();
            while (suitItr.hasNext()) {
                Suit currSuit = (Suit) suitItr.next();
                int totalNumberOfCardsOfParticularSuit = (int) cardCountBySuit.get(currSuit);
                int totalValueOfCardsOfParticularSuit = (int) this.suitValues.get(currSuit);

                int maxBidValueCurrentSuit = getMaxBidValueSuit(currSuit, totalNumberOfCardsOfParticularSuit, totalValueOfCardsOfParticularSuit);

                AiLogger.logIfEnabled(this.logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(),
                        "setBiddingSuitValue :: For  suit : " + currSuit + " totalNoOfCards "
                                + totalNumberOfCardsOfParticularSuit + " totalValueOfCards : "
                                + totalValueOfCardsOfParticularSuit + " :  maxBidValueCurrentSuit "
                                + maxBidValueCurrentSuit);
                if (maxBidValueCurrentSuit > maxBidValueSuit) {
                    this.trumpSuit = currSuit;
                    maxBidValueSuit = maxBidValueCurrentSuit;
                }
            }
        } catch (Exception e) {
            AiLogger.logException(e);
            // trumpSuit keeps whichever suit led before the failure, while the returned value is
            // 15.
            return 15;
        }
        AiLogger.logIfEnabled(this.logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(),
                "setBiddingSuitValue :: For trump suit : " + trumpSuit + " :  max bidding value = " + this.maxBidValue);
        return maxBidValueSuit;
    }

    /**
     * Takes the higher of the no trump and the suit bid values as maxBidValue;
     * trumpSuit is cleared when no trump wins.
     */
    public void updateMaxBidValue() {
        int maxBidValueNoTrump = getMaxBidValue();
        int maxBidValueSuit = getSuitBiddingValue();
        // Ties go to no trump. getSuitBiddingValue may already have set trumpSuit, so clearing it
        // here stops getTrump from naming a suit after a no-trump win.
        if (maxBidValueNoTrump >= maxBidValueSuit) {
            this.maxBidValue = maxBidValueNoTrump;
            this.trumpSuit = null;
        } else {
            this.maxBidValue = maxBidValueSuit;
        }
    }

    /**
     * Order matters here. handPoints must exist before updateMaxBidValue, because
     * getMaxBidValueSuit reads it. The counts and suit values must exist before either estimate
     * iterates them.
     */
    public AiBidder(AiPlayer context, List hand, List playerOrder) {
        // Runs the no-argument constructor first, so turnCounter starts at 2 and maxBidValue at 0
        // before scoring.
        this();
        this.context = context;

        this.logTag = "AILevel3_Bidding"; // for logging
        this.logEnabled = true;
        this.playerOrder = playerOrder;
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, context.player.toString(), "Bidding Constructor called for aiLevel3 ");
        this.hand = hand;
        this.handPoints = computeHandValue(hand);
        computeCardCounts();
        computeSuitValues();
        updateMaxBidValue();
    }

}
