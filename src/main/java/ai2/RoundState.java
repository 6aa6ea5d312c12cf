/*
 * Holds per-round play state for one AI seat: the round counter, two trump-reveal flags, the
 * current hand and a set of win-probability and point-gain figures. AiPlayer advances the counter
 * through finishRound and toggles the reveal flags in playTurn. The probability and gain fields
 * have setters and are read by displayRoundState and the two partner getters.
 */
package ai2;

import java.util.List;

import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;

public class RoundState {

    AiPlayer owner;
    /**
     * Zero-based; AiPlayer.playTurn runs its setup while it is 0 and increments it through
     * finishRound after each card answer that is not a trump reveal.
     */
    int currentRoundNumber;
    /**
     * Read by playTurn after card selection: when set, the answer becomes REVEAL_TRUMP, and
     * playTurn then clears it.
     */
    boolean trumpRevealPending = false;
    boolean debugEnabled = true;
    int myCurrentTurnNumber;
    Turn myCurrentTurn;
    List hand;
    /**
     * Set when this seat's last answer was REVEAL_TRUMP; the next playTurn reads it to record the
     * revealed trump and then clears it.
     */
    boolean trumpRevealedThisTurn = false;

    float winningProbabilityFromRoundMine = 0f;
    float winningProbabilityFromRoundPartner = 0f;
    float winningProbabilityFromCardsMine = 0f;
    float winningProbabilityFromCardsPartner = 0f;
    float winningProbabilityMine = 0f;
    float winningProbabilityPartner = 0f;
    SingleHandSide winningPlayerCurrentRound = SingleHandSide.none;
    /**
     * -1 marks a gain not yet computed, and expectedPointGainLater uses the same convention.
     */
    float expectedPointGain = -1f;

    float expectedPointGainLater = -1f;
    float winningProbabilityLater = 0f;

    /**
     * myCurrentTurnNumber starts at -1 and hand at null until setHand runs.
     */
    RoundState(AiPlayer owner) {
        this.owner = owner;
        this.trumpRevealPending = false;
        this.currentRoundNumber = 0;
        this.myCurrentTurnNumber = -1;
        this.hand = null;
    }

    /**
     * winningPlayerCurrentRound is printed through toString, so it must stay non-null; it starts
     * as SingleHandSide.none.
     */
    void displayRoundState() {
        AiLogger.logIfEnabled("aiGamestate", this.debugEnabled, LogLevel.DEBUG, owner.seat.toString(), "\nDisplaying Round State : " +
                "\n\t currentRoundNumber = " + this.currentRoundNumber +
                "\n\t myCurrentTurnNumber = " + this.myCurrentTurnNumber +
                "\n\t myCurrentTurn = " + this.myCurrentTurn +

                "\n Displaying Probability Round State :  " +
                "\n\t winningProbabilityFromRoundMine = " + this.winningProbabilityFromRoundMine +
                "\n\t winningProbabilityFromCardsMine = " + this.winningProbabilityFromCardsMine +
                "\n\t winningProbabilityMine = " + this.winningProbabilityMine +

                "\n\t winningProbabilityFromRoundPartner = " + this.winningProbabilityFromRoundPartner +
                "\n\t winningProbabilityFromCardsPartner = " + this.winningProbabilityFromCardsPartner +
                "\n\t winningProbabilityPartner = " + this.winningProbabilityPartner +

                "\n Displaying  Point Ganin Round State :  " +
                "\n\t winningPlayerCurrentRound = " + this.winningPlayerCurrentRound.toString() +
                "\n\t Expected Point Gain = " + this.expectedPointGain +
                "\n Displaying Round State later :  " +
                "\n\t expectedPointGainLater = " + this.expectedPointGainLater +

                "\n\t winningProbabilityLater = " + this.winningProbabilityLater);


    }

    public List getHand() {
        return hand;
    }

    public int getCurrentRoundNumber() {
        return currentRoundNumber;
    }

    public boolean isTrumpRevealPending() {
        return trumpRevealPending;
    }

    public float getWinningProbabilityFromRoundPartner() {
        return winningProbabilityFromRoundPartner;
    }

    public float getWinningProbabilityPartner() {
        return winningProbabilityPartner;
    }

    /**
     * Resets the counter to 0; cards is not read.
     */
    void startRound(List cards) {
        this.currentRoundNumber = 0;
    }

    public boolean isTrumpRevealedThisTurn() {
        return trumpRevealedThisTurn;
    }

    public void setHand(List hand) {
        this.hand = hand;
    }

    public void setExpectedPointGain(float expectedPointGain) {
        this.expectedPointGain = expectedPointGain;
    }

    public void setExpectedPointGainLater(float expectedPointGainLater) {
        this.expectedPointGainLater = expectedPointGainLater;
    }

    public void setTrumpRevealPending(boolean trumpRevealPending) {
        this.trumpRevealPending = trumpRevealPending;
    }

    public void setTrumpRevealedThisTurn(boolean trumpRevealedThisTurn) {
        this.trumpRevealedThisTurn = trumpRevealedThisTurn;
    }

    public void setWinningPlayerCurrentRound(SingleHandSide winningPlayerCurrentRound) {
        this.winningPlayerCurrentRound = winningPlayerCurrentRound;
    }

    public void setWinningProbabilityFromCardsMine(float winningProbabilityFromCardsMine) {
        this.winningProbabilityFromCardsMine = winningProbabilityFromCardsMine;
    }

    public void setWinningProbabilityFromCardsPartner(float winningProbabilityFromCardsPartner) {
        this.winningProbabilityFromCardsPartner = winningProbabilityFromCardsPartner;
    }

    public void setWinningProbabilityFromRoundMine(float winningProbabilityFromRoundMine) {
        this.winningProbabilityFromRoundMine = winningProbabilityFromRoundMine;
    }

    public void setWinningProbabilityFromRoundPartner(float winningProbabilityFromRoundPartner) {
        this.winningProbabilityFromRoundPartner = winningProbabilityFromRoundPartner;
    }

    public void setWinningProbabilityLater(float winningProbabilityLater) {
        this.winningProbabilityLater = winningProbabilityLater;
    }

    public void setWinningProbabilityMine(float winningProbabilityMine) {
        this.winningProbabilityMine = winningProbabilityMine;
    }

    public void setWinningProbabilityPartner(float winningProbabilityPartner) {
        this.winningProbabilityPartner = winningProbabilityPartner;
    }
}
