/*
 * Loads and shows app-open ads through one AdManager, which arrives during delayed init.
 * showIfEligible refuses when suppressed, disabled or premium, then samples: with a remote
 * threshold of 0.3, a random draw of 0.25 shows the ad and 0.6 skips it.
 */
package app.ads;

import android.app.Activity;

import ads.mediation.AdManager;

import app.crypto.AnalyticsLogger;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;

import app.core.AppContext;

import drarivia.DrariViaController;

public class AppOpenAdController {
    private static final AppLogger log = Logging.getLogger();
    private static String tag = "AppOpenAdController";
    private AdManager adController;
    private boolean disabled = false;
    private boolean suppressed = false; // Used to suppress app open ads.
    /**
     * The load is posted to the UI thread. The runnable uses the parameter, which is the same
     * object just stored in the field.
     */
    public void setAdController(AdManager adController) {
        this.adController = adController;
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adController.loadAppOpenAd();
            }
        });
    }

    public void disable() {
        disabled = true;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void showIfEligible(Activity activity) {
        boolean isPremium = DrariViaController.getInstance().isPremiumActive();
        if (suppressed || disabled || isPremium) {
            log.debug(tag, "Should not show app open ads.");
            return;
        }
        double rand = Math.random();
        double threshold = RemoteConfigManager2.getInstance(AppContext.getActivity()).getAdsAppOpenThreshold2();
        log.debug(tag, "rand: " + rand + "; threshold: " + threshold);
        if (rand > threshold) {
            log.debug(tag, "Not showing app open ad.");
            return; // Do not display app open ad
        }
        // Show the AppOpen ad on UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adController stays null until delayed init calls setAdController, so an early
                // eligible attach shows nothing and logs no analytics event.
                if (adController != null) {
                    adController.showAppOpenAd(activity);
                    AnalyticsLogger.getInstance().logEvent(
                            AnalyticsLogger.GameEvent.AdShownAppOpen);
                }
            }
        });
    }
}
