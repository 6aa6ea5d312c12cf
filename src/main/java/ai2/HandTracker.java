/*
 * Keeps the bidding hand and the current hand for the owning AiPlayer; both start empty, the
 * setters store the caller's lists directly, and sumCardValues totals getPoints.
 */
package ai2;

import java.util.ArrayList;
import java.util.List;

import app.cards.Card;

public class HandTracker {
    AiPlayer owner;
    List firstHand;
    List hand;

    HandTracker(AiPlayer owner) {
        this.owner = owner;
        firstHand = new ArrayList();
        hand = new ArrayList();
    }

    public int sumCardValues(List cards) {
        int count = 0;
        for (Card c : (List<Card>) cards) {
            count += c.getPoints();
        }
        return count;
    }


    public void setHand(List hand) {
        this.hand = hand;
    }

    public void setFirstHand(List firstHand) {
        this.firstHand = firstHand;
    }
}
