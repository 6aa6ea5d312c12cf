// Stand-in for the 2D engine's round shape: a square of twice the radius. Nothing is drawn.
package ma;

public abstract class a_2 extends ia.b_2 {
    public a_2(float x, float y, float radius, ib.e_2 vertexBufferObjectManager) {
        super(x, y, 2 * radius, 2 * radius);
    }

    protected abstract void V0();
}
