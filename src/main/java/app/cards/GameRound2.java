/*
 * Tracks one deal after bidding: the seated hands, the bid, the tricks played so far as Round
 * objects, whose turn it is, running points and whether trump has been revealed. A caller opens a
 * trick with startRound, feeds each card through playCard, closes the trick with endRound and then
 * calls applyRoundResult, which adds lastRoundResult into points; startRound reads the same
 * lastRoundResult to choose the next leader. Moves are checked by validateTurn, which routes to
 * the single-hand rules or the normal rules. requestBotMove runs a bot's proposals through these
 * checks and falls back to a computed move. isRoundOver, getSingleHandResult and
 * isBidOutcomeDecided let the caller stop the deal early.
 */
package app.cards;

import app.event.TrumpRevealEvent;
import app.play.GameListener;
import galdano.AiLogger;
import galdano.AnalyticsEvent;
import galdano.AnalyticsProvider;
import galdano.BotStatus;
import galdano.BridgeUtils;
import galdano.LogLevel;
import galdano.Logger2;
import galdano.LoggerProvider;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class GameRound2 {

    String tag = GameRound2.class.getSimpleName();
    BidResult bid;
    /**
     * Keyed by Seat. Values are cast to SeatedPlayer throughout and to StrategyPlayer in
     * requestBotMove, so a bot's seat needs an entry that satisfies both casts.
     */
    Dictionary hands = new Hashtable();
    Seat leader;
    Seat turnPlayer;
    /**
     * Null until the first startRound; most methods read it directly, so startRound must run
     * before any play, validation or round check.
     */
    Round currentRound;
    /**
     * Set by endRound; startRound reads it to give the lead to the last trick's winner, and
     * applyRoundResult adds it to points.
     */
    RoundResult lastRoundResult;
    RoundPoints points;
    /**
     * Every trick started, in order, with the current trick last, so its size counts the trick in
     * progress.
     */
    List rounds;
    GameType gameType;
    Seat dealer;
    Round previousRound;
    boolean gameOver;
    /**
     * Changed only through setTrumpRevealed; a reveal accepted in requestBotMove fires an event
     * but leaves this flag alone.
     */
    boolean trumpRevealed;
    private final Logger2 logger;
    private GameOptions options;

    public GameRound2(Dictionary hands, BidResult bid, Seat leader, GameType gameType, Seat dealer, GameOptions options, RoundPoints points) {
        this.hands = hands;
        this.rounds = new ArrayList();
        this.bid = bid;
        this.currentRound = null;
        this.leader = leader;
        this.turnPlayer = leader;
        this.lastRoundResult = null;
        this.points = points;
        this.gameType = gameType;
        this.dealer = dealer;
        this.gameOver = false;
        this.logger = LoggerProvider.getLogger();
        this.options = options;
    }

    /**
     * Feeds isBidWinnerDecided: true means the bid's points are treated as fixed, and false leaves
     * a 4-point margin either way. Hidden trump gives false, and a no-trump bid or a doubled bid
     * gives true before any card is checked.
     */
    private boolean isTrumpKingOrQueenPlayed() {
        if (!this.trumpRevealed) return false;
        Trump trump = this.bid.getTrump();
        if (trump.getNature() == TrumpNature.NoTrump) {
            logger.debug(tag, "It is a No Trump game.");
            return true;
        }

        if (this.bid.isDoubled()) {
            logger.debug(tag, "Pair is already revealed.");
            return true;
        }

        Card king = new Card(trump.getSuit(), Rank.King);
        Card queen = new Card(trump.getSuit(), Rank.Queen);

        // Includes the trick in progress, since getAllPlayedCards walks every round.
        List allCards = this.getAllPlayedCards();

        for (Card aCard : (List<Card>) allCards) {
            if (aCard.equals(king) || aCard.equals(queen)) {
                logger.debug(tag, "Actual King or Queen is played: " + aCard);
                return true;
            }
        }

        return false;
    }

    /**
     * Because rounds already holds the current trick, this is true throughout the eighth trick;
     * calculateRoundResult and isRoundOver pass it into getRoundResult.
     */
    private boolean isHandComplete() {
        if (this.rounds.size() == 8) {
            return true;
        }
        return false;
    }

    // Best score the given player's team can still reach: the target minus what the opposing team already has.
    private int getScoreDifference(Seat playerId) {
        // Example: with a target of 28 and the opposing team on 10, the result is 18. North and
        // South subtract team one's score, East and West subtract team two's.
        int finalScore = 0;
        int score = 0;
        if (playerId == Seat.North || playerId == Seat.South) {
            finalScore = this.getWinningTarget();
            score = this.getScoreTeamOne();
        } else {
            finalScore = this.getWinningTarget();
            score = this.getScoreTeamTwo();
        }
        int diff = finalScore - score;
        return (diff);
    }

    private Seat getBidWinner() {
        return this.bid.getBidWinner();
    }

    /**
     * 28 equals the deck's card points: 3+2+1+1 = 7 per suit in Rank, times four suits.
     */
    private int getWinningTarget() {
        if (this.options.useTarget29) {
            return 29;
        }
        return 28;
    }

    private Suit getTrumpSuit() {
        return this.bid.getTrump().getSuit();
    }

    /**
     * Returns the turns of the trick before the current one, which sits second from the end of
     * rounds; with three rounds it reads index 1. With fewer than two rounds it returns a new
     * empty list.
     */
    public List getPreviousRoundCards() {
        List allTurnsInRound = new ArrayList();
        int roundSize = this.rounds.size();
        if (roundSize > 1) {
            allTurnsInRound = ((Round) this.rounds.get(roundSize - 2)).getTurns();
        }
        return allTurnsInRound;
    }

    /**
     * Asks the bot for a move and checks each proposal. A null, a rejected trump reveal or an
     * invalid card each raise retryCount and pass a reason into the next chooseMove call.
     * retryCount starts at 1 and the loop runs while it is below 3, so two failures end the loop
     * and switch to the fallback below.
     */
    public Turn requestBotMove(Seat currentPlayer, GameListener listener) {
        StrategyPlayer SeatedPlayer = (StrategyPlayer) this.hands.get(currentPlayer);
        Turn turn = null;
        BotTurn playerTurn = null;
        String reason = null;
        boolean isTrumpRevealedInThisTurn = false;
        int retryCount = 1;

        do {
            logger.debug(tag, "Getting a move from a bot: " + currentPlayer + "; Retry: " + retryCount + "; Reason: " + ((reason == null) ? "" : reason));

            // getRevealedTrump is null while trump is hidden, so the bot sees the trump suit only
            // after it has been revealed.
            BotTurn candidate = SeatedPlayer.chooseMove(this.getGameType(),
                    this.getPreviousRoundCards(),
                    this.currentRound.getTurns(),
                    this.getBidWinner(),
                    this.getRevealedTrump(),
                    this.getDealer(),
                    retryCount,
                    reason
            );

            if (candidate == null) {
                retryCount++;
                AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.AI_INVALID_MOVE, BotStatus.Bot_Player_Turn_Null + " : " + SeatedPlayer.getStrategy().toString());
                logger.debug(tag, "Got null from player.");
                reason = "BotPlayerTurn was null.";
            } else if (candidate.getCommand() == TurnCommand.REVEAL_TRUMP) {
                logger.debug(tag, "Bot has asked to reveal trump.");
                TrumpRevealValidity validity = this.validateTrumpReveal(currentPlayer);

                // An accepted reveal does not raise retryCount. The listener is told, the local
                // flag is set, and the loop asks again for a card, which is then checked with the
                // must-play-trump rule.
                if (validity.isValid()) {
                    TrumpRevealEvent event = new TrumpRevealEvent(currentPlayer);

                    if (listener != null) {
                        listener.onEvent(event);
                    }

                    isTrumpRevealedInThisTurn = true;
                } else {
                    retryCount++;
                    reason = validity.getReason();
                    AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.AI_INVALID_MOVE, BotStatus.Bot_Player_Invalid_Trump_Revealed + " : " + SeatedPlayer.getStrategy().toString());
                    logger.debug(tag, "Received an invalid demand to reveal trump. Reason: " + validity.getReason());
                }
            } else if (candidate.getCommand() == TurnCommand.MOVE) {
                playerTurn = candidate;
                logger.debug(tag, "Bot has given a move: " + playerTurn.getCard());

                // The Turn carries the field trumpRevealed, not the local flag set by a reveal
                // made during this request.
                turn = new Turn(currentPlayer, candidate.getCard(), this.trumpRevealed);

                IsValidMove res = this.validateAndLogTurn(turn, isTrumpRevealedInThisTurn);

                if (res.isValid()) {
                    logger.debug(tag, "Valid move");
                    // Leaving here keeps retryCount below 3, so the fallback is skipped and this
                    // validated turn is returned.
                    break;
                } else {
                    AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.AI_INVALID_MOVE, BotStatus.Bot_Player_Invalid_Move + " : " + SeatedPlayer.getStrategy().toString());
                    logger.debug(tag, "Received an invalid turn: " + turn + ". Reason: " + res.getInvalidReason());
                    retryCount++;
                    reason = res.getInvalidReason().name();
                }
            }

        } while (retryCount < 3);

        logger.debug(tag, "Retry count: " + retryCount + "; Turn: " + turn);

        // After too many failed attempts, fall back to a computed move.
        if (retryCount == 3) {
            // The computed move gets the reveal flag from this request and is returned without
            // going through validateAndLogTurn.
            playerTurn = BridgeUtils.chooseMove(
                    this.getGameType(),
                    SeatedPlayer.getHand(),
                    this.currentRound.getTurns(),
                    this.getBidWinner(),
                    this.getRevealedTrump(),
                    1,
                    "",
                    isTrumpRevealedInThisTurn,
                    this.getDealer(),
                    currentPlayer
            );

            turn = new Turn(currentPlayer, playerTurn.getCard(), trumpRevealed);
        }

        return turn;
    }

    /**
     * Tests each card of the seat's hand with validateTurn, passing isRevealed both as the Turn's
     * flag and as the trump-set-this-turn flag; rejected cards log no analytics event.
     */
    public List getPlayableCards(Seat playerId, boolean isRevealed) {
        List playable = new ArrayList();
        List cards = ((SeatedPlayer) this.hands.get(playerId)).getHand();

        for (Card card : (List<Card>) cards) {
            Turn played = new Turn(playerId, card, isRevealed);
            IsValidMove move = this.validateTurn(played, isRevealed);
            if (move.isValid) {
                playable.add(card);
            }
        }

        return playable;
    }

    /**
     * Null before any trick exists or when the bid has no trump. Otherwise it returns the current
     * trick's winner under the bid trump, even while trump is still hidden.
     */
    public Seat getLastTrickWinner() {
        if (this.currentRound != null && this.bid != null && this.bid.trump != null) {
            return this.currentRound.getWinner(this.bid.trump);
        }
        return null;
    }

    /**
     * With an empty current trick it checks two special endings. With a finished trick it checks
     * for a single-hand loss and for the eighth trick. A trick still in progress gives false.
     */
    public boolean isRoundOver()
    {
        int turnsSize = this.currentRound.getTurns().size();
        if(turnsSize == 0)
        {
            Card southCard = ((SeatedPlayer) hands.get(Seat.South)).getPlayedCard();
            int southHandCount = ((SeatedPlayer) hands.get(Seat.South)).getHand().size();

            // True when South is to play, trump is hidden, South has a played card recorded and
            // has no cards left in hand.
            if(turnPlayer == Seat.South && !this.trumpRevealed && southCard != null && southHandCount == 0)
                return true;
            if(getSingleHandResult().isRevealed())
            {
                AiLogger.logMessage("ABC", LogLevel.DEBUG, "", "isGameOver :  = true , currentRound.getAllTurnsPlayedSoFarInRound().size() = " + this.currentRound.getTurns().size());
                return true;
            }
        }
        else if(currentRound.isOver())
        {
            // Any exception from computing the trick result is logged and dropped, so the
            // eighth-trick check below still runs.
            try
            {
                RoundResult result = currentRound.getRoundResult(getBidTrump(), isHandComplete());
                // In a single-hand game, play stops as soon as anyone other than the dealer wins a
                // trick.
                if(getGameType() == GameType.SingleHand)
                    if(result.getWinner() != this.getDealer())
                        return true;
            }
            catch(Exception e)
            {
                AiLogger.logMessage(tag, LogLevel.DEBUG, "", "Exception: " + e);
            }

            if(rounds.size() == 8)
                return true;

            return false;
        }

        return false;
    }

    /**
     * True only when trump is already revealed, the card is the trump King or Queen, and the
     * player still holds the other card of that pair, for example playing the trump King while
     * holding the trump Queen. The trick-count check then needs team two tricks above zero for
     * North or South and team one tricks above zero for East or West; isBidWinnerDecided uses the
     * same seat-to-team mapping for scores.
     */
    public boolean canRevealTrump(Turn turn) {

        Rank rank = turn.getCard().getRank();
        Suit suit = turn.getCard().getSuit();
        if ((rank == Rank.King || rank == Rank.Queen) && this.isTrumpRevealed()) {
            if (suit == this.bid.trump.getSuit()) {
                Card other;

                if (rank == Rank.King) {
                    other = new Card(suit, Rank.Queen);
                } else {
                    other = new Card(suit, Rank.King);
                }

                if (((SeatedPlayer) this.hands.get(turn.getPlayer())).getHand().contains(other)) {
                    if (turn.getPlayer() == Seat.South || turn.getPlayer() == Seat.North) {
                        if (this.points.getTeamTwoTricks() == 0) {
                            return false;
                        }
                    } else {
                        if (this.points.getTeamOneTricks() == 0) {
                            return false;
                        }
                    }

                    return true;
                }

            }

        }

        return false;
    }

    /**
     * Flags a trump that ranks below the best trump already in the trick, played off the lead suit
     * after trump is revealed, while the hand still holds a non-trump card.
     */
    boolean isUnderTrumpPlay(Turn playerTurn) {
        Suit leadSuit = this.currentRound.getLeadSuit();
        CardComparator comparator = new CardComparator();
        Card highestTrumpCard = null;
        if (playerTurn.getCard().getSuit() != leadSuit && this.trumpRevealed) {
            highestTrumpCard = getHighestTrumpCard(this.currentRound);
            // A comparison result of 1 means the played card ranks below the highest trump so far.
            if (highestTrumpCard != null && playerTurn.getCard().getSuit() == this.getRevealedTrump().getSuit() && comparator.compareCards(playerTurn.getCard(), highestTrumpCard) == 1) {
                // The hand still includes the card being played, as validatePlay has just checked.
                List cards = new ArrayList();
                List sameSuitCards = new ArrayList();
                cards.addAll(((SeatedPlayer) this.hands.get(playerTurn.getPlayer())).getHand());

                sameSuitCards = BridgeUtils.filterBySuit(cards, this.getRevealedTrump().getSuit());

                // A hand of only trumps has no other choice, so under-trumping is allowed.
                if (sameSuitCards.size() == cards.size()) // all cards are of trump suit
                {
                    return false;
                }
                AiLogger.logMessage(tag, LogLevel.DEBUG, "", " isPlayedCardUnderTrump ::  " + " highestTrumpCard = " + highestTrumpCard.toString() + " playerTurn.getCard() :: " + playerTurn.getCard().toString());
                return true;
            }
        }
        return false;
    }

    public boolean isRoundFinished() {
        return this.currentRound.isOver();
    }

    /**
     * Applies only in a single-hand game, right after the first trick, with the second trick
     * started and still empty. If the first trick's lead suit appears once among its cards, that
     * suit is returned as revealed; a Heart lead followed only by other suits gives
     * TrumpCall(true, Heart).
     */
    public TrumpCall getSingleHandResult() {
        if (this.getGameType() == GameType.SingleHand && this.rounds.size() == 2 && this.currentRound.getTurns().size() == 0) {
            Round previous = (Round) this.rounds.get(0);
            Suit leadSuit = previous.getLeadSuit();
            List cardsOfLeadSuit = BridgeUtils.filterBySuit(previous.getPlayedCards(), leadSuit);

            if (cardsOfLeadSuit.size() == 1) {
                return new TrumpCall(true, leadSuit);
            }
        }

        return new TrumpCall(false, null);
    }

    public boolean isTrumpRevealed() {
        return this.trumpRevealed;
    }

    /**
     * Nothing is validated here, so callers must validate first. The card is recorded in the
     * trick, then removed from the hand, then turnPlayer moves on through getNextActivePlayer,
     * which is given the game type and dealer.
     */
    public void playCard(Turn turn) {
        this.currentRound.playTurn(turn);
        SeatedPlayer seatedPlayer = (SeatedPlayer) hands.get(turn.getPlayer());
        seatedPlayer.removeCard(turn.getCard());
        this.turnPlayer = BridgeUtils.getNextActivePlayer(this.turnPlayer, this.getGameType(), this.getDealer());
    }

    public void markGameOver() {
        this.gameOver = true;
    }

    public void setTrumpRevealed(boolean trumpRevealed) {
        this.trumpRevealed = trumpRevealed;
    }

    /**
     * Reports whether the bid's outcome can no longer change. Nothing is decided in a single-hand
     * game, while trump is hidden, or while either team has won no trick.
     */
    boolean isBidWinnerDecided() {
        if (this.gameType == GameType.SingleHand) {
            return false;
        }

        if (!this.trumpRevealed) {
            return false;
        }

        if (this.getPointsTeamOne() == 0 || this.getPointsTeamTwo() == 0) {
            return false;
        }

        Seat bidWinner = this.bid.getBidWinner();

        boolean isKingOrQueenOfTrumpSuitPlayed = this.isTrumpKingOrQueenPlayed();

        logger.debug(tag, "isKingOrQueenOfTrumpSuitPlayed: " + isKingOrQueenOfTrumpSuitPlayed);

        // While neither the trump King nor Queen has been played, the bid may still move by 4: a
        // bid of 20 gives a worst target of 24 and a best target of 16. Once either card is
        // played, both targets equal the bid.
        int worstPossibleTargetForBidWinnerTeam = isKingOrQueenOfTrumpSuitPlayed ? this.bid.getPoints() : this.bid.getPoints() + 4;
        int bestPossibleTargetForBidWinnerTeam = isKingOrQueenOfTrumpSuitPlayed ? this.bid.getPoints() : this.bid.getPoints() - 4;

        // Example: a bid of 18 gives 14 here, which is raised to 16.
        if (!isKingOrQueenOfTrumpSuitPlayed && bestPossibleTargetForBidWinnerTeam < 16) {
            bestPossibleTargetForBidWinnerTeam = 16;
        }

        // North or South read team two's score and East or West read team one's, the reverse of
        // getScoreDifference, which subtracts the opponents' score.
        int currentScoreOfBidWinningTeam = bidWinner == Seat.North || bidWinner == Seat.South ? this.getScoreTeamTwo() : this.getScoreTeamOne();

        // Example: with a bid of 20 and neither card played, a bid team on 24 reaches the worst
        // target, so the outcome is settled.
        if (currentScoreOfBidWinningTeam >= worstPossibleTargetForBidWinnerTeam) {
            logger.debug(tag, "Bid winning team has surely won. currentScoreOfBidWinningTeam: " + currentScoreOfBidWinningTeam + "worstPossibleTargetForBidWinnerTeam: " + worstPossibleTargetForBidWinnerTeam);
            return true;
        }

        int bestPossibleScoreForBidWinnerTeam = getScoreDifference(bidWinner);

        // Example: a target of 28 with the opponents on 13 leaves at most 15, below a best target
        // of 16, so the outcome is settled.
        if (bestPossibleScoreForBidWinnerTeam < bestPossibleTargetForBidWinnerTeam) {
            logger.debug(tag, "Bid winning team has surely lost. bestPossibleScoreForBidWinnerTeam: " + bestPossibleScoreForBidWinnerTeam + "bestPossibleTargetForBidWinnerTeam: " + bestPossibleTargetForBidWinnerTeam);
            return true;
        }

        return false;
    }

    /**
     * Three-way answer: null means no verdict, and FALSE means the bid team is below half its bid
     * now although its best reachable score is not; it never returns TRUE. Null also comes back
     * when the option is off, in single-hand games, or when even the best reachable score is below
     * half.
     */
    Boolean checkBidWinnerHalfBid() {

        if (!this.options.checkBidHalf) {
            return null;
        }

        if (this.gameType == GameType.SingleHand) {
            return null;
        }
        int bidWinnerCurrentScore = this.bid.getBidWinner() == Seat.North || this.bid.getBidWinner() == Seat.South ? this.getScoreTeamTwo() : this.getScoreTeamOne();
        int bestPossibleScoreForBidWinnerTeam = getScoreDifference(this.bid.getBidWinner());

        if (BridgeUtils.isBelowHalf(bestPossibleScoreForBidWinnerTeam, this.bid)) {
            logger.debug(tag, "Bid winning team is less than half of initial bid even with best score. bestPossibleScoreForBidWinnerTeam: " + bestPossibleScoreForBidWinnerTeam + ";" + " bidWinnerBid: " + this.bid.getBid());
            return null;
        }

        if (BridgeUtils.isBelowHalf(bidWinnerCurrentScore, this.bid)) {
            logger.debug(tag, "Bid winning team is less than half of initial bid. bidWinnerCurrentScore: " + bidWinnerCurrentScore + ";" + " bidWinnerBid: " + this.bid.getBid());
            return false;
        }

        return null;
    }

    /**
     * Must follow endRound, so that lastRoundResult names the last trick's winner, who then both
     * leads and plays first; the first trick keeps the constructor's leader. The new trick is
     * appended to rounds.
     */
    public void startRound() {
        if (this.lastRoundResult != null) {
            this.turnPlayer = this.lastRoundResult.getWinner();
            leader = this.lastRoundResult.getWinner();
            AiLogger.logMessage(tag, LogLevel.DEBUG, "", turnPlayer + " is going to start round.");
        }
        previousRound = this.currentRound;
        this.currentRound = new Round(leader, this.getGameType(), this.getDealer(), this.options);
        this.rounds.add(this.currentRound);
    }

    public void resetPoints() {
        // Replaces the object rather than zeroing it, so a RoundPoints obtained earlier from
        // getPoints keeps the old totals.
        this.points = new RoundPoints(0, 0, 0, 0);
    }


    /**
     * The turn's player is taken as the doubler. A doubler on the bid winner's side lowers the bid
     * by 4 when it is above 20 and sets it to 16 otherwise; an opponent raises it by 4. Example:
     * North bids 18; a double by South gives 16, a double by East gives 22.
     */
    public void updateBidScore(Turn turn) {
        Seat bidWinner = this.bid.getBidWinner();
        Seat doubler = turn.getPlayer();
        int initialBid = this.bid.getBid();
        int finalBid = 0;

        if (bidWinner == Seat.South || bidWinner == Seat.North) {
            if (
                    doubler == Seat.South || doubler == Seat.North
            ) {
                if (initialBid
                        > 20
                ) {
                    finalBid = initialBid
                            - 4;
                } else {
                    finalBid = 16;
                }
            } else {
                finalBid = initialBid + 4;
            }
        } else {
            if (doubler == Seat.East || doubler == Seat.West) {
                if (initialBid
                        > 20
                ) {
                    finalBid = initialBid
                            - 4;
                } else {
                    finalBid = 16;
                }
            } else {
                finalBid = initialBid + 4;
            }
        }

        this.bid.setPoints(finalBid);
        this.bid.setDoubler(doubler);
    }

    /**
     * Needs endRound first, so that lastRoundResult holds the trick just finished.
     */
    public void applyRoundResult() {
        this.points.apply(this.lastRoundResult);
    }

    /**
     * Checks run in this order: missing card, card not in hand, first card of the trick, then
     * following suit. A player without the lead suit may discard freely when there is no trump
     * suit, must play trump if trump was revealed in this same turn and they hold some, and
     * otherwise must not under-trump.
     */
    public IsValidMove validatePlay(Turn playerTurn, boolean isTrumpsetInCurrentTurn) {
        IsValidMove response = new IsValidMove();
        Suit leadSuit = this.currentRound.getLeadSuit();

        if (playerTurn.getCard() == null) {
            response.isValid = false;
            response.invalidReason = InvalidMoveReason.UNKNOWN;
        } else if (!((SeatedPlayer) this.hands.get(playerTurn.player)).getHand().contains(playerTurn.card)) {
            // Suit, number and player are recorded so the rejection can name the card.
            response.isValid = false;
            response.setSuit(playerTurn.card.suit);
            response.setCardNumber(playerTurn.card.rank.number);
            response.setPlayerLogicalName(playerTurn.player);
            response.invalidReason = InvalidMoveReason.CARD_DOESNT_BELONG;
        } else if (leadSuit == null) {
            response.isValid = true;
        } else {
            List leadSuitCards = ((SeatedPlayer) this.hands.get(playerTurn.player)).getCardsOfSuit(leadSuit);
            if (leadSuitCards.size() == 0) {
                // The bid trump is checked whether or not it has been revealed; with no trump
                // suit, a player without the lead suit may play anything.
                if (this.getTrumpSuit() == null) {
                    response.isValid = true;
                } else if (isTrumpsetInCurrentTurn) {
                    Suit trumpSuit = this.getTrumpSuit();
                    List revealerTrumpSuits = ((SeatedPlayer) this.hands.get(playerTurn.player)).getCardsOfSuit(trumpSuit);
                    if (revealerTrumpSuits.size() == 0) {
                        response.setValid(true);
                    } else {
                        if (trumpSuit == playerTurn.getCard().getSuit()) {
                            response.setValid(true);
                        } else {
                            response.setValid(false);
                            response.setInvalidReason(InvalidMoveReason.SUIT_TRUMP_NOW);
                            response.setSuit(trumpSuit);
                        }
                    }
                } else {
                    if (this.isUnderTrumpPlay(playerTurn)) {
                        response.setValid(false);
                        response.setSuit(null);
                        response.setInvalidReason(InvalidMoveReason.UNDER_TRUMP);
                    } else {
                        response.isValid = true;
                    }
                }
            } else if (leadSuitCards.contains(playerTurn.card)) {
                response.isValid = true;
            } else {
                response.setValid(false);
                response.setSuit(leadSuit);
                response.setInvalidReason(InvalidMoveReason.SUIT_LEAD);
            }
        }
        return response;
    }

    /**
     * The dealer may play any card in hand. Every other player must follow the lead suit when
     * holding it and may play anything when void.
     */
    public IsValidMove validateSingleHandPlay(Turn playerTurn) {
        IsValidMove response = new IsValidMove();
        if (playerTurn.getCard() == null) {
            response.isValid = false;
            response.invalidReason = InvalidMoveReason.UNKNOWN;
        } else if (!((SeatedPlayer) this.hands.get(playerTurn.player)).getHand().contains(playerTurn.card)) {
            response.isValid = false;
            response.setSuit(playerTurn.card.suit);
            response.setCardNumber(playerTurn.card.rank.number);
            response.setPlayerLogicalName(playerTurn.player);
            response.invalidReason = InvalidMoveReason.CARD_DOESNT_BELONG;
        } else if (playerTurn.player == this.getDealer()) {
            response.isValid = true;
        } else {
            Suit leadCardSuit = this.currentRound.getLeadSuit();
            List leadSuitCards = ((SeatedPlayer) this.hands.get(playerTurn.player)).getCardsOfSuit(leadCardSuit);
            if (leadSuitCards.size() == 0) {
                response.isValid = true;
            } else if (playerTurn.getCard().getSuit() == leadCardSuit) {
                response.isValid = true;
            } else {
                response.isValid = false;
                response.setSuit(leadCardSuit);
                response.invalidReason = InvalidMoveReason.SUIT_LEAD;
            }
        }
        return response;
    }

    /**
     * The reason strings go back to the bot as the retry reason in requestBotMove. A reveal is
     * refused once trump is already out, to the first player of a trick, and to anyone holding the
     * lead suit.
     */
    public TrumpRevealValidity validateTrumpReveal(Seat player) {
        TrumpRevealValidity response;
        if (this.trumpRevealed) {
            response = new TrumpRevealValidity(false, "Trump has already been revealed. " + this.bid.getTrump() + " is the trump.");
        } else if (this.currentRound.getPlayedCards().size() == 0) {
            response = new TrumpRevealValidity(false, "You cannot reveal trump in the first turn of the round.");
        } else {
            Suit leadSuit = this.currentRound.getLeadSuit();
            List leadCards = ((SeatedPlayer) this.hands.get(player)).getCardsOfSuit(leadSuit);
            if (leadCards.size() > 0) {
                response = new TrumpRevealValidity(false, "You have to play a card of the lead suit (" + leadSuit + ").");
            } else {
                response = new TrumpRevealValidity(true, null);
            }
        }

        return response;
    }

    /**
     * Single-hand games ignore the trump-set flag, since validateSingleHandPlay has no trump
     * rules.
     */
    public IsValidMove validateTurn(Turn playerTurn, boolean isTrumpsetInCurrentTurn) {
        logger.debug(this.tag, "Turn: " + playerTurn + "; isTrumpRevealedInThisTurn: " + isTrumpsetInCurrentTurn);

        if (this.getGameType() == GameType.SingleHand) {
            return this.validateSingleHandPlay(playerTurn);
        }

        return this.validatePlay(playerTurn, isTrumpsetInCurrentTurn);
    }

    /**
     * Logs an analytics event labelled with the player and the reason, only for rejected moves;
     * the result is returned unchanged.
     */
    public IsValidMove validateAndLogTurn(Turn playerTurn, boolean isTrumpsetInCurrentTurn) {
        IsValidMove response = this.validateTurn(playerTurn, isTrumpsetInCurrentTurn);
        if (!response.isValid()) {
            AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Invalid_Move, playerTurn.player.name() + "_" + response.getInvalidReason());
        }
        return response;
    }

    /**
     * A FALSE from the half-bid check turns a settled outcome into undecided; null leaves
     * isBidWinnerDecided's answer as it is.
     */
    public boolean isBidOutcomeDecided() {
        boolean decided = this.isBidWinnerDecided();

        Boolean halfFailFlag = checkBidWinnerHalfBid();

        if (halfFailFlag != null && !halfFailFlag) {
            decided = false;
        }

        return decided;
    }

    /**
     * Only stores the result; points change when applyRoundResult is called afterwards.
     */
    public void endRound() {
        this.lastRoundResult = this.calculateRoundResult();
        AiLogger.logMessage(tag, LogLevel.DEBUG, "", "Round winner: " + this.lastRoundResult.getWinner() + "; Points: " + this.lastRoundResult.getPoints());

    }

    /**
     * Builds a new list of every card played, in order, including the current unfinished trick.
     */
    public List getAllPlayedCards() {
        List allCards = new ArrayList();

        AiLogger.logMessage(tag, LogLevel.DEBUG, "", "Fetching cards of the prev game.");

        for (Round aRound : (List<Round>) this.rounds) {
            for (Turn turn : (List<Turn>) aRound.getTurns()) {
                allCards.add(turn.getCard());
            }
        }
        return allCards;
    }

    public Round getCurrentRound() {
        return currentRound;
    }

    public GameType getGameType() {
        return gameType;
    }

    /**
     * Keeps the highest card of the revealed trump suit seen in the trick; a comparison result of
     * 1 means the kept card is lower, so it is replaced. Returns null when no trump has been
     * played.
     */
    Card getHighestTrumpCard(Round round) {
        List turnsInRound = round.getTurns();
        CardComparator comparator = new CardComparator();
        Card highestTrumpCardFromRound = null;
        AiLogger.logMessage(tag, LogLevel.DEBUG, "", " getHighestTrumpCardFromRound :: " + "Trumpsuit is  " + this.getRevealedTrump().getSuit().toString());
        for (Turn everyTurn : (List<Turn>) turnsInRound) {
            if (this.trumpRevealed && everyTurn.getCard().getSuit() == this.getRevealedTrump().getSuit()) {
                if (highestTrumpCardFromRound == null) {
                    highestTrumpCardFromRound = everyTurn.getCard();
                } else {
                    int comparison = comparator.compareCards(highestTrumpCardFromRound, everyTurn.getCard());
                    if (comparison == 1) {
                        highestTrumpCardFromRound = everyTurn.getCard();
                    }
                }
            }
        }

        return highestTrumpCardFromRound;
    }

    public Round getPreviousRound() {
        return previousRound;
    }

    public RoundResult getLastRoundResult() {
        return lastRoundResult;
    }

    public Card getLeadCard(Seat player) {
        return ((SeatedPlayer) this.hands.get(player)).getPlayedCard();
    }

    public Seat getTurnPlayer() {
        return this.turnPlayer;
    }

    public Seat getLeader() {
        return leader;
    }

    /**
     * Computes the current trick's result under the bid trump without storing it; endRound is what
     * stores it.
     */
    public RoundResult calculateRoundResult() {
        return this.currentRound.getRoundResult(this.bid.trump, isHandComplete());
    }

    /**
     * Returns the team's trick count, not its score; scores come from getScoreTeamOne and
     * getScoreTeamTwo.
     */
    public int getPointsTeamOne() {
        return this.points.getTeamOneTricks();
    }

    public int getPointsTeamTwo() {
        return this.points.getTeamTwoTricks();
    }

    public List getRounds() {
        return rounds;
    }

    public int getRoundCount() {
        return this.rounds.size();
    }

    public RoundPoints getPoints() {
        return points;
    }

    public int getScoreTeamOne() {
        return points.getTeamOneScore();
    }

    public int getScoreTeamTwo() {
        return points.getTeamTwoScore();
    }

    public Seat getDealer() {
        return dealer;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public Trump getBidTrump() {
        return bid.getTrump();
    }

    /**
     * Null until trump is revealed, so bots receive a trump only once it is public.
     */
    public Trump getRevealedTrump() {
        if (!this.trumpRevealed)
            return null;
        return this.bid.getTrump();
    }
}
