/*
 * Shows interstitial ads by walking an ordered list of SDK ad managers, one per traffic group of
 * the mediation step. It loads one manager at a time and moves to the next index when a load
 * fails. delayedInitialize requires both lists to have the same length, then loads settings, sets
 * this object as every manager's listener, resumes all managers, requests index 0 and subscribes
 * the event handlers. A failure schedules the next index through a delayed
 * ADS_INTERSTITIAL_REQUEST event. After the last index, the walk restarts at 0 for up to maxCycles
 * further passes. Set, game and exit events roll against configured thresholds and show the
 * manager at currentIndex if it is loaded.
 */
package app.ads;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.List;

import app.cards.GameRound;

import ads.mediation.AdEventListener;
import ads.mediation.AdManager;
import ads.mediation.AdNetwork;
import ads.mediation.GameEndType;
import app.ads.mediation.MediationStep;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;

import app.crypto.AnalyticsLogger;

import app.event.GameStartedEvent;
import app.game.session.RemoteConfigManager2;

import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

public class MultiSdkInterstitialAdController implements AdEventListener, InterstitialAdController {

    private static final AppLogger log = Logging.getCombinedLogger();

    /**
     * Static, so every instance shares it. onSetOver sets it, and the next onGameOver consumes it,
     * so that game-over is not rolled again after a set-over reached the show step.
     */
    static boolean setOverPending = false;
    /**
     * Static. Marks an exit-triggered show, which needs admobFallbackEnabled to display and which
     * suppresses the reload in onAdLoaded.
     */
    static boolean exitAdShowing = false;

    private String tag = MultiSdkInterstitialAdController.class.getSimpleName();
    private MainControllerActivity activity;
    GameRound model;

    double setCompleteThreshold = 0.8;
    double setIncompleteThreshold = 0.4;
    double gameThreshold = 0.4;
    double exitThreshold = 0.1;
    /**
     * Game-overs are rolled only on every gamesPerCheck-th game; a value of 0 would make the
     * modulo throw ArithmeticException.
     */
    int gamesPerCheck = 7;
    /**
     * The number of extra passes over all traffic groups after the first one; with the default 0,
     * only one pass is made.
     */
    int maxCycles = 0;

    int gameCounter = 0;
    boolean admobFallbackEnabled = false;

    /**
     * currentIndex is the traffic group requested most recently; it is the one shown,
     * re-requested, and advanced from on failure. cycleCount counts completed failed passes.
     * requestCount only ever grows, so the cycle-0 analytics can fire only for the very first
     * request.
     */
    int currentIndex = 0;
    int cycleCount = 0;
    int requestCount = 0;

    boolean adsDisabled = false;

    /**
     * Parallel lists: index i of trafficGroups names the manager at index i of sdkAds.
     */
    List trafficGroups;
    List sdkAds;

    /* Constructor */
    public MultiSdkInterstitialAdController(MediationStep mediationStep) {
        log.debug(tag, "Creating InterstitialAdController2.");
        activity = AppContext.getActivity();

        trafficGroups = mediationStep.getNetworks();
    }

    /**
     * Resumes every manager but requests a load only for index 0.
     */
    private void preloadAllAds() {

        for (int i = 0; i < sdkAds.size(); i++) {

            AdManager ad = (AdManager) sdkAds.get(i);
            ad.onResume();
        }

        requestInterstitial(0);
    }

    /**
     * trafficGroups is used here only for logging; the lists are known to match because
     * delayedInitialize checked their lengths.
     */
    private void initSdkInterstitials() {
        log.debug(tag, "initInterstitialAdsSdk called.");

        for (int i = 0; i < sdkAds.size(); i++) {

            log.debug(tag, "Setting Interstitial callback for " + trafficGroups.get(i));

            AdManager ad = (AdManager) sdkAds.get(i);
            ad.setInterstitialListener(this);
        }
    }

    /**
     * Replaces the field defaults from remote config; runs before anything is loaded.
     */
    private void loadSettings() {

        admobFallbackEnabled = RemoteConfigManager2.getInstance(activity).isAdsInterstitialAdmobEnabledOnExit();
        setCompleteThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdSetComplete();
        setIncompleteThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdSetIncomplete();
        gameThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdNthGameComplete();
        exitThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdOnExit();
        gamesPerCheck = RemoteConfigManager2.getInstance(activity).getAdsInterstitialGameInterval();
        maxCycles = RemoteConfigManager2.getInstance(activity).getAdsMediationInterstitialRefactor3MaxCycles();
    }

    /**
     * Logs first, then does nothing when ads are disabled. The runnable loads the manager at
     * currentIndex as read when it runs, not the index argument, so a later request made before it
     * runs decides which manager is loaded; the analytics check still uses the argument.
     */
    private void requestInterstitial(final int index) {
        log.debug(tag, "Request for new interstitial for index: " + index +
                " (" + trafficGroups.get(index) + ")");

        if (adsDisabled) return;

        currentIndex = index;

        requestCount++;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdManager ad = (AdManager) sdkAds.get(currentIndex);
                ad.loadInterstitial();

                // True only for the first request ever, since cycleCount stays 0 on the first pass
                // and requestCount is never reset.
                if (cycleCount == 0 && index == 0 && requestCount == 1)
                    AnalyticsLogger.getInstance().logEvent(
                            AnalyticsLogger.GameEvent.InterstitialAdsV3Cycle0Option0Request);

            }
        });

    }

    /**
     * Shows only the manager at currentIndex. On exit, a show needs admobFallbackEnabled whatever
     * the network; otherwise the exit flag is cleared and nothing is shown. If that manager is not
     * loaded, the exit flag is cleared and the same index is requested again.
     */
    private void showInterstitial() {

        log.debug(tag, "Showing Interstitial ad if loaded.");

        if (adsDisabled) return;

        AdManager ad = (AdManager) sdkAds.get(currentIndex);

        if (ad.isInterstitialLoaded()) {

            // On exit, only show when allowed by config.
            if (exitAdShowing && !admobFallbackEnabled) {
                exitAdShowing = false;
                return;
            }

            log.debug(tag, "Showing Interstitial ad from index: " + currentIndex +
                    " (" + trafficGroups.get(currentIndex) + ")");

            ad.showInterstitial();

        } else {
            exitAdShowing = false;
            requestInterstitial(currentIndex);
        }
    }

    /* Called when game/set is over
     * */
    private void maybeShowInterstitial(GameEndType gameEndType, boolean isComplete) {

        // A set-over passes when the roll is at most setCompleteThreshold or
        // setIncompleteThreshold, and a failed set roll clears setOverPending. A game-over passes
        // only on every gamesPerCheck-th game and a roll of at most gameThreshold. For example,
        // with gameThreshold 0.4 and gamesPerCheck 7, game 14 with a roll of 0.35 shows, while
        // game 15 is never rolled.
        if (adsDisabled) return;

        if (gameEndType == GameEndType.SET_OVER) {
            if (isComplete) {
                double rand = Math.random();
                log.debug(tag, "Set complete. Rand is: " + rand);

                if (rand > setCompleteThreshold) {
                    setOverPending = false;
                    return;
                }
            } else {
                double rand = Math.random();
                log.debug(tag, "Set incomplete. Rand is: " + rand +
                        "; threshold: " + setIncompleteThreshold);

                if (rand > setIncompleteThreshold) {
                    setOverPending = false;
                    return;
                }
            }
        } else {
            log.debug(tag, "Game counter: " + gameCounter);

            if (gameCounter % gamesPerCheck != 0)
                return;

            double rand = Math.random();
            log.debug(tag, "Game complete. Rand is: " + rand + "; Threshold is: " + gameThreshold);

            if (rand > gameThreshold) {
                return;
            }
        }

        log.debug(tag, "Will show interstitial ad if loaded.");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        });

    }

    /**
     * Rolls once per GAME_EXIT_CONFIRMATION. With exitThreshold 0.1, about one confirmation in ten
     * marks the show as exit-triggered and calls showInterstitial directly, without posting to the
     * UI thread.
     */
    private void registerExitConfirmationListener() {

        EventManager.getInstance().subscribe(EventType.GAME_EXIT_CONFIRMATION, new EventHandler() {
            @Override
            public boolean handle(Event event) {

                double rand = Math.random();

                if (rand < exitThreshold) {
                    exitAdShowing = true;
                    showInterstitial();
                }

                return false;
            }
        });

    }

    /**
     * Drives the fallback walk: onAdFailed publishes this event after a delay, with the next index
     * as payload, and the handler requests that index. The payload must be an Integer, since the
     * cast unboxes it.
     */
    private void registerAdRequestListener(){

        EventManager.getInstance().subscribe(EventType.ADS_INTERSTITIAL_REQUEST,
                new EventHandler() {
            @Override
            public boolean handle(Event event) {
                //Get the index of next request from event Payload;
                int nextIndex = (int)event.getPayload();
                log.debug(tag, "Received ADS_INTERSTITIAL_REQUEST event with nextIndex: " + nextIndex);

                requestInterstitial(nextIndex);

                return false;
            }
        });
    }

    /**
     * Registered last in delayedInitialize, after index 0 has already been requested.
     */
    private void registerListeners() {
        registerNewSetListener();
        registerNewBidListener();
        registerGameExitListener();
        registerExitConfirmationListener();
        registerAdRequestListener();
    }

    /**
     * On GAME_EXIT, every manager's interstitial is cleared on the UI thread; the handler reports
     * priority 7 to the event manager.
     */
    private void registerGameExitListener() {
        EventManager.getInstance().subscribe(EventType.GAME_EXIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (AdManager ad : (List<AdManager>) sdkAds) {
                            ad.clearInterstitial();
                        }
                    }
                });

                return false;
            }

            @Override
            public int getPriority() {
                return 7;
            }
        });
    }

    /**
     * Each NEW_BID counts as a finished game. The event must be a GameStartedEvent, or the cast
     * throws ClassCastException.
     */
    private void registerNewBidListener() {
        EventManager.getInstance().subscribe(EventType.NEW_BID, new EventHandler() {
            @Override
            public boolean handle(Event event) {

                return handleNewBid((GameStartedEvent) event);
            }

            public boolean handleNewBid(GameStartedEvent event) {

                onGameOver();

                return false;
            }
        });
    }

    /**
     * The score decides whether the set ended complete. setModel must have run before the first
     * NEW_SET, or model is null here.
     */
    private void registerNewSetListener() {
        EventManager.getInstance().subscribe(EventType.NEW_SET, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (model.getScore().isGameOver()) onSetOver(true);
                else onSetOver(false);

                return false;
            }
        });
    }

    /* Sets the data model. */
    @Override
    public void setModel(GameRound model) {
        log.debug(tag, "Setting Model");
        this.model = model;
    }

    @Override
    public void delayedInitialize(List sdkAds) {

        // Stores sdkAds, then throws IllegalStateException if its length differs from
        // trafficGroups, before anything is loaded or subscribed.
        log.debug(tag, "Interstitial delayedInitialize called.");

        this.sdkAds = sdkAds;

        if (trafficGroups.size() != sdkAds.size()) {

            throw new IllegalStateException("TrafficGroup length: " +
                    trafficGroups.size() +
                    "; mismatch with AdsSdks Length: " + sdkAds.size());
        }

        loadSettings();
        initSdkInterstitials();
        preloadAllAds();
        registerListeners();
    }

    /**
     * Counts every game end, including one skipped because a set-over just reached the show step.
     */
    public void onGameOver() {
        gameCounter++;

        if (setOverPending) {
            setOverPending = false;
            return;
        }
        maybeShowInterstitial(GameEndType.GAME_OVER, false);
    }

    public void onSetOver(boolean isComplete) {
        setOverPending = true;
        maybeShowInterstitial(GameEndType.SET_OVER, isComplete);
    }

    @Override
    public void onAdLoaded(AdNetwork adNetwork) {

        // Unless the show was exit-triggered, re-requests the same index, so a group that
        // succeeded stays current.
        log.debug(tag, "Interstitial Ad closed: " + adNetwork.name());

        if (exitAdShowing) {
            log.debug(tag, "Ad shown due to exit. Not requesting new Ad.");
            exitAdShowing = false;
        } else {
            requestInterstitial(currentIndex);
        }

    }

    /* Disables intertisial ads */
    @Override
    public void disable() {
        // sdkAds stays null until delayedInitialize runs, hence the null check below. adsDisabled
        // blocks later requests, rolls and shows.
        log.debug(tag, "Disabling intertisial Ads.");

        adsDisabled = true;

        //Clear all ads.
        if (sdkAds != null) {
            for (AdManager ad : (List<AdManager>)sdkAds) {
                ad.clearInterstitial();
            }
        }
    }

    @Override
    public void onAdFailed(AdNetwork adNetwork) {

        log.debug(tag, "Interstitial Ad fetch failed: " + adNetwork.name());

        // Matches only the very first request, because requestCount never drops back to 1.
        if ((cycleCount == 0 && currentIndex == 0 && requestCount == 1))
            AnalyticsLogger.getInstance().logEvent(
                    AnalyticsLogger.GameEvent.InterstitialAdsV3Cycle0Option0Failed);

        // For example, with three groups and maxCycles 1: failures at 0 and 1 schedule 1 and 2. A
        // failure at 2 raises cycleCount to 1, within the limit, so index 0 is scheduled again.
        // The next failure at 2 raises it to 2, and the walk stops after logging StopAds. Each
        // request is published with a delay of 10000 rather than made at once.
        if (currentIndex + 1 == trafficGroups.size()) {

            cycleCount++;

            if (cycleCount <= maxCycles) {
                log.debug(tag, "Entering cycle no: " + (cycleCount));
                EventManager.getInstance().publishDelayed(
                        TrafficSelector.newEvent(EventType.ADS_INTERSTITIAL_REQUEST, 0), 10000);
            } else {

                log.debug(tag, "Stopping Interstitial Ad show.");
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.InterstitialAdsV3StopAds);

            }

        } else {
            // currentIndex + 1 is below the size in this branch, so the modulo never wraps.
            int nextIndex = (currentIndex + 1) % trafficGroups.size();
            EventManager.getInstance().publishDelayed(
                    TrafficSelector.newEvent(EventType.ADS_INTERSTITIAL_REQUEST, nextIndex), 10000);
        }
    }

    @Override
    public void onAdReady(AdNetwork adNetwork) {

        log.debug(tag, "Interstitial Ad fetch succeeded: " + adNetwork.name());

        // Same first-request test as in onAdFailed, logging success instead.
        if ((cycleCount == 0 && currentIndex == 0 && requestCount == 1))
            AnalyticsLogger.getInstance().logEvent(
                    AnalyticsLogger.GameEvent.InterstitialAdsV3Cycle0Option0Succeeded);

    }

}
