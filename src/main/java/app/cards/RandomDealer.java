package app.cards;

import galdano.AiLogger;
import galdano.LogLevel;
import java.util.ArrayList;
import java.util.List;

public class RandomDealer extends Dealer {

    List deck;

    String tag2 = "Card29DealerRandom";

    /**
     * Creates a dealer, and returns 4 hands after a call to dealCards.
     * 
     * @param startPlayer
     */
    public RandomDealer(Seat startPlayer) {
        super(startPlayer);
    }

    /**
     * Creates a deck of cards.
     */
    private void buildDeck() {
        // Rebuilt on every deal, so each attempt draws from a full deck.
        deck = new ArrayList();

        /* Build a deck */
        for (Suit suit : (List<Suit>) Suit.Club.all()) {
            for (Rank rank : (List<Rank>) Rank.Ace.getAllCards()) {
                Card card = new Card(suit, rank);
                deck.add(card);
            }
        }
    }

    /**
     * Deals 8 random cards to each of the 4 players.
     * 
     */
    @Override
    public void dealCards() {

        // Exceptions are logged and not rethrown, so dealUntilValid never sees them.
        try {
            buildDeck();

            southHand = drawHand();
            eastHand = drawHand();
            northHand = drawHand();
            westHand = drawHand();
        } catch (Exception e) {
            AiLogger.logMessage(tag2, LogLevel.DEBUG, "", "Exception: " + e);
        }
    }

    /**
     * Draw 8 cards from remainder of deck.
     * 
     * @throws Exception : Not enough cards in the deck.
     */
    List drawHand() throws Exception {

        int cardsLeft = deck.size();
        List hand = new ArrayList();

        if (cardsLeft < 8)
            throw new Exception("Not enough cards.");

        // The last 8 cards become the hand as the deck list itself, with no random draw.
        if (cardsLeft == 8) {
            hand = deck;
            return hand;
        }

        for (int i = 0; i < 8; i++) {
            // The index is in 0..cardsLeft-1. cardsLeft drops with each removal, so the index
            // stays in range.
            hand.add(deck.remove((int) (cardsLeft * Math.random())));
            --cardsLeft;
        }

        return hand;
    }
}
