package app.cards;

import java.util.ArrayList;
import java.util.List;

public class BridgeDeal extends Dealer {
	
	private static final String LOG_TAG = "BridgeDeal";

	/**
	 * Scratch value for handForSeat. After a call it holds the seat's number plus 4, which is 4 to
	 * 7.
	 */
	int index = 0;
	static int defaultSeed = 70; 
	
	/**
	 * handForSeat reads from this list.
	 */
	List cards = new ArrayList();
	
	/**
	 * Uses defaultSeed. That field is static and not final, so changing it affects every later
	 * instance built through this constructor.
	 */
	public BridgeDeal(Seat firstDealer) {
		this(firstDealer, defaultSeed);
	}
	
	/**
	 * Deal lists must hold exactly 32 entries in slice order: positions 0 to 7 go to South, 8 to
	 * 15 to East, 16 to 23 to North and 24 to 31 to West. Moving a card between slices moves it to
	 * another seat. The double-brace form returns an anonymous subclass of ArrayList that keeps a
	 * reference to this BridgeDeal.
	 */
	private List buildDealOne() {
		return new ArrayList(){{
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Ten));
		}};
	}
	
	
	
	private List buildDealTwo() {
		return new ArrayList(){{
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Ten));
		}};
	}
	
	private List buildDealThree() {
		return new ArrayList(){{
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Ten));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Club,Rank.Eight));
		}};
	}
	
	/**
	 * Same as deal two, except that Spade Jack sits at position 2 and Diamond Queen sits last. The
	 * effect is that South and West swap those two cards, while East and North get the same hands
	 * as in deal two.
	 */
	private List buildDealFour() {
		return new ArrayList(){{
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Queen));
		}};
	}
	
	private List buildDealFive() {
		return new ArrayList(){{
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Ten));
		}};
	}
	
	private List buildDealSix() {
		return new ArrayList(){{
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Ten));
		}};
	}
	
	private List buildDealSeven() {
		return new ArrayList(){{
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Ten));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.Seven));
		}};
	}
	
	/**
	 * Same hands as deal six for South and West. East and North swap Heart Jack and Spade Jack:
	 * here East holds Heart Jack and North holds Spade Jack.
	 */
	private List buildDealNine() {
		return new ArrayList(){{
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Ten));
		}};
	}
	
	/**
	 * Same hands as deal seven for North and West. South and East swap Heart Seven and Spade Ten:
	 * here South holds Spade Ten and East holds Heart Seven.
	 */
	private List buildDealTen() {
		return new ArrayList(){{
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Spade,Rank.Ten));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Club,Rank.King));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.Seven));
		}};
	}
	
	private List buildDealEight() {
		return new ArrayList(){{
			add(new Card(Suit.Heart,Rank.Jack));
			add(new Card(Suit.Heart,Rank.King));
			add(new Card(Suit.Heart,Rank.Nine));
			add(new Card(Suit.Heart,Rank.Ten));
			add(new Card(Suit.Heart,Rank.Eight));
			add(new Card(Suit.Club,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.King));
			add(new Card(Suit.Heart,Rank.Ace));
			add(new Card(Suit.Diamond,Rank.Jack));
			add(new Card(Suit.Diamond,Rank.Seven));
			add(new Card(Suit.Diamond,Rank.Nine));
			add(new Card(Suit.Diamond,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Nine));
			add(new Card(Suit.Spade,Rank.Seven));
			add(new Card(Suit.Heart,Rank.Seven));
			add(new Card(Suit.Spade,Rank.King));
			add(new Card(Suit.Spade,Rank.Jack));
			add(new Card(Suit.Spade,Rank.Eight));
			add(new Card(Suit.Spade,Rank.Queen));
			add(new Card(Suit.Spade,Rank.Ten));
			add(new Card(Suit.Spade,Rank.Ace));
			add(new Card(Suit.Club,Rank.Queen));
			add(new Card(Suit.Diamond,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Queen));
			add(new Card(Suit.Club,Rank.Eight));
			add(new Card(Suit.Club,Rank.Ace));
			add(new Card(Suit.Club,Rank.Jack));
			add(new Card(Suit.Club,Rank.Seven));
			add(new Card(Suit.Club,Rank.Ten));
			add(new Card(Suit.Diamond,Rank.Ace));
			add(new Card(Suit.Heart,Rank.Queen));
			add(new Card(Suit.Club,Rank.King));
		}};
	}
	
	@Override
	public void dealCards() {
		
		southHand = handForSeat(Seat.South);
		eastHand = handForSeat(Seat.East);
		northHand = handForSeat(Seat.North);
		westHand = handForSeat(Seat.West);
	}
	
	/**
	 * Returns a new list of eight cards from a fixed slice of cards: South 0 to 7, East 8 to 15,
	 * North 16 to 23, West 24 to 31. cards is only read, never changed, so repeated calls for a
	 * seat return equal hands. cards needs at least 32 entries, or List.get throws
	 * IndexOutOfBoundsException.
	 */
	public List handForSeat(Seat seat) {
		
		List seatHand = new ArrayList();
		// index is set fresh from the seat on every call, so results do not depend on earlier
		// calls or on the order of seats.
		if (seat == Seat.South) index = 0;
		if (seat == Seat.East) index = 1;
		if (seat == Seat.North) index = 2;
		if (seat == Seat.West) index = 3;
		
		// Each seat takes two blocks of four cards, the second block four steps further on.
		int currentIndex = (index%4*2 + index/4)*4;
		for (int k = currentIndex; k < currentIndex + 4; ++k)
		{
			seatHand.add(cards.get(k));
		}
		// Adding 4 makes index/4 equal 1 and leaves index%4 unchanged, which moves the start
		// exactly one block of four past the first block.
		index += 4;
		currentIndex = (index%4*2 + index/4)*4;
		for (int k = currentIndex; k < currentIndex + 4; ++k)
		{
			seatHand.add(cards.get(k));
		}

		return seatHand;
	}
}
