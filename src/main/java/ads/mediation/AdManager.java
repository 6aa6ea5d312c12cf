/*
 * Declares what a mediation layer needs to drive ads: per-format listener setters, loading and
 * showing of interstitial, rewarded, native, app-open and banner ads, load-state queries, and
 * pause and resume hooks.
 */
package ads.mediation;

import android.app.Activity;

/**
 * Controls the ads being displayed.
 */
public interface AdManager {

    void disableNativeAds();

    void setBannerListener(BannerListener listener);

    void setRewardedListener(AdStateListener listener);

    boolean isInterstitialLoaded();

    boolean isRewardedLoaded();

    AdState getRewardedState();

    void showRewarded();

    void showAppOpenAd(Activity activity);

    void loadNativeAds();

    /**
     * In AdMobAdManager, init captures the current activity and remote settings that the later
     * load and show calls read.
     */
    void init(AdNetwork network);

    void showBanner();

    void setNativeListener(NativeAdListener nativeAdListener);

    void destroyBanner();

    void onPause();

    void setInterstitialListener(AdEventListener interstitialListener);

    void loadAppOpenAd();

    void loadRewardedAd();

    void loadBanner();

    void requestBannerAd();

    void onResume();

    void showInterstitial();

    void loadInterstitial();

    void clearInterstitial();
}
