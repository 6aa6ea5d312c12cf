/*
 * Two constants, GAME_OVER and SET_OVER, telling kinds of game end apart.
 */
package ads.mediation;

public enum GameEndType {
    GAME_OVER, SET_OVER
}
