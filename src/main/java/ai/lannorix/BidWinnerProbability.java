package ai.lannorix;

import java.util.List;

import app.ai.probability.AILevel3Probability;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;

/**
 * Win estimate for the bid winner's seat, which knows the trump it set before it is revealed: its
 * side's estimate, with that trump until another is shown.
 */
public class BidWinnerProbability extends BidPartnerLannoRixCalculator {

    public BidWinnerProbability(AILevel3Probability context, Seat player) {
        super(context, player);
    }

    public double calculateWinProbability(Card card, List<Turn> turns, Suit trump, Suit myTrump) {
        return getLannoRixFromCardsBidPartner(card, turns, trump != null ? trump : myTrump, context.getState().getRoundState().getRoundNumber());
    }

    public double winProbabilityFromCards(Card card, List<Turn> turns, Suit trump, Suit myTrump) {
        return getLannoRixFromCardsLater(card, turns, trump != null ? trump : myTrump, context.getState().getRoundState().getRoundNumber());
    }
}
