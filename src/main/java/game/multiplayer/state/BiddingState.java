/*
 * The bidding phase of an online game as a state-machine state. It starts sets and games, places
 * bids, and sets doubles and redoubles. It also handles single-hand requests and checks, and the
 * choice of trump.
 */
package game.multiplayer.state;

import app.cards.Trump;
import callbacks.VisibilityListener;
import com.solsalia.cardgame29.multiplayer.apis.Bid;
import statemachine.State;

/**
 * A seat's bidding: bids, trump, double and redouble, single hand.
 */
public interface BiddingState extends State {
    void startNewSet();

    void startNewGame();

    void placeBid(Bid bid);

    void setDouble(boolean set);

    void setRedouble(boolean set);

    void requestSingleHand(boolean play, VisibilityListener listener);

    void checkSingleHand();

    void selectTrump(Trump trump);
}
