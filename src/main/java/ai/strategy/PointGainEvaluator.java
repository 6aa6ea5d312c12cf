/*
 * Scores how playing a candidate card shifts expected points beyond the card itself, as a sum of
 * separate adjustments. The terms cover saving a nine, breaking a trump Queen–King pair, a sure
 * trick win in trump, an unaffected term, and leading a nine while its Jack is still out. Each
 * term reads the played-card helper from the player's game state and, where relevant, the turns
 * already in the current trick. playState is read only to learn which side is currently winning
 * the trick.
 */
package ai.strategy;

import java.util.List;

import ai.state.AiGameState;
import ai.state.AiGlobalState;
import ai.state.GlobalCardPlayedDataHelper;
import ai.state.TrumpState;
import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;

public class PointGainEvaluator {

    AiLevel3Player game;
    boolean logEnabled;
    public String tag;
    AiGameState playState;

    /**
     * The logging flag and tag are copied once here, so later changes to game.loggable or
     * game.name are not seen.
     */
    PointGainEvaluator(AiLevel3Player game, AiGameState playState) {
        this.game = game;
        this.logEnabled = game.loggable;
        this.playState = playState;
        this.tag = game.name;
    }

    /**
     * The trumpState argument reaches only the trump-suit term; the pair term reads the global
     * trump state itself. The sum is negative when penalties outweigh gains.
     */
    double calculateExpectedPointGain(Card card, List<Turn> turns, TrumpState trumpState){
        double pointGainForOtherCards = 0;
        pointGainForOtherCards = calcPointGainAffectedSaveNine(card, turns);
        pointGainForOtherCards += calcPointGainAffectedOtherPair(card);
        pointGainForOtherCards += calcPointGainAffectedPlayTrumpSuit(card, turns, trumpState);
        pointGainForOtherCards += calcPointGainUnaffected(card);
        pointGainForOtherCards += calcPointGainAffectedPlayJackBeforeNine(card, turns);
        return pointGainForOtherCards;
    }

    /**
     * Only a Queen or King of the revealed trump suit, or of the suit this player set as its own
     * trump, can score. The result is -4 when the matching King or Queen is still in play
     * according to isCardInPlay, otherwise 0. Example: Queen of trump with the King still in play
     * gives -4.
     */
    double calcPointGainAffectedOtherPair(Card card) {
        int expectedPointGainForOtherCards = 0;

        if (card.getRank() == Rank.Queen || card.getRank() == Rank.King) {
            AiGlobalState globalStateData = this.game.gameState.getGlobalState();
            TrumpState trumpState = globalStateData.getTrumpState();

            boolean hasNormalTrump = trumpState.isTrumpRevealed();
            Suit normalTrumpSuit = null;
            if (hasNormalTrump) {
                normalTrumpSuit = trumpState.getRevealedTrump().getSuit();
            }
            boolean hasTwinTrump = trumpState.isTrumpSetByMe();
            Suit twinTrumpSuit = null;
            if (hasTwinTrump) {
                twinTrumpSuit = trumpState.getMyTrump().getSuit();
            }

            if ((hasNormalTrump || hasTwinTrump) && (normalTrumpSuit == card.getSuit() || (card.getSuit() == twinTrumpSuit))) {
                Card pairCard;

                if (card.getRank() == Rank.Queen) {
                    pairCard = new Card(card.getSuit(), Rank.King);
                } else {
                    pairCard = new Card(card.getSuit(), Rank.Queen);
                }

                if (this.game.gameState.getPlayedDataHelper().isCardInPlay(pairCard) == false) {
                    expectedPointGainForOtherCards = 0;
                } else {
                    expectedPointGainForOtherCards = -4;
                }
            }
        }

        AiLogger.logIfEnabled(
                this.tag, logEnabled,
                LogLevel.DEBUG, this.game.seat.toString(),
                "calPointGainAffectedOtherPair :: card =  " + card.toString() +
                        " expectedPointGainForOtherCards = " + expectedPointGainForOtherCards);

        return expectedPointGainForOtherCards;
    }

    /**
     * Uses the revealed trump first, else this player's own trump. A gain needs the card to top
     * the trick, no higher card of its suit left, and cards of its suit still remaining, worth
     * remaining / 2.0 + 2.5; three remaining cards give 4.0.
     */
    double calcPointGainAffectedPlayTrumpSuit(Card card, List<Turn> turns, TrumpState trumpState) {
        double expectedPointsIfThisCardIsPlayed = 0;
        GlobalCardPlayedDataHelper playedDataHelper = game.gameState.getPlayedDataHelper();
        Suit trumpSuit = null;
        Suit leadSuit = null;
        if (trumpState.getRevealedTrump() != null) {
            trumpSuit = trumpState.getRevealedTrump().getSuit(); // Normal Trump
        } else if ( trumpState.getMyTrump() != null) {
            trumpSuit = trumpState.getMyTrump().getSuit(); // Twin Trump
        }

        if (card.getSuit() == trumpSuit) {
            // check if strength of this card is sufficient to win the trick
            Card strongestCard = card;
            // With an empty trick the card counts as strongest by default and leadSuit stays null,
            // which the following check treats as leading the trick.
            if (turns.size() > 0) {
                leadSuit = turns.get(0).getCard().getSuit();

                strongestCard = AiHelper.getStrongestCardLeadSuitCurrentRound(turns,trumpSuit);

                strongestCard = AiHelper.compareCards(card, strongestCard, leadSuit, trumpState);
            }

            if (leadSuit == null || leadSuit == card.getSuit()) {
                // No gain is counted while the partner is confirmed as winning, since the trick is
                // already held by this side.
                if (playState.getRoundState().getWinningPlayer() != SeatPosition.partner_confirmed) {
                    int strongerCards = playedDataHelper.countHigherRemainingCards(card);
                    int remainingCardsInSuit = playedDataHelper.countRemainingInSuitOfCard(card);

                    // only a card that is sure to win the trick gains points
                    if (strongestCard == card && strongerCards == 0 && remainingCardsInSuit > 0) {
                        expectedPointsIfThisCardIsPlayed += remainingCardsInSuit / 2.0 + 2.5;
                    }
                }
            }
        }
        AiLogger.logMessage(this.tag,
                LogLevel.DEBUG, this.game.seat.toString(),
                "calculateExpectedPointGainAffectedForOtherCardsPlayTrumpSuitIntTurn :: for card "
                        + card + " Made expectedPointGainForOtherCards =  " + expectedPointsIfThisCardIsPlayed);

        return expectedPointsIfThisCardIsPlayed;
    }

    /**
     * Applies only when the trick already has a lead in another suit, so this card is not
     * following suit; a Nine itself scores 0.
     */
    double calcPointGainAffectedSaveNine(Card card, List<Turn> turns) {
        int expectedPointGainForOtherCards = 0;
        Card nineCard =  new Card(card.getSuit(), Rank.Nine);
        if(turns.size() != 0 && turns.get(0).getCard().getSuit() != card.getSuit()) {
            if (card.getRank() == Rank.Nine) {
                AiLogger.logIfEnabled(
                        this.tag, logEnabled,
                        LogLevel.DEBUG, this.game.seat.toString(),
                        "calPointGainAffectedOtherSaveNine :: card =  " + card.toString() + " returning 0 ");
            } else {
                GlobalCardPlayedDataHelper playedDataHelper = this.game.gameState.getPlayedDataHelper();
                int noOfCards = playedDataHelper.countPlayedInSuit(card.getSuit());
                boolean isNinePresent = playedDataHelper.isNineInPlay(card.getSuit());

                // With exactly two cards of the suit played, its Nine still in play and a higher
                // card remaining, the card scores its points minus 2. Example: 3 points give 1.
                if (noOfCards == 2 && isNinePresent) {
                    if (playedDataHelper.countHigherRemainingCards(nineCard) > 0) {
                        expectedPointGainForOtherCards = card.getPoints() - 2;
                    }
                }
            }
        } else {
            AiLogger.logIfEnabled(
                    this.tag, logEnabled,
                    LogLevel.DEBUG, this.game.seat.toString(),
                    "calPointGainAffectedOtherSaveNine :: card =  " + card.toString() + " returning 0 ");
        }
        AiLogger.logIfEnabled(
                this.tag, logEnabled,
                LogLevel.DEBUG, this.game.seat.toString(),
                "calPointGainAffectedOtherSaveNine :: card =  " + card.toString() + " returning expectedPointGainForOtherCards  = " + expectedPointGainForOtherCards);

        return expectedPointGainForOtherCards;
    }

    /**
     * Only for leading a Nine into an empty trick: returns -1 when the Jack of that suit is still
     * in play and at least three cards of the suit remain, otherwise 0.
     */
    double calcPointGainAffectedPlayJackBeforeNine(Card card, List<Turn> turns) {
        int expectedPointGainForOtherCards = 0;

        if (turns.size() <= 0 && card.getRank() == Rank.Nine) {
            // First Card of trick and Card is 9
            GlobalCardPlayedDataHelper playedDataHelper = this.game.gameState.getPlayedDataHelper();
            boolean isJackInPlay = playedDataHelper.isJackInPlay(card.getSuit());

            if (isJackInPlay && playedDataHelper.countRemainingCardsOfSuit(card.getSuit()) >= 3) {
                AiLogger.logIfEnabled(
                        this.tag, logEnabled,
                        LogLevel.DEBUG, this.game.seat.toString(),
                        "calPointGainAffectedPlayJackBeforeNine :: card =  " + card.toString() +
                                " expectedPointGainForOtherCards = -1");
                expectedPointGainForOtherCards = -1;
            }
        }
        return expectedPointGainForOtherCards;
    }

    /**
     * Always returns 0, so it adds nothing to the sum in calculateExpectedPointGain.
     */
    double calcPointGainUnaffected(Card card) {
        double pointGain = 0;
        return pointGain;
    }

}
