/*
 * Loads and shows rewarded ads from one AdManager for two uses, unlocking rules and the last-hand
 * offer, and turns ad callbacks into app events. The constructor subscribes the handlers for
 * last-hand clicks and rules unlocks. initRewardedAds then loads remote-config settings, attaches
 * the manager, starts a load when the last-hand feature is configured on, and only in that case
 * subscribes the popup-closed handler. pendingRewardType records which use is waiting.
 * rewardPending records that a ready ad should be shown or announced as soon as a load finishes.
 */
package app.ads;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.ArrayList;

import ads.mediation.AdManager;
import ads.mediation.AdNetwork;
import ads.mediation.AdState;
import ads.mediation.AdStateListener;
import ads.mediation.UnlockReason;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;

import app.crypto.AnalyticsLogger;

import app.game.session.RemoteConfigManager2;

import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

public class RewardedAdController implements AdStateListener {

    private static final AppLogger log = Logging.getCombinedLogger();

    private MainControllerActivity activity;
    private AdManager rewardedAd = null;
    private String tag = RewardedAdController.class.getSimpleName();

    /**
     * rewardProbability is compared with Math.random(). lastHandIntervals holds Integer
     * popup-close counts at which a roll happens, read in order through currentIntervalIndex.
     */
    private double rewardProbability = 0.0;
    private ArrayList lastHandIntervals = new ArrayList<>();

    /**
     * Starts at -1, so the first increment makes it 0; onPlacementReady treats -1 as meaning no
     * popup has closed yet.
     */
    private int lastHandPopupCloseCounter = -1;
    private int currentIntervalIndex = 0;
    private boolean rewardPending = false;

    private UnlockReason pendingRewardType = null;
    private AdNetwork currentNetwork;

    /* Constructor */
    public RewardedAdController() {
        log.debug(this.tag, "Creating RewardedAdController.");
        activity = AppContext.getActivity();
        registerListeners();
    }

    private void registerRulesUnlockListener() {

        EventManager.getInstance().subscribe(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK,
                new EventHandler() {
            @Override
            public boolean handle(Event event) {

                showRulesUnlockAd();
                return false;
            }
        });

    }

    /**
     * Counts one popup close, and rolls only when the close count (counter + 1) equals the
     * interval at currentIntervalIndex; it then moves to the next interval. With intervals [3, 8],
     * the third and eighth closes roll. An interval not above the one before it is never reached,
     * so checks stop there, just as they do once the list is used up.
     */
    private void handleLastHandInterval() {

        lastHandPopupCloseCounter++;

        if (currentIntervalIndex >= lastHandIntervals.size()) return;

        log.debug(tag, "Value at this point: " +
                lastHandIntervals.get(currentIntervalIndex));

        if (lastHandPopupCloseCounter + 1 !=
                (Integer) lastHandIntervals.get(currentIntervalIndex)) return;


        currentIntervalIndex++;

        double rand = Math.random();

        log.debug(tag, "rewarded rand: " + rand);

        // With rewardProbability 0.25, rolls of 0.25 or more, about three in four, do nothing.
        if (rand >= rewardProbability) {
            return;
        }

        //If rewarded ad is already loaded, publish the event, else load an ad.
        if (rewardedAd.isRewardedLoaded()) {
            EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME);
        } else {
            // rewardPending makes onPlacementReady publish SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME
            // once this load finishes.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) {
                        rewardPending = true;
                        rewardedAd.loadRewardedAd();
                    }
                }
            });
        }
    }

    /**
     * Records ADMOB as the network whatever manager is passed, and makes this object its rewarded
     * listener.
     */
    private void attachRewardedAd(AdManager adSdk) {

        rewardedAd = adSdk;
        currentNetwork = AdNetwork.ADMOB;
        rewardedAd.setRewardedListener(this);
    }

    /**
     * Acts only when the last-hand feature is configured on: it posts onPause to the UI thread,
     * then posts the load.
     */
    private void requestLastHandAd() {
        if (lastHandIntervals.size() > 0 && rewardProbability > 0) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (rewardedAd != null)
                        rewardedAd.onPause();

                }
            });

            requestRewardedAd();
        }
    }

    private void onLastHandPopupClosed() {
        log.debug(tag, "mLastHandPopupCloseCounter: " +
                lastHandPopupCloseCounter +
                "; mCurrentPositionInAdsRewardedLastHandIntervalsList: " +
                currentIntervalIndex);

        // The interval logic runs on the UI thread, and only once a manager is attached.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //If ad hasn't been attached, return.
                if (rewardedAd == null) return;

                handleLastHandInterval();
            }
        });
    }

    /**
     * Must run before requestLastHandAd and registerLastHandPopupListener, which both test these
     * values.
     */
    private void loadSettings() {
        rewardProbability = RemoteConfigManager2.getInstance(activity).getAdsRewardedLastHandEnablePercent();
        lastHandIntervals = RemoteConfigManager2.getInstance(activity).getAdsRewardedLastHandIntervals();
    }

    private void requestRewardedAd() {
        log.debug(tag, "Request for new rewarded ad.");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (rewardedAd != null) {
                    rewardedAd.loadRewardedAd();
                }

            }
        });
    }

    /**
     * After DISABLE_ADS nothing is loaded, shown or offered until the next launch.
     */
    public void disable() {
        // Dropping the manager makes every later null-guarded load and show a no-op, and clearing
        // the pending state keeps onPlacementReady from showing or announcing anything.
        log.debug(tag, "Disabling Rewarded Ads.");
        rewardedAd = null;
        pendingRewardType = null;
        rewardPending = false;
    }

    public void onLastHandClicked() {

        // With a manager attached, marks LAST_HAND as pending and shows. With none, it requests a
        // load and logs RulesRewardedAdsNotLoadedError.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    pendingRewardType = UnlockReason.LAST_HAND;
                    rewardedAd.showRewarded();
                } else {
                    //Request a rewarded ad.
                    requestRewardedAd();
                    AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.RulesRewardedAdsNotLoadedError);
                }
            }
        });
    }

    private void showRewardedAd() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.showRewarded();
                }
            }
        });
    }

    public void showRulesUnlockAd() {

        rewardPending = true;
        pendingRewardType = UnlockReason.RULE_UNLOCK;


        // With no manager, or after a failed load, a new load is requested and rewardPending stays
        // true, so onPlacementReady shows the ad. When the state is LOADED, the ad is shown now.
        // In any other state the flag stays set, and the ready callback shows the ad.
        if (rewardedAd == null || (rewardedAd != null &&
                rewardedAd.getRewardedState() == AdState.LOADING_FAILED)) {

            requestRewardedAd();

        } else {
            if (rewardedAd.getRewardedState() == AdState.LOADED) {
                rewardPending = false;
                showRewardedAd();
            }

            log.debug(tag, "Rewarded ads loading state = " + rewardedAd.getRewardedState());
        }
    }

    private void registerListeners() {
        registerLastHandClickedListener();
        registerRulesUnlockListener();
    }

    private void registerLastHandPopupListener() {

        // Subscribes only when intervals exist and the probability is above 0, so with the feature
        // off, popup closes are never counted.
        if (lastHandIntervals.size() > 0 && rewardProbability > 0) {
            EventManager.getInstance().subscribe(EventType.LAST_HAND_POPUP_CLOSED,
                    new EventHandler() {
                @Override
                public boolean handle(Event event) {
                    onLastHandPopupClosed();

                    return false;
                }
            });
        }
    }

    private void registerLastHandClickedListener() {

        EventManager.getInstance().subscribe(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_CLICKED,
                new EventHandler() {
            @Override
            public boolean handle(Event event) {
                onLastHandClicked();
                return false;
            }
        });


    }

    public void initRewardedAds(AdManager adSdk) {
        // The settings must be loaded first, because requestLastHandAd and
        // registerLastHandPopupListener test them.
        log.debug(tag, "Delayed initialization of RewardedAdController.");

        loadSettings();
        attachRewardedAd(adSdk);
        requestLastHandAd();
        registerLastHandPopupListener();
    }

    @Override
    public void onPlacementClicked(AdNetwork network) {

    }

    @Override
    public void onPlacementShown(AdNetwork network) {

        if (pendingRewardType == null) return;

        EventManager.getInstance().publish(EventType.REWARDED_ADS_FAILED);
    }

    @Override
    public void onPlacementFailed(AdNetwork network) {
        // Clears rewardPending but keeps pendingRewardType, so a later ready callback does not
        // show a rules-unlock ad by itself.
        log.debug(tag, "Rewarded ad fetch failed.");

        rewardPending = false;

        EventManager.getInstance().publish(EventType.REWARDED_ADS_FAILED);
    }

    @Override
    public void onPlacementReady(AdNetwork network) {

        // A waiting rules unlock is shown at once. For LAST_HAND, an ad that becomes ready before
        // any popup has closed runs handleLastHandInterval, which counts as close 1, so an
        // interval of 1 is rolled; a waiting flag then publishes
        // SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME. With no type pending, a waiting flag also
        // publishes that event.
        log.debug(tag, "Rewarded ad fetch success.");

        if (pendingRewardType == UnlockReason.RULE_UNLOCK && rewardPending) {
            rewardPending = false;
            rewardedAd.showRewarded();
        }

        else if (pendingRewardType == UnlockReason.LAST_HAND) {
            if (lastHandPopupCloseCounter == -1) {
                handleLastHandInterval();
            }

            if (rewardPending) {
                rewardPending = false;
                EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME);
            }
        }

        else if (pendingRewardType == null && rewardPending) {
            rewardPending = false;
            EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME);
        }
    }

    @Override
    public void onPlacementClosed(AdNetwork network) {

        // Only a rules unlock earns its reward on close: it publishes REWARD_EARNED_RULES_UNLOCK
        // and clears the type, while LAST_HAND stays pending.
        if (pendingRewardType == null) return;

        switch (pendingRewardType) {
            case LAST_HAND:
                break;
            case RULE_UNLOCK:
                EventManager.getInstance().publish(EventType.REWARD_EARNED_RULES_UNLOCK);
                pendingRewardType = null;
                break;
        }
    }

    public void resetRewardPending() {
        // Lets callers cancel a waiting show or announcement before the next ready callback.
        rewardPending = false;
    }
}
