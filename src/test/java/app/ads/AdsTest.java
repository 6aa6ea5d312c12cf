/*
 * Runs the main activity under the app's Robolectric runner and waits until the ad controller's
 * delayed start is logged. It then checks the ad paths by counting log lines. Finished games ask
 * for an interstitial that fails to fill, and the rules-unlock rewarded ad ends in one failure
 * event. Once the no-ads benefit starts, interstitial, banner and rewarded requests stop. Each
 * test reads its own log baselines, so lines logged during startup do not sway the comparisons.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.benefits.NoAdsBenefit;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameStartedEvent;

@RunWith(AppProcessRunner.class)
public class AdsTest {

    private static MainControllerActivity startWithAds() throws InterruptedException {
        MainControllerActivity activity = Start.launch(new Intent().setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        // The ad SDKs start on timers that run in real time: one second, then the AdMob callback.
        for (int i = 0; i < 300 && logCount("Delayed initialization of AdvertisementController.") == 0; i++) {
            // Up to 300 passes of 20 ms real sleep, about six seconds, each followed by idling so
            // the app runs what the timers posted.
            Thread.sleep(20);
            Start.idle(20);
        }
        // Fails the test if the loop ran out without the start being logged, or if it was logged
        // more than once.
        assertEquals(1, logCount("Delayed initialization of AdvertisementController."));
        return activity;
    }

    private static long logCount(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message) && !log.tag.equals("FirebaseCrashlytics")).count();
    }

    @Test
    public void finishedGamesAskForAnInterstitialAndPlayGoesOnAfterNoFill() throws InterruptedException {
        MainControllerActivity activity = startWithAds();
        // The baseline is read before the games, so the check below passes only on a failure
        // logged after them.
        long failures = logCount("Interstitial Ad fetch failed");

        // Every second game rolls against a threshold of one half: forty games all but surely ask.
        for (int game = 1; game <= 40; game++) {
            EventManager.getInstance().dispatch(new GameStartedEvent(game));
        }
        // One idle of 1000 gives the requests and their no-fill answers time to run before the
        // logs are counted.
        Start.idle(1000);

        assertTrue(logCount("Will show interstitial ad if loaded.") > 0);
        assertTrue(logCount("Interstitial Ad fetch failed") > failures);
        assertTrue(Start.isTableShown(activity));
    }

    @Test
    public void theRulesUnlockAdEndsInItsFailurePath() throws InterruptedException {
        startWithAds();
        // Collects REWARDED_ADS_FAILED events from here on; after the unlock it must hold exactly
        // one.
        List<Event> failures = record(EventType.REWARDED_ADS_FAILED, false);

        EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK);
        Start.idle(1000);

        assertEquals(1, failures.size());
    }

    @Test
    public void noAdsStopsTheAdsThatAreRunning() throws InterruptedException {
        startWithAds();
        NoAdsBenefit.getInstance().start();
        // The baseline is read after the benefit starts. Equal counts at the end mean that neither
        // the forty games nor the rules unlock made a new interstitial request.
        long requests = logCount("Request for new interstitial");

        for (int game = 1; game <= 40; game++) {
            EventManager.getInstance().dispatch(new GameStartedEvent(game));
        }
        EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK);
        Start.idle(1000);

        assertEquals(requests, logCount("Request for new interstitial"));
    }

    @Test
    public void noAdsStopsTheQueuedBannerRequestAndTheRewardedAds() throws InterruptedException {
        startWithAds();
        NoAdsBenefit.getInstance().start();
        // Both baselines are read after the benefit starts, so a request from the queued banner or
        // from the rewarded unlock would raise them.
        long banners = logCount("Requesting banner ad for Option");
        long rewarded = logCount("Requesting Rewarded Ads");

        // The banner retry queued after a no-fill comes due after the pass, as its timer delivers it.
        EventManager.getInstance().dispatch(TrafficSelector.newEvent(EventType.ADS_BANNER_REQUEST, 0));
        EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK);
        Start.idle(1000);

        assertEquals(banners, logCount("Requesting banner ad for Option"));
        assertEquals(rewarded, logCount("Requesting Rewarded Ads"));
    }
}
