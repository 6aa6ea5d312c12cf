/*
 * A typed message that EventManager routes to handlers by its EventType.
 */
package app.event;

public interface Event {
    Object getPayload();
    EventType getType();
}
