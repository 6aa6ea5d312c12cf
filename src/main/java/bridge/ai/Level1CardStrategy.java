/*
 * Chooses the card this player puts on the current trick. getBestCard scores each card by
 * combining cardValue, the card's points, with moveScore, which uses JackTracker when leading,
 * WinProbability when last, and a blend of both in between. getPossibleMoves narrows the hand
 * first: follow the lead suit, else avoid playing under a trump already on the trick. The two
 * compare methods decide which of two cards takes the trick, and WinProbability calls back into
 * them. All rules read trump state from the shared AIPlayer fields trumpKnown, revealedTrumpSuit,
 * trumpChosen and trumpSuit.
 */
package bridge.ai;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;
import app.cards.Turn;

import galdano.BridgeUtils;
import galdano.AiLogger;
import galdano.LogLevel;

public class Level1CardStrategy {

	AIPlayer game;
	JackTracker jackTracker;
	WinProbability winProbability;
	
	String logTag = "AILevel1";
	
	Level1CardStrategy(AIPlayer game)
	{
		this.game = game;
		this.jackTracker = new JackTracker(this);
		this.winProbability = new WinProbability(this);
	}
	/**
	 * The first test uses the revealed trump and the second this player's chosen trump, so the
	 * Jack is penalised before the reveal too; both need one turn played to read the lead. With
	 * -0.95, cardVal + 1 is 0.05 in combineScore, shrinking that card's score to nearly zero.
	 */
	float cardValue(Card card, List turnsPlayedSoFarInRound)
	{
		//1. penalize a trump Jack when the lead suit is another suit
		if(game.trumpKnown && turnsPlayedSoFarInRound.size() >= 1 && (((Turn) turnsPlayedSoFarInRound.get(0)).getCard().getSuit() != game.revealedTrumpSuit) && (card.getSuit() == game.revealedTrumpSuit) && (card.getRank() == Rank.Jack))
		 return (float) (0 - 0.95);
		else if(game.trumpChosen && ((card.getSuit() == game.trumpSuit) && (turnsPlayedSoFarInRound.size() >=1) && (((Turn) turnsPlayedSoFarInRound.get(0)).getCard().getSuit() != game.trumpSuit) && (card.getRank() == Rank.Jack)))
		  return (float)  (0 - 0.95);
		//2. give points for current card 
		return (float)card.getPoints();
	}
	/**
	 * With no turns played it returns JackTracker's score; with three played, this player being
	 * last, only the win chance.
	 */
	float moveScore(Card c, List turnsPlayedSoFarInRound)
	{
		float score = 0.0f;
		float jScore = 0.0f;
		float pScore = 0.0f;
		
		
		if(turnsPlayedSoFarInRound.size() == 3)
		{
			pScore = winProbability.winningProbability (c, turnsPlayedSoFarInRound);
			score = pScore;
		}
		else if(turnsPlayedSoFarInRound.size() == 0)
		{
			jScore = jackTracker.cardScore(c);
			score = jScore;
		}
		else
		{
			jScore = jackTracker.cardScore(c);
		    pScore = winProbability.winningProbability (c, turnsPlayedSoFarInRound);
		    score = pScore;
		    
		    // A result of exactly 0 or 1 is kept; otherwise, with n turns played, the Jack score
		    // weighs 3 - n and the win chance 1 + n, out of 4. Example: n = 2 gives (j + 3p)/4.
		    if(pScore != 1 && pScore != 0)
		     score = (jScore*(4 - 1 - turnsPlayedSoFarInRound.size()) + pScore*(1+turnsPlayedSoFarInRound.size()))/4;
		}
		
		return score;
	}
	
	
	/**
	 * Revealed trump beats everything, two cards of one suit go to the higher rank order with
	 * card2 winning ties, and otherwise a lead-suit card wins. While trump is hidden, cards of
	 * different suits give null whatever the lead suit; WinProbability reads that as undecided.
	 */
	Card compareWithTrumpRevealed(Card card1, Card card2, Suit leadSuit)
	{
		Card winnerCard = null;
		
		if((game.trumpKnown)&&(card1.getSuit() == game.revealedTrumpSuit)&&(card2.getSuit() == game.revealedTrumpSuit))
		{
			if (card1.getRank().getOrder() > card2.getRank().getOrder())
			    winnerCard = card1;
				else
			    winnerCard = card2;
		}
		else if((game.trumpKnown)&&(card1.getSuit() == game.revealedTrumpSuit))
		{
			winnerCard = card1;
		}
		else if((game.trumpKnown)&&(card2.getSuit() == game.revealedTrumpSuit))
		{
			winnerCard = card2;
		}
		else if(card1.getSuit() == card2.getSuit())
		{
			if (card1.getRank().getOrder() > card2.getRank().getOrder())
			    winnerCard = card1;
				else
			    winnerCard = card2;
		}
		else if(card1.getSuit() == leadSuit && game.trumpKnown)
		{
			winnerCard = card1;
		}
		else if(card2.getSuit() == leadSuit && game.trumpKnown)
		{
			winnerCard = card2;
		}
		else if(game.trumpKnown)
		{
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "\ncard compare :: Something is wrong :: if trump revealed we know which one is the most pwrful");
			winnerCard = card1;
		}
		else if(game.trumpKnown == false)
		{
			return null;
		}
		else
		{
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "compareCards: Something wrong !! in card compare cards are invalid");
			winnerCard = card1;
		}
		
		return winnerCard;
	}
	/**
	 * Same rules, but the lead suit decides without trump being known, so different suits never
	 * give null; if neither follows the lead, card1 is returned after an error log.
	 */
	Card compareWithTrumpHidden(Card card1, Card card2, Suit leadSuit)
	{
		Card winnerCard = null;
		
		if((game.trumpKnown)&&(card1.getSuit() == game.revealedTrumpSuit)&&(card2.getSuit() == game.revealedTrumpSuit))
		{
			if (card1.getRank().getOrder() > card2.getRank().getOrder())
			    winnerCard = card1;
				else
			    winnerCard = card2;
		}
		else if((game.trumpKnown)&&(card1.getSuit() == game.revealedTrumpSuit))
		{
			winnerCard = card1;
		}
		else if((game.trumpKnown)&&(card2.getSuit() == game.revealedTrumpSuit))
		{
			winnerCard = card2;
		}
		else if(card1.getSuit() == card2.getSuit())
		{
			if (card1.getRank().getOrder() > card2.getRank().getOrder())
			    winnerCard = card1;
				else
			    winnerCard = card2;
		}
		else if(card1.getSuit() == leadSuit)
		{
			winnerCard = card1;
		}
		else if(card2.getSuit() == leadSuit)
		{
			winnerCard = card2;
		}
		else
		{
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "compareCardsPlayedAlready: Something wrong !! in card compare cards are invalid !");
			winnerCard = card1;
		}
		
		return winnerCard;
	}
	
	/**
	 * Starts from a sentinel card with null suit and a score of -10000; the strict comparison
	 * keeps the earliest card on ties, and an empty hand returns null.
	 */
	Card getBestCard(List myHand, List turnsPlayedSoFarInRound)
	{
		Card bestCardMove = new Card(null, null);
		float bestScore = -10000;
		Iterator<Card> itr = myHand.iterator();
		while (itr.hasNext()) {
			Card card = (Card) itr.next();
			
			float cardVal = this.cardValue(card, turnsPlayedSoFarInRound);
			float moveScore = this.moveScore(card, turnsPlayedSoFarInRound);
			float finalScore = this.combineScore(cardVal, moveScore);
			
		    if(finalScore > bestScore)
		    {
		    	bestScore = finalScore;
		    	bestCardMove = card;
		    }
		}
		
		if(bestCardMove.getSuit() == null)
		{
	       AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "getBestCardMovesFromHand :: not geting card to play");
	       return null;
		}
		else
		{
	      AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "getBestCardMovesFromHand :: card is :: " + bestCardMove.toString());
		}
		return bestCardMove;
	}
	/**
	 * Centres the move score on 0.5 and scales it by value plus one. Example: move 0.75, value 2
	 * gives 0.25 * 3 = 0.75; move 0.25 gives -0.75.
	 */
	float combineScore(float cardVal, float moveScore)
	{
		return (float) ((moveScore - 0.5) * (cardVal + 1));
	}
	/**
	 * Replaces the running maximum when handTracker.compareCards(current, candidate) returns 1;
	 * gives null when trumpSuit is null or no trump is on the trick.
	 */
	Card getHighestTrumpCard(Suit trumpSuit, List turnsPlayedSoFarInRound)
	{
		Card maxTrumpInTurns = null; 
		if(trumpSuit == null)
		{
			AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString()," TrumpSuit is null  ");
			return maxTrumpInTurns;
		}
		
		Iterator<Turn> tItr = turnsPlayedSoFarInRound.iterator();
		while (tItr.hasNext()) {
			Turn jInr = (Turn) tItr.next();
			if (jInr.getCard().getSuit() == trumpSuit) {
				if(maxTrumpInTurns == null)
					maxTrumpInTurns = jInr.getCard();
				else
				{
					if(game.handTracker.compareCards(maxTrumpInTurns, jInr.getCard()) == 1)
						maxTrumpInTurns = jInr.getCard();
				}
			}
		}
		return maxTrumpInTurns;
	}
	/**
	 * Without topDown, an empty round allows the whole hand and a hand holding the lead suit must
	 * play it; otherwise the whole hand is allowed, minus lesser trumps when trump is known and
	 * one is already on the trick.
	 */
	List getPossibleMoves(List myHand, List turnsPlayedSoFarInRound, boolean topDown)
	{
		List possibleMoves = new ArrayList();
		List validSetCardMoves = new ArrayList();
		
		if(topDown)
		{
			// topDown expects no lead-suit card in hand and logs if one is present; it offers the
			// revealed-trump cards, or the whole hand when it holds none.
			try
			{
				if(BridgeUtils.filterBySuit(myHand, ((Turn) turnsPlayedSoFarInRound.get(0)).getCard().getSuit()).isEmpty() == false) { AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "Something is wrong , getPossibleCardMovesFromRound , called for color but have lead suit"); }
				
				validSetCardMoves = BridgeUtils.filterBySuit(myHand, game.revealedTrumpSuit);
			}
			catch(Exception e) {
				 AiLogger.logException(e);
				 validSetCardMoves.add(myHand.get(0));
			}
			if(validSetCardMoves.isEmpty())
				validSetCardMoves.addAll(myHand);
			
			return validSetCardMoves;
		}
		
		if(turnsPlayedSoFarInRound.size() == 0)
			validSetCardMoves.addAll(myHand);
		else
		{
			try {
				validSetCardMoves = BridgeUtils.filterBySuit(myHand, ((Turn) turnsPlayedSoFarInRound.get(0)).getCard().getSuit());
			if(validSetCardMoves.isEmpty() == false)
			{
				return validSetCardMoves;
			}
			validSetCardMoves.addAll(myHand);
			if(game.trumpKnown)
			{
				Card maxTrumpSuitCardThisTurn = getHighestTrumpCard(game.revealedTrumpSuit, turnsPlayedSoFarInRound);
				List validSetCardMovesUnderTrump;
				if(maxTrumpSuitCardThisTurn != null)
				{
					AiLogger.logMessage("UnderTrump", LogLevel.DEBUG, game.seat.toString(), "getPossibleCardMovesFromRound :: maxTrumpSuitCardThisTurn = " + maxTrumpSuitCardThisTurn.toString());
				    validSetCardMovesUnderTrump = removeLesserTrumps(maxTrumpSuitCardThisTurn, validSetCardMoves);
				    AiLogger.logMessage("UnderTrump", LogLevel.DEBUG, game.seat.toString(), "getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: avoid possible Under trump  \nvalidSetCardMoves = " + validSetCardMoves.toString() + "\nvalidSetCardMovesUnderTrump = " + validSetCardMovesUnderTrump.toString());
				    if(validSetCardMovesUnderTrump.size() != validSetCardMoves.size()) AiLogger.logMessage("UnderTrump", LogLevel.DEBUG, game.seat.toString()," **************************************************************** ");
				}
				else
					validSetCardMovesUnderTrump = validSetCardMoves;
				// An empty filtered list falls back to the whole hand rather than leaving no move.
				if(validSetCardMovesUnderTrump.size() != 0)
				  validSetCardMoves = validSetCardMovesUnderTrump;
			}
			}
			catch(Exception e) {
				 AiLogger.logException(e);
				 validSetCardMoves.add(myHand.get(0));
			}
		}	
		return  validSetCardMoves;
	}
	
	/**
	 * Removes from a copy while iterating the original, which avoids a
	 * ConcurrentModificationException; only cards of the trump's suit for which compareCards(card,
	 * max) returns 1 are dropped.
	 */
	List removeLesserTrumps(Card maxTrumpSuitCardThisTurn, List validSetCardMoves)
	{
		AiLogger.logMessage("UnderTrump", LogLevel.DEBUG, game.seat.toString(),"inside removeLesserThanTrumpCardThisHand" + " maxTrumpSuitCardThisTurn = " + maxTrumpSuitCardThisTurn.toString() + "setCardMoves = " + validSetCardMoves.toString());
		
		List validSetCardMovesUnderTrump = new ArrayList();
		validSetCardMovesUnderTrump.addAll(validSetCardMoves); 
		Iterator<Card> cardsItr = validSetCardMoves.iterator();
		while(cardsItr.hasNext())
		{
			 Card mCard = (Card)cardsItr.next();
			 if(mCard.getSuit() == maxTrumpSuitCardThisTurn.getSuit())
			    //if this hand card is less than trump card then remove it
			    if(game.handTracker.compareCards(mCard, maxTrumpSuitCardThisTurn) == 1)
			    { 
			    	validSetCardMovesUnderTrump.remove(mCard); AiLogger.logMessage("UnderTrump", LogLevel.DEBUG, game.seat.toString(), "after removal :: validSetCardMovesUnderTrump :: " + validSetCardMovesUnderTrump.toString());
			    }
		}
		return validSetCardMovesUnderTrump;
	}
	
}
