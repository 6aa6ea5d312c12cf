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

/**
 * Chooses the card for this AI seat. For each candidate it works out the chance of taking the
 * trick now and later, plus the expected points now and later. It hands these to roundTracker,
 * which keeps the best-scoring card.
 */
public class MoveSelector {

    boolean logEnabled = true;
    AiPlayer context;
    GameState gameState;
    public String aiLevel;

    MoveSelector(AiPlayer context, GameState gameState) {
        this.context = context;
        logEnabled = context.logEnabled;
        this.gameState = gameState;
        // The level is fixed at construction. Every log line below goes to this channel, except
        // the "no card" errors of the bid-winner and opponent paths, which go to "aiLogic".
        this.aiLevel = "AILevel4";
    }

    /**
     * Stands in for a probability component that a branch does not compute, so the stored value is
     * 0 rather than stale.
     */
    final double neutralValue = 0;
    final double invalidValue =  -1000;

    /**
     * Returns the chance that this card wins the trick. It picks one source by seat. Leading (no
     * turns yet) uses only the card-based estimate f. The fourth seat (three turns done) uses only
     * the trick-based estimate i. Seats in between use i when it is exactly 0 or 1, and fall back
     * to f otherwise.
     */
    double winningProbability(Card card, List<Turn> turns, Suit roundSuit) {
        double winningProbabilityFromRound, totalWinningProbability;
        double winningProbabilityFromCards = neutralValue;
        int numberTurnDone = turns.size();
        int totalPlayers = context.gameState.c().c();

        // Nothing is on the table yet, so there is no trick to analyse and the trick component
        // stays at neutralValue.
        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.f(card, turns, roundSuit, totalPlayers);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(), "calculateWinningProbability :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.i(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.i(card, turns, roundSuit);
            // Only an exact 0 or 1 counts as a settled trick; any value in between defers to the
            // card-based estimate.
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {
                totalWinningProbability = winningProbabilityFromRound;
                gameState.c().w(totalWinningProbability);
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.f(card, turns, roundSuit, totalPlayers);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calculateWinningProbabilityCurrent :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        // All three values are stored on every call, including the neutralValue ones, so later
        // readers see this card's numbers rather than the previous candidate's.
        gameState.g(winningProbabilityFromRound);
        gameState.c().r(winningProbabilityFromCards);
        gameState.c().w(totalWinningProbability);

        return totalWinningProbability;
    }

    /**
     * Same seat rules as winningProbability, but the card-based estimate comes from g instead of
     * f.
     */
    double partnerWinningProbability(Card card, List<Turn> turns, Suit roundSuit) {
        double winningProbabilityFromRound, totalWinningProbability ;
        double winningProbabilityFromCards = neutralValue;
        int numberTurnDone = turns.size();
        int totalPlayers = context.gameState.c().c();

        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.g(card, turns, roundSuit, totalPlayers);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidPartner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.i(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.i(card, turns, roundSuit);
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {

                totalWinningProbability = winningProbabilityFromRound;
                gameState.c().w(totalWinningProbability);
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.g(card, turns, roundSuit, totalPlayers);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidPartner :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        gameState.g(winningProbabilityFromRound);
        gameState.c().r(winningProbabilityFromCards);
        gameState.c().w(totalWinningProbability);

        return totalWinningProbability;
    }

    /**
     * Same seat rules for the bid winner. The card-based estimate comes from h and takes the trump
     * suit instead of the player count. Unlike the other two, it does not write w before the final
     * store.
     */
    double bidWinnerWinningProbability(Card card, List<Turn> turns, Suit roundSuit, Suit trumpSuit) {
        double winningProbabilityFromRound, totalWinningProbability ;
        double winningProbabilityFromCards = neutralValue;
        int numberTurnDone = turns.size();

        if (numberTurnDone == 0) {
            winningProbabilityFromCards = context.turnTracker.h(card, turns, roundSuit, trumpSuit);
            totalWinningProbability = winningProbabilityFromCards;
            winningProbabilityFromRound = neutralValue;
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidWinner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
        } else if (numberTurnDone == 3) {
            winningProbabilityFromRound = context.turnTracker.i(card, turns, roundSuit);
            totalWinningProbability = winningProbabilityFromRound;
        } else {
            winningProbabilityFromRound= context.turnTracker.i(card, turns, roundSuit);
            if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {
                totalWinningProbability = winningProbabilityFromRound;
                // successfully found winner
            } else {
                winningProbabilityFromCards = context.turnTracker.h(card, turns, roundSuit, trumpSuit);
                totalWinningProbability = winningProbabilityFromCards;
            }
        }

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"calLannoRixCurrBidWinner :: numberTurnDone = " + numberTurnDone +" cards = " + card.toString()+ " winningProbabilityFromCardsMine = " + winningProbabilityFromCards + "  " + "winningProbabilityFromRoundMine = " + winningProbabilityFromRound + "  " + "winningProbabilityMine = " + totalWinningProbability );

        gameState.g(winningProbabilityFromRound);
        gameState.c().r(winningProbabilityFromCards);
        gameState.c().w(totalWinningProbability);

        return totalWinningProbability;
    }

    double opponentLaterProbability(Card card, List<Turn> turns, Suit roundSuit, int totalPlayers) {
        return context.turnTracker.j(card, turns, roundSuit, totalPlayers);
    }

    double partnerLaterProbability(Card card, List<Turn> turns, Suit roundSuit, int totalPlayers) {
        double winningProbUpdateFromRoundAnalysis = context.turnTracker.k(card, turns, roundSuit, totalPlayers);
        return winningProbUpdateFromRoundAnalysis;
    }

    double winnerLaterProbability(Card card, List<Turn> turns, Suit roundSuit, Suit trumpSuit) {
        double winningProbUpdateFromRoundAnalysis = context.turnTracker.l(card, turns, roundSuit, trumpSuit);
        return winningProbUpdateFromRoundAnalysis;
    }

    /**
     * Refreshes the turn tracker with the current turns before any candidate is scored, then
     * dispatches by role. If b().d().b() holds, the bid-winner path runs. If b().d().e() matches
     * this player through BridgeUtils.l, the partner path runs. Otherwise the opponent path runs.
     */
    Card getBestCardMoves(List<Card> setCardMoves, List<Turn> turns) {
        // Placeholder only; every branch overwrites it.
        Card playCard = new Card(null, null);
        context.turnTracker.e().a(turns);
        if (gameState.b().d().b()) {
            playCard = getBestCardMovesBidWinner(setCardMoves, turns);
        } else if (gameState.b().d().e() == BridgeUtils.l(context.getPlayer())) {
            playCard = getBestCardMovesPartner(setCardMoves, turns);
        } else {
            playCard = getBestCardMovesOpponent(setCardMoves, turns);
        }
        return playCard;
    }

    Card getBestCardMovesBidWinner(List<Card> setCardMoves, List<Turn> turns) {
        Card currentCard = new Card(null, null);
        double  winningProbabilityCard;
        Suit roundSuit = null;
        boolean roundExists = false;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.f();
        Suit trumpSuit;

        if (currentRoundState.c() != null) {
            roundSuit = currentRoundState.c().b();
            roundExists = true;
        }

        // A null trump suit is only logged; scoring continues with null passed on.
        trumpSuit = currentRoundState.d().b();

        if (trumpSuit == null) {
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.ERROR, context.player.toString(),"getBestCardMovesBidWinner :: trumpSuitsetByMe == null ");
        }

        // Suit of the first card played this trick, or null when this seat leads.
        Suit maxSuitSetByMe = null;
        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).a().c();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            // In this method, a card that counts as a cut is also flagged as a follow. The partner
            // and opponent paths make the two flags exclusive.
            if (roundExists && card.c() == roundSuit) {
                isRoundFollow = true;
            }

            // Cut means the card is in the round suit while the lead card's suit differs from it.
            if (turns.size() > 0 && roundExists && card.c() == roundSuit ) {
                Suit suitInHand = turns.get(0).a().c();

                if (suitInHand != roundSuit) {
                    isRoundCut = true;
                }
            }

            winningProbabilityCard = bidWinnerWinningProbability(card, turns, roundSuit, trumpSuit);
            // Called right after the probability step, for every candidate, so the status reflects
            // this card's values.
            updateWinnerStatus(turns);

            expectedPointGain = context.cardScorer.f(card, turns);
            gameState.c().m(expectedPointGain);


            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"My turn number is (from 1-4) : " + (turns.size()+1));
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            expectedPointGainLater = context.cardScorer.g(card, turns);
            gameState.c().n(expectedPointGainLater);

            winningProbabilityGainLater = winnerLaterProbability(card, turns, roundSuit, trumpSuit);
            gameState.c().v(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            // The card is passed to gameState before the goodness metric is computed.
            gameState.a(card);
            currentGoodnessMetric = context.roundTracker.c(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.c().g(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            // roundTracker accumulates every candidate. After the loop, a() gives the best metric
            // and b() the card that scored it.
            context.roundTracker.l(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: getBestCardMoves  :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        bestGoodnessMetric = context.roundTracker.a();
        currentCard = context.roundTracker.b();

        // A trump reveal is flagged only when no candidate scored above 0 and e().B accepts the
        // reveal for this trick.
        if (bestGoodnessMetric <= 0 && gameState.e().B(turns, currentRoundState)) {
            gameState.c().o(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: setTrumpRevealedInThisTurnByMe = true");
        }

        if (currentCard != null && currentCard.c() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesBidWinner :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, context.player.toString(),"getBestCardMovesBidWinner :: not geting card to play");
        }

        // May return a card with a null suit; the partner and opponent paths return null in that
        // case.
        return currentCard;
    }

    Card getBestCardMovesOpponent(List<Card> setCardMoves, List<Turn> turns) {
        int totalPlayers = context.gameState.c().c();
        Card currentCard = new Card(null, null);
        double winningProbabilityCard;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.f();
        Suit roundSuit = null;
        boolean roundExists = false;
        Suit maxSuitSetByMe = null;

        if (currentRoundState.c() != null) {
            roundSuit = currentRoundState.c().b();
            roundExists = true;
        }

        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).a().c();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            // With roundSuit equal to the card's suit, this holds exactly when the lead suit
            // differs from the round suit.
            if (roundExists && roundSuit == card.c() && maxSuitSetByMe != card.c()) { // a roundSuit card that differs from the lead suit counts as a cut
                isRoundCut = true;
            } else if (roundExists && roundSuit == card.c()) { // otherwise a roundSuit card counts as a follow
                isRoundFollow = true;
            }

            winningProbabilityCard = winningProbability(card, turns, roundSuit);
            updateWinnerStatus(turns);

            expectedPointGain = context.cardScorer.f(card, turns);
            gameState.c().m(expectedPointGain);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: My turn number is (from 1-4) :: " + (turns.size()+1) + " Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            expectedPointGainLater = context.cardScorer.g(card, turns);
            gameState.c().n(expectedPointGainLater);

            winningProbabilityGainLater = opponentLaterProbability(card, turns, roundSuit, totalPlayers);
            gameState.c().v(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            gameState.a(card);
            currentGoodnessMetric = context.roundTracker.c(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.c().g(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            context.roundTracker.l(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        bestGoodnessMetric = context.roundTracker.a();
        currentCard = context.roundTracker.b();

        if (bestGoodnessMetric <= 0 && gameState.e().B(turns, currentRoundState)) {
            gameState.c().o(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: setTrumpRevealedInThisTurnByMe = true");
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid ");
        }

        if (currentCard.c() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesOpponent :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, context.player.toString(),"getBestCardMovesOpponent :: not geting card to play");
            // Returns null rather than the empty card when nothing scored.
            return null;
        }
        return currentCard;
    }

    Card getBestCardMovesPartner(List<Card> setCardMoves, List<Turn> turns) {
        int totalPlayers = context.gameState.c().c();

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner++");

        Card currentCard = new Card(null, null);
        double  winningProbabilityCard;
        double currentGoodnessMetric;
        double bestGoodnessMetric;
        RoundState currentRoundState = gameState.f();
        Suit roundSuit = null;
        boolean roundExists = false;
        Suit maxSuitSetByMe = null;

        if (currentRoundState.c() != null) {
            roundSuit = currentRoundState.c().b();
            roundExists = true;
        }

        if (turns.size() > 0) {
            maxSuitSetByMe = turns.get(0).a().c();
        }

        for (Card card : setCardMoves) {
            boolean isRoundCut = false;
            boolean isRoundFollow = false;
            double expectedPointGain;
            double expectedPointGainLater;
            double winningProbabilityGainLater;

            if (roundExists && roundSuit == card.c() && maxSuitSetByMe != card.c()) { // a roundSuit card that differs from the lead suit counts as a cut
                isRoundCut = true;
            } else if (roundExists && roundSuit == card.c()) { // otherwise a roundSuit card counts as a follow
                isRoundFollow = true;
            }

            winningProbabilityCard = partnerWinningProbability(card, turns, roundSuit);
            updateWinnerStatus(turns);

            expectedPointGain = context.cardScorer.f(card, turns);
            gameState.c().m(expectedPointGain);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: My turn number is (from 1-4) : " + (turns.size()+1));
            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + " expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbabilityCard);

            expectedPointGainLater = context.cardScorer.g(card, turns);
            gameState.c().n(expectedPointGainLater);

            winningProbabilityGainLater = partnerLaterProbability(card, turns, roundSuit, totalPlayers);
            gameState.c().v(winningProbabilityGainLater);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityGainLater);

            gameState.a(card);
            currentGoodnessMetric = context.roundTracker.c(card, expectedPointGain, winningProbabilityCard, expectedPointGainLater, winningProbabilityGainLater, gameState.c().g(), isRoundCut, isRoundFollow, maxSuitSetByMe);
            context.roundTracker.l(card, currentGoodnessMetric);

            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString()," getBestCardMovesPartner  :: Card = " + card.toString() + "goodness metric :: " + currentGoodnessMetric);
        }

        bestGoodnessMetric = context.roundTracker.a();
        currentCard = context.roundTracker.b();

        if (bestGoodnessMetric <= 0 && gameState.e().B(turns, currentRoundState)) {
            gameState.c().o(true);
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: setTrumpRevealedInThisTurnByMe = true");
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid ");
        }

        if (currentCard.c() != null) {
            AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"getBestCardMovesPartner :: card is :: " + currentCard.toString());
        } else {
            AiLogger.logMessage(aiLevel, LogLevel.ERROR, context.player.toString(),"getBestCardMovesPartner :: not geting card to play");
            // Returns null rather than the empty card when nothing scored.
            return null;
        }
        return currentCard;
    }

    /**
     * Narrows the hand to the cards allowed this turn. With trumpReveal set, it keeps trump-suit
     * cards unless the contract is NoTrump. When leading, it keeps the whole hand. Otherwise it
     * keeps lead-suit cards, or, lacking any, the whole hand with under-trump cards removed where
     * that logic applies. No path returns an empty list for a non-empty hand.
     */
    List<Card> getPossibleCardMovesFromRound(List<Card> setCardMoves, List<Turn> turns, boolean trumpReveal) {
        List<Card> validSetCardMoves = new ArrayList<Card>();
        List<Card> validSetCardMovesUnderTrump = new ArrayList<>();

        RoundState currentRoundState = this.context.gameState.b().d();

        if (trumpReveal == true) { //true when trump is being revealed
            try {
                // A reveal is only expected when the hand lacks the lead suit, so finding
                // lead-suit cards is logged as an error. Processing still continues.
                if (!BridgeUtils.d(setCardMoves, turns.get(0).a().c()).isEmpty()) {
                    AiLogger.logMessage(aiLevel, LogLevel.ERROR, context.player.toString(),"getPossibleCardMovesFromRound :: Something is wrong , getPossibleCardMovesFromRound , called for trump reveal but have lead suit");
                }

                if (currentRoundState.c().a() != TrumpNature.NoTrump) {
                    Suit trump = currentRoundState.c().b();
                    validSetCardMoves = BridgeUtils.d(setCardMoves, trump);
                } else {
                    // The caller's own list is returned here, not a copy, so changes to the result
                    // reach setCardMoves.
                    validSetCardMoves = setCardMoves;
                }
            } catch (Exception e) {
                AiLogger.logException(e);
                // On any failure, the first card of the hand is offered so that a move still
                // exists.
                validSetCardMoves.add(setCardMoves.get(0));
            }

            // Holding no trump, any card may be played.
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
                validSetCardMoves = BridgeUtils.d(setCardMoves, turns.get(0).a().c());
                if (!validSetCardMoves.isEmpty()) {
                    //use this sub-set , we found the round suit
                    return validSetCardMoves;
                } else { //corner case, dont have round suit in hand, use trump Logic here

                    // No lead-suit card, so start from the whole hand before the trump filter.
                    validSetCardMoves.addAll(setCardMoves);

                    // The under-trump filter runs only when currentRoundState.a() holds; otherwise
                    // the whole hand is returned.
                    if (currentRoundState.a()) {
                        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: inside under trump logic");
                        Suit trumpSuit = currentRoundState.c().b();
                        // A null result means there is no trump card to compare against, so
                        // nothing is filtered.
                        Card maxAllowedTrumpCard = AiCards.d(trumpSuit, turns);
                        if (maxAllowedTrumpCard != null) {
                            //remove all the trump cards less than this
                            validSetCardMovesUnderTrump = removeLesserThanTrumpCards(maxAllowedTrumpCard, validSetCardMoves);
                            AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: avoid possible Under trump  \nvalidSetCardMoves = " + validSetCardMoves.toString() + "\nvalidSetCardMovesUnderTrump = " + validSetCardMovesUnderTrump.toString());
                            if (validSetCardMovesUnderTrump.size() != validSetCardMoves.size()) {
                                AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(), "getPossibleCardMovesFromRound :: Prevented under trump !!!! ");
                            }
                        } else {
                            validSetCardMovesUnderTrump = validSetCardMoves;
                        }

                        // If every card would be removed, the unfiltered hand is returned instead,
                        // so a move always remains.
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
     * Returns a copy of the hand without the cards in the same suit as maxTrumpSuitCardThisTurn
     * for which compareByRank returns 1. Cards of other suits are always kept.
     */
    List<Card> removeLesserThanTrumpCards(Card maxTrumpSuitCardThisTurn, List<Card> setCardMoves) {
        List<Card> validSetCardMoves = new ArrayList<Card>();
        GlobalCardPlayedDataHelper globalCardPlayedData = context.gameState.e();

        // Removal happens on this copy while iterating the original, which avoids a
        // ConcurrentModificationException and leaves setCardMoves unchanged.
        validSetCardMoves.addAll(setCardMoves);

        AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"removeLesserThanTrumpCardThisHand :: inside removeLesserThanTrumpCardThisHand maxTrumpSuitCardThisTurn = " + maxTrumpSuitCardThisTurn.toString() + "setCardMoves = " + setCardMoves.toString());

        for (Card card : setCardMoves) {
            if (card.c() == maxTrumpSuitCardThisTurn.c() &&
                ( globalCardPlayedData.compareByRank(card, maxTrumpSuitCardThisTurn) == 1)) {
                validSetCardMoves.remove(card);
                AiLogger.logIfEnabled(aiLevel, logEnabled, LogLevel.DEBUG, context.player.toString(),"removeLesserThanTrumpCardThisHand :: after removal :: validSetCardMovesUnderTrump :: " + validSetCardMoves.toString());
            }
        }
        return validSetCardMoves;
    }

    /**
     * Classifies the likely trick winner for the current candidate. It always resets the status to
     * none and records this seat's position, 1 to 4 for a four-player trick. A leading seat stops
     * there.
     */
    void updateWinnerStatus(List<Turn> turns) {
        AiRoundGameState aiRoundGameState = gameState.c();

        aiRoundGameState.q(WinnerStatus.none);
        aiRoundGameState.l(turns.size() + 1);

        if (turns.size() == 0) return;
        //first time no need to update

        double partnerRoundProbability = aiRoundGameState.g();
        double opponentRoundProbability = aiRoundGameState.f();

        // The order of checks matters. An exact 1 in g() wins over an exact 1 in f(), and both
        // being exactly 0 is read as opponent_confirmed before any threshold test.
        if (aiRoundGameState.g() == 1) {
            aiRoundGameState.q(WinnerStatus.partner_confirmed); //partner
        } else if (aiRoundGameState.f() == 1) {
            aiRoundGameState.q(WinnerStatus.me_confirmed); // me
        } else if (partnerRoundProbability == 0 && opponentRoundProbability == 0) {
            aiRoundGameState.q(WinnerStatus.opponent_confirmed); // opponent is confirmed
        } else if (aiRoundGameState.g() > 0.5 && partnerRoundProbability > opponentRoundProbability) {
            aiRoundGameState.q(WinnerStatus.partner);
        } else if (opponentRoundProbability > 0.5 && opponentRoundProbability > partnerRoundProbability) { // if some one has higher winning chance is declare the winner , but should be more than .5
            aiRoundGameState.q(WinnerStatus.me);
        } else {
            aiRoundGameState.q(WinnerStatus.opponnet);
        }
        AiLogger.logMessage(aiLevel, LogLevel.DEBUG, context.player.toString(),"setProbableWinnerThisTurnThisCard :: aiRoundGameState.setWinningPlayerCurrentRound = " + aiRoundGameState.e());
    }
}
