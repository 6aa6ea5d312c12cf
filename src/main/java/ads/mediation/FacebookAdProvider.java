/*
 * Serves banners and interstitials through the Facebook Audience Network SDK behind the AdManager
 * interface; the rewarded, native and app-open methods do nothing here. init stores the placement
 * and the current activity and starts the SDK, so it must run before any other call. Banners need
 * loadBanner, which creates the view and adds it to banner_container, before requestBannerAd or
 * showBanner. Interstitials need onResume, which creates the ad object, before loadInterstitial.
 * SDK callbacks are turned into AdEventListener and BannerListener calls keyed by the stored
 * placement, and exceptions from load calls are reported to the same listeners as failures.
 */
package ads.mediation;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.logging.AppLogger;
import app.logging.Logging;

public class FacebookAdProvider implements AdManager {



    private static final AppLogger log = Logging.getLogger();
    private Activity activity;
    private AdView bannerView;
    /**
     * Placement id passed to the AdView constructor in loadBanner.
     */
    private String bannerPlacementId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    /**
     * Placement id used for the InterstitialAd that each onResume creates.
     */
    private String interstitialPlacementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Replaced on every onResume and set to null by clearInterstitial; loadInterstitial,
     * showInterstitial and isInterstitialLoaded all read it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by init; every listener callback and analytics event uses it as the placement key.
     */
    private AdNetwork placement;

    @Override
    public void init(AdNetwork placement) {
        this.placement = placement;
        activity = AppContext.getActivity();
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void showBanner() {
        // Assumes loadBanner has already created bannerView; this only makes the view visible and
        // logs the shown event.
        bannerView.setVisibility(View.VISIBLE);
        AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownBanner, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
    }

    @Override
    public void showAppOpenAd(Activity activity) {

    }

    @Override
    public void disableNativeAds() {
        AdManagerUtils.release(this);
    }

    @Override
    public void loadNativeAds() {

    }

    @Override
    public void showRewarded() {

    }

    @Override
    public void destroyBanner() {
        // The field still holds the destroyed view, and the view stays in its container; a later
        // loadBanner replaces the field with a new view.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isInterstitialLoaded() {
        // False when no ad object exists, which is the case before the first onResume and after
        // clearInterstitial.
        return interstitialAd == null ? false : interstitialAd.isAdLoaded();
    }

    @Override
    public void loadInterstitial() {
        // Any exception here is logged and reported as onAdFailed for the placement. This includes
        // the one raised when interstitialAd is null after clearInterstitial.
        try{
            // Registers the test device again on every load attempt.
            AdSettings.addTestDevice(testDeviceId);
            // Load the interstitial ad
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(createInterstitialListener())
                            .build());
        }catch (Exception e){
            log.exception("FacebookSdk", "FB interstitial ad fetch failed: " +
                    e.getMessage(), e);
            // stateListener must have been set through setInterstitialListener before a load is
            // attempted, because it is read here and in the SDK callbacks.
            stateListener.onAdFailed(placement);
        }

    }

    @Override
    public void clearInterstitial() {
        if (interstitialAd != null) {
            // The ad is destroyed and then nulled. After this, isInterstitialLoaded returns false
            // and showInterstitial skips until onResume creates a new object.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadRewardedAd() {

    }

    @Override
    public boolean isRewardedLoaded() {
        return false;
    }

    @Override
    public void loadAppOpenAd() {

    }

    @Override
    public void setNativeListener(NativeAdListener nativeListener) {
    }

    AdEventListener stateListener;

    @Override
    public void setInterstitialListener(AdEventListener listener) {
        this.stateListener = listener;
    }

    /**
     * Set by setBannerListener and read in the banner callbacks and the requestBannerAd catch
     * block, so it must be set before requestBannerAd.
     */
    BannerListener bannerListener;

    @Override
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    AdStateListener callback;

    @Override
    public void setRewardedListener(AdStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void loadBanner() {
        // Instantiate an AdView object.
        bannerView = new AdView(activity, bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        // activity comes from init, and the layout must contain a RelativeLayout with id
        // banner_container. Each call adds another AdView; an earlier one is not removed here.
        RelativeLayout bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.addView(bannerView);

    }

    @Override
    public void requestBannerAd() {
        try{
            // If bannerView is null because loadBanner never ran, the exception is caught and
            // reported as a banner load failure.
            bannerView.loadAd(bannerView.buildLoadAdConfig()
                    .withAdListener(createBannerListener()).build());
        }catch(Exception e){
            bannerListener.onBannerFailedToLoad(placement);
        }

    }

    @Override
    public void showInterstitial() {
        if (interstitialAd != null) {
            // The analytics event is logged after show is called on any existing ad object.
            interstitialAd.show();
            AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownInterstitial, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
        }
    }

    @Override
    public AdState getRewardedState() {
        return null;
    }

    /**
     * Maps SDK events to the AdEventListener. A load becomes onAdReady, an error becomes
     * onAdFailed and dismissal becomes onAdLoaded; display, click and impression events are only
     * logged.
     */
    private InterstitialAdListener createInterstitialListener() {
        return new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                log.debug("FacebookSdk", "Interstitial Ad displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                log.debug("FacebookSdk", "Interstitial dismissed");
                // Closing the ad is reported as onAdLoaded, while a freshly loaded ad arrives
                // through onAdReady.
                stateListener.onAdLoaded(placement);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                log.debug("FacebookSdk", "Interstitial Error: " + adError.getErrorMessage());
                stateListener.onAdFailed(placement);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                log.debug("FacebookSdk", "Interstitial Ad loaded");
                stateListener.onAdReady(placement);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                log.debug("FacebookSdk", "Interstitial Ad clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                log.debug("FacebookSdk", "Interstitial Impression logged");
            }
        };
    }

    /**
     * Forwards a banner load to onBannerLoaded and an error to onBannerFailedToLoad; clicks and
     * impressions are only logged.
     */
    private AdListener createBannerListener() {
        return new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                log.debug("FacebookSdk", "Banner Error: " + adError.getErrorMessage());
                bannerListener.onBannerFailedToLoad(placement);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                log.debug("FacebookSdk", "Banner Ad loaded");
                bannerListener.onBannerLoaded(placement);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                log.debug("FacebookSdk", "Banner Ad clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                log.debug("FacebookSdk", "Banner Impression logged");
            }
        };
    }



    @Override
    public void onResume() {
        // Each resume swaps in a new, unloaded ad object, so loadInterstitial must follow before
        // isInterstitialLoaded can return true. It relies on init having set activity.
        interstitialAd = new InterstitialAd(activity, interstitialPlacementId);
    }

    @Override
    public void onPause() {

    }
    /**
     * Passed to AdSettings.addTestDevice before every interstitial load.
     */
    final String testDeviceId = "YOUR_TEST_DEVICE_HASH";
}
