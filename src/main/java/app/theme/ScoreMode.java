package app.theme;

/**
 * The table's look: CLASSIC or MODERN. DUMMY_THEME stands for a theme not chosen yet.
 */
public enum ScoreMode {
    CLASSIC,
    MODERN,
    DUMMY_THEME
}
