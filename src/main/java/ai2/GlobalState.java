/*
 * Holds the values of one AI seat that last across rounds: the bidding cards and bid, the bid
 * winner, the dealt hand and the trump state shared with AiPlayer. AiPlayer writes it during
 * bidding and in round 0, and displayGlobalState dumps it for debugging.
 */
package ai2;

import java.util.List;

import app.cards.Seat;
import galdano.AiLogger;
import galdano.LogLevel;

public class GlobalState {
    AiPlayer owner;

    RoundState2 trumpState;

    Seat bidWinner;
    int bidCount = -1;
    /**
     * -1 until setBiddingState or setCurrentBidValue runs.
     */
    int currentBidValue = -1;
    boolean debugEnabled = true;
    List biddingCards;
    List hand;

    GlobalState(AiPlayer owner) {

        this.owner = owner;
        this.trumpState = new RoundState2();
    }

    /**
     * bidWinner must be set before this runs because it is printed through toString; the first and
     * last trump cards are printed only when their flags are set.
     */
    void displayGlobalState() {
        AiLogger.logIfEnabled("aiGamestate", this.debugEnabled, LogLevel.DEBUG, owner.seat.toString(), "Displaying Global State : " +
                "\n\t bidWinnerName = " + this.bidWinner.toString() +
                "\n\t currentBidValue = " + this.currentBidValue +
                "\n\t isTrumpSetByme = " + this.getTrumpState().isSingleHandActive() +
                "\n\t isTrumpRevealed = " + this.getTrumpState().isSingleHandConfirmed()
        );
        if (this.getTrumpState().isSingleHandActive()) {
            AiLogger.logIfEnabled("aiGamestate", this.debugEnabled, LogLevel.DEBUG, owner.seat.toString(), " \n\t trumpSuitSetbyMe = " + this.getTrumpState().getFirstCard().toString());
        }
        if (this.getTrumpState().isSingleHandConfirmed()) {
            AiLogger.logIfEnabled("aiGamestate", this.debugEnabled, LogLevel.DEBUG, owner.seat.toString(), "\n\t trumpSuit = " + this.getTrumpState().getLastCard().toString());
        }

    }

    public List getBiddingCards() {
        return this.biddingCards;
    }

    public RoundState2 getTrumpState() {
        return trumpState;
    }

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    void setBiddingState(List cards, int currentBid) {
        this.biddingCards = cards;
        this.currentBidValue = currentBid;
    }

    public void setBidWinner(Seat bidWinner) {
        this.bidWinner = bidWinner;
    }

    public void setCurrentBidValue(int currentBidValue) {
        this.currentBidValue = currentBidValue;
    }


    public void setHand(List hand) {
        this.hand = hand;
    }
}
