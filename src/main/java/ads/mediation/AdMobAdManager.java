/*
 * Drives Google Mobile Ads formats for one activity. init records the network, captures the
 * current activity and pulls banner, interstitial and native settings from remote config; those
 * fields then decide which unit IDs and sizes later loads use. Each format keeps its own ad object
 * and flag fields, which SDK load callbacks fill and show or dismiss callbacks clear; the same
 * callbacks forward outcomes to that format's listener and log analytics events. Rewarded and
 * app-open ads reload themselves after being dismissed or failing to show, while interstitials
 * load again only when loadInterstitial is called. Banners are built by loadBanner, fetched by
 * requestBannerAd and watched by a layout listener that reports oversized placement to Crashlytics
 * and can move the container down. Listeners and init must be in place before the matching load or
 * show, because callbacks call listeners without null checks.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.controller.ads.AdMobHeightExceedsLimiitBottomException;
import com.solsalia.cardgame29.controller.ads.AdmobHeightExceedsLimitTopException;

import app.crypto.AnalyticsLogger;
import app.crypto.DeviceInfo;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

/**
 * This class controls the ads being displayed.
 */
public class AdMobAdManager implements AdManager {

    /**
     * The unit IDs are static, so every instance of this class loads from the same units.
     */
    private static String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static String rewardedUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    private static String nativeUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    private static String appOpenUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * Called from the banner load callbacks and from requestBannerAd's catch block, so it must be
     * set before loadBanner and requestBannerAd run.
     */
    BannerListener bannerListener;
    AdNetwork network;

    /**
     * Captured once in init and used for showing ads, looking up the banner container and reading
     * remote config. The layout listener instead asks AppContext for the current activity on each
     * event.
     */
    Activity activity;
    /**
     * Set only between a successful load and a dismissal, a show failure or clearInterstitial;
     * showInterstitial does nothing while it is null.
     */
    InterstitialAd interstitialAd = null;
    AdView bannerView = null;
    AdStateListener rewardedListener;

    private static String adaptiveBannerUnitId = "YOUR_ADAPTIVE_BANNER_AD_UNIT_ID";

    private NativeAdListener nativeListener;

    AdEventListener interstitialListener;

    private RewardedAd rewardedAd = null;
    /**
     * These defaults apply only until init runs loadRemoteConfig, which overwrites every one of
     * them.
     */
    private boolean adaptiveBannerEnabled = false;
    private boolean legacyBannerEnabled = false;

    /**
     * Fraction of the root view height that the banner container may occupy, measured up from the
     * bottom. At 0.11 with a 2000 px root, the limit is 220 px.
     */
    private double maxBannerHeightRatio = 0.11;

    private boolean adjustBannerTop = false;

    private boolean mediationEnabled = true;

    private boolean abTestAdaptive = true;

    private boolean useAltInterstitialId = true;

    /**
     * loadNativeAds fetches only when Math.random() is at most this value. At the default 0.0 that
     * happens only if random returns exactly 0.0; at 0.3 about 30 percent of calls fetch.
     */
    private double nativeAdsPercentage = 0.0;

    /**
     * Each of the two oversized-banner cases is reported to analytics and Crashlytics at most once
     * per manager instance.
     */
    private boolean heightBottomReported = false;
    private boolean heightTopReported = false;
    /**
     * Built on the first loadBanner and kept after destroyBanner, so every later AdView gets this
     * same listener instance.
     */
    private View.OnLayoutChangeListener layoutChangeListener = null;


    /**
     * Tracks interstitialAd, but the load callbacks change it only after they notify
     * interstitialListener.
     */
    private boolean interstitialLoaded = false;
    /**
     * Moves to LOADING in loadRewardedAd, then to LOADED or LOADING_FAILED in the load callback;
     * isRewardedLoaded checks this field, not rewardedAd.
     */
    private AdState rewardedState = AdState.EMPTY;

    /**
     * appOpenLoading stops duplicate app-open requests while one is in flight, and appOpenShowing
     * stops a second show while one is on screen.
     */
    private boolean appOpenLoading = false;
    private boolean appOpenShowing = false;
    private AppOpenAd appOpenAd = null;


    /**
     * Set at the end of init; until then showAppOpenAd does not start a load when no app-open ad
     * is ready.
     */
    private boolean initialized = false;

    /**
     * One-way switch: only disableNativeAds writes it, and nothing in this class sets it back to
     * false.
     */
    private boolean nativeAdsDisabled = false;

    private static final AppLogger log =
            Logging.getCombinedLogger();

    @Override
    public void disableNativeAds() {
        nativeAdsDisabled = true;
    }

    @Override
    public void setBannerListener(final BannerListener listener) {
        bannerListener = listener;
    }

    @Override
    public void setRewardedListener(final AdStateListener listener) {
        rewardedListener = listener;
    }

    @Override
    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    @Override
    public boolean isRewardedLoaded() {
        return rewardedState == AdState.LOADED;
    }

    @Override
    public AdState getRewardedState() {
        return rewardedState;
    }

    @Override
    public void showRewarded() {
        // When no rewarded ad is held, the listener gets onPlacementFailed at once and nothing is
        // shown.
        if (rewardedAd != null) {
            rewardedAd.show(activity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull final RewardItem rewardItem) {
                            log.debug("AdmobSdk", "Reward Earned");
                            // Earning the reward is what triggers onPlacementClosed here;
                            // dismissing the ad separately triggers onPlacementShown in the load
                            // callback.
                            rewardedListener.onPlacementClosed(network);

                            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.RewardedAdEarned);
                            AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.AdShownRewarded,
                                    AnalyticsLogger.EventParam.AdProvider.name(), network.name());

                        }
                    });
        } else {
            log.debug("AdmobSdk", "Couldn't Request Show Ad");
            rewardedListener.onPlacementFailed(network);
        }
    }

    @Override
    public void showAppOpenAd(final Activity activity) {
        log.debug("AdmobSdk", "showAppOpenAd called.");
        // appOpenShowing is set just before show and cleared only by the dismiss or fail-to-show
        // callbacks, so calls made while the ad is up return here.
        if (appOpenShowing) {
            return;
        }

        // With no ad ready, this call only starts a load (after init) and returns, so the ad can
        // appear on a later call.
        if (!isAppOpenLoaded()) {
            if (initialized) {
                loadAppOpenAd();
            }
            return;
        }

        // A new content callback is attached on every show. Both the dismiss and the fail path
        // drop the ad and request a fresh one.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull final AdError adError) {
                appOpenAd = null;
                appOpenShowing = false;

                loadAppOpenAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                appOpenShowing = false;

                loadAppOpenAd();
            }
        });


        // Set before show so that a showAppOpenAd call arriving while the ad opens is rejected by
        // the first guard.
        appOpenShowing = true;
        appOpenAd.show(activity);
    }

    private boolean isAppOpenLoaded() {
        return appOpenAd != null;
    }

    private void onInitialized() {

    }

    @Override
    public void loadNativeAds() {

        // Math.random() returns a value in [0, 1), which is compared with the configured
        // percentage to sample which calls fetch.
        final double random = Math.random();
        log.debug("AdmobSdk",
                "request native ads called. rand: " + random + "; ads_native_percentage: " +
                        nativeAdsPercentage);

        // Either a random value above the percentage or a disabled state stops the request before
        // any loader is built.
        if (random > nativeAdsPercentage || nativeAdsDisabled) {
            log.debug("AdmobSdk", "Native Ad Not enabled. Not fetching");
            return;
        }

        // Uses AppContext's current activity rather than the activity stored by init, so the
        // loader follows whichever activity is in front.
        AdLoader adLoader = new AdLoader.Builder(AppContext.getCurrentActivity(), nativeUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
                        log.debug("AdmobSdk", "Native Ad Fetched");
                        // Checked again on delivery because disableNativeAds may run after the
                        // request started; in that case the ad is dropped instead of reaching
                        // nativeListener.
                        if (nativeAdsDisabled) {
                            return;
                        }
                        nativeListener.onNativeAdLoaded(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                        log.debug("AdmobSdk",
                                "Couldn't fetch native Ad " + loadAdError.toString());
                    }
                })
                .build();


        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void init(final AdNetwork network) {
        // The network and activity must be set first: loadRemoteConfig casts the activity, and
        // every later callback reports this network.
        this.network = network;
        activity = AppContext.getCurrentActivity();

        loadRemoteConfig();

        onInitialized();

        // Set last, so showAppOpenAd begins loading app-open ads only after the config has been
        // read.
        initialized = true;
    }

    @Override
    public void showBanner() {
        // Does nothing when loadBanner has not run or destroyBanner cleared the view; each visible
        // call logs one banner-shown event.
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);

            AnalyticsLogger.getInstance()
                    .logEventWithDetail(AnalyticsLogger.GameEvent.AdShownBanner,
                            AnalyticsLogger.EventParam.AdProvider.name(), network.name());
        }
    }

    @Override
    public void setNativeListener(final NativeAdListener nativeAdListener) {
        nativeListener = nativeAdListener;
    }

    @Override
    public void destroyBanner() {
        if (bannerView != null) {
            // Looks the container up in the activity captured by init, not the current one; if it
            // is absent, the view is not detached but is still destroyed.
            final RelativeLayout view = activity.findViewById(R.id.banner_container);

            if (view != null) {
                view.removeView(bannerView);
            }

            // The layout listener is removed from the view but kept in the field, so the next
            // loadBanner reattaches the same instance.
            bannerView.destroy();

            if (layoutChangeListener != null) {
                bannerView.removeOnLayoutChangeListener(layoutChangeListener);
            }
            // After this, showBanner does nothing and requestBannerAd fails through its catch
            // block until loadBanner builds a new view.
            bannerView = null;
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Turns the screen width from pixels into density-independent units, which is what the
     * adaptive banner size takes.
     */
    private AdSize computeAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: 1080 px at density 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    private AdListener createBannerListener() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                log.debug("AdmobSdk",
                        "Banner Ad failed to load: " + loadAdError.toString());
                // Every banner load failure reaches bannerListener, which must be set before the
                // banner is requested.
                bannerListener.onBannerFailedToLoad(network);
            }

            @Override
            public void onAdLoaded() {
                bannerListener.onBannerLoaded(network);
            }
        };

        return listener;
    }

    /**
     * Each loadInterstitial builds a fresh callback, and every callback writes the shared
     * interstitialAd and interstitialLoaded fields.
     */
    private InterstitialAdLoadCallback createInterstitialCallback() {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final InterstitialAd inter) {

                // The show callbacks are attached as soon as the ad arrives, before any listener
                // is told it is ready.
                interstitialAd = inter;
                interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // On dismissal the ad is dropped and the listener's onAdLoaded is
                                // called before interstitialLoaded goes back to false.
                                interstitialAd = null;
                                interstitialListener.onAdLoaded(network);

                                interstitialLoaded = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(
                                    @NonNull final AdError adError) {
                                interstitialAd = null;
                                interstitialLoaded = false;
                                interstitialListener.onAdFailed(network);
                            }
                        });

                // interstitialLoaded turns true only after onAdReady returns, so
                // isInterstitialLoaded still reports false inside that listener call.
                interstitialListener.onAdReady(network);
                interstitialLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                // A failed load discards any interstitial held before, so a prior ad can no longer
                // be shown.
                interstitialAd = null;
                log.debug("AdmobSdk", "Interstitial Ad failed to load: " + loadAdError);

                interstitialListener.onAdFailed(network);

                interstitialLoaded = false;
            }
        };
    }

    private RewardedAdLoadCallback createRewardedCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {

                // The outer fields are qualified because the callback parameter has the same name
                // as the rewardedAd field.
                AdMobAdManager.this.rewardedAd = rewardedAd;
                AdMobAdManager.this.rewardedState = AdState.LOADED;
                AdMobAdManager.this.rewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After dismissal the ad is dropped and a new load starts right
                                // away, which also moves rewardedState to LOADING.
                                rewardedListener.onPlacementShown(network);

                                log.debug("AdmobSdk", "Rewarded ad was dismissed.");
                                AnalyticsLogger.getInstance()
                                        .logEvent(AnalyticsLogger.GameEvent.RewardedAdDismissed);

                                AdMobAdManager.this.rewardedAd = null;

                                loadRewardedAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(
                                    @NonNull final AdError adError) {
                                log.debug("AdmobSdk",
                                        "Rewarded ad failed to show: " + adError.toString());

                                // As on dismissal, the ad is dropped and a new load starts.
                                AdMobAdManager.this.rewardedAd = null;
                                loadRewardedAd();
                                rewardedListener.onPlacementFailed(network);

                                AnalyticsLogger.getInstance()
                                        .logEvent(AnalyticsLogger.GameEvent.RewardedAdFailedToShow);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                log.debug("AdmobSdk", "Rewarded ad was shown.");

                                AnalyticsLogger.getInstance()
                                        .logEvent(AnalyticsLogger.GameEvent.RewardedAdShown);
                            }
                        });

                // The ad and the LOADED state are stored before onPlacementReady, so the listener
                // can show it at once.
                rewardedListener.onPlacementReady(network);

                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.RewardedAdLoaded);
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                // A failure drops any rewarded ad held before, so showRewarded will report
                // onPlacementFailed until a later load succeeds.
                rewardedAd = null;
                rewardedState = AdState.LOADING_FAILED;
                log.debug("AdmobSdk", "Rewarded Ad failed to load " + loadAdError);

                rewardedListener.onPlacementFailed(network);

                // The SDK error code is logged as a label so that failure causes can be counted
                // apart.
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsLogger.GameEvent.RewardedAdLoadingError,
                        String.valueOf(loadAdError.getCode()));

            }
        };
    }


    @Override
    public void setInterstitialListener(final AdEventListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void loadAppOpenAd() {
        // Skips the request when one is in flight or an ad is already waiting, so at most one
        // app-open load runs at a time.
        if (appOpenLoading || isAppOpenLoaded()) {
            return;
        }

        appOpenLoading = true;

        final AdRequest request = new AdRequest.Builder().build();

        final AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final AppOpenAd appOpenAd) {
                AdMobAdManager.this.appOpenAd = appOpenAd;
                // The ad is stored before the loading flag clears, so a call in between never sees
                // both the flag and the ad empty.
                appOpenLoading = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                // Only the flag is reset; the next showAppOpenAd after init tries again because
                // appOpenAd is still null.
                appOpenLoading = false;
            }
        };
        // The request asks for portrait app-open creatives and uses AppContext's current activity.
        AppOpenAd.load(AppContext.getCurrentActivity(), appOpenUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    @Override
    public void loadRewardedAd() {
        final AdRequest request = buildAdRequest();

        // LOADING is set before the load call, so a result delivered during it is kept.
        rewardedState = AdState.LOADING;
        RewardedAd.load(activity, rewardedUnitId, request, createRewardedCallback());

        log.debug("AdmobSdk", "Requesting Rewarded Ads");
    }

    @Override
    public void loadInterstitial() {
        // useAltInterstitialId comes from remote config and picks which of the two interstitial
        // units is requested; it defaults to the alternate unit until init runs.
        AdRequest adRequest = buildAdRequest();
        if (useAltInterstitialId) {
            InterstitialAd.load(activity, "YOUR_ALT_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    createInterstitialCallback());
        } else {
            InterstitialAd.load(activity, interstitialUnitId, adRequest,
                    createInterstitialCallback());
        }
    }

    @Override
    public void clearInterstitial() {
        // Forgets the loaded interstitial without showing it; the SDK ad object is simply no
        // longer referenced here.
        interstitialAd = null;
        interstitialLoaded = false;
    }


    @Override
    public void onResume() {
    }

    private void loadRemoteConfig() {
        // Casts the captured activity to MainControllerActivity for each read, so init throws
        // ClassCastException when the current activity is of any other type.
        maxBannerHeightRatio =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .getAdsAdmobBannerMaxHeightPercentFromBottom();

        adjustBannerTop =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobBannerMaxHeightAdjustEnabled();

        adaptiveBannerEnabled =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobUseAdaptiveBanner();

        legacyBannerEnabled =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobEnableAbtestAdaptiveBanner();

        mediationEnabled =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobEnableAbtestMediationBanner();

        abTestAdaptive =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobUseMediationBanner();

        useAltInterstitialId =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .isAdsAdmobUseMediationInterstitial();

        nativeAdsPercentage =
                RemoteConfigManager2.getInstance(((MainControllerActivity) activity))
                        .getAdsNativePercentage();
    }

    /**
     * Shared by the rewarded, interstitial and banner loads; it adds no targeting or extras to the
     * request.
     */
    AdRequest buildAdRequest() {
        final AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    @Override
    public void loadBanner() {

        // The container must exist in the captured activity; a null here makes addView throw
        // further down.
        final RelativeLayout container = activity.findViewById(R.id.banner_container);

        // Each call creates a new AdView and overwrites bannerView; destroyBanner acts only on the
        // view held at that moment.
        bannerView = new AdView(activity);

        // Unit choice: with mediation enabled, abTestAdaptive picks the mediation unit or the new
        // adaptive unit. Otherwise legacyBannerEnabled plus adaptiveBannerEnabled pick the old
        // adaptive unit or the plain banner unit, and with both flags off the old unit is used.
        if (mediationEnabled) {
            if (abTestAdaptive) {
                bannerView.setAdUnitId("YOUR_MEDIATION_BANNER_AD_UNIT_ID");
                log.debug("AdmobSdk", "Using mediation ad unit id.");
            } else {
                bannerView.setAdUnitId("YOUR_NEW_ADAPTIVE_BANNER_AD_UNIT_ID");
                log.debug("AdmobSdk", "Using new abtest adaptive ad unit id.");
            }
        } else if (legacyBannerEnabled) {
            if (adaptiveBannerEnabled) {
                bannerView.setAdUnitId(adaptiveBannerUnitId);
                log.debug("AdmobSdk", "Using old adaptive ad unit id.");
            } else {
                bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            }
        } else {
            bannerView.setAdUnitId("YOUR_OLD_BANNER_AD_UNIT_ID");
            log.debug("AdmobSdk", "Using old adunitid.");
        }


        // The view is attached and given its load listener here, but no ad is fetched until
        // requestBannerAd runs.
        container.addView(bannerView);
        bannerView.setAdListener(createBannerListener());

        // The listener reads bannerView on every layout event. The container it checks is looked
        // up in the current activity each time.
        if (layoutChangeListener == null) {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v, final int left, final int top,
                                           final int right, final int bottom, final int oldLeft,
                                           final int oldTop, final int oldRight,
                                           final int oldBottom) {

                    final ViewGroup rootView = (ViewGroup) AppContext.getCurrentActivity()
                            .findViewById(R.id.rootId);
                    final RelativeLayout container = AppContext.getCurrentActivity()
                            .findViewById(R.id.banner_container);

                    // Example: a root 2000 px tall with a ratio of 0.11 gives a limit of 220 px.
                    int maxAllowedHeight = (int) (rootView.getHeight() * maxBannerHeightRatio);

                    log.debug("AdmobSdk",
                            "Current AdView height is " + bannerView.getHeight() +
                                    " rootView height is " + rootView.getHeight() +
                                    " Container top is " + container.getTop() + "; maxAllowedHeight: " +
                                    maxAllowedHeight);

                    // The distance is measured from the container's top to the root's bottom. A
                    // container top of 1700 in a 2000 px root gives 300, which is over a 220
                    // limit.
                    int adContainerDistanceFromBottom = rootView.getHeight() - container.getTop();

                    if (adContainerDistanceFromBottom > maxAllowedHeight) {

                        RuntimeException exception = null;

                        final String deviceModel = DeviceInfo.getDeviceName();
                        log.debug("AdmobSdk",
                                "Device Model is " + deviceModel);

                        if (bannerView.getResponseInfo() != null &&
                                bannerView.getResponseInfo().getResponseId() != null) {
                            log.debug("AdmobSdk",
                                    "Response Id: " + bannerView.getResponseInfo().getResponseId());
                        }

                        // The top case applies when the container starts in the upper fifth of the
                        // root: below 400 px for a 2000 px root. Any other oversized case counts
                        // as the bottom case.
                        if (container.getTop() < rootView.getHeight() * 0.2f) {
                            if (!heightTopReported) {
                                heightTopReported = true;
                                AnalyticsLogger.getInstance().logEvent(
                                        AnalyticsLogger.GameEvent.AdmobHeightExceedsLimitTop);
                                exception =
                                        new AdmobHeightExceedsLimitTopException(
                                                "Ad appears with 20 percent from top");
                            }
                        } else {
                            if (!heightBottomReported) {
                                heightBottomReported = true;

                                final AdSize adSize = bannerView.getAdSize();
                                log.debug("AdmobSdk", "AdSize Height " + adSize.getHeight() +
                                        " isFluid " + adSize.isFluid() + " isAutoHeight " + adSize.isAutoHeight());

                                AnalyticsLogger.getInstance().logEvent(
                                        AnalyticsLogger.GameEvent.AdmobHeightExceedsLimitBottom);
                                exception =
                                        new AdMobHeightExceedsLimiitBottomException(
                                                "Height Exceeds more than " + "15 percent from Bottom");

                            }
                        }

                        // An exception exists only on the first report of each case, so
                        // Crashlytics gets at most one record per case per instance.
                        if (exception != null) {
                            // The custom keys are set before recordException so that they go with
                            // this report.
                            FirebaseCrashlytics.getInstance()
                                    .setCustomKey("sdk_version", Build.VERSION.SDK_INT);

                            if (bannerView.getResponseInfo() != null &&
                                    bannerView.getResponseInfo().getResponseId() != null) {
                                FirebaseCrashlytics.getInstance()
                                        .setCustomKey("response_id",
                                                bannerView.getResponseInfo().getResponseId());
                            }

                            if (deviceModel != null) {
                                FirebaseCrashlytics.getInstance()
                                        .setCustomKey("device_model", deviceModel);
                            }

                            FirebaseCrashlytics.getInstance()
                                    .recordException(exception);
                        }
                    }

                    // The height check is repeated here because the adjustment has its own
                    // conditions: adjustBannerTop must be on and the banner must already have a
                    // height.
                    if (adContainerDistanceFromBottom > maxAllowedHeight && adjustBannerTop
                            && bannerView.getHeight() != 0) {

                        // Example: a 220 px limit and a 250 px banner give 220, so the container
                        // top moves to 2000 - 220 = 1780.
                        int adViewHeight = Math.min(maxAllowedHeight, bannerView.getHeight());
                        log.debug("AdmobSdk",
                                "Adjusting height:: adContainerDistanceFromBottom: " +
                                        adContainerDistanceFromBottom + "; maxAllowedHeight: " + maxAllowedHeight +
                                        "; mAdView.getHeight(): " + bannerView.getHeight());

                        log.debug("AdmobSdk",
                                "Adjusting top to: " + (rootView.getHeight() - adViewHeight));
                        container.setTop(rootView.getHeight() - adViewHeight);

                        // Logs when the original distance was still within 0.15 of the root
                        // height; 300 px in a 2000 px root qualifies, since the cap is 300.
                        if (adContainerDistanceFromBottom <= (int) (rootView.getHeight() * .15f)) {
                            AnalyticsLogger.getInstance().logEvent(
                                    AnalyticsLogger.GameEvent.AdmobHeightExceedsLimitBottomWithinLegalLimit);
                        }
                    }
                }
            };
        }

        // Attached to every new AdView; the same listener object reads whichever view bannerView
        // refers to at the time of each event.
        bannerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void requestBannerAd() {

        // The catch also covers a null bannerView when loadBanner has not run, turning that
        // NullPointerException into onBannerFailedToLoad.
        try {
            final AdRequest request = buildAdRequest();

            // Adaptive banners are sized from the screen width through computeAdSize; otherwise
            // the SDK's smart banner size is used.
            if (adaptiveBannerEnabled) {
                log.debug("AdmobSdk", "Getting adaptive banner ads.");
                final AdSize adSize = computeAdSize();
                bannerView.setAdSize(adSize);
            } else {
                log.debug("AdmobSdk", "Getting smart banner ads.");
                bannerView.setAdSize(AdSize.SMART_BANNER);
            }

            bannerView.loadAd(request);
        } catch (final Exception e) {
            bannerListener.onBannerFailedToLoad(network);
        }
    }

    @Override
    public void showInterstitial() {
        // Does nothing when no interstitial is held. interstitialLoaded stays true until the
        // dismiss or fail-to-show callback clears it.
        if (interstitialAd != null) {
            interstitialAd.show(activity);

            AnalyticsLogger.getInstance()
                    .logEventWithDetail(AnalyticsLogger.GameEvent.AdShownInterstitial,
                            AnalyticsLogger.EventParam.AdProvider.name(), network.name());
        }
    }
}
