/*
 * Records the Jacks seen in play and scores a card as its rank order over eight, lowering a Nine
 * while its suit's Jack has not been recorded.
 */
package bridge.ai;

import java.util.ArrayList;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;

import galdano.AiLogger;
import galdano.LogLevel;

public class JackTracker {

	Level1CardStrategy parent;
	List jacksPlayedSoFar;
	String logTag = "AI";
	JackTracker(Level1CardStrategy parent)
	{
		this.parent = parent;
		jacksPlayedSoFar = new ArrayList();
	}
	
	/**
	 * Null cards are only logged and non-Jacks ignored; the same Jack added twice is stored twice.
	 */
	public  void addToJackList(Card mcard)
	{
		if(mcard == null)
		   AiLogger.logMessage(logTag, LogLevel.DEBUG, parent.game.seat.toString(), " card is null in addToJackList");
		else 
		{
		 if(mcard.getRank() == Rank.Jack)
		 {
			jacksPlayedSoFar.add(mcard); 
			AiLogger.logMessage(logTag, LogLevel.DEBUG,parent.game.seat.toString(), "Adding Jack to the list card is : " + mcard.toString());
		 }
		}
	}
	public float cardScore(Card c)
	{
		if(c == null)
			return 0;

		Card jack = new Card(c.getSuit(),Rank.Jack);
		int rnk = 0;
		// A Nine of order n with its Jack unseen scores (n - 5)/8 instead of n/8; dividing by 8.0
		// keeps the fraction.
		if((c.getRank() == Rank.Nine) && (isJackTracked(jack)==false))
			rnk = c.getRank().getOrder() - 5;
		else
			rnk= c.getRank().getOrder();

		float cs = (float) (rnk/8.0);

		return cs;
	}
	/**
	 * Relies on Card equality, because cardScore passes a freshly built Jack, not the instance
	 * that was added.
	 */
	public boolean isJackTracked(Card mcard)
	{
	  if(jacksPlayedSoFar.contains(mcard))
	     return true;
	  else
		 return false;
	}
}
