/*
 * Base for event receivers ordered by an integer priority, 5 by default, so that sorted lists put
 * the highest priority first; handle returns true to consume an event.
 */
package app.event;

public abstract class EventHandler implements Comparable {
    private int priority = 5;

    public EventHandler() {}

    // Handlers with a higher priority sort first
    public final int comparePriority(EventHandler handler) {
        // Example: this priority 5 against a handler of 8 gives 3, so this one sorts after it.
        return handler.getPriority()-this.priority;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public int compareTo(Object obj) {
        return this.comparePriority((EventHandler)obj);
    }

    public EventHandler(int priority) {
        this.priority = priority;
    }



    public abstract boolean handle(Event event);
}
