/*
 * Shows banners through the InMobi SDK behind the AdManager interface; the interstitial, rewarded,
 * native and app-open methods return defaults or do nothing, though showInterstitial still logs an
 * analytics event. init starts the SDK asynchronously with a consent object, and its completion
 * callback releases a one-shot latch whether or not setup succeeded. loadBanner builds the banner,
 * connects its load callbacks to the BannerListener, sizes it to 50dp pinned to the bottom, and
 * adds it to banner_container. requestBannerAd waits on the latch on a background thread and then
 * loads the banner on the UI thread. destroyBanner detaches, destroys and clears the banner.
 */
package ads.mediation;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.logging.AppLogger;
import app.logging.Logging;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiAdProvider implements AdManager {
    /**
     * Set in init and used for view lookups and density, so init must run before any banner call.
     */
    Activity activity;
    private static final AppLogger log = Logging.getLogger();

    @Override
    public void init(AdNetwork placement) {
        this.placement = placement;
        activity = AppContext.getActivity();
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        // A consent object with gdpr_consent_available set to false is sent to the SDK.
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", false);
        } catch (JSONException e) {
            // A JSONException is only printed, and init goes on with whatever the object holds.
            e.printStackTrace();
        }

        String accountIdkey = "YOUR_INMOBI_ACCOUNT_ID";
        InMobiSdk.init(activity, accountIdkey, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (null != error) {
                    log.debug("InMobiSdk", "InMobi SDK Initialization failed: " + error.getMessage());
                } else {
                    log.debug("InMobiSdk", "InMobi SDK Initialization Success");
                }
                // Counts down on both success and failure, so a waiting requestBannerAd is
                // released either way and may load a banner after a failed setup.
                initLatch.countDown();
            }
        });
    }

    @Override
    public void showBanner() {
        // Before loadBanner or after destroyBanner the banner is null, so nothing is shown and no
        // analytics event is logged.
        if (inMobiBanner != null) {
            inMobiBanner.setVisibility(View.VISIBLE);
            AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownBanner, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
        }
    }

    @Override
    public void showAppOpenAd(Activity activity) {

    }

    @Override
    public void loadNativeAds() {

    }

    @Override
    public void setNativeListener(NativeAdListener nativeListener) {
    }

    @Override
    public void showRewarded() {

    }

    @Override
    public void destroyBanner() {
        // Detaches the banner from its container before destroying it. Nulling the field makes
        // showBanner and a pending requestBannerAd skip it.
        RelativeLayout adcontainer = (RelativeLayout) activity.findViewById(R.id.banner_container);
        if (adcontainer != null) {
            adcontainer.removeView(inMobiBanner);
        }
        if (null != inMobiBanner) {
            inMobiBanner.destroy();
            inMobiBanner = null;
        }
    }

    @Override
    public boolean isInterstitialLoaded() {
        return false;
    }

    @Override
    public AdState getRewardedState() {
        return null;
    }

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

    AdStateListener callback;

    @Override
    public void loadInterstitial() {

    }

    @Override
    public void clearInterstitial() {

    }

    @Override
    public void setInterstitialListener(AdEventListener listener) {
        this.listener = listener;
    }

    BannerListener bannerListener;

    @Override
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void setRewardedListener(AdStateListener callback) {
        this.callback = callback;
    }

    /**
     * Starts at one and reaches zero only through init's completion callback; once at zero, every
     * later await returns at once. If init never runs, the background wait in requestBannerAd
     * never ends.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Set by init; used as the key in banner callbacks and analytics events.
     */
    AdNetwork placement;
    private InMobiBanner inMobiBanner;

    @Override
    public void loadBanner() {
        // Each call builds a new banner and adds it to banner_container. A previous banner stays
        // there unless destroyBanner ran first.
        inMobiBanner = new InMobiBanner(activity, 1586763876863L);
        RelativeLayout adcontainer = (RelativeLayout) activity.findViewById(R.id.banner_container);
        inMobiBanner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        inMobiBanner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                log.debug("InMobiSdk", "onAdLoadSucceeded");
                // bannerListener must be set through setBannerListener before the load completes,
                // because it is read here without a check.
                bannerListener.onBannerLoaded(placement);

            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                bannerListener.onBannerFailedToLoad(placement);
                log.debug("InMobiSdk", "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
            }

            // The remaining banner events are only logged and not forwarded.
            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                log.debug("InMobiSdk", "onAdClicked");
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                super.onAdDisplayed(inMobiBanner);
                log.debug("InMobiSdk", "onAdDisplayed");
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                super.onAdDismissed(inMobiBanner);
                log.debug("InMobiSdk", "onAdDismissed");
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiBanner, map);
                log.debug("InMobiSdk", "onRewardsUnlocked");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                super.onUserLeftApplication(inMobiBanner);
                log.debug("InMobiSdk", "onUserLeftApplication");
            }
        });
        // Configure the banner
        configureBannerLayout();

        // The cast and the RelativeLayout.LayoutParams set in configureBannerLayout both assume
        // banner_container is a RelativeLayout.
        adcontainer.addView(inMobiBanner);
    }

    private void configureBannerLayout() {

        // For example, 50dp at density 2.625 gives 131.25, which dpToPx rounds to 131 pixels.
        int heightInDp = 50;
        int heightInPx = dpToPx(heightInDp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                heightInPx);
        // Pins the banner to the bottom of the container and centers it horizontally, with the
        // full parent width.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        inMobiBanner.setLayoutParams(lp);
        // Passes 120 to the SDK as the banner's automatic refresh interval.
        inMobiBanner.setRefreshInterval(120);
    }

    /**
     * Multiplies dp by the display density and rounds to the nearest pixel; at density 2.0, 50dp
     * becomes 100 pixels.
     */
    private int dpToPx(int dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        float pixels = dp * scale;
        return Math.round(pixels);
    }


    @Override
    public void requestBannerAd() {
        // Waits for SDK initialization off the UI thread, then loads the banner
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // If the thread is interrupted, the wait ends early and onPostExecute still
                    // tries the load.
                    initLatch.await();
                } catch (InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Needs loadBanner to have created inMobiBanner before this runs; a banner
                // destroyed meanwhile is not loaded.
                if (inMobiBanner != null) {
                    inMobiBanner.load();
                }
            }
        }.execute();
    }

    @Override
    public void showInterstitial() {
        // Only logs the analytics event; no SDK call is made here.
        AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownInterstitial, AnalyticsLogger.EventParam.AdProvider.name(), placement.name());
    }

    @Override
    public void disableNativeAds() {
        AdManagerUtils.release(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
