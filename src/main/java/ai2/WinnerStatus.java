package ai2;

/**
 * Which single-hand case was found; NONE until one is recorded.
 */
public enum WinnerStatus {
    NONE,
    SET_SINGLE, //no unseen card beats any card in hand
    SINGLE_HAND_CONFIRM, //no risky card in hand
    SINGLE_HAND_STRATEGY1,
    SINGLE_HAND_STRATEGY2,
    SINGLE_HAND_STRATEGY3,
    SINGLE_HAND_STRATEGY4

}
