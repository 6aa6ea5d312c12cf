// Stand-in for the 2D engine's texture regions (TextureRegion, TiledTextureRegion): a texture cut
// into tiles of one size; a plain region is one tile.
package gb;

public class a_2 implements c_2 {
    private final ab.a_2 texture;
    private final float width;
    private final float height;
    private final int tileCount;

    public a_2(ab.a_2 texture, float width, float height, int tileCount) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.tileCount = tileCount;
    }

    public ab.a_2 getTexture() {
        return texture;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getTileCount() {
        return tileCount;
    }
}
