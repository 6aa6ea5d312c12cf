package game.ai;

import app.ai.AiPlayer;
import app.cards.Card;
import app.cards.Seat;
import galdano.AiLogger;
import galdano.LogLevel;

/**
 * What one Level-4 seat remembers of a deal: the round counter with this turn's values, the bid
 * and trump knowledge, the cards seen played with the seats' known voids, and the unplayed cards.
 */
public class GameState {
    AiPlayer player;
    Seat seat;
    AiRoundGameState roundCounter = new AiRoundGameState();
    RoundHistory roundHistory = new RoundHistory();
    SeatTracker seatTracker = new SeatTracker(this);
    GlobalCardPlayedDataHelper cardPlayedData;
    TrickUtils trickUtils = new TrickUtils(this);
    double winningProbabilityFromRound;

    public GameState(AiPlayer player, Seat seat) {
        this.player = player;
        this.seat = seat;
        cardPlayedData = new GlobalCardPlayedDataHelper(player, true, seat, this);
    }

    public AiRoundGameState getRoundCounter() {
        return roundCounter;
    }

    public RoundHistory getRoundHistory() {
        return roundHistory;
    }

    /** The trump knowledge of the deal in progress. */
    public RoundState getRoundState() {
        return roundHistory.getCurrentRound();
    }

    public SeatTracker getSeatTracker() {
        return seatTracker;
    }

    public GlobalCardPlayedDataHelper getCardPlayedData() {
        return cardPlayedData;
    }

    public TrickUtils getTrickUtils() {
        return trickUtils;
    }

    public void setWinningProbabilityFromRound(double winningProbabilityFromRound) {
        this.winningProbabilityFromRound = winningProbabilityFromRound;
    }

    public void displayCardParameters(Card card) {
        AiLogger.logIfEnabled("aiGamestate", true, LogLevel.DEBUG, seat.toString(), "displayCardParameters :: card = " + card
                + " round = " + roundCounter.getRoundNumber() + " winningProbabilityFromRound = " + winningProbabilityFromRound
                + " winningProbability = " + roundCounter.getMyWinningProbability() + " status = " + roundCounter.getWinnerStatus());
    }
}
