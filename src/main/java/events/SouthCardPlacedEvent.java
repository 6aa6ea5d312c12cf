/*
 * Event of type SOUTH_CARD_PLACED_IN_PLAY_AREA whose payload is the Card given to the constructor.
 */
package events;

import app.event.Event;
import app.event.EventType;
import app.ui.popup.Card;

public class SouthCardPlacedEvent implements Event {
    Card card;
    public SouthCardPlacedEvent(Card card){
        this.card = card;
    }
    @Override
    public EventType getType() {
        return EventType.SOUTH_CARD_PLACED_IN_PLAY_AREA;
    }

    @Override
    public Card getPayload() {
        return card;
    }
}
