/*
 * Process-wide debug settings held in one eagerly created instance. They cover the platform, which
 * defaults to ANDROID, and flags for logging, sandbox, reporting and tracking, which stay false
 * until set. AiLogger checks isLogging before writing anything.
 */
package galdano;

public class DebugConfig {

    public enum Platform {JAVA_TEST, ANDROID}

    private static DebugConfig INSTANCE = new DebugConfig();

    private Platform platform = Platform.ANDROID;
    private boolean logging, sandbox, reporting, tracking;

    private DebugConfig() {

    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false whatever the settings are.
     */
    public static boolean isInstrumented() {
        return false;
    }

    public boolean isLogging() {
        return logging;
    }

    public boolean isSandbox() {
        return sandbox;
    }


    public boolean isReporting() {
        return reporting;
    }

    public boolean isJavaTest() {
        return this.platform == Platform.JAVA_TEST;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;

    }

    public void setReporting(boolean reporting) {
        this.reporting = reporting;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

}
