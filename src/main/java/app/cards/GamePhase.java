/*
 * Names the stages of a game, from players joining through bidding, trump setting and play to game
 * over.
 */
package app.cards;

public enum GamePhase {
    JOINING, BIDDING, TRUMPSET, DOUBLE_REDOUBLE_CHECK, SINGLE_HAND_CHECK, GAMEPLAY, GAME_OVER
}
