// Stand-in for the 2D engine's tiled texture region (ITiledTextureRegion): its size is one tile's.
package gb;

public interface c_2 extends b_2 {
    int getTileCount();
}
