package app.cards;

import galdano.BridgeUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cards a seat holds. A played card leaves the hand. A seventh-card bid winner's seventh card
 * is set aside by clear until sortCards puts it back at the trump reveal.
 */
public class CardHand {

    private List cards = new ArrayList();
    private Card seventhCard;

    public List getCards() {
        return cards;
    }

    public List getHand() {
        return cards;
    }

    public List getCardsOfSuit(Suit suit) {
        return BridgeUtils.filterBySuit(cards, suit);
    }

    public void setCards(List cards) {
        this.cards = new ArrayList(cards);
        seventhCard = null;
    }

    /**
     * Records the seventh card; it stays in the hand until clear sets it aside.
     */
    public void addCard(Card card) {
        seventhCard = card;
    }

    /**
     * Removes the played card and returns the index it held, or -1.
     */
    public int removeCard(Card card) {
        int index = cards.indexOf(card);
        if (index >= 0)
            cards.remove(index);
        return index;
    }

    public void sortCards() throws Exception {
        if (seventhCard != null && !cards.contains(seventhCard))
            cards.add(seventhCard);
        Collections.sort(cards, new CardComparator());
    }

    public Card getPlayedCard() {
        return seventhCard;
    }

    /**
     * Sets the seventh card aside: the recorded one, or else the seventh card dealt.
     */
    public void clear() {
        if (seventhCard == null && cards.size() > 6)
            seventhCard = (Card) cards.get(6);
        cards.remove(seventhCard);
    }

    @Override
    public String toString() {
        return cards + (seventhCard == null ? "" : "; 7th: " + seventhCard);
    }
}
