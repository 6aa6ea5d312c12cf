/*
 * Turns hex color strings and string resources into Color objects and keeps one Color per packed
 * color key in a SparseArray, so repeated requests return the instance stored first. parseHex
 * decodes the digits and passes the components to getRgbColor or getArgbColor, which build the key
 * and fill the cache. getInstance creates the single instance on first use.
 */
package app.graphics;

import android.util.SparseArray;

import com.solsalia.cardgame29.CardGame29Application;

import color.Color;

public class ColorCache {
    private static ColorCache instance;
    private SparseArray colors;

    private ColorCache() {
        colors = new SparseArray();
    }

    public static ColorCache getInstance() {
        if (instance == null) {
            instance = new ColorCache();
        }
        return instance;
    }

    /**
     * Accepts 3, 6 or 8 hex digits after an optional leading '#'; other lengths throw, and a
     * non-hex digit makes Integer.valueOf throw NumberFormatException.
     */
    public Color parseHex(String hex) {

        if (hex == null)
          return null;

        if (hex.length() < 3)  {
            throw new RuntimeException("Invalid color code :" + hex);
        }

        String colorCode = hex.startsWith("#") ? hex.substring(1) : hex;
        if (colorCode.length() == 3) {
            // The short form doubles each digit: "f0a" gives "ff", "00" and "aa", that is 255, 0
            // and 170.
            int v1 = Integer.valueOf(colorCode.substring(0, 1) + colorCode.substring(0, 1), 16);
            int v2 = Integer.valueOf(colorCode.substring(1, 2) + colorCode.substring(1, 2), 16);
            int v3 = Integer.valueOf(colorCode.substring(2, 3) + colorCode.substring(2, 3), 16);
            return getRgbColor(v1, v2, v3);
        } else if (colorCode.length() == 6) {
            int v1 = Integer.valueOf(colorCode.substring(0, 2), 16);
            int v2 = Integer.valueOf(colorCode.substring(2, 4), 16);
            int v3 = Integer.valueOf(colorCode.substring(4, 6), 16);

            return getRgbColor(v1, v2, v3);
        } else if (colorCode.length() == 8) {

            // Eight digits are read alpha first, so "80FF0000" has alpha 128 and red 255; an alpha
            // of 255 goes to the opaque cache instead.
            int alpha = Integer.valueOf(colorCode.substring(0, 2), 16);
            int v1 = Integer.valueOf(colorCode.substring(2, 4), 16);
            int v2 = Integer.valueOf(colorCode.substring(4, 6), 16);
            int v3 = Integer.valueOf(colorCode.substring(6, 8), 16);
            if (alpha == 255) {
                return getRgbColor(v1, v2, v3);

            }
            float alphaValue = alpha / 255.0f;
            return getArgbColor(v1, v2, v3, alphaValue);
        } else {
            throw new RuntimeException("Invalid color code :" + hex);
        }

    }

    public Color fromResource(int stringId) {
        String strColor = CardGame29Application.getInstance().getResources().getString(stringId);
        return parseHex(strColor);
    }

    public Color getRgbColor(int r, int g, int b) {
        // The opaque key is 0xRRGGBB, so its top byte is always zero.
        int colorCode = (r << 16) | (g << 8) | b;
        Color color = new Color(r / 255f, g / 255f, b / 255f);
        if (colors.get(colorCode) == null) {
            colors.put(colorCode, color);
        }
        return (Color) colors.get(colorCode);
    }

    /**
     * Alpha is kept to hundredths in the key: 128/255 (about 0.502) gives (50 + 1) << 24, and
     * 129/255 (about 0.506) gives the same key, so both return the Color cached first.
     */
    public Color getArgbColor(int r, int g, int b, float a) {
        if (a > 1f || a < 0f) {
            throw new RuntimeException("Invalid alpha value, should be > 0 and < 1");
        }

        // Alpha goes in the top byte, offset by one so it never matches an opaque key.
        int colorCode = (((int) (a * 100) + 1) << 24) | (r << 16) | (g << 8) | b;
        if (colors.get(colorCode) == null) {
            colors.put(colorCode, new Color(r / 255f, g / 255f, b / 255f, a));
        }
        return (Color) colors.get(colorCode);
    }
}
