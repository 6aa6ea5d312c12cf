package app.event;

import app.cards.TrumpSuit;

/**
 * The bid winner picked the trump in the trump popup.
 */
public class TrumpCardSelectedEvent implements Event {
    private TrumpSuit suit;

    public TrumpCardSelectedEvent(TrumpSuit suit) {
        this.suit = suit;
    }

    @Override
    public EventType getType() {
        return EventType.TRUMP_CARD_SELECTED;
    }

    @Override
    public TrumpSuit getPayload() {
        return suit;
    }
}
