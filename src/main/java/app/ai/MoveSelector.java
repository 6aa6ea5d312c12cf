/*
 * Picks the card an AI seat plays in a trick, and narrows a hand to the cards it may play.
 * getBestCardMoves loads the current turns into the turn tracker and hands off to one of three
 * role paths: bid winner, the bid winner's partner, or opponent. Each path scores every candidate
 * with a current-trick winning probability, expected point gains from the card scorer and a
 * later-trick probability, then asks the round tracker for a goodness metric and finally for the
 * best card. Each per-candidate value is written into the shared round counter of gameState as it
 * is computed, so each candidate overwrites the previous one's values.
 * getPossibleCardMovesFromRound applies follow-suit and trump filtering, and updateWinnerStatus
 * turns the partner and own probabilities in the round counter into a winner status.
 */
package app.ai;

import app.cards.Card;
import app.cards.Suit;
import app.cards.TrumpNature;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import game.ai.AiRoundGameState;
import game.ai.GameState;
import game.ai.GlobalCardPlayedDataHelper;
import game.ai.RoundState;

import java.util.ArrayList;
import java.util.List;

public class MoveSelector {

    /**
     * The constructor overwrites this with the context's flag as it is at that moment, so later
     * changes to context.logEnabled are not seen here. It gates only the logIfEnabled calls;
     * logMessage calls log regardless of it.
     */
    boolean logEnabled = true;
    /**
     * Supplies the player and the turn tracker, card scorer and round tracker that do the actual
     * estimates. It also carries its own gameState, which some methods read for the player count
     * and card-played data.
     */
    AiPlayer context;
    /**
     * Receives every per-candidate value stored by this class through its round counter, and
     * supplies the round state and round history that the selectors read.
     */
    GameState gameState;
    /**
     * Tag passed to AiLogger on nearly every log call; a few error logs use the literal "aiLogic"
     * instead.
     */
    public String aiLevel;

    MoveSelector(AiPlayer context, GameState gameState) {
        this.context = context;
        logEnabled = context.logEnabled;
        this.gameState = gameState;
        this.aiLevel = "AILevel4";
    }

    /**
     * Stored as the card-based or trick-based estimate whenever a seat rule skips that estimate,
     * so the round counter never keeps the previous candidate's value for the skipped one.
     */
    final double neutralValue = 0;
    final double invalidValue =  -1000;

    /**
     * Returns the chance that this card wins the trick. It picks one source by seat. Leading (no
     * turns yet) uses only the card-based estimate. The fourth seat (three turns done) uses only
     * the trick-based estimate. Seats in between use the latter when it is exactly 0 or 1, and fall back
     * to the card-based one otherwise.
     */
    double winningProbability(Card card, List<Turn> turns, Suit roundSuit) {
        double winningProbabilityFromRound, totalWinningProbability;
        double winningProbabilityFromCards = neutralValue;
        int numberTurnDone = turns.size();
        // The count passed as totalPlayers is read from the round counter's round number. It goes
        // only to the card-based estimate; the trick-based estimate does not take it.
        int totalPlayers = context.gameState.getRoundCounter().getRoundNumber();

        // Seat is derived purely from turns.size(): 0 turns means this seat leads, 3 means it
        // plays last, and 1 or 2 fall to the final branch.
        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsOpponent(card, turns, roundSuit, totalPlayers);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(), "calculateWinningProbability :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            // Exact double comparison: only a trick-based result of exactly 0.0 or 1.0 counts as
            // decided. For example, 0.4 with one turn done discards the 0.4 as the total and uses
            // the card-based estimate instead, though 0.4 is still stored as the trick-based value
            // below.
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {
                totalWinningProbability = winningProbabilityFromRound;
                gameState.getRoundCounter().setWinningProbability(totalWinningProbability);
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsOpponent(card, turns, roundSuit, totalPlayers);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calculateWinningProbabilityCurrent :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        // All three values are stored for every candidate, whichever branch ran. For example,
        // leading stores 0 as the trick-based value and the card estimate as both the card-based
        // value and the total.
        gameState.setWinningProbabilityFromRound(winningProbabilityFromRound);
        gameState.getRoundCounter().setWinningProbabilityFromCards(winningProbabilityFromCards);
        gameState.getRoundCounter().setWinningProbability(totalWinningProbability);

        return totalWinningProbability;
    }

    /**
     * Same seat rules as winningProbability, but the card-based estimate is the partner's.
     */
    double partnerWinningProbability(Card card, List<Turn> turns, Suit roundSuit) {
        // Differs from winningProbability only in calling the partner card-based estimate in two
        // places; seat rules, logging and stored values match.
        double winningProbabilityFromRound, totalWinningProbability ;
        double winningProbabilityFromCards = neutralValue;
        int numberTurnDone = turns.size();
        int totalPlayers = context.gameState.getRoundCounter().getRoundNumber();

        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsPartner(card, turns, roundSuit, totalPlayers);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidPartner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {

                totalWinningProbability = winningProbabilityFromRound;
                gameState.getRoundCounter().setWinningProbability(totalWinningProbability);
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsPartner(card, turns, roundSuit, totalPlayers);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidPartner :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        gameState.setWinningProbabilityFromRound(winningProbabilityFromRound);
        gameState.getRoundCounter().setWinningProbabilityFromCards(winningProbabilityFromCards);
        gameState.getRoundCounter().setWinningProbability(totalWinningProbability);

        return totalWinningProbability;
    }

    /**
     * Same seat rules for the bid winner. The card-based estimate is the bid winner's and takes the trump
     * suit instead of the player count. Unlike the other two, it does not write w before the final
     * store.
     */
    double bidWinnerWinningProbability(Card card, List<Turn> turns, Suit roundSuit, Suit trumpSuit) {
        double winningProbabilityFromRound, totalWinningProbability ;
        double winningProbabilityFromCards = neutralValue;
        // No player count is needed here because both bid-winner estimates take the trump suit
        // instead.
        int numberTurnDone = turns.size();

        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsBidWinner(card, turns, roundSuit, trumpSuit);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidWinner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.winningProbabilityFromRound(card, turns, roundSuit);
            // A decided result of exactly 0 or 1 is stored only once, in the final three writes
            // below.
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {
                totalWinningProbability = winningProbabilityFromRound;
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.winningProbabilityFromCardsBidWinner(card, turns, roundSuit, trumpSuit);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidWinner :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        gameState.setWinningProbabilityFromRound(winningProbabilityFromRound);
        gameState.getRoundCounter().setWinningProbabilityFromCards(winningProbabilityFromCards);
        gameState.getRoundCounter().setWinningProbability(totalWinningProbability);

        return totalWinningProbability;
    }

    /**
     * Thin delegation to the turn tracker. Unlike the current-trick methods, it stores nothing;
     * each caller stores the result itself with setWinningProbabilityLater.
     */
    double opponentLaterProbability(Card card, List<Turn> turns, Suit roundSuit, int totalPlayers) {
        return context.turnTracker.winningProbabilityLaterOpponent(card, turns, roundSuit, totalPlayers);
    }

    /**
     * Delegates to the partner variant of the later-trick estimate and stores nothing.
     */
    double partnerLaterProbability(Card card, List<Turn> turns, Suit roundSuit, int totalPlayers) {
        double winningProbUpdateFromRoundAnalysis = context.turnTracker.winningProbabilityLaterPartner(card, turns, roundSuit, totalPlayers);
        return winningProbUpdateFromRoundAnalysis;
    }

    /**
     * Delegates to the bid-winner variant, which takes the trump suit instead of a player count,
     * and stores nothing.
     */
    double winnerLaterProbability(Card card, List<Turn> turns, Suit roundSuit, Suit trumpSuit) {
        double winningProbUpdateFromRoundAnalysis = context.turnTracker.winningProbabilityLaterBidWinner(card, turns, roundSuit, trumpSuit);
        return winningProbUpdateFromRoundAnalysis;
    }

    /**
     * Refreshes the turn tracker with the current turns before any candidate is scored, then
     * dispatches by role. If this seat set the trump, the bid-winner path runs. If the bid winner is
     * this player's partner, the partner path runs. Otherwise the opponent path runs.
     */
    Card getBestCardMoves(List<Card> setCardMoves, List<Turn> turns) {
        // Placeholder only; every branch below replaces it with the selected path's result.
        Card playCard = new Card(null, null);
        // Must run before any path scores a card, because the turn tracker's estimates are
        // computed against this trick record.
        context.turnTracker.getTrickRecord().setTrickTurns(turns);
        if (gameState.getRoundHistory().getCurrentRound().getHasLead()) {
            playCard = getBestCardMovesBidWinner(setCardMoves, turns);
        } else if (gameState.getRoundHistory().getCurrentRound().getWinner() == BridgeUtils.getPartner(context.getPlayer())) {
            playCard = getBestCardMovesPartner(setCardMoves, turns);
        } else {
            playCard = getBestCardMovesOpponent(setCardMoves, turns);
        }
        return playCard;
    }

    Card getBestCardMovesBidWinner(List<Card> setCardMoves, List<Turn> turns) {
        Card currentCard = new Card(null, null);
        double  winningProbabilityCard;
        // Stays null, with roundExists false, when the round state has no lead card; suit tests
        // against it are then skipped.
        Suit roundSuit = null;
        boolean roundExists = false;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.getRoundState();
        Suit trumpSuit;

        if (currentRoundState.getLeadCard() != null) {
            roundSuit = currentRoundState.getLeadCard().getSuit();
            roundExists = true;
        }

        // The trump suit comes from the round state's last card. A null suit is only logged, and
        // scoring continues with a null trump passed to the bid-winner estimates.
        trumpSuit = currentRoundState.getLastCard().getSuit();

        if (trumpSuit == null) {
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.ERROR, context.player.toString(),"getBestCardMovesBidWinner :: trumpSuitsetByMe == null ");
        }

        // Suit of the first card played in this trick, or null when this seat leads.
        Suit maxSuitSetByMe = null;
        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).getCard().getSuit();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            // In this path, follow and cut are independent and can both be true. For example, with
            // roundSuit spades, a trick led with hearts and a spade candidate, both flags are set.
            // When leading, the cut flag stays false.
            if (roundExists && card.getSuit() == roundSuit) {
                isRoundFollow = true;
            }

            if (turns.size() > 0 && roundExists && card.getSuit() == roundSuit ) {
                Suit suitInHand = turns.get(0).getCard().getSuit();

                if (suitInHand != roundSuit) {
                    isRoundCut = true;
                }
            }

            // The winning probability is computed and stored before updateWinnerStatus and before
            // the card scorer runs, so both see this candidate's stored values rather than the
            // previous one's.
            winningProbabilityCard = bidWinnerWinningProbability(card, turns, roundSuit, trumpSuit);
            updateWinnerStatus(turns);

            // The value is stored in the round counter right away, alongside the returned value
            // that is passed to the metric.
            expectedPointGain = context.cardScorer.calculateExpectedPointGain(card, turns);
            gameState.getRoundCounter().setExpectedPointGain(expectedPointGain);


            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"My turn number is (from 1-4) : " + (turns.size()+1));
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            // The later-trick gain and probability are stored the same way before
            // displayCardParameters and the goodness metric run.
            expectedPointGainLater = context.cardScorer.calculateExpectedPointGainLater(card, turns);
            gameState.getRoundCounter().setExpectedPointGainLater(expectedPointGainLater);

            winningProbabilityGainLater = winnerLaterProbability(card, turns, roundSuit, trumpSuit);
            gameState.getRoundCounter().setWinningProbabilityLater(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            gameState.displayCardParameters(card);
            // The partner probability passed here is read back from the round counter, not
            // computed in this loop.
            currentGoodnessMetric = context.roundTracker.getGoodnessMetricLevel3(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.getRoundCounter().getPartnerWinningProbability(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            // roundTracker accumulates every candidate. After the loop it gives the best metric
            // and the card that scored it.
            context.roundTracker.setGoodnessMetric(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        // Best metric and card come from the round tracker's accumulated candidates, not from
        // local tracking in this loop.
        bestGoodnessMetric = context.roundTracker.getGoodnessMetricBest();
        currentCard = context.roundTracker.getBestGoodnessCard();

        // A trump reveal is flagged only when no candidate scored above 0 and isSafeToPlay accepts the
        // reveal for this trick.
        if (bestGoodnessMetric <= 0 && gameState.getCardPlayedData().isSafeToPlay(turns, currentRoundState)) {
            gameState.getRoundCounter().setTrumpRevealedByMe(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: setTrumpRevealedInThisTurnByMe = true");
        }

        // Unlike the opponent and partner paths, this one returns the round tracker's card even
        // when it is null or has no suit. It only logs the problem, under the "aiLogic" tag.
        if (currentCard != null && currentCard.getSuit() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, context.player.toString(),"getBestCardMovesBidWinner :: not geting card to play");
        }

        return currentCard;
    }

    Card getBestCardMovesOpponent(List<Card> setCardMoves, List<Turn> turns) {
        // As in the probability methods, the player count is taken from the round counter's round
        // number.
        int totalPlayers = context.gameState.getRoundCounter().getRoundNumber();
        Card currentCard = new Card(null, null);
        double winningProbabilityCard;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.getRoundState();
        Suit roundSuit = null;
        boolean roundExists = false;
        Suit maxSuitSetByMe = null;

        if (currentRoundState.getLeadCard() != null) {
            roundSuit = currentRoundState.getLeadCard().getSuit();
            roundExists = true;
        }

        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).getCard().getSuit();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            // When this seat leads, maxSuitSetByMe is null, so any roundSuit card with a non-null
            // suit is flagged a cut, not a follow. Once a trick is started with roundSuit, the
            // same card is a follow.
            if (roundExists && roundSuit == card.getSuit() && maxSuitSetByMe != card.getSuit()) { // a roundSuit card that differs from the lead suit counts as a cut
                isRoundCut = true;
            } else if (roundExists && roundSuit == card.getSuit()) { // otherwise a roundSuit card counts as a follow
                isRoundFollow = true;
            }

            // The opponent probability is stored and then read by updateWinnerStatus for this same
            // candidate.
            winningProbabilityCard = winningProbability(card, turns, roundSuit);
            updateWinnerStatus(turns);

            expectedPointGain = context.cardScorer.calculateExpectedPointGain(card, turns);
            gameState.getRoundCounter().setExpectedPointGain(expectedPointGain);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: My turn number is (from 1-4) :: " + (turns.size()+1) + " Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            expectedPointGainLater = context.cardScorer.calculateExpectedPointGainLater(card, turns);
            gameState.getRoundCounter().setExpectedPointGainLater(expectedPointGainLater);

            winningProbabilityGainLater = opponentLaterProbability(card, turns, roundSuit, totalPlayers);
            gameState.getRoundCounter().setWinningProbabilityLater(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            gameState.displayCardParameters(card);
            currentGoodnessMetric = context.roundTracker.getGoodnessMetricLevel3(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.getRoundCounter().getPartnerWinningProbability(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            context.roundTracker.setGoodnessMetric(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        bestGoodnessMetric = context.roundTracker.getGoodnessMetricBest();
        currentCard = context.roundTracker.getBestGoodnessCard();

        // The same trump-reveal rule as the bid-winner path; the else branch only logs.
        if (bestGoodnessMetric <= 0 && gameState.getCardPlayedData().isSafeToPlay(turns, currentRoundState)) {
            gameState.getRoundCounter().setTrumpRevealedByMe(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: setTrumpRevealedInThisTurnByMe = true");
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid ");
        }

        // A chosen card without a suit makes this path return null, so the caller must handle a
        // null card.
        if (currentCard.getSuit() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, context.player.toString(),"getBestCardMovesOpponent :: not geting card to play");
            return null;
        }
        return currentCard;
    }

    Card getBestCardMovesPartner(List<Card> setCardMoves, List<Turn> turns) {
        // The same player-count source as the opponent path, used only for the later-trick partner
        // estimate.
        int totalPlayers = context.gameState.getRoundCounter().getRoundNumber();

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner++");

        Card currentCard = new Card(null, null);
        double  winningProbabilityCard;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.getRoundState();
        Suit roundSuit = null;
        boolean roundExists = false;
        Suit maxSuitSetByMe = null;

        if (currentRoundState.getLeadCard() != null) {
            roundSuit = currentRoundState.getLeadCard().getSuit();
            roundExists = true;
        }

        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).getCard().getSuit();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            if (roundExists && roundSuit == card.getSuit() && maxSuitSetByMe != card.getSuit()) { // a roundSuit card that differs from the lead suit counts as a cut
                isRoundCut = true;
            } else if (roundExists && roundSuit == card.getSuit()) { // otherwise a roundSuit card counts as a follow
                isRoundFollow = true;
            }

            // Uses the partner variant; the follow and cut flags use the same exclusive rule as
            // the opponent path.
            winningProbabilityCard = partnerWinningProbability(card, turns, roundSuit);
            updateWinnerStatus(turns);

            expectedPointGain = context.cardScorer.calculateExpectedPointGain(card, turns);
            gameState.getRoundCounter().setExpectedPointGain(expectedPointGain);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: My turn number is (from 1-4) : " + (turns.size()+1));
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            expectedPointGainLater = context.cardScorer.calculateExpectedPointGainLater(card, turns);
            gameState.getRoundCounter().setExpectedPointGainLater(expectedPointGainLater);

            winningProbabilityGainLater = partnerLaterProbability(card, turns, roundSuit, totalPlayers);
            gameState.getRoundCounter().setWinningProbabilityLater(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            gameState.displayCardParameters(card);
            currentGoodnessMetric = context.roundTracker.getGoodnessMetricLevel3(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.getRoundCounter().getPartnerWinningProbability(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            context.roundTracker.setGoodnessMetric(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        bestGoodnessMetric = context.roundTracker.getGoodnessMetricBest();
        currentCard = context.roundTracker.getBestGoodnessCard();

        if (bestGoodnessMetric <= 0 && gameState.getCardPlayedData().isSafeToPlay(turns, currentRoundState)) {
            gameState.getRoundCounter().setTrumpRevealedByMe(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: setTrumpRevealedInThisTurnByMe = true");
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid ");
        }

        if (currentCard.getSuit() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.ERROR, context.player.toString(),"getBestCardMovesPartner :: not geting card to play");
            return null;
        }
        return currentCard;
    }

    /**
     * Returns the subset of setCardMoves that may be played. The trump-reveal case filters to the
     * round state's lead-card suit unless its nature is NoTrump. Leading allows the whole hand.
     * Otherwise the hand is filtered to the trick's first suit, and only if that is empty falls
     * back to the whole hand, with an under-trump filter when the round is over. The result is
     * never empty for a non-empty hand.
     */
    List<Card> getPossibleCardMovesFromRound(List<Card> setCardMoves, List<Turn> turns, boolean trumpReveal) {
        List<Card> validSetCardMoves = new ArrayList<Card>();
        List<Card> validSetCardMovesUnderTrump = new ArrayList<>();

        // Read through context.gameState, not the gameState field the selectors use.
        RoundState currentRoundState = this.context.gameState.getRoundHistory().getCurrentRound();

        // On this path, the trick's first suit is not expected in hand; holding it is logged as an
        // error but does not change the result.
        if (trumpReveal == true) { //true when trump is being revealed
            try {
                // With no turns yet, turns.get(0) throws; the catch below then falls back to the
                // hand's first card.
                if (!BridgeUtils.filterBySuit(setCardMoves, turns.get(0).getCard().getSuit()).isEmpty()) {
                    AiLogger.logMessage(aiLevel, LogLevel.ERROR, context.player.toString(),"getPossibleCardMovesFromRound :: Something is wrong , getPossibleCardMovesFromRound , called for trump reveal but have lead suit");
                }

                // The lead card's suit is treated as the trump to filter by, unless its nature is
                // NoTrump, in which case any card may be played.
                if (currentRoundState.getLeadCard().getNature() != TrumpNature.NoTrump) {
                    Suit trump = currentRoundState.getLeadCard().getSuit();
                    validSetCardMoves = BridgeUtils.filterBySuit(setCardMoves, trump);
                } else {
                    // Here the result is the caller's own list, not a copy, so changes to the
                    // returned list affect setCardMoves.
                    validSetCardMoves = setCardMoves;
                }
            } catch (Exception e) {
                AiLogger.logException(e);
                // On any exception, the first card of the hand is added. This itself throws if
                // setCardMoves is empty.
                validSetCardMoves.add(setCardMoves.get(0));
            }

            // Ensures a non-empty hand never yields an empty set, for example when no card of the
            // trump suit is held.
            if (validSetCardMoves.isEmpty()) {
                validSetCardMoves.addAll(setCardMoves);
            }

        } else if (turns.size() == 0) {
            //first turn in this round, dont need to analyze .. send all possible cards
            validSetCardMoves.addAll(setCardMoves);
        } else {
            //non first turn in this round

            try {

                //extract all cards that are of this suit
                validSetCardMoves = BridgeUtils.filterBySuit(setCardMoves, turns.get(0).getCard().getSuit());
                // Holding the trick's first suit forces following it, so this subset is returned
                // without any trump logic.
                if (!validSetCardMoves.isEmpty()) {
                    //use this sub-set , we found the round suit
                    return validSetCardMoves;
                } else { //corner case, dont have round suit in hand, use trump Logic here

                    // The filtered list is empty here, so filling it with the whole hand makes any
                    // card playable by default.
                    validSetCardMoves.addAll(setCardMoves);

                    // The under-trump filter runs only when currentRoundState.getRoundOver() holds; otherwise
                    // the whole hand is returned.
                    if (currentRoundState.getRoundOver()) {
                        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: inside under trump logic");
                        // As in the reveal path, the round state's lead-card suit is used as the
                        // trump suit.
                        Suit trumpSuit = currentRoundState.getLeadCard().getSuit();
                        // When AiCards returns a trump card for this trick, the hand is pruned
                        // against it; otherwise the unpruned hand is used.
                        Card maxAllowedTrumpCard = AiCards.getStrongestTrumpCard(trumpSuit, turns);
                        if (maxAllowedTrumpCard != null) {
                            //remove all the trump cards less than this
                            validSetCardMovesUnderTrump = removeLesserThanTrumpCards(maxAllowedTrumpCard, validSetCardMoves);
                            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: avoid possible Under trump  \nvalidSetCardMoves = " + validSetCardMoves.toString() + "\nvalidSetCardMovesUnderTrump = " + validSetCardMovesUnderTrump.toString());
                            // Size comparison only detects that pruning removed something; it is
                            // used for logging.
                            if (validSetCardMovesUnderTrump.size() != validSetCardMoves.size()) {
                                AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(), "getPossibleCardMovesFromRound :: Prevented under trump !!!! ");
                            }
                        } else {
                            validSetCardMovesUnderTrump = validSetCardMoves;
                        }

                        // Falls back to the whole hand when pruning removed every card. For
                        // example, a hand of only trumps that all fail the rank check can still
                        // play.
                        if (validSetCardMovesUnderTrump.size() != 0) {
                            return validSetCardMovesUnderTrump;
                        } else {
                            return validSetCardMoves;
                        }

                    } else {
                        return validSetCardMoves;
                    }
                }
            } catch (Exception e) {
                AiLogger.logException(e);
                validSetCardMoves.add(setCardMoves.get(0));
            }
        }
        return validSetCardMoves;
    }

    /**
     * Returns a copy of setCardMoves without the cards of maxTrumpSuitCardThisTurn's suit for
     * which compareByRank(card, maxTrumpSuitCardThisTurn) returns exactly 1. Any other return
     * value keeps the card, and cards of other suits are always kept.
     */
    List<Card> removeLesserThanTrumpCards(Card maxTrumpSuitCardThisTurn, List<Card> setCardMoves) {
        List<Card> validSetCardMoves = new ArrayList<Card>();
        GlobalCardPlayedDataHelper globalCardPlayedData = context.gameState.getCardPlayedData();

        // Removals go to this copy while the loop iterates the original list, which avoids a
        // ConcurrentModificationException and leaves the caller's list untouched.
        validSetCardMoves.addAll(setCardMoves);

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"removeLesserThanTrumpCardThisHand :: inside removeLesserThanTrumpCardThisHand maxTrumpSuitCardThisTurn = " + maxTrumpSuitCardThisTurn.toString() + "setCardMoves = " + setCardMoves.toString());

        for (Card card : setCardMoves) {
            // Only an exact result of 1 from compareByRank leads to removal. remove(card) drops
            // the first element equal to card.
            if (card.getSuit() == maxTrumpSuitCardThisTurn.getSuit() &&
                ( globalCardPlayedData.compareByRank(card, maxTrumpSuitCardThisTurn) == 1)) {
                validSetCardMoves.remove(card);
                AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"removeLesserThanTrumpCardThisHand :: after removal :: validSetCardMovesUnderTrump :: " + validSetCardMoves.toString());
            }
        }
        return validSetCardMoves;
    }

    /**
     * Sets the round counter's winner status for the current candidate from the partner and own
     * winning probabilities it holds at call time. It also records this seat's position in the
     * trick.
     */
    void updateWinnerStatus(List<Turn> turns) {
        AiRoundGameState aiRoundGameState = gameState.getRoundCounter();

        // The status is reset first, so a leading seat, which returns early, is left at none
        // instead of keeping the previous candidate's status.
        aiRoundGameState.setWinnerStatus(PlayerState.none);
        // Seat position is 1 to 4: for example, two turns already played give turn number 3.
        aiRoundGameState.setMyTurnNumber(turns.size() + 1);

        // Returns before reading any probability, so no winner status beyond none is set for the
        // leading seat.
        if (turns.size() == 0) return;
        //first time no need to update

        double partnerRoundProbability = aiRoundGameState.getPartnerWinningProbability();
        // The variable named opponentRoundProbability holds this player's own winning probability.
        double opponentRoundProbability = aiRoundGameState.getMyWinningProbability();

        // The order of checks matters. An exact 1 for the partner wins over an exact 1 for me, and both
        // being exactly 0 is read as opponent_confirmed before any threshold test.
        if (aiRoundGameState.getPartnerWinningProbability() == 1) {
            aiRoundGameState.setWinnerStatus(PlayerState.partner_confirmed); //partner
        } else if (aiRoundGameState.getMyWinningProbability() == 1) {
            aiRoundGameState.setWinnerStatus(PlayerState.me_confirmed); // me
        } else if (partnerRoundProbability == 0 && opponentRoundProbability == 0) {
            aiRoundGameState.setWinnerStatus(PlayerState.opponent_confirmed); // opponent is confirmed
        } else if (aiRoundGameState.getPartnerWinningProbability() > 0.5 && partnerRoundProbability > opponentRoundProbability) {
            aiRoundGameState.setWinnerStatus(PlayerState.partner);
        } else if (opponentRoundProbability > 0.5 && opponentRoundProbability > partnerRoundProbability) { // if some one has higher winning chance is declare the winner , but should be more than .5
            aiRoundGameState.setWinnerStatus(PlayerState.me);
        } else {
            // Reached when no side is decided or clearly ahead. For example, partner 0 with own
            // 0.3 ends here, as does 0.5 against 0.5.
            aiRoundGameState.setWinnerStatus(PlayerState.opponnet);
        }
        AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"setProbableWinnerThisTurnThisCard :: aiRoundGameState.setWinningPlayerCurrentRound = " + aiRoundGameState.getWinnerStatus());
    }
}
