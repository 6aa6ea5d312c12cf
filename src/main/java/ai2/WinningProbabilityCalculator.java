/*
 * Turns the current round and the game's card-tracking state into heuristic scores, clamped to
 * 0..1, for how likely a card is to win. getWinningProbabilityFromCards scores a card now. It
 * finds the seats still to play this round and adds or subtracts terms for this seat, the partner
 * and each opponent, according to the lead suit, the trump state and known voids.
 * getWinningProbabilityFromRemainingCardsLater scores the same card for later rounds, from counts
 * of better cards and of cards held per suit. getWinningProbabilityFromRemainingCardsPartner
 * reuses the first method on the card played two turns back. All state is read through
 * context.context, and the first method can set roundState.trumpRevealPending.
 */
package ai2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.Card;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;


public class WinningProbabilityCalculator  {

	/**
	 * Parent strategy; its context field supplies this seat, the game and round state, the suit
	 * tracker, the turn tracker and the partner lookup.
	 */
	CardStrategy context;
	String logTag = "WinningProbability";
	boolean logEnabled;
	
	List cardsPlayed;

	WinningProbabilityCalculator(CardStrategy cardstrategy) {
		
		context = cardstrategy;
		logEnabled = true;
		cardsPlayed = new ArrayList<>();
		
	}
	
	
	
	//estimate the winning probability of a card from the cards played so far in this round
	public float getWinningProbabilityFromCards(Card card, List cards, Boolean fromPartner) {
	
		// fromPartner is true when the card is the partner's; its only effect is to stop the trump
		// branch below from requesting a trump reveal.
		float winningProbabilityFromCardRank;
		
		Card suspectedCard = card;
		
		
		int turnNumberDone = cards.size();
		
		// The seats still to play are all Seat values not found among the played turns' players.
		// Because this is a HashSet, the loop below visits them in the set's iteration order.
		Set setTurnRemaining = new HashSet<>();
		
		Set setTurnsPlayed= new HashSet<>();
		
		
		for(Object c: cards) {
			setTurnsPlayed.add( ((Turn)c).getPlayer());
		}
		
		for(Seat player : Seat.values()) {
			
			if(!setTurnsPlayed.contains(player)) {
				setTurnRemaining.add(player);
			}
			
		}
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), " Card is  " + card.toString() + " getWinningProbabilityFronCards:: Turn remaining of Players : " + setTurnRemaining.toString());
		
		
		
		
		boolean isTrumpSuit;
		
		// A card counts as trump when its suit matches the last card of a confirmed trump state or
		// the first card of an active one; either test alone is enough.
		if( (context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed() && context.context.gameState.globalState.getTrumpState().getLastCard().getSuit() == card.getSuit()) || (context.context.gameState.globalState.getTrumpState().isSingleHandActive() && context.context.gameState.globalState.getTrumpState().getFirstCard().getSuit() == card.getSuit()) )
		{
			isTrumpSuit = true;
		}
		else
		{
			isTrumpSuit = false;
		}
		
		Suit leadSuit ;
		
		// Once someone has led, turn 0 gives the lead suit and suspectedCard becomes that lead
		// card, which the trump branch passes to countUnplayedOfSuitOf. When leading, the card
		// sets the lead suit itself.
		if(turnNumberDone > 0) {
			leadSuit = ((Turn)cards.get(0)).getCard().getSuit();
			suspectedCard = ((Turn)cards.get(0)).getCard();
		}
		else {
			leadSuit = card.getSuit();
			
			AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.INFO, context.context.seat.toString(), "getWinningProbabilityOfCardFromCard :: first turn  ");
		
		}
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "calculateCardMoves.aiLevel2.aiGameState.aiGlobalGameState.getTrumpInfo().getIsTrumpRevealed() = " + context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed());

		if(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed())
		{
			AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "calculateCardMoves.aiLevel2.trumpSuit = " + context.context.gameState.globalState.getTrumpState().getLastCard().getSuit());
		}
		
		// This seat's branch sets the starting value, the partner and opponent terms then add to
		// or subtract from it, and clamping happens only after the loop.
		winningProbabilityFromCardRank = 0.0f; //initialization
		
		// set once an opponent holding only the lead suit has been considered
		boolean flagOpponentWithoutTrumpConsidered = false;
		
		// set once an opponent holding both the lead suit and trump has been considered
		boolean flagFirstOpponentConsidered = false;
		
		
		
 		for(Object objPlayer : setTurnRemaining) {
			
 			//For my turn
			if(objPlayer == context.context.seat) { //lead suit can be trump or non trump

				//for getting trump card condition 1
				if( ((context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed() && leadSuit != context.context.gameState.globalState.getTrumpState().getLastCard().getSuit())
						|| (context.context.gameState.globalState.getTrumpState().isSingleHandActive() && leadSuit != context.context.gameState.globalState.getTrumpState().getFirstCard().getSuit()))
										 && isTrumpSuit && turnNumberDone > 0)
				{
					// Trump branch: the card is trump, the lead suit is not, and someone has led.
					// Example: with 2 turns played, countUnplayedOfSuitOf at 2 and
					// countBetterCards at 2, the first factor is 1-(2+2)/8 = 0.5 and the second is
					// 2/8 = 0.25, so trumpWinningProbability is 1-0.125 = 0.875.
					float probabilityTrumpStillLeftToPlay = (float)(1-(turnNumberDone+ context.context.suitTracker.countUnplayedOfSuitOf(suspectedCard))/8.0);
					
					float probabilityOfOpponentsGreaterTrump = (float)(context.context.suitTracker.countBetterCards(card)/8.0);
					
					float trumpWinningProbability = 1.0f - (probabilityTrumpStillLeftToPlay * probabilityOfOpponentsGreaterTrump); 
					
					if(card.getSuit() == leadSuit) {
						System.out.println(" Error : code flow should not come here");
					}
					else // card.getSuit() != leadSuit
					{
						// A strong trump flags a trump reveal and keeps the score at 0 before
						// adding trumpWinningProbability. This needs a partner probability of at
						// most 0.7, an unconfirmed trump state and a card that is not the
						// partner's. Otherwise, unless a reveal is already pending, the score
						// starts at -1, so 0.875 becomes -0.125 before the other seats' terms and
						// the clamp.
						if(trumpWinningProbability > 0.70 && context.context.gameState.roundState.getWinningProbabilityPartner()<=0.7 && !context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed() && !fromPartner) {
							context.context.gameState.roundState.trumpRevealPending = true;
						}
						else if(!context.context.gameState.roundState.trumpRevealPending) {
							winningProbabilityFromCardRank = -1.0f;	
						}
						
						winningProbabilityFromCardRank += trumpWinningProbability;
						
						AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "Applied trump :: condition 1 :: winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );
						
					}
				}
				else // High card playing condition
				{
					if(turnNumberDone == 0 || (turnNumberDone > 0 && card.getSuit() == leadSuit)) {
						
						
						List setGreaterRemainingCardsOfPlayer = context.context.suitTracker.getBetterCards(card);
						
						if( setGreaterRemainingCardsOfPlayer.size()>0 ) {
							
							AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "Exists greater cards  :: winningProbabilityFromCardRank = " + -1.0f );


							winningProbabilityFromCardRank = -1.0f;

						}
						else
						{
							
							if(isTrumpSuit) {
								// A trump card with no better card left scores 1.
								winningProbabilityFromCardRank = 1.0f;

							}
							else {
								float trumpProbability;
								
								float successProbability;
								
								
								// trumpProbability is 1 when countUnplayedOfSuitOf is below 3
								// minus the turns played. Otherwise the 1.1 factor applies only to
								// that count. Example: 1 turn played and 4 unplayed gives
								// 1-(1+4.4)/8 = 0.325.
								if( context.context.suitTracker.countUnplayedOfSuitOf(card) < 3- turnNumberDone) {
									trumpProbability = 1.0f;
								}
								else {
								
									trumpProbability = (float)(1 - (turnNumberDone+context.context.suitTracker.countUnplayedOfSuitOf(card) * 1.1)/8.0f);
									
								}
								
								AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "trumpProbability = " + trumpProbability + " calculateCardMoves.aiLevel2.globalCardRelativeRanking.getTotalNoCardsOfSuitsOthers =  "+ context.context.suitTracker.countUnplayedOfSuitOf(card));
								
									if(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed())
									{
										// With a confirmed trump, successProbability is the
										// unplayed trump count over 3, capped at 1. With 2
										// unplayed it is about 0.667, so the example above scores
										// 1-0.325*0.667, about 0.78.
										successProbability= Math.min(1.0f, (float)(context.context.suitTracker.countUnplayedInSuit(context.context.gameState.globalState.getTrumpState().getLastCard().getSuit())/3.0));
										
									}
									else
									{
										
										//assuming maximum difference is only 3 cards in trump moreover generally available to first 2 coming people Game Theoreic 
										successProbability = (float) (6.5/8.0f);
									}
								
								winningProbabilityFromCardRank = 1.0f - (trumpProbability * successProbability);
								
								AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(),"Get winningProbabilityFromCards: TrumpSuccessProbability = "+ successProbability +  "Played lead suit  :: winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );
							}
						}
					}
					else
					{
						// A card that neither leads nor follows the lead suit, and did not take
						// the trump branch, scores -1.
						winningProbabilityFromCardRank = -1.0f;
					}
		
				}
				
				AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "After my turn calculation :: winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );
			}
			
			//partner turn
			else if( objPlayer == context.context.cardPicker.getPartner()) {
				
				
				
				// The partner adds to the score only if it is void in the lead and not also void in
				// a revealed trump.
				if(context.context.turnTracker.hasEmptySuit(((Seat)objPlayer) , leadSuit ) && !(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed() && context.context.turnTracker.hasEmptySuit(((Seat)objPlayer),context.context.gameState.globalState.getTrumpState().getLastCard().getSuit()) )) {
						

					// With a confirmed trump, the partner term is half the unplayed trump count
					// over 8; for example, 4 unplayed adds 0.25. Otherwise the term is a fixed
					// 0.5*0.5 = 0.25.
					if(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed()) {
						winningProbabilityFromCardRank = (float)(winningProbabilityFromCardRank + context.context.suitTracker.countUnplayedInSuit(context.context.gameState.globalState.getTrumpState().getLastCard().getSuit())/8.0f * 0.5);
					}
					else {
						winningProbabilityFromCardRank = winningProbabilityFromCardRank + (float)(0.5f * (float)(1.0 - (0.5f)) );
					}
					
				}
				AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), " After considering my partner :: player :: " + objPlayer.toString() + "winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );

			}
			//opponent turn
			else {
				
				
				//for opponent with both trump and a card
				if(context.context.turnTracker.hasEmptySuit(((Seat)objPlayer) , leadSuit ) && context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed() && context.context.turnTracker.hasEmptySuit(((Seat)objPlayer), (context.context.gameState.globalState.getTrumpState().getLastCard().getSuit())))
				{
					
					// Adds 0.5 only while no opponent void in just the lead suit has been seen,
					// and sets the flag that lets such an opponent take the 0.5 back.
					if(!flagOpponentWithoutTrumpConsidered) {
						winningProbabilityFromCardRank = (float)((float)(winningProbabilityFromCardRank) + 0.5);
						
						flagFirstOpponentConsidered = true;
					}
					
				}
				else if(context.context.turnTracker.hasEmptySuit(((Seat)objPlayer) , leadSuit ) )//for opponent with only a card
				{
					// This case covers an opponent void in the lead suit but outside the first
					// branch's conditions, and it subtracts t = trumpProportion*0.5. Paired with
					// an opponent void in both suits, either order gives the same total. The
					// void-in-both opponent first gives +0.5-0.5-t, while this one first gives -t
					// and blocks the later +0.5.
					float trumpProportion;
					
					if(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed()) {
						trumpProportion =  (float)(context.context.suitTracker.countUnplayedInSuit(context.context.gameState.globalState.getTrumpState().getLastCard().getSuit())/8.0f) ;

					}
					else {
						trumpProportion =(float) 0.5;
					}
					
					if(flagFirstOpponentConsidered) {
						winningProbabilityFromCardRank = winningProbabilityFromCardRank - 0.5f;
					}
					
					winningProbabilityFromCardRank = (float)(winningProbabilityFromCardRank - trumpProportion*0.5f);
					
					flagOpponentWithoutTrumpConsidered = true;
					
				}
				
				AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "after considering my oppenent , winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );

			}
		}

 		
 		//Out of bounds of Probability Value
 		if(winningProbabilityFromCardRank < 0.0)
 		{
 			winningProbabilityFromCardRank = 0.0f; 
 		}
 		else if(winningProbabilityFromCardRank > 1.0)
 		{
 			winningProbabilityFromCardRank = 1.0f;
 		}
 		
 		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "finally ::  getWinningProbabilityOfCardFromRemainingCards :: winningProbabilityFromCardRank = " + winningProbabilityFromCardRank );

		return winningProbabilityFromCardRank;
	}
 	
	//my future probabilty of winning considering the current difference of cards in this round
	public float getWinningProbabilityFromRemainingCardsLater(Card card, List turnsPlayedSoFarInRound) {
		
		// The score starts at 0.5, is adjusted for this seat's holdings and then for each other
		// seat's known voids. trumpSuit comes from a confirmed trump state and partnerTrumpSuit
		// from an active one, and either may stay null.
		Suit suit = card.getSuit();
		
		Suit trumpSuit = null;
		Suit partnerTrumpSuit = null ;
		
		if(context.context.gameState.globalState.getTrumpState().isSingleHandConfirmed()) {
			trumpSuit = context.context.gameState.globalState.getTrumpState().getLastCard().getSuit();
		}
		if(context.context.gameState.globalState.getTrumpState().isSingleHandActive()) {
			partnerTrumpSuit = context.context.gameState.globalState.getTrumpState().getFirstCard().getSuit();
		}
		
		// Four turns per round are assumed here, so 1 played leaves 3.
		int turnRemainingInThisRound = 4 - turnsPlayedSoFarInRound.size();
		
		int noGreaterCardsOthers = context.context.suitTracker.countBetterCards(card);
		
		int totalRemainingCardsMine = context.context.gameState.roundState.getHand().size();
		int totalCardsMineSuitWise = context.context.suitTracker.countHandCardsInSuit(suit);
		// These are the hand cards outside the card's suit; several rules below compare this count
		// with the number of better cards still out.
		int totalRemainingCardsMineNonSuit = totalRemainingCardsMine - totalCardsMineSuitWise; 
		
		int totalRemainingCardsOthersLater;
		
		
		Suit leadSuitCurrentRound = null;
		if(turnsPlayedSoFarInRound.size() > 0) {

			leadSuitCurrentRound = ((Turn)(turnsPlayedSoFarInRound.get(0))).getCard().getSuit();
			
			if(suit == leadSuitCurrentRound) {
				// When the card follows the lead, this is my count in the suit minus the turns
				// left plus 1; for example, 4 in the suit with 2 turns left gives 3. Otherwise it
				// is simply my count in the suit.
				totalRemainingCardsOthersLater = totalCardsMineSuitWise - turnRemainingInThisRound + 1;
			}
			else {
				totalRemainingCardsOthersLater = totalCardsMineSuitWise;
			}	
		}
		else {
			//assuming turn of first	
			totalRemainingCardsOthersLater = totalCardsMineSuitWise;
		}
				
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), " getWinningProbabilityOfCardFromRemainingCardsLater :: noGreaterCardsOthers = " + noGreaterCardsOthers + " totalRemainingCardsOthersLater = " + totalRemainingCardsOthersLater );
		
		float winningProbabilityOfCardFromCard = 0.5f;
		
		
		for(Seat seat: Seat.values()) {			
			if( seat == context.context.seat ) {
				
				//first case of trump is reveled
				if(trumpSuit != null && trumpSuit == card.getSuit() || (partnerTrumpSuit !=null && partnerTrumpSuit == card.getSuit())) {
					
					// Trump case: no better card left sets the score to 1.0. Adding 0.15 needs
					// fewer better cards than non-suit cards in hand and a card worth at least one
					// point. The 0.1 below is always added, and the final clamp brings 1.25 back
					// to 1. The else-if branch only logs.
					if(noGreaterCardsOthers == 0) {
						winningProbabilityOfCardFromCard = 1.0f;
					}
					
					if(noGreaterCardsOthers < totalRemainingCardsMineNonSuit && card.getPoints() >= 1) {
						AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: trump suit + noGreaterCardsOthers < totalRemainingCardsMine" );
						winningProbabilityOfCardFromCard += 0.15;
					}
					else if((totalRemainingCardsMineNonSuit*2) >= totalCardsMineSuitWise && card.getPoints() >= 1){
						AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: trump suit + 2*totalRemainingCardsMine >= totalRemainingCardsOthers" );
					}

					
					winningProbabilityOfCardFromCard += 0.1;
					
				}
				else { //all other suit cards with structure
					AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: card :: " + card.toString()  + "this is non trump card ..... checking probability");
					AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: card :: " + card.toString()  + " " + (noGreaterCardsOthers-turnRemainingInThisRound) + "noGreaterCardsOthers: " + noGreaterCardsOthers + "totalRemainingCardsMine: "+ totalRemainingCardsMineNonSuit);
					//code for calculating using heuristics
					
					if(turnsPlayedSoFarInRound.size() > 0 && leadSuitCurrentRound == suit) {
						// The non-trump case starts lower: 0.4 is subtracted when following the
						// current lead and 0.25 otherwise.
						winningProbabilityOfCardFromCard -= 0.4;
					}
					else {
						winningProbabilityOfCardFromCard -= 0.25;
					}
					
					
					
					// Example: following the lead with no better cards, 4 in the suit and 2 turns
					// left. 0.5-0.4 = 0.1, adding 0.3 here gives 0.4, and the lead-suit step below
					// subtracts 0.1+(3-2)/10, leaving 0.2.
					if(noGreaterCardsOthers == 0 && totalCardsMineSuitWise >= 3) {
						winningProbabilityOfCardFromCard += 0.3;
					}
					else {
						
						
						// With at most one better card and more non-suit cards than better cards,
						// this adds 0.1 plus (totalRemainingCardsOthersLater-3)/10, which is
						// negative below 3. Two or more better cards subtract 0.075 each instead;
						// 3 better cards give -0.225.
						if((noGreaterCardsOthers - turnRemainingInThisRound) <= 1 && noGreaterCardsOthers < 2 && totalRemainingCardsMineNonSuit > noGreaterCardsOthers) {
							AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: non trump + oGreaterCardsOthers - turnsRemainingInThisRound <= 1 + noGreaterCardsOthers < 2" );
							
							winningProbabilityOfCardFromCard = (float)(winningProbabilityOfCardFromCard + 0.1) + (totalRemainingCardsOthersLater - 3)/10f ;
							
						}
						else if(noGreaterCardsOthers >= 2){
							winningProbabilityOfCardFromCard -= noGreaterCardsOthers*0.075;
							AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: non trump + noGreaterCardsOthers >= 2" );
						}
						
					}
					
					// A card facing any better card, with at most one other non-suit card in hand,
					// loses another 0.2.
					if(noGreaterCardsOthers >= 1 && totalRemainingCardsMineNonSuit <= 1) {
						winningProbabilityOfCardFromCard -= 0.2;
						AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater :: non trump + noGreaterCardsOthers > = 1 and only card of this suit mine" );
						
					}
					
					if(turnsPlayedSoFarInRound.size() > 0) {
						
						leadSuitCurrentRound = ((Turn)(turnsPlayedSoFarInRound.get(0))).getCard().getSuit();						
						
						if(suit == leadSuitCurrentRound) {
							if(totalCardsMineSuitWise - turnRemainingInThisRound < 3) {
								winningProbabilityOfCardFromCard = (float)(winningProbabilityOfCardFromCard - 0.1) - (3 - (totalCardsMineSuitWise - turnRemainingInThisRound))/10f ;
							}
						}
					}
					
				}

				
			}
			
			else if( seat == context.context.cardPicker.getPartner()) {			
				// No branch for the partner changes the score; the branch it can reach adds zero.
				if(context.context.turnTracker.hasEmptySuit(((Seat)seat) , suit )  ) {
					
					if(trumpSuit !=null && trumpSuit == card.getSuit()) {
					
					}
					else if( trumpSuit !=null && !context.context.turnTracker.hasEmptySuit(((Seat)seat),trumpSuit )) {
						AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG,context.context.seat.toString(),  "getWinningProbabilityOfCardFromRemainingCardsLater :: partner empty in this suit but has in trump" );

						winningProbabilityOfCardFromCard +=0;
					}
					
				}
				
				 
			}
			else { //opponent
				if(context.context.turnTracker.hasEmptySuit(((Seat)seat) , suit ) ) {
					if(trumpSuit !=null && trumpSuit == card.getSuit()) {
						//if this is a trump card we don't care in case of this loop as whether our partner has cards of this suit it may be or may not be , therefore for opponent it is a neutral situa 
					}
					else if( trumpSuit !=null ) {
						if( !context.context.turnTracker.hasEmptySuit(((Seat)seat),trumpSuit )) {
							// An opponent void in this suit but not in the revealed trump lowers the
							// score by 0.15 for a non-trump card.
							winningProbabilityOfCardFromCard-=0.15;
						}
					}
					
				}
				 
			}
		
		}	
		
		if(winningProbabilityOfCardFromCard < 0) winningProbabilityOfCardFromCard = 0.0f;
		if(winningProbabilityOfCardFromCard>1) winningProbabilityOfCardFromCard = 1.0f;
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsLater : card : " + card.toString() + "winningProbabilityFromCardRank later = " +winningProbabilityOfCardFromCard);
		
		return winningProbabilityOfCardFromCard;
	}
	
	
	//my partner later winning cards estimate
	public float getWinningProbabilityFromRemainingCardsPartner(List turnsPlayedSoFarInRound, Card card) {
		
		// With fewer than two turns there is no card two places back to score, so a fixed 1/3 is
		// returned.
		if(turnsPlayedSoFarInRound.size() < 2) {
			return 1.0f/3.0f;
		}
		
		//partner's card in this round
		Card strongestCardOfRuond = ((Turn)turnsPlayedSoFarInRound.get(turnsPlayedSoFarInRound.size()-2)).getCard();
		
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsPartner :: calling getWinningProbabilityOfCardFromRemainingCards" );
		// Passing fromPartner as true keeps the trump branch from requesting a reveal; the lead
		// suit and remaining seats still come from the same turn list.
		float winningProbabilityOfPartner = getWinningProbabilityFromCards(strongestCardOfRuond,turnsPlayedSoFarInRound, true); // true as this is the partner's card
		AiLogger.logIfEnabled(logTag,  logEnabled, LogLevel.DEBUG, context.context.seat.toString(), "getWinningProbabilityOfCardFromRemainingCardsPartner :: winningProbabilityOfPartner = " + winningProbabilityOfPartner );

		return winningProbabilityOfPartner;
	}
	

}
