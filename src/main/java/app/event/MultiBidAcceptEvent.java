/*
 * Turns a chosen bid value into a MULTI_BID_ACCEPT_CLICKED event whose payload is always a bid,
 * never a pass.
 */
package app.event;

import app.cards.BidAction;
import app.cards.BidDecision;

/**
 * South chose a bid value in the bid popup.
 */
public class MultiBidAcceptEvent implements Event {
    private BidDecision bid;

    public MultiBidAcceptEvent(int bid) {
        // The value becomes the decision's points, so 18 gives BID with 18.
        this.bid = new BidDecision(BidAction.BID, bid);
    }

    @Override
    public EventType getType() {
        return EventType.MULTI_BID_ACCEPT_CLICKED;
    }

    @Override
    public BidDecision getPayload() {
        return bid;
    }
}
