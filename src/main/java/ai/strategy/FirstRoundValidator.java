/*
 * Checks a bot's first-round hands against the shared game state before play. validateEightCards
 * returns an AiStatus after checking, in order, that there are exactly eight cards, that their
 * total points are nonzero, that the trick-card list in the global state exists, and that every
 * one of those trick cards is among the eight. validateFourCards rejects only a list whose size
 * isn't four; a zero-point hand is just logged when this bot's seat is first in allPlayers, and
 * the method still returns true. Both read the seat and state through the AiLevel3Player given to
 * the constructor.
 */
package ai.strategy;

import java.util.List;

import galdano.AiLogger;
import galdano.LogLevel;

public class FirstRoundValidator {
	final boolean validationEnabled = true;
	AiLevel3Player game;

	FirstRoundValidator(AiLevel3Player  game){
		this.game = game;
		
	}
	
	
	/**
	 * Validates all eight cards held during the first round.
	 * @return AI_SUCCESS or the failed validation status
	 */
	AiStatus validateEightCards(List allEightCard) {

		if(allEightCard.size() != 8) {
			AiLogger.logMessage("Turn", LogLevel.DEBUG, game.seat.toString(), "validateAllEightCards :: Didnot get eight cards");
			return AiStatus.AI_ERROR_INCORRECT_CARD_IN_HAND_FIRST_ROUND;
		}
		if(AiHelper.getTotalPoints(allEightCard) == 0) {
			AiLogger.logMessage("Turn", LogLevel.DEBUG, game.seat.toString(),  "validateAllEightCards :: total point of 8 cards is 0");
			return AiStatus.AI_ERROR_ZERO_POINT_INITIAL_HAND;
		}
		AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG, game.seat.toString(),  "validateAllEightCards :: All 8 card : " + allEightCard.toString());
		// This null check has to come before the logging and the containsAll below, because both
		// dereference the trick-card list.
		if(game.gameState.getGlobalState().getTrickCards() == null){
			return AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
		}
		AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG, game.seat.toString(),  "validateAllEightCards :: Initial 4 card : " + game.gameState.getGlobalState().getTrickCards().toString());
		if(allEightCard.containsAll(game.gameState.getGlobalState().getTrickCards()) == false) {
			AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG, game.seat.toString(),  "validateAllEightCards :: eight card dont contain first four cards");
			return AiStatus.AI_ERROR_INITIAL_FOUR_CARD_NOT_FOUND_FIRST_ROUND;
		}
			return AiStatus.AI_SUCCESS;
	}
	
	boolean validateFourCards(List fourCards, List allPlayers) {
		//Validate card list
		if(fourCards.size()!=4) {
			AiLogger.logMessage("Turn", LogLevel.DEBUG, game.seat.toString(),  "Did not get four cards");
			return false;	
		} 
		if(AiHelper.getTotalPoints(fourCards) ==0 ) {
			if(allPlayers.get(0)  == game.seat) {
				AiLogger.logMessage("Turn", LogLevel.DEBUG, game.seat.toString(),  "Turn starts with me and total point is 0");
			}
		}
		return true;
	}
}
