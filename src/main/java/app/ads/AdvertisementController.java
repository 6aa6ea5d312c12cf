/*
 * Sets up ad mediation at startup when ads are enabled and the user is not premium, and routes
 * lifecycle calls to per-format controllers. initialize reads ratio strings and a flag from remote
 * config, picks one mediation step for banners and one for interstitials through TrafficSelector,
 * creates one AdManager per listed network, and builds the format controllers. It then publishes
 * ADS_DELAYED_INIT_TIMEOUT1 after 1000 ms. That handler initializes MobileAds and every AdManager
 * and schedules ADS_DELAYED_INIT_TIMEOUT2, whose handler hands the managers to the controllers
 * once. DISABLE_ADS stops the controllers, and the adsDisabled flag makes both init handlers do
 * nothing after it.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import app.ads.mediation.AltMediationPlan;
import app.ads.mediation.FallbackMediationPlan;
import app.ads.mediation.MediationChain;
import app.ads.mediation.MediationStep;
import app.cards.GameRound;
import app.crypto.AdsSettings;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;

import ads.mediation.AdManager;
import ads.mediation.AdMobAdManager;
import ads.mediation.AdNetwork;
import ads.mediation.AdSdk;
import ads.mediation.FacebookAdProvider;
import ads.mediation.InMobiAdProvider;
import ads.mediation.IronSourceAdProvider;

import app.core.AppContext;

import drarivia.DrariViaController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AdvertisementController implements AdSdk {

    private static final AppLogger log = Logging.getCombinedLogger();
    private BannerAdController bannerController;
    private InterstitialAdController interstitialController;
    private RewardedAdController rewardedAdController;
    private NativeAdController nativeAdController;
    private AppOpenAdController appOpenController;
    GameRound model;
    private String tag = "AdvertisementControllerV3";
    private MainControllerActivity activity;
    /**
     * Holds at most one AdManager per network across both selected groups. When the banner and
     * interstitial groups share a network, both controllers receive the same instance, and the
     * TIMEOUT1 handler calls init on it only once.
     */
    private ConcurrentMap<AdNetwork, AdManager> sdkControllers = new ConcurrentHashMap<>();
    String bannerTrafficRatio;
    private MediationStep bannerTrafficGroup;
    String interstitialTrafficRatio;
    private MediationStep interstitialTrafficGroup;
    boolean useAlternateInterstitial = false;
    /**
     * Set only by the DISABLE_ADS handler; both delayed-init handlers check it, so a disable that
     * arrives before them skips SDK initialization entirely.
     */
    boolean adsDisabled = false;
    boolean delayedInitDone = false;

    public AdvertisementController() {
        // activity is assigned only on this path; initialize checks AdsSettings.isEnabled again
        // before loadTrafficRatios reads activity.
        if (AdsSettings.isEnabled()) {
            activity = AppContext.getActivity();
            log.debug(tag, "Enabling AdvertisementControllerV3.");
        } else {
            log.debug(tag, "Ads are disabled.");
        }
    }

    private void startDelayedInit() {
        log.debug(tag, "Delayed initialization of AdvertisementController.");
        // Absorbs any later ADS_DELAYED_INIT_TIMEOUT2 delivery. A repeat would re-request banners
        // and subscribe the banner handlers a second time.
        if (delayedInitDone) {
            return;
        }
        delayedInitDone = true;
        bannerController.delayedInitialize(getAdSdks(bannerTrafficGroup));
        interstitialController.delayedInitialize(getAdSdks(interstitialTrafficGroup));
        // The rewarded, app-open and native formats all use the AdMob manager. get returns null
        // when neither selected group lists ADMOB, because only registerAdSdks fills the map.
        rewardedAdController.initRewardedAds(sdkControllers.get(AdNetwork.ADMOB));
        appOpenController.setAdController(sdkControllers.get(AdNetwork.ADMOB));
        nativeAdController.delayedInitialize(sdkControllers.get(AdNetwork.ADMOB));
    }

    private AdManager createAdSdk(AdNetwork provider) {
        switch (provider) {
            case ADMOB:
                return new AdMobAdManager();
            case FACEBOOK:
                return new FacebookAdProvider();
            case INMOBI:
                return new InMobiAdProvider();
            case IRONSOURCE:
                return new IronSourceAdProvider();
            default:
                return null;
        }
    }

    /**
     * Keeps the order of the step's networks, so list index i matches network i;
     * BannerAdController maps callbacks back to indexes by that alignment.
     */
    private List<AdManager> getAdSdks(MediationStep trafficGroup) {
        List<AdManager> sdks = new ArrayList<AdManager>();
        List<AdNetwork> trafficGroupNetworks = trafficGroup.getNetworks();
        for (AdNetwork provider: trafficGroupNetworks) {
            AdManager sdk = sdkControllers.get(provider);
            sdks.add(sdk);
        }
        return sdks;
    }

    private void registerAdSdks(MediationStep trafficGroup) {
        List<AdNetwork> trafficGroupNetworks = trafficGroup.getNetworks();
        for (AdNetwork provider: trafficGroupNetworks) {
            // Skips networks already registered by the other format's group, so a shared network
            // keeps its first manager.
            if (sdkControllers.containsKey(provider)) {
                continue;
            }
            log.debug(tag, "Adding AdSdk/AdProvider for: " + provider);
            AdManager provObj = createAdSdk(provider);
            sdkControllers.put(provider, provObj);
        }
    }

    /**
     * Must run before setupTrafficGroups, which reads these three fields to choose the groups and
     * the interstitial implementation.
     */
    private void loadTrafficRatios() {
        bannerTrafficRatio = RemoteConfigManager2.getInstance(activity).getAdsTrafficBannerV3();
        interstitialTrafficRatio = RemoteConfigManager2.getInstance(activity).getAdsTrafficInterstitialV3();
        useAlternateInterstitial = RemoteConfigManager2.getInstance(activity).isAdsMediationInterstitialRefactor3Enabled();
    }

    private void setupTrafficGroups() {
        MediationChain bannerTrafficDefinition = FallbackMediationPlan.createDefaultMediationPlan();
        log.debug(tag, "Banner TrafficDefinition: " + bannerTrafficDefinition);
        // The banner step comes from the default fallback plan, weighted by bannerTrafficRatio;
        // for example, a ratio of "3,1" picks the first step about three times in four.
        bannerTrafficGroup = TrafficSelector.selectTrafficGroup(bannerTrafficRatio, bannerTrafficDefinition);
        log.debug(tag, "Banner selected Traffic Group: " + bannerTrafficGroup);
        registerAdSdks(bannerTrafficGroup);
        MediationChain interstitialTrafficDefinition = AltMediationPlan.createAltMediationPlan();
        log.debug(tag, "Interstitial TrafficDefinition: " + interstitialTrafficDefinition);
        interstitialTrafficGroup = TrafficSelector.selectTrafficGroup(interstitialTrafficRatio, interstitialTrafficDefinition);
        log.debug(tag, "Interstitial selected Traffic Group: " + interstitialTrafficGroup);
        registerAdSdks(interstitialTrafficGroup);

        bannerController = new BannerAdController(bannerTrafficGroup);
        // The remote-config flag selects MultiSdkInterstitialAdController; otherwise
        // InterstitialAdController2 is used. Both receive the same selected step.
        if (useAlternateInterstitial) {
            interstitialController = new MultiSdkInterstitialAdController(interstitialTrafficGroup);
        }
        else {
            interstitialController = new InterstitialAdController2(interstitialTrafficGroup);
        }
        rewardedAdController = new RewardedAdController();
        appOpenController = new AppOpenAdController();
        nativeAdController = new NativeAdController();
    }

    /**
     * Runs 1000 ms after initialize. It starts the asynchronous MobileAds initialization, calls
     * init on each registered AdManager, and schedules TIMEOUT2.
     */
    private void registerInitHandler() {
        EventManager.getInstance().subscribe(EventType.ADS_DELAYED_INIT_TIMEOUT1, new EventHandler() {
            public boolean handle(Event event) {
                log.debug(tag, "ADS_DELAYED_INIT_TIMEOUT1 handler");
                if (adsDisabled) {
                    return false;
                }
                try {
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        // Logs each adapter's initialization state, then passes TIMEOUT2 to
                        // postponePublishEmpty; any extra TIMEOUT2 delivery is absorbed by the
                        // delayedInitDone guard.
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            log.debug(tag, "AdMob initialization complete");
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                log.debug(tag, "Key: " + adapterClass + "; Value: " + status.getInitializationState().toString());
                            }
                            EventManager.getInstance().postponePublishEmpty(EventType.ADS_DELAYED_INIT_TIMEOUT2);
                        }
                    });

                    // Each manager is initialized with its own map key, so a network-specific
                    // manager learns which network it serves.
                    for (Map.Entry e : sdkControllers.entrySet()) {
                        log.debug(tag, "Initializing for AdsSdk: " + e.getKey());
                        ((AdManager)e.getValue()).init((AdNetwork) e.getKey());
                    }

                    // Fires 14000 ms after this handler runs, about 15 seconds after initialize,
                    // and leads to startDelayedInit.
                    EventManager.getInstance().publishWithDelay(EventType.ADS_DELAYED_INIT_TIMEOUT2, 14000);
                }
                catch (Exception e) {
                    log.error(tag, e.getMessage());
                }
                return false;
            }
        });
    }

    private void registerDelayedInitHandler() {
        EventManager.getInstance().subscribe(EventType.ADS_DELAYED_INIT_TIMEOUT2, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (adsDisabled) {
                    return false;
                }
                startDelayedInit();
                return false;
            }
        });
    }

    /**
     * Each controller is null-checked because DISABLE_ADS can arrive before initialize built them,
     * or after initialize skipped them for premium or disabled ads.
     */
    private void registerDisableAdsHandler() {
        EventManager.getInstance().subscribe(EventType.DISABLE_ADS, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                log.debug(tag, "DISABLE_ADS handler");
                adsDisabled = true;
                if (bannerController != null) {
                    bannerController.disable();
                }
                if (interstitialController != null) {
                    interstitialController.disable();
                }
                if (rewardedAdController != null) {
                    rewardedAdController.disable();
                }
                if (appOpenController != null) {
                    appOpenController.disable();
                }
                if (nativeAdController != null) {
                    nativeAdController.disable();
                }

                return false;
            }
        });
    }

    private void registerEventHandlers() {
        registerInitHandler();
        registerDelayedInitHandler();
        registerDisableAdsHandler();
    }

    @Override
    public void setDelegate(GameRound model) {
        log.debug(tag ,"Setting Model");
        this.model = model;
        if (interstitialController != null) {
            interstitialController.setModel(model);
        }
    }

    @Override
    public void attach(Activity activity) {
        if (appOpenController != null) {
            appOpenController.showIfEligible(activity);
        }
    }

    @Override
    public void onResume() {
        if (nativeAdController != null) {
            nativeAdController.refreshNativeAd();
        }
    }

    @Override
    public void onPause() {
        if (rewardedAdController != null) {
            rewardedAdController.resetRewardPending();
        }
    }

    @Override
    public Object getView() {
        if (nativeAdController == null) {
            return null;
        }

        return nativeAdController.getNativeAd();
    }

    @Override
    public void setVisible(boolean visible) {
        if (appOpenController != null) {
            appOpenController.setSuppressed(visible);
        }
    }

    @Override
    public void initialize() {
        if (DrariViaController.getInstance().isPremiumActive()) {
            log.debug(tag, "Premium user. Not initializing ads.");
            return;
        }
        try {
            if (AdsSettings.isEnabled()) {
                log.debug(tag, "Initiating AdvertisementControllerV3.");
                // Handlers are subscribed before the TIMEOUT1 publish so that the 1000 ms event
                // finds its subscriber. The ratios are loaded before the groups are selected.
                registerEventHandlers();
                loadTrafficRatios();
                setupTrafficGroups();
                EventManager.getInstance().publishWithDelay(EventType.ADS_DELAYED_INIT_TIMEOUT1, 1000);
            } else {
                log.debug(tag, "Ads are disabled. Not initializing ads.");
            }
        }
        catch (Exception e) {
            log.exception(tag, "Exception while Initializing AdvertisementControllerV3", e);
        }
    }

}
