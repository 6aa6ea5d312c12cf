package app.game;

/**
 * The way a button slides in or out.
 */
public enum TransitionDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
