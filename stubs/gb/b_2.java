// Stand-in for the 2D engine's texture region (ITextureRegion).
package gb;

public interface b_2 {
    ab.a_2 getTexture();

    float getWidth();

    float getHeight();
}
