package game.ai;

import java.util.ArrayList;
import java.util.List;

import app.ai.PlayerState;
import app.cards.Seat;
import app.cards.Turn;

/**
 * One Level-4 seat's record of the round (trick) in play: its number, the hand, the turns so far,
 * the reveal flags, and the values worked out for the card being scored.
 */
public class AiRoundGameState {
    int roundNumber = 0;
    List roundCards;
    List trickTurns = new ArrayList();
    /** Set while scoring when this seat wants the trump revealed; cleared after every answer. */
    boolean trumpRevealedByMe;
    /** Set after a REVEAL_TRUMP answer, so the next call finishes the same round with the trump. */
    boolean turnInProgress;
    int myTurnNumber;
    PlayerState winnerStatus = PlayerState.none;
    double myWinningProbability;
    double winningProbabilityFromCards;
    double partnerWinningProbability;
    double expectedPointGain;
    double expectedPointGainLater;
    double winningProbabilityLater;

    public int getRoundNumber() {
        return roundNumber;
    }

    public void completeRound() {
        roundNumber++;
    }

    /** A new deal starts at round 0; the cards are not kept here. */
    public void setLeadCards(List cards) {
        roundNumber = 0;
    }

    public List getRoundCards() {
        return roundCards;
    }

    public void setRoundCards(List roundCards) {
        this.roundCards = roundCards;
    }

    public void setTrickTurns(List trickTurns) {
        this.trickTurns = trickTurns;
    }

    /** The seat that led the trick in play, or null before its first card. */
    public Seat getLeader() {
        return trickTurns.isEmpty() ? null : ((Turn) trickTurns.get(0)).getPlayer();
    }

    public boolean isTrumpRevealedByMe() {
        return trumpRevealedByMe;
    }

    public void setTrumpRevealedByMe(boolean trumpRevealedByMe) {
        this.trumpRevealedByMe = trumpRevealedByMe;
    }

    public boolean isTurnInProgress() {
        return turnInProgress;
    }

    public void setTurnInProgress(boolean turnInProgress) {
        this.turnInProgress = turnInProgress;
    }

    public void setMyTurnNumber(int myTurnNumber) {
        this.myTurnNumber = myTurnNumber;
    }

    public PlayerState getWinnerStatus() {
        return winnerStatus;
    }

    public void setWinnerStatus(PlayerState winnerStatus) {
        this.winnerStatus = winnerStatus;
    }

    public double getMyWinningProbability() {
        return myWinningProbability;
    }

    public void setWinningProbability(double myWinningProbability) {
        this.myWinningProbability = myWinningProbability;
    }

    public void setWinningProbabilityFromCards(double winningProbabilityFromCards) {
        this.winningProbabilityFromCards = winningProbabilityFromCards;
    }

    public double getPartnerWinningProbability() {
        return partnerWinningProbability;
    }

    public void setPartnerWinningProbability(double partnerWinningProbability) {
        this.partnerWinningProbability = partnerWinningProbability;
    }

    public void setExpectedPointGain(double expectedPointGain) {
        this.expectedPointGain = expectedPointGain;
    }

    public void setExpectedPointGainLater(double expectedPointGainLater) {
        this.expectedPointGainLater = expectedPointGainLater;
    }

    public void setWinningProbabilityLater(double winningProbabilityLater) {
        this.winningProbabilityLater = winningProbabilityLater;
    }
}
