package game.ai;

import java.util.List;

/**
 * Bid-time memory of a Level-4 seat: the four cards it bid on, the eight it was dealt, the last
 * bid it was asked about, and the trump knowledge of the deal.
 */
public class RoundHistory {
    RoundState currentRound = new RoundState();
    List initialFourCards;
    List cardsInHand;
    int bidValue = -1;

    public RoundState getCurrentRound() {
        return currentRound;
    }

    public void startBiddingRound(List cards, int bidValue) {
        this.initialFourCards = cards;
        this.bidValue = bidValue;
    }

    public void startBidding(int bidValue) {
        this.bidValue = bidValue;
    }

    public void setCardsInHand(List cards) {
        this.cardsInHand = cards;
    }

    public List getCardsInHand() {
        return cardsInHand;
    }

    public List getInitialFourCards() {
        return initialFourCards;
    }
}
