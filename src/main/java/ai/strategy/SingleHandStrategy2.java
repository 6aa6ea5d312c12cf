/*
 * Picks the bot's card in a single-hand game. getSingleHandTurn compares the turn seat with the
 * seat captured at construction. If they match, the giver path reads strategyState, which starts
 * as NONE and must be set through setStrategyState before it yields a card, and leads either the
 * highest card of the shortest suit or the highest card in hand. Otherwise the opponent path
 * narrows the hand to the led suit when possible, plays the first card that beats the lead card,
 * and falls back to the lowest. All card comparisons go through Rank.getOrder.
 */
package ai.strategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.Rank;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

public class SingleHandStrategy2 {

	String logTag = "SingleHandStrategies";
	boolean debugLogging = false;
	AiLevel3Player game;
	SingleHandStrategy strategyState;
	Seat player;

	SingleHandStrategy2(AiLevel3Player  game){
		this.game = game;
		strategyState = SingleHandStrategy.NONE;
		this.player = game.seat;
		
	}
	
	/**
	 * Compares candidates, in list order, only against the first played card and returns the first
	 * card of the led suit whose rank order is higher. Meeting a card of another suit ends the
	 * search with null: filterFollowableCards yields off-suit cards only when the hand holds none
	 * of the led suit, so no card can win. An empty candidate list also gives null.
	 */
	Card findWinningCard(List playedCards, List candidateCards)
	{
		//Game invariant check
		if(playedCards.size() < 1) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),"\first turn came to opponent in a single hand game" );
			AiLogger.logException(new Exception("first turn came to opponent in a single hand game"));
		}
		
		Card card, leadCard;
		Suit ledSuit;
		
		leadCard = ((Turn)playedCards.get(0)).getCard();
		
		
		Iterator it = candidateCards.iterator();
		ledSuit = leadCard.getSuit();

		while(it.hasNext()) {
			 
			card = (Card) it.next();
			if(card.getSuit() == ledSuit && card.getRank().getOrder() > leadCard.getRank().getOrder()) {
				AiLogger.logIfEnabled(logTag, debugLogging, LogLevel.DEBUG, player.toString()," Got a card "+card.toString()+ " better than lead card "+ leadCard.toString()+" Winning this round and game !!!");
				return card;
			}else if(card.getSuit() != ledSuit) {
				return null; //Dont have to follow the suit and cant beat
			}
		}
		// All possible card is lower than opposition
		return null;
	}
	
	/**
	 * Starts from a Seven of the requested suit and compares with >=, so a held card of equal
	 * order still replaces it and marks the suit present, and among equal orders the later card
	 * wins. Example: orders 2 and 5 in the suit give the order-5 card; no card of the suit gives
	 * null.
	 */
	Card findHighestOfSuit(Suit s, List cards) {
		boolean suitPresent = false;
		Card highestRank = new Card(s,Rank.Seven);
		Iterator it = cards.iterator();
		while(it.hasNext()) {
			Card getCard = (Card) it.next();
			if(getCard.getSuit() == s && getCard.getRank().getOrder() >= highestRank.getRank().getOrder()) {
				highestRank = getCard;
				suitPresent = true;
			}
		}
		//If requested suit was not present, return null
		if(suitPresent == false) return null;
		else return highestRank;
	}

	/**
	 * Needs a non-empty list because it starts from the first card; it compares rank order across
	 * all suits, and strict < keeps the earliest of equal-order cards.
	 */
	Card findLowestCard(List cards) {
		Card lowestRank = (Card)cards.get(0);
		Iterator it = cards.iterator();
		while(it.hasNext()) {
			Card getCard = (Card) it.next();
			if(getCard.getRank().getOrder() < lowestRank.getRank().getOrder()) {
				lowestRank = getCard;
			} 
		}
		return lowestRank;
	}
	
	
	/**
	 * Returns the hand's cards in the lead card's suit; when there are none, the whole hand is
	 * added to the empty filter result, so any card may be played. playedCards must hold at least
	 * the lead.
	 */
	List filterFollowableCards(List playerCards, List playedCards) {
		List possibleCardToPlay = new ArrayList();
		possibleCardToPlay = BridgeUtils.filterBySuit(playerCards, ((Turn)playedCards.get(0)).getCard().getSuit());
		if(!possibleCardToPlay.isEmpty()) {
			return possibleCardToPlay;
		}else {
			possibleCardToPlay.addAll(playerCards);
			return possibleCardToPlay;
		}
	}
	
	
	public BotTurn getSingleHandTurn (GameType gameType, List validCardsToThrow, List playerCards,
			List playedCards, Seat playerSeat, Trump ablindTrump, Seat turn, int partnerPoint,String partnerId)
			{
		// player is fixed at construction, so this bot plays as giver only when the turn seat is
		// its own.
		if(player == turn) {
			return getSingleHandGiverTurn(gameType, validCardsToThrow, playerCards, playedCards,
					 playerSeat, ablindTrump, turn,
					 partnerPoint,partnerId);
		
			
		}else {
			return getSingleHandOpponentTurn(gameType, validCardsToThrow, playerCards, playedCards,
					playerSeat, ablindTrump, turn,
					partnerPoint,partnerId);
			
		}
			}
	
	public BotTurn getSingleHandGiverTurn (GameType gameType, List validCardsToThrow, List playerCards,
			   List playedCards, Seat playerSeat,
			   Trump ablindTrump, Seat turn,
			   int partnerPoint,String partnerId)
{
		AiLogger.logMessage(logTag, LogLevel.DEBUG, player.toString(), "getSingleHandTurnSingleHandGiver :: playing as single hand giver  ");
		// With no strategy chosen the giver can't pick a card, so the error is recorded and null
		// is returned as no move.
		if(strategyState == SingleHandStrategy.NONE) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(), "getSingleHandTurnSingleHandGiver :: SingleHandStrategiesEnum is not set  ");
			AiLogger.logException(new Exception("getSingleHandTurnSingleHandGiver :: is not set in getSingleHandTurnSingleHandGiver"));
			return null;
		}

		//1. choose the shortest suit and play its highest card
		if(strategyState == SingleHandStrategy.SET_SINGLE   || strategyState == SingleHandStrategy.SINGLE_HAND_CONFIRM || strategyState == SingleHandStrategy.SINGLE_HAND_STRATEGY1 || 
				 strategyState == SingleHandStrategy.SINGLE_HAND_STRATEGY2){
			// findShortestSuit returns only a suit the hand holds, so findHighestOfSuit always
			// finds a card in it here.
			Suit suit = findShortestSuit(playerCards); 
			Card card = findHighestOfSuit( suit, playerCards); 
			return new BotTurn(TurnCommand.MOVE , card);
		}
		// 4. play highest of all for others
		else if(strategyState == SingleHandStrategy.SINGLE_HAND_STRATEGY4) {
			// Highest rank order in the whole hand, in any suit; strict > keeps the first of
			// equal-order cards.
			Card highestCard = (Card) playerCards.get(0);
			Iterator it =playerCards.iterator();
			while(it.hasNext()) {
				Card card = (Card) it.next();
				if(card.getRank().getOrder() > highestCard.getRank().getOrder()) {
					highestCard = card;
				}
			}
			return new BotTurn(TurnCommand.MOVE ,highestCard);
		}
		
		
		return null;
		}

	public BotTurn getSingleHandOpponentTurn (GameType gameType, List validCardsToThrow, List playerCards,
											  List playedCards, Seat playerSeat, Trump ablindTrump, Seat turn, int partnerPoint,String partnerId)
	{
		AiLogger.logIfEnabled(logTag, debugLogging, LogLevel.INFO, player.toString(), "getSingleHandTurnSingleHandOpponent :: giving turn as opponent");
		List possibleCardToPlay= filterFollowableCards(playerCards, playedCards);
		AiLogger.logIfEnabled(logTag, debugLogging, LogLevel.INFO, player.toString(), "getSingleHandTurnSingleHandOpponent Possible Card to Play : " +possibleCardToPlay.toString());
		
		//Check if a card can beat the lead card and win the turn
		Card possibleWinningCard = findWinningCard( playedCards, possibleCardToPlay ); 
		
		if(possibleWinningCard != null) {
			return new BotTurn(TurnCommand.MOVE , possibleWinningCard);
		}else {
			//Return the lowest card
			Card card = findLowestCard(possibleCardToPlay); 
			return new BotTurn(TurnCommand.MOVE , card);
		}
	}
	
	
		////////////////////////////////////////////////
		//Start of Advanced Single Hand Playing algorithm
		///////////////////////////////////////////////
	
	
		//Find the shortest suit
		Suit findShortestSuit(List cards) {
			// Counts the hand's cards for each suit in Suit.all order and keeps the smallest
			// nonzero count. Strict < lets the earlier suit win a tie, and the start value 10
			// means a suit holding ten or more cards is never picked by count. Example: clubs 3,
			// hearts 1, spades 4 gives hearts. The first card's suit is the default, so an empty
			// hand throws at get(0).
			Suit topSuit = ((Card) cards.get(0)).getSuit();
			int topSuitCount = 10;
			for(Suit currentSuit: (List<Suit>) Suit.Club.all()) {
				int currentSuitCnt = 0;
				Iterator it = cards.iterator();
				while(it.hasNext()) {
					Card getCard = (Card) it.next();
					if(getCard.getSuit() == currentSuit) {
						currentSuitCnt++;
					}
				}
				if(currentSuitCnt > 0 && currentSuitCnt < topSuitCount) {
					topSuit = currentSuit;
					topSuitCount = currentSuitCnt;
				}	
			}
			
			return topSuit;
		}
		
		
	////////////////////////////////////////////////
	//End of Advanced Single Hand Playing algorithm
	///////////////////////////////////////////////
	
	public void setStrategyState(SingleHandStrategy strategyState) {
		this.strategyState = strategyState;
	}
}
