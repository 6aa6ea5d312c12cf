// Stand-in for the 2D engine's rectangle (Rectangle). Nothing is drawn.
package ia;

public class c_2 extends b_2 {
    public c_2(float x, float y, float width, float height, ib.e_2 vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
