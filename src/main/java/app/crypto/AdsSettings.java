package app.crypto;

import android.content.pm.ApplicationInfo;

import app.core.AppContext;

/**
 * The build's switches: ads, logging and the debug and developer tools. Constants of the release
 * build, but for the debug tools, which a debuggable build (android:debuggable) carries;
 * initialize reads nothing more.
 */
public class AdsSettings {

    public static void initialize() {
    }

    /** Logs to logcat. */
    public static boolean getLogTag() {
        return true;
    }

    /** Logs to the Logs/ files that the support e-mail zips. */
    public static boolean getLogFileName() {
        return true;
    }

    /** Sends exceptions to Crashlytics. */
    public static boolean getLogDirectory() {
        return true;
    }

    /** The lowest level logged: debug (2) and up. */
    public static int getLogFormat() {
        return 2;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDebugBuild() {
        return (AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDeveloperMode() {
        return false;
    }

    public static boolean isAiLogEnabled() {
        return isDebugBuild();
    }

    public static boolean isCrashlyticsEnabled() {
        return true;
    }

    public static boolean isCrashlyticsLoggingEnabled() {
        return true;
    }

    public static boolean isSamplingDisabled() {
        return true;
    }

    public static boolean isPerfLogEnabled() {
        return false;
    }
}
