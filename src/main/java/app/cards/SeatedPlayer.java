/*
 * A named player at a fixed seat whose card operations all delegate to one CardHand. Subclasses
 * reach that hand through the protected field.
 */
package app.cards;

import java.util.List;

public class SeatedPlayer {
	private String name;

	protected CardHand hand;

	private Seat seat;

	public SeatedPlayer(String name, Seat seat) {
		this.name = name;
		hand = new CardHand();
		this.seat = seat;
	}

	public Card getPlayedCard() {
		return hand.getPlayedCard();
	}

	public List getHand() {
		return hand.getCards();
	}
	
	public List getCardsOfSuit(Suit suit){
		
		return hand.getCardsOfSuit(suit);		
	}

	public Seat getSeat(){return seat;}

	public void sortHand() throws Exception {
		hand.sortCards();
	}

	public int removeCard(Card card) {
		return hand.removeCard(card);
	}

	public void addCard(Card card) {
		hand.addCard(card);
	}

	public void setHand(List hand) {
		// Replaces the hand's cards through CardHand rather than swapping the CardHand object, so
		// the same instance is kept.
		this.hand.setCards(hand);
	}

	public void clearHand() {
		hand.clear();
	}

	@Override
	public String toString() {
		return String.format("Name: %s; Hand: %s", name, hand);
	}

}
