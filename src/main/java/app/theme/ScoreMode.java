package app.theme;

/**
 * The table's look. DUMMY_THEME is the stored default until a theme is chosen.
 */
public enum ScoreMode {
    CLASSIC, MODERN, DUMMY_THEME
}
