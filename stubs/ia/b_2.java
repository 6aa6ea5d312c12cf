// Stand-in for the 2D engine's rectangular shape base (RectangularShape): size, hit test and the
// touch-area callback. Nothing is drawn.
package ia;

public abstract class b_2 extends ga.a_2 implements ka.c_2 {
    private float width;
    private float height;

    protected b_2(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
        super.L0(width / 2, height / 2);
    }

    public float a1() {
        return width;
    }

    public float getWidth() {
        return a1();
    }

    public float Y0() {
        return height;
    }

    public float getHeight() {
        return Y0();
    }

    public float b1() {
        return width * y0();
    }

    public float Z0() {
        return height * getScaleY();
    }

    public void f1(float width) {
        this.width = width;
    }

    public void setWidth(float width) {
        f1(width);
    }

    protected final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Whether the scene point lies inside the shape's bounds. */
    public boolean K(float x, float y) {
        float[] local = convertSceneToLocalCoordinates(x, y);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    public boolean e(ua.a_2 event, float localX, float localY) {
        return false;
    }
}
