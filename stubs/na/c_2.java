// Stand-in for the 2D engine's tiled sprite (TiledSprite): a sprite one tile in size that keeps
// its current tile index. Nothing is drawn.
package na;

public class c_2 extends b_2 {
    private int tileIndex;
    private boolean touchable = true;

    public c_2(float x, float y, gb.c_2 region, ib.e_2 vertexBufferObjectManager) {
        super(x, y, region, vertexBufferObjectManager);
    }

    public void p1(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    public void setTileIndex(int tileIndex) {
        p1(tileIndex);
    }

    public int l1() {
        return tileIndex;
    }

    public int getTileIndex() {
        return l1();
    }

    /**
     * The engine's touchable flag. The scene gives touches to its registered areas whatever it
     * says (the seat holders that clear it still take taps), so it is only kept.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
