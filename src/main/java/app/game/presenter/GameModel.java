package app.game.presenter;

/**
 * Model of the game table scene, kept by its TablePresenter; the table reads its state from the
 * game round instead.
 */
public class GameModel {
}
