package app.event;

/**
 * A new deal's bidding starts; the payload is the deal's number in the set.
 */
public class GameStartedEvent implements Event {
    private Integer turnCount;

    public GameStartedEvent(int turnCount) {
        this.turnCount = turnCount;
    }

    @Override
    public EventType getType() {
        return EventType.NEW_BID;
    }

    @Override
    public Integer getPayload() {
        return turnCount;
    }
}
