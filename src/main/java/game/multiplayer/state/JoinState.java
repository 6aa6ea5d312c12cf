package game.multiplayer.state;

import callbacks.StateListener;
import callbacks.TurnListener;
import com.solsalia.cardgame29.payloads.UserProfile;
import statemachine.State;

/**
 * A seat's lobby: ask the host to join the game, then for a seat.
 */
public interface JoinState extends State {
    void requestToJoinGame(StateListener stateListener);

    void requestToJoinSeat(UserProfile profile, int index, TurnListener turnListener);
}
