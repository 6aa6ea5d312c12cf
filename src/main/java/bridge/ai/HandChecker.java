/*
 * Decides whether a hand is special by running a fixed series of checks; each check as written
 * returns false, so hasSpecialHand returns false for any hand.
 */
package bridge.ai;

import java.util.Iterator;
import java.util.List;

import app.cards.Card;

public class HandChecker {

	private boolean scanSequence(List hand)
	{
	 Iterator<Card> cardItr = hand.iterator();
	 
	 while (cardItr.hasNext())
	 {
		 Card cd= (Card)cardItr.next();
		 
	 }
	 return false;
	}
	private boolean checkDoubleton(List hand)
	{
		return false;
	}
	private boolean checkVoid(List hand)
	{
		return false;
	}
	private boolean checkSingleton(List hand)
	{
		return false;
	}	
	private boolean checkFourOfKind(List hand)
	{
		return false;
	}	
	private boolean checkFlush(List hand)
	{
		return false; 
	}
	/**
	 * The results of scanSequence and checkDoubleton are not used; the other checks return true at
	 * the first match, in the order void, singleton, four of a kind, flush.
	 */
	public boolean hasSpecialHand(List hand)
	{
		scanSequence(hand);		
		checkDoubleton(hand);
		if(checkVoid(hand))
		  return true;
		if(checkSingleton(hand))
		  return true;
		if(checkFourOfKind(hand))
		  return true;
		if(checkFlush(hand))
		  return true;    
		return false;
	}
}
