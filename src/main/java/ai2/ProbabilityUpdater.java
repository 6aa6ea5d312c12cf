/*
 * Computes the partner's chance of winning the current round with a given candidate card. It
 * stores the round-based, cards-based and combined values in the round state captured at
 * construction. update has to run for each candidate before anything reads those partner fields.
 */
package ai2;

import java.util.List;

import app.cards.Card;
import app.cards.Turn;

public class ProbabilityUpdater {
    float roundProbability = 0;
    float cardsProbability = 0;
    float combinedProbability = 0;
    CardStrategy strategy;
    RoundState beliefState;

    ProbabilityUpdater(CardStrategy strategy){
        this.strategy = strategy;
        beliefState = strategy.context.gameState.roundState;
    }

    /**
     * Example: round 0.5 and cards 0.7 combine to 0.7; a round value of 1 or 0 overrides the cards
     * estimate.
     */
    void update(List<Turn> currentRoundPlayedCards, Card c){
        roundProbability = strategy.roundProbability.getWinningProbabilityFromRoundPartner(currentRoundPlayedCards);
        cardsProbability = strategy.cardsProbability.getWinningProbabilityFromRemainingCardsPartner(currentRoundPlayedCards,c);
        //probability of winning this round will be if current round is definite won or lost then roundProbability
        if (roundProbability == 1 ||roundProbability ==0){
            combinedProbability= roundProbability;
        }
        else{
            combinedProbability = cardsProbability;
        }
        beliefState.setWinningProbabilityFromRoundPartner(roundProbability);
        beliefState.setWinningProbabilityFromCardsPartner(cardsProbability);
        beliefState.setWinningProbabilityPartner(combinedProbability);
    }
}
