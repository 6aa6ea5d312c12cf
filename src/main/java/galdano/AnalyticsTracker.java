/*
 * The contract for the sink that receives analytics events. Callers reach the current
 * implementation through AnalyticsProvider, and DurationTracker uses its logDuration and
 * logEventWithLabel.
 */
package galdano;

import app.bidding.data.Axis;
import java.util.Map;

public interface AnalyticsTracker {
    void logEventWithLabel(TrackableEvent event, String label);

    void logEvent(TrackableEvent event);

    void logEventOnce(TrackableEvent event);

    void logSimpleEvent(TrackableEvent event);

    void logDuration(DurationEvent duration, long timeinSecs);

    void logPlayerMove(app.bidding.data.Axis fromPlayer, Axis toPlayer);

    void logEventWithValue(TrackableEvent event, String label, Long timeInNanos);

    void logEventWithDetail(TrackableEvent event, String name, String details);

    void logEventWithReason(TrackableEvent event, String reason);

    void logTimedEvent(TimedEvent event, Map eventAttributes);
}
