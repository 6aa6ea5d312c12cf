/*
 * Chooses which card an AI player should play in a trick-taking round, and lists the cards it may
 * legally play. For each candidate card, getBestCardMovesFromHand refreshes the partner's winning
 * chances through ProbabilityUpdater and computes this player's own winning chance. It then
 * classifies who is winning the round and estimates the points gained now and if the card were
 * kept for later. All of this is folded into calculateGoodnessMetric, and the highest score wins.
 * Each step writes its result into round state that later steps of the same iteration read back,
 * so the order of these calls matters. getPossibleCardMovesFromRound narrows a hand by the lead
 * suit and, when a trump is active, drops cards that removeLesserThanTrumpCard rejects.
 */
package ai2;

import static galdano.AiLogger.logException;
import static galdano.AiLogger.logIfEnabled;
import static galdano.AiLogger.logMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.BridgeUtils;
import galdano.LogLevel;

public class CardStrategy {
    /**
     * Owning player; supplies the seat, the suit and turn trackers, the partner seat via
     * cardPicker, and a game state whose trump state several methods read.
     */
    AiPlayer context;
    /**
     * Game state whose roundState receives each candidate card's probabilities, point estimates
     * and winner classification, and whose globalState holds the trump state.
     */
    AiGameState playerContext;
    RoundProbability roundProbability;
    WinningProbabilityCalculator cardsProbability;
    String logTag = "ai";
    /**
     * Set true by the constructor; passed to every logIfEnabled call in this class.
     */
    boolean loggable;
    ProbabilityUpdater probabilityUpdater;

    CardStrategy(AiPlayer context, AiGameState playerContext) {
        this.context = context;
        this.loggable = true;
        this.playerContext = playerContext;
        // ProbabilityUpdater reads strategy.context.gameState.roundState in its own constructor,
        // so context has to be assigned before this line.
        probabilityUpdater = new ProbabilityUpdater(this);
        cardsProbability = new WinningProbabilityCalculator(this);
        roundProbability = new RoundProbability(this);
    }

    /**
     * Projects how many points the current round yields when this card is played.
     */
    float calculateExpectedPointGain(Card c, List<Turn> currentRoundPlayedCards) {

        float expectedPointGain = 0;

        //now check if i am winning or not
        SingleHandSide winningPlayerCurrentRound = playerContext.roundState.winningPlayerCurrentRound;

        // Once any card is on the table a winner side is expected; none is only logged as an
        // error, and the method then falls through to the full projection below.
        if (winningPlayerCurrentRound == SingleHandSide.none && currentRoundPlayedCards.size() > 0) {
            logMessage("aiLogic", LogLevel.ERROR, context.seat.toString(), "none of the player is winning  ");
        }
        // The side was set by updateWinnerState for this same candidate card just before this
        // call. When the partner's win is confirmed or the side is opponnet, only the card's own
        // points count; every other side, including me, partner and opponent_confirmed, takes the
        // projection in the else branch.
        if (winningPlayerCurrentRound == SingleHandSide.partner_confirmed) {
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "partner is winnning certainly , point gain is its own point  ");
            expectedPointGain = c.getPoints();

        } else if (winningPlayerCurrentRound == SingleHandSide.opponnet) {
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "opponent is winnning mostly , point gain is its own point  ");
            expectedPointGain = c.getPoints();
        } else {

            //calculate point gain of current round so far

            float totalPointSoFarCurrentRound = 0;
            // Sums the trick so far plus this card, then adds what later seats may add. Example:
            // cards worth 2 and 0 already played and a 3-point candidate give 5 before the
            // additional estimate.
            for (Turn currentRound1 : currentRoundPlayedCards) {
                totalPointSoFarCurrentRound += currentRound1.getCard().getPoints();
            }
            totalPointSoFarCurrentRound += c.getPoints();
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGain :: Card is ::  " + c.toString() + " point in turn so far in current round : " + totalPointSoFarCurrentRound);

            //add the points still expected from the players who have not played yet
            float expectedAdditionalPointGain = calculateExpectedPointGainMore(c, currentRoundPlayedCards);

            expectedPointGain = totalPointSoFarCurrentRound + expectedAdditionalPointGain;
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGain :: Total Point in this round projected :: " + expectedPointGain);
        }

        return expectedPointGain;
    }



    /**
     * Estimates the points this card could collect if kept and played in a later round. A
     * confirmed trump of the card's suit gives a base of 2. When fewer than two better cards
     * remain out, and no more than the turns left in this round, it adds the card's own points.
     * For each other seat it then adds 1.5 if that seat is known void in the suit, else the
     * average points per unplayed card of the suit; partner and opponents are scored alike.
     * Otherwise it adds the card's points plus one such average.
     */
    float calculateExpectedPointGainLater(Card c, List<Turn> currentRoundPlayedCards) {
        float expectedPointGainLater = 0;
        Suit cardSuit = c.getSuit();
        int alreadyPlayedCounts = currentRoundPlayedCards.size();

        int numberOfCardsGreaterOtherSuit = context.suitTracker.countBetterCards(c);
        float totalRemainingPointsOthers = context.suitTracker.getRemainingPoints(cardSuit);
        int totalRemainingCardsOthers = context.suitTracker.countUnplayedInSuit(cardSuit);

        // Counts this player's own turn too: with no card played it is 4, after three it is 1.
        int turnsRemainingInThisRound = (4 - alreadyPlayedCounts);

        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "\n calculateExpectedPointGainLater :: card = " + c.toString() + "" +
                "noGreaterCardsOther = " + numberOfCardsGreaterOtherSuit +
                "turnsRemainingInThisRound = " + turnsRemainingInThisRound);
        if (playerContext.globalState.getTrumpState().isSingleHandConfirmed()
                && playerContext.globalState.getTrumpState().getLastCard().getSuit() == c.getSuit()) {
            expectedPointGainLater = 2;
        }

        // Example: one better card out with two turns left passes (1 < 2 and 1 <= 2); two or more
        // better cards always fail the first test.
        if (numberOfCardsGreaterOtherSuit < 2 && numberOfCardsGreaterOtherSuit <= turnsRemainingInThisRound) {
            //i can expect my own point gain
            for (Seat seat : Seat.values()) {
                if (seat == context.seat) {
                    expectedPointGainLater = expectedPointGainLater + c.getPoints();
                } else if (seat == context.cardPicker.getPartner()) {
                    if (context.turnTracker.hasEmptySuit(seat, cardSuit)) {
                        expectedPointGainLater = expectedPointGainLater + (float) 1.5;
                    } else {
                        // If a seat is not known void while no cards of it remain, the whole
                        // estimate is 0 and sums from earlier seats are discarded.
                        if (totalRemainingCardsOthers == 0) {
                            logException(new Exception("Empty suitmap not updated properly, totalRemainingCardsOthers =0 but opponents suit map is not updatd"));
                            return 0;
                        } else
                            expectedPointGainLater = expectedPointGainLater + (totalRemainingPointsOthers / totalRemainingCardsOthers);
                    }
                } else {
                    if (context.turnTracker.hasEmptySuit(seat, cardSuit)) {
                        expectedPointGainLater = expectedPointGainLater + (float) 1.5;
                    } else {
                        // Opponent seats hit the same early return of 0 when no cards of the suit
                        // remain, but without logging.
                        if (totalRemainingCardsOthers == 0)
                            return 0;
                        else
                            expectedPointGainLater = expectedPointGainLater + (totalRemainingPointsOthers / totalRemainingCardsOthers);
                    }
                }
            }
        } else {
            // Example: a 2-point card with 6 points left over 4 unplayed cards adds 2 + 1.5 = 3.5,
            // on top of any trump base.
            expectedPointGainLater = expectedPointGainLater + (c.getPoints() + (totalRemainingPointsOthers / totalRemainingCardsOthers));
        }
        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "expectedPointGainLater = " + expectedPointGainLater);

        return expectedPointGainLater;
    }

    /**
     * Estimates the additional points the players who have not played yet may add to the current round.
     */
    float calculateExpectedPointGainMore(Card card, List<Turn> currentRoundPlayedCards) {
        // The suit that later seats must follow: the lead card's suit, or this card's own suit
        // when it would lead the round.
        Suit cardSuit = null;
        if(currentRoundPlayedCards.size()==0){
            cardSuit = card.getSuit();
        }else{
            cardSuit = currentRoundPlayedCards.get(0).getCard().getSuit();
        }
        // Remaining seats include this player's own seat, which adds nothing and is only logged;
        // the HashSet's iteration order does not change which terms are summed.
        Set<Seat> remainingTurnsPlayerSeat = new HashSet<Seat>();
        Set<Seat> alreadyPlayedTurnsPlayerSeat = new HashSet<Seat>();
        for (Turn t : currentRoundPlayedCards) {
            alreadyPlayedTurnsPlayerSeat.add(t.getPlayer());
        }
        for (Seat s : Seat.values()) {
            //collect the seats that have not played in this round yet
            if (!alreadyPlayedTurnsPlayerSeat.contains(s)) {
                remainingTurnsPlayerSeat.add(s);
            }
        }
        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGainMore :: Turn remaining of Players : " + remainingTurnsPlayerSeat.toString());
        float expectedMorePointGain = 0;
        for (Seat s : remainingTurnsPlayerSeat) {

            if (s == context.seat) {
                logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGainMore :: After me expected point more = " + expectedMorePointGain + " Playing card :: " + card.toString());
            } else if (s == context.cardPicker.getPartner() ) {
                if (context.turnTracker.hasEmptySuit(s, cardSuit)) {
                    // A partner void in the suit adds 1 when fewer than 4 cards of it remain out,
                    // otherwise 2.
                    if(context.suitTracker.countUnplayedInSuit(cardSuit)<4){
                        expectedMorePointGain += 1;
                    }else{
                        expectedMorePointGain += 2;
                    }
                } else {
                    // Partner is expected to follow with an average card of the suit. Example: 10
                    // points over 4 unplayed cards adds 2.5; with no unplayed cards it adds 0.
                    float totalRemainingPointsOthers = context.suitTracker.getRemainingPoints(cardSuit);
                    int totalRemainingCardsOthers = context.suitTracker.countUnplayedInSuit(cardSuit);
                    if(totalRemainingCardsOthers ==0){
                        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), " totalRemainingCards of others of suit" + cardSuit + "== 0 " + ", remainingPoints = " + totalRemainingPointsOthers);
                        expectedMorePointGain += 0;
                    }else{
                        expectedMorePointGain = expectedMorePointGain + (totalRemainingPointsOthers / totalRemainingCardsOthers);
                    }
                }
                logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGainMore :: After partner expected point more = " + expectedMorePointGain);
            }
            //expecting some one else from opponent team is next to play
            else {
                // An opponent known void in both the lead suit and the active trump suit is
                // expected to add nothing. One void only in the lead suit adds 1.
                if (context.turnTracker.hasEmptySuit(s, cardSuit)
                        && context.gameState.globalState.getTrumpState().isSingleHandConfirmed()
                        && context.turnTracker.hasEmptySuit(s, context.gameState.globalState.getTrumpState().getLastCard().getSuit())) {
                    //no points expected from this opponent
                } else if (context.turnTracker.hasEmptySuit(s, cardSuit)) {
                    expectedMorePointGain += 1;
                } else {
                    // An opponent not known void in the suit is expected to follow with a card of
                    // average remaining value.
                    float totalRemainingPointsOthers = context.suitTracker.getRemainingPoints(cardSuit);
                    int totalRemainingCardsOthers = context.suitTracker.countUnplayedInSuit(cardSuit);
                    if (totalRemainingCardsOthers == 0)
                        expectedMorePointGain += 0;
                    else
                        expectedMorePointGain = expectedMorePointGain + (totalRemainingPointsOthers / totalRemainingCardsOthers);
                }
            }

            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateExpectedPointGainMore :: After opponent expected point more =  " + expectedMorePointGain);

        }
        return expectedMorePointGain;

    }


    /**
     * calculate probability of winning current round after playing a card, considering current round played cards.
     */
    float calculateWinningProbability(Card c, List<Turn> currentRoundPlayedCards) {
        float winningProbability = 0;
        int numberTurnDone = currentRoundPlayedCards.size();

            // Both estimates are computed and stored for every candidate, even when only one is
            // used, because updateWinnerState later reads the cards-based value.
            float winningProbabilityFromRound = roundProbability.getWinningProbabilityFromRound(c, currentRoundPlayedCards);
            float winningProbabilityFromCards = cardsProbability.getWinningProbabilityFromCards(c, currentRoundPlayedCards,false);
            playerContext.roundState.setWinningProbabilityFromRoundMine(winningProbabilityFromRound);
            playerContext.roundState.setWinningProbabilityFromCardsMine(winningProbabilityFromCards);

                // The choice depends on how many cards are already on the table. Leading uses only
                // the cards-based estimate and playing fourth uses the round-based one. With one
                // or two played, the round-based value is used only when it is exactly 0 or 1.
                // Example: one card played, round 0.4 and cards 0.7 gives 0.7. Any count above 3
                // also falls to default.
                switch (numberTurnDone) {
                    case 0:
                        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateWinningProbability :: first turn in round  skipping winningProbabilityFromRound :: numberTurnDone = " + numberTurnDone);
                        winningProbability = winningProbabilityFromCards;
                        break;
                    case 3:
                        //last to play: the round result is already known
                        winningProbability = winningProbabilityFromRound;
                        break;
                    default:
                        //either other winning for sure  or me winning for sure
                        if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0){
                            winningProbability = winningProbabilityFromRound;
                            playerContext.roundState.setWinningProbabilityMine(winningProbabilityFromRound);
                        }
                        else
                            winningProbability = winningProbabilityFromCards;
                        break;
                }

            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "calculateWinningProbability :: numberTurnDone = " + numberTurnDone + " cards = " + c.toString() + " winningProbabilityFromCards = " + winningProbabilityFromCards + "  getWinningProbabilityFromRound = " + winningProbabilityFromRound + "  winningProbability = " + winningProbability);
            // The final value is stored as winningProbabilityMine, which updateWinnerState
            // compares against 1 and 0.
            playerContext.roundState.setWinningProbabilityMine(winningProbability);

       return winningProbability;
    }


    /**
     * Delegates to the calculator's estimate for winning with this card in a later round.
     */
    float calculateWinningProbabilityLater(Card c, List<Turn> currentRoundPlayedCards) {
        float winningProbabilityByCardLater = cardsProbability.getWinningProbabilityFromRemainingCardsLater(c, currentRoundPlayedCards);
        return winningProbabilityByCardLater;
    }


    /**
     * Returns the higher of two cards. Same-suit cards compare by rank order, with a tie going to
     * card2. Different suits are compared only when a trump is confirmed: the active trump suit
     * (from the trump state's last card) wins first, then trumpSuit, else card1. Without a
     * confirmed trump the result is null.
     */
    Card compareCards(Card card1, Card card2, Suit trumpSuit) {
        Card higherCard = null;

        if (card2.getSuit() == card1.getSuit()) {
            higherCard = (card1.getRank().getOrder() > card2.getRank().getOrder()) ? card1 : card2;
        } else {
            if (context.gameState.globalState.getTrumpState().isSingleHandConfirmed()) {
                if (card1.getSuit() == context.gameState.globalState.getTrumpState().getLastCard().getSuit()) {
                    higherCard = card1;
                } else if (card2.getSuit() == context.gameState.globalState.getTrumpState().getLastCard().getSuit()) {
                    higherCard = card2;
                } else if (card1.getSuit() == trumpSuit) {
                    higherCard = card1;
                } else if (card2.getSuit() == trumpSuit) {
                    higherCard = card2;
                } else {
                    logMessage(logTag, LogLevel.DEBUG, "", "CompareCards : EROR");
                    higherCard = card1;
                }
            } else{
                //no trump active: cards of different suits are not compared
                higherCard = null;
            }
        }
        return higherCard;
    }

    /**
     * Same-suit cards compare by rank order as in compareCards. Across suits card1 wins unless
     * card2 belongs to the confirmed active trump suit, so card1 acts as the card already leading.
     */
    Card compareCardsFavouringFirst(Card card1, Card card2, Suit suit) {
        if (card1.getSuit() == card2.getSuit()) {
            return (card1.getRank().getOrder() > card2.getRank().getOrder()) ? card1 : card2;
        }
        //a card of another suit only wins when it is of the active trump suit
        if (context.gameState.globalState.getTrumpState().isSingleHandConfirmed()
                && card2.getSuit() == context.gameState.globalState.getTrumpState().getLastCard().getSuit()) {
            return card2;
        }
        return card1;
    }

    /**
     * Picks the card from hand with the highest goodness metric, or null when no card was chosen.
     */

    Card getBestCardMovesFromHand(List<Card> hand, List<Turn> currentRoundPlayedCards) {

        // Starts far below any expected metric so that the first scored card replaces it.
        float maxGoodnessMetric = -10000;
        // Sentinel with a null suit, meaning no card was chosen. It survives only if the hand is
        // empty or no metric exceeds the start value, and then null is returned.
        Card highestProfitCard = new Card(null, null);

        // trumpSuit stays null when the trump state has no last card, so no candidate counts as a
        // trump card then.
        boolean isTrumpActive = playerContext.globalState.getTrumpState().isSingleHandConfirmed();
        Suit trumpSuit = null;
        if(playerContext.globalState.getTrumpState().getLastCard()!=null){
            trumpSuit = playerContext.globalState.getTrumpState().getLastCard().getSuit();
        }

        for (Card c : hand) {
            //Update the state with current card which state we are checking
            probabilityUpdater.update(currentRoundPlayedCards,c);
            float winningProbability = 0;


            // Must run after update. updateWinnerState must follow both, since it reads the
            // partner fields and winningProbabilityMine from round state.
            // calculateExpectedPointGain then reads the winner side that updateWinnerState sets.
            winningProbability = calculateWinningProbability(c, currentRoundPlayedCards);
            updateWinnerState();

            float expectedPointGain = calculateExpectedPointGain(c, currentRoundPlayedCards);
            playerContext.roundState.setExpectedPointGain(expectedPointGain);
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "My turn number is (from 1-4) : " + (currentRoundPlayedCards.size() + 1));
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, "", " getBestCardMoves  :: Card = " + c.toString() + " " +
                    "expectedPointGain = " + expectedPointGain + " winningProbability : " + winningProbability );

            float expectedPointGainLater = calculateExpectedPointGainLater(c, currentRoundPlayedCards);
            playerContext.roundState.setExpectedPointGainLater(expectedPointGainLater);
            float winningProbabilityLater = calculateWinningProbabilityLater(c, currentRoundPlayedCards);
            playerContext.roundState.setWinningProbabilityLater(winningProbabilityLater);
            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), " getBestCardMoves  :: Card = " + c.toString() + " " +
                    "expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : " + winningProbabilityLater );

            boolean underTrump = false;
            boolean aiWasLeadSuitPlayer = currentRoundPlayedCards.size() == 0;

            boolean isTrumpCardPlayingThisRound = false;

            isTrumpCardPlayingThisRound = isTrumpActive && c.getSuit() == trumpSuit;
            // Under-trumping here means playing a trump card onto a non-trump lead. Example:
            // hearts led, spades trump and a spade candidate give true.
            underTrump = currentRoundPlayedCards.size() > 0 && isTrumpActive && c.getSuit() ==  trumpSuit &&  currentRoundPlayedCards.get(0).getCard().getSuit() !=  trumpSuit;


            playerContext.displayCardState(c);


            // The partner's chance is read from round state rather than recomputed here.
            float goodnessMetric = calculateGoodnessMetric(c, expectedPointGain, winningProbability, expectedPointGainLater, winningProbabilityLater, playerContext.roundState.winningProbabilityPartner, underTrump, isTrumpCardPlayingThisRound);

            logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), " getBestCardMoves  :: Card = " + c.toString() + "goodness metric :: " + goodnessMetric );

            // The strict comparison keeps the earliest card in hand order when metrics tie.
            if (goodnessMetric > maxGoodnessMetric) {
                maxGoodnessMetric = goodnessMetric;
                highestProfitCard = c;
            }
        }
        if(highestProfitCard.getSuit()!=null) {
            logMessage(logTag, LogLevel.DEBUG, context.seat.toString(), "getBestCardMovesFromHand :: card is :: " + highestProfitCard.toString() );
            return highestProfitCard;
        }else{
            logMessage("aiLogic", LogLevel.ERROR, context.seat.toString(), "getBestCardMovesFromHand :: not geting card to play");
            return null;
        }
    }

    /**
     * Scores a candidate by weighing points now against points later, each scaled by how far its
     * winning chance sits from one half. It then applies one situational bonus or penalty and a
     * final tie-breaker of winningProbability - 0.5.
     */
    float calculateGoodnessMetric(Card c
            , float expectedPointGain
            , float winningProbability
            , float expectedPointGainLater
            , float winningProbabilityLater
            , float winningProbabilityPartner
            , boolean underTrump
            , boolean isTrumpCardPlayingThisRound) {
        // Example: a 3-point card gives 0.75.
        float metricIncrement = (float) (c.getPoints() / 4.0);
        float pointWinningRatioFromATurn = 0;

        // Adds (3 - points) * 2 to the current gain: a 1-point card adds 4, a 3-point card adds 0,
        // and cards above 3 points lower it.
        if (underTrump) {
            //the round has already been cut, so add the card's own points
            expectedPointGain = expectedPointGain + ((3 - c.getPoints()) * 2);
        }

        // Example: gain 5 at 0.8 gives 6 * 0.3 = 1.8, and later gain 2 at 0.6 gives 3 * 0.1 = 0.3,
        // so the ratio is 1.5. A positive value favours playing the card now.
        pointWinningRatioFromATurn = (float) ((expectedPointGain + 1) * (winningProbability - 0.5))
                - (float) ((expectedPointGainLater + 1) * (winningProbabilityLater - 0.5));

        // Sign of winningProbability - 0.5, as -1, 0 or 1.
        int winProbabilityIntPart = 0;
        if (winningProbability < 0.5)
            winProbabilityIntPart = -1;
        else if (winningProbability == 0.5)
            winProbabilityIntPart = 0;
        else
            winProbabilityIntPart = 1;

        // Quartering shrinks the score toward zero when neither now nor later looks winnable.
        if (winProbabilityIntPart < 0) {
            if (winningProbabilityLater < 0.5) {
                //winningProbability and winningProbabilityLater both < 0.5
                //can not gain anything now, nor later
                pointWinningRatioFromATurn = pointWinningRatioFromATurn / 4;
            }
        }

        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString()
                , "card =  " + c.toString() + "goodness metric till now = "
                        + pointWinningRatioFromATurn
                        + "isTrump = " + underTrump
        );

        // Only the first matching case in this chain adjusts the score.
        if (isTrumpCardPlayingThisRound && context.gameState.roundState.winningPlayerCurrentRound == SingleHandSide.partner_confirmed) {
            //partner already wins this round for sure: keep the trump for later
            pointWinningRatioFromATurn -= 5;
        } else if (isTrumpCardPlayingThisRound && winningProbabilityPartner > 0.8 && winningProbabilityLater > 0.5) {
            //partner is likely to win this round and this card is likely to win later
            pointWinningRatioFromATurn -= 2;
        } else if (underTrump && winningProbability > 0.75) {
            pointWinningRatioFromATurn += 1.5;
        } else if ((winningProbabilityPartner >= 0.85 && winningProbabilityLater <= 0.5) || winningProbabilityPartner - winningProbabilityLater > 0.5) {
            pointWinningRatioFromATurn += (metricIncrement * 6);
        } else if (winProbabilityIntPart < 0) {
            pointWinningRatioFromATurn -= metricIncrement;
        } else if (winningProbability > 0.5) {
            pointWinningRatioFromATurn += metricIncrement;
        }
        // Example: a chance of 0.8 adds 0.3, which also separates cards whose other terms tie.
        pointWinningRatioFromATurn += winningProbability - 0.5;
        return pointWinningRatioFromATurn;
    }


    /**
     * If there is a trump card in the round, get the trump suit card with the highest value.
     */
    Card getHighestTrumpCard(Suit trumpSuit, List<Turn> playedCards) {
        // Stays null when trumpSuit is null or no trump-suit card has been played in the round.
        Card highestTrumpSuitCard = null;
        if (trumpSuit == null) {
            logMessage(logTag, LogLevel.ERROR, context.seat.toString(), " TrumpSuit is null  ");

        } else {
            for (Turn t : playedCards) {
                Card c = t.getCard();
                if (c.getSuit() == trumpSuit) {
                    if (highestTrumpSuitCard == null)
                        highestTrumpSuitCard = c;
                    else {
                        // The current highest is replaced by c whenever
                        // suitTracker.compare(highest, c) returns 1.
                        if (context.suitTracker.compare(highestTrumpSuitCard, c) == 1) {
                            highestTrumpSuitCard = c;
                        }
                    }
                }
            }
        }
        return highestTrumpSuitCard;
    }

    /**
     * Returns the cards that may be played. With trumpRevealed set, the trump-suit cards are
     * returned, or the whole hand if none are held. Otherwise the lead suit must be followed. A
     * player without it may play anything, except cards that removeLesserThanTrumpCard drops when
     * a trump is confirmed.
     */
    List<Card> getPossibleCardMovesFromRound(List<Card> hand, List<Turn> currentRoundPlayedCards, boolean trumpRevealed) {
        /*
        1) filter by suit

        2) If no suit this round return all
         */
        List<Card> allMoves = new ArrayList<>();
        List<Card> dummy = new ArrayList<>();
        if(trumpRevealed){
            try {
                // Checked only for logging: holding the lead suit here is reported, but the trump
                // filter below still decides. get(0) needs at least one played card; otherwise the
                // exception path returns just the first card of the hand.
                List<Card> validSetCardMovesFilteredByTrump = BridgeUtils.filterBySuit(hand, currentRoundPlayedCards.get(0).getCard().getSuit());
                if (!validSetCardMovesFilteredByTrump.isEmpty()) {
                    logMessage(logTag, LogLevel.ERROR,
                            context.seat.toString(),
                            "Something is wrong , getPossibleCardMovesFromRound , called for trump reveal but have lead suit" );
                }
                allMoves = BridgeUtils.filterBySuit(hand,
                        context.gameState.globalState.getTrumpState().getLastCard().getSuit());

            } catch (Exception e) {
                logException(e);
                allMoves.add(hand.get(0));
            }
            if (allMoves.isEmpty()) {
                //no valid moves filtered - so return all moves.
                allMoves.addAll(hand);
            }
            return allMoves;
        }

        if (currentRoundPlayedCards.size() == 0) {
            //leading the round: every card in hand is allowed
            allMoves.addAll(hand);
        } else {
            try {
                allMoves = BridgeUtils.filterBySuit(hand, currentRoundPlayedCards.get(0).getCard().getSuit());
                if (allMoves.isEmpty()) {
                    //no valid moves filtered - so all moves.
                    allMoves.addAll(hand);
                    if (context.gameState.globalState.getTrumpState().isSingleHandConfirmed()) {
                        //filter out cards that would under trump
                        logIfEnabled(logTag, loggable, LogLevel.DEBUG,
                                context.seat.toString(),
                                "In getPossibleCardMovesFromRound :: inside under trump logic");
                        // Highest trump-suit card already in the trick, or null when none was
                        // played; in that case all cards stay.
                        Card highestTrumpCardRevealed = getHighestTrumpCard(context.gameState.globalState.getTrumpState().getLastCard().getSuit(), currentRoundPlayedCards);

                        List<Card> validSetCardMovesUnderTrump;
                        if (highestTrumpCardRevealed != null) {
                            validSetCardMovesUnderTrump = removeLesserThanTrumpCard(highestTrumpCardRevealed, allMoves);
                            logIfEnabled(logTag, loggable, LogLevel.DEBUG,
                                    context.seat.toString(),
                                    "In getPossibleCardMovesFromRound :: avoid possible Under trump "
                                            + " \nvalidSetCardMoves = " + allMoves.toString()
                                            + "\nvalidSetCardMovesUnderTrump = " + validSetCardMovesUnderTrump.toString());
                            if (validSetCardMovesUnderTrump.size() != allMoves.size()) {
                                //some under trump cards were removed
                                logIfEnabled(logTag, loggable, LogLevel.DEBUG,
                                        context.seat.toString(),
                                        " Prevented under trump  ");
                            }
                        } else {
                            validSetCardMovesUnderTrump = allMoves;
                        }
                        // If the filter removed every card, the unfiltered list is kept so at
                        // least one move remains.
                        if (validSetCardMovesUnderTrump.size() != 0) {
                            allMoves = validSetCardMovesUnderTrump;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure falls back to offering only the first card of the hand.
                logException(e);
                allMoves.add(hand.get(0));
                return allMoves;
            }
        }
        return allMoves;
    }


    /**
     * Returns a copy of the moves without each card of the given card's suit for which
     * suitTracker.compare(card, max) returns 1; cards of other suits are always kept.
     */
    List<Card> removeLesserThanTrumpCard(Card maxTrumpSuitCardCurrentRound, List<Card> setCardMoves) {
        logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "inside removeLesserThanTrumpCardThisHand maxTrumpSuitCardThisTurn = " + maxTrumpSuitCardCurrentRound.toString() +
                "setCardMoves = " + setCardMoves.toString());
        List<Card> validSetCardMovesUnderTrump = new ArrayList<>();
        // Removing from a copy lets the loop iterate the original list without a
        // ConcurrentModificationException; remove drops the first equal element.
        validSetCardMovesUnderTrump.addAll(setCardMoves);
        for (Card c : setCardMoves) {
            if (c.getSuit() == maxTrumpSuitCardCurrentRound.getSuit()) {
                if ((context.suitTracker.compare(c, maxTrumpSuitCardCurrentRound) == 1)) {
                    validSetCardMovesUnderTrump.remove(c);
                    logIfEnabled(logTag, loggable, LogLevel.DEBUG, context.seat.toString(), "after removal :: validSetCardMovesUnderTrump :: " + validSetCardMovesUnderTrump.toString());
                }
            }
        }
        return validSetCardMovesUnderTrump;
    }



    /**
     * Classifies who wins the round for the current candidate, using the probabilities stored in
     * round state. Certainties are checked first, partner before me, then a cards-based lead above
     * 0.5, then both chances exactly 0. Anything else is read as an opponent winning. Example:
     * partner cards 0.6 and mine 0.4 gives partner; both at 0.5 fall through to the later checks.
     */
    void updateWinnerState() {
        RoundState roundState = playerContext.roundState;
        roundState.winningPlayerCurrentRound = SingleHandSide.none;

        //check if partner is winning for sure
        if (roundState.winningProbabilityPartner == 1) {
            roundState.setWinningPlayerCurrentRound(SingleHandSide.partner_confirmed);
        } else if (roundState.winningProbabilityMine == 1) {
            roundState.setWinningPlayerCurrentRound(SingleHandSide.me_confirmed);
        } else {

            if (roundState.winningProbabilityFromCardsPartner > 0.5 && roundState.winningProbabilityFromCardsPartner > roundState.winningProbabilityFromCardsMine) {
                roundState.setWinningPlayerCurrentRound(SingleHandSide.partner);
            } else if (roundState.winningProbabilityFromCardsMine > 0.5 && roundState.winningProbabilityFromCardsMine > roundState.winningProbabilityFromCardsPartner) {
                roundState.setWinningPlayerCurrentRound(SingleHandSide.me);
            }
            else if(roundState.winningProbabilityPartner == 0 && roundState.winningProbabilityMine ==0){
                //neither partner nor me can win this round
                roundState.setWinningPlayerCurrentRound(SingleHandSide.opponent_confirmed);
            }
            else {
                //probability seems to be tie or very low for both. but in my perspective opponent is winning
                roundState.setWinningPlayerCurrentRound(SingleHandSide.opponnet);
            }
        }
    }



}
