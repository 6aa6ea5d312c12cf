package app.cards;

import galdano.LoggerProvider;
import java.util.ArrayList;
import java.util.List;

// Deal that uses a fixed card layout, picked by pattern number.
public class BridgeDeal extends Dealer {

	/**
	 * Tag passed to the logger for the unknown-pattern message in the constructor.
	 */
	private static final String LOG_TAG = "o";

	/**
	 * 70 is the highest pattern number the constructor handles, the case that calls
	 * buildPatternSeventy.
	 */
	static int defaultSeed = 70;

	int index = 0;
	
	/**
	 * Starts as an empty list, and stays that way when the pattern number has no case.
	 */
	List cards = new ArrayList();

	/**
	 * Picks the layout by patternNo, valid from 0 to 70. Any other value, negative ones included,
	 * leaves cards as the empty list and only logs a message; nothing is thrown.
	 */
	public BridgeDeal(Seat dealSeat, int patternNo) {
		super(dealSeat);
		// Printed on every construction, including for numbers that have no case, before the
		// switch runs.
		System.out.println("Pattern no.: "+ patternNo);

		// Case numbers do not follow method names: case 0 calls ninthLayout and case 1 calls
		// createPairs1. The number is the only key, so renumbering a case changes which layout
		// existing callers get.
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
			cards = twelfthPairSet();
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

		// No break is needed here because it is the last branch; cards keeps its initial empty
		// list.
		default:
			LoggerProvider.getLogger().log(LOG_TAG, "Test case cards not defined.");
		}

	}

	/**
	 * Double-brace initialisation builds a fresh anonymous ArrayList subclass on each call, so
	 * changes to one deal's list never reach another. Because this is an instance method, that
	 * subclass also keeps a reference to this BridgeDeal. Patterns 23 to 27 share their first four
	 * cards (diamond ace, spade queen, heart king, diamond eight) and their last eight, and differ
	 * only in positions 5 to 24.
	 */
	private List buildPatternTwentyThree() {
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
	 * Same as pattern 23 except that the spade ace takes position 15 and the spade nine moves to
	 * position 24. The diamond jack, club queen and club eight move up one place to make room.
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
	 * Follows pattern 24 from position 21 on. Before that, the club nine moves from position 5 to
	 * 16 and the heart ace from 11 to 8, shifting the cards in between.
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
	 * Same as pattern 23 from position 22 on. The heart ace moves from 11 to 21, and the spade ace
	 * sits at 20. The club jack follows the spade king and eight instead of preceding them.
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
	 * Unlike patterns 23 to 27, this puts both jacks of diamonds and spades among the first four
	 * cards. It ends with the spade seven and spade ten, where those patterns end with the spade
	 * seven and diamond seven.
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

}
