package ai.lannorix;

import app.ai.probability.AILevel3Probability;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;
import ai.strategy.AiHelper;

import java.util.List;
import java.util.Set;

/**
 * Win estimate for a seat on the side opposite the bid winner, discounting trump plays.
 */
public class BidOpponentLannoRixCalculator extends LannoRixCalculator {

    public BidOpponentLannoRixCalculator(AILevel3Probability context, Seat player) {
        super(context, player);
    }

    @Override
    double getWinningProbabilityCardsPlayTrump(Card card, List existingTurn, Suit trumpSuit) {
        double lannoRix;

        lannoRix = super.getWinningProbabilityCardsPlayTrump(card, existingTurn, trumpSuit);
        // less likely to play trump if its bid opponent to run general logic
        lannoRix = lannoRix * 0.85;
        return lannoRix;
    }

    /**
     * case 1 --- this code has to be called only if i am winning player
     * <p>
     * case 2 --- my present card is of trump but earlier colority played, check
     * probability of trump for both the players
     *
     * @param currentPlayerCard
     * @param existingTurn
     * @param trumpSuit
     * @param currentRoundNum
     * @return
     */
    public double getLannoRixFromCardsBidOpponent(Card currentPlayerCard, List existingTurn, Suit trumpSuit, int currentRoundNum) {
        Suit suitPlayed;
        double lannoRix;

        int numberTurnDone = existingTurn.size();

        Set remainingPlayersToPlay = AiHelper.getPlayersYetToPlay(existingTurn);

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getLannoRixFromCards :: Card is  " + currentPlayerCard.toString() + " getWinningProbabilityFronCards:: Turn remaining of Players : " + remainingPlayersToPlay.toString());

        if (numberTurnDone > 0) {
            suitPlayed = ((Turn) existingTurn.get(0)).getCard().getSuit();
        } else {
            suitPlayed = currentPlayerCard.getSuit();
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.INFO, player.toString(), "getLannoRixFromCards :: LannoRixFromCardsBidOpp :: first turn !!!! ");
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getLannoRixFromCards :: bid opponent :: numberTurnDone = " + numberTurnDone + " trumpSuit = " + ((trumpSuit != null) ? trumpSuit.toString() : "null"));

        // On a lead, suitPlayed is the card's own suit, so case 2 can only arise once someone has
        // played. remainingPlayersToPlay is only logged.
        if ((suitPlayed == trumpSuit) || ((numberTurnDone == 0) && (currentPlayerCard.getSuit() == trumpSuit))) {  // case 1
            lannoRix = getWinningProbabilityCardsTrumpRound(currentPlayerCard, existingTurn, trumpSuit);
        } else if ((suitPlayed != currentPlayerCard.getSuit()) && (currentPlayerCard.getSuit() == trumpSuit)) { //case 2

            lannoRix = getWinningProbabilityCardsPlayTrump(currentPlayerCard, existingTurn, trumpSuit);
        } else {
            lannoRix = getWinningProbabilityCardsNormalRound(currentPlayerCard, existingTurn, trumpSuit, currentRoundNum);
        }
        return lannoRix;
    }

}
