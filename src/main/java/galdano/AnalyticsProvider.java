/*
 * Holds one process-wide AnalyticsTracker in a lazily created singleton. setAnalytics must run
 * before getAnalytics, which otherwise throws IllegalStateException.
 */
package galdano;

public class AnalyticsProvider {
    private static AnalyticsProvider instance;
    private AnalyticsTracker analytics;

    public static AnalyticsTracker getAnalytics() {
        if (instance == null) {
            throw new IllegalStateException("initializeAIAnalytics should be called first");
        }

        return instance.analytics;
    }

    /**
     * The first call creates the holder, and later calls replace the tracker.
     */
    public static void setAnalytics(AnalyticsTracker analytics) {
        if (instance == null) {
            instance = new AnalyticsProvider();
        }

        instance.analytics = analytics;
    }

    private AnalyticsProvider() {

    }
}
