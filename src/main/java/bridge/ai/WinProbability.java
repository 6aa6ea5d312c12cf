/*
 * Estimates how likely a candidate card is to take the current trick, for
 * Level1CardStrategy.moveScore. findStrongestCard walks the turns played, storing the leading card
 * and its turn index in fields that winningProbability then reads. The result is the larger of the
 * candidate's own chance and a credit for the partner already leading. An undecided comparison may
 * set the AIPlayer's trumpRevealed flag.
 */
package bridge.ai;

import java.util.List;

import app.cards.Card;
import app.cards.Suit;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

public class WinProbability {

	Level1CardStrategy parent;
	Card currentStrongestCard;
	int currentWinningTurnNumber;
	String logTag = "AILevel1";
	WinProbability(Level1CardStrategy parent)
	{
		this.parent = parent;
		this.currentStrongestCard = new Card(null, null);
		this.currentWinningTurnNumber = -1;
	}
	
	/**
	 * Each later card replaces the leader only if compareWithTrumpHidden picks it; it is passed
	 * first, so equal ranks keep the earlier card.
	 */
	Card findStrongestCard(Suit leadingSuit, List turns)
	{
		Card strongest ;
		if(turns.size()<=0)
			AiLogger.logMessage(logTag, LogLevel.ERROR, parent.game.seat.toString(), " Round size == 0 , should not enter getStrongestCardLeadSuitCuentRound ");
		
		strongest = ((Turn)(turns.get(0))).getCard();
		this.currentWinningTurnNumber = 0; //1st turn 
		for (int i=1;i<turns.size();i++) 
		{
			Turn mTurn = (Turn)(turns.get(i));
			strongest = parent.compareWithTrumpHidden(mTurn.getCard(), strongest, leadingSuit);
			if((strongest != null)&&(strongest.equals(mTurn.getCard())))
				this.currentWinningTurnNumber = i; 
		}
		return strongest;
	}
	float winningProbability(Card card, List turnsPlayedSoFarInRound)
	{
		Suit leadingSuit = null;
		if((turnsPlayedSoFarInRound.size()>0))
		{
			leadingSuit = ((Turn)(turnsPlayedSoFarInRound.get(0))).getCard().getSuit();
		    currentStrongestCard = findStrongestCard(leadingSuit, turnsPlayedSoFarInRound);
		}
		else
			AiLogger.logMessage(logTag, LogLevel.ERROR, parent.game.seat.toString(), "getWinningProbabilityOfCardFromRound : Something Wrong :: first turn !!!! ");


		float winningProbabilityFromRound = 0;
		float winningProbabilityFromRoundOfPartner;
		int TurnNumberOfStrongestCard = this.currentWinningTurnNumber;
		// Stays -1 until a non-empty round has been scanned, because the constructor sets it so.
		if(TurnNumberOfStrongestCard <0)
        {
			AiLogger.logMessage(logTag, LogLevel.ERROR, parent.game.seat.toString(), "Turn Number < 0 , initialization problem !!!!!!!!!!!!!!");
			winningProbabilityFromRoundOfPartner = 0.0f;
       }
		else if(TurnNumberOfStrongestCard == turnsPlayedSoFarInRound.size()-2)//strongest card is in the last but one position
		{
			 // With n turns down, turn n - 2 is two seats back, the partner in a four-seat round.
			 // At n = 3 that counts as certain; otherwise (n + 1)/4 times order/8, so n = 2 with
			 // order 4 gives 0.75 * 0.5 = 0.375.
			 if(turnsPlayedSoFarInRound.size() == 3)
			     winningProbabilityFromRoundOfPartner = 1;
			 else 
				 winningProbabilityFromRoundOfPartner = (float)((float) (((float)((float)(turnsPlayedSoFarInRound.size()+1)*(1/4.0))))*(currentStrongestCard.getRank().getOrder()/8.0));
		}
		else 
		  winningProbabilityFromRoundOfPartner = 0;
		

		Card winningcard = new Card(null,null);
		// A winning candidate gets (n + 1)/4: 0.5 after one turn, 0.75 after two, 1 after three; a
		// losing card gets 0.
		winningcard = parent.compareWithTrumpRevealed(card, currentStrongestCard, leadingSuit);
		
		// An undecided comparison counts as an even 0.5, and unless the partner credit exceeds 0.7
		// the player flags trumpRevealed.
		if(winningcard == null) 
		{ 
			winningProbabilityFromRound = (float) 0.5;
			
			if(winningProbabilityFromRoundOfPartner<=0.7 && !parent.game.trumpKnown)	
			{
				AiLogger.logMessage(logTag, LogLevel.DEBUG, "", "getWinningProbabilityOfCardFromRound :: compareCards ret null :: want to reveal color");
				parent.game.trumpRevealed = true;
			}
		} 
		else if(winningcard.equals(card))
			winningProbabilityFromRound = (float)((float) (((float)((float)(turnsPlayedSoFarInRound.size()+1)*(1/4.0)))));
		
		AiLogger.logMessage(logTag, LogLevel.DEBUG, parent.game.seat.toString()," TurnNumberOfStrongestCard = " + TurnNumberOfStrongestCard +  " For card = " + card.toString() + " turnsPlayedSoFarInRound.size =  " + turnsPlayedSoFarInRound.size() + " winningProbabilityFromRound = " + winningProbabilityFromRound + " winningProbabilityFromRoundOfPartner = " + winningProbabilityFromRoundOfPartner);
		// Taking the maximum lets a likely partner win raise the score of a card that would itself
		// lose.
		return maxOf(winningProbabilityFromRound, winningProbabilityFromRoundOfPartner);
	}
	float maxOf(float winningProbabilityFromRound, float winningProbabilityFromRoundOfPartner)
	{
		float max;
		if (winningProbabilityFromRound > winningProbabilityFromRoundOfPartner)
            max = winningProbabilityFromRound;
		 else
            max = winningProbabilityFromRoundOfPartner;
		return max;
	}
}
