/*
 * Holds a suit together with a flag for whether it was revealed. Both values are fixed at
 * construction.
 */
package app.cards;

public class TrumpCall {

    boolean revealed;
	Suit suit;

    public TrumpCall(boolean revealed, Suit suit){
		this.revealed = revealed;
		this.suit = suit;
    }

    public Suit getSuit() {
        return suit;
    }

    public boolean isRevealed() {
        return revealed;
    }

}
