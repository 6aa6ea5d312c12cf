/*
 * Judges from position alone whether a candidate card would beat the cards already played in the
 * current round. getLannoRixOfCardFromRound asks AiHelper for the strongest lead-suit card on the
 * table and compares the candidate against it. It turns the outcome into 1, 0 or the 0.33 default.
 */
package app.ai.probability;

import java.util.List;

import ai.strategy.AiHelper;
import app.cards.Card;
import app.cards.Suit;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

public class RoundWinProbability {
    String logTag = "AILevel3_LannoRixFromRound";

    boolean loggingEnabled = false;

    /**
     * This 0.33 is returned when no turn has been played yet, and when the candidate beats the
     * table but the count of turns played is not exactly three.
     */
    final double defaultProbability = 33.0d/100.0d;

    AILevel3Probability parent;

     RoundWinProbability(AILevel3Probability parent){
        this.parent = parent;
        this.loggingEnabled = parent.loggingEnabled;
    }


    public double getLannoRixOfCardFromRound(Card card29, List<Turn> turnsPlayedSoFarInRound, Suit trump) {

        int numberTurnDone = turnsPlayedSoFarInRound.size();

        // Both placeholders are overwritten below before they are read.
        Card strongestCardCurrentRound = new Card(null,null);
        Card strongCardFromTheHand= new Card(null,null);
        double winningProbabilityFromRound = 0;

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, parent.logger.toString(), "getLannoRixOfCardFromRound :: in getLannoRixOfCardFromRound card29 = " + card29);

        if(numberTurnDone <= 0) {
            winningProbabilityFromRound = defaultProbability;
            AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.ERROR, parent.logger.toString(),"getLannoRixOfCardFromRound :: returning trivial winningProbabilityFromRound = " + defaultProbability + "as number of turn <= 0"+"numberTurnDone = "+numberTurnDone );
            return winningProbabilityFromRound;
        }

        Suit leadSuitCurrentRound = turnsPlayedSoFarInRound.get(0).getCard().getSuit();

        int strongestCardIndex = AiHelper.getStrongestCardIndexCurrentRound(turnsPlayedSoFarInRound, trump);
        strongestCardCurrentRound = AiHelper.getStrongestCardLeadSuitCurrentRound(turnsPlayedSoFarInRound, trump);


        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, parent.logger.toString(), "getLannoRixOfCardFromRound :: numberTurnDone = "+ numberTurnDone +" leadSuitCurrentRound = " + leadSuitCurrentRound.toString() + " strongestCardCurrentRound = " +strongestCardCurrentRound.toString()+ " turnNumberOfStrongestCard = " + strongestCardIndex);

        // Chooses the stronger of the table's best card and the candidate, treating trump as
        // present only when trump is non-null.
        strongCardFromTheHand = AiHelper.getStrongestCardCurrentRound(strongestCardCurrentRound, card29, (trump != null), trump);

        // The candidate is a certain winner only with exactly three turns already played. Losing
        // to the table gives 0 at any position. For example, with one turn played and the
        // candidate stronger, the result falls through to the 0.33 default.
        if(strongCardFromTheHand.equals(card29) && numberTurnDone == 3){
            winningProbabilityFromRound = 1.0;
        } else if(!strongCardFromTheHand.equals(card29)) {
            winningProbabilityFromRound = 0;
        } else  {
            winningProbabilityFromRound = defaultProbability;
        }

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, parent.logger.toString(),"getLannoRixOfCardFromRound For card = "+card29.toString()+ " turnsPlayedSoFarInRound.size =  " +  turnsPlayedSoFarInRound.size() + " TurnNumberOfStrongestCard = " + strongestCardIndex + " getWinningProbabilityPartner = " +parent.state.getRoundState().getWinningProbabilityPartner()+ " winningProbabilityFromRound = " + winningProbabilityFromRound);

        return winningProbabilityFromRound;
    }
}
