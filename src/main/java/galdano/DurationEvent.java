/*
 * Timed analytics events, each with a float that getDuration returns. That float is the value
 * given to the constant, or 100 when none is given. No constant is sticky.
 */
package galdano;

public enum DurationEvent implements TimedEvent {
    Bidding_Duration(0.1f),
    Gameplay_Duration(0.1f),
    Move_Duration(0.01f),
    Loading_Time,
    Achievements_Popup_Duration
    ;

    private float duration = 100;

    DurationEvent() {
    }

    DurationEvent(float priority) {
        this.duration = priority;
    }

    @Override
    public float getDuration() {
        return this.duration;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isSticky() {
        return false;
    }
}
