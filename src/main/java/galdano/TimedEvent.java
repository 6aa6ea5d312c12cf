/*
 * A trackable event that also carries a float duration value.
 */
package galdano;

public interface TimedEvent extends TrackableEvent {
    float getDuration();
}
