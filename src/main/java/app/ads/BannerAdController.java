/*
 * Runs a banner waterfall over the networks of one mediation step, where adSdks index i must serve
 * trafficGroup index i. delayedInitialize checks that the two lists have equal length, reads
 * maxCycles, sets this object as every SDK's banner listener, requests option 0, and subscribes
 * its handlers. A load shows the banner; a failure destroys it and, after 10 s, requests the next
 * option through an ADS_BANNER_REQUEST event. After the last option fails, a new cycle restarts at
 * option 0 while cycleCount stays at or below maxCycles. For example, with three options and
 * maxCycles 1, two full rounds of failures stop the ads.
 */
package app.ads;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import ads.mediation.AdManager;
import ads.mediation.AdNetwork;
import ads.mediation.BannerListener;

import app.ads.mediation.MediationStep;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

import java.util.List;

public class BannerAdController implements BannerListener {

    private static final AppLogger log = Logging.getCombinedLogger();
    private MainControllerActivity activity;
    List<AdManager> adSdks;
    List trafficGroup;
    private String tag = BannerAdController.class.getSimpleName();
    /**
     * Counts completed passes over all options; it is raised only when the last option fails.
     */
    int cycleCount = 0;
    int maxCycles = 0;
    /**
     * Despite its name, this is raised by the first outcome of option 0 in cycle 0, success or
     * failure. That way only one cycle-0 analytics event and one cycle-0 request event are logged.
     */
    int cycle0FailureCount = 0;
    boolean disabled = false;
    public BannerAdController(MediationStep trafficGroup) {
        log.debug(tag, "Creating BannerAdController.");
        log.debug(tag, "TrafficGroup length: " + trafficGroup.getNetworks().size());
        activity = AppContext.getActivity();
        this.trafficGroup = trafficGroup.getNetworks();
    }

    /**
     * Turns a callback's network back into its option index by identity comparison. A network
     * outside the group throws, which aborts the callback.
     */
    private int indexOfProvider(AdNetwork adProvider) {
        for (int i = 0; i < trafficGroup.size(); i++) {
            if (adProvider == trafficGroup.get(i)) {
                return i;
            }
        }
        throw new IllegalStateException("AdProvider not found: " + adProvider);
    }

    private void setBannerCallbacks() {
        log.debug(tag, "initBannerAdsSdk2 called.");

        // trafficGroup.get(i) in the log relies on the equal-length check in delayedInitialize.
        for (int i = 0; i < adSdks.size(); i++) {
            log.debug(tag, "Setting banner callback for " + trafficGroup.get(i));
            adSdks.get(i).setBannerListener(this);
        }
    }

    private void loadMaxCycles() {
        maxCycles = RemoteConfigManager2.getInstance(activity).getBannerRefactor3MaxCycles();
    }

    private void registerRequestHandler() {
        EventManager.getInstance().subscribe(EventType.ADS_BANNER_REQUEST, new EventHandler() {
            public boolean handle(Event event) {
                // The payload is the Integer set by TrafficSelector.newEvent, so the cast holds
                // for events built there.
                int nextIndex = (Integer) event.getPayload();
                log.debug(tag, "Received AdsBannerRequest event with nextIndex: " + nextIndex);
                requestBanner(nextIndex);
                return false;
            }
        });
    }

    private void registerHandlers() {
        registerExitHandler();
        registerRequestHandler();
    }

    /**
     * On game exit, every SDK's banner is destroyed on the UI thread.
     */
    private void registerExitHandler() {
        EventManager.getInstance().subscribe(EventType.GAME_EXIT, new EventHandler() {

            @Override
            public int getPriority() {
                return 7;
            }

            public boolean handle(Event event) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AdManager sdk: adSdks) {
                            sdk.destroyBanner();
                        }
                    }
                });
                return false;
            }
        });
    }

    @Override
    public void onBannerFailedToLoad(AdNetwork adNetwork) {
        log.debug(tag, "Banner Ad fetch Failed: " + adNetwork.name());
        int index = indexOfProvider(adNetwork);
        if (cycleCount == 0) {
            if (index == 0 && cycle0FailureCount == 0) {
                cycle0FailureCount++;
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.BannerAdsV3Cycle0Option0Failed2);
            }
        }

        // The failed banner is destroyed before the disabled check, so a failure that arrives
        // after disable still cleans up its view.
        log.debug(tag, "Destroying banner ad for index: " + index);
        adSdks.get(index).destroyBanner();
        if (disabled) {
            return;
        }
        index++;
        // This is reached only when the last option failed. It opens the next cycle at option 0
        // after 10 s, or stops for good once cycleCount exceeds maxCycles.
        if (index == trafficGroup.size()) {
            cycleCount++;
            if (cycleCount <= maxCycles) {
                log.debug(tag, "Entering cycle no: " + cycleCount);
                EventManager.getInstance().publishDelayed(
                        TrafficSelector.newEvent(EventType.ADS_BANNER_REQUEST, 0), 10000);
            } else {
                log.debug(tag, "Stopping Banner Ad show.");
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.BannerAdsV3StopAds);
            }
            return;
        }
        else {
            // Here index is always below the size, so the modulo leaves it unchanged; with three
            // options, a failure at option 0 requests option 1.
            int nextIndex = index % trafficGroup.size();
            EventManager.getInstance().publishDelayed(
                    TrafficSelector.newEvent(EventType.ADS_BANNER_REQUEST, nextIndex), 10000);
        }
    }

    @Override
    public void onBannerLoaded(AdNetwork adNetwork) {
        log.debug(tag, "Banner Ad fetch Succeeded: " + adNetwork.name());
        int index = indexOfProvider(adNetwork);
        if (cycleCount == 0) {
            if (index == 0 && cycle0FailureCount == 0) {
                cycle0FailureCount++;
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.BannerAdsV3Cycle0Option0Succeeded2);
            }
        }

        adSdks.get(index).showBanner();
    }

    /**
     * Must be called once with SDKs in the same order as the step's networks; a length mismatch
     * throws before any banner is requested.
     */
    public void delayedInitialize(List adsSdks) {
        log.debug(tag, "BannerAd delayedInitialize called.");
        this.adSdks = adsSdks;
        if (trafficGroup.size() != adSdks.size()) {
            throw new IllegalStateException(
                    "TrafficGroup length: " + trafficGroup.size() + "; mismatch with AdsSdks Length: " + adSdks.size());
        }
        loadMaxCycles();
        setBannerCallbacks();
        requestBanner(0);
        registerHandlers();
    }

    /**
     * adSdks and its entries are null-checked because disable can run before delayedInitialize or
     * with unfilled slots.
     */
    public void disable() {
        log.debug(tag, "Disabling Banner Ads.");
        disabled = true;
        if (adSdks != null) {
            for (AdManager sdk : adSdks) {
                if (sdk != null) {
                    sdk.destroyBanner();
                }
            }
        }
    }

    /**
     * The disabled and bounds checks run on the UI thread when the runnable executes, so a request
     * queued before disable is dropped. Any exception is logged for that option.
     */
    void requestBanner(int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!disabled && index < adSdks.size()) {
                    try {
                        adSdks.get(index).loadBanner();
                        log.debug(tag, "Requesting banner ad for Option (" + index + "): " +
                                trafficGroup.get(index));
                        adSdks.get(index).requestBannerAd();
                        if (cycleCount == 0 && index == 0 && cycle0FailureCount == 0) {
                            AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.BannerAdsV3Cycle0Option0Request2);
                        }
                    }
                    catch (Exception e) {
                        log.exception(tag, "Banner ads failed for option: " + index + "; Error: " + e.getMessage(), e);
                    }
                }
            }
        });
    }
}
