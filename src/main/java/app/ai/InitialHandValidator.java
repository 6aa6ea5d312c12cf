/*
 * Checks a player's hand at the start of a round against the round history held in the shared
 * AiPlayer state. The eight-card check returns an AiStatus for the first rule that fails, in a
 * fixed order, or success if none does. The four-card check rejects only a wrong card count.
 */
package app.ai;

import java.util.List;

import galdano.AiLogger;
import galdano.LogLevel;

public class InitialHandValidator {
    AiPlayer gameState;
    final boolean logEnabled = true;

    InitialHandValidator(AiPlayer players) {
        this.gameState = players;
    }

    /**
     * Rules run in this order: exactly eight cards, a nonzero point sum, a recorded set of initial
     * four cards, and all four of those present in the hand. For example, a seven-card hand
     * returns the card-count error before any points are summed.
     */
    AiStatus validateEightCards(List cards) {
        if (cards.size() != 8) {
            AiLogger.logMessage("Turn", LogLevel.DEBUG , gameState.player.toString(),  "validateAllEightCards :: Didnot get eight cards");
            return AiStatus.AI_ERROR_INCORRECT_CARD_IN_HAND_FIRST_ROUND;
        } else if (AiCards.sumCardPoints(cards) == 0) {
            AiLogger.logMessage("Turn", LogLevel.DEBUG , gameState.player.toString(),  "validateAllEightCards :: total point of 8 cards is 0");
            return AiStatus.AI_ERROR_ZERO_POINT_INITIAL_HAND;
        }
        AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG , gameState.player.toString(),   "validateAllEightCards :: All 8 card : " + cards.toString());
        // The null check must come before containsAll, which would throw on a null collection
        // instead of returning a status.
        if (gameState.gameState.getRoundHistory().getInitialFourCards() == null) {
            return AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
        } else {
        AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG , gameState.player.toString(),   "validateAllEightCards :: Initial 4 card : " + gameState.gameState.getRoundHistory().getInitialFourCards().toString());
        if (!(cards.containsAll(gameState.gameState.getRoundHistory().getInitialFourCards()))) {
            AiLogger.logIfEnabled("Turn", true, LogLevel.DEBUG , gameState.player.toString(),   "validateAllEightCards :: eight card dont contain first four cards");
            return AiStatus.AI_ERROR_INITIAL_FOUR_CARD_NOT_FOUND_FIRST_ROUND;
        }
        }
        return AiStatus.AI_SUCCESS;
    }

    /**
     * Returns false only when the hand does not hold four cards. A zero-point hand still returns
     * true. It is only logged when the first played element is this player's seat.
     */
    boolean validateFourCards(List thisHand, List playedCard) {

        if (thisHand.size() != 4) {
            AiLogger.logMessage("Turn", LogLevel.DEBUG , gameState.player.toString() ,  "Did not get four cards");
            return false;
        } else if (AiCards.sumCardPoints(thisHand) == 0) {

            if (playedCard.get(0) == gameState.player) {
                AiLogger.logMessage("Turn", LogLevel.DEBUG , gameState.player.toString(),  "Turn starts with me and total point is 0");
            }
        }
        return true;
    }
}
