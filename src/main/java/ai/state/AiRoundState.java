/*
 * Holds one seat's per-round values: a round counter, its turn number and turn, and the list the
 * other state classes treat as this seat's own hand. It also holds two flags and the
 * winning-probability and expected-gain figures for the seat and its partner. Strategy code writes
 * these through setters and reads some back through getters, while displayRoundState dumps them
 * all. Nothing is derived here: every field holds what was last set, or its default until then.
 */
package ai.state;

import java.util.List;

import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

import ai.strategy.AiLevel3Player;
import ai.strategy.SeatPosition;

public class AiRoundState {

    AiLevel3Player game;
    AiGameState aiState;
    boolean debug = false;

    final String tag = "AILevel3_AiRoundGameState";

    private int currentRoundNumber;
    private int myCurrentTurnNumber;
    private Turn myCurrentTurn;
    /**
     * CardTracker and GlobalCardPlayedDataHelper read this as the seat's hand and call size() and
     * contains() on it, so it must be set through setRoundCards before their queries run.
     */
    private List roundCards;

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean flagF = false;
    private boolean flagG = false;

    /**
     * Of the probability and gain fields, only winningProbabilityMine and
     * winningProbabilityPartner have getters here; AiGameState.setRoundMineProbability writes
     * winningProbabilityFromRoundMine.
     */
    double winningProbabilityFromRoundMine =0.0;
    double winningProbabilityFromRoundPartner = 0.0;
    double winningProbabilityFromCardsMine = 0.0;
    double winningProbabilityFromCardsPartner = 0.0;
    double winningProbabilityMine = 0.0;
    double winningProbabilityPartner = 0.0;
    /**
     * Expected gains default to -1.0, while every probability defaults to 0.0.
     */
    double expectedPointGain = -1.0;
    double expectedPointGainLater = -1.0;
    double winningProbabilityLater = 0.0;

    SeatPosition winningPlayer = SeatPosition.none;

    void displayRoundState() {
        // The message is built before the debug check, so winningPlayer.toString() runs on every
        // call, and a winningPlayer set to null throws here.
        AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, aiState.toString(), "\n" +
                "displayAiRoundGameStateParameters :: Displaying Round State : " +
                "\n\t currentRoundNumber = " + currentRoundNumber +
                "\n\t myCurrentTurnNumber = " + myCurrentTurnNumber +
                "\n\t myCurrentTurn = " + myCurrentTurn +
                "\n Displaying Probability Round State : " +
                " \n\t winningProbabilityFromRoundMine = " + winningProbabilityFromRoundMine +
                "\n\t winningProbabilityFromCardsMine = " + winningProbabilityFromCardsMine +
                "\n\t winningProbabilityMine = " + winningProbabilityMine +
                "\n\t winningProbabilityFromRoundPartner = " + winningProbabilityFromRoundPartner +
                "\n\t winningProbabilityFromCardsPartner = " + winningProbabilityFromCardsPartner +
                "\n\t winningProbabilityPartner = " + winningProbabilityPartner +
                "\n Displaying  Point Ganin Round State :  " +
                "\n\t winningPlayerCurrentRound = " + winningPlayer.toString() +
                "\n\t Expected Point Gain = " + expectedPointGain +
                "\n Displaying Round State later :  " +
                "\n\t expectedPointGainLater = " + expectedPointGainLater +
                "\n\t winningProbabilityLater = " + winningProbabilityLater
        );
    }

    AiRoundState(AiLevel3Player game, AiGameState aiState){
        this.game = game;
        this.aiState = aiState;
        flagF = false;
        currentRoundNumber = 0;
        // Stays -1 until setMyCurrentTurnNumber stores a turn number.
        myCurrentTurnNumber = -1;
        roundCards = null;
        if(aiState.loggable == true) debug = true;

    }


    public List getRoundCards() {

        return roundCards;
    }

    public int getRoundNumber() {

        return currentRoundNumber;
    }
    public boolean isFlagF() {

        return flagF;
    }

    public SeatPosition getWinningPlayer() {
        return winningPlayer;

    }
    public double getWinningProbabilityMine() {

        return winningProbabilityMine;
    }
    public double getWinningProbabilityPartner() {

        return winningProbabilityPartner;
    }

    /**
     * Has no upper bound; each call adds one and is not tied to cards or turns.
     */
    public void incrementRoundNumber() {
        currentRoundNumber++;
    }

    /**
     * Only the counter returns to 0; the hand list, flags and probabilities keep their values.
     */
    public void resetRound(List cards) {
        currentRoundNumber = 0;
    }
    public boolean isFlagG() {

        return flagG;
    }
    public void setRoundCards(List roundCards) {
        // Stores the caller's list reference, so later changes to that list are seen by every
        // reader of this state.
        this.roundCards = roundCards;
    }

    public void setMyCurrentTurnNumber(int number) {
        this.myCurrentTurnNumber = number;
    }


    public void setExpectedPointGain(double expectedPointGain) {
        this.expectedPointGain = expectedPointGain;
    }


    public void setExpectedPointGainLater(double pointGain) {
        this.expectedPointGainLater = pointGain;
    }

    public void setFlagF(boolean setFlag) {
        flagF = setFlag;
    }

    public void setFlagG(boolean setFlag) {
        flagG = setFlag;
    }

    public void setWinningPlayer(SeatPosition winningPlayer) {
        this.winningPlayer = winningPlayer;
    }

    public void setWinningProbabilityFromCardsMine(double winningProbabilityFromCardsMine) {
        this.winningProbabilityFromCardsMine = winningProbabilityFromCardsMine;
    }

    public void setWinningProbabilityFromCardsPartner(double winningProbabilityFromCardsPartner) {
        this.winningProbabilityFromCardsPartner = winningProbabilityFromCardsPartner;
    }

    public void setWinningProbabilityFromRoundMine(double winningProbabilityFromRoundMine) {
        this.winningProbabilityFromRoundMine = winningProbabilityFromRoundMine;
    }

    public void setWinningProbabilityFromRoundPartner(double winningProbabilityFromRoundPartner) {
        this.winningProbabilityFromRoundPartner = winningProbabilityFromRoundPartner;
    }

    public void setWinningProbabilityLater(double winningProbabilityLater) {
        this.winningProbabilityLater = winningProbabilityLater;
    }

    public void setWinningProbabilityMine(double winningProbabilityMine) {
        this.winningProbabilityMine = winningProbabilityMine;
    }

    public void setWinningProbabilityPartner(double winningProbabilityPartner) {
        this.winningProbabilityPartner = winningProbabilityPartner;
    }

}
