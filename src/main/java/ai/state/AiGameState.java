/*
 * Groups one seat's AI state: a global state, a round state, a card tracker, a played-card helper
 * and a TrumpState. The first four get this object as a back-reference, so each can reach the
 * others through its getters. Errors thrown while building them are only logged, which leaves any
 * member not yet assigned as null.
 */
package ai.state;

import app.cards.Card;
import app.cards.Seat;

import galdano.AiLogger;
import galdano.LogLevel;

import ai.strategy.AiLevel3Player;

public class AiGameState {

    AiLevel3Player game;

    AiGlobalState globalState;
    AiRoundState roundState;
    CardTracker cardTracker;
    GlobalCardPlayedDataHelper playedDataHelper;
    TrumpState helper;
    boolean loggable = true;
    String tag = "AILevel3_AiGameState";

    public AiGameState(AiLevel3Player game, Seat seat) {
        this.game = game;
        this.seat = seat;
        try {
            globalState = new AiGlobalState(game, this);
            roundState = new AiRoundState(game, this);
            cardTracker = new CardTracker(game, this);
            // The helper takes loggable and seat here; seat is assigned before the try block so
            // both this call and the logging in the catch blocks can use it.
            playedDataHelper = new GlobalCardPlayedDataHelper(game, loggable, seat, this);
            helper = new TrumpState();
        } catch (OutOfMemoryError e) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "\n\n AiGameState :: OutOfMemoryError while creating AiGameState ");
        } catch (Error e) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "\n\n AiGameState :: error while creating AiGameState");
        }

    }
    Seat seat;


    public void displayCardParameters(Card card) {
        AiLogger.logIfEnabled("aiGamestate", loggable, LogLevel.DEBUG, seat.toString(), "\n\n displayAiGameStateParameters :: Display parameters for card : " + card.toString());
        globalState.displayGlobalState();
        roundState.displayRoundState();
    }


    public AiGlobalState getGlobalState() {

        return globalState;
    }
    public AiRoundState getRoundState() {

        return roundState;
    }
    public CardTracker getCardTracker() {

        return cardTracker;
    }
    public GlobalCardPlayedDataHelper getPlayedDataHelper() {

        return playedDataHelper;
    }

    /**
     * Returns the global state's TrumpState, which is a different instance from the helper field
     * built in the constructor.
     */
    public TrumpState getTrumpState() {

        return getGlobalState().getTrumpState();
    }

    /**
     * Only the round-mine probability is forwarded; this throws NullPointerException if roundState
     * was left null by a caught error.
     */
    public void setRoundMineProbability(double d) {
        roundState.setWinningProbabilityFromRoundMine(d);
    }
}
