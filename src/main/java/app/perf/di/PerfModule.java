/*
 * Holds the values handed out by this package's factories. The app object, the settings and the
 * two caches given to the constructor are returned as they were passed in. The a_2 config,
 * RemoteConfigManager and SessionManager come from static calls each time they are requested. The
 * provide methods are package-private, so the factories that wrap them must stay in this package.
 */
package app.perf.di;

import cache.Cache;
import settings.Settings;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class PerfModule {

    private final com.google.firebase.e_2 firebaseApp;
    private final Settings settings;
    private final Cache primaryCache;
    private final Cache secondaryCache;

    public PerfModule(com.google.firebase.e_2 firebaseApp, Settings settings,
                      Cache primaryCache, Cache secondaryCache) {
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    com.google.firebase.perf.config.a_2 providePerfConfig() {
        return com.google.firebase.perf.config.a_2.g();
    }

    com.google.firebase.e_2 provideFirebaseApp() {
        return firebaseApp;
    }

    Settings provideSettings() {
        return settings;
    }

    Cache providePrimaryCache() {
        return primaryCache;
    }

    RemoteConfigManager provideRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager provideSessionManager() {
        return SessionManager.getInstance();
    }

    Cache provideSecondaryCache() {
        return secondaryCache;
    }
}
