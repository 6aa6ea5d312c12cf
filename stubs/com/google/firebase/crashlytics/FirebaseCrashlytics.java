// Stand-in for Firebase Crashlytics: log lines, custom keys and non-fatal reports are kept in memory for a crash
// report that is never sent (the app's own loggers already write to logcat).
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    /** The latest lines only, as a crash report keeps. */
    final Deque<String> logs = new ArrayDeque<>();
    final List<Throwable> reports = new ArrayList<>();
    final Map<String, String> customKeys = new HashMap<>();
    String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        if (logs.size() == 500) {
            logs.removeFirst();
        }
        logs.add(message);
    }

    /** log, under its obfuscated name. */
    public void c(String message) {
        log(message);
    }

    public synchronized void recordException(Throwable throwable) {
        reports.add(throwable);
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
