/*
 * Bot player that answers the game's bidding, doubling and play callbacks by delegating to helper
 * components built around one AiGameState for this seat. Bidding is lazy: getMoveFallback creates
 * the BidStrategy on its first call, and getBid reads it afterwards. A play call either hands off
 * to the single-hand or no-trump strategy, or refreshes round and trump state, asks
 * CardMoveChooser for a card and advances the round number. Two round-state flags link consecutive
 * calls: flagF turns this call's answer into a trump reveal, and flagG tells the next call that
 * the reveal was this player's own.
 */
package ai.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ai.state.AiGameState;
import ai.state.TrumpState;
import app.ai.probability.AILevel3Probability;
import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Rank;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.DebugConfig;
import galdano.LogLevel;
import galdano.NoOpLogger;

public class AiLevel3Player implements BotPlayer {

    public final String name = "AILevel3";
    public final String internalName = "AILevel3_Bidding";
    boolean loggable = true;
    /**
     * Null until getMoveFallback runs initBidding; getBid uses it without a check.
     */
    BidStrategy bidding;
    /**
     * Passed to each component at construction; setDealer later replaces only this field.
     */
    Seat seat;
    AiGameState gameState;
    AILevel3Probability accounting;
    AiTrump trumpState;
    CardMoveChooser cardSelector;
    PointGainEstimator handSelector;
    PointGainEvaluator moveEvaluator;
    GoodnessMetricCalculator trickTracker;
    NoTrumpPlayer suitStrategy;
    PartnerOpponentMap rules;
    PlayerRole knowledgeLevel;
    SingleHandDetector singleHand;
    SingleHandStrategy2 singleHandPlayer;
    FirstRoundValidator handSanity;

    public final boolean trumpRevealAllowed = true;
    public final boolean doubleAllowed = true;
    final boolean redoubleAllowed = true;
    final boolean passAllowed = true;
    final boolean bidAllowed = true;
    final boolean playAllowed = true;
    final boolean singleHandAllowed = true;
    final boolean noTrumpAllowed = true;

    /**
     * Gives the components this player and, for most, the one shared AiGameState, so state written
     * by one is visible to the others.
     */
    public AiLevel3Player(Seat dealer) {
        this.seat = dealer;
        this.gameState = new AiGameState(this, seat);
        this.accounting = new AILevel3Probability(this, gameState, seat);
        this.trumpState = new AiTrump(this);
        this.cardSelector = new CardMoveChooser(this, this.gameState);
        this.handSelector = new PointGainEstimator(this, this.gameState);
        this.moveEvaluator = new PointGainEvaluator(this, this.gameState);
        this.trickTracker = new GoodnessMetricCalculator(this);
        this.suitStrategy = new NoTrumpPlayer(this);
        this.rules = new PartnerOpponentMap(this.seat);
        this.knowledgeLevel = PlayerRole.NOT_KNOWN;
        this.singleHand = new SingleHandDetector(this);
        this.singleHandPlayer = new SingleHandStrategy2(this);
        this.handSanity = new FirstRoundValidator(this);
        AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, this.seat.toString(), "AILevel3 : AILevel3 initialization complete");
    }

    /**
     * Rejects a second retry (retryNumber above 1) and a round number of 8 or more, then returns
     * the status of FirstRoundValidator.validateEightCards for the hand.
     */
    public AiStatus validateCurrentTurnFirstRound(List aiCardsInHand,
            Trump trumpSuit, int retryNumber, String retryReason) {

        AiStatus result = AiStatus.AI_SUCCESS;

        if (retryNumber > 1) {
            String error = "validateCurrentTurnFirstRound :: RetryNumber: " + retryNumber + "; Reason: " + retryReason;
            AiLogger.logMessage("Turn", LogLevel.ERROR, seat.toString(), error);
            return AiStatus.AI_ERROR_RETRY_DUE_TO_INVALID_MOVE;
        }

        int round = gameState.getRoundState().getRoundNumber();
        if (round >= 8) {
            AiLogger.logMessage("Turn", LogLevel.ERROR, seat.toString(), "validateCurrentTurnFirstRound :: Round >= 8 : someting wrong");
            return AiStatus.AI_ERROR_ROUND_NUMBER_OUT_OF_RANGE;
        }

        result = this.handSanity.validateEightCards(aiCardsInHand);

        return result;

    }

    @Override
    public Trump getBid(List myCards) {

        // Marking the trump as this player's own lets isNoTrumpContract and sanityCheckTrump check
        // against it before any reveal.
        Trump trump = this.bidding.getTrump(myCards);
        this.gameState.getGlobalState().getTrumpState().setTrumpSetByMe(true);
        this.gameState.getGlobalState().getTrumpState().setMyTrump(trump);
        this.gameState.getGlobalState().getTrumpState().setBidWinner(this.seat);
        return trump;
    }

    @Override
    public BotTurn playTurn(GameType gameType, List currentRoundCards, List myCards, List playedCards, Seat bidWinner, Trump trumpSuit, Seat lastPlayer, int retryNumber, String retryReason) {
        Card card = new Card(null, null);

        List playableCards = new ArrayList();

        // Single-hand games return here, before any round, trump or goodness state below is
        // updated.
        if (gameType == GameType.SingleHand) {
            return this.singleHandPlayer.getSingleHandTurn(gameType, currentRoundCards, myCards, playedCards, bidWinner, trumpSuit, lastPlayer, retryNumber, retryReason);
        }
        
        // The statuses assigned to result by these checks are only stored; none of them stops the
        // turn.
        AiStatus result = this.checkGetTurnValidity(currentRoundCards, retryNumber, retryReason);
        DebugConfig.isInstrumented();

        result = this.prepareRoundState(currentRoundCards, myCards, playedCards, bidWinner, trumpSuit, retryNumber, retryReason);
        DebugConfig.isInstrumented();

        result = this.sanityCheckTrump(trumpSuit);
        DebugConfig.isInstrumented();

        // flagG is set below when this method answers REVEAL_TRUMP, so true here means this call
        // continues the same trick after this player's own reveal.
        Boolean isTurnInProgress = this.gameState.getRoundState().isFlagG();
        if (isTurnInProgress) {
            result = this.handleTrumpRevealedByMe(trumpSuit);
            DebugConfig.isInstrumented();
        } else {
            // Otherwise any non-null trump came from another player's reveal and is recorded as
            // revealed.
            this.handleTrumpRevealedInThisTurn(trumpSuit);
        }

        // Goodness values stored through recordPlayedCard belong to one decision, so they are
        // cleared before a new move is chosen.
        this.trickTracker.clearGoodness();

        // No-trump contracts return the NoTrumpPlayer move directly; finishRoundHandling is not
        // called on this path, so the round number is not advanced here.
        if (this.isNoTrumpContract()) {
            return this.suitStrategy.chooseMove(gameType, currentRoundCards, myCards, playedCards, bidWinner, trumpSuit, lastPlayer, retryNumber, retryReason);
        }

        BotTurn turn;
        try {
            // isTurnInProgress tells the chooser this call follows this player's own reveal; flagG
            // is cleared right after so it affects only this call.
            playableCards = this.cardSelector.getPossibleCardMovesFromRound(myCards, playedCards, isTurnInProgress);
            this.gameState.getRoundState().setFlagG(false);
            String message;
            message = "\n getTurn :: Possible Card to Play : " + playableCards.toString() + "\n\n";
            AiLogger.logIfEnabled(name, true, LogLevel.INFO, seat.toString(), message);
            card = this.cardSelector.getBestCardMove(playableCards, playedCards);
            // flagF set during the choice means a reveal is wanted. The answer is REVEAL_TRUMP
            // with no card, flagG is set for the follow-up call, and the round number stays
            // unchanged.
            if (this.gameState.getRoundState().isFlagF()) {
                turn = new BotTurn(TurnCommand.REVEAL_TRUMP, null);
                this.gameState.getRoundState().setFlagG(true);
                this.finishRoundHandling(false);
            } else {
                if (card == null) {
                    AiLogger.logMessage(name, LogLevel.ERROR, seat.toString(), "getTurn :: Error : card given in the turn is null");
                }
                turn = new BotTurn(TurnCommand.MOVE, card);

                this.finishRoundHandling(true);
            }

        } catch (Exception ex) {
            // On any exception the first playable card is played and the round is counted as over.
            AiLogger.logException(ex);
            turn = new BotTurn(TurnCommand.MOVE, (Card) playableCards.get(0));
            this.finishRoundHandling(true);
        }

        // Cleared on every path out of the try, so a reveal request never carries into the next
        // call.
        this.gameState.getRoundState().setFlagF(false);
        return turn;

    }

    /**
     * Decides from this team's clamped score, the Jacks held and the bid. A team score of 4 or 5
     * gives false and -4 or -5 gives true. Otherwise two or more Jacks with a bid of at most 20
     * give true, and a bid of at most 18 still gets true about one time in five from Math.random.
     * Example: bid 19 with one Jack fails the Jack test and is too high for the random branch, so
     * false.
     */
    @Override
    public boolean isValidPlay(List myCards, int bidNumber, Seat bidWinner, Seat previousBidder, ScoreSet matchScore) {
        AiLogger.logMessage(name, LogLevel.DEBUG, this.seat.toString(), "isReDouble :: Cards count: " + myCards.size() + "; Bid: " + bidNumber + "; bidWinner: " + bidWinner);
        if (this.getTeamScore(matchScore) == 4 || this.getTeamScore(matchScore) == 5) {
            return false;
        }
        if (this.getTeamScore(matchScore) == -4 || this.getTeamScore(matchScore) == -5) {
            return true;
        }
        if ((BridgeUtils.countCardsOfRank(myCards, Rank.Jack) >= 2) && bidNumber <= 20) {
            return true;
        }
        if (Math.random() <= 0.2 && bidNumber <= 18) {
            return true;
        }
        return false;

    }

    /**
     * Mirrors isValidPlay on the opponents' score. Opponent score 5 gives true and -5 gives false.
     * Two or more Jacks need a bid of at least 18, and the one-in-five random yes applies only to
     * bids above 20.
     */
    @Override
    public boolean isValidLead(List myCards, int bidNumber, Seat bidWinner, ScoreSet matchScore) {
        AiLogger.logMessage(name, LogLevel.DEBUG, this.seat.toString(), "isDouble :: Cards count: " + myCards.size() + "; Bid: " + bidNumber + "; bidWinner: " + bidWinner);
        if (this.getOpponentScore(matchScore) == 5) {
            return true;
        }

        if (this.getOpponentScore(matchScore) == -5) {
            return false;
        }
        if ((BridgeUtils.countCardsOfRank(myCards, Rank.Jack) >= 2) && bidNumber >= 18) {
            return true;
        }
        if (Math.random() <= 0.2 && bidNumber > 20) {
            return true;
        }
        return false;

    }

    /**
     * Components that received the seat when constructed are not updated here.
     */
    @Override
    public void setDealer(Seat seat) {
        this.seat = seat;
    }

    /**
     * Checks the first four cards, though that status is not used. Then it creates the BidStrategy
     * on the first call only. If creation throws, this call answers PASS at biddingRound, and
     * bidding stays null so the next call tries again.
     */
    @Override
    public BidDecision getMoveFallback(List myCards, int biddingRound, List bids, HashMap previousBidder) {
        String message;
        message = "getBidTurn :: Bidding Started no of cards :  " + myCards.size() + " Cards are :: " + myCards.toString() + "Current PlayerBidding :  <player , turn> = " + previousBidder.toString() + "\n";
        AiLogger.logIfEnabled(this.internalName, true, LogLevel.DEBUG, seat.toString(), message);

        handSanity.validateFourCards(myCards, bids);

        if (this.bidding == null) {
            try {
                this.initBidding(myCards, biddingRound, bids, previousBidder);
            } catch (Exception ex) {
                AiLogger.logException(ex);

                return new BidDecision(BidAction.PASS, biddingRound);
            }
        }

        // biddingRound is stored as the current bid value before the strategy answers.
        this.gameState.getGlobalState().setCurrentBidValue(biddingRound);
        return this.bidding.getBidTurn(biddingRound, bids, previousBidder);

    }

    @Override
    public boolean canRevealTrump(List cards) {
        if (this.singleHand.isSingleHand(cards)) {
            return true;
        }
        return false;
    }

    /**
     * Copies whatever SingleHandDetector.getResult holds into the single-hand strategy without
     * re-running isSingleHand.
     */
    @Override
    public void reset() {
        NoOpLogger.debug(name, "single hand approved for : " + this.seat);
        this.singleHandPlayer.setStrategyState(this.singleHand.getResult());
    }

    /**
     * Unlike canRevealTrump, an accepted single hand also hands the detector's result to
     * SingleHandStrategy2, which playTurn uses for SingleHand games.
     */
    @Override
    public boolean canBid(List cards) {
        if (this.singleHand.isSingleHand(cards)) {
            this.singleHandPlayer.setStrategyState(this.singleHand.getResult());
            return true;
        }
        return false;
    }

    /**
     * Valid round numbers are 0 to 7. From round 1 on, currentRoundCards must hold exactly four
     * turns, while round 0 accepts any size. Example: round 3 with 2 turns gives
     * AI_ERROR_INVAID_TURN_OF_PREV_ROUND.
     */
    AiStatus checkGetTurnValidity(List currentRoundCards, int retryNumber, String retryReason) {
        if (retryNumber > 1) {
            AiLogger.logMessage(name, LogLevel.ERROR, this.seat.toString(), "checkGetTurnValidity :: AIPlayer : RetryNumber: " + retryNumber + "; Reason: " + retryReason);
            return AiStatus.AI_ERROR_RETRY_DUE_TO_INVALID_MOVE;
        }

        int round = gameState.getRoundState().getRoundNumber();
        if (round >= 8) {
            AiLogger.logMessage(name, LogLevel.ERROR, this.seat.toString(), " checkGetTurnValidity :: Round >= 8 : someting wrong");
            AiLogger.logException(new Exception("checkGetTurnValidity :: Round >= 8 : someting wrong"));
            return AiStatus.AI_ERROR_ROUND_NUMBER_OUT_OF_RANGE;
        }

        if (round != 0) {
            if (currentRoundCards.size() != 4) {
                String message;
                message = " checkGetTurnValidity :: error getting 4 turns of previous round something wrong : current round no : "
                        + round + " prev turn size " + currentRoundCards.size() + " is trump revealed by me  " + this.gameState.getRoundState().isFlagF();
                AiLogger.logMessage(name, LogLevel.ERROR, this.seat.toString(), message);
                AiLogger.logException(new Exception(" checkGetTurnValidity ::  error getting 4 turns of previous round something wrong"));
                return AiStatus.AI_ERROR_INVAID_TURN_OF_PREV_ROUND;
            }
        }
        return AiStatus.AI_SUCCESS;
    }

    public AiGameState getGameState() {
        return this.gameState;
    }

    public Seat getSeat() {
        return this.seat;
    }

    /**
     * East and West read the clamped EW score; every other seat reads NS, and getOpponentScore
     * uses the opposite pairing.
     */
    public int getTeamScore(ScoreSet matchScore) {
        int teamScore = 0;

        Seat tClaimant = this.seat;
        if (tClaimant == Seat.East || tClaimant == Seat.West) {
            teamScore = matchScore.getClampedEW();
        } else {
            teamScore = matchScore.getClampedNS();
        }

        return teamScore;
    }

    public int getOpponentScore(ScoreSet matchScore) {
        int opponentScore = 0;
        Seat tClaimant = this.seat;
        if (tClaimant == Seat.East || tClaimant == Seat.West) {
            opponentScore = matchScore.getClampedNS();
        } else {
            opponentScore = matchScore.getClampedEW();
        }

        return opponentScore;
    }

    /**
     * In round 0 the first-round setup runs first, but its status is not returned; the
     * intermediate update runs on every call and supplies the result.
     */
    AiStatus prepareRoundState(List currentRoundCards, List myCards, List playedCards, Seat bidWinner, Trump trumpSuit, int retryNumber, String retryReason) {
        AiStatus result = AiStatus.AI_SUCCESS;
        if (this.gameState.getRoundState().getRoundNumber() == 0) {
            result = this.handleFirstRoundAccounting(currentRoundCards, myCards, bidWinner, trumpSuit, retryNumber, retryReason);
        }

        return this.updateAccountingIntermediateRound(currentRoundCards, myCards, playedCards, trumpSuit);

    }

    /**
     * After validation passes, stores the dealt hand as cards in play and as round cards, records
     * the bid winner and resets the round. A failed validation changes nothing and returns the
     * error.
     */
    AiStatus handleFirstRoundAccounting(List currentRoundCards, List myCards, Seat bidWinner, Trump trumpSuit, int retryNumber, String retryReason) {
        AiStatus result = AiStatus.AI_SUCCESS;

        AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), " handleInitiateAccountingDSFirstRound : cardsInHand :: " + myCards.toString());

        result = this.validateCurrentTurnFirstRound(myCards, trumpSuit, retryNumber, retryReason);

        if (result == AiStatus.AI_SUCCESS) {
            //set intial hand
            this.gameState.getGlobalState().setCardsInPlay(myCards);

            //set/check current round cards
            this.gameState.getRoundState().setRoundCards(myCards);

            AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), "handleInitiateAccountingDSFirstRound :: bidWinnerName = " + bidWinner.toString());

            this.gameState.getGlobalState().getTrumpState().setBidWinner(bidWinner);

            this.gameState.getRoundState().resetRound(myCards);
        }

        return result;

    }

    /**
     * A REVEAL_TRUMP answer keeps the round number, so the follow-up call for the same trick is
     * still counted in that round; a played card advances it.
     */
    void finishRoundHandling(boolean cardPlayed) {
        if (cardPlayed == true) {

            AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), "handleRoundOver :: Round " + this.gameState.getRoundState().getRoundNumber() + " over from ai prospect *");

            this.gameState.getRoundState().incrementRoundNumber();
        } else {
            String message = "* handleRoundOver :: Round " + this.gameState.getRoundState().getRoundNumber() + " to be carryforward from ai prespect as this turn is a REVEAL_TRUMP*";
            AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), message);
            return;
        }

    }

    /**
     * Runs on every turn not following this player's own reveal, so a known trump is simply
     * rewritten each time.
     */
    void handleTrumpRevealedInThisTurn(Trump trumpSuit) {

        /*
         * Note Trump suit is not revealed by the current player but by someone
         * else. Because when trump revealed by ME this function will not be called
         *
         */
        if (trumpSuit != null) {
            AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), " handleTrumpRevealedInThisTurn :: trumpSuit is " + trumpSuit.toString());
            this.gameState.getGlobalState().getTrumpState().setRevealedTrump(trumpSuit);
            this.gameState.getGlobalState().getTrumpState().setTrumpRevealed(true);
        }

    }

    /**
     * A null trump returns an error before anything is recorded; a trump that is already recorded
     * only sets an error status and is then overwritten.
     */
    AiStatus handleTrumpRevealedByMe(Trump trumpSuit) {
        AiStatus result = AiStatus.AI_FAILURE;

        if (trumpSuit == null) {
            AiLogger.logMessage(name, LogLevel.ERROR, seat.toString(), "handleTrumpRevealedInThisTurnByMe :: Something wrong  trumpSuit is null and isTrumpRevealedInThisTurnByMe is set");
            AiLogger.logException(new Exception("handleTrumpRevealedInThisTurnByMe :: Something wrong  trumpSuit is null and isTrumpRevealedInThisTurnByMe is set"));
            result = AiStatus.AI_ERROR_TRUMP_NULL_AFTER_TRUMP_REVEAL;
            return result;
        }

        if (this.gameState.getGlobalState().getTrumpState().getRevealedTrump() != null) {
            AiLogger.logMessage(name, LogLevel.ERROR, seat.toString(), "handleTrumpRevealedInThisTurnByMe :: Something wrong  reveal trump while trump info present already");
            result = AiStatus.AI_ERROR_TRUMP_NOT_NULL_BEFORE_TRUMP_REVEAL;
        }

        AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), "handleTrumpRevealedInThisTurnByMe :: trumpSuit is " + trumpSuit.toString());

        this.gameState.getGlobalState().getTrumpState().setRevealedTrump(trumpSuit);
        this.gameState.getGlobalState().getTrumpState().setTrumpRevealed(true);
        return result;

    }

    /**
     * Refreshes the round's cards from the current hand and feeds this trick, all played cards and
     * the trump to the card tracker. It then removes played turns from the played-data helper and
     * always returns AI_SUCCESS.
     */
    AiStatus updateAccountingIntermediateRound(List currentRoundCards, List myCards, List playedCards, Trump trumpSuit) {

        AiStatus result = AiStatus.AI_SUCCESS;

        this.gameState.getRoundState().setRoundCards(myCards);

        this.gameState.getCardTracker().updatePlayedCardSet(currentRoundCards, playedCards, trumpSuit);

        //update playedcarddata
        this.gameState.getPlayedDataHelper().removePlayedTurns(currentRoundCards, playedCards);

        AiLogger.logIfEnabled(name, true, LogLevel.DEBUG, seat.toString(), "handleUpdateAccountingDSIntermediateRound :: Completed data structure update after turn");
        return result;
    }

    /**
     * Stores a goodness value for a card in GoodnessMetricCalculator; playTurn clears these before
     * each move choice.
     */
    public void recordPlayedCard(Card card, double goodness) {
        this.trickTracker.addGoodness(card, goodness);
    }

    /**
     * Global state receives the hand and bid value before BidStrategy is constructed with this
     * player and the bids so far.
     */
    void initBidding(List myCards, int biddingRound, List bids, HashMap previousBidder) {
        this.gameState.getGlobalState().setTrickAndBidValue(myCards, biddingRound);
        this.bidding = new BidStrategy(this, myCards, bids);
    }

    public boolean isBiddingEnabled() {
        return true;
    }

    public boolean isPlayEnabled() {
        return true;
    }

    /**
     * True when either this player's own bid or the revealed trump has NoTrump nature. Assumes
     * getMyTrump is set whenever trumpSetByMe is true, and getRevealedTrump whenever trumpRevealed
     * is true.
     */
    boolean isNoTrumpContract() {
        TrumpState cardTracker = this.gameState.getGlobalState().getTrumpState();
        if (cardTracker.isTrumpSetByMe()) {
            if (cardTracker.getMyTrump().getNature() == TrumpNature.NoTrump) {
                return true;
            }
        }

        if (cardTracker.isTrumpRevealed()) {
            if (cardTracker.getRevealedTrump().getNature() == TrumpNature.NoTrump) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in order and returns the first mismatch: a revealed trump now arriving as null, then
     * a changed suit, then a changed nature, then a difference from this player's own bid.
     * Example: Hearts revealed earlier and Spades passed now gives AI_ERROR_TRUMP_SUIT_MISMATCH.
     */
    AiStatus sanityCheckTrump(Trump trumpSuit) {
        AiStatus result = AiStatus.AI_SUCCESS;
        TrumpState cardTracker = this.gameState.getGlobalState().getTrumpState();

        if (trumpSuit == null && cardTracker.getRevealedTrump() != null) {
            AiLogger.logMessage(this.name, LogLevel.ERROR, this.seat.toString(), "sanityCheckForTrumpSuit :: Something wrong  trumpSuit is already revealed but now null");
            result = AiStatus.AI_ERROR_TRUMP_REVEAL_MISMATCH;
        } else if (cardTracker.getRevealedTrump() != null
                && trumpSuit != null
                && cardTracker.getRevealedTrump().getSuit() != trumpSuit.getSuit()) {
            result = AiStatus.AI_ERROR_TRUMP_SUIT_MISMATCH;
            AiLogger.logMessage(this.name, LogLevel.ERROR, this.seat.toString(), "sanityCheckForTrumpSuit :: Something wrong  trumpSuit is changed");
        } else if (cardTracker.getRevealedTrump() != null
                && trumpSuit != null
                && cardTracker.getRevealedTrump().getNature() != trumpSuit.getNature()) {
            result = AiStatus.AI_ERROR_TRUMP_NATURE_MISMATCH;
            AiLogger.logMessage(this.name, LogLevel.ERROR, this.seat.toString(), "sanityCheckForTrumpSuit :: Something wrong  trumpNature is changed");
        } else if (cardTracker.isTrumpSetByMe() && trumpSuit != null) {
            if (trumpSuit.getNature() != cardTracker.getMyTrump().getNature()) {
                return AiStatus.AI_ERROR_TRUMP_SET_BY_BE_MISMATCH;
            }
            if (trumpSuit.getSuit() != cardTracker.getMyTrump().getSuit()) {
                return AiStatus.AI_ERROR_TRUMP_SET_BY_BE_MISMATCH;
            }
        } else {
            result = AiStatus.AI_SUCCESS;
        }

        return result;
    }

}
