/*
 * Measures how long bidding, gameplay and single moves take and sends the result to the analytics
 * tracker. A start method stores the current wall-clock millis under the event's name. The
 * matching report method takes the elapsed whole seconds, clears the slot and logs the duration.
 * Reporting without a prior start, or twice after one start, logs a Time_Duration_Error labelled
 * with the event name instead.
 */
package galdano;

import java.util.HashMap;
import java.util.Map;

public final class DurationTracker {

    private static DurationTracker INSTANCE;

    private Map<String, Long> startTimes = new HashMap<>();

    private DurationTracker() {
    }

    /**
     * Returns null when no start is stored; otherwise it clears the entry so the same start cannot
     * be reported twice.
     */
    private Long takeElapsedTime(DurationEvent durationEvent) {
        Long timeMillis = startTimes.get(durationEvent.name());

        if ( timeMillis == null) {
            return null;
        }

        startTimes.put(durationEvent.name(), null);
        return TimeUtils.elapsedSeconds(timeMillis);
    }

    /**
     * Created on the first call and shared by all later calls.
     */
    public static DurationTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DurationTracker();
        }

        return INSTANCE;
    }

    private void reportDuration(DurationEvent event) {
        Long durationInoSeconds = takeElapsedTime(event);
        if (durationInoSeconds == null) {
            AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Time_Duration_Error, event.name());
        } else {
            AnalyticsProvider.getAnalytics().logDuration(event, durationInoSeconds);
        }
    }

    public void reportBiddingDuration() {
        reportDuration(DurationEvent.Bidding_Duration);
    }

    public void reportGameplayDuration() {
        reportDuration(DurationEvent.Gameplay_Duration);
    }

    public void reportMoveDuration() {
        reportDuration(DurationEvent.Move_Duration);
    }

    public void startBiddingTimer() {
        startTimes.put(DurationEvent.Bidding_Duration.name(), System.currentTimeMillis());
    }

    public void startGameplayTimer() {
        startTimes.put(DurationEvent.Gameplay_Duration.name(), System.currentTimeMillis());
    }

    public void startMoveTimer() {
        startTimes.put(DurationEvent.Move_Duration.name(), System.currentTimeMillis());
    }
}
