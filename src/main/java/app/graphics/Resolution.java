/*
 * Holds a width and height in pixels, fixed once built.
 */
package app.graphics;

/**
 * A screen size in pixels.
 */
public class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Width comes first, so width 1080 and height 1920 print as 1080x1920.
        return width + "x" + height;
    }
}
