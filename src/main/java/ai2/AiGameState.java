/*
 * Bundles the whole-game and per-round state of one AI seat, both built for the same owner;
 * displayCardState prints blank lines, logs the given card, then dumps both states.
 */
package ai2;

import app.cards.Card;
import galdano.AiLogger;
import galdano.LogLevel;

public class AiGameState {
    GlobalState globalState;
    RoundState roundState;

    AiPlayer owner;
    boolean debugEnabled = true;

    AiGameState(AiPlayer owner) {
        this.owner = owner;
        this.globalState = new GlobalState(this.owner);
        this.roundState = new RoundState(this.owner);
    }

    void displayCardState(Card card) {
        System.out.println("\n\n");
        AiLogger.logIfEnabled("aiGamestate", this.debugEnabled, LogLevel.DEBUG, owner.seat.toString(), "\n\n Display parameters for card : " + card.toString());
        this.globalState.displayGlobalState();
        this.roundState.displayRoundState();
    }

}
