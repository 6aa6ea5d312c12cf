// Stand-in for the 2D engine's bitmap texture atlas (BitmapTextureAtlas): a size; loading uploads
// nothing.
package cb;

public class a_2 implements ab.a_2 {
    private final int width;
    private final int height;

    public a_2(ab.d_2 textureManager, int width, int height, ab.f_2 options) {
        this.width = width;
        this.height = height;
    }

    public void load() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
