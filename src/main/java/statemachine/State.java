package statemachine;

import com.solsalia.cardgame29.multiplayer.MultiplayerState;

/**
 * One phase of an online game (join, bidding, play), host or client side.
 */
public interface State {
    void enter(MultiplayerState state, StateMachine stateMachine, StateContext context);

    void exit();

    void peerJoined(int playerId, boolean isHost, byte[] info);

    void peerLeft(int playerId, boolean isHost);
}
