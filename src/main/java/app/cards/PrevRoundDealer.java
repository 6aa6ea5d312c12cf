package app.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals the previous round deck after rotating it by a random amount.
 * 
 */
public class PrevRoundDealer extends Dealer {

    List deck;
    List previousRound;

    final String tag3 = "CardDealerPrevRound";

    /**
     * Creates a Dealer from the 32 cards of the previous round.
     * 
     * @param startPlayer
     * @param previousRound
     * @throws Exception
     */
    public PrevRoundDealer(Seat startPlayer, List previousRound) throws Exception {
        super(startPlayer);

        // Kept by reference and read again on every deal.
        this.previousRound = previousRound;

        // Exactly 32 cards are required, because rotation and both dealing passes index positions
        // 0 to 31.
        if (previousRound.size() != 32)
            throw new Exception("Card of previous round doesn't have 32 cards. Count is: " + previousRound.size());
    }

    /**
     * Draw 4 cards from the top of the deck.
     */
    private List drawHand() {

        List hand = new ArrayList();
        hand.add(deck.remove(0));
        hand.add(deck.remove(0));
        hand.add(deck.remove(0));
        hand.add(deck.remove(0));

        return hand;
    }

    /**
     * Shoves the first n cards to bottom, where n={0 to 31}.
     */
    private void rotateDeck() {

        // n is in 0..31. For example, n = 5 yields cards 5..31 then 0..4, with order otherwise
        // kept.
        int n = (int) (32 * Math.random());
        deck = new ArrayList();
        for (int i = n; i < 32; i++) {
            deck.add(previousRound.get(i));
        }
        for (int i = 0; i < n; i++) {
            deck.add(previousRound.get(i));
        }
    }

    /**
     * Deals the rotated deck, 4 cards to each player in two passes.
     * 
     * @throws Exception Dealer exception.
     */
    @Override
    public void dealCards() throws Exception {

        rotateDeck();

        if (deck.size() != 32)
            throw new Exception("Size of rotated deck: " + deck.size());

        // The first pass gives 4 cards each and the second pass another 4, so each hand holds two
        // separate blocks of the rotated deck.
        southHand = drawHand();
        eastHand = drawHand();
        northHand = drawHand();
        westHand = drawHand();

        southHand.addAll(drawHand());
        eastHand.addAll(drawHand());
        northHand.addAll(drawHand());
        westHand.addAll(drawHand());
    }
}
