// Stand-in for Google Mobile Ads' NativeAd: native loads answer no-fill, so no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
