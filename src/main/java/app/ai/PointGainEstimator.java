/*
 * Scores a candidate card by the points it is expected to bring, mixing points already on the
 * table with per-seat heuristic guesses for cards still to come. calculateExpectedPointGain covers
 * the current trick: it branches on the winner status held in knowledge, adds trickPlanner's
 * total, and calls calculateExpectedPointGainMore, which gives each seat still to play to a
 * partner or opponent helper. calculateExpectedPointGainLater picks a leading-turn or
 * following-turn estimate (lead suit, trump or off-suit) and adds a small rank tie-break. Every
 * path reads unplayed counts and points from GlobalCardPlayedDataHelper and void knowledge from
 * SeatTracker. After construction no field is written, so calls can come in any order.
 */
package app.ai;

import app.cards.Card;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;
import game.ai.GameState;
import game.ai.GlobalCardPlayedDataHelper;
import game.ai.RoundState;
import game.ai.SeatTracker;
import game.ai.TrickUtils;
import java.util.List;
import java.util.Set;

public class PointGainEstimator {

    /**
     * The constructor overwrites this initial value with "AILevel4", so every log line carries the
     * shorter tag.
     */
    public String logTag = "AILevel4_CalculatePointGain";
    /**
     * Supplies the own seat, the partner through bidPlanner, gameState for card counts and voids,
     * and trickPlanner and turnTracker for shared calculations.
     */
    AiPlayer player;
    boolean logEnabled;
    /**
     * Only the winner status and the suit state in the two entry methods are read through this;
     * every other lookup goes through player.gameState.
     */
    GameState knowledge;

    /**
     * Debug logging is switched on for every instance; no method here turns it off.
     */
    PointGainEstimator(AiPlayer player, GameState knowledge) {
        this.player = player;
        this.logEnabled = true;
        this.knowledge = knowledge;
        this.logTag = "AILevel4";
    }

    /**
     * Estimate for leading a card, when playedCards is empty. A non-trump card scores only if at
     * most two higher cards are unplayed, and with one or two higher cards also at least one lower
     * card must already be played. Otherwise the result stays 0. A trump card gets a fixed factor
     * plus its own points.
     */
    double calculateExpectedPointGainLaterFirstTurn(Card card, List<Turn> playedCards, boolean isCardOfTrumpSuit) {
        double expectedPointGainLaterFirstTurn = 0;
        Suit cardSuit = card.getSuit();
        GlobalCardPlayedDataHelper globalCardPlay = player.gameState.getCardPlayedData();
        // Higher cards still unplayed show whether the card can hold the trick; lower cards
        // already played feed the second band below.
        int numHigherCard = globalCardPlay.countHigherUnplayed(card);
        int numLowerCard = globalCardPlay.countLowerPlayed(card);
        double suitPointsRemaining = globalCardPlay.sumUnplayedPoints(cardSuit);
        int remaingCardsInSuit = globalCardPlay.countRemainingInSuit(cardSuit);


        if (!isCardOfTrumpSuit) {
            // With no higher card left, the card wins. Each seat adds a share: the own card's
            // points, plus a guess of what partner and opponents will follow with.
            if (numHigherCard == 0) {
                for (Seat s : Seat.values()) {
                    if (s == player.player) {
                        expectedPointGainLaterFirstTurn += card.getPoints();

                    } else if (s == player.bidPlanner.getPartner()) {
                        // A partner void in the suit adds a flat 1. Otherwise the partner adds the
                        // average remaining point value scaled up: 6 points over 4 cards gives 6 /
                        // (4 * 0.75) = 2.
                        if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit))
                            expectedPointGainLaterFirstTurn += 1.0f;
                        else
                            expectedPointGainLaterFirstTurn += suitPointsRemaining / (remaingCardsInSuit * 0.75);
                    } else {
                        // An opponent void in the suit costs 1, since it can discard or cut.
                        // Otherwise it adds a quarter of the average: 6 points over 4 cards gives
                        // 6 / 4 * 0.25 = 0.375. This is plain left-to-right arithmetic, unlike the
                        // bracketed partner term.
                        if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit))
                            expectedPointGainLaterFirstTurn -= 1.0f;
                        else
                            expectedPointGainLaterFirstTurn += suitPointsRemaining / remaingCardsInSuit * 0.25;
                    }

                }
            } else if (numHigherCard < 3) {
                // Same seat scoring as above, used only when one or two higher cards remain and at
                // least one lower card has been played.
                if (numLowerCard > 0) {
                    for (Seat s : Seat.values()) {
                        if (s == player.player) {

                            expectedPointGainLaterFirstTurn += card.getPoints();

                        } else if (s == player.bidPlanner.getPartner()) {

                            if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit))
                                expectedPointGainLaterFirstTurn += 1.0f;
                            else
                                expectedPointGainLaterFirstTurn += suitPointsRemaining / (remaingCardsInSuit * 0.75);

                        } else {

                            // The extra trump test is always true here, because this whole branch
                            // runs only for non-trump cards.
                            if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit) && !isCardOfTrumpSuit)
                                expectedPointGainLaterFirstTurn -= 1.0f;
                            else
                                expectedPointGainLaterFirstTurn += suitPointsRemaining / remaingCardsInSuit * 0.25;

                        }

                    }
                }
            }
        } else {
            // Trump card: the factor depends on how far the suit is spent. It starts at 1.0 when
            // none of the cases below match.
            int numPlayedInSuit = globalCardPlay.countPlayedInSuit(cardSuit);
            // default factor when none of the conditions below apply
            expectedPointGainLaterFirstTurn = 1.0;
            // The first matching case wins. With 5 cards left, 1 played and 2 higher unplayed, the
            // factor is 2. With 5 left, 2 played and no higher card, it is 1.5. With 3 played, it
            // is 0. With no cards left in the suit, it is 3.
            if (remaingCardsInSuit == 0)
                expectedPointGainLaterFirstTurn = 3;
            else if (remaingCardsInSuit > 0 && numPlayedInSuit <= 1 && globalCardPlay.countHigherUnplayed(card) > 0)
                expectedPointGainLaterFirstTurn = 2;

            else if (remaingCardsInSuit >= 4 && numPlayedInSuit <= 2)
                expectedPointGainLaterFirstTurn = 1.5;
            else if (numPlayedInSuit > 2)
                expectedPointGainLaterFirstTurn = 0.0;
            // The card's own points are added on top of whichever factor was chosen.
            expectedPointGainLaterFirstTurn += card.getPoints();
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGainLaterFirstTurn :: trump card after adjustment expectedPointGainLaterFirstTurn =  " + expectedPointGainLaterFirstTurn);
        }

        return expectedPointGainLaterFirstTurn;
    }

    double calculateExpectedPointGainLaterIntermediateTurn(Card card, List<Turn> playedCards, boolean isCardOfTrumpSuit, Suit trumpSuit) {
        double expectedPointGainLaterIntermediate = 0;
        // A following turn needs a card on the table, because the lead suit comes from the first
        // entry. An empty list is logged and scores 0.
        if (playedCards.size() <= 0) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.ERROR, player.player.toString(), "calExpPointGainLaterIntermediateTurn :: Not an intermediate turn ");

            return 0;
        }
        Suit cardSuit = card.getSuit();
        GlobalCardPlayedDataHelper globalCardPlay = player.gameState.getCardPlayedData();
        // The first played turn fixes the lead suit that decides which estimator is used.
        Suit leadSuit = playedCards.get(0).getCard().getSuit();
        int totalRemainingCardMe = globalCardPlay.countRemainingInSuit(card.getSuit());
        double totalPointCurrentRoundRemaining = globalCardPlay.sumUnplayedPoints(card.getSuit());
        int numbHigherCard = globalCardPlay.countHigherUnplayed(card);

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurn++ :: card = " + card.toString());

        // Following the lead suit is tested before the trump flag, so a card of the lead suit
        // always takes the lead-suit path even when the flag is set. The remaining off-suit case
        // covers everything else.
        if (cardSuit == leadSuit) {
            expectedPointGainLaterIntermediate = calculateExpectedPointGainLeadSuit(card, playedCards, isCardOfTrumpSuit, trumpSuit, totalRemainingCardMe, totalPointCurrentRoundRemaining);
        } else if (isCardOfTrumpSuit) {
            expectedPointGainLaterIntermediate = calculateExpectedPointGainTrump(card,playedCards,isCardOfTrumpSuit, trumpSuit,numbHigherCard);
        }  else if (!isCardOfTrumpSuit) {
            expectedPointGainLaterIntermediate = calculateExpectedPointGainOffSuit(card, playedCards, isCardOfTrumpSuit, trumpSuit, numbHigherCard, totalRemainingCardMe, totalPointCurrentRoundRemaining);
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurn :: card = " + card.toString() + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
        return expectedPointGainLaterIntermediate;
    }

    /**
     * Estimate for a non-lead, non-trump card. If any higher card of its suit is unplayed, only
     * half its points count. If none is unplayed, the seat shares are summed and the total is
     * halved when an opponent may be able to trump.
     */
    double calculateExpectedPointGainOffSuit(Card card, List<Turn> playedCards, boolean isCardOfTrumpSuit, Suit trumpSuit, int numbHigherCard, int totalRemainingCardMe, double totalPointCurrentRoundRemaining) {
        double expectedPointGainLaterIntermediate = 0;

        boolean atleastOneOpponentNotPlayed = false;
        Suit cardSuit = card.getSuit();
        if (numbHigherCard > 0) {

            expectedPointGainLaterIntermediate = card.getPoints() / 2; // this might not win or might win
        } else {
            // Example with card points 3, 8 points unplayed over 4 cards: self 3, a non-void
            // partner 1.5 * 8 / 4 = 3, a non-void opponent 8 / (2 * 4) = 1. A void opponent not
            // known to be void in trump adds 0 but sets the flag, giving (3 + 3 + 1) / 2 = 3.5.
            for (Seat s : Seat.values()) {
                if (s == player.player) {
                    expectedPointGainLaterIntermediate += card.getPoints();
                } else if (s == player.bidPlanner.getPartner()) {
                    if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit)) {
                        expectedPointGainLaterIntermediate += 1.0f;
                    } else {
                        // A zero card count yields 0 instead of dividing, so an exhausted suit
                        // adds nothing for the partner.
                        expectedPointGainLaterIntermediate += totalRemainingCardMe == 0 ? 0.0 : 1.5 * totalPointCurrentRoundRemaining / totalRemainingCardMe;
                    }
                } else {
                    if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit)) {
                        // A void opponent that may hold trump, or any when no suit is passed,
                        // adds 0 and sets the flag; one known void in trump adds 0.1.
                        if (trumpSuit == null || !player.gameState.getSeatTracker().isOffSuit(s, trumpSuit)) {
                            atleastOneOpponentNotPlayed = true;
                            expectedPointGainLaterIntermediate += 0.0;
                        } else
                            expectedPointGainLaterIntermediate += 0.1;
                    } else {
                        // Opponents get half the average remaining value, again 0 when no cards of
                        // the suit remain.
                        expectedPointGainLaterIntermediate += totalRemainingCardMe == 0 ? 0.0 : totalPointCurrentRoundRemaining / (2 * totalRemainingCardMe);
                    }
                }

            }

            // The flag halves the whole sum once, however many opponents set it.
            if (atleastOneOpponentNotPlayed) {
                // two oppenet , for one the trick is -ve and the other +ve
                expectedPointGainLaterIntermediate = expectedPointGainLaterIntermediate / 2;
            }
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurn :: card = " + card.toString() + " this is not a trump , neither lead suit" + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
        return expectedPointGainLaterIntermediate;
    }

    /**
     * Estimate for following the lead suit. It uses point and card totals adjusted for the plays
     * still to come in this trick, rather than the raw suit totals.
     */
    double calculateExpectedPointGainLeadSuit(Card card, List<Turn> playedCards, boolean isCardOfTrumpSuit, Suit trumpSuit, int totalRemainingCardMe, double totalPointCurrentRoundRemaining) {
        double expectedPointGainLaterIntermediate = 0;
        boolean atleastOneOpponentNotPlayed = false;
        Suit cardSuit = card.getSuit();
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurnNormalCard ++ card = " + card.toString());

        // These totals shrink by the shares expected to be played later in this trick; see
        // getRemainingPointsLaterOthers and getRemainingCardCountOthers.
        double remainingPointsOthers = getRemainingPointsLaterOthers(totalPointCurrentRoundRemaining, playedCards, totalRemainingCardMe);
        double totalRemainingCardsOthers = getRemainingCardCountOthers(totalRemainingCardMe, playedCards);
        int numGreaterCardRemainingLater = getNumGreaterCardRemainingLater(card, playedCards);


        // Any greater card still expected after the adjustment in getNumGreaterCardRemainingLater
        // cuts the value to half the card's points, and seat shares are skipped.
        if (numGreaterCardRemainingLater > 0) {
            // someone will play higher card
            expectedPointGainLaterIntermediate = card.getPoints() / 2;


        } else {

            for (Seat s : Seat.values()) {
                if (s == player.player) {
                    // this is playing himself
                    expectedPointGainLaterIntermediate += card.getPoints(); // this is guarenteed win , all higher cards are already played
                } else if (s == player.bidPlanner.getPartner()) {
                    // partner

                    if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit)) {
                        expectedPointGainLaterIntermediate += 1.0f; // Partner is void in lead suit , save points
                    } else {
                        // A non-void partner adds 1.5 times the adjusted average per remaining
                        // card.
                        expectedPointGainLaterIntermediate += 1.5 * remainingPointsOthers / totalRemainingCardsOthers;
                    }
                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurnNormalCard :: card = " + card.toString() + " after considering partner " + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
                } else {
                    if (player.gameState.getSeatTracker().isOffSuit(s, cardSuit)) {
                        // When the card is not trump, a void opponent known to be void in trump
                        // adds 0.1. Any other void opponent sets the halving flag. When the card
                        // is trump, a void opponent always adds 0.1 and never sets the flag.
                        if (!isCardOfTrumpSuit) {
                            // A void opponent known void in trump adds 0.1; otherwise it may
                            // trump, which sets the halving flag.
                            if (trumpSuit != null && player.gameState.getSeatTracker().isOffSuit(s, trumpSuit)) {
                                expectedPointGainLaterIntermediate += 0.1;
                            } else {
                                expectedPointGainLaterIntermediate += 0.0;
                                atleastOneOpponentNotPlayed = true;
                            }

                        } else {
                            expectedPointGainLaterIntermediate += 0.1;
                        }

                    } else {
                        // A non-void opponent adds half the adjusted average.
                        expectedPointGainLaterIntermediate += remainingPointsOthers / (2.0f * totalRemainingCardsOthers);
                    }
                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurnNormalCard :: card = " + card.toString() + " after considering opponent " + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
                }

            }

            // As in the off-suit estimate, one possible cut by an opponent halves the whole total
            // once.
            if (atleastOneOpponentNotPlayed) {
                // two oppenet , for one the trick is -ve and the other +ve
                expectedPointGainLaterIntermediate = expectedPointGainLaterIntermediate / 2;
            }

        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurn :: card = " + card.toString() + " this is not a trump , playing card of lead suit " + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
        return expectedPointGainLaterIntermediate;
    }

    /**
     * Estimate for a trump card played off the lead suit. It compares higher unplayed trumps
     * against lower trumps already played.
     */
    double calculateExpectedPointGainTrump(Card card, List<Turn> playedCards, boolean isCardOfTrumpSuit, Suit trumpSuit, int numbHigherCard) {
        double expectedPointGainLaterIntermediate = 0;
        Suit cardSuit = card.getSuit();
        GlobalCardPlayedDataHelper globalCardPlay = player.gameState.getCardPlayedData();
        int numLowerCard = globalCardPlay.countLowerPlayed(card);

        // No higher card gives points * 1.1. With 3 higher and 2 lower, 3 <= 2 * 2, so the plain
        // points count. With 5 higher and 2 lower, the value is 0. With no lower card played and
        // any higher card left, the value is also 0.
        if (numbHigherCard == 0) {
            // this will certainly win
            expectedPointGainLaterIntermediate += (card.getPoints() * 1.1); // Giving advantage 10%

        } else if (numbHigherCard <= numLowerCard * 2) {
            // this may or may not win
            expectedPointGainLaterIntermediate += card.getPoints();
        } else if (numbHigherCard > numLowerCard * 2) {
            // more possibility of losing
            expectedPointGainLaterIntermediate += 0.0;

        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calExpPointGainLaterIntermediateTurn :: card = " + card.toString() + " this is a trump " + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);

        return expectedPointGainLaterIntermediate;
    }

    /**
     * Expected points for the current trick. A partner-winning status returns the card's points
     * plus trickPlanner's estimate. An opponent-winning status returns 0. Any other status sums
     * the table, subject to a reset, and adds the later-seat and trickPlanner estimates.
     */
    double calculateExpectedPointGain(Card card, List<Turn> playedCards) {
        double expectedPointGainOtherCards = 0;
        double expectedPointGainMore = 0;
        double point = 0;
        PlayerState currentWinningCard;
        currentWinningCard = knowledge.getRoundCounter().getWinnerStatus();
        List<Card> higherCards = player.gameState.getCardPlayedData().getHigherUnplayedCards(card);
        RoundState roundState = player.gameState.getRoundState();

        // A missing winner with cards already played is only logged. The method then continues
        // through the final else branch.
        if (currentWinningCard == PlayerState.none && playedCards.size() > 0) {
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, player.player.toString(), "calculateExpectedPointGain :: none of the player is winning  ");

        }


        // Computed before the status check, but the opponent-winning return below discards it.
        expectedPointGainOtherCards = player.trickPlanner.calculateTotalPointGain(card, playedCards, roundState);


        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: Card is ::  " + card.toString() + " expectedPointGainOtherCards : " + expectedPointGainOtherCards);


        if (currentWinningCard == PlayerState.partner_confirmed || currentWinningCard == PlayerState.partner) {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: partner is winning certainly, point gain is its own point  ");
            return card.getPoints() + expectedPointGainOtherCards;

        } else if (currentWinningCard == PlayerState.opponnet || currentWinningCard == PlayerState.opponent_confirmed) {
            // The trickPlanner estimate is not added here; the opponent case always returns
            // exactly 0.
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: opponent is winning mostly, point gain is zero");
            return 0.0f;

        } else {



            // Points on the table plus the own card: with played cards worth 2 and 1 and a card
            // worth 3, this gives 6.
            for (Turn pCard : playedCards) {
                point += pCard.getCard().getPoints();
            }
            point += card.getPoints();


            // If any higher card of the suit is unplayed, the table points are not counted unless
            // the status is me_confirmed. The later estimates are still added after this.
            if (higherCards.size() > 0 && currentWinningCard != PlayerState.me_confirmed) {
                point = 0;
            }




            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: Card is ::  " + card.toString() + " point in turn so far in current round : " + point);

            // The gain from seats still to play is added after the possible reset, so it survives
            // it.
            expectedPointGainMore = calculateExpectedPointGainMore(card, playedCards);

            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: Card is ::  " + card.toString() + " totalPointTurnExpectedMore : " + expectedPointGainMore);

            point += expectedPointGainMore;
            point += expectedPointGainOtherCards;

            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGain :: Total Point in this round projected :: " + point);
        }



        return point;
    }

    /**
     * Longer-term value of a card. The trump flag and the suits come from the suit state in
     * knowledge. The first-turn estimate is used when nothing is played, the following-turn
     * estimate otherwise.
     */
    double calculateExpectedPointGainLater(Card card, List<Turn> playedCards) {
        double expectedPointGainLater = 0;
        Suit leadSuit = null;
        Suit trumpSuit = null;
        boolean isCardOfTrumpSuit = false;
        boolean leadSuitSet = false;
        boolean trumpSuitSet = false;

        // Only when getRoundOver is true is the lead card's suit taken; otherwise leadSuit stays
        // null.
        leadSuitSet = knowledge.getTrickUtils().getSuitState().getRoundOver();
        if (leadSuitSet)
            leadSuit = knowledge.getTrickUtils().getSuitState().getLeadCard().getSuit();

        // Likewise, the last card's suit is taken only when getHasLead is true.
        trumpSuitSet = knowledge.getTrickUtils().getSuitState().getHasLead();
        if (trumpSuitSet)
            trumpSuit = knowledge.getTrickUtils().getSuitState().getLastCard().getSuit();


        // The flag is set when the card matches either suit that was read; a null suit never
        // matches a real card suit.
        if (leadSuitSet && leadSuit == card.getSuit() || trumpSuitSet && trumpSuit == card.getSuit())
            isCardOfTrumpSuit = true;




        if (playedCards.size() == 0)
            expectedPointGainLater = calculateExpectedPointGainLaterFirstTurn(card, playedCards, isCardOfTrumpSuit);
        else {
            // The suit from the lead card, not the one from the last card, is what goes in as the
            // trumpSuit argument.
            expectedPointGainLater = calculateExpectedPointGainLaterIntermediateTurn(card, playedCards, isCardOfTrumpSuit, leadSuit);

        }
        // Add tiny point value to differentiate between same card with lower or higher poinr
        expectedPointGainLater += (card.getRank().getOrder() / 80.0f);
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGainLater :: at the end , card = " + card.toString() + " expectedPointGainLater =  " + expectedPointGainLater);
        return expectedPointGainLater;
    }

    /**
     * Sums expected points from seats that have not yet played in this trick. When leading, the
     * card's own suit acts as the lead suit.
     */
    double calculateExpectedPointGainMore(Card card, List<Turn> playedCards) {



        Suit leadSuit = playedCards.size() == 0 ? card.getSuit() : playedCards.get(0).getCard().getSuit();
        double totalPointTurnExpectedMore = 0;
        // Only the set membership matters; the per-seat results are added, so iteration order does
        // not change the total.
        Set<Seat> onSeatNotPlayedCard = AiCards.getPlayersNotPlayed(playedCards);
        for (Seat s : onSeatNotPlayedCard) {
            if (s == player.player) {
                // Nothing to add:
            } else if (s == player.bidPlanner.getPartner()) {
                totalPointTurnExpectedMore += calculateExpectedPointGainMoreFromOthers(card, leadSuit);

            } else {
                totalPointTurnExpectedMore += calculateExpectedPointGainFromOpponent(card, leadSuit, s);
            }
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGainMore :: totalPointTurnExpectedMore = " + totalPointTurnExpectedMore);


        return totalPointTurnExpectedMore;
    }

    /**
     * One opponent's expected contribution: 0 if any higher card is unplayed or the opponent is
     * void in the lead suit. Otherwise it is half the average unplayed point value of the lead
     * suit.
     */
    double calculateExpectedPointGainFromOpponent(Card card, Suit leadSuit, Seat s) {

        double totalPointExpectedMoreFromOpponent = 0;

        boolean opponentOffLeadSuit = false, opponentOffTrump = false;
        double suitPointsRemaining;
        int remainingCardsInSuit;

        int numHigherCardsRemaining;



        TrickUtils trickU = player.gameState.getTrickUtils();
        SeatTracker st = player.gameState.getSeatTracker();
        GlobalCardPlayedDataHelper po = player.gameState.getCardPlayedData();
        List<Card> cardList = po.getHigherUnplayedCards(card);
        numHigherCardsRemaining = cardList.size();
        opponentOffLeadSuit = st.isOffSuit(s, leadSuit);
        // The suit taken as trump mirrors calculateExpectedPointGainLater: the lead card's suit if
        // getRoundOver, else the last card's suit if getHasLead, else null.
        Suit colorTemp = null;
        if (trickU.getSuitState().getRoundOver())
            colorTemp = trickU.getSuitState().getLeadCard().getSuit();
        else if (trickU.getSuitState().getHasLead())
            colorTemp = trickU.getSuitState().getLastCard().getSuit();

        // Both ternary arms resolve to the same isOffSuit result.
        opponentOffTrump = st.isOffSuit(s, colorTemp) ? st.isOffSuit(s, colorTemp) : false;


        if (numHigherCardsRemaining > 0) {
            // someone will play higher card
            return 0.0;
        } else {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "expPointGainFromOpponent :: till now expected point more = " + totalPointExpectedMoreFromOpponent + " Playing card :: " + card.toString());

            // Both void branches leave the total at 0 and differ only in the log line.
            if (opponentOffLeadSuit && opponentOffTrump) {
                // No Gain
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "expPointGainFromOpponent :: opponent off in lead suit and color");
            } else if (opponentOffLeadSuit) {
                // there is a chance that the opponent may go for trump card which has now become stronger
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "expPointGainFromOpponent :: opponent off in leadsuit");
            } else {
                suitPointsRemaining = po.sumUnplayedPoints(leadSuit);
                remainingCardsInSuit = po.countRemainingInSuit(leadSuit);
                // Logged; the division below is skipped for this value.
                if (remainingCardsInSuit == 0) {
                    AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.ERROR, player.player.toString(), "expPointGainFromOpponent :: Error :: totalRemainingCards = 0");
                }

                // For example, 8 points over 4 cards gives 8 / (2 * 4) = 1.
                totalPointExpectedMoreFromOpponent = remainingCardsInSuit == 0 ? 0.0 : suitPointsRemaining / (2 * remainingCardsInSuit);

                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "expPointGainFromOpponent :: remainingPoints = " + suitPointsRemaining + "totalRemainingCards = " + remainingCardsInSuit);

            }


        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "expPointGainFromOpponent :: After opponent expected point more =  " + totalPointExpectedMoreFromOpponent);

        return totalPointExpectedMoreFromOpponent;
    }

    /**
     * The partner's expected contribution in the current trick. It is 0 if any higher card is
     * unplayed. A partner void in the lead suit gets a flat 1 or 2. Otherwise it is the average
     * unplayed value per card.
     */
    double calculateExpectedPointGainMoreFromOthers(Card card, Suit leadSuit) {
        double totalPointExpectedMoreFromPartnet = 0;
        double suitPointsRemaining;
        int remainingCardsInSuit;
        int numHigherCards;

        SeatTracker st = player.gameState.getSeatTracker();
        GlobalCardPlayedDataHelper po = player.gameState.getCardPlayedData();

        suitPointsRemaining = po.sumUnplayedPoints(leadSuit);
        remainingCardsInSuit = po.countRemainingInSuit(leadSuit);
        List<Card> cardList = po.getHigherUnplayedCards(card);
        numHigherCards = cardList.size();

        if (numHigherCards > 0) {
            // someone will play higher card
            return 0.0;

        } else if (st.isOffSuit(player.bidPlanner.getPartner(), leadSuit)) {
            // A void partner scores 1 when fewer than 4 cards of the suit remain and 2 from 4
            // upward. It scores 0 when the suit is exhausted.
            if (remainingCardsInSuit != 0) {
                if (remainingCardsInSuit < 4)
                    totalPointExpectedMoreFromPartnet = 1;
                else
                    totalPointExpectedMoreFromPartnet = 2;

            } else {
                totalPointExpectedMoreFromPartnet = 0;
            }
        } else {
            // not sure about partner card
            totalPointExpectedMoreFromPartnet = 0.0;
            // For example, 9 points over 3 cards adds 3. An exhausted suit leaves 0.
            if (remainingCardsInSuit != 0)
                totalPointExpectedMoreFromPartnet += (suitPointsRemaining / remainingCardsInSuit);
        }

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "calculateExpectedPointGainMoreFromOthers :: After partner expected point more = " + totalPointExpectedMoreFromPartnet);
        return totalPointExpectedMoreFromPartnet;
    }

    /**
     * Cards of the suit left for other seats after this trick. From the total it removes one share
     * per seat still to play, where the share is the ratio turnTracker gives for the total and 3.
     * The more cards already on the table, the fewer shares are removed.
     */
    double getRemainingCardCountOthers(int totalRemainingCards, List<Turn> playedCards) {

        double remainingCardsOtherLater = 0;
        remainingCardsOtherLater = totalRemainingCards - (3 - playedCards.size()) * player.turnTracker.ratioNumerator(totalRemainingCards, 3) / player.turnTracker.ratioDenominator(totalRemainingCards, 3);
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "getNumCardRemainingLaterOthers ::  remainingCardsOtherLater = " + remainingCardsOtherLater);
        return remainingCardsOtherLater;
    }

    /**
     * Counts higher unplayed cards of the card's suit, then usually subtracts one. The count is
     * left unchanged only when it is already 0, or when the strongest played lead-suit card
     * outranks the highest unplayed card of this suit.
     */
    int getNumGreaterCardRemainingLater(Card card, List<Turn> playedCards) {
        Card strongestOnLeadSuit;
        Card strongestOnSepcificSuitCard;
        int numGreaterCardRemainingLater = 0;
        Suit cardSuit = card.getSuit();
        GlobalCardPlayedDataHelper globalCardPlay = player.gameState.getCardPlayedData();
        strongestOnLeadSuit = AiCards.getStrongestCardOfLeadSuit(playedCards);
        strongestOnSepcificSuitCard = globalCardPlay.getHighestUnplayedCard(cardSuit);
        numGreaterCardRemainingLater = globalCardPlay.countHigherUnplayed(card);
        // The && binds before the ||. With 2 higher cards, highest unplayed order 7 and strongest
        // played order 5, the result is 1. With strongest played order 9, it stays 2. A null
        // highest card with any higher count also subtracts one.
        if (strongestOnSepcificSuitCard != null && strongestOnLeadSuit.getRank().getOrder() > strongestOnSepcificSuitCard.getRank().getOrder() || numGreaterCardRemainingLater < 1)

            numGreaterCardRemainingLater -= 0;
        else
            numGreaterCardRemainingLater -= 1;

        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "getNumGreaterCardRemainingLater :: card = " + card.toString() + " numGreaterCardRemainingLater = " + numGreaterCardRemainingLater);
        return numGreaterCardRemainingLater;
    }

    /**
     * Points of the suit left for others after the seats still to play each take an average card's
     * worth. The average is the total points divided by the card count passed in.
     */
    double getRemainingPointsLaterOthers(double totalPointCurrentRoundRemaining, List<Turn> playedCards, int totalRemainingCardMe) {
        double remainingPointsOthers = 0, totalPointsOthers = 0;
        int totalRemainingCardsOthers = 0;
        totalPointsOthers = totalPointCurrentRoundRemaining;
        totalRemainingCardsOthers = totalRemainingCardMe;
        // With 10 points over 5 cards and one card played, this is 10 - (3 - 1) * (10 / 5) = 6.
        remainingPointsOthers = totalPointsOthers - (3 - playedCards.size()) * (totalPointsOthers / totalRemainingCardsOthers);
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, player.player.toString(), "getNumCardRemainingLaterOthers ::  remainingPointsGainLaterOther = " + remainingPointsOthers + " remainingPointsOthers = " + totalPointsOthers + " totalRemainingCardsOthers " + totalRemainingCardsOthers);

        return remainingPointsOthers;
    }


}
