// Stand-in for the 2D engine's texture region factory (TextureRegionFactory).
package gb;

public class e_2 {
    /** A region covering the whole texture. */
    public static b_2 d(ab.a_2 texture) {
        return new a_2(texture, texture.getWidth(), texture.getHeight(), 1);
    }
}
