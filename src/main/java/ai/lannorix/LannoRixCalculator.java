/*
 * Estimates how likely a candidate card is to win a trick, as a number that is mostly between 0
 * and 1. Most estimators follow one pattern: return 0 while a higher card of the suit is still
 * out, else sum over opponents each one's chance of being void in the suit times its chance of
 * holding trump, cap the sum at 1 and return one minus it. Counts come from the played-card helper
 * and void facts from the card tracker, both reached through context. Some first-lead paths also
 * record goodness bonuses through context.getConfig().recordPlayedCard, and
 * getWinningProbabilityCardsPlayTrump returns -1 on input it does not handle.
 */
package ai.lannorix;

import ai.state.GlobalCardPlayedDataHelper;
import ai.strategy.AiHelper;
import ai.strategy.AiStatus;
import app.ai.probability.AILevel3Probability;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

import java.util.ArrayList;
import java.util.List;

public abstract class LannoRixCalculator {

    /**
     * Tag and switch passed to every logIfEnabled call here; the logMessage calls do not take
     * logEnabled.
     */
    String logTag = "AILevel3_LannoRixFromCards";
    boolean logEnabled = true;
    /**
     * Source of game state, of the card tracker's void facts, of the probability helpers and of
     * the config that receives goodness bonuses.
     */
    AILevel3Probability context;
    /**
     * The seat being evaluated; used to find its opponents and as the log label.
     */
    Seat player;
    GlobalCardPlayedDataHelper cardInfo;

    public LannoRixCalculator(AILevel3Probability context, Seat player) {
        this.context = context;
        this.player = player;
        // The played-card helper is captured once here, so context.getState() must already be
        // usable when a calculator is built.
        this.cardInfo = context.getState().getPlayedDataHelper();
    }

    /**
     * Returns the chance that no opponent in the list ruffs the card later. Example: two
     * opponents, each with a void chance of 0.5 and a trump chance of 0.6, give 0.3 + 0.3 = 0.6,
     * so 0.4 is returned; an empty list returns 1.0. The trump counts are read only when trumpSuit
     * is non-null, and numMoreRounds only when it is null.
     */
    public double accumulateLannoRix(Card card, List remainingPlayersOpponent, int numCardsSuitOthersLater, int numSuitLess, int numMoreRounds, Suit trumpSuit, int numCardsTrumpOtherLater, int numTrumpLess) {
        double probabTrumpValidLater, probTrumpCardExistsLater, probTrumpSuccessLater;

        double probabTrumpDone = 0;
        for (Object playerObj : remainingPlayersOpponent) {
            Seat opponentPlayer = (Seat) playerObj;
            // A seat the tracker knows is void in the suit can surely discard off-suit, so its
            // void chance is 1 and the counts are not consulted.
            if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, card.getSuit())) {
                probabTrumpValidLater = 1;
            } else {
                // Otherwise the helper works from the cards of the suit still out and the number
                // of seats already known to lack the suit.
                probabTrumpValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numSuitLess);
            }

            if (trumpSuit != null) {
                // A seat known to be out of trump cannot ruff, whatever the counts say.
                if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, trumpSuit)) {
                    probTrumpCardExistsLater = 0;
                } else {
                    probTrumpCardExistsLater = context.probabilityAtLeastOne(numCardsTrumpOtherLater, numTrumpLess);
                }
            } else {
                // With no trump suit named, the bid winner is taken as very likely to hold one
                // (0.9), and any other seat as 0.12 per round left, so 3 rounds gives 0.36.
                if (context.getState().getPlayedDataHelper().isBidWinner(opponentPlayer)) {
                    probTrumpCardExistsLater = 0.9;    // remove the magic constant to elsewhere
                } else {
                    probTrumpCardExistsLater = 0.12 * (numMoreRounds);
                }
            }

            probTrumpSuccessLater = probabTrumpValidLater * probTrumpCardExistsLater;

            // The chances are added rather than combined, so the cap keeps the total at most 1 and
            // the returned value at least 0.
            probabTrumpDone += probTrumpSuccessLater;
            if (probabTrumpDone > 1.0)
                probabTrumpDone = 1.0;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardAccountingData : inside loop , considering " + opponentPlayer.toString() + " probTrumpValidLater = " + probabTrumpValidLater + " probTrumpCardExistsLater = " + probTrumpCardExistsLater + " probTrumpSuccessLater = " + probabTrumpDone);
        }

        double winProbabLater = (1 - probabTrumpDone);
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardAccountingData : winProbabLater = " + winProbabLater);
        return winProbabLater;
    }

    /**
     * First determine if opponentPlayer can ruff
     * then determine of not we have higher valued cards than him.
     * We assume here, that partner would play card ahead of opponent, thus niche case
     * when we would ruff.
     * Note -  not trying to win here only giving idea of winning prospects of later turns
     * <p>
     * Case 1 -  If no trump
     * case 2 -  If no cards in given suit/ turn
     * case 3 -  If opponent dont have same suit
     *
     * @param card
     * @param existingTurn
     * @param trumpSuit
     * @return
     */
    public double getLannoRixFromCardsLater(Card card, List existingTurn, Suit trumpSuit, int currentRoundNum) {
        // An empty trick means the card would lead, which has its own estimator; otherwise the
        // intermediate estimator reads the lead suit from the first Turn.
        double winProbabLater;
        int turnSize = existingTurn.size();
        if (turnSize == 0) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLater : turn size is 0 , calling getLannoRixFromCardsLaterFirstTurn");
            winProbabLater = getLannoRixFromCardsLaterFirstTurn(card, trumpSuit, currentRoundNum);
        } else {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLater : turn size is non zero , calling getLannoRixFromCardsLaterIntermediateTurn");
            winProbabLater = getLannoRixFromCardsLaterIntermediateTurn(card, existingTurn, trumpSuit, currentRoundNum);
        }
        return winProbabLater;
    }

    public double getLannoRixFromCardsLaterFirstTurn(Card card, Suit trumpSuit, int currentRoundNum) {
        double winProbabLater;
        // A non-trump card, or any card before trump is known, takes the normal-suit path; only a
        // lead of the known trump suit takes the trump-suit path.
        if ((trumpSuit == null) || (card.getSuit() != trumpSuit)) {
            winProbabLater = getLannoRixFromCardsLaterFirstTurnNormalSuit(card, trumpSuit, currentRoundNum);
        } else {
            // consider some case here for trump smart play
            // if opponent dont have trump then 0'd
            // else consider case where only few high cards at place
            winProbabLater = getLannoRixFromCardsLaterFirstTurnTrumpSuit(card);
        }
        return winProbabLater;
    }

    /**
     * Scores leading a non-trump card. With no trump known it returns 0 while a higher card of the
     * suit is out, else the accumulateLannoRix estimate.
     */
    public double getLannoRixFromCardsLaterFirstTurnNormalSuit(Card card, Suit trumpSuit, int currentRoundNum) {
        List<Card> higherReamingCards = new ArrayList<>();
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuit ++ ");

        if (trumpSuit != null) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuit  calling getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown ");
            // A known trump suit switches to the estimator that also weighs leading trump now or
            // holding this card back.
            return getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown(card, trumpSuit);
        } else {
            List remainingPlayersOpponent = AiHelper.getRemainingOpponents(player, null);

            int numBiggerMyCardOthersLater = cardInfo.countHigherRemainingCards(card);
            int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(card.getSuit());
            // Rounds left for the unknown-trump ruff estimate; currentRoundNum 5 gives 3.
            int numMoreRounds = 8 - currentRoundNum;
            int numSmallerMyCards = cardInfo.countLowerHeldCards(card);
            int numSuitLess = cardInfo.countPlayersWithoutSuit(card.getSuit());

            // Both trump counts stay 0 because this branch only runs without a trump suit, and
            // accumulateLannoRix reads them only when a trump suit is given.
            int numCardsTrumpOtherLater = 0;
            int numTrumpLess = 0;

            double winProbabLater = 0;
            // Any higher card of the suit still out scores the lead 0, without looking at ruffs.
            if ((numBiggerMyCardOthersLater == 0)) {
                winProbabLater = accumulateLannoRix(card, remainingPlayersOpponent, numCardsSuitOthersLater, numSuitLess, numMoreRounds, trumpSuit, numCardsTrumpOtherLater, numTrumpLess);
            }
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuit  winProbabLater = " + winProbabLater);
            return winProbabLater;
        }
    }

    /**
     * Case 1 Opponent dont have current suit
     * <p>
     * Case 2 No higher card of current suit
     * <p>
     * Case 3 What if more one higher card of current suit present with them
     * Case 4 amd they dont have any trump left. So here we can consider playing trump now
     *
     * @param card
     * @param trumpSuit
     * @return
     */
    public double getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown(Card card, Suit trumpSuit) {
        // Unlike the no-trump path, opponents here come from the opposing team of this seat.
        List remainingPlayersOpponent = BridgeUtils.getOpposingTeam(player);

        // When the bid winner is among the opponents, each trump chance computed from the counts
        // below is doubled, e.g. 0.4 becomes 0.8; only the running sum is capped at 1, not the
        // doubled factor.
        boolean bidWinnerPresent = cardInfo.containsBidWinner(remainingPlayersOpponent);

        int numBiggerMyCardOthersLater = cardInfo.countHigherRemainingCards(card);

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown ++ ");

        double winProbabLater = 0;
        // The two alternatives stay 0 unless their block runs, so a skipped one cannot win the
        // final max.
        double winProbabLaterPlayTrumpSuitNow = 0;
        double winProbabLaterPlaySmallCard = 0;
        // shared by all the cases below, each case starts it again from 0
        double probabTrumpDone = 0;

        // The basic estimate is computed only when no higher card of this suit remains; otherwise
        // winProbabLater stays 0.
        if ((numBiggerMyCardOthersLater == 0)) {
            for (Object playerObj : remainingPlayersOpponent) {
                double probabTrumpValidLater;
                Seat opponentPlayer = (Seat) playerObj;
                if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, card.getSuit())) {
                    probabTrumpValidLater = 1;
                } else {
                    int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(card.getSuit());
                    int numSuitLess = cardInfo.countPlayersWithoutSuit(card.getSuit());
                    probabTrumpValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numSuitLess);
                }

                double probTrumpSuccessLater;
                if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, trumpSuit)) {
                    probTrumpSuccessLater = 0;
                } else {
                    int numCardsTrumpOtherLater = cardInfo.countRemainingCardsOfSuit(trumpSuit);
                    int numTrumpLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(trumpSuit);
                    probTrumpSuccessLater = context.probabilityAtLeastOne(numCardsTrumpOtherLater, numTrumpLess);
                    if (bidWinnerPresent) {
                        probTrumpSuccessLater = probTrumpSuccessLater * 2;
                    }
                }

                // Same per-opponent sum of void chance times trump chance as in
                // accumulateLannoRix, capped at 1.
                probabTrumpDone += probabTrumpValidLater * probTrumpSuccessLater;
                if (probabTrumpDone > 1.0)
                    probabTrumpDone = 1.0;
            }
            winProbabLater = (1 - probabTrumpDone);
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown after basic consideration winProbabLater = ", winProbabLater);

            // now consider few more complicated cases
            // case where i have dominating color with me. Now in this situation few times neighbor trump our maxi cards
            // if he is bid winner then special case
            // proxy = orphan big card
            boolean dominatingColorPresentWithMe = isDominatingColorPresentWithMe(trumpSuit);
            // With a dominating trump holding, the estimate is redone as if two outstanding trumps
            // were gone first, which stands for leading trump now before cashing this card.
            if (dominatingColorPresentWithMe) {
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown :: considering case where i can play trump now to defend other big cards from being trumped ");
                probabTrumpDone = 0;
                for (Object playerObj : remainingPlayersOpponent) {
                    double probabTrumpValidLater;
                    Seat opponentPlayer = (Seat) playerObj;
                    if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, card.getSuit())) {
                        probabTrumpValidLater = 1;
                    } else {
                        int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(card.getSuit());
                        int numSuitLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(card.getSuit());
                        probabTrumpValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numSuitLess);
                    }

                    double probTrumpSuccessLater;
                    if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, trumpSuit)) {
                        probTrumpSuccessLater = 0;
                    } else {
                        int numCardsTrumpOtherLater = cardInfo.countRemainingCardsOfSuit(trumpSuit);
                        // Two fewer trumps are taken as out; if that leaves none, the ruff chance
                        // is 0 without asking the helper. So 3 remaining becomes 1, and 2
                        // remaining gives 0.
                        numCardsTrumpOtherLater = numCardsTrumpOtherLater - 2;
                        int numTrumpLess = cardInfo.countPlayersWithoutSuit(trumpSuit);
                        if (numCardsTrumpOtherLater > 0) {
                            probTrumpSuccessLater = context.probabilityAtLeastOne(numCardsTrumpOtherLater, numTrumpLess);
                        } else {
                            probTrumpSuccessLater = 0;
                        }
                        if (bidWinnerPresent) {
                            probTrumpSuccessLater = probTrumpSuccessLater * 2;
                        }
                    }

                    probabTrumpDone += probabTrumpValidLater * probTrumpSuccessLater;
                    if (probabTrumpDone > 1.0)
                        probabTrumpDone = 1.0;
                }
                winProbabLaterPlayTrumpSuitNow = (1 - probabTrumpDone);
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown  as dominating color present with me " + "lannoRixLaterPlayTrumpSuitNow = ", winProbabLaterPlayTrumpSuitNow);
                // The bonus is the gain in win chance times this card's points, e.g. (0.7 - 0.4) *
                // 3 = 0.9. It is recorded against each card returned by getPlayedCardsInSuit for
                // trump.
                double goodnessMetricImprovement = (winProbabLaterPlayTrumpSuitNow - winProbabLater) * card.getPoints();
                for (Object playedTrumpCard : cardInfo.getPlayedCardsInSuit(trumpSuit)) {
                    Card playedCard = (Card) playedTrumpCard;
                    context.getConfig().recordPlayedCard(playedCard, goodnessMetricImprovement);

                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown for card29 = " + card.toString() +
                            " goodness metric of card = " + playedCard.toString() + " increased by goodNessMetricImprovement = ", goodnessMetricImprovement);
                }
            }
        }

        // This block runs whether or not a higher card of the suit is still out, so when one is
        // out it can lift the result above the basic estimate of 0.
        List lowerHeldCards = cardInfo.getLowerHeldCards(card);

        if (lowerHeldCards.size() > 0) {
            // consider case where i am developing nine
            if (card.getPoints() >= 2) {
                // case where i can play trump now
                boolean dominatingColorPresentWithMe = isDominatingColorPresentWithMe(trumpSuit);
                // Needs a non-empty getLowerHeldCards, a card worth at least 2 points and a
                // dominating trump holding; the estimate then models playing a lower card now and
                // keeping this one back.
                if (dominatingColorPresentWithMe) {
                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown :: considering case where i can play smaller card now to defend nine of same suit ");
                    // now trying to hold back say nine of my suit
                    // is similar to i have big v v smaller card compared to opponent
                    // say still he has big card v v remaining
                    probabTrumpDone = 0;
                    for (Object playerObj : remainingPlayersOpponent) {
                        double probabTrumpValidLater;
                        Seat opponentPlayer = (Seat) playerObj;
                        if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, card.getSuit())) {
                            probabTrumpValidLater = 1;
                        } else {
                            int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(card.getSuit());
                            // Three fewer cards of the suit and two fewer trumps are taken as out,
                            // as if this card were held back while those fell.
                            numCardsSuitOthersLater = numCardsSuitOthersLater - 3;
                            int numSuitLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(card.getSuit());
                            probabTrumpValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numSuitLess);
                        }

                        double probTrumpSuccessLater;
                        if (context.getState().getCardTracker().hasEmptySuit(opponentPlayer, trumpSuit)) {
                            probTrumpSuccessLater = 0;
                        } else {
                            int numCardsTrumpOtherLater = cardInfo.countRemainingCardsOfSuit(trumpSuit);
                            numCardsTrumpOtherLater = numCardsTrumpOtherLater - 2;
                            int numTrumpLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(trumpSuit);
                            probTrumpSuccessLater = context.probabilityAtLeastOne(numCardsTrumpOtherLater, numTrumpLess);
                            if (bidWinnerPresent) {
                                probTrumpSuccessLater = probTrumpSuccessLater * 2;
                            }
                        }

                        probabTrumpDone += probabTrumpValidLater * probTrumpSuccessLater;
                        if (probabTrumpDone > 1.0)
                            probabTrumpDone = 1.0;
                    }
                    winProbabLaterPlaySmallCard = (1 - probabTrumpDone);
                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown  lannoRixLaterPlaySmallCard = ", winProbabLaterPlaySmallCard);
                    // The bonus for each lower held card is the gain over the basic estimate times
                    // this card's points. When the basic estimate is 0, the whole re-estimate
                    // times the points is recorded.
                    double goodnessMetricImprovement = (winProbabLaterPlaySmallCard - winProbabLater) * card.getPoints();
                    for (Object smallerCardObj : lowerHeldCards) {
                        Card smallerCard = (Card) smallerCardObj;
                        context.getConfig().recordPlayedCard(smallerCard, goodnessMetricImprovement);
                        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown for card29 = " + card.toString() +
                                " goodness metric of card = " + smallerCard.toString() + " increased by goodNessMetricImprovement = ", goodnessMetricImprovement);
                    }
                }

            }
        }

        // Takes the best of the three estimates; a skipped one is 0, so a basic 0.4 with a
        // trump-now 0.7 returns 0.7.
        double maxOfAll = Math.max(winProbabLater, Math.max(winProbabLaterPlaySmallCard, winProbabLaterPlayTrumpSuitNow));
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown  at the end , winProbabLater = ", maxOfAll);
        return maxOfAll;
    }

    /**
     * Scores leading a trump. It returns 1 when no higher trump is out, and also 1 when exactly
     * one higher trump is out and getLowerHeldCards is non-empty. Otherwise it returns 0, e.g.
     * with two higher trumps out.
     */
    public double getLannoRixFromCardsLaterFirstTurnTrumpSuit(Card card) {
        List lowerHeldCards = cardInfo.getLowerHeldCards(card);
        int numTrumpLessMyTrumpCards = lowerHeldCards.size();

        int numTrumpOtherBiggerLater = cardInfo.countHigherRemainingCards(card);

        double winProbabLater = 0;
        if ((numTrumpOtherBiggerLater == 0)) { // weak opponent
            winProbabLater = 1;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnTrumpSuit :: as no greater card of trumpSuit exist winProbabLater = 1");
        } else if ((numTrumpLessMyTrumpCards > 0) && (numTrumpOtherBiggerLater == 1)) {
            // case where i have even smaller trump card and opponent mostly dont have even 2 big trump card
            winProbabLater = 1;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnTrumpSuit ::  as opponent have only one bigger card of trump suit and i have smaller card :: winProbabLater = 1");
            for (Object lowerCardObj : lowerHeldCards) {
                Card lowerCard = (Card) lowerCardObj;
                // A fixed bonus of 0.1 for each lower held card, recorded on every call that
                // reaches this branch.
                context.getConfig().recordPlayedCard(lowerCard, 0.1);
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnTrumpSuit :: for card29 = " + card.toString() + " goodness metric increased for card " + lowerCard.toString());
            }
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterFirstTurnTrumpSuit :: winProbabLater = " + winProbabLater);
        return winProbabLater;
    }

    /**
     * A weak heuristic is applied to ascertain the winning prob of the card
     * later if trump is played pr a different suit is played for that matter
     *
     * @param card
     * @param existingTurn
     * @param trumpSuit
     * @param currentRoundNum
     * @return
     */
    public double getLannoRixFromCardsLaterIntermediateTurn(Card card, List existingTurn, Suit trumpSuit, int currentRoundNum) {
        // we need to deduce as we have some more knowledge here.
        // but nines may have played already by our partner , deduct this fact from above value

        int numTurnRemainingPostCurrentTurn = 4 - existingTurn.size();
        // These counts start from the helper and are then trimmed for the turns still to come in
        // this trick, which is 4 minus the turns already made; two played leaves 2.
        int numBiggerCardOthersLater = context.getState().getPlayedDataHelper().countHigherRemainingCards(card);
        Card nineBiggerSuitOthersLater = context.getState().getPlayedDataHelper().getHighestRemainingCard(card.getSuit());
        // Holds countRemainingInSuitOfCard for this card, which is later passed to
        // accumulateLannoRix as the count of its suit still out.
        int nineSmallerTrumpOtherLater = context.getState().getPlayedDataHelper().countRemainingInSuitOfCard(card);
        Card strongestAmongPlayed = AiHelper.getStrongestCardLeadSuitCurrentRound(existingTurn, trumpSuit);
        // Precondition: existingTurn holds at least one Turn, which getLannoRixFromCardsLater
        // ensures; the lead suit comes from the first one.
        Suit suitPlayed = ((Turn) existingTurn.get(0)).getCard().getSuit();

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterIntermediateTurn++ :: LannoRixFromCards ");

        int numPlayersWithoutSuit = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(card.getSuit());

        int numTrumptLessOthers = 0;
        int numCardTrumpLessOthersLater = 0;
        if (trumpSuit != null) {
            numCardTrumpLessOthersLater = context.getState().getPlayedDataHelper().countRemainingInSuit(trumpSuit);
            // When trump was led, more trumps will fall in this trick. With 4 or more out, all
            // remaining turns are subtracted; with 2 or 3 out, half of them by integer division,
            // so 3 out with 3 turns left gives 3 - 1 = 2. Either way at least 1 remains.
            if (suitPlayed == trumpSuit) {
                // some trump anyway played on this turn
                if (numCardTrumpLessOthersLater >= 4) {
                    // some definite trump will be played
                    numCardTrumpLessOthersLater = numCardTrumpLessOthersLater - numTurnRemainingPostCurrentTurn;
                } else if (numCardTrumpLessOthersLater >= 2) {
                    // chance of some trump to be played depending on trump chance of remaining players
                    numCardTrumpLessOthersLater = numCardTrumpLessOthersLater - (numTurnRemainingPostCurrentTurn / 2);
                }
            }
            numTrumptLessOthers = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(trumpSuit);
        }

        // When this card follows the lead suit and the best card still out outranks the strongest
        // card in the trick, one higher card is taken as gone. The suit count then drops by half
        // the remaining turns when at most 4 are out, or else by all of them.
        if ((card.getSuit() == suitPlayed)) {
            if ((nineBiggerSuitOthersLater != null) && (nineBiggerSuitOthersLater.getRank().getOrder() > strongestAmongPlayed.getRank().getOrder())) {
                numBiggerCardOthersLater = numBiggerCardOthersLater - 1; // for already played small card
            }
            // some cards of mine may lost
            if (nineSmallerTrumpOtherLater <= 4) { // this case, we assume at least 1 turn atleast, partner is making chance for me
                nineSmallerTrumpOtherLater = nineSmallerTrumpOtherLater - (numTurnRemainingPostCurrentTurn / 2);
            } else {
                nineSmallerTrumpOtherLater = nineSmallerTrumpOtherLater - numTurnRemainingPostCurrentTurn;
            }
        }

        // Both counts are floored at 0 after these deductions.
        if (numBiggerCardOthersLater < 0) // case where partner played small card of current suit
            numBiggerCardOthersLater = 0;

        if (nineSmallerTrumpOtherLater < 0)
            nineSmallerTrumpOtherLater = 0;

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterIntermediateTurn :: LannoRixFromCards :: as per deduction  " +
                "numBiggerCardOthersLater =  " + numBiggerCardOthersLater +
                " numCardsOtherOfSuitLater " + nineSmallerTrumpOtherLater);

        double winProbabLater;

        // A trump on a non-trump lead is a ruff and has its own estimator. A trump following a
        // trump lead scores 1 with no higher trump out, else its rank order over 8, so order 4
        // gives 0.5.
        if ((trumpSuit != null) && (card.getSuit() == trumpSuit) && (suitPlayed != card.getSuit())) {
            winProbabLater = getLannoRixFromCardsLaterIntermediateTurnTrump(card);
        } else if ((trumpSuit != null) && (card.getSuit() == trumpSuit)) {
            // both cards played same suit
            if (numBiggerCardOthersLater <= 0) {
                winProbabLater = 1;
            } else {
                winProbabLater = (card.getRank().getOrder()) / 8.0;
            }
        } else if ((numBiggerCardOthersLater > 0)) {
            // A non-trump card with a higher card still out scores 0.
            winProbabLater = 0;
        } else {
            List remainingPlayersOpponent = AiHelper.getRemainingOpponents(player, null);
            // Passes the trimmed suit and trump counts, with 8 - currentRoundNum as the rounds
            // left.
            winProbabLater = accumulateLannoRix(card, remainingPlayersOpponent, nineSmallerTrumpOtherLater, numPlayersWithoutSuit, (8 - currentRoundNum), trumpSuit, numCardTrumpLessOthersLater, numTrumptLessOthers);
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterIntermediateTurn :: LannoRixFromCards :: lannoRixLater = " + winProbabLater);
        return winProbabLater;
    }

    /**
     * In trumping case, question is if we play trump now , will succeed to win.
     * Apparently, if both players win, then both must be higher rank and later partner
     * would make sacrifice. But goodness of this play is to be determined from other methods
     *
     * @param card
     * @return
     */
    double getLannoRixFromCardsLaterIntermediateTurnTrump(Card card) {
        // Looks the helper up again from context instead of using the field.
        GlobalCardPlayedDataHelper cardInfo = context.getState().getPlayedDataHelper();
        Card cardTrumpHigher = cardInfo.getHighestRemainingCard(card.getSuit());
        int numBiggerCardOthersLater = cardInfo.countHigherRemainingCards(card);

        Card cardPlayedBefore = cardInfo.getHighestPlayedCard(card.getSuit());
        int numSmallerTrumpOthersLater = cardInfo.countLowerHeldCards(card);

        // Starts at 1 and drops only when higher trumps are still out.
        double winProbabLater = 1.0;
        // partner obviously cant trump 2 times (player)
        if ((numBiggerCardOthersLater > 0)) {
            // With exactly one higher trump out, the score stays 1 unless compareSameSuitCards
            // returns -1 for the highest trump played against that card.
            if ((numBiggerCardOthersLater == 1) && (AiHelper.compareSameSuitCards(cardPlayedBefore, cardTrumpHigher) != -1)) {
                // winProbabLater should remain 1
            } else {  // couple of bigger cards left
                // With more higher trumps out than countLowerHeldCards, the score is rank order
                // over 16, so order 6 gives 0.375; otherwise it stays 1.
                if (numSmallerTrumpOthersLater < numBiggerCardOthersLater) {
                    winProbabLater = (card.getRank().getOrder()) / 16.0;
                } else {
                    // this case we tend to assume partner would make sacrifice for us so a trump card
                    winProbabLater = 1.0; // as good as playing highest remaining card of Trump
                }
            }
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getLannoRixFromCardsLaterIntermediateTurnTrump :: returning  lannoRixLater = " + winProbabLater);
        return winProbabLater;
    }

    /**
     * Scores following the lead suit in a non-trump trick: 0 if any higher card of the suit is
     * out, else 1 minus the capped sum, over opponents yet to play, of void chance times trump
     * chance.
     */
    double getWinningProbabilityCardsNormalRound(Card card, List existingTurn, Suit trumpSuit, int currentRoundNum) {
        double lannoRix;

        List remainingPlayersOpponent = AiHelper.getRemainingOpponents(player, existingTurn);

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound ++ :: LannoRixFromCards  :: remainingPlayersOpponent = " + remainingPlayersOpponent.toString() + " currentRoundNum = " + currentRoundNum);

        // A card off the lead suit is only logged as an error; scoring goes on as if it followed.
        if ((existingTurn.size() > 0) && (((Turn) existingTurn.get(0)).getCard().getSuit() != card.getSuit())) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.ERROR, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: Code flow should not come here");
        }

        int numberGreaterCardPlayingLater = cardInfo.countHigherRemainingCards(card);

        if (numberGreaterCardPlayingLater > 0) {
            lannoRix = 0.0d;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: as greater cards present lannoRix = " + lannoRix + " returning ");
            return lannoRix;
        }

        double probabTrumpValidLater;
        double probTrumpSuccessLaterThisCard;

        double probabTrumpDone = 0.0d;
        for (Object oppPlayerObj : remainingPlayersOpponent) {
            Seat oppPlayer = (Seat) oppPlayerObj;

            if (context.getState().getCardTracker().hasEmptySuit(oppPlayer, card.getSuit())) {
                probabTrumpValidLater = 1.0;
            } else {
                int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(card.getSuit());
                int numSuitLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(card.getSuit());
                probabTrumpValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numSuitLess);
            }

            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards ::  probabTrump = " + probabTrumpValidLater);

            if (trumpSuit != null) {
                if (context.getState().getCardTracker().hasEmptySuit(oppPlayer, trumpSuit)) {
                    probTrumpSuccessLaterThisCard = 0;
                } else {
                    int numCardsTrumpRemaining = cardInfo.getRemainingCardsInSuit(trumpSuit).size();
                    int numTrumpLess = cardInfo.countPlayersWithoutSuit(trumpSuit);
                    probTrumpSuccessLaterThisCard = context.probabilityAtLeastOne(numCardsTrumpRemaining, numTrumpLess);
                    // A bid winner's trump chance is raised by 40 percent and capped at 1, so 0.8
                    // becomes 1.
                    if (cardInfo.isBidWinner(oppPlayer)) {
                        probTrumpSuccessLaterThisCard = probTrumpSuccessLaterThisCard * 1.4;
                        if (probTrumpSuccessLaterThisCard > 1)
                            probTrumpSuccessLaterThisCard = 1;
                    }
                }
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: probabTrumpSuccess = " + probTrumpSuccessLaterThisCard);
            } else {
                // With trump unknown, the bid winner gets 0.9 and any other seat 0.15 plus 0.06
                // per round left, so round 5 gives 0.15 + 0.18 = 0.33.
                if (cardInfo.isBidWinner(oppPlayer)) {
                    probTrumpSuccessLaterThisCard = 0.9;
                } else {
                    probTrumpSuccessLaterThisCard = 0.15 + 0.06 * (8 - currentRoundNum);
                }
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: trump not known :: probabTrumpSuccess = " + probTrumpSuccessLaterThisCard);
            }

            probabTrumpDone += (probabTrumpValidLater * probTrumpSuccessLaterThisCard);

            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards ::  probabTrump = " + probabTrumpValidLater + " probabTrumpSuccess " + probTrumpSuccessLaterThisCard + " probabTrumpDone = " + probabTrumpDone);


            // Capping after each opponent keeps lannoRix at or above 0.
            if (probabTrumpDone > 1.0)
                probabTrumpDone = 1.0;
        }

        lannoRix = 1 - probabTrumpDone;

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: lannoRix = " + lannoRix);
        return lannoRix;
    }

    /**
     * Scores ruffing a non-trump lead with a trump. It needs a non-empty trick, a known trump
     * suit, a trump card and a non-trump lead; if any of these fails it returns -1, outside the
     * range of real estimates.
     */
    double getWinningProbabilityCardsPlayTrump(Card card, List existingTurn, Suit trumpSuit) {
        AiStatus status = AiStatus.AI_SUCCESS;
        double lannoRix;

        if (existingTurn.size() <= 0) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(), "getWinningProbabilityCardsPlayTrump :: Code flow should not come here");
            return -1;
        }

        if (trumpSuit == null) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(), "getWinningProbabilityCardsPlayTrump :: Code flow should not come here");
            return -1;
        }

        Suit suitPlayed = ((Turn) existingTurn.get(0)).getCard().getSuit();

        if ((card.getSuit() != trumpSuit) || (suitPlayed == card.getSuit())) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.ERROR, player.toString(), "getWinningProbabilityCardsPlayTrump :: Code flow should not come here");
            return -1;
        }

        // Only one seat is checked, the one that previousOf gives for the last player in the
        // trick.
        Seat lastPlayer = ((Turn) existingTurn.get(existingTurn.size() - 1)).getPlayer();
        Seat nextPlayer = lastPlayer.previousOf(lastPlayer);

        double probabSuitValidLater;
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getWinningProbabilityCardsPlayTrump :: proceed with  probability check ");

        // A known void in the led suit leaves the result depending only on whether that seat holds
        // trump.
        if (context.getState().getCardTracker().hasEmptySuit(nextPlayer, suitPlayed)) {
            probabSuitValidLater = 1;
        } else {
            int numCardsSuitOthersLater = cardInfo.countRemainingInSuit(suitPlayed);
            int numPlayersLess = cardInfo.countPlayersWithoutSuit(suitPlayed);
            probabSuitValidLater = context.probabilityNoneAtLeastOne(numCardsSuitOthersLater, numPlayersLess);
        }

        double probTrumpCardExistsLater;
        if (context.getState().getCardTracker().hasEmptySuit(nextPlayer, trumpSuit)) {
            probTrumpCardExistsLater = 0;
        } else {
            int numCardsTrumpOtherLater = cardInfo.countRemainingInSuit(trumpSuit);
            int numTrumpLess = context.getState().getPlayedDataHelper().countPlayersWithoutSuit(trumpSuit);
            probTrumpCardExistsLater = context.probabilityAtLeastOne(numCardsTrumpOtherLater, numTrumpLess);
        }

        // For example, a void chance of 0.5 times a trump chance of 0.6 gives 0.3, so 0.7 is
        // returned.
        double probTrumpSuccessLater = probabSuitValidLater * probTrumpCardExistsLater;

        lannoRix = 1 - probTrumpSuccessLater;
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " getWinningProbabilityCardsPlayTrump :: lannoRix =  ", lannoRix);
        return lannoRix;
    }


    /*
        ultimate end card to win round;
     */
    double getWinningProbabilityCardsTrumpRound(Card card, List existingTurn, Suit trumpSuit) {
        // In a trick led with trump, a non-trump card scores 0 and a trump scores 1 only if no
        // higher trump remains; existingTurn is not read.
        Suit currentSuit = card.getSuit();
        double lannoRix = 0.0d;
        if (currentSuit != trumpSuit) { // case when playing non trump card, we need to defend some number card
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), "getWinningProbabilityCardsTrumpRound :: in trump round this card is of non trump suit," +
                    " set win probability = 0 ");
            return lannoRix;
        } else { // case - card is of trump suit
            int numBiggerMyCardOthersLater = cardInfo.countHigherRemainingCards(card);
            if (numBiggerMyCardOthersLater <= 0) {
                lannoRix = 1.0d;  // it doesnt matter what previous guys played in this round
            } else {
                lannoRix = 0.0d;
            }
        }
        return lannoRix;
    }

    /**
     * Returns false when countPlayedInSuit for trump is 0, and true when no trump remains with
     * others. Otherwise it is true only when this side's highest trump outranks theirs and the
     * others' count and points are both under 1.7 times the played count and points.
     */
    boolean isDominatingColorPresentWithMe(Suit trumpSuit) {
        boolean isDominating;
        // A null trump is only logged; the queries below still run with null.
        if (trumpSuit == null) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(), " isDominatingColorPresentWithMe : Error: trumpSuit can not be null here");
        }
        float numCardsOfTrumpSuitOthers = cardInfo.countRemainingCardsOfSuit(trumpSuit);
        float pointsRemainingOfTrumpSuit = cardInfo.sumRemainingPoints(trumpSuit);
        Card bestCardOthersTrump = null;
        // The highest cards are fetched only for non-zero counts, and the ordered checks below
        // rule out both zero cases before ranks are compared.
        if (numCardsOfTrumpSuitOthers > 0f)
            bestCardOthersTrump = cardInfo.getHighestRemainingCard(trumpSuit);
        float numCardsOfTrumpSuitMine = cardInfo.countPlayedInSuit(trumpSuit);
        float pointsPlayedOfTrumpSuit = cardInfo.sumPlayedPoints(trumpSuit);
        Card bestCardMineTrump = null;
        if (numCardsOfTrumpSuitMine > 0f)
            bestCardMineTrump = cardInfo.getHighestPlayedCard(trumpSuit);

        // Example of the third test: 3 played cards worth 5 points against 4 remaining worth 6
        // pass both ratios (4 < 5.1 and 6 < 8.5), so only the rank comparison decides.
        if (numCardsOfTrumpSuitMine == 0f) {
            isDominating = false;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " isDominatingColorPresentWithMe :: numCardsOfTrumpSuitMine == 0 :: " +
                    " isDominating = " + isDominating);
        } else if (numCardsOfTrumpSuitOthers == 0f) {
            isDominating = true;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " isDominatingColorPresentWithMe :: numCardsOfTrumpSuitOthers == 0 :: " +
                    " isDominating = " + isDominating);
        } else if ((bestCardMineTrump.getRank().getOrder() > bestCardOthersTrump.getRank().getOrder()) && (numCardsOfTrumpSuitOthers < (numCardsOfTrumpSuitMine * 1.7)) && (pointsRemainingOfTrumpSuit < (pointsPlayedOfTrumpSuit * 1.7))) {
            // if remaining cards are sparse then its dominating card.
            isDominating = true;
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " isDominatingColorPresentWithMe :: complex reason :: " +
                    " isDominating = " + isDominating);
        } else {
            isDominating = false;
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.toString(), " isDominatingColorPresentWithMe : isDominating = " + isDominating);
        return isDominating;
    }

}
