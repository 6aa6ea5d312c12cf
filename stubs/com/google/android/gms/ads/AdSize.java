// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize SMART_BANNER = new AdSize(-1, AUTO_HEIGHT);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 high here, unlike the SDK, which sizes the banner by width and screen.
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }

    public boolean isFluid() {
        return false;
    }

    public boolean isAutoHeight() {
        return height == AUTO_HEIGHT;
    }
}
