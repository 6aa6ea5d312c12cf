/*
 * Labels a UiTask so that removeTask can check it is removing the kind of task it expects.
 */
package app.multiplayer;

public enum TaskType {
    INSTANT_REMOVE_DO_NOT_CARE,
    CARD_MOVE,
    ROUND_OVER
}
