// Stand-in for the 2D engine's texture (ITexture): a size; loading uploads nothing.
package ab;

public interface a_2 {
    void load();

    int getWidth();

    int getHeight();
}
