/*
 * Names which single-hand rule a hand met, as SingleHandStrategies records.
 */
package app.ai;

public enum SingleHandType {
    NONE,
    SET_SINGLE,
    SINGLE_HAND_CONFIRM,
    SINGLE_HAND_STRATEGY1,
    SINGLE_HAND_STRATEGY2,
    SINGLE_HAND_STRATEGY3,
    SINGLE_HAND_STRATEGY4
}
