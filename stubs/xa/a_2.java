// Stand-in for the 2D engine's font (Font): a size and a texture; glyphs are measured from the
// size, nothing is rendered.
package xa;

public class a_2 implements e_2 {
    private final ab.a_2 texture;
    final float size;

    a_2(ab.a_2 texture, float size) {
        this.texture = texture;
        this.size = size;
    }

    public void n() {
    }

    public float b() {
        return size;
    }

    public float h() {
        return size;
    }

    public float i() {
        return 0;
    }

    public ab.a_2 a() {
        return texture;
    }
}
