package app.event;

import app.cards.BidResult;
import app.cards.RoundPoints;

/**
 * A hand is over: its bid and the points each team took.
 */
public class GameOverEvent implements Event {

    public static class Payload {
        public BidResult result;
        public RoundPoints details;
    }

    private Payload payload = new Payload();

    public GameOverEvent(BidResult result, RoundPoints details) {
        payload.result = result;
        payload.details = details;
    }

    @Override
    public EventType getType() {
        return EventType.GAME_OVER;
    }

    @Override
    public Payload getPayload() {
        return payload;
    }
}
