package statemachine;

/**
 * Switches the current state: the old one exits, the new one enters.
 */
public interface StateMachine {
    enum StateType { JOIN_STATE, BIDDING_STATE, GAME_PLAY_STATE }

    void changeState(StateType state);
}
