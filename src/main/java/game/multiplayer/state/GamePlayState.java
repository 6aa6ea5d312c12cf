package game.multiplayer.state;

import app.cards.Card;
import statemachine.State;

/**
 * A seat's play of the hand.
 */
public interface GamePlayState extends State {
    void startNewSet();

    void startNewGame();

    void showTrump();

    void setCardMove(Card card);
}
