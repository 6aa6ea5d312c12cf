/*
 * Deals fixed, hand-written card orders instead of shuffled ones. The constructor maps a pattern
 * number from 0 to 70 to one private builder and keeps the list that builder returns in cards.
 * dealCards then calls handForSeat once per seat, and handForSeat cuts that list into hands of
 * eight consecutive cards: South takes positions 0 to 7, East 8 to 15, North 16 to 23 and West 24
 * to 31. The builders only append cards, so the order of their adds decides who holds what, and
 * moving one add can move a card to another seat. The index field is scratch state that
 * handForSeat resets on every call for the four seats, so the order of those calls does not change
 * the hands.
 */
package app.cards;

import galdano.LoggerProvider;
import java.util.ArrayList;
import java.util.List;

// Deal that uses a fixed card layout, picked by pattern number.
public class BridgeDeal extends Dealer {

	/**
	 * Tag passed with the debug message when the pattern number matches no case; it is used
	 * nowhere else here.
	 */
	private static final String LOG_TAG = "o";

	/**
	 * Pattern number used by the one-argument constructor. 70 is the highest case and selects
	 * buildPatternSeventy. The field is static and not final, so changing it changes the layout
	 * for every later one-argument construction.
	 */
	static int defaultSeed = 70;

	/**
	 * Scratch value used only inside handForSeat. Each call for one of the four seats overwrites
	 * it first. After the call it holds the seat's number plus four: South 4, East 5, North 6,
	 * West 7.
	 */
	int index = 0;
	
	/**
	 * The 32-card order that every hand is cut from. This initializer runs after super(dealSeat)
	 * returns and before the switch, so a matching case replaces this empty list. With no matching
	 * case it stays empty.
	 */
	List cards = new ArrayList();

	/**
	 * Picks the card order from patternNo. The numbers do not follow the builder names (0 calls
	 * ninthLayout, 1 createPairs1, 2 buildDealThree, 39 layoutOne), so this switch is the only
	 * record of which number deals which layout. Each builder returns a new list, so two
	 * BridgeDeal objects never share a card list.
	 */
	public BridgeDeal(Seat dealSeat, int patternNo) {
		// Java requires this call first. The cards field is initialised only after it returns, so
		// the superclass constructor sees cards as null if it reads it.
		super(dealSeat);
		// Writes the pattern number to standard output on every construction, including numbers
		// with no case. It runs before any layout is built.
		System.out.println("Pattern no.: "+ patternNo);

		// Each case stores a freshly built list and breaks. A missing break would fall through and
		// overwrite cards with the next case's layout.
		switch (patternNo){
		case 0:
			cards = ninthLayout();
			break;
		case 1:
			cards = createPairs1();
			break;
		case 2:
			cards = buildDealThree();
			break;

		case 3:
			cards = secondPairSet();
			break;

		case 4:
			cards = layoutTwo();
			break;

		case 5:
			cards = secondLayout();
			break;

		case 6:
			cards = createPairs8();
			break;

		case 7:
			cards = buildDealTen();
			break;

		case 8:
			cards = buildPatternEight();
			break;

		case 9:
			cards = buildPatternNine();
			break;

		case 10:
			cards = createPairs3();
			break;

		case 11:
			cards = createPairs5();
			break;			

		case 12:
			cards = createPairs7();
			break;			

		case 13:
			cards = createPairs9();
			break;			

		case 14:
			cards = createPairsOne();
			break;			
		case 15:
			cards = createPairsThree();
			break;			
		case 16:
			cards = createPairsFive();
			break;			
		case 17:
			cards = createPairsSeven();
			break;			
		case 18:
			cards = createPairsNine();
			break;			
		case 19:
			cards = buildDealOne();
			break;

		case 20:
			cards = buildDealFive();
			break;			
		case 21:
			cards = buildDealSeven();
			break;			
		case 22:
			cards = buildDealNine();
			break;

		case 23:
			cards = buildPatternTwentyThree();
			break;

		// Patterns 24 and 25 build the same sequence card for card, so they deal identical hands.
		case 24:
			cards = buildPatternTwentyFour();
			break;

		case 25:
			cards = buildPatternTwentyFive();
			break;

		case 26:
			cards = buildPatternTwentySix();
			break;

		case 27:
			cards = buildPatternTwentySeven();
			break;

		case 28:
			cards = buildPatternTwentyEight();
			break;

		case 29:
			cards = firstPairSet();
			break;

		case 30:
			cards = thirdPairSet();
			break;

		case 31:
			cards = fourthPairSet();
			break;

		case 32:
			cards = fifthPairSet();
			break;

		case 33:
			cards = sixthPairSet();
			break;

		case 34:
			cards = seventhPairSet();
			break;

		case 35:
			cards = eighthPairSet();
			break;

		case 36:
			cards = ninthPairSet();
			break;

		case 37:
			cards = tenthPairSet();
			break;

		case 38:
			cards = eleventhPairSet();
			break;

		case 39:
			cards = layoutOne();
			break;

		case 40:
			cards = layoutThree();
			break;
		case 41:
			cards = layoutFour();
			break;
		case 42:
			cards = layoutFive();
			break;
		case 43:
			cards = layoutSix();
			break;
		case 44:
			cards = layoutSeven();
			break;
		case 45:
			cards = layoutEight();
			break;
		case 46:
			cards = layoutNine();
			break;
		case 47:
			cards = layoutTen();
			break;
		case 48:
			cards = layoutEleven();
			break;
		case 49:
			cards = firstLayout();
			break;

		case 50:
			cards = thirdLayout();
			break;
		case 51:
			cards = fourthLayout();
			break;
		case 52:
			cards = fifthLayout();
			break;
		case 53:
			cards = sixthLayout();
			break;

		case 54:
			cards = seventhLayout();
			break;
		case 55:
			cards = eighthLayout();
			break;
		case 56:
			cards = tenthLayout();
			break;

		case 57:
			cards = createPairs2();
			break;
		case 58:
			cards = createPairs4();
			break;
		case 59:
			cards = createPairs6();
			break;
		case 60:
			cards = createPairs10();
			break;
		case 61:
			cards = createPairsTwo();
			break;
		case 62:
			cards = createPairsFour();
			break;
		case 63:
			cards = createPairsSix();
			break;
		case 64:
			cards = createPairsEight();
			break;			
		case 65:
			cards = createPairsTen();
			break;

		case 66:
			cards = buildDealTwo();
			break;			
		case 67:
			cards = buildDealFour();
			break;			
		case 68:
			cards = buildDealSix();
			break;			
		case 69:
			cards = buildDealEight();
			break;
		case 70:
			cards = buildPatternSeventy();
			break;

		// Reached for any number outside 0 to 70, such as -1 or 71. Only a debug message is logged
		// and cards stays empty. The first cards.get in handForSeat then throws
		// IndexOutOfBoundsException.
		default:
			LoggerProvider.getLogger().debug(LOG_TAG, "Test case cards not defined.");
		}

	}

	/**
	 * Pattern 23. South gets diamond ace, spade queen, heart king, diamond eight, club nine, club
	 * seven, spade ten and club ace. West gets club ten and king, diamond ten and king, heart
	 * eight and queen, and the spade and diamond sevens. Against buildPatternTwentyFour only
	 * positions 14 and 20 to 23 differ. The effect is that the spade nine (East here) and the
	 * spade ace (North here) trade seats.
	 */
	private List buildPatternTwentyThree() {
		// The adds run in the instance initialiser of an anonymous ArrayList subclass. The
		// returned object is therefore a new list of that subclass, and it holds an implicit
		// reference to this BridgeDeal because the method is not static.
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Seven));
		}};
	}
	
	/**
	 * Pattern 70, and so also the one-argument constructor through defaultSeed. South: spade ten,
	 * heart ten, heart nine, diamond ace, spade nine, club queen, club eight, club ace. East:
	 * heart ace, seven, eight and jack, club jack, ten and nine, diamond king. North: heart queen,
	 * spade queen, eight and king, diamond eight and queen, heart king, diamond seven. West: spade
	 * jack and seven, club seven and king, diamond nine, spade ace, diamond jack and ten.
	 */
	private List buildPatternSeventy() {
		return new ArrayList() {{ 
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Diamond, Rank.Ten));
		}};
	}

	/**
	 * Pattern 24. South and West match buildPatternTwentyThree exactly. East gets heart jack,
	 * nine, ace, ten and seven, spade jack, spade ace and club jack. North gets spade king and
	 * eight, diamond queen, nine and jack, club queen and eight, and the spade nine.
	 * buildPatternTwentyFive repeats this sequence at every position.
	 */
	private List buildPatternTwentyFour() {
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Seven));
		}};
	}

	/**
	 * Pattern 8. South, from positions 0 to 7, gets club queen, heart nine, diamond ten, heart
	 * jack, spade seven, diamond nine, heart queen and diamond seven. North's block holds all four
	 * aces (spade, heart, diamond, club) with club seven, club king, spade eight and club jack.
	 * West holds club nine and ten, diamond jack and king, heart seven and king, and spade nine
	 * and jack.
	 */
	private List buildPatternEight() {
		return new ArrayList() {{ 
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Jack));
			}};
	}

	/**
	 * Pattern 25. Every add matches buildPatternTwentyFour at the same position, so patterns 24
	 * and 25 deal the same four hands. The two lists are separate, so editing one does not change
	 * the other.
	 */
	private List buildPatternTwentyFive() {
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Seven));
		}};
	}
	
	/**
	 * Pattern 9. South gets heart king, diamond eight, club queen, spade nine, spade jack, heart
	 * jack, club king and spade ten. West, from the last eight adds, holds club seven, eight and
	 * ace, diamond nine and ten, heart nine and ace, and the spade eight.
	 */
	private List buildPatternNine() {
		return new ArrayList() {{ 
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Eight));
		}};
	}

	/**
	 * Pattern 26. North and West equal buildPatternTwentyFour's blocks. South and East each differ
	 * by one card: the heart ace sits at position 7 in South's block and the club nine at position
	 * 15 in East's. Pattern 24 instead gives South the club nine and East the heart ace.
	 */
	private List buildPatternTwentySix() {
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Seven));
		}};
	}

	/**
	 * Pattern 27. South and West equal buildPatternTwentyThree's blocks. East here holds heart
	 * jack, nine, ten and seven, spade jack and nine, and spade king and eight. So the spade king
	 * and eight that pattern 23 gives North move to East, and North takes the heart ace and club
	 * jack instead.
	 */
	private List buildPatternTwentySeven() {
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Seven));
		}};
	}

	/**
	 * Pattern 28. South gets diamond ace and jack, spade ace and jack, heart king and jack, club
	 * seven and club ace. East gets heart seven and ace, spade king and nine, club eight and nine,
	 * diamond seven and eight. North's block (spade eight and queen, diamond queen and nine, club
	 * jack and queen, heart ten and nine) recurs in thirdLayout and firstPairSet. West's block
	 * (club ten and king, diamond ten and king, heart eight and queen, spade seven and ten) recurs
	 * in thirdLayout and buildDealFive.
	 */
	private List buildPatternTwentyEight() {
		return new ArrayList() {{ 
			add(new Card(Suit.Diamond, Rank.Ace));
			add(new Card(Suit.Diamond, Rank.Jack));
			add(new Card(Suit.Spade, Rank.Ace));
			add(new Card(Suit.Spade, Rank.Jack));
			add(new Card(Suit.Heart, Rank.King));
			add(new Card(Suit.Heart, Rank.Jack));
			add(new Card(Suit.Club, Rank.Seven));
			add(new Card(Suit.Club, Rank.Ace));
			add(new Card(Suit.Heart, Rank.Seven));
			add(new Card(Suit.Heart, Rank.Ace));
			add(new Card(Suit.Spade, Rank.King));
			add(new Card(Suit.Spade, Rank.Nine));
			add(new Card(Suit.Club, Rank.Eight));
			add(new Card(Suit.Club, Rank.Nine));
			add(new Card(Suit.Diamond, Rank.Seven));
			add(new Card(Suit.Diamond, Rank.Eight));
			add(new Card(Suit.Spade, Rank.Eight));
			add(new Card(Suit.Spade, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Queen));
			add(new Card(Suit.Diamond, Rank.Nine));
			add(new Card(Suit.Club, Rank.Jack));
			add(new Card(Suit.Club, Rank.Queen));
			add(new Card(Suit.Heart, Rank.Ten));
			add(new Card(Suit.Heart, Rank.Nine));
			add(new Card(Suit.Club, Rank.Ten));
			add(new Card(Suit.Club, Rank.King));
			add(new Card(Suit.Diamond, Rank.Ten));
			add(new Card(Suit.Diamond, Rank.King));
			add(new Card(Suit.Heart, Rank.Eight));
			add(new Card(Suit.Heart, Rank.Queen));
			add(new Card(Suit.Spade, Rank.Seven));
			add(new Card(Suit.Spade, Rank.Ten));
		}};
	}


    /**
     * Pattern 29. South gets six diamonds (ace, jack, seven, eight, ten, king) plus heart jack and
     * club ace. North's eight cards are buildPatternTwentyEight's North block in the same order.
     * East holds spade ace and jack where pattern 28 gives East the diamond seven and eight.
     */
    private List firstPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
        }};

    }

    /**
     * Pattern 3. East (spade seven, eight, ace, nine and jack, club jack, spade king, diamond
     * seven) and North (diamond king, club ten and nine, heart eight and ten, club seven, heart
     * nine and jack) hold the same cards as in buildDealThree. The difference is between South and
     * West: here South has the diamond queen and ten and West the spade queen and ten, the reverse
     * of buildDealThree.
     */
    private List secondPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Eight));
        }};

    }

    /**
     * Pattern 30. The adds run suit by suit in blocks of eight, so each seat gets one complete
     * suit: South every diamond, East every heart, North every spade, West every club. Reordering
     * cards inside one block changes only the order within that seat's hand, not who holds what.
     */
    private List thirdPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
        }};

    }

    /**
     * Pattern 31. South gets heart seven, club ace, spade king, nine, ace and jack, club eight and
     * heart eight. East gets diamond ace and jack, heart jack, ace and nine, diamond nine, heart
     * ten and queen. North holds spade eight and queen with six clubs (jack, queen, seven, nine,
     * ten, king). West holds diamond queen, eight and seven, diamond king, spade seven and ten,
     * heart king and diamond ten.
     */
    private List fourthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
        }};

    }

    /**
     * Pattern 32. South starts with spade seven, club king, spade jack and heart ace, then the
     * diamond queen, ace, nine and eight. West, from the final eight adds, holds club eight, nine,
     * ten and jack, heart ten, and spade eight, nine and ace.
     */
    private List fifthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
        }};

    }

    /**
     * Pattern 33. South holds heart seven and jack, spade king, nine, ace and jack, club eight and
     * spade ten. East gets three aces (diamond, club, heart) with club nine and diamond jack,
     * eight, ten and king.
     */
    private List sixthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Eight));
        }};

    }

    /**
     * Pattern 34. South's block equals East's block in buildPatternTwentySeven, in the same order:
     * heart jack, nine, ten and seven, then spade jack, nine, king and eight. East here is diamond
     * ace, spade queen, heart king, diamond eight, club nine, club seven, spade ten and spade ace.
     * eighthPairSet repeats that East block exactly at positions 8 to 15.
     */
    private List seventhPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Seven));
        }};
    }

    /**
     * Pattern 35. Positions 8 to 15, East's hand, match seventhPairSet exactly. South here has
     * heart jack, ace, ten and seven, spade jack, nine and eight, and diamond jack. North holds
     * club ten, diamond queen and nine, club ace, spade seven and king, and club queen and eight.
     */
    private List eighthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
        }};
    }

    /**
     * Pattern 36. North gets spade ace and diamond ace with heart eight, queen and king, spade
     * jack, and diamond king and nine. West gets club eight, jack and queen, diamond eight, heart
     * ten and ace, and spade seven and ten.
     */
    private List ninthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
    }

    /**
     * Pattern 37. The first eight adds include all four aces, so South holds club, heart, diamond
     * and spade ace plus spade jack, heart king, club ten and diamond nine. East gets diamond ten
     * and eight, spade ten, queen and seven, club queen and eight, and heart seven.
     */
    private List tenthPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
        }};
    }

    /**
     * Pattern 38. South holds club queen, seven, nine and ace and heart jack, ten, eight and nine.
     * North holds diamond eight, king, queen and nine and spade king, eight, ace and seven. Each
     * of those two hands is four cards from each of two suits.
     */
    private List eleventhPairSet(){
        return new ArrayList(){{
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ten));
        }};
    }


    // Each layout method builds one fixed order of the 32 cards (Seven to Ace in four suits).

    private List layoutOne() {
        // Pattern 39. With the numbered adds, positions 0 to 7 (heart queen through club ace) go
        // to South, 8 to 15 (spade ace through heart nine) to East, 16 to 23 to North and 24 to 31
        // to West.
        return new ArrayList<Card>() {
            {
                // s and r carry over between adds. A step that changes only one of them keeps the
                // other, so each card depends on every assignment above it, not only on the lines
                // next to the add.
                Suit s = Suit.Heart;
                Rank r = Rank.Queen;
                add(new Card(s, r)); //0
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r)); //1
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r)); //2
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r)); //3
                // Only the suit changes here. r is still Ten from the card before, so position 4
                // is the club ten.
                s = Suit.Club;
                add(new Card(s, r)); //4
                r = Rank.Nine;
                add(new Card(s, r)); //5
                r = Rank.Seven;
                add(new Card(s, r)); //6
                r = Rank.Ace;
                add(new Card(s, r)); //7
                // Suit goes back to spade while r stays Ace, so position 8, East's first card, is
                // the spade ace.
                s = Suit.Spade;
                add(new Card(s, r)); //8
                r = Rank.Queen;
                add(new Card(s, r)); //9
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r)); //10
                // r stays King from the club king, so position 11 is the spade king.
                s = Suit.Spade;
                add(new Card(s, r)); //11
                r = Rank.Nine;
                add(new Card(s, r)); //12
                r = Rank.Jack;
                add(new Card(s, r)); //13
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r)); //14
                r = Rank.Nine;
                add(new Card(s, r)); //15
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r)); //16
                r = Rank.Seven;
                add(new Card(s, r)); //17
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r)); //18
                r = Rank.Seven;
                add(new Card(s, r)); //19
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r)); //20
                r = Rank.Seven;
                add(new Card(s, r)); //21
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r)); //22
                r = Rank.Eight;
                add(new Card(s, r)); //23
                r = Rank.Ace;
                add(new Card(s, r)); //24
                r = Rank.King;
                add(new Card(s, r)); //25
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r)); //26
                r = Rank.Queen;
                add(new Card(s, r)); //27
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r)); //28
                r = Rank.Queen;
                add(new Card(s, r)); //29
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r)); //30
                // s is still Heart from position 30, so West's last card is the heart ten.
                r = Rank.Ten;
                add(new Card(s, r)); //31
            }
        };
    }

    /**
     * Pattern 4. Traced through the s and r steps, South gets heart ace, queen, diamond jack and
     * ace, heart king and seven, spade queen and club ace. East and West match createPairs1 in the
     * same order. North holds the spade ten that createPairs1 gives South, while South holds the
     * club ace that createPairs1 gives North.
     */
    private List layoutTwo() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Heart;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                // Only the suit changes, so this adds the club jack, East's second card at
                // position 9.
                s = Suit.Club;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                // s becomes Club with r still Eight, so the final card at position 31 is the club
                // eight.
                s = Suit.Club;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 40. South gets spade jack, eight, seven and queen, heart jack, spade ace, heart king
     * and heart seven. West gets club jack, queen, seven and eight, heart ten, club nine, diamond
     * king and diamond ace. layoutSeven builds the same order except that the spade ace here
     * (position 5) and the spade king here (position 18) change places, moving between South and
     * North.
     */
    private List layoutThree() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Spade;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                // Only the suit changes, so r stays Queen and position 16, North's first card, is
                // the diamond queen.
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 41. South gets club seven, diamond jack, spade ace, club ace, club king, diamond
     * ace, club nine and club queen, three aces among them. createPairs9 deals these same South,
     * East and West blocks in the same order, and gives North the same eight cards in a different
     * order.
     */
    private List layoutFour() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Club;
                Rank r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                // s changes while r stays Ace, so position 3 is the club ace.
                s = Suit.Club;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                // r is still Queen, so position 8, East's first card, is the spade queen.
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 42. South gets heart jack and seven, spade ten, diamond ace, heart eight, and the
     * club, diamond and spade nines. East holds club king, spade king, club queen and five
     * diamonds (king, jack, ten, queen, seven). West holds club seven, eight, ten and jack, heart
     * nine and ten, and spade jack and ace.
     */
    private List layoutFive() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Heart;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                // r stays Nine across three suit changes, so positions 5 to 7 are the club,
                // diamond and spade nine, which close South's hand.
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 43. South holds diamond ten, club nine, spade queen, diamond queen and jack, club
     * ace, and spade and heart seven. West takes the last eight adds: club seven and jack, diamond
     * seven and king, heart king and ace, spade jack and ace.
     */
    private List layoutSix() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                // r stays King when s moves to Heart, so positions 27 and 28 are the diamond king
                // and heart king.
                s = Suit.Heart;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 44. Same order as layoutThree except positions 5 and 18. Here South's sixth card is
     * the spade king and North's third card the spade ace, the reverse of layoutThree.
     */
    private List layoutSeven() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Spade;
                Rank r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                // r is still King, so the heart king follows the spade king at position 6.
                s = Suit.Heart;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 45. South and West match buildDealSeven card for card, but the East and North blocks
     * are exchanged. Positions 8 to 15 here (spade king and eight, diamond queen and nine, club
     * jack, diamond jack, club queen, club eight) are buildDealSeven's North hand, and positions
     * 16 to 23 are its East hand.
     */
    private List layoutEight() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                // Only the suit changes, so the last card is the diamond seven, reusing r = Seven
                // set for the spade seven above.
                s = Suit.Diamond;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 46. South gets diamond ace and eight, club nine, seven and ace, spade queen, diamond
     * jack and club queen, the same block in the same order as layoutEleven. West holds heart ace,
     * spade jack, heart jack, spade nine, ten and ace, and heart eight and seven.
     */
    private List layoutNine() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Seven;
                add(new Card(s, r));
                // Suit change only. r stays Seven, so North's last card at position 23 is the
                // diamond seven.
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Eight;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 47. South gets heart king, spade ten, club eight, diamond nine, queen and ace, and
     * club ten and nine. East gets diamond seven and jack, club queen, diamond king, club jack,
     * seven and king, and the spade king. North gets spade jack, nine, ace and seven and heart
     * jack, queen, nine and eight.
     */
    private List layoutTen() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Heart;
                Rank r = Rank.King;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                // r stays King, so position 15, East's last card, is the spade king.
                s = Suit.Spade;
                add(new Card(s, r));
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ten;
                add(new Card(s, r));
                s = Suit.Diamond;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Eight;
                add(new Card(s, r));
            }
        };
    }

    /**
     * Pattern 48. Matches layoutNine at every position up to 19 except position 9, where the spade
     * ace replaces the spade eight. From position 20 the orders part: North here gets club ten and
     * king, diamond ten and king, heart ace, heart ten, spade ten and heart seven. West gets heart
     * nine, spade jack, heart jack, spade nine, seven and eight, heart eight and diamond seven.
     */
    private List layoutEleven() {
        return new ArrayList<Card>() {
            {
                Suit s = Suit.Diamond;
                Rank r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Ace;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Jack;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.King;
                add(new Card(s, r));
                r = Rank.Queen;
                add(new Card(s, r));
                s = Suit.Club;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Ten;
                add(new Card(s, r));
                r = Rank.King;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Ace;
                add(new Card(s, r));
                r = Rank.Ten;
                add(new Card(s, r));
                // Only the suit changes and r stays Ten, so position 22 is the spade ten.
                s = Suit.Spade;
                add(new Card(s, r));
                s = Suit.Heart;
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Nine;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Jack;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Spade;
                r = Rank.Nine;
                add(new Card(s, r));
                r = Rank.Seven;
                add(new Card(s, r));
                r = Rank.Eight;
                add(new Card(s, r));
                s = Suit.Heart;
                add(new Card(s, r));
                s = Suit.Diamond;
                r = Rank.Seven;
                add(new Card(s, r));
            }
        };
    }


    /**
     * Pattern 49. Blank lines split the adds into groups of five, but handForSeat reads groups of
     * eight, so the grouping does not mark hands. South gets heart nine, club queen, heart jack,
     * diamond queen, club jack, club ace, heart seven and club seven. The second group is split,
     * with the heart ace and diamond nine going to East.
     */
    private List firstLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));

            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));

            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Seven));

            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.King));

            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Jack));

            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Queen));
        }};
    }

    /**
     * Pattern 5. South (heart ace, diamond king, heart queen, diamond jack, heart nine, heart
     * seven, spade ace, spade queen) is the same block as in ninthLayout and createPairs8. Against
     * createPairs8, East here holds the club ace and North the diamond seven, the reverse. West
     * has the same cards with club jack and spade jack in the opposite order.
     */
    private List secondLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));

            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));

            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Nine));

            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));

            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Jack));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Queen));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
        }};
    }

    /**
     * Pattern 50. North and West equal buildPatternTwentyEight's blocks exactly. South and East
     * trade one card against that pattern: here South holds the diamond eight and East the spade
     * ace, where pattern 28 gives South the spade ace and East the diamond eight.
     */
    private List thirdLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));

            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));

            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));

            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
    }

    /**
     * Pattern 51. South gets diamond jack, king, queen and ace, spade jack, heart king, heart jack
     * and club ace. East gets heart seven and ace, spade king and eight, club eight and nine,
     * diamond seven and spade ace. tenthLayout keeps every position except 5 and 12, where the
     * heart king and club eight trade places and so trade seats.
     */
    private List fourthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));

            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));

            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));

            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
    }

    /**
     * Pattern 52. South gets heart jack, spade jack, heart ten, club ace, spade queen, diamond
     * eight, diamond jack and club king. West, from positions 24 to 31, gets club seven, jack and
     * queen, diamond ace, heart ace, and spade nine, king and ace.
     */
    private List fifthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));

            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Queen));

            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));

            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));

            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Ace));
        }};
    }

    /**
     * Pattern 53. North gets diamond nine, heart ace, club jack, club nine, diamond ten, diamond
     * ace, club king and diamond queen. West gets club queen, diamond jack, heart seven, nine and
     * ten, and spade eight, queen and ace.
     */
    private List sixthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.King));

            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Spade, Rank.King));

            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Seven));

            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Nine));

            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Club, Rank.Queen));

            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));

            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ace));
        }};
    }

    /**
     * Pattern 54. South holds club jack, seven and ten, spade queen, and diamond jack, ten, king
     * and ace. West holds heart nine, club queen, diamond eight, spade ace and heart jack, queen,
     * seven and king, so five of West's cards are hearts.
     */
    private List seventhLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));

            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Club, Rank.Eight));

            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Seven));

            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));

            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Nine));

            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Queen));

            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.King));
        }};
    }

    /**
     * Pattern 55. East gets spade queen, seven, ace and ten, diamond queen, club jack, heart king
     * and club ace. North gets spade jack, diamond jack, spade king, diamond seven, club king,
     * club queen, heart ten and heart ace.
     */
    private List eighthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));

            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Seven));

            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));

            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Eight));

            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Seven));

            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ace));
        }};
    }

    /**
     * Pattern 0. South's block matches secondLayout and createPairs8. East gets spade nine,
     * diamond ten, heart jack, diamond nine, spade eight, heart eight, diamond seven and diamond
     * queen. North gets six clubs (ten, nine, ace, queen, king, seven) with heart ten and spade
     * ten.
     */
    private List ninthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));

            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));

            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Queen));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Jack));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Eight));

            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Eight));
        }};
    }

    /**
     * Pattern 56. Same order as fourthLayout except positions 5 and 12. Here South has the club
     * eight and East the heart king, where fourthLayout gives South the heart king and East the
     * club eight.
     */
    private List tenthLayout() {
        return new ArrayList() {{
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));

            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));

            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));

            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));

            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ten));

            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));

            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
    }



    /**
     * Pattern 1. South gets heart ace, queen, diamond jack and ace, heart king and seven, spade
     * queen and spade ten. East gets spade jack, club jack, spade king, diamond seven, and spade
     * seven, eight, ace and nine. layoutTwo differs only by trading the spade ten and club ace
     * between South and North. buildDealThree keeps South's and East's cards and moves cards
     * between North and West.
     */
    private List<Card> createPairs1() {
        return new ArrayList<>() {{
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Eight));
            }};
    }

    /**
     * Pattern 57. South starts with diamond eight, club jack, heart seven, spade jack, spade
     * seven, club queen, spade king and club nine. West, the last eight adds, holds diamond king,
     * club king, heart eight, spade eight, spade queen, heart king, club ten and club ace, exactly
     * as in createPairs4.
     */
    private List<Card> createPairs2() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Ace));
            }};
    }

    /**
     * Pattern 10. South holds diamond ten, queen and nine, spade king, ten and nine, club ace and
     * heart queen. East holds club eight, diamond king, spade ace, club king, spade jack, heart
     * nine, diamond ace and heart ten.
     */
    private List<Card> createPairs3() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Queen));
            }};
    }

    /**
     * Pattern 58. West's block equals createPairs2's. createPairs6 builds this same sequence
     * shifted by eight positions: this list's East hand becomes South there, North becomes East,
     * West becomes North and South becomes West.
     */
    private List<Card> createPairs4() {
        return new ArrayList<>() {{
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Ace));
            }};
    }

    /**
     * Pattern 11. North holds diamond eight and ace, club ace and eight, diamond jack, club queen,
     * spade jack and heart queen. West holds club seven and nine, diamond seven and ten, heart ten
     * and king, spade queen and ace.
     */
    private List<Card> createPairs5() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Ace));
            }};
    }

    /**
     * Pattern 59. Positions 0 to 23 repeat createPairs4's positions 8 to 31, and positions 24 to
     * 31 repeat its first eight. So South gets pattern 58's East hand, East its North hand, North
     * its West hand and West its South hand.
     */
    private List<Card> createPairs6() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Club, Rank.Nine));
            }};
    }

    /**
     * Pattern 12. East holds heart nine, club seven, diamond ten, club king, spade ten, club
     * eight, spade jack and spade seven. North holds club jack and ace, spade ace, diamond queen
     * and eight, heart seven, diamond seven and heart ace.
     */
    private List<Card> createPairs7() {
        return new ArrayList<>() {{
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Queen));
            }};
    }

    /**
     * Pattern 6. South matches secondLayout and ninthLayout. Compared with secondLayout, East here
     * holds the diamond seven and North the club ace, the reverse, and West lists the club jack
     * before the spade jack. createPairsSix differs from this list only at positions 6, 7, 18 and
     * 22.
     */
    private List<Card> createPairs8() {
        return new ArrayList<>() {{
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Club, Rank.Seven));
            }};
    }

    /**
     * Pattern 13. South holds club seven, diamond jack, spade ace, club ace, club king, diamond
     * ace, club nine and club queen. East and West match layoutFour in the same order. North holds
     * the same eight cards as layoutFour's North in a different order, so both patterns deal the
     * same hands.
     */
    private List<Card> createPairs9() {
        return new ArrayList<>() {{
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Heart, Rank.Jack));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Ten));
            }};
    }

    /**
     * Pattern 60. This is buildDealThree with its last eight cards moved to the front. South gets
     * buildDealThree's West hand (club queen, king and ace, diamond queen, ten, nine and eight,
     * club eight), East its South hand, North its East hand and West its North hand.
     */
    private List<Card> createPairs10() {
        return new ArrayList<>() {{
                add(new Card(Suit.Club, Rank.Queen));
                add(new Card(Suit.Club, Rank.King));
                add(new Card(Suit.Club, Rank.Ace));
                add(new Card(Suit.Diamond, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Ten));
                add(new Card(Suit.Diamond, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.Eight));
                add(new Card(Suit.Club, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ace));
                add(new Card(Suit.Heart, Rank.Queen));
                add(new Card(Suit.Diamond, Rank.Jack));
                add(new Card(Suit.Diamond, Rank.Ace));
                add(new Card(Suit.Heart, Rank.King));
                add(new Card(Suit.Spade, Rank.Queen));
                add(new Card(Suit.Heart, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Ten));
                add(new Card(Suit.Spade, Rank.Jack));
                add(new Card(Suit.Club, Rank.Jack));
                add(new Card(Suit.Spade, Rank.King));
                add(new Card(Suit.Diamond, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Seven));
                add(new Card(Suit.Spade, Rank.Eight));
                add(new Card(Suit.Spade, Rank.Ace));
                add(new Card(Suit.Spade, Rank.Nine));
                add(new Card(Suit.Diamond, Rank.King));
                add(new Card(Suit.Club, Rank.Ten));
                add(new Card(Suit.Club, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Eight));
                add(new Card(Suit.Heart, Rank.Ten));
                add(new Card(Suit.Club, Rank.Seven));
                add(new Card(Suit.Heart, Rank.Nine));
                add(new Card(Suit.Heart, Rank.Jack));
            }};
    }



    /**
     * Pattern 14. The list is built into the local p and returned unchanged. South holds heart
     * ten, jack and king and diamond eight, queen, ace, ten and jack. West holds club jack and
     * ace, diamond seven, nine and king, heart queen and ace, and spade jack.
     */
    private List createPairsOne() {
        List p = new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Jack));
        }};
        return p;
    }

    /**
     * Pattern 61. buildDealTwo deals the same North and West hands in the same order. Its East
     * hand is this one with the heart jack in place of the heart queen. South there holds the
     * heart queen instead of the heart jack, with the spade ace moved to its fourth position.
     */
    private List createPairsTwo() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ten));
        }};
        return p;
    }

    /**
     * Pattern 15. East holds diamond ten, heart eight, jack and ace, diamond queen and nine, and
     * club jack and eight. North holds heart queen and king, spade jack and seven, and club ace,
     * ten, seven and king.
     */
    private List createPairsThree() {
        List p = new ArrayList() {{
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
        }};
        return p;
    }

    /**
     * Pattern 62. South holds club jack, heart nine, diamond ten, heart queen, club ten, heart
     * king, spade king and heart seven. East holds five spades (eight, ten, jack, seven, queen)
     * with diamond nine, club ace and diamond ace.
     */
    private List createPairsFour() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.King));
        }};
        return p;
    }

    /**
     * Pattern 16. South holds spade jack, five clubs (seven, eight, jack, queen, ace) and heart
     * ace and eight. North holds five diamonds (king, eight, ten, nine, queen) with club ten and
     * spade seven and ten.
     */
    private List createPairsFive() {
        List p = new ArrayList() {{
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
        }};
        return p;
    }

    /**
     * Pattern 63. Same order as createPairs8 except positions 6, 7, 18 and 22. South gets the
     * diamond ace and queen in place of the spade ace and queen, and North gets the spade queen
     * and ace in place of the diamond queen and ace.
     */
    private List createPairsSix() {
        List p = new ArrayList() {{
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Club, Rank.Seven));
        }};
        return p;
    }

    /**
     * Pattern 17. South holds club seven, nine and king, spade ace, and heart seven, nine, ten and
     * king. West holds diamond queen and ace, spade seven, heart jack, spade queen and jack,
     * diamond eight and club jack.
     */
    private List createPairsSeven() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Jack));
        }};
        return p;
    }

    /**
     * Pattern 64. South holds club king, diamond king, heart eight, ten and nine, diamond eight,
     * club eight and heart seven. North holds spade queen, heart king, diamond queen, spade jack,
     * diamond ten, spade king, heart jack and spade ten.
     */
    private List createPairsEight() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
        }};
        return p;
    }

    /**
     * Pattern 18. East gets heart ace, diamond ace, club ten, heart nine and eight, spade ten and
     * seven, and diamond eight. West gets club seven, jack and king, diamond ten and king, heart
     * jack, and spade nine and ace.
     */
    private List createPairsNine() {
        List p = new ArrayList() {{
            add(new Card(Suit.Diamond, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Ace));
        }};
        return p;
    }

    /**
     * Pattern 65. South holds six hearts (eight, ten, nine, king, seven, jack) with club king and
     * club jack. North holds club nine, spade nine, diamond ace, heart ace, diamond nine and
     * seven, spade ace and diamond jack.
     */
    private List createPairsTen() {
        List p = new ArrayList() {{
            add(new Card(Suit.Club, Rank.King));
            add(new Card(Suit.Heart, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Ten));
            add(new Card(Suit.Heart, Rank.Nine));
            add(new Card(Suit.Heart, Rank.King));
            add(new Card(Suit.Heart, Rank.Seven));
            add(new Card(Suit.Club, Rank.Jack));
            add(new Card(Suit.Heart, Rank.Jack));
            add(new Card(Suit.Spade, Rank.Queen));
            add(new Card(Suit.Club, Rank.Eight));
            add(new Card(Suit.Heart, Rank.Queen));
            add(new Card(Suit.Spade, Rank.Jack));
            add(new Card(Suit.Spade, Rank.King));
            add(new Card(Suit.Spade, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ace));
            add(new Card(Suit.Club, Rank.Nine));
            add(new Card(Suit.Spade, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Ace));
            add(new Card(Suit.Heart, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Nine));
            add(new Card(Suit.Diamond, Rank.Seven));
            add(new Card(Suit.Spade, Rank.Ace));
            add(new Card(Suit.Diamond, Rank.Jack));
            add(new Card(Suit.Club, Rank.Queen));
            add(new Card(Suit.Club, Rank.Seven));
            add(new Card(Suit.Club, Rank.Ten));
            add(new Card(Suit.Spade, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Ten));
            add(new Card(Suit.Diamond, Rank.King));
            add(new Card(Suit.Diamond, Rank.Eight));
            add(new Card(Suit.Diamond, Rank.Queen));
        }};
        return p;
    }

	
	/**
	 * Delegates with the current defaultSeed. With its value of 70 this deals the
	 * buildPatternSeventy order and prints 70 as the pattern number.
	 */
	public BridgeDeal(Seat firstDealer) {
		this(firstDealer, defaultSeed);
	}
	
	/**
	 * Pattern 19. South holds club king and ace, spade king and seven, club nine, diamond nine,
	 * heart king and diamond ten. West holds club seven and queen, diamond eight and queen, heart
	 * ten, jack and ace, and spade ten.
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
	
	
	
	/**
	 * Pattern 66. North and West equal createPairsTwo's. East differs from createPairsTwo's only
	 * by holding the heart jack at position 13, and South holds the heart queen, with the spade
	 * ace at its fourth position. buildDealFour differs from this list only in the South and West
	 * hands.
	 */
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
	
	/**
	 * Pattern 2. South gets heart ace, queen, diamond jack and ace, heart king, spade queen, heart
	 * seven and spade ten. North gets diamond king, club ten and nine, heart eight and ten, club
	 * seven, heart nine and jack. createPairs10 holds these same four blocks with West's moved to
	 * the front, and secondPairSet deals the same East and North hands.
	 */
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
	 * Pattern 67. East and North match buildDealTwo card for card. South has the spade jack at
	 * position 2 where buildDealTwo has the diamond queen. West ends with the diamond queen after
	 * spade king, nine, seven and ten, so those two cards trade seats.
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
	
	/**
	 * Pattern 20. The first eight adds contain all four aces, so South holds the diamond, spade,
	 * heart and club ace with heart king, diamond eight, club nine and club seven. West's block
	 * equals buildPatternTwentyEight's West hand in the same order.
	 */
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
	
	/**
	 * Pattern 68. South holds diamond jack and ace, club nine and seven, and spade seven, eight,
	 * ace and nine. buildDealNine keeps South and West exactly and trades the heart jack and spade
	 * jack between East and North.
	 */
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
	
	/**
	 * Pattern 21. North and West match buildDealTen exactly. South has the heart seven where
	 * buildDealTen has the spade ten, and East has the spade ten where buildDealTen has the heart
	 * seven. layoutEight deals these same South and West hands but exchanges the whole East and
	 * North blocks.
	 */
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
	 * Pattern 22. South and West equal buildDealSix. East holds spade king, heart jack, king,
	 * seven and ace, diamond seven, heart queen and club eight. North takes the spade jack that
	 * buildDealSix gives East.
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
	 * Pattern 7. South and West equal buildPatternTwentyThree's. East holds heart ace, spade jack,
	 * heart jack, spade nine, spade ace, and heart nine, ten and seven. North holds spade king and
	 * eight, diamond queen and nine, club jack, diamond jack, club queen and club eight, which is
	 * pattern 24's North with the club jack in place of the spade nine.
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
	
	/**
	 * Pattern 69. South holds heart jack, king, nine, ten, eight and ace with club nine and
	 * diamond king. North holds five spades (jack, eight, queen, ten, ace) with club queen,
	 * diamond ten and diamond queen.
	 */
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
	
	/**
	 * Fills the four hand fields, which this class does not declare and so inherits. Each
	 * handForSeat call resets index itself, so the South, East, North, West order here does not
	 * affect which cards each seat gets.
	 */
	@Override
	public void dealCards() {
		
		// The hand lists are new, but they hold the same Card objects as cards, so changing a Card
		// through a hand also changes it in cards.
		southHand = handForSeat(Seat.South);
		eastHand = handForSeat(Seat.East);
		northHand = handForSeat(Seat.North);
		westHand = handForSeat(Seat.West);
	}
	
	/**
	 * Returns a new list of eight cards for the seat, read from cards without removing anything.
	 * Calling it twice for the same seat gives two lists with the same cards.
	 */
	public List handForSeat(Seat seat) {
		
		// A fresh list per call, so hands returned for different seats never share a list.
		List seatHand = new ArrayList();
		// Sets index to the seat's number: South 0, East 1, North 2, West 3. If seat equals none
		// of these four constants, index keeps the value from the previous call.
		if (seat == Seat.South) index = 0;
		if (seat == Seat.East) index = 1;
		if (seat == Seat.North) index = 2;
		if (seat == Seat.West) index = 3;
		
		// Each seat takes two blocks of four cards, the second block four steps further on.
		int currentIndex = (index%4*2 + index/4)*4;
		// For North, index 2 gives (2%4*2 + 2/4)*4 = (4 + 0)*4 = 16, so this loop copies positions
		// 16 to 19.
		for (int k = currentIndex; k < currentIndex + 4; ++k)
		{
			seatHand.add(cards.get(k));
		}
		// Adding four leaves index%4 unchanged and raises index/4 from 0 to 1, which moves the
		// block start forward by exactly four positions.
		index += 4;
		// For North, index 6 gives (6%4*2 + 6/4)*4 = (4 + 1)*4 = 20, so positions 20 to 23 follow
		// straight after the first block. Each seat therefore reads eight consecutive cards; West,
		// for example, reads 24 to 27 and then 28 to 31.
		currentIndex = (index%4*2 + index/4)*4;
		for (int k = currentIndex; k < currentIndex + 4; ++k)
		{
			// cards.get throws IndexOutOfBoundsException when the list is shorter than the
			// position needed, as with the empty list left by an unknown pattern number.
			seatHand.add(cards.get(k));
		}

		// The caller gets the eight cards in deck order: the first block, then the second.
		return seatHand;
	}
}
