// Stand-in for the 2D engine's bitmap texture (BitmapTexture): reads the image's size from the
// opener's stream, so a missing file fails here as on a device. Nothing is uploaded.
package fb;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a_2 implements ab.a_2 {
    private final int width;
    private final int height;

    public a_2(ab.d_2 textureManager, ob.a_2 opener, ab.f_2 options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = opener.a()) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalStateException("Failed loading the texture's image", e);
        }
        width = Math.max(bounds.outWidth, 1);
        height = Math.max(bounds.outHeight, 1);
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
