/*
 * Builds one list per suit holding every card of that suit, then sorts each list from highest to
 * lowest rank order with this object as the comparator. Lists are indexed by the suit's getPoints
 * value, so that value must lie between 0 and 4; an index no suit maps to stays empty.
 */
package bridge.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;

import galdano.AiLogger;
import galdano.LogLevel;

public class GlobalCardRanking implements Comparator  {

	List rankedLists;
	int suitCount;
	AIPlayer game;
	String logTag = "GlobalCardRelativeRanking"; 
	GlobalCardRanking(AIPlayer g)
	{
		game = g;
		suitCount = 5;
		rankedLists = new ArrayList(suitCount);
		
		Suit mSuit = Suit.Club;
		Rank mCardRank = Rank.Ace;
		
		//initialize the array
		for(int i=0;i<suitCount;i++)
		  rankedLists.add(i,new ArrayList());
		
		Iterator<Suit> tItr= mSuit.all().iterator() ;
		while(tItr.hasNext())
		{

			 Suit jTurn = (Suit)tItr.next();
			Iterator<Rank> jItr = (((mCardRank.getAllCards()).iterator()));
			while( jItr.hasNext())
				{
				    Rank rank = jItr.next();
				    Card mCard = new Card(jTurn,rank);
				    ((ArrayList) rankedLists.get(jTurn.getPoints())).add(mCard); 
				}
			// Each suit list should hold eight cards, one per rank from getAllCards; any other
			// size is only printed.
			if(((ArrayList) rankedLists.get(jTurn.getPoints())).size() != 8)
				  System.out.println("GlobalCardRelativeRanking :: error :: list initialization");
		}
		// sort all 
		sortAll();
	}
	/**
	 * Returns 1 when c1 has the lower rank order and -1 when higher, so sorting puts higher ranks
	 * first. Different suits log an error and compare as 0, so they count as equal.
	 */
	public int compareCards(Card c1, Card c2)
	{
		int rt = 0;
		 
		if(c1.getSuit() != c2.getSuit())
		{
			System.out.println(" Invalid card for comparison");
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "Invalid card for comparison");
			return 0;
		}
		if(c1.getRank().getOrder() < c2.getRank().getOrder())
			rt = 1;
		else if(c1.getRank().getOrder() > c2.getRank().getOrder())
			rt= -1;
		else
		{
			System.out.println("compare :: two cards are equal");
			rt = 0;
		}
		
		return rt;
	}
	@Override
	public int compare(Object obj1, Object obj2)
	{
	 return compareCards((Card) obj1,(Card) obj2);
	}
	/**
	 * Collections.sort is stable, so cards comparing as 0 keep their insertion order.
	 */
	void sortAll()
	{
		for(int i=0;i<suitCount;i++)
			  Collections.sort(((List) rankedLists.get(i)), this);
	}
}
