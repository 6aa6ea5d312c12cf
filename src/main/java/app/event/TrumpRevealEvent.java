/*
 * An event of type TRUMP_REVEAL whose payload is the Seat given to the constructor, returned
 * unchanged by getPayload.
 */
package app.event;

import app.cards.Seat;

public class TrumpRevealEvent implements Event {
    private Seat card;

    public TrumpRevealEvent(Seat card) {
        this.card = card;
    }

    @Override
    public EventType getType() {
        return EventType.TRUMP_REVEAL;
    }

    @Override
    public Seat getPayload() {
        return this.card;
    }

}
