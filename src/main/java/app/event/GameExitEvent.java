/*
 * Builds a GAME_EXIT event with no data; create returns a new instance on each call.
 */
package app.event;

/**
 * The player leaves the table.
 */
public class GameExitEvent implements Event {

    public static GameExitEvent create() {
        return new GameExitEvent();
    }

    @Override
    public EventType getType() {
        return EventType.GAME_EXIT;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}
