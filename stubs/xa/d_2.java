// Stand-in for the 2D engine's font utilities (FontUtils).
package xa;

public class d_2 {
    /** The text's width: half the font size per character. */
    public static float a(e_2 font, CharSequence text) {
        return text.length() * ((a_2) font).size * 0.5f;
    }
}
