/*
 * Works out a bidding ceiling and a preferred trump suit once, from the hand given to the
 * constructor, then answers each bid turn against that ceiling. The constructor's steps must stay
 * in this order, because determineTrumpSuit reads the total, per-suit points and per-suit counts
 * built just before it. determineTrumpSuit keeps the suit with the highest computeBidValue in
 * trumpSuit and maxBidValue. getBid compares the current bid with that ceiling, lowered by one
 * when the partner holds the bid, and getContract wraps trumpSuit as a normal trump.
 */
package bridge.ai;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;

import galdano.AiLogger;
import galdano.LogLevel;

public class BidPlanner {
	
	AIPlayer game;
	List hand;
	Suit trumpSuit;
	/**
	 * Suit to summed card points; only suits present in the hand have a key, and countBySuit has
	 * the same keys.
	 */
	Map pointsBySuit;
	Map countBySuit;
	/**
	 * Ceiling found by determineTrumpSuit; getBid reads it as this.maxBidValue because its
	 * parameter of the same name is the current bid.
	 */
	int maxBidValue;
	int totalHandValue;
	String logTag = "Bidding";
	
	public BidPlanner(AIPlayer game, List hand, int maxBidValue)
	{
		this.game = game;
		this.hand = hand;
		totalHandValue = sumHandValue(hand);
		sumPointsBySuit();
		countCardsBySuit();
		determineTrumpSuit();
	}
	/**
	 * Returns the first seat in list order, other than this player's own, whose recorded turn is a
	 * BID; null when no other seat has bid.
	 */
	Seat findBidder(List seats,  HashMap bidTurns)
	{
		Iterator<Seat> itr = seats.iterator();
		while (itr.hasNext()) {
			Seat st = itr.next();
			BidTurn bid = (BidTurn) bidTurns.get(st);
			if((bid != null)&&(bid.getAction() == BidAction.BID)&&(st!=game.getSeat()))
			{
				AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), " found bidder : " + st);
			   //bidder seat is returned
			   return st;
			}
		} 	
		return null;
	}
	/**
	 * Pairs East with West and North with South; any other value gives null.
	 */
	Seat partnerSeat()
	{
		Seat mine = game.seat;
		if(mine.equals(Seat.East))
			return Seat.West;
		else if(mine.equals(Seat.South))
			return Seat.North;
		else if(mine.equals(Seat.West))
			return Seat.East;
		else if(mine.equals(Seat.North))
			return Seat.South;
		else
		  return null;
	}
	public BidDecision getBid(int maxBidValue, List seats, HashMap bidTurns)
	{
		Seat winner = findBidder(seats, bidTurns);
		Seat partner = partnerSeat();
		
		int maxBid = this.maxBidValue;
		if((winner!=null)&&(partner.equals(winner)))
		{
			maxBid = maxBid - 1;
			
			AiLogger.logMessage(logTag, LogLevel.DEBUG, "Bidding with my Partner ");
		}
		if(winner != null)
		{
		  AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "In get bid turn. MyBidder : " + winner.toString() + " my partner " + partner.toString());
		}
		else
			AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "In get bid turn. MyBidder is not there  my partner " + partner.toString() + " i am " + game.seat);
		// Bids while the current value is strictly below the ceiling. Example: ceiling 19, current
		// 18 gives BID 18; with the partner bidding the ceiling drops to 18 and the same input
		// passes.
		if(maxBidValue < maxBid)
		  return new BidDecision(BidAction.BID, maxBidValue);
		else
		  return new BidDecision(BidAction.PASS, maxBidValue);
	}
	// card count and points of the suit, plus half of the points held in the other suits
	int computeBidValue(int count, int suitpoints)
	{
		// The constant 11 is added for every suit, and the halving is integer division. Example:
		// count 4, suit points 3, hand total 6 gives 3 + 11 + 4 + 3/2 = 19.
		int value = suitpoints + 11 + count + (totalHandValue - suitpoints)/2;
		return value;
	}
	/**
	 * Sums the list passed in, not the stored hand; an empty list gives 0.
	 */
	public int sumHandValue(List hand)
	{
		int tempPTS = 0;
		Iterator<Card> itr = hand.iterator();
		while(itr.hasNext()) {
			Card mc = (Card) itr.next();
			tempPTS = tempPTS+mc.getPoints();
	    }
		
		return tempPTS; 
	}
	public Trump getContract(List hand)
	{
		return new Trump(TrumpNature.NormalTrump, trumpSuit) ;
	}
	public void countCardsBySuit()
	{
		countBySuit = new HashMap();
		Iterator<Card> itr = hand.iterator();
		while(itr.hasNext()) {
			Card mc = (Card) itr.next();
			if(countBySuit.containsKey(mc.getSuit()))
			{
				// The map holds boxed values, so the count is unboxed, incremented and stored back
				// under the same suit.
				int tcount = (int)countBySuit.get(mc.getSuit())+1;
				countBySuit.remove(mc.getSuit());
				countBySuit.put(mc.getSuit(), tcount);
			}
			else
				countBySuit.put(mc.getSuit(), 1);
	    }
	}
	public void sumPointsBySuit()
	{
		pointsBySuit = new HashMap();
		Iterator<Card> itr = hand.iterator();
		while(itr.hasNext()) {
			Card mc = (Card) itr.next();
			if(pointsBySuit.containsKey(mc.getSuit()))
			{
				int tpt = (int)pointsBySuit.get(mc.getSuit())+mc.getPoints();
				pointsBySuit.remove(mc.getSuit());
				pointsBySuit.put(mc.getSuit(), tpt);
			}
			else
				pointsBySuit.put(mc.getSuit(), mc.getPoints());
	    }
	}
	
	/**
	 * maxBidValue is still Java's default zero here, so the first suit scanned sets trumpSuit; the
	 * strict comparison keeps the earlier suit on ties, in HashMap iteration order. An empty hand
	 * leaves trumpSuit null and the ceiling 0.
	 */
	public void determineTrumpSuit()
	{
		try
		{
			Iterator<Suit> itr = countBySuit.keySet().iterator();
			
			while(itr.hasNext())
			{
				Suit key = (Suit)itr.next();
				int contractVal = this.computeBidValue((int)countBySuit.get(key), (int)pointsBySuit.get(key));
				if(contractVal > maxBidValue)
				{
					maxBidValue = contractVal;
				    trumpSuit = key;
				}
			}
		}
		catch(Exception e) {
			 AiLogger.logException(e);
			 maxBidValue = 15;
		}
		
		AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(),"For trump suit : " + trumpSuit + " :  max bidding value = " + maxBidValue);
	}
}
