// Stand-in for the 2D engine's font factory (FontFactory): opens the font asset, so a missing file
// fails as on a device, and keeps the size.
package xa;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    public static a_2 a(c_2 fontManager, ab.a_2 texture, AssetManager assets, String path, float size, boolean antiAlias, int color) {
        try (InputStream in = assets.open(path)) {
            return new a_2(texture, size);
        } catch (IOException e) {
            throw new RuntimeException("Font asset not found " + path, e);
        }
    }
}
