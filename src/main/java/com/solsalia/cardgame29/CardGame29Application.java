/*
 * Sets up process-wide services when the app starts, and tracks the main controller activity so
 * consent can be attached when the app returns to the foreground. onCreate configures logging
 * first, then analytics, stats storage, ads and preferences. It then applies a default theme and
 * wires multiplayer log and progress events into Crashlytics and the analytics logger. Later steps
 * read state created by earlier ones: the loggers and the stats store must exist before
 * applyInitialTheme runs, and preferences must be created before peekInstance is used. Activity
 * callbacks maintain currentActivity, which onMoveToForeground reads on each process start.
 */
package com.solsalia.cardgame29;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.base.BaseApplication;
import app.cards.Seat;
import app.crypto.AdsSettings;
import app.crypto.AnalyticsLogger;
import app.crypto.DebugLogAdapter;
import app.crypto.ReleaseLogAdapter;
import app.graphics.ConsentManager;
import app.logging.AppLogger;
import app.logging.LoggerConfig;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.prefs.UserPrefsInitializer;
import app.stats.AdManager;
import app.stats.StatsStore;
import app.theme.ScoreMode;

import galdano.AnalyticsProvider;
import galdano.LoggerProvider;
import galdano.TimedEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;

import network.EventListener;
import network.Logger2;
import network.ProgressItem;

import java.util.Map;
import java.util.Set;

public class CardGame29Application extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run.
     */
    private static CardGame29Application instance;
    private static AppLogger logger;
    private static AppLogger remoteLogger;
    private Context appContext;
    private FirebaseAnalytics firebaseAnalytics;
    private StatsStore gameDataStore;
    private AdManager adManager;
    private SharedPreferences preferences;
    private Activity currentActivity; // Last started MainControllerActivity

    public static CardGame29Application getInstance() {
        return instance;
    }

    /**
     * Returns true only when the South seat's avatar index differs from
     * AppPreferences.DEFAULT_AVATAR_INDEX.
     */
    private boolean isModernLayoutInUse() {
        return (AppPreferences.peekInstance().getAvatarIndex(Seat.South) != AppPreferences.DEFAULT_AVATAR_INDEX);
    }

    private void applyInitialTheme() {

        try {
            logger.debug("CardGame29Application", "Entering setInitialTheme.");
            ScoreMode curTheme = AppPreferences.peekInstance().getTheme();

            // Only the placeholder DUMMY_THEME triggers a choice, so a stored real theme is never
            // overwritten on later launches.
            if (curTheme == ScoreMode.DUMMY_THEME) {
                logger.debug("CardGame29Application", "DUMMY_THEME detected.");
                // No theme stored yet: either a new install or an update run.
                int totalGamesWon = gameDataStore.getStatValue("key_total_games_won");

                if (totalGamesWon == 0) {
                    // New installation / first time running the app
                    logger.debug("CardGame29Application", "First time install detected as games won = 0.");
                    AppPreferences.peekInstance().setTheme(ScoreMode.MODERN);

                } else if (isModernLayoutInUse()) {
                    // This is an update run on a device whose avatar was changed from the default.
                    logger.debug("CardGame29Application", "Update from new UI detected.");
                    AppPreferences.peekInstance().setTheme(ScoreMode.MODERN);
                } else {
                    // Update from an older version
                    logger.debug("CardGame29Application", "Update from old UI detected.");
                    AppPreferences.peekInstance().setTheme(ScoreMode.CLASSIC);
                }
            } else {
                logger.debug("CardGame29Application", "Theme detected: " + curTheme);
            }

        } catch (Exception e) {
            // Any failure while reading or writing the theme is only logged, so startup continues
            // and the theme may stay DUMMY_THEME until the next launch.
            logger.debug("CardGame29Application", "Exception: " + e.getMessage());
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // Created lazily on the first call and cached in the field, so later calls reuse it.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        return firebaseAnalytics;
    }

    // Called whenever any activity becomes visible.
    @Override
    public void onActivityStarted(Activity activity) {
        // We only care about our main controller activity
        if (activity instanceof MainControllerActivity) {
            // Other activities never replace the tracked one, so currentActivity is either null or
            // a MainControllerActivity.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) { }
    public void onActivityResumed(Activity activity) {}
    public void onActivityPaused(Activity activity) {}
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the tracked activity itself is destroyed; stopping it
        // leaves the reference in place for onMoveToForeground.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onCreate() {
        super.onCreate();

        LoggerConfig config = new LoggerConfig(
                AdsSettings.getLogTag(),
                AdsSettings.getLogFileName(),
                AdsSettings.getLogDirectory(),
                AdsSettings.getLogFormat(),
                100000,
                10,
                this
        );

        Logging.setConfig(config);
        // Both loggers are set here, before applyInitialTheme and the multiplayer listener, both
        // of which call these static loggers.
        logger = Logging.getLogger();
        remoteLogger = Logging.getCombinedLogger();
        appContext = getApplicationContext();
        // instance is published here, after the loggers but before the services below are
        // initialized.
        instance = this;
        firebaseAnalytics = getFirebaseAnalytics(); // This could call the getter again if firebaseAnalytics is null

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        gameDataStore = StatsStore.getInstance();

        // Must precede applyInitialTheme, which reads the total games won from this store.
        gameDataStore.initialize(getApplicationContext());

        adManager = AdManager.getInstance();

        adManager.initialize(getApplicationContext());

        // Creates the preferences singleton with the application context; peekInstance is used
        // below and in applyInitialTheme only after this call.
        AppPreferences.getInstance(getApplicationContext());
        UserPrefsInitializer.getInstance().initializeOnLaunch();
        String userId = AppPreferences.peekInstance().getUserUuid();
        // The same user id tags Crashlytics reports, as both the user id and the custom key
        // userid, and also Firebase Analytics.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(userId);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("userid", userId);

        FirebaseAnalytics.getInstance(getApplicationContext()).setUserId(userId);

        applyInitialTheme();

        LoggerProvider.setLoggers(new ReleaseLogAdapter(), new DebugLogAdapter());

        // Routes multiplayer log output into the combined remote logger, and reported errors into
        // Crashlytics.
        MultiplayerManager.getInstance().addDeathListener(new Logger2() {
            @Override
            public void info(String tag, String message) {
                remoteLogger.debug(tag, message);
            }

            @Override
            public void debug(String tag, String message) {
                remoteLogger.error(tag, message);
            }

            @Override
            public void error(Throwable ex, Map fields) {
                // Every field is attached as a Crashlytics custom key before the exception is
                // recorded. toString is called on each value, so values must be non-null.
                for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) fields.entrySet()) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey(entry.getKey(), entry.getValue().toString());
                }
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            }

            @Override
            public void warning(String tag, String message) {
                remoteLogger.debug(tag, message);
            }

            @Override
            public void verbose(String tag, String message) {
                remoteLogger.debug(tag, message);
            }

            @Override
            public void trace(String tag, String message) {
                remoteLogger.debug(tag, message);
            }
        });

        AnalyticsProvider.setAnalytics(AnalyticsLogger.getInstance());
        AdsSettings.initialize();

        MultiplayerManager.getInstance().addListener(new EventListener() {
            @Override
            public void onEvent(ProgressItem progressItem, Map paramsMap) {
                // Adapts each progress item to a non-sticky TimedEvent whose name and duration are
                // read from the item each time the analytics logger asks for them.
                TimedEvent timedEvent = new TimedEvent() {
                    @Override
                    public float getDuration() {
                        return progressItem.getProgress();
                    }

                    @Override
                    public boolean isSticky() {
                        return false;
                    }

                    @Override
                    public String getName() {
                        return progressItem.getName();
                    }
                };
                AnalyticsLogger.getInstance().logTimedEvent(timedEvent, paramsMap);
            }
        });

        // Register to receive activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle is what makes onMoveToForeground run on ON_START; the
        // activity callbacks registered just above keep currentActivity current for it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // Runs the consent check when the app comes to the foreground.
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // We check if we have a valid activity context to avoid crashes.
        if (currentActivity != null) {
            // The consent provider is attached to the last started MainControllerActivity; if none
            // is alive, nothing happens on this foreground event.
            ConsentManager.getProvider().attach(currentActivity);
        }
    }
}
