package color;

/**
 * The game's palette on the engine colour. Text on the classic theme is dark and on the default
 * theme light; titles, panels and highlights follow the same split.
 */
public class Color extends yb.a_2 {
    public static final Color DARK = new Color(0.1f, 0.1f, 0.1f);
    public static final Color LIGHT = new Color(1f, 1f, 1f);
    public static final Color THEME_CLASSIC = DARK;
    public static final Color THEME_DEFAULT = LIGHT;
    public static final Color CLASSIC_TITLE_COLOR = DARK;
    public static final Color TITLE_COLOR = LIGHT;
    public static final Color THEME_LABEL = LIGHT;
    public static final Color ACTIVE_TITLE = new Color(1f, 0.85f, 0.2f);
    public static final Color HIGHLIGHT = new Color(1f, 0.92f, 0f);
    public static final Color CONTENT_BACKGROUND = new Color(0.05f, 0.25f, 0.35f, 0.9f);
    public static final Color PANEL_BACKGROUND = new Color(0f, 0f, 0f, 0.4f);

    public Color(float red, float green, float blue) {
        super(red, green, blue);
    }

    public Color(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
    }
}
