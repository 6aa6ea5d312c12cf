// Stand-in for the 2D engine's sprite (Sprite): a shape the size of its texture region. Nothing is
// drawn.
package na;

public class b_2 extends ia.b_2 {
    public b_2(float x, float y, gb.b_2 region, ib.e_2 vertexBufferObjectManager) {
        super(x, y, region.getWidth(), region.getHeight());
    }
}
