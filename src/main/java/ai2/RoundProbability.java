/*
 * Works out, from the turns already played this round, which card is currently winning and a score
 * for whether a given card or the partner takes the round. Both scoring methods take the lead suit
 * from the first turn and call getStrongestCardOfRound. They then read the strongestCard and
 * strongestTurnIndex fields it leaves behind, so each call overwrites that shared state. With no
 * turns played, both return 0.5 at once and leave the fields as they were.
 */
package ai2;

import java.util.List;

import app.cards.Card;
import app.cards.Turn;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

public class RoundProbability {
	
	/**
	 * Supplies the card comparisons and, through its own context field, the seat, game state and
	 * trump state read throughout.
	 */
	CardStrategy context;
	
	Card strongestCard;
	
	/**
	 * Position in the turn list of the strongest card, written only by getStrongestCardOfRound; it
	 * stays -1 until the first call, which the scoring methods log as an initialization error.
	 */
	int strongestTurnIndex;

	String logTag  = "ai";
	boolean logEnabled = true;
	
	RoundProbability(CardStrategy cardStrategy) {
		context = cardStrategy;
		strongestCard = new Card(null, null);
		strongestTurnIndex = -1;
	}
	
	
	
	/**
	 * Walks the turns in play order, passing the running winner first to
	 * compareCardsFavouringFirst. Callers must pass a non-empty list, because turn 0 is read even
	 * after the size check logs. Both callers here check the size first. As a side effect,
	 * strongestTurnIndex ends at the returned card's position.
	 */
	Card getStrongestCardOfRound(Suit leadSuit, List turnsPlayedSofarInRound) {
		
		if(turnsPlayedSofarInRound.size()<=0)
		{
			AiLogger.logMessage(logTag, LogLevel.ERROR,  context.context.seat.toString()," Round size == 0 , should not enter getStrongestCardLeadSuitCuentRound ");
		}
		
		Card powerfullCard;
		powerfullCard = ((Turn)turnsPlayedSofarInRound.get(0)).getCard();
		strongestTurnIndex = 0;
		
		for(int c = 1; c < turnsPlayedSofarInRound.size(); c++) 
		{			
			Turn card = (Turn) turnsPlayedSofarInRound.get(c);
			powerfullCard = context.compareCardsFavouringFirst(powerfullCard, card.getCard(), leadSuit);
			
			
			if(powerfullCard == null) {
				AiLogger.logMessage(logTag, LogLevel.ERROR,  context.context.seat.toString()," An error occured currentMostPowerfullCard = nil");
			}
			else {
				
				// The index moves to c only when the comparison returns this turn's card. For
				// example, with turns A, B and C, where B beats A and C loses to B, the index ends
				// at 1.
				if(powerfullCard.equals(card.getCard()))
				{
					strongestTurnIndex = c;
				}
				
			}			
		}
		
		return powerfullCard;
	}

	float getWinningProbabilityFromRound(Card card, List turnsPlayedSofarInRound) {
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "in getWinningProbabilityOfCardFromRound");
		
		float winningProbabilityFromRound = 0.5f;
		
		int numberTurnDone = turnsPlayedSofarInRound.size();
		
		Suit leadSuitCurrentRound = null;
		
		if(numberTurnDone == 0) {
			AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "returning trivial winningProbabilityFromRound = "+0.5f+"as number of turn = 0");
			return 0.5f; //simplifying working
		}
		else if(numberTurnDone > 0) {
			leadSuitCurrentRound = ((Turn)turnsPlayedSofarInRound.get(0)).getCard().getSuit();
			strongestCard = getStrongestCardOfRound(leadSuitCurrentRound, turnsPlayedSofarInRound);
			//strongestTurnIndex is set by getStrongestCardOfRound
		}
		else {
			AiLogger.logMessage(logTag, LogLevel.INFO,  context.context.seat.toString(), "getWinningProbabilityOfCardFromRound :  numberTurnDone <= 0 !! ");

		}
		
		if(strongestTurnIndex < 0) {
			AiLogger.logMessage(logTag, LogLevel.ERROR,  context.context.seat.toString(), "TurnNumberOfStrongestCard < 0 , initialization problem !!!!!!!!!!!!!!");
		}
		
		
		
		Card winningCard = new Card(null,null);
		
		// A null result from compareCards leaves the score at 0.5. It also asks for trump to be
		// revealed when roundState.winningProbabilityMine is at most 0.7 and the trump state is
		// not yet confirmed.
		winningCard = context.compareCards(card, strongestCard, leadSuitCurrentRound);
		
		
		
		if(winningCard == null) {
			if( (context.context.gameState.roundState.winningProbabilityMine <= 0.7) && context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed()==false )
			{
				context.context.gameState.roundState.trumpRevealPending = true;
				AiLogger.logMessage(logTag, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRound : ask to reveal trump   getWinningProbabilityFromRoundOfPartner = "+context.context.gameState.roundState.getWinningProbabilityPartner() );
			}
						
		}
		else if(winningCard.equals(card)) {
			
			// Beating the strongest card scores higher the later it happens: with 1 turn played,
			// (1+1)/4 = 0.5; with 2 turns, 0.75; with 3 turns, 1.0. The floor keeps the score at
			// least 0.5.
			winningProbabilityFromRound = (float)((turnsPlayedSofarInRound.size()+1)*1.0/4.0);

			if(winningProbabilityFromRound < 0.5)
			{
				winningProbabilityFromRound = 0.5f;//simplyfying the working
			}
		}
		else {
			winningProbabilityFromRound = 0.0f;
		}
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), " TurnNumberOfStrongestCard = " + strongestTurnIndex +
		" For card = " + card.toString() + 
		" turnsPlayedSoFarInRound.size =  " + turnsPlayedSofarInRound.size() +
		" winningProbabilityFromRound = " +winningProbabilityFromRound);
		
		
		return winningProbabilityFromRound;
		
	}
	
	
	//Winning Probability From Round Partner
	float getWinningProbabilityFromRoundPartner(List turnsPlayedSofarInRound) {
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.INFO, context.context.seat.toString(), "in getWinningProbabilityOfCardFromRoundPartner");
		
		float winningProbabilityFromRound = 0.5f;
		
		int numberTurnDone = turnsPlayedSofarInRound.size();
		
		Suit leadSuitCurrentRound = null;
		
		if(numberTurnDone == 0) {
			return 0.5f;//simplifying the working as in case of one card playes (0) all are considered equal just to start chances probability 
		}
		else if(numberTurnDone > 0) {
			leadSuitCurrentRound = ((Turn)turnsPlayedSofarInRound.get(0)).getCard().getSuit();
			strongestCard = getStrongestCardOfRound(leadSuitCurrentRound, turnsPlayedSofarInRound);
			//strongestTurnIndex is set by getStrongestCardOfRound
			
			AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, "", " numberTurnDone = "+ numberTurnDone +" leadSuitCurrentRound = "+leadSuitCurrentRound.toString() +" strongestCardCurrentRound = " +strongestCard.toString() +" TurnNumberOfStrongestCard = "+strongestTurnIndex);
		}
		else {
			AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.INFO, context.context.seat.toString(), "getWinningProbabilityOfCardFromRound :  something wrong !!!! ");

		}
		
		// Result by index and list size: size 3 with the winner at index 1 gives 1; size 2 with
		// the winner at index 0 keeps 0.5; any other index with size 2 or more gives 0; size 1
		// keeps 0.5.
		if(strongestTurnIndex < 0) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, context.context.seat.toString(), "Turn Number < 0 , initialization problem !!!!!!!!!!!!!!");
			Exception x = new Exception("Turn Number < 0 , initialization problem !!!!!!!!!!!!!!");
			AiLogger.logException(x);
		}
		else if(strongestTurnIndex == turnsPlayedSofarInRound.size()-2)
		{
			if(turnsPlayedSofarInRound.size() == 3)
			{
				winningProbabilityFromRound = 1;// the partner is going to win
			}
		}
		else if(turnsPlayedSofarInRound.size()>=2)
		{
			winningProbabilityFromRound = 0;
		}
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.INFO, context.context.seat.toString(), " getWinningProbabilityOfCardFromRoundPartner returning value " + winningProbabilityFromRound);
		return winningProbabilityFromRound;
		
	}
	
}
