package app.scene;

/** The two scenes SceneManager holds: the splash while loading, then the game table. */
public enum SceneType {
    Splash,
    GamePlay
}
