/*
 * Names the three states the app can be in: the menu screen, offline play, or multiplayer.
 */
package app.game.session;

public enum GameMode {
    MENU_SCREEN,
    OFFLINE,
    MULTIPLAYER
}
