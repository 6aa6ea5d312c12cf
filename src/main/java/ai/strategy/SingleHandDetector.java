/*
 * Decides whether an opening hand of eight cards can take every trick alone, and which of several
 * tests made it so. The constructor builds a full deck split by suit into suitCards and sorts each
 * suit with the played-data helper's ordering. isSingleHand stores the hand in myHand and then
 * tries the set, confirmed and tentative tests in that order, stopping at the first that passes
 * and recording its kind in result for getResult. The counting helpers read both myHand and
 * suitCards, so isSingleHand must run before they give meaningful numbers.
 */
package ai.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

public class SingleHandDetector {
	/**
	 * Assigned only when a test passes; a false outcome from isSingleHand leaves the earlier value
	 * in place.
	 */
	SingleHandStrategy result;
	String logTag ="SingleHandStrategies";
	/**
	 * Five lists indexed by suit.getPoints(), each meant to hold the eight cards of that suit.
	 */
	List suitCards=null;
	AiLevel3Player game;
	/**
	 * Hand under test; countHigherCardsOutside, countUnseenSuitCards and getGreatestOpponentCard
	 * all exclude these cards.
	 */
	List myHand=null;
	int suitCount=0;
	boolean enabled=true;

	SingleHandDetector(AiLevel3Player game) {
		this.game=game;
		// game.gameState must already be set here, because initialize reaches getPlayedDataHelper
		// through sortSuits.
		initialize();
	}

	/**
	 * Passes only when no card in the hand has a qualifying card of its suit outside the hand; an
	 * empty hand passes.
	 */
	private boolean isSetSingleHand(List<Card> myCardList) {
		myHand=myCardList;
		Iterator iter=myCardList.iterator();
		Card card=null;
		while(iter.hasNext()) {
			card=(Card) iter.next();
			if(countHigherCardsOutside(card) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Passes when isRiskyCard is false for every card, so one risky card is enough to reject the
	 * hand.
	 */
	private boolean isSingleHandConfirmed(List<Card> hand)
	{
		//Walk through the hand. If a single card with risk is found then
		//the hand is not certain.
		Iterator iter = hand.iterator();
		Card card;
		boolean isSingleHandConfirmed;

		while(iter.hasNext()) {
			card = (Card) iter.next();
			isSingleHandConfirmed = isRiskyCard(card);
			if(isSingleHandConfirmed) {
				AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getIsSingleHandConfirmed :: single hand is not confirmed as risky card is  :" + card.toString());
				return false;
			}
		}
		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getIsSingleHandConfirmed :: isSingleHandConfirmed = TRUE");
		return true;
	}


	/**
	 * Strategy 4 is tried before strategy 2, so a hand that passes both is recorded as
	 * SINGLE_HAND_STRATEGY4.
	 */
	private boolean isSingleHandTentative(List<Card> hand) {
		boolean oneOfExpectedRet;
		oneOfExpectedRet = passesStrategy4(hand);
		if(oneOfExpectedRet) {
			result=SingleHandStrategy.SINGLE_HAND_STRATEGY4;
			return true;
		} else {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getIsSingleHandTentative2 :: getStrategy4Result is negative checking for getStrategy2Result");

			oneOfExpectedRet = passesStrategy2(hand);
			if(oneOfExpectedRet) {
				result=SingleHandStrategy.SINGLE_HAND_STRATEGY2;
				return true;
			} else {
				AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getIsSingleHandTentative2 :: both getStrategy4Result and getStrategy2Result is negative this returning false ");
				return false;
			}
		}
	}


	/**
	 * Goes suit by suit over the hand and fails at the first risky card, unless that suit holds
	 * four or more cards including both the Jack and the Nine.
	 */
	private boolean passesStrategy2(List<Card> myCardList)
	{
		List<Suit> suits = new ArrayList<Suit>();
		// The empty list made above is replaced by the list returned from all().
		suits = Suit.Club.all();

		Iterator suitIterator = suits.iterator();
		List<Card> cardListOfParticularSuit = new ArrayList<Card>();

		Suit tempSuit;
		Card tempCard;

		// Extract all cards of a suit and walk through them
		while(suitIterator.hasNext())
		{
			tempSuit = (Suit) suitIterator.next();
			Iterator hand_it = myCardList.iterator();
			while(hand_it.hasNext())
			{
				tempCard = (Card) hand_it.next();
				if(tempCard.getSuit() == tempSuit)
				{
					cardListOfParticularSuit.add(tempCard);
				}
			}
			Iterator suitCards = cardListOfParticularSuit.iterator();
			while(suitCards.hasNext())
			{
				tempCard = (Card) suitCards.next();
				if(isRiskyCard(tempCard)) {
					// A suit of four or more cards holding the Jack and the Nine is not treated as risky.
					if (cardListOfParticularSuit.size() >= 4
							&& cardListOfParticularSuit.contains(new Card(tempSuit, Rank.Jack))
							&& cardListOfParticularSuit.contains(new Card(tempSuit, Rank.Nine))) {
						AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getStrategy2Result :: not marking as risky card " + tempCard.toString() + " cardListOfParticularSuit = "+ cardListOfParticularSuit.toString());
					}
					else {
						AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getStrategy2Result :: found a risky card : " + tempCard.toString() + " cardListOfParticularSuit = "+ cardListOfParticularSuit.toString());
						return false;
					}
				}
			}
			//reset card list after every use
			cardListOfParticularSuit = new ArrayList<Card>();
		}
		return true;
	}


	// Note: The logic only works for 2 suited hands.
	private boolean passesStrategy4(List<Card> myCardList) {
		// Counts distinct suits, Jacks and Nines over the whole hand; with exactly two suits and
		// at most one Jack and one Nine per suit, two of each means both suits hold their Jack and
		// Nine.
		boolean strategy4Result;
		Iterator iter = myCardList.iterator();
		Card tempCard;
		List<Suit> suitList = new ArrayList<Suit>();
		Suit s1;
		int jCount = 0;
		int pCount = 0;

		while (iter.hasNext()) {
			tempCard = (Card) iter.next();
			s1 = tempCard.getSuit();
			if (!suitList.contains(s1)) {
				suitList.add(s1);
			}
			if (tempCard.getRank() == Rank.Jack) {
				jCount++;
			}
			if (tempCard.getRank() == Rank.Nine) {
				pCount++;
			}
		}

		if ((suitList.size() == 2) && (jCount == 2) && (pCount == 2))
		{
			strategy4Result = true;
		} else {
			strategy4Result = false;
		}

		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getStrategy4Result :: Single Hand for Strategy 4 , suitList = "+ suitList.toString() + " strategy4Result = " + strategy4Result);
		return strategy4Result;
	}


	/**
	 * A card is safe when the hand holds its whole suit or nothing outside the hand qualifies as
	 * higher. Otherwise it counts every card of the suit, the hand's own included, that
	 * getHigherCards returns for the greatest outside card, and calls the card risky when that
	 * count is below the number of outside cards; for example, 2 such cards against 3 outside
	 * cards makes it risky.
	 */
	private boolean isRiskyCard(Card card) {
		int totalCardsOpponent = countUnseenSuitCards(card);
		int noGreaterCardsMineForGreatestCardOpp;

		if (totalCardsOpponent == 0) {
			return false;
		}

		if (countHigherCardsOutside(card) == 0) {
			return false;
		}

		// Not null here, since the earlier return on zero outside cards guarantees the suit has a
		// card outside the hand.
		Card greatestCardOpponent = getGreatestOpponentCard(card);
		noGreaterCardsMineForGreatestCardOpp = getHigherCards(greatestCardOpponent).size();
		boolean riskyCard = noGreaterCardsMineForGreatestCardOpp < totalCardsOpponent;

		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "isRiskyCard :: card = " + card.toString() + "greatestCardOpponent = " + greatestCardOpponent.toString() + " totalCardsOpponent = "+ totalCardsOpponent + " noGreaterCardsMineForGreatestCardOpp = " + noGreaterCardsMineForGreatestCardOpp );
		return riskyCard;
	}

	/**
	 * Five slots are made because suit.getPoints() is used as the list index, so each suit's
	 * points must lie between 0 and 4. Each suit gets one card for each rank that getAllCards
	 * returns, and a count other than eight is only logged.
	 */
	void initialize() {
		suitCount = 5;
		suitCards = new ArrayList<List<Card>>(5);
		
		Card card;
		int i = 0;
		for(i = 0; i < suitCount; i++)
		{
			suitCards.add(i, new ArrayList<Card>());	
		}
		
		for(Suit suit: (List<Suit>) Suit.Club.all())		
		{
			for(Rank cardRank: (List<Rank>) Rank.Ace.getAllCards())
			{
				card = new Card(suit, cardRank);
				((ArrayList<Card>)(suitCards.get(suit.getPoints()))).add(card);
			}
			// sanity check for 8 cards in each suit
			if((((ArrayList<Card>)(suitCards.get(suit.getPoints()))).size()) != 8)
			{
				AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "GlobalCardRelativeRankingInitiate :: error :: list initialization ");
				AiLogger.logException(new Exception("GlobalCardRelativeRankingInitiate :: In the deck no of cards of suit " + suit.toString() + " is not 8"));
			}
		}

		// Sorting has to come after filling so each suit list follows the helper's card ordering.
		sortSuits();
	}
	
	/**
	 * Collects the cards x of the same suit for which the helper's compare(card, x) returns 1,
	 * taken from the full suit without filtering out the hand.
	 */
	public List getHigherCards(Card card) {
		List higherCardList = new ArrayList<Card>();
		
		int suitPoints = card.getSuit().getPoints();		
		for (Card iterCard1: (ArrayList<Card>)(suitCards.get(suitPoints)))
		{
			if(!card.equals(iterCard1))
			{
				//checks if card is higher than iterCard
				if(1 == game.gameState.getPlayedDataHelper().compare(card, iterCard1)) {
					higherCardList.add(iterCard1);
				}		
			}	
		}
		
		return higherCardList;
	}
	
	/**
	 * Only the suit of the argument is used; the candidates are every card of that suit absent
	 * from myHand, and null comes back when the hand holds them all.
	 */
	public Card getGreatestOpponentCard(Card card) {
		List<Card>  cardList = null;
		List<Card>  cardsNotInMyHand = null; 
		int suitIndex;		
		Card greatestCardOther = null;
		
		suitIndex = card.getSuit().getPoints();

		cardList = (List<Card>)(suitCards.get(suitIndex));
		cardsNotInMyHand = new ArrayList<Card>();

		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getGreatestCardOpponent :: cardList.get(suitIndex) = " + ((ArrayList<Card>)(suitCards.get(suitIndex))).toString() + "cardsInMyHand = " + myHand.toString());
		for (Card myCard : cardList) {
			if(!myHand.contains(myCard)) {
				cardsNotInMyHand.add(myCard);
			}
		}
		greatestCardOther = getGreatestCard(cardsNotInMyHand);
		if(greatestCardOther == null) {
			return null;
		}
		
		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), " card = " + card.toString() + "getGreatestCardOpponent ::  cardsInMyHand = " + myHand.toString() + " , greatestCardOther = " + greatestCardOther.toString());
		return greatestCardOther;
	}
	
	
	/**
	 * Picks by rank order alone, not by the helper's comparator; on equal order the first card
	 * found is kept, and an empty list yields null.
	 */
	public Card getGreatestCard(List myCardList) {
		Card card = null;
		int cardsToCheckSize = myCardList.size();
		
		if(cardsToCheckSize == 0) {
			return null;
		}
		
		for (Card myCard : (List<Card>)myCardList) {
			if(card == null) { card = myCard; continue;}
			if(myCard.getRank().getOrder() > card.getRank().getOrder()) {
				card = myCard;
			}
		}
		return card;
	}

	/**
	 * Same test as getHigherCards, but cards in myHand are left out of the count.
	 */
	public int countHigherCardsOutside(Card card) {
		List higherCardList = new ArrayList<Card>();
		
		int suitPoints = card.getSuit().getPoints();		
		for (Card iterCard: (ArrayList<Card>)(suitCards.get(suitPoints)))
		{
			if(!card.equals(iterCard))
			{
				//checks if card is higher than iterCard				
				if(1 == game.gameState.getPlayedDataHelper().compare(card, iterCard)) {
					// count iterCard only if it is not present in my hand
					if(!myHand.contains(iterCard)) {
						higherCardList.add(iterCard);
					}
				}		
			}	
		}		
		int returnInt =higherCardList.size();
		return returnInt;
	}
	
	
	
	/**
	 *   Gets the SingleHand strategy decided earlier
	 *   
	 *   @return Single hand strategy that was detected earlier
	 */
	SingleHandStrategy getResult() {
		return this.result;
	}
	

	/**
	 * Returns the number of unseen cards of this suit.
	 */
	public int countUnseenSuitCards(Card card) {
		// Only the hand is subtracted from the suit, so an eight-card suit with three of its cards
		// in hand gives 5.
		int suitPoints = card.getSuit().getPoints();		
		List scannedCards = (List) suitCards.get(suitPoints);
		List unseenCards = new ArrayList<Card>();

		for (Card myCard : (List<Card>)scannedCards) {
			if(!myHand.contains(myCard)) {
				unseenCards.add(myCard);
			}
		}
		return unseenCards.size();
	}


	/**
	 * A hand of any size other than eight is only logged and still goes through every test.
	 */
	public boolean isSingleHand(List myCardList2) {
		myHand=myCardList2;
		int cardCount = myCardList2.size();

		if(cardCount != 8) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "isSingleHand :: Didnt get 8 card in first hand");
		}

		// The order matters: a hand passing several tests is recorded under the first one only.
		if (isSetSingleHand(myCardList2)) {
			AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG, game.seat.toString(), "isSingleHand :: isSetSingleHand = true");
			result=SingleHandStrategy.SET_SINGLE;
			return true;
		} else {
			AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG, game.seat.toString(),"isSingleHand :: isSetSingleHand = false , check other options");
		}

		if (isSingleHandConfirmed(myCardList2)) {
			AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString(), "isSingleHand :: isSingleHandConfirmed = true" );
			result=SingleHandStrategy.SINGLE_HAND_CONFIRM;
			return true;
		} else {
			AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG, game.seat.toString(), "isSingleHand :: isSingleHandConfirmed = false , check other options");
		}

		if (isSingleHandTentative(myCardList2)) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "isSingleHand :: isSingleHandTentative = true" );
			return true;
		} else {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "isSingleHand :: Not playing single hand");
		}
		return false;
	}


	void sortSuits() {
		int i=0;
		for(i = 0; i < suitCount; i++)
		{
			// The played-data helper serves as the Comparator, so each suit's order is whatever
			// that helper defines.
			Collections.sort(((List<Card>) suitCards.get(i)), game.gameState.getPlayedDataHelper());
		}	
	}

}
