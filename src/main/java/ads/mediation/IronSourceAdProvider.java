/*
 * Serves banners and interstitials through the IronSource LevelPlay SDK behind the AdManager
 * interface; the rewarded, native and app-open methods do nothing. init stores the activity and
 * placement and then posts SDK setup to the UI thread: it sets the advertiser id as the user id
 * and starts the banner and interstitial units. Interstitial loading and showing go through
 * IronSource's static API, so the ad's state lives in the SDK. onResume installs the callback that
 * forwards interstitial events to the AdEventListener, and clearInterstitial sets a flag that
 * blocks showing. Banners need loadBanner to create the layout and insert it into banner_footer
 * before requestBannerAd loads it.
 */
package ads.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.logging.AppLogger;
import app.logging.Logging;

public class IronSourceAdProvider implements AdManager {

    private static final AppLogger log = Logging.getCombinedLogger();

    Activity activity;
    /**
     * Log tag for debug output, set to the class's simple name.
     */
    private String tag;
    {
        tag = IronSourceAdProvider.class.getSimpleName();
    }
    @Override
    public void init(final AdNetwork placement) {
        activity = AppContext.getActivity();
        this.placement = placement;
        // runOnUiThread runs this at once on the UI thread but posts it from any other thread. In
        // that case init returns before IronSource.init has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The advertiser id is logged and then used as the SDK user id.
                String userId = IronSource.getAdvertiserId(activity.getApplicationContext());
                log.debug(tag, "IronSource userid: " + userId);
                IronSource.setUserId(userId);

                IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL);
            }
        });
    }

    @Override
    public void showBanner() {
        // bannerFooter is only set when loadBanner created a banner, so before that this does
        // nothing and logs nothing.
        if (bannerFooter != null) {
            bannerFooter.setVisibility(View.VISIBLE);
            AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownBanner, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
        }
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
        // Destroys the banner through the SDK and then removes it from the footer. Neither field
        // is cleared, so loadBanner must run again before another requestBannerAd.
        if(null != levelPlayBanner){
            IronSource.destroyBanner(levelPlayBanner);
        }
        if(null != bannerFooter){
            bannerFooter.removeView(levelPlayBanner);
        }
    }

    @Override
    public boolean isInterstitialLoaded() {
        // A cleared interstitial is not reported as loaded.
        return !interstitialDisabled && IronSource.isInterstitialReady();
    }

    /**
     * Set by setInterstitialListener and read without a check in the interstitial callbacks, so it
     * must be set before interstitial events arrive.
     */
    AdEventListener listener;


    @Override
    public void loadAppOpenAd() {

    }

    @Override
    public void loadRewardedAd() {

    }

    @Override
    public boolean isRewardedLoaded() {
        return false;
    }

    /**
     * Starts false and becomes true in clearInterstitial; showInterstitial and
     * isInterstitialLoaded both check it.
     */
    boolean interstitialDisabled = false;

    BannerListener bannerListener;

    /**
     * Found in loadBanner only when createBanner returned a layout; it stays null otherwise.
     */
    private FrameLayout bannerFooter;

    @Override
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void setInterstitialListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRewardedListener(AdStateListener callback) {
    }

    AdNetwork placement;
    IronSourceBannerLayout levelPlayBanner;

    @Override
    public void loadBanner() {
        // If createBanner returns null, no view is added and bannerFooter keeps its previous
        // value.
        levelPlayBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        if (levelPlayBanner != null) {
            levelPlayBanner.setLevelPlayBannerListener(createBannerListener());
            bannerFooter = activity.findViewById(R.id.banner_footer);
            FrameLayout.LayoutParams bannerContainerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserted at index 0, so the banner is drawn beneath any children the footer already
            // has, and it fills the footer with MATCH_PARENT.
            bannerFooter.addView(levelPlayBanner, 0, bannerContainerParams);

        }
    }

    @Override
    public void requestBannerAd() {
                // Loads whatever loadBanner created, so loadBanner must run first.
                IronSource.loadBanner(levelPlayBanner);

    }

    @Override
    public void showInterstitial() {
        // After clearInterstitial, neither the SDK show nor the analytics event happens.
        if(interstitialDisabled){
            return;
        }
        IronSource.showInterstitial();
        AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownInterstitial, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
    }

    @Override
    public AdState getRewardedState() {
        return null;
    }

    @Override
    public void setNativeListener(NativeAdListener nativeListener) {

    }

    @Override
    public void loadInterstitial() {
        // Loads through the SDK whether or not interstitialDisabled is set. Results reach the
        // listener only if onResume has installed the callback.
        IronSource.loadInterstitial();
    }

    @Override
    public void clearInterstitial() {
        // Blocks showing, and nothing in this class resets it. Loading continues, but
        // isInterstitialLoaded returns false.
        interstitialDisabled = true;
    }

    @Override
    public void onResume() {
        // Installs a new interstitial callback on every resume, replacing the one the SDK held
        // before. Before the first onResume, interstitial events do not reach the AdEventListener.
        IronSource.setLevelPlayInterstitialListener(createInterstitialListener());
    }

    @Override
    public void onPause() {

    }

    /**
     * Forwards banner load success and failure to the BannerListener; clicks, screen presentation
     * and leaving the app are ignored.
     */
    LevelPlayBannerListener createBannerListener() {
        return new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                bannerListener.onBannerLoaded(placement);
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                bannerListener.onBannerFailedToLoad(placement);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }
        };
    }
     /**
      * Maps SDK events to the AdEventListener. A load failure is logged and becomes onAdFailed,
      * ready becomes onAdReady and closed becomes onAdLoaded; open, show, show-failure and click
      * events are ignored.
      */
     LevelPlayInterstitialListener createInterstitialListener() {
        return new LevelPlayInterstitialListener() {
            @Override
            public void onAdLoadFailed(IronSourceError error) {
                log.debug(tag, "Code: "+error.getErrorCode()+ "; " +
                        "Message: " +error.getErrorMessage());
                listener.onAdFailed(placement);
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                listener.onAdReady(placement);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                // As in the Facebook provider, closing the ad is reported through onAdLoaded.
                listener.onAdLoaded(placement);
            }
        };
    }

}
