package app.event;

import app.cards.Card;

/**
 * South let go of a card over the play area.
 */
public class CardReleasedEvent implements Event {
    private Card card;

    public CardReleasedEvent(Card card) {
        this.card = card;
    }

    @Override
    public EventType getType() {
        return EventType.CARD_RELEASED;
    }

    @Override
    public Card getPayload() {
        return card;
    }
}
