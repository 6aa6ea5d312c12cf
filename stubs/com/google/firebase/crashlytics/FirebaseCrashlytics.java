// Stand-in for Firebase Crashlytics: log lines, custom keys and non-fatal reports are kept in memory and logged.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    final List<String> logs = new ArrayList<>();
    final List<Throwable> reports = new ArrayList<>();
    final Map<String, String> customKeys = new HashMap<>();
    String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.d(TAG, message);
    }

    /** log, under its obfuscated name. */
    public void c(String message) {
        log(message);
    }

    public synchronized void recordException(Throwable throwable) {
        reports.add(throwable);
        Log.w(TAG, "non-fatal", throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setUserId(String id) {
        userId = id;
    }
}
