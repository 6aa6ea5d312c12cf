/*
 * Shows interstitial ads at set, game and exit events, choosing between an IronSource and an AdMob
 * manager taken from the mediation step's ad list. delayedInitialize looks up both managers by
 * network, subscribes the event handlers, loads remote-config settings, picks option1 and option2,
 * and starts loading option1. setModel must have run before the first NEW_SET event. Each
 * set-over, game-over or exit event is rolled with Math.random against a configured threshold, and
 * on a pass it shows whichever option is already loaded; a failed option1 load falls over to
 * option2. The static flags setOverPending and exitAdShowing carry state between these events and
 * the ad callbacks.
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

import app.event.GameStartedEvent;
import app.game.session.RemoteConfigManager2;

import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

public class InterstitialAdController2 implements AdEventListener, InterstitialAdController {

    private static final AppLogger log = Logging.getCombinedLogger();

    /**
     * Static, so every instance shares it. onSetOver sets it, and a failed set roll clears it.
     * Otherwise the next onGameOver consumes it, so the game-over right after a set-over that
     * reached the show step is not rolled again.
     */
    static boolean setOverPending = false;
    /**
     * Static. True while a show was triggered by exit: showInterstitialIfLoaded then checks
     * isNetworkAllowed, and onAdLoaded skips the reload.
     */
    static boolean exitAdShowing = false;

    private String tag = InterstitialAdController2.class.getSimpleName();
    private MainControllerActivity activity;
    GameRound model;

    /**
     * Each threshold is a probability compared with Math.random(), which is in [0, 1). These
     * defaults hold until loadSettings replaces them from remote config.
     */
    double setCompleteThreshold = 0.8;
    double setIncompleteThreshold = 0.4;
    double gameThreshold = 0.4;
    double exitThreshold = 0.1;
    /**
     * A game-over is rolled only when gameCounter is a multiple of gamesPerCheck; with 7, games 7,
     * 14 and 21 qualify. A value of 0 would make the modulo throw ArithmeticException.
     */
    int gamesPerCheck = 7;
    int gameCounter = 0;
    boolean admobFallbackEnabled = false;

    /**
     * option1Ad is the manager loaded up front. option2Ad is set only when twoOptionsEnabled, and
     * it is loaded only after option1 fails.
     */
    private AdManager option1Ad = null;
    private AdManager option2Ad = null;

    private AdNetwork option1Network;
    private AdNetwork option2Network;

    /**
     * The mediation step's networks, in the same order as the sdkAds list passed to
     * delayedInitialize.
     */
    private List networks;
    AdManager ironSourceAd;
    AdManager admobAd;

    double ironSourceProbability = 0.0;
    boolean twoOptionsEnabled = false;
    boolean adsDisabled = false;

    /* Constructor */
    public InterstitialAdController2(MediationStep mediationStep) {
        log.debug(tag, "Creating InterstitialAdController.");
        activity = AppContext.getActivity();
        networks = mediationStep.getNetworks();
    }

    /** The step's manager for the network, or null when the step doesn't hold it. */
    private AdManager networkAd(List sdkAds, AdNetwork network) {
        // The lookup is by position, so sdkAds must be at least as long as the index of any
        // network found here.
        int index = networks.indexOf(network);
        return index < 0 ? null : (AdManager) sdkAds.get(index);
    }

    /**
     * IronSource becomes option1 when AdMob is missing or when the roll falls below
     * ironSourceProbability; otherwise AdMob does. The other network becomes option2 only if
     * twoOptionsEnabled. With a probability of 0.3, a roll of 0.2 picks IronSource and a roll of
     * 0.5 picks AdMob. With no IronSource manager, AdMob is picked. With neither manager,
     * option1Ad ends up null, and maybeShowInterstitial then returns at once.
     */
    private void chooseInterstitialOptions() {
        // Randomly get a value between 0.0 and 1.0
        double rand = Math.random();

        log.debug(tag, "Random: " + rand);

        if (admobAd == null || (ironSourceAd != null && rand < ironSourceProbability)) {
            log.debug(tag, "Enabling IS as interstitialOption1.");

            option1Ad = ironSourceAd;
            option1Network = AdNetwork.IRONSOURCE;


            if (twoOptionsEnabled) {
                log.debug(tag, "Enabling AdMob as interstitialOption2.");

                option2Ad = admobAd;
                option2Network = AdNetwork.ADMOB;
            }

        } else {
            log.debug(tag, "Enabling AdMob as interstitialOption1.");
            option1Ad = admobAd;
            option1Network = AdNetwork.ADMOB;

            if (twoOptionsEnabled) {
                log.debug(tag, "Enabling IS as interstitialOption2.");
                option2Ad = ironSourceAd;
                option2Network = AdNetwork.IRONSOURCE;
            }

        }

        if (option1Ad != null)
            option1Ad.setInterstitialListener(this);

        if (option2Ad != null)
            option2Ad.setInterstitialListener(this);
    }

    /**
     * Resumes option1, and option2 when two options are enabled, but requests a load only for
     * option1. option2 is loaded later by onAdFailed.
     */
    private void preloadInterstitials() {

        if (option1Ad != null)
            option1Ad.onResume();

        if (twoOptionsEnabled && option2Ad != null)
            option2Ad.onResume();

        requestNewInterstitial();
    }

    /**
     * Must run before chooseInterstitialOptions, which reads ironSourceProbability and
     * twoOptionsEnabled.
     */
    private void loadSettings() {

        ironSourceProbability = RemoteConfigManager2.getInstance(activity).getAdsMediationInterstitialIronsourcePercent();
        twoOptionsEnabled = RemoteConfigManager2.getInstance(activity).isAdsMediationInterstitialFallbackV2Enabled();
        admobFallbackEnabled = RemoteConfigManager2.getInstance(activity).isAdsInterstitialAdmobEnabledOnExit();
        setCompleteThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdSetComplete();
        setIncompleteThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdSetIncomplete();
        gameThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdNthGameComplete();
        exitThreshold = RemoteConfigManager2.getInstance(activity).getAdsInterstitialThresholdOnExit();
        gamesPerCheck = RemoteConfigManager2.getInstance(activity).getAdsInterstitialGameInterval();

    }

    /**
     * Loads only option1, posted to the UI thread; the null check happens when the runnable
     * executes, not when it is posted.
     */
    private void requestNewInterstitial() {
        log.debug(tag, "Request for new interstitial.");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (option1Ad != null)
                    option1Ad.loadInterstitial();

            }
        });

    }

    /**
     * Only exit-triggered shows consult this. AdMob may be shown on exit only when
     * admobFallbackEnabled; any other network is always allowed.
     */
    private boolean isNetworkAllowed(AdNetwork network) {
        if (network == AdNetwork.ADMOB) return admobFallbackEnabled;
        else return true;
    }

    /**
     * Prefers option1 and uses option2 only when option1 is not loaded. On exit, if the loaded
     * option's network is not allowed, it clears the exit flag and shows nothing, without trying
     * the other option. When neither option is loaded, it clears the exit flag and requests
     * option1 again.
     */
    private void showInterstitialIfLoaded() {

        if (adsDisabled) return;

        log.debug(tag, "Showing Interstitial ad if loaded.");

        if (option1Ad != null && option1Ad.isInterstitialLoaded()) {

            if (exitAdShowing && !isNetworkAllowed(option1Network)) {
                exitAdShowing = false;
                return;
            }

            log.debug(tag, "Showing InterstitialOption1 ad.");

            option1Ad.showInterstitial();

        } else if (option2Ad != null && option2Ad.isInterstitialLoaded()) {

            if (exitAdShowing && !isNetworkAllowed(option2Network)) {
                exitAdShowing = false;
                return;
            }

            log.debug(tag, "Showing InterstitialOption2 ad.");

            option2Ad.showInterstitial();

        } else {
            exitAdShowing = false;
            requestNewInterstitial();
        }
    }

    /* Called when game/set is over
     * */
    private void maybeShowInterstitial(GameEndType gameEndType, boolean isComplete) {

        // With no option1 there is nothing to show, so nothing is rolled. A set-over passes when
        // the roll is at most setCompleteThreshold (complete set) or setIncompleteThreshold
        // (incomplete set); a failed set roll clears setOverPending. A game-over passes only on
        // every gamesPerCheck-th game, and then only when the roll is at most gameThreshold. For
        // example, with a threshold of 0.8 a roll of 0.85 skips, while a roll of 0.3 goes on to
        // showInterstitialIfLoaded on the UI thread.
        if (option1Ad == null) {
            return;
        }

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
                log.debug(tag, "Set incomplete. Rand is: " + rand);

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
                showInterstitialIfLoaded();
            }
        });

    }

    /**
     * After an exit-triggered show it only clears the exit flag. Otherwise it requests a fresh
     * option1 load, whichever network reported the event.
     */
    @Override
    public void onAdLoaded(AdNetwork adNetwork) {

        log.debug(tag, "Interstitial Ad closed: " + adNetwork.name());

        if (exitAdShowing) {
            log.debug(tag, "Ad shown due to exit. Not requesting new Ad.");
            exitAdShowing = false;
        } else {
            if (option1Ad != null)
                option1Ad.loadInterstitial();
        }

    }

    /* Disables intertisial ads */
    @Override
    public void disable() {
        // adsDisabled stops showInterstitialIfLoaded from showing anything; both options'
        // interstitials are also cleared.
        log.debug(tag, "Disabling Interstitial Ads.");

        adsDisabled = true;

        if (option1Ad != null)
            option1Ad.clearInterstitial();

        if (option2Ad != null)
            option2Ad.clearInterstitial();
    }


    /**
     * Rolls once per GAME_EXIT_CONFIRMATION. With exitThreshold 0.1, about one confirmation in ten
     * marks the show as exit-triggered and tries to show at once, on the thread that delivered the
     * event.
     */
    private void registerExitConfirmationListener() {

        EventManager.getInstance().subscribe(EventType.GAME_EXIT_CONFIRMATION, new EventHandler() {
            @Override
            public boolean handle(Event event) {

                double rand = Math.random();

                if (rand < exitThreshold) {
                    exitAdShowing = true;
                    showInterstitialIfLoaded();
                }

                return false;
            }
        });

    }

    /**
     * Called once from delayedInitialize, between the two manager lookups and before the settings
     * are loaded.
     */
    private void registerListeners() {
        registerNewSetListener();
        registerNewBidListener();
        registerGameExitListener();
        registerExitConfirmationListener();
    }

    /**
     * On GAME_EXIT, both options' interstitials are cleared on the UI thread; the handler reports
     * priority 7 to the event manager.
     */
    private void registerGameExitListener() {
        EventManager.getInstance().subscribe(EventType.GAME_EXIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (option1Ad != null) option1Ad.clearInterstitial();
                        if (option2Ad != null) option2Ad.clearInterstitial();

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
     * Each NEW_BID counts as a finished game for onGameOver. The event must be a GameStartedEvent,
     * or the cast throws ClassCastException.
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
     * On NEW_SET, the score decides whether the set ended complete. model is null here unless
     * setModel has run.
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

    /**
     * Resolves AdMob and IronSource by their position in the step's networks, subscribes the
     * handlers, loads settings, picks the options and starts loading option1. The settings must be
     * loaded before the options are chosen.
     */
    @Override
    public void delayedInitialize(List sdkAds) {

        log.debug(tag, "Delayed initialization of InterstitialAdController.");

        // sdkAds follows the step's networks, which may hold one or both, in either order.
        admobAd = networkAd(sdkAds, AdNetwork.ADMOB);
        if (admobAd != null) admobAd.setInterstitialListener(this);

        registerListeners();

        ironSourceAd = networkAd(sdkAds, AdNetwork.IRONSOURCE);
        if (ironSourceAd != null) ironSourceAd.setInterstitialListener(this);

        loadSettings();
        chooseInterstitialOptions();
        preloadInterstitials();

    }

    /**
     * Counts every game end, including one skipped because a set-over just reached the show step,
     * so the gamesPerCheck cadence covers all games.
     */
    public void onGameOver() {
        gameCounter++;

        if (setOverPending) {
            setOverPending = false;
            return;
        }
        maybeShowInterstitial(GameEndType.GAME_OVER, false);
    }

    /**
     * Marks the set-over as pending before rolling; a failed roll clears the mark again.
     */
    public void onSetOver(boolean isComplete) {
        setOverPending = true;
        maybeShowInterstitial(GameEndType.SET_OVER, isComplete);
    }

    @Override
    public void onAdFailed(AdNetwork adNetwork) {

        log.debug(tag, "Interstitial Ad fetch failed: " + adNetwork.name());

        // Falls over only from option1: when option1's network fails and two options are enabled,
        // option2 is loaded. A failure reported by option2's network starts nothing further.
        if (option1Ad != null && adNetwork == option1Network) {

            log.debug(tag, "Option1 interstitial ad fetch failed.");

            if (twoOptionsEnabled && option2Ad != null) {
                log.debug(tag, "Requesting Option2 interstitial ad.");
                option2Ad.loadInterstitial();
            }
        }
    }

    /**
     * Only logs. A ready ad waits until a later show call finds it loaded.
     */
    @Override
    public void onAdReady(AdNetwork adNetwork) {
        log.debug(tag, "Interstitial Ad fetch succeeded: " + adNetwork.name());
    }
}
