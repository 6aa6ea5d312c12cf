// Stand-in for the 2D engine's colour (Color): red, green, blue and alpha from 0 to 1.
package yb;

public class a_2 {
    public static final a_2 WHITE = new a_2(1, 1, 1);
    public static final a_2 BLACK = new a_2(0, 0, 0);
    public static final a_2 TRANSPARENT = new a_2(0, 0, 0, 0);
    public static final a_2 g = WHITE;
    public static final a_2 h = BLACK;
    public static final a_2 i = new a_2(1, 0.8f, 0);
    public static final a_2 j = new a_2(0.2f, 0.7f, 0.3f);
    public static final a_2 o = new a_2(0.15f, 0.15f, 0.2f);

    /**
     * The channels are final, unlike the engine's Color, whose setters change a colour in place.
     */
    private final float red, green, blue, alpha;

    public a_2(float red, float green, float blue) {
        this(red, green, blue, 1);
    }

    public a_2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** A colour from 0..255 values. */
    public static a_2 l(int red, int green, int blue) {
        return new a_2(red / 255f, green / 255f, blue / 255f);
    }

    public static a_2 rgb(int red, int green, int blue) {
        return l(red, green, blue);
    }

    public static a_2 argb(int alpha, int red, int green, int blue) {
        return new a_2(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }
}
