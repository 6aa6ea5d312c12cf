package app.game.presenter;

/**
 * Model of the splash scene; the splash shows fixed images and holds no state.
 */
public class SplashModel {
}
