/*
 * Estimates how likely the partner is to win the current round and writes the estimates to the
 * shared round state. updateWinProbabilities first asks getLannoRixFromRoundPartner for an
 * estimate based on who currently leads. Only when that estimate is neither 0 nor 1 does it use
 * the card-count heuristic in getLannoRixFromCardsPartner. Both methods take the partner's card to
 * be second from the end of the turns list, and the three published values stay in fields between
 * calls.
 */
package app.ai.probability;

import ai.state.AiRoundState;
import ai.state.GlobalCardPlayedDataHelper;
import ai.strategy.AiHelper;
import ai.strategy.CardMoveChooser;
import app.cards.Rank;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

import java.util.List;

public class PartnerWinProbability {
    String logTag = "AILevel3_PartnerWinningProbability";
    double roundWinProbability = 0;
    double cardsWinProbability = 0;
    double finalWinProbability = 0;
    CardMoveChooser config;
    boolean loggingEnabled;
    /**
     * Captured once in the constructor, so every update goes to the AiRoundState the game state
     * returned at that time.
     */
    AiRoundState output;

    AILevel3Probability parent;
    Seat logger;

    PartnerWinProbability(AILevel3Probability parent, Seat logger){
        this.config = config;
        this.parent = parent;
        logTag  = parent.logTag;
        loggingEnabled = parent.loggingEnabled;
        output =  parent.state.getRoundState();
        this.logger = logger;
    }

    public void updateWinProbabilities(List<Turn> turnsPlayedSoFarInRound) {
        roundWinProbability = getLannoRixFromRoundPartner(turnsPlayedSoFarInRound) ;
        // An exact 1.0 or 0.0 is taken as final. In that case cardsWinProbability is not
        // recomputed, and its value from the previous call is what gets written below.
        if(roundWinProbability == 1.0 || roundWinProbability  == 0.0) {
            finalWinProbability = roundWinProbability;
        } else {
            cardsWinProbability = getLannoRixFromCardsPartner(turnsPlayedSoFarInRound);
            finalWinProbability = cardsWinProbability ;
        }

        output.setWinningProbabilityFromRoundPartner(roundWinProbability);
        output.setWinningProbabilityFromCardsPartner(cardsWinProbability);
        output.setWinningProbabilityPartner(finalWinProbability);
    }

    /**
     * Picks a value by how many turns have been played. No turns gives 0. One turn gives 0.1 if
     * that card is a Jack with more than three of its suit still out, and 0.333 otherwise. Two
     * turns examines the partner's card. Three or more turns gives 0.333.
     */
    public double getLannoRixFromCardsPartner(List<Turn> turnsPlayedSoFarInRound) {
        double winProbability = 0;
        GlobalCardPlayedDataHelper gHelper = parent.config.getGameState().getPlayedDataHelper();
        Trump trump = parent.state.getGlobalState().getTrumpState().getRevealedTrump();
        if( turnsPlayedSoFarInRound.size() == 0) {
            winProbability = 0.0;
        } else if(turnsPlayedSoFarInRound.size() == 1) {
            Card card = turnsPlayedSoFarInRound.get(0).getCard();
            if(card.getRank() == Rank.Jack && parent.state.getPlayedDataHelper().countRemainingInSuitOfCard(card) >3) {
                winProbability = 0.1d;
            } else {
                winProbability = 0.333;
            }

        } else if(turnsPlayedSoFarInRound.size() == 2) {
            // With two turns, index size-2 is the first card of the round, which this method
            // treats as the partner's.
            Card cardPlayedByPartner =  turnsPlayedSoFarInRound.get(turnsPlayedSoFarInRound.size()-2).getCard();
            int strongestCardIndex =  AiHelper.getStrongestCardIndexCurrentRound(turnsPlayedSoFarInRound, trump != null ? parent.state.getGlobalState().getTrumpState().getRevealedTrump().getSuit() : null);
            int greaterThanPartnerCardsOther =  gHelper.countHigherRemainingCards(cardPlayedByPartner);
            int numPartnerCardsSuitOther = gHelper.countRemainingInSuitOfCard(cardPlayedByPartner);

            AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, parent.logger.toString(), "getLannoRixFromCardsPartner :: cardPlayedByPartner = "+ cardPlayedByPartner + " greaterThanPartnerCardsOther = " +greaterThanPartnerCardsOther+ " numPartnerCardsSuitOther = " + numPartnerCardsSuitOther);

            // No higher card of the suit is left outside: the more of the suit is still out, the less likely a trump cuts in
            if(greaterThanPartnerCardsOther <=0){
                // The partner is counted as a sure winner when a revealed trump has none left
                // outside, or when four or more cards of the partner's suit remain. For example,
                // with trump still out and two of the suit remaining, the result is 0.6.
                if((trump != null && gHelper.countRemainingCardsOfSuit(trump.getSuit()) <= 0) ||   numPartnerCardsSuitOther >=4) {
                    winProbability = 1.0;
                } else if(numPartnerCardsSuitOther >=3 ){
                    winProbability = 0.8;
                } else if(numPartnerCardsSuitOther >=2 ){
                    winProbability = 0.6;
                } else {
                    winProbability = 0.4;
                }
            } else {
                // Any higher card of the suit still unplayed counts as a loss for the partner.
                winProbability = 0.0;
            }

        } else {
            winProbability = 0.333;
        }

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, parent.logger.toString(),"getLannoRixFromCardsPartner :: winningProbabilityOfPartner = " +winProbability);
        return winProbability;
    }



    /**
     * Decides only from who currently holds the strongest card. Three turns with the strongest at
     * index 1 gives 1. Two or more turns with someone else strongest gives 0. Every other case
     * gives 0.333; for example, two turns with the strongest at index 0 falls through to 0.333.
     */
    double getLannoRixFromRoundPartner(List<Turn> turns) {
        double partnerRoundProbability = 0;
        int numberTurnDone = turns.size();
        int strongestCardIndex = 0;

        // The method returns here before the list is indexed, since an empty round has no
        // strongest card.
        if(numberTurnDone <= 0) {
            partnerRoundProbability =0.333;
            AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.INFO, parent.logger.toString(),"getLannoRixFromRoundPartner returning default value 0.33 , numberTurnDone = "+numberTurnDone );
            return partnerRoundProbability;
        }

        // Index of the partner's turn in the current round
        int lastTurnNumber = turns.size() - 2;
        Trump trump = parent.state.getGlobalState().getTrumpState().getRevealedTrump();

        strongestCardIndex = AiHelper.getStrongestCardIndexCurrentRound(turns,trump!=null ? trump.getSuit() : null);


        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, "", "getLannoRixFromRoundPartner: numberTurnDone = " +numberTurnDone+ " strongestCardCurrentRoundIndex = " +strongestCardIndex);

        if(strongestCardIndex == lastTurnNumber && turns.size() == 3) {
            partnerRoundProbability = 1;
        } else if(strongestCardIndex != lastTurnNumber && turns.size() >= 2) {
            partnerRoundProbability = 0;
        } else {
            partnerRoundProbability = 0.333;
        }

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.INFO, parent.logger.toString(),"in getLannoRixFromRoundPartner returning value " + partnerRoundProbability);
        return partnerRoundProbability;
    }




}
