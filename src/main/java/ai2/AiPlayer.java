/*
 * Acts as one computer-controlled seat behind the BotPlayer interface, answering bidding,
 * contract, play and lead prompts. Bidding goes through getMoveFallback, which builds a
 * BiddingStrategy on its first call; getBid then asks that strategy for the contract and records
 * it in the shared trump state. playTurn runs once per decision: in round 0 it seeds the trackers
 * and state, on every call it refreshes them from the turns seen, then it either delegates
 * (single-hand or no-trump play) or picks a card through CardStrategy. CardStrategy receives the
 * same AiGameState, so the round counter and trump flags set here steer later calls.
 */
package ai2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.Rank;
import app.cards.GameType;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import galdano.NoOpLogger;

public class AiPlayer implements BotPlayer {
    final boolean useBidLogic = true;
    final boolean useTrumpLogic = true;
    final boolean useSingleHandLogic = true;
    final boolean useRoundLogic = true;
    final boolean useCardLogic = true;
    final boolean useRiskLogic = true;
    final boolean useScoreLogic = true;
    String tag = "AILevel2";
    String biddingTag = "Bidding";
    /**
     * Seat this player acts for; it picks the score side in getOwnBidScore, is skipped by
     * BiddingStrategy.findBidWinner, tags every log line, and setDealer can replace it.
     */
    Seat seat;
    AiGameState gameState;
    PartnerMap cardPicker;
    TurnValidator handValidator;
    HandTracker handTracker;
    CardTracker turnTracker;
    CardStrategy cardPlanner;
    CardRanking suitTracker;
    NoTrumpStrategy trumpPlayer;
    TrumpLogic trumpLogicState;
    SingleHandRanking singleHandChecker;
    /**
     * Null until the first getMoveFallback call creates it, so getBid depends on bidding having
     * run first.
     */
    BiddingStrategy bidding;
    SingleHandTurnPlayer singleHandPlayer;

    /**
     * The game state is built before the helpers because CardStrategy takes this same AiGameState
     * instance and so reads and writes the state this class updates.
     */
    public AiPlayer(Seat seat) {
        this.seat = seat;
        gameState = new AiGameState(this);
        cardPicker = new PartnerMap(this.seat);
        handValidator = new TurnValidator(this);
        handTracker = new HandTracker(this);
        turnTracker = new CardTracker(this);
        cardPlanner = new CardStrategy(this, gameState);
        suitTracker = new CardRanking(this);
        trumpPlayer = new NoTrumpStrategy(this);
        trumpLogicState = new TrumpLogic(this);

        singleHandChecker = new SingleHandRanking(this);
        singleHandPlayer = new SingleHandTurnPlayer(this);

        AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, this.seat.toString(), "AILevel2 initialization complete");
    }

    /**
     * Precondition: getMoveFallback must already have created bidding, or the first line throws
     * NullPointerException. After the contract is chosen, the trump state is marked active with
     * this seat as first player and the contract as first card; isNoTrumpContract reads these
     * later.
     */
    @Override
    public Trump getBid(List hand) {
        Trump trump = bidding.getTrumpContract(hand);
        gameState.globalState.getTrumpState().setSingleHandActive(true);
        gameState.globalState.getTrumpState().setFirstCard(trump);
        gameState.globalState.getTrumpState().setFirstPlayer(seat);
        return trump;
    }

    /**
     * Called for every decision; a retryNumber above 1 means the previous answer was refused, and
     * reason says why. Returns either MOVE with a card or REVEAL_TRUMP with no card; after
     * REVEAL_TRUMP the round counter is held, so the next call counts as the same round.
     */
    @Override
    public BotTurn playTurn(GameType gameType, List previousRoundTurns, List hand, List currentTurns, Seat bidWinner, Trump trump, Seat turnSeat, int retryNumber, String reason) {
        // Single-hand games skip all the tracking below and pass the whole decision to
        // SingleHandTurnPlayer.
        if (gameType == GameType.SingleHand) {
            return singleHandPlayer.getSingleHandTurn(gameType, hand, previousRoundTurns, currentTurns, bidWinner, trump, turnSeat, retryNumber, reason);
        }
        // sanity of requests
        if (retryNumber > 1) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "AIPlayer : RetryNumber: " + retryNumber + "; Reason: " + reason);
            onRetry();
        }
        // These checks only log, and play goes on even with an out-of-range round or a partial
        // previous round. Rounds are numbered from 0, so 8 or more means finishRound has run more
        // often than an 8-card hand allows.
        if (gameState.roundState.getCurrentRoundNumber() >= 8) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), " Round >= 8 : someting wrong");
            AiLogger.logException(new Exception("Round >= 8 : someting wrong"));
        }
        // From round 1 on, the last completed round must hold 4 turns, one for each seat.
        if (gameState.roundState.getCurrentRoundNumber() != 0 && previousRoundTurns.size() != 4) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), " error getting 4 turns of previous round someting wrong : current round no : " + gameState.roundState.getCurrentRoundNumber() + " prev turn size " + previousRoundTurns.size() + "trumprevbyme " + gameState.roundState.isTrumpRevealPending());
            AiLogger.logException(new Exception(" error getting 4 turns of previous round someting wrong"));
        }
        // Round 0 seeds every store with the full dealt hand; these steps run again if round 0 is
        // retried or if REVEAL_TRUMP keeps the counter at 0.
        if (gameState.roundState.getCurrentRoundNumber() == 0) {
            // save data for the first card only
            if (hand.size() != 8)
                AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Didnt get 8 card in first hand");

            // save hand in appropriate classes
            handTracker.setHand(hand);

            // validate hand
            validateFirstRound(hand, trump, retryNumber, reason);

            // store other required global parameter
            recordRoundStart(hand, bidWinner, trump);

            // start round
            gameState.roundState.startRound(hand);

            AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), " Completed setting additional data structure for first round");
        }

        // update local globalState
        gameState.roundState.setHand(hand);
        // update turntracer
        turnTracker.updateWithTurns(previousRoundTurns, currentTurns);
        // update suitTracker
        suitTracker.removePlayedCards(previousRoundTurns, currentTurns);
        // update trump on request
        Boolean trumpRevealed = gameState.roundState.isTrumpRevealedThisTurn();
        AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), " Completed data structure update after turn");

        // trumpRevealed is true only when this seat's previous answer was REVEAL_TRUMP, and the
        // trump passed in now is then recorded as the confirmed last card.
        if (trumpRevealed) {
            if (trump == null) {
                AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Something wrong  trumpSuit is null and isTrumpRevealedInThisTurnByMeEarlier is set");
                AiLogger.logException(new Exception("Something wrong  trumpSuit is null and isTrumpRevealedInThisTurnByMeEarlier is set"));
            } else {
                AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), " trumpSuit is " + trump.toString());
                gameState.globalState.getTrumpState().setLastCard(trump);
                gameState.globalState.getTrumpState().setSingleHandConfirmed(true);
            }
        }
        // Otherwise the trump is recorded the first time it arrives non-null; the two later
        // branches only log when a stored trump becomes null or differs by reference, and they
        // never overwrite it.
        if (gameState.globalState.getTrumpState().getLastCard() == null && trump != null) {
            gameState.globalState.getTrumpState().setLastCard(trump);
            gameState.globalState.getTrumpState().setSingleHandConfirmed(true);
            AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), " trumpSuit is " + trump.toString());
        } else if (gameState.globalState.getTrumpState().getLastCard() != null && trump == null) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Something wrong  trumpSuit is already revealed but now null");
        } else if (gameState.globalState.getTrumpState().getLastCard() != null && trump != null && gameState.globalState.getTrumpState().getLastCard() != trump) {
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Something wrong  trumpSuit is changed");
        }
        // No-trump contracts go to NoTrumpStrategy and return before the flag reset and the
        // finishRound call below, so this method does not advance currentRoundNumber on that path.
        if (isNoTrumpContract()) {
            return trumpPlayer.getNoTrumpTurn(gameType, previousRoundTurns, hand, currentTurns, bidWinner, trump, turnSeat, retryNumber, reason);
        }
        // complete session for the turn
        gameState.roundState.setTrumpRevealedThisTurn(false);

        // calculate all possible Moves
        List possibleCards = new ArrayList();
        Card playcard = new Card(null, null);
        // If move generation throws, possibleCards stays the empty list created above and the
        // error is only logged.
        try {
            possibleCards = cardPlanner.getPossibleCardMovesFromRound(hand, currentTurns, trumpRevealed);
            gameState.roundState.setTrumpRevealedThisTurn(false);
            AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.INFO, seat.toString(), " Possible Card to Play : " + possibleCards.toString());
        } catch (Exception ex) {
            AiLogger.logException(ex);
        }
        // get the best turn and convert it to a move
        BotTurn botTurn = null;
        try {
            Card bestCard = cardPlanner.getBestCardMovesFromHand(possibleCards, currentTurns);

            // A pending reveal request takes priority over bestCard: REVEAL_TRUMP is sent with no
            // card, and setting trumpRevealedThisTurn makes the next call record the now-known
            // trump.
            if (gameState.roundState.isTrumpRevealPending()) {
                botTurn = new BotTurn(TurnCommand.REVEAL_TRUMP, null);
                gameState.roundState.setTrumpRevealedThisTurn(true);
            } else {
                if (bestCard == null) {
                    AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Error : card given in the turn is null");
                }
                botTurn = new BotTurn(TurnCommand.MOVE, bestCard);
            }
        } catch (Exception ex) {
            // Any exception during card selection falls back to the first entry of possibleCards.
            AiLogger.logException(ex);
            botTurn = new BotTurn(TurnCommand.MOVE, (Card) possibleCards.get(0));
        }
        // Cleared after every answer on this path, so a reveal request never carries into the next
        // call.
        gameState.roundState.setTrumpRevealPending(false);

        // complete round, unless this answer revealed trump and the same round goes on
        if (!gameState.roundState.isTrumpRevealedThisTurn())
            finishRound();

        return botTurn;
    }

    /**
     * Rules are checked in order and the first match wins: an own clamped score of 4 or 5 refuses
     * and -4 or -5 accepts; otherwise two or more jacks with a bid of at most 20 accepts;
     * otherwise there is a 20% random chance when the bid is at most 18. Example: score 0, one
     * jack, bid 19 gives false because both later rules fail.
     */
    @Override
    public boolean isValidPlay(List hand, int bid, Seat bidWinner, Seat currentPlayer, ScoreSet scores) {
        AiLogger.logMessage(tag, LogLevel.DEBUG, seat.toString(), "Cards count: " + hand.size() +
                "; Bid: " + bid +
                "; bidWinner: " + bidWinner
        );
        if (getOwnBidScore(scores) == 4 || getOwnBidScore(scores) == 5) {
            return false;
        }
        if (getOwnBidScore(scores) == -4 || getOwnBidScore(scores) == -5) {
            return true;
        }

        if (BridgeUtils.countCardsOfRank(hand, Rank.Jack) >= 2 && bid <= 20) {
            return true;
        }

        if (Math.random() <= 0.2 && bid <= 18) {
            return true;
        }
        return false;
    }

    /**
     * Keyed on the opponents' clamped score: 5 accepts and -5 refuses; otherwise two or more jacks
     * with a bid of at least 18 accepts; otherwise there is a 20% chance only when the bid exceeds
     * 20. Example: opponents at 0, two jacks, bid 18 gives true.
     */
    @Override
    public boolean isValidLead(List hand, int bid, Seat bidWinner, ScoreSet scores) {
        AiLogger.logMessage(tag, LogLevel.DEBUG, seat.toString(), "Cards count: " + hand.size() +
                "; Bid: " + bid +
                "; bidWinner: " + bidWinner
        );
        if (getOpponentBidScore(scores) == 5) {
            return true;
        }
        if (getOpponentBidScore(scores) == -5) {
            return false;
        }
        if (BridgeUtils.countCardsOfRank(hand, Rank.Jack) >= 2 && bid >= 18) {
            return true;
        }

        // Math.random returns a value in [0, 1), so this test passes on roughly one call in five.
        if (Math.random() <= 0.2 && bid > 20) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the seat this player acts for with the given seat; every seat-dependent lookup
     * afterwards uses the new value.
     */
    @Override
    public void setDealer(Seat seat) {
        this.seat = seat;
    }

    /**
     * On the first call the 4-card hand is stored and a BiddingStrategy is built from it; later
     * calls reuse that strategy and only update the current bid, so the hand passed then is used
     * for logging alone. If construction throws, PASS is returned and bidding stays null, so the
     * next call tries again.
     */
    @Override
    public BidDecision getMoveFallback(List hand, int currentBid, List bidOrder, HashMap bidTurns) {
        AiLogger.logIfEnabled(biddingTag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), "Bidding Started no of cards :  " + hand.size() + " Cards are :: " + hand.toString());
        AiLogger.logIfEnabled(biddingTag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), "Current PlayerBidding : " + bidTurns.toString());

        if (hand.size() != 4)
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "Did not got 4 cards in first hand");
        if (bidding == null) {
            try {
                handTracker.setFirstHand(hand);
                gameState.globalState.setBiddingState(hand, currentBid);
                bidding = new BiddingStrategy(this, hand, currentBid, bidOrder);
            } catch (Exception ex) {
                AiLogger.logException(ex);
                return new BidDecision(BidAction.PASS, currentBid);
            }
        }
        gameState.globalState.setCurrentBidValue(currentBid);
        return bidding.makeBid(currentBid, bidOrder, bidTurns);
    }

    /**
     * Uses the same test as canBid, but does not copy the chosen strategy into singleHandPlayer.
     */
    @Override
    public boolean canRevealTrump(List hand) {
        if (singleHandChecker.decide(hand)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the single-hand strategy into singleHandPlayer; it does not clear any round or
     * bidding state.
     */
    @Override
    public void reset() {
        NoOpLogger.debug(tag, "single hand approved for : " + this.seat);
        this.singleHandPlayer.setStrategy(this.singleHandChecker.getStrategy());
    }

    @Override
    public boolean canBid(List hand) {
        if (singleHandChecker.decide(hand)) {
            this.singleHandPlayer.setStrategy(this.singleHandChecker.getStrategy());
            return true;
        }
        return false;
    }

    public Seat getSeat() {
        return seat;
    }

    public int getOwnBidScore(ScoreSet scores) {
        // East and West read the EW clamped score, and North and South read NS.
        // getOpponentBidScore uses the reverse mapping.
        if (seat == Seat.East || seat == Seat.West) {
            return scores.getClampedEW();
        }
        return scores.getClampedNS();
    }

    public int getOpponentBidScore(ScoreSet scores) {
        if (seat == Seat.East || seat == Seat.West) {
            return scores.getClampedNS();
        }
        return scores.getClampedEW();
    }

    /**
     * Stores copies of the dealt hand, so later changes to the caller's list do not reach these
     * two fields; playTurn then replaces roundState.hand with the caller's list on every call.
     * bidWinner must be non-null because it is logged through toString.
     */
    void recordRoundStart(List cards, Seat bidWinner, Trump trumpSuit) {
        gameState.globalState.setHand(new ArrayList(cards));
        gameState.roundState.hand = new ArrayList(cards);
        AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), "jdoe :: bidWinnerName = " + bidWinner.toString());
        gameState.globalState.setBidWinner(bidWinner);
    }

    /**
     * Advances the counter that drives the round-0 setup and the range checks in playTurn.
     */
    void finishRound() {
        AiLogger.logIfEnabled(tag, this.isEnabled(), LogLevel.DEBUG, seat.toString(), "****** Round over from ai prespective ***********");
        gameState.roundState.currentRoundNumber++;
    }

    /**
     * Always true, so every logIfEnabled call gated on it logs.
     */
    public boolean isEnabled() {
        return true;
    }

    void onRetry() {
    }

    /**
     * True when this seat set a no-trump contract itself in getBid, or when the confirmed trump is
     * no-trump; the && short-circuit reads getFirstCard or getLastCard only after its flag is set.
     */
    boolean isNoTrumpContract() {
        RoundState2 trumData = gameState.globalState.getTrumpState();
        if (trumData.isSingleHandActive() && trumData.getFirstCard().getNature() == TrumpNature.NoTrump) {
            return true;
        }
        return trumData.isSingleHandConfirmed() && trumData.getLastCard().getNature() == TrumpNature.NoTrump;
    }

    /**
     * Only logs problems and never throws or changes the hand, so play continues with an invalid
     * hand.
     */
    public void validateFirstRound(List hand, Trump trumpSuit, int retryNumber, String reason) {
        if (retryNumber > 1) {
            AiLogger.logMessage("Turn", LogLevel.ERROR, seat.toString(), "RetryNumber: " + retryNumber + "; Reason: " + reason);
            onRetry();
        }
        if (gameState.roundState.getCurrentRoundNumber() >= 8) {
            AiLogger.logMessage("Turn", LogLevel.ERROR, seat.toString(), " Round >= 8 : someting wrong");
        }
        if (!handValidator.isEightCardHandValid(hand)) {
            AiLogger.logMessage("Turn", LogLevel.ERROR, seat.toString(), "validation of eight card fails");
        }
    }

}
