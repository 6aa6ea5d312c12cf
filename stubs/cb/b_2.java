// Stand-in for the 2D engine's atlas region factory (BitmapTextureAtlasTextureRegionFactory):
// opens the asset, so a missing file fails as on a device, and cuts the atlas into tiles.
package cb;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    private static String assetBasePath = "";

    public static void e(String basePath) {
        assetBasePath = basePath;
    }

    public static gb.c_2 a(a_2 atlas, Context context, String file, int x, int y, int columns, int rows) {
        try (InputStream in = context.getAssets().open(assetBasePath + file)) {
            return new gb.a_2(atlas, atlas.getWidth() / columns, atlas.getHeight() / rows, columns * rows);
        } catch (IOException e) {
            throw new IllegalStateException("Failed loading the tiled texture " + assetBasePath + file, e);
        }
    }
}
