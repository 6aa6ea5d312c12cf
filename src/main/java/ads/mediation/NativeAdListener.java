package ads.mediation;

/** Hands a loaded native ad from an ad network to NativeAdController. */
public interface NativeAdListener {
    void onNativeAdLoaded(Object nativeAd);
}
