package ai;

import java.util.List;

import ai.dalsavan.BidOpponentWinProbability;
import ai.dalsavan.BidPartnerWinProbability;
import app.ai.AiCards;
import app.ai.AiPlayer;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.BridgeUtils;
import game.ai.GameState;

/**
 * Level-4 win chances of a card, the twin of AILevel3Probability: it owns the ai.dalsavan
 * calculators, passing itself to each, and the counting they rest on.
 */
public class WinProbabilityModel {
    /** The chance given to a card that leads the trick in play without being sure of it. */
    final double defaultProbability = 33.0d / 100.0d;

    AiPlayer player;
    GameState gameState;
    Seat seat;
    BidPartnerWinProbability partnerCalc;
    BidOpponentWinProbability opponentCalc;

    public WinProbabilityModel(AiPlayer player, GameState gameState, Seat seat) {
        this.player = player;
        this.gameState = gameState;
        this.seat = seat;
        partnerCalc = new BidPartnerWinProbability(this, seat);
        opponentCalc = new BidOpponentWinProbability(this, seat);
    }

    public GameState getGameState() {
        return gameState;
    }

    public AiPlayer getCardContext() {
        return player;
    }

    public WinProbabilityModel getTrickRecord() {
        return this;
    }

    /**
     * Keeps the trick in play for its leader, and gives the partner's chance of taking it from the
     * cards on the table: 0 when beaten, 1 when it stands after three turns, otherwise the default.
     */
    public void setTrickTurns(List<Turn> turns) {
        gameState.getRoundCounter().setTrickTurns(turns);
        double partnerChance = defaultProbability;
        for (Turn turn : turns)
            if (turn.getPlayer() == BridgeUtils.getPartner(seat))
                partnerChance = turn.getCard() == strongestCard(turns) ? (turns.size() == 3 ? 1 : defaultProbability) : 0;
        gameState.getRoundCounter().setPartnerWinningProbability(partnerChance);
    }

    Card strongestCard(List<Turn> turns) {
        Suit leadSuit = turns.get(0).getCard().getSuit();
        Card strongest = turns.get(0).getCard();
        for (Turn turn : turns) {
            Card stronger = AiCards.compareCards(strongest, turn.getCard(), leadSuit, gameState.getRoundState());
            if (stronger != null)
                strongest = stronger;
        }
        return strongest;
    }

    /** From the cards on the table: as setTrickTurns judges the partner's card, for this card. */
    public double winningProbabilityFromRound(Card card, List<Turn> turns, Suit trump) {
        if (turns.isEmpty())
            return defaultProbability;
        Card stronger = AiCards.compareCards(strongestCard(turns), card, turns.get(0).getCard().getSuit(), gameState.getRoundState());
        if (stronger != card)
            return 0;
        return turns.size() == 3 ? 1 : defaultProbability;
    }

    public double winningProbabilityFromCardsOpponent(Card card, List<Turn> turns, Suit trump, int roundNumber) {
        return opponentCalc.getLannoRixFromCards(card, turns, trump, roundNumber);
    }

    public double winningProbabilityFromCardsPartner(Card card, List<Turn> turns, Suit trump, int roundNumber) {
        return partnerCalc.getLannoRixFromCards(card, turns, trump, roundNumber);
    }

    /** The bid winner sees the play as its side does, knowing the trump it set. */
    public double winningProbabilityFromCardsBidWinner(Card card, List<Turn> turns, Suit trump, Suit myTrump) {
        return partnerCalc.getLannoRixFromCards(card, turns, myTrump, gameState.getRoundCounter().getRoundNumber());
    }

    public double winningProbabilityLaterOpponent(Card card, List<Turn> turns, Suit trump, int roundNumber) {
        return opponentCalc.getLannoRixFromCardsLater(card, turns, trump, roundNumber);
    }

    public double winningProbabilityLaterPartner(Card card, List<Turn> turns, Suit trump, int roundNumber) {
        return partnerCalc.getLannoRixFromCardsLater(card, turns, trump, roundNumber);
    }

    public double winningProbabilityLaterBidWinner(Card card, List<Turn> turns, Suit trump, Suit myTrump) {
        return partnerCalc.getLannoRixFromCardsLater(card, turns, myTrump, gameState.getRoundCounter().getRoundNumber());
    }

    /** Ways to hand out resources among entities: entities^resources, 0 when either is not positive. */
    public double ratioDenominator(int resources, int entities) {
        return (entities > 0 && resources > 0) ? Math.pow(entities, resources) : 0;
    }

    /** Ways in which one more resource is at hand than without it. */
    public double ratioNumerator(int resources, int entities) {
        return ratioDenominator(resources, entities) - ratioDenominator(resources, entities - 1);
    }

    /** The chance that a given entity gets at least one of the resources. */
    public double getProbAtLeastOne(int resources, int entities) {
        double all = ratioDenominator(resources, entities);
        return all == 0 ? 0 : ratioNumerator(resources, entities) / all;
    }

    public double probNoResourceToEntity(int resources, int entities) {
        return 1 - getProbAtLeastOne(resources, entities);
    }
}
