// Stand-in for IronSource LevelPlay's ISBannerSize.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
