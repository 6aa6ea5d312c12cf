// Stand-in for the 2D engine's camera (Camera): the scene rectangle shown on the view.
package aa;

public class a_2 {
    private final float x, y, width, height;

    public a_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The scene point under a view point, for a view of the given size. */
    public float[] toScene(float viewX, float viewY, int viewWidth, int viewHeight) {
        return new float[]{x + (viewWidth > 0 ? viewX * width / viewWidth : viewX), y + (viewHeight > 0 ? viewY * height / viewHeight : viewY)};
    }

    /** The width. */
    public float b() {
        return width;
    }

    /** The height. */
    public float a() {
        return height;
    }
}
