// Stand-in for the 2D engine's sound factory (SoundFactory): opens the asset, so a missing file
// fails as on a device, and registers the sound with the manager.
package sfx;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SfxFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String basePath) {
        assetBasePath = basePath;
    }

    public static SfxSound create(SfxManager manager, Context context, String file) throws IOException {
        try (InputStream in = context.getAssets().open(assetBasePath + file)) {
            SfxSound sound = new SfxSound(manager);
            manager.add(sound);
            return sound;
        }
    }
}
