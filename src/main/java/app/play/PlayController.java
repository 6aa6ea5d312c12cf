/*
 * Runs an offline trick-taking card game for one human at South against bots: it deals, runs the
 * bidding, checks the trump choice, settles double, redouble and single-hand decisions, then plays
 * tricks and records the score. Nearly every step finishes by calling the view or by publishing an
 * event, often after a delay for animation, and the handler registered for that event calls the
 * next step. So view callbacks and animation completions move the game forward. The handlers share
 * the round state, the current dealer and four flags that decide when the human's double or
 * single-hand input is still accepted. Call initialize before startOfflinePlay; dispose removes
 * every handler.
 */
package app.play;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;

import app.bidding.data.Axis;
import app.cards.BidAction;
import app.cards.BidTurn;
import app.cards.BridgeDeal;
import app.cards.Card;
import app.cards.Dealer;
import app.cards.GameRound;
import app.cards.GameRound2;
import app.cards.IsValidMove;
import app.cards.PrevRoundDealer;
import app.cards.RandomDealer;
import app.cards.Seat;
import app.cards.StrategyPlayer;
import app.cards.Trump;
import app.cards.TrumpCheckResult;
import app.cards.TrumpNature;
import app.cards.TrumpSuit;
import app.cards.Turn;
import app.event.CardReleasedEvent;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameExitEvent;
import app.event.GameOverEvent;
import app.event.GameStartedEvent;
import app.event.MultiBidAcceptEvent;
import app.event.SetWonEvent;
import app.event.TrumpCardSelectedEvent;
import app.event.TrumpRevealEvent;

import galdano.AnalyticsEvent;
import galdano.AnalyticsProvider;
import galdano.BotStatus;
import galdano.BridgeUtils;
import galdano.DebugConfig;
import galdano.DurationTracker;
import galdano.Logger2;
import galdano.LoggerProvider;
import galdano.NoOpLogger;

/**
 * Event-driven controller for the play scene: deal, bid, trump and card play.
 */
public class PlayController {

    /**
     * Single shared controller, created on the first getInstance call; the protected constructor
     * still allows subclasses to be built directly.
     */
    private static PlayController instance;
    private static final String TAG = "f";

    /**
     * Created in initialize from the active rule flags and set to null in dispose; almost every
     * handler reads it.
     */
    protected GameRound game;
    /**
     * Replaced on every deal and read again later for full hands, for trump validation and for
     * South's seventh card.
     */
    protected Dealer dealer;
    /**
     * Receives every UI update this controller issues; assigned in initialize.
     */
    private TrickHelper view;
    /**
     * Told about the new round state each time bidding starts.
     */
    private SceneListener sceneListener;
    /**
     * Hand descriptions from the latest deal, passed straight to the view.
     */
    private List cards;
    /**
     * Passed to game.initPlayers at the start of each deal.
     */
    private Dictionary options;
    /**
     * Supplies the pause between bid turns and the pause before single-hand options appear.
     */
    private UiDelayProvider delayProvider;

    /**
     * The running flags say whether a countdown is on screen. The check-stage flags say whether
     * the human may still double or declare single hand. Timer flags drop when a countdown ends or
     * is stopped. Stage flags drop only when that stage is moved on, so input may still be
     * accepted after the timer has expired.
     */
    private boolean doubleTimerRunning = false;
    private boolean singleHandTimerRunning = false;
    private boolean doubleCheckStage = false;
    private boolean singleHandCheckStage = false;

    /**
     * Source of the rule flags, read at initialize and again before each bidding.
     */
    private RulesProvider setup;
    /**
     * Keeps one handler per event type, mirroring what was registered with EventManager, so
     * unsubscribeAll can remove exactly those handlers.
     */
    private HashMap<EventType, EventHandler> subscriptions = new HashMap<>();
    private Logger2 log = LoggerProvider.getLogger();
    /**
     * When true, dealCards always uses BridgeDeal instead of a random or previous-round deal.
     */
    private boolean useTestDealer = DebugConfig.getInstance().isReporting();

    protected PlayController() {
    }

    /**
     * Lazy creation with no synchronization, so it is meant to be called from a single thread.
     */
    public static PlayController getInstance() {
        if (instance == null) {
            instance = new PlayController();
        }
        return instance;
    }

    // ==================== Lifecycle ====================

    public void initialize(TrickHelper view, SceneListener sceneListener,
                           UiDelayProvider delayProvider, RulesProvider setup) {
        // Handlers are registered before the fields are assigned. Any exception thrown here,
        // including one from setup, is logged and not rethrown.
        try {
            // subscribe skips an event type that already has a handler, so calling initialize a
            // second time keeps the first set of handlers.
            subscribeHumanBidReceived();
            subscribeMultiBidAcceptClicked();
            subscribeHumanPassReceived();
            subscribePlayerBidDone();
            subscribeTrumpCardSelected();
            subscribeHumanDoubleGiven();
            subscribeHumanRedoubleGiven();
            subscribeDoublePopupContinue();
            subscribeSeventhCardViewingOver();
            subscribeHumanSingleHandGiven();
            subscribeProgressBarCompletedDouble();
            subscribeDoubleWait();
            subscribeSingleHandWait();
            subscribeDoubleContinue();
            subscribeSingleHandContinue();
            subscribeProgressBarCompletedSingleHand();
            subscribeSingleHandPopupContinue();
            subscribeCardReleased();
            subscribePlayAreaCardPlaced();
            subscribePlayAreaCardsRemoved();
            subscribeTrumpReveal();
            subscribeGameOverPopupContinue();
            subscribeNewSet();
            subscribeFourCardsAdded();
            subscribeEightCardsAdded();
            subscribeCardSortingDone();
            subscribeAllPlayersPassedPopupOk();
            subscribeInvalidTrumpPopupOk();
            subscribeGameExit();
            subscribeSkipButtonClicked();
            subscribeSingleHandShowUiDelayOver();
            subscribePlayerSeatTapped();
            subscribeDelayOverPlayArea();

            this.view = view;
            this.sceneListener = sceneListener;
            this.delayProvider = delayProvider;
            this.setup = setup;
            // Each initialize starts a fresh round object; startBidding applies the rule flags
            // again before every deal.
            this.game = new GameRound(setup.getActiveRuleFlags());
        } catch (Exception ex) {
            log.error(TAG, "Exception while Initializing PlayController", ex);
        }
    }

    public void dispose() {
        // Handlers are removed before game is cleared, so no later event reaches a handler that
        // would read the null round.
        unsubscribeAll();
        game = null;
        view.onExit();
        view.onMenuScreen();
    }

    /**
     * Also reached from the NEW_SET handler; it clears score and turn count before dealing, so
     * each call begins a new set.
     */
    public void startOfflinePlay() {
        log.debug(TAG, "Offline Play is starting.");
        restorePlayState();
        resetForNewRound();
        startSameSet();
    }

    // ==================== New Bid ====================

    private void startSameSet() {
        // Clears any double or single-hand window left open from the previous deal, so stale
        // button presses are ignored.
        resetTimerFlags();
        log.debug(TAG, "Start play. Same set, new bidding starting.");
        // Order matters: players are set up before the deal, hands are assigned from the new
        // dealer, and bidding starts last because it shows those hands.
        applyOptions();
        dealCards();
        distributeHands();
        startBidding();
    }

    private void resetTimerFlags() {
        doubleTimerRunning = false;
        singleHandTimerRunning = false;
        doubleCheckStage = false;
        singleHandCheckStage = false;
    }

    /**
     * Only logs; there is no saved state to restore.
     */
    private void restorePlayState() {
        log.debug(TAG, "Restore play state. Nothing to restore.");
    }

    // ==================== New Game Round / Game Over Cycle After Game ====================

    private void startNewGameRound() {
        // Shared by the game-over, all-passed and invalid-trump popups: it counts one more game
        // and then restarts bidding.
        game.nextTurn();
        restartBidding();
    }

    private void restartBidding() {
        try {
            log.debug(TAG, "Game number: " + game.getTurnCount() + ". Re initiating bidding scene.");
            log.debug(TAG, "Set score: " + game.getScore());
            // The dealer seat moves before startSameSet, so dealCards builds its dealer for the
            // new seat.
            game.advanceDealer();
            startSameSet();
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
    }

    private void resetForNewRound() {
        // Score and turn count are reset together; the dealer seat is left as it is.
        game.clearScore();
        game.resetTurnCount();
    }

    private void applyOptions() {
        game.initPlayers(options);
    }

    // ==================== Deal ====================

    protected void dealCards() {
        // Chooses how to deal. In test mode it uses BridgeDeal. If the previous playing stage
        // yields exactly 32 played cards, it uses PrevRoundDealer with those cards. Otherwise it
        // uses RandomDealer. For example, a skipped game with only 20 played cards falls back to a
        // random deal.
        log.debug(TAG, "Dealing cards.");
        GameRound2 oldPlay = game.getPlayingStage();
        List<Card> prevCards = null;
        if (oldPlay != null) {
            // Trouble reading the previous cards is only logged and leaves prevCards null, which
            // leads to the random dealer below.
            try {
                prevCards = game.getPlayingStage().getAllPlayedCards();
                log.debug(TAG, "Count of cards: " + prevCards.size());
            } catch (Exception e) {
                log.error(TAG, "Exception while trying to get all cards of prev game.", e);
            }
        }

        if (useTestDealer) {
            log.debug(TAG, "Test dealer invoked.");
            this.dealer = new BridgeDeal(game.getDealer());
        } else if (oldPlay == null || prevCards == null || prevCards.size() != 32) {
            log.debug(TAG, "Random dealer invoked.");
            this.dealer = new RandomDealer(game.getDealer());
        } else {
            log.debug(TAG, "Prev round output dealer invoked.");
            try {
                this.dealer = new PrevRoundDealer(game.getDealer(), prevCards);
            } catch (Exception ex) {
                log.error(TAG, "Exception: This should not happen.", ex);
            }
        }
        // The chosen dealer gets its own attempt first; if its result is still invalid, the loop
        // below replaces it with fresh random dealers.
        this.dealer.dealUntilValid();
        try {
            if (!this.dealer.isDealValid()) {
                // Repeats random deals with no attempt limit until isDealValid is true.
                while (true) {
                    log.debug(TAG, "Trying to generate a random deal after invalid deal");
                    this.dealer = new RandomDealer(game.getDealer());
                    this.dealer.dealCards();
                    if (this.dealer.isDealValid())
                        break;
                }
                log.debug(TAG, "Random deal successful");
            }
        } catch (Exception e) {
            log.error(TAG, "Received an exception while trying to generate valid deal: " + e.getMessage(), e);
            // Unlike most steps here, a failure while dealing is rethrown as a RuntimeException
            // rather than only logged.
            throw new RuntimeException("Exception while trying to generate Random Deal", e);
        }
        cards = dealer.describeHands();
        view.onTrickCardsChanged(cards);
    }

    private void distributeHands() {
        assignHandsToAllSeats();
    }

    /**
     * Seats are filled South, North, East, West; an exception in one seat stops the remaining
     * seats and is only logged.
     */
    private void assignHandsToAllSeats() {
        try {
            assignInitialHand(Seat.South);
            assignInitialHand(Seat.North);
            assignInitialHand(Seat.East);
            assignInitialHand(Seat.West);
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
    }

    private void assignInitialHand(Seat seat) {
        // Only the first four cards are given at this point; revealHands gives the full dealt
        // hands once a trump is accepted.
        game.setPlayerHand(seat, dealer.getFirstFourCards(seat));
    }

    // ==================== Bidding ====================

    private void startBidding() {
        // The game number is sent through postponePublish rather than dispatched directly.
        EventManager.getInstance().postponePublish(new GameStartedEvent(game.getTurnCount()));
        // Any playing stage left from the last game is marked over before the new bidding begins.
        if (game.getPlayingStage() != null)
            game.getPlayingStage().markGameOver();
        game.setSettings(setup.getActiveRuleFlags());
        game.startBidding();
        view.onGameChanged(game);
        // South is always the local seat.
        view.onLocalSeatChanged(Seat.South);
        sceneListener.onStateChanged(game);
        view.onRoundReset();
        view.onDisplayBidCards();
        view.onBidUiRefresh();
        // Highlights the first bidder. The first bid turn itself is taken in the
        // FOUR_CARDS_ADDED_ANIMATION_DONE handler.
        view.onPlayerTurn(game.getBiddingStage().getCurrentBidder());
        DurationTracker.getInstance().startBiddingTimer();
    }

    /**
     * Takes exactly one bid turn. The bidding loop continues through PLAYER_BID_DONE, whose
     * handler calls back here until isBiddingOver is true.
     */
    private void progressBidTurn() {
        Seat currentBidder = game.getBiddingStage().getCurrentBidder();
        log.debug(TAG, "Current bid turn is of player: " + currentBidder);
        // A first pass is allowed only while no bid has been made and the autoBid16 rule is on;
        // passBid uses the same test to refuse the human's pass.
        boolean isFirstPassAllowed = !game.getBiddingStage().isAnyBidMade()
                && game.getSettings().autoBid16;
        if (game.isAiPlayer(currentBidder)) {
            BidTurn botBidTurn = game.getBiddingStage().getBotBidTurn(currentBidder, isFirstPassAllowed);
            log.debug(TAG, "Received turn: " + botBidTurn);
            game.getBiddingStage().applyBidTurn(botBidTurn);
            view.onBid(botBidTurn);
            // When the next bidder is the human, the event is published without the bot delay so
            // the buttons appear at once; between two bots the in-between-bid delay is used.
            if (game.isHumanPlayer(game.getBiddingStage().getCurrentBidder())) {
                log.debug(TAG, "Delay in animation for 0 sec. as received bid turn from bot player.");
                EventManager.getInstance().postponePublishEmpty(EventType.PLAYER_BID_DONE);
            } else {
                log.debug(TAG, "Delay in animation for 1 sec. as received bid turn from bot player.");
                EventManager.getInstance().publishWithDelay(EventType.PLAYER_BID_DONE, delayProvider.getInBetweenBidDelay());
            }
        } else {
            log.debug(TAG, "Activate bid buttons");
            // For the human, the minimum bid is shown and the turn waits for the bid, multi-bid or
            // pass events.
            view.onBidValue(game.getBiddingStage().getMinimumBid());
            view.onResetRoundState();
        }
    }

    /**
     * Applies a human bid for South only if it is at least the current minimum. For example, with
     * a minimum of 17 a value of 16 raises an exception, which is logged: no turn is applied and
     * the buttons are not hidden.
     */
    private void acceptBid(int value) {
        try {
            if (value >= game.getBiddingStage().getMinimumBid()) {
                BidTurn turn = new BidTurn(Seat.South, BidAction.BID, value);

                log.debug(TAG, "Deactivating bid buttons. " + turn);
                view.onHideBidButton();
                game.getBiddingStage().applyBidTurn(turn);
                view.onBid(turn);

                log.debug(TAG, "Delay in animation for 1 sec. as received bid accept from user.");
                // The delayed PLAYER_BID_DONE continues the bidding loop after the human's bid
                // animation.
                EventManager.getInstance().publishWithDelay(EventType.PLAYER_BID_DONE,
                        delayProvider.getInBetweenBidDelay());
            } else {
                throw new Exception("Accepted bid " + value
                        + " is lesser than current bid " + game.getBiddingStage().getMinimumBid());
            }
        } catch (Exception e) {
            log.error(TAG, "Exception while saving bid accept.", e);
        }
    }

    /**
     * While the first pass is not allowed, the pass is refused with a warning and nothing is
     * applied. Otherwise a PASS turn is recorded at the current minimum and the loop continues.
     */
    private void passBid() {
        try {
            boolean firstPassNeeded = !game.getBiddingStage().isAnyBidMade()
                    && game.getSettings().autoBid16;
            if (firstPassNeeded) {
                view.onMinimumBidWarning();
            } else {
                BidTurn turn = new BidTurn(Seat.South, BidAction.PASS,
                        game.getBiddingStage().getMinimumBid());
                // The analytics label is the minimum bid at the moment of the pass.
                AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Pass,
                        Integer.toString(game.getBiddingStage().getMinimumBid()));
                log.debug(TAG, "Deactivating and exiting bid buttons. " + turn);
                view.onHideBidButton();
                view.hidePopups();
                game.getBiddingStage().applyBidTurn(turn);
                view.onBid(turn);
                EventManager.getInstance().publishWithDelay(EventType.PLAYER_BID_DONE,
                        delayProvider.getInBetweenBidDelay());
            }
        } catch (Exception e) {
            log.error(TAG, "Exception while saving bid pass.", e);
        }
    }

    /**
     * A null bid winner means every player passed. The view refresh is the only step here, and the
     * ALL_PLAYERS_PASSED_POPUP_OK handler later starts a new game.
     */
    private void progressAfterBidding() {
        Seat bidWinner = game.getBiddingStage().getBidWinner();
        if (bidWinner == null) {
            AnalyticsProvider.getAnalytics().logEvent(AnalyticsEvent.All_Players_Passed);
            view.onRoundViewRefresh();
        } else {
            AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Final_Bid,
                    bidWinner.name() + "_" + game.getBiddingStage().getMinimumBid());
            view.onBidUiRefresh();
            requestTrump();
        }
    }

    /**
     * A bot winner chooses and applies its trump at once. For the human, the status is refreshed
     * and the flow waits for TRUMP_CARD_SELECTED.
     */
    private void requestTrump() {
        Seat bidWinner = game.getBiddingStage().getBidWinner();
        if (game.isAiPlayer(bidWinner)) {
            // Bot players are cast to StrategyPlayer to ask for the trump.
            Trump trump = ((StrategyPlayer) game.getPlayer(bidWinner)).chooseTrump();
            applyTrump(trump);
        } else {
            view.onRefreshStatus();
        }
    }

    /**
     * Runs once a trump is accepted and decides who doubles. The opposing team is worked out from
     * the bid winner; its two seats are checked to see whether the human's side is defending.
     */
    protected void progressGame() {
        try {
            List<Seat> seats = BridgeUtils.getOpposingTeam(
                    game.getBiddingStage().getBidResult().getBidWinner());
            if (game.isHumanPlayer(seats.get(0)) || game.isHumanPlayer(seats.get(1))) {
                log.debug(TAG, "Human player team is the bid losing team.");
                // On the human's side the North bot is asked first. If it doubles, the human gets
                // no double prompt.
                if (game.getBiddingStage().decideDouble(Seat.North, game.getScore())) {
                    game.setDoubleBy(Seat.North);
                    progressDoubleStage();
                } else {
                    // Opens the human's double window. acceptDouble, the progress bar completing
                    // or DOUBLE_CONTINUE later closes it through progressWithDoubleStageOver.
                    view.onShowDoubleButtons();
                    view.onShowProgressBar();
                    doubleTimerRunning = true;
                    doubleCheckStage = true;
                }
            } else {
                // When bots defend, East is asked before West and at most one of them doubles; the
                // double stage goes on whether or not anyone doubled.
                log.debug(TAG, "Non-Human player team is the bid losing team.");
                if (game.getBiddingStage().decideDouble(Seat.East, game.getScore())) {
                    game.setDoubleBy(Seat.East);
                } else if (game.getBiddingStage().decideDouble(Seat.West, game.getScore())) {
                    game.setDoubleBy(Seat.West);
                }
                progressDoubleStage();
            }
        } catch (Exception e) {
            log.error(TAG, "Exception while progressing with game: ", e);
        }
    }

    // ==================== Bid Result ====================

    private void applyTrump(Trump trump) {
        log.debug(TAG, "Bid winner: " + game.getBiddingStage().getBidWinner());
        log.debug(TAG, "Trump received: " + trump);
        TrumpCheckResult checkRes = game.getBiddingStage().validateTrumpRevealed(
                game.getBiddingStage().getBidWinner(), trump, dealer);
        if (checkRes.isValid()) {
            log.debug(TAG, "Trump is valid.");
            game.getBiddingStage().setTrump(trump);
            progressGame();
        } else {
            log.debug(TAG, "Trump is invalid. Reason: " + checkRes.getReason());
            // Hands are revealed even for a rejected trump, so the rejection can be shown with
            // every player's cards.
            revealHands(trump);
            view.onHideShowTrump();
            view.onTrumpRejected(Seat.South, game.getBiddingStage().getBidWinner(),
                    checkRes.reason, trump.getSuit(), TrumpSuit.getTrumpValue(trump));
        }
    }

    // ==================== Double / Single Hand ====================

    private void progressWithDoubleStageOver() {
        if (doubleCheckStage) {
            doubleCheckStage = false;
            view.onHideDoubleButtons();
            try {
                progressDoubleStage();
            } catch (Exception ex) {
                log.error(TAG, ex.getMessage(), ex);
            }
        } else {
            log.debug(TAG, "progressWithDoubleStageOver called but not in double check stage.");
        }
    }

    /**
     * Decision table. With no double, go to single hand. If South or North doubled, East and then
     * West may redouble. The prompt is shown when North doubled or a bot redoubled; a South double
     * with no redouble goes straight to single hand. If East or West doubled, a North redouble
     * prompts with false, otherwise with true.
     */
    private void progressDoubleStage() throws Exception {
        Seat doubledBy = game.getDoubledBy();
        log.debug(TAG, "Double giver: "
                + (game.getDoubledBy() == null ? "None" : doubledBy));
        if (game.getDoubledBy() == null) {
            progressWithSingleHand();
        } else if (doubledBy == Seat.South || doubledBy == Seat.North) {
            if (game.getBiddingStage().decideRedouble(Seat.East, game.getScore())) {
                game.redouble(Seat.East);
            } else if (game.getBiddingStage().decideRedouble(Seat.West, game.getScore())) {
                game.redouble(Seat.West);
            }
            // For example, South doubles and East and West both decline: none of these tests
            // holds, so progressWithSingleHand runs with no prompt.
            if (doubledBy == Seat.North || game.getRedoubledBy() == Seat.East
                    || game.getRedoubledBy() == Seat.West) {
                promptDoubleOrRedouble(false);
            } else {
                progressWithSingleHand();
            }
        } else if (doubledBy == Seat.East || doubledBy == Seat.West) {
            if (game.getBiddingStage().decideRedouble(Seat.North, game.getScore())) {
                game.redouble(Seat.North);
                promptDoubleOrRedouble(false);
            } else {
                // Passes true only when a bot doubled and North did not redouble. Afterwards the
                // flow comes back through DOUBLE_POPUP_CONTINUE or HUMAN_PLAYER_REDOUBLE_GIVEN.
                promptDoubleOrRedouble(true);
            }
        }
    }

    private void promptDoubleOrRedouble(boolean redouble) {
        view.onSeatChanged(game.getDoubledBy(), game.getRedoubledBy(), redouble);
    }

    /**
     * Reveals all hands. Both branches end in showSingleHandOptions: after the seventh-card popup
     * through SEVENTH_CARD_VIEWING_OVER, or after the single-hand UI delay through
     * SINGLE_HAND_SHOW_UI_DELAY_OVER.
     */
    private void progressWithSingleHand() {
        if (game.getRedoubledBy() != null) {
            log.debug(TAG, "Redouble given by: " + game.getRedoubledBy());
        } else {
            log.debug(TAG, "Double given by: " + game.getDoubledBy());
        }
        try {
            Trump trump = game.getBiddingStage().getTrump();
            revealHands(trump);
            view.onHideShowTrump();
            // The seventh-card popup is shown only when the human won the bid with a seventh-card
            // trump.
            if (trump.getNature() == TrumpNature.SeventhCard
                    && game.isHumanPlayer(game.getBiddingStage().getBidWinner())) {
                log.debug(TAG, "To show 7th card popup.");
                view.hidePopups();
                // Index 6 is the seventh card of South's dealt hand, so that hand must hold at
                // least seven cards.
                view.onLastTrickCard((Card) dealer.getHand(Seat.South).get(6));
                view.onSuitSelected(trump.getSuit());
            } else {
                EventManager.getInstance().publishWithDelay(
                        EventType.SINGLE_HAND_SHOW_UI_DELAY_OVER,
                        delayProvider.getSingleHandShowUiDelay());
            }
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Guarded by singleHandCheckStage in the same way as the double stage, so the human
     * declaration, the progress bar and SINGLE_HAND_CONTINUE together advance the game only once.
     */
    private void progressWithSingleHandStageOver() {
        log.debug(TAG, "To progress with single hand stage over.");
        if (singleHandCheckStage) {
            singleHandCheckStage = false;
            view.onHideSingleHandButtons();
            chooseSingleHandPlayer();
        } else {
            log.debug(TAG, "progressWithSingleHandStageOver called but not in single hand check stage.");
        }
    }

    /**
     * If the human has not declared, the bots are asked in the order East, West, North, and the
     * first that agrees plays single hand.
     */
    private void chooseSingleHandPlayer() {
        if (game.getSingleHandBy() == null) {
            if (game.getBiddingStage().decideSingleHand(Seat.East)) {
                game.setSingleHandBy(Seat.East);
            } else if (game.getBiddingStage().decideSingleHand(Seat.West)) {
                game.setSingleHandBy(Seat.West);
            } else if (game.getBiddingStage().decideSingleHand(Seat.North)) {
                game.setSingleHandBy(Seat.North);
            }
        }

        // When a bot declares, the layout changes and single-hand mode is set, but play is not
        // started here; startSingleHandPlay is reached through the SINGLE_HAND_POPUP_CONTINUE
        // handler. With a human declarer or no declarer, play starts at once.
        if (game.getSingleHandBy() != null && game.isAiPlayer(game.getSingleHandBy())) {
            view.onSeatLayoutChanged(game.getSingleHandBy());
            game.setSingleHandMode(true);
            log.debug(TAG, "Bot wants to play single hand: " + game.getSingleHandBy());
        } else {
            try {
                startSingleHandPlay();
            } catch (Exception ex) {
                log.error(TAG, ex.getMessage(), ex);
            }
        }
    }

    /**
     * The bidding duration is reported before the gameplay timer starts, so the two measured spans
     * do not overlap.
     */
    private void beginPlay() {
        DurationTracker.getInstance().reportBiddingDuration();
        DurationTracker.getInstance().startGameplayTimer();
        game.startPlaying();
        view.onRoundBegin();
    }

    protected void startSingleHandPlay() {
        log.debug(TAG, "Start game play!");
        beginPlay();
    }

    // ==================== Play (Card Play) ====================

    protected void playNextTurn() {
        Seat turnPlayer = game.getPlayingStage().getTurnPlayer();
        if (!game.getPlayingStage().isGameOver()) {
            log.debug(TAG, "Current turn is of player: " + turnPlayer);
            if (game.getSingleHandBy() == null) {
                playPlayerTurn(turnPlayer, new GameListener() {
                    @Override
                    public void onEvent(TrumpRevealEvent e) {
                        EventManager.getInstance().dispatch(e);
                    }
                });
            } else {
                playBotTurn(turnPlayer);
            }
        } else {
            log.debug(TAG, "Skipping player turn as game is skipped.");
        }
    }

    /**
     * The listener parameter is named game and hides the field, which is why the round is reached
     * through this.game.
     */
    private void playPlayerTurn(Seat author, GameListener game) {
        if (this.game.isAiPlayer(author)) {
            // For a bot, the move is requested, checked for a pair reveal, recorded and then
            // animated; the PLAY_AREA_CARD_PLACED handler continues the trick after the animation.
            Turn botTurn = this.game.getPlayingStage().requestBotMove(author, game);
            log.debug(TAG, "Received turn: " + botTurn.getCard() + "from player: " + botTurn.getPlayer());
            revealPair(botTurn);
            this.game.getPlayingStage().playCard(botTurn);
            view.onBotPlayedCard(botTurn);
        } else {
            // For the human, the move timer starts and the hand is refreshed. The move arrives
            // later as CARD_RELEASED.
            DurationTracker.getInstance().startMoveTimer();
            view.onHideProgressView();
            view.onClearHandState();
            view.onHandChanged();
            // The trump-reveal control is offered only when South is currently allowed to reveal
            // the trump.
            if (this.game.getPlayingStage().validateTrumpReveal(Seat.South).isValid())
                view.onStartTrumpReveal();
        }
    }

    private void playBotTurn(Seat author) {
        if (game.isAiPlayer(author)) {
            Turn botTurn = game.getPlayingStage().requestBotMove(author, null);
            game.getPlayingStage().playCard(botTurn);
            view.onBotPlayedCard(botTurn);
        } else {
            DurationTracker.getInstance().startMoveTimer();
            view.onHideProgressView();
            view.onClearHandState();
            view.onHandChanged();
        }
    }

    /**
     * When the turn can reveal a pair, the bid score is updated first, so the view shows the
     * updated bid points, and then PAIR_REVEAL is published.
     */
    private void revealPair(Turn gameTurn) {
        if (this.game.getPlayingStage().canRevealTrump(gameTurn)) {
            this.game.getPlayingStage().updateBidScore(gameTurn);
            view.onPairRevealedBySeat(gameTurn.getPlayer(), game.getBidResult().getPoints(),
                    this.game.getPlayingStage().getBidTrump().getSuit());
            view.onBidUiRefresh();
            AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Pair_Revealed,
                    BridgeUtils.getPlayerLabel(gameTurn.getPlayer()));
            EventManager.getInstance().publish(EventType.PAIR_REVEAL);
        }
    }

    /**
     * Gives every seat its full dealt hand. The human seventh-card winner is the one exception:
     * South's hand comes from the dealer list, plus an addCard of the card at index 6, instead of
     * showPlayerCards.
     */
    protected void revealHands(Trump trump) {
        try {
            if (this.game.isHumanPlayer(this.game.getBiddingStage().getBidWinner())
                    && trump.getNature() == TrumpNature.SeventhCard) {
                List<Card> cards = this.dealer.getHand(Seat.South);
                Card seventh = cards.get(6);
                this.game.getPlayer(Seat.South).setHand(cards);
                this.game.getPlayer(Seat.South).addCard(seventh);
            } else {
                showPlayerCards(Seat.South, "South");
            }
            showPlayerCards(Seat.East, "East");
            showPlayerCards(Seat.North, "North");
            showPlayerCards(Seat.West, "West");
            view.onDisplayHand();
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * The label is used only in the log line; the hand comes straight from the dealer for that
     * seat.
     */
    private void showPlayerCards(Seat seat, String label) {
        this.game.getPlayer(seat).setHand(this.dealer.getHand(seat));
        log.debug(TAG, label + " cards:");
        BridgeUtils.logCards(this.game.getPlayer(seat).getHand());
    }

    /**
     * Marks the trump as revealed and shows it. If South won a seventh-card bid, South's hand is
     * re-sorted and the bid state cleared. A no-trump shows only who revealed; any other trump
     * shows its suit and the revealer.
     */
    private void announceTrump() {
        this.game.getPlayingStage().setTrumpRevealed(true);
        view.onTrumpChanged(this.game.getPlayingStage().getBidTrump());
        try {
            if (this.game.isSouthWinningSeventhCardBid()) {
                this.game.getPlayer(Seat.South).sortHand();
                view.onClearBidState();
            }
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
        if (this.game.getPlayingStage().getBidTrump().getNature() == TrumpNature.NoTrump) {
            view.onTrumpRevealedBy(this.game.getPlayingStage().getTurnPlayer());
        } else {
            view.onTrumpRevealed(this.game.getPlayingStage().getBidTrump().getSuit(),
                    this.game.getPlayingStage().getTurnPlayer());
        }
    }

    // ==================== Post Play ====================

    private void finishRound() {
        log.debug(TAG, "Round over.");
        this.game.getPlayingStage().endRound();
        this.game.getPlayingStage().applyRoundResult();
        view.onDelayOverPlayAreaWait();
        view.onClearHandState();
        // South's seat view is updated with the turns of the round just closed.
        view.onSeatCardsUpdated(Seat.South, this.game.getPlayingStage().getCurrentRound().getTurns());
        EventManager.getInstance().publish(EventType.ROUND_OVER);
    }

    /**
     * Records the score before anything else, so even if a later step throws, the result has been
     * stored and the scoreboard still refreshes.
     */
    private void endGame() {
        log.debug(TAG, "Game is over.");
        this.game.recordScore();
        try {
            Axis winner = game.getScore().getRoundWinner();
            // A null round winner is logged as a cancelled game.
            if (winner == null)
                log.info(TAG, "Game Cancelled :: either color not revealed or all gave pass at 16");
            else
                log.info(TAG, "Game Winner Team =" + winner.getCode());
            EventManager.getInstance().dispatch(new GameOverEvent(
                    this.game.getBiddingStage().getBidResult(),
                    this.game.getPlayingStage().getPoints()));
            // The set-won event and its analytics are sent only when the score marks the whole set
            // as finished.
            if (this.game.getScore().isGameOver()) {
                AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Set_Win,
                        game.getScore().getScoreLabel());
                EventManager.getInstance().dispatch(new SetWonEvent(game.getScore()));
            }
            AnalyticsProvider.getAnalytics().logPlayerMove(
                    game.getBiddingStage().getBidWinner().getTeam(),
                    game.getScore().getRoundWinner());
            DurationTracker.getInstance().reportGameplayDuration();
        } catch (Exception e) {
            log.error(TAG, "Error in getBidResult", e);
        }
        view.onRefreshScoreboard();
    }

    /**
     * Checks for a null round and playing stage, since this runs from an animation event; it
     * highlights the last trick winner as the seat to act.
     */
    private void highlightTrickWinner() {
        try {
            if (this.game != null && this.game.getPlayingStage() != null) {
                Seat trickWinner = this.game.getPlayingStage().getLastTrickWinner();
                if (trickWinner != null)
                    view.onPlayerTurn(trickWinner);
            }
        } catch (Exception ex) {
            log.error(TAG, ex.getMessage(), ex);
        }
    }

    // ==================== Event Subscriptions ====================

    private void subscribeHumanBidReceived() {
        // The single-tap bid always bids exactly the current minimum.
        subscribe(EventType.HUMAN_PLAYER_BID_RECEIVED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                acceptBid(game.getBiddingStage().getMinimumBid());
                return false;
            }
        });
    }

    /**
     * The multi-bid event carries its own value, which passes through the same minimum check in
     * acceptBid.
     */
    private void subscribeMultiBidAcceptClicked() {
        subscribe(EventType.MULTI_BID_ACCEPT_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                int bidValue = ((MultiBidAcceptEvent) event).getPayload().getBidValue();
                acceptBid(bidValue);
                view.onBidValue(bidValue);
                return false;
            }
        });
    }

    private void subscribeHumanPassReceived() {
        subscribe(EventType.HUMAN_PLAYER_PASS_RECEIVED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                passBid();
                return false;
            }
        });
    }

    /**
     * The main bidding loop: each finished bid turn either takes the next turn or, once bidding is
     * over, moves to the result.
     */
    private void subscribePlayerBidDone() {
        subscribe(EventType.PLAYER_BID_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                try {
                    if (game.getBiddingStage().isBiddingOver())
                        progressAfterBidding();
                    else
                        progressBidTurn();
                } catch (Exception e) {
                    log.error(TAG, "Exception while processing bid done.", e);
                }
                return false;
            }
        });
    }

    /**
     * Handles the human's trump choice and maps the selected card to a trump.
     */
    private void subscribeTrumpCardSelected() {
        subscribe(EventType.TRUMP_CARD_SELECTED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleTrumpSelected((TrumpCardSelectedEvent) event);
            }

            public boolean handleTrumpSelected(TrumpCardSelectedEvent event) {
                try {
                    log.debug(TAG, "Selected trump card: " + event.getPayload().toString());
                    Trump trump = TrumpMapper.fromCard(event.getPayload());
                    // A seventh-card trump takes its suit from South's seventh dealt card, so this
                    // branch depends on the human being the bid winner. Other trumps just close
                    // the popups.
                    if (trump.getNature() == TrumpNature.SeventhCard) {
                        trump.setSuit(((Card) dealer.getHand(Seat.South).get(6)).getSuit());
                        AnalyticsProvider.getAnalytics().logEvent(AnalyticsEvent.Card_7th_Trump_Set);
                    } else {
                        view.hidePopups();
                    }
                    applyTrump(trump);
                } catch (Exception e) {
                    log.error(TAG, "", e);
                }
                return false;
            }
        });
    }

    private void subscribeHumanDoubleGiven() {
        subscribe(EventType.HUMAN_PLAYER_DOUBLE_GIVEN, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                acceptDouble();
                return false;
            }
        });
    }

    private void subscribeHumanRedoubleGiven() {
        subscribe(EventType.HUMAN_PLAYER_REDOUBLE_GIVEN, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                acceptRedouble();
                return false;
            }
        });
    }

    /**
     * Continuing from the double popup always goes on to single hand.
     */
    private void subscribeDoublePopupContinue() {
        subscribe(EventType.DOUBLE_POPUP_CONTINUE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                try {
                    progressWithSingleHand();
                } catch (Exception ex) {
                    log.error(TAG, "Error in progressWithSingleHandCheck", ex);
                }
                return false;
            }
        });
    }

    /**
     * The end of the seventh-card view opens the single-hand window, as the delayed path in
     * progressWithSingleHand does.
     */
    private void subscribeSeventhCardViewingOver() {
        subscribe(EventType.SEVENTH_CARD_VIEWING_OVER, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                showSingleHandOptions();
                return false;
            }
        });
    }

    private void subscribeHumanSingleHandGiven() {
        subscribe(EventType.HUMAN_PLAYER_SINGLE_HAND_GIVEN, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                acceptSingleHand();
                return false;
            }
        });
    }

    /**
     * Accepted only while the double window is open. South is recorded as the doubler, and the
     * timer is stopped before progressWithDoubleStageOver closes the stage, so a second press is
     * ignored.
     */
    private void acceptDouble() {
        if (doubleCheckStage) {
            try {
                game.setDoubleBy(Seat.South);
            } catch (Exception e) {
                log.error(TAG, e.getMessage(), e);
            }
            view.onHideProgress();
            stopDoubleTimer();
            progressWithDoubleStageOver();
        } else {
            log.debug(TAG, "Double given but not in double check stage.");
        }
    }

    /**
     * Has no stage guard: South's redouble is recorded and the game moves straight on to single
     * hand.
     */
    private void acceptRedouble() {
        try {
            game.redouble(Seat.South);
            progressWithSingleHand();
        } catch (Exception e) {
            log.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Accepted only while the single-hand window is open. Example: South declares, so
     * chooseSingleHandPlayer finds singleHandBy set, skips the bots and, because South is not a
     * bot, starts play at once.
     */
    private void acceptSingleHand() {
        if (singleHandCheckStage) {
            try {
                game.setSingleHandBy(Seat.South);
                game.setSingleHandMode(true);
            } catch (Exception e) {
                log.error(TAG, e.getMessage(), e);
            }
            view.onSingleHandDeclared(Seat.South);
            stopSingleHandTimer();
            progressWithSingleHandStageOver();
        } else {
            log.debug(TAG, "Single hand given but not in single hand check stage.");
        }
    }

    /**
     * The double countdown finishing moves the game on directly, as if no double were given.
     */
    private void subscribeProgressBarCompletedDouble() {
        subscribe(EventType.PROGRESS_BAR_COMPLETED_DOUBLE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                onDoubleProgressComplete();
                return false;
            }
        });
    }

    /**
     * Expiry after waiting shows a continue button instead of moving on; the stage stays open
     * until DOUBLE_CONTINUE.
     */
    private void subscribeDoubleWait() {
        subscribe(EventType.DOUBLE_WAIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                AnalyticsProvider.getAnalytics().logEvent(AnalyticsEvent.Wait_Double);
                onDoubleTimerExpired();
                return false;
            }
        });
    }

    /**
     * Completion of the single-hand bar clears its timer and moves the stage on at once.
     */
    private void subscribeProgressBarCompletedSingleHand() {
        subscribe(EventType.PROGRESS_BAR_COMPLETED_SINGLE_HAND, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                singleHandTimerRunning = false;
                view.onHideProgressBar();
                progressWithSingleHandStageOver();
                return false;
            }
        });
    }

    /**
     * Same pattern as the double wait: show continue and let SINGLE_HAND_CONTINUE move the game
     * on.
     */
    private void subscribeSingleHandWait() {
        subscribe(EventType.SINGLE_HAND_WAIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                AnalyticsProvider.getAnalytics().logEvent(AnalyticsEvent.Wait_Single_Hand);
                expireSingleHandTimer();
                return false;
            }
        });
    }

    private void subscribeDoubleContinue() {
        subscribe(EventType.DOUBLE_CONTINUE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                progressWithDoubleStageOver();
                return false;
            }
        });
    }

    private void subscribeSingleHandContinue() {
        subscribe(EventType.SINGLE_HAND_CONTINUE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                progressWithSingleHandStageOver();
                return false;
            }
        });
    }

    /**
     * Starts card play; reached after a bot declares single hand, since chooseSingleHandPlayer
     * does not start play in that case.
     */
    private void subscribeSingleHandPopupContinue() {
        subscribe(EventType.SINGLE_HAND_POPUP_CONTINUE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                try {
                    startSingleHandPlay();
                } catch (Exception e) {
                    log.error(TAG, e.getMessage(), e);
                }
                return false;
            }
        });
    }

    /**
     * Handles a card the human dropped; this handler returns true, unlike most handlers here.
     */
    private void subscribeCardReleased() {
        subscribe(EventType.CARD_RELEASED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleMove((CardReleasedEvent) event);
            }

            public boolean handleMove(CardReleasedEvent event) {
                Card card = event.getPayload();
                log.debug(TAG, "Received move from human player: " + card);
                // The turn records whether the trump was already revealed when the card was
                // played.
                Turn turn = new Turn(Seat.South, card, game.getPlayingStage().isTrumpRevealed());
                IsValidMove move = game.getPlayingStage().validateAndLogTurn(turn,
                        game.isTrumpRevealedByHuman());
                // Cards the view marks as not playable are just returned to the hand, even if the
                // rules would accept them. Valid moves check the pair reveal, report the move
                // time, record the card and animate it. Invalid moves show the reason and publish
                // INVALID_MOVE.
                if (!view.isCardPlayable(card)) {
                    view.onCardStateChanged(card);
                } else if (move.isValid()) {
                    revealPair(turn);
                    DurationTracker.getInstance().reportMoveDuration();
                    try {
                        game.getPlayingStage().playCard(turn);
                    } catch (Exception ex) {
                        log.error(TAG, "Exception while saving turn: ", ex);
                    }
                    view.onClearHandState();
                    view.onHandChanged();
                    view.onHumanPlayedCard(turn);
                    // Cleared after every accepted card, so a human trump reveal counts only for
                    // the move right after it.
                    game.setTrumpRevealedByHuman(false);
                } else {
                    view.onInvalidMove(move);
                    view.onCardStateChanged(card);
                    EventManager.getInstance().publish(EventType.INVALID_MOVE);
                }
                return true;
            }
        });
    }

    /**
     * Runs after each card animation: it highlights the last trick winner, then closes the round
     * when four cards are down or asks the next player.
     */
    private void subscribePlayAreaCardPlaced() {
        subscribe(EventType.PLAY_AREA_CARD_PLACED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                highlightTrickWinner();
                try {
                    if (game.getPlayingStage().isRoundFinished())
                        finishRound();
                    else
                        playNextTurn();
                } catch (Exception e) {
                    log.error(TAG, "Exception while getting turn: ", e);
                }
                return false;
            }
        });
    }

    /**
     * Runs after a trick is cleared. If the rounds are over, the game ends; otherwise a new round
     * starts and is checked again. endGame is skipped when the stage is already marked over; for
     * example, after a skip, which has already called endGame itself.
     */
    private void subscribePlayAreaCardsRemoved() {
        subscribe(EventType.PLAY_AREA_CARDS_REMOVED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                view.onPlayAreaCleared();
                try {
                    if (game.getPlayingStage().isRoundOver()) {
                        view.onGameStateRefresh();
                        if (!game.getPlayingStage().isGameOver()) {
                            endGame();
                        }
                    } else {
                        game.getPlayingStage().startRound();
                        view.onGameStateRefresh();
                        if (game.getPlayingStage().isRoundOver()) {
                            if (!game.getPlayingStage().isGameOver()) {
                                endGame();
                            }
                        } else {
                            playNextTurn();
                        }
                    }
                } catch (Exception e) {
                    log.error(TAG, "Exception while getting turn: ", e);
                }
                return false;
            }
        });
    }

    /**
     * Works out the round winner so the view can clear the cards toward that seat.
     */
    private void subscribeDelayOverPlayArea() {
        subscribe(EventType.DELAY_OVER_PLAY_AREA_WAIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                try {
                    view.onClearPlayerCards(game.getPlayingStage().calculateRoundResult().getWinner());
                } catch (Exception e) {
                    log.error(TAG, "Exception while removing cards: ", e);
                }
                return false;
            }
        });
    }

    /**
     * Events come either from the listener in playNextTurn or from the view. A reveal by the human
     * is flagged so the next card validation takes it into account.
     */
    private void subscribeTrumpReveal() {
        subscribe(EventType.TRUMP_REVEAL, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleTrumpReveal((TrumpRevealEvent) event);
            }

            public boolean handleTrumpReveal(TrumpRevealEvent event) {
                if (game.isHumanPlayer(event.getPayload())) {
                    game.setTrumpRevealedByHuman(true);
                }
                announceTrump();
                return false;
            }
        });
    }

    /**
     * Each game-over popup leads straight into the next game of the same set.
     */
    private void subscribeGameOverPopupContinue() {
        subscribe(EventType.GAME_OVER_POPUP_CONTINUE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                startNewGameRound();
                return false;
            }
        });
    }

    /**
     * Marks the stage over before endGame, so the later PLAY_AREA_CARDS_REMOVED check does not end
     * the game a second time.
     */
    private void subscribeSkipButtonClicked() {
        subscribe(EventType.SKIP_BUTTON_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                game.getPlayingStage().markGameOver();
                endGame();
                return false;
            }
        });
    }

    /**
     * Logs whether the set was finished or abandoned, along with the game count. It stops both
     * timers, moves the dealer, then restarts, and startOfflinePlay clears score and turn count.
     */
    private void subscribeNewSet() {
        subscribe(EventType.NEW_SET, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (game.getScore().isGameOver()) {
                    AnalyticsProvider.getAnalytics().logEventWithValue(AnalyticsEvent.New_Set_Tap,
                            BotStatus.End_Of_Set.name(), (long) game.getTurnCount());
                } else {
                    AnalyticsProvider.getAnalytics().logEventWithValue(AnalyticsEvent.New_Set_Tap,
                            BotStatus.Middle_Of_set.name(), (long) game.getTurnCount());
                }
                log.debug(TAG, "New Set event received");
                stopSingleHandTimer();
                stopDoubleTimer();
                game.advanceDealer();
                startOfflinePlay();
                return false;
            }
        });
    }

    /**
     * The first bid turn of each deal waits for the four-card animation to finish.
     */
    private void subscribeFourCardsAdded() {
        subscribe(EventType.FOUR_CARDS_ADDED_ANIMATION_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                try {
                    log.debug(TAG, "FOUR_CARDS_ADDED_ANIMATION_DONE received.");
                    progressBidTurn();
                } catch (Exception e) {
                    log.error(TAG, "Exception while getting bid turn.", e);
                }
                return false;
            }
        });
    }

    /**
     * Only logs; no step depends on this event.
     */
    private void subscribeEightCardsAdded() {
        subscribe(EventType.EIGHT_CARDS_ADDED_ANIMATION_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                log.debug(TAG, "EIGHT_CARDS_ADDED_ANIMATION_DONE received.");
                return false;
            }
        });
    }

    /**
     * The first play turn waits for the hand-sorting animation after play begins.
     */
    private void subscribeCardSortingDone() {
        subscribe(EventType.CARD_SORTING_ANIMATION_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                log.debug(TAG, "CARD_SORTING_ANIMATION_DONE event received");
                try {
                    playNextTurn();
                } catch (Exception e) {
                    log.error(TAG, "Exception while getting player turn.", e);
                }
                return false;
            }
        });
    }

    private void subscribeAllPlayersPassedPopupOk() {
        subscribe(EventType.ALL_PLAYERS_PASSED_POPUP_OK, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                log.debug(TAG, "New bid starting as all players passed.");
                startNewGameRound();
                return false;
            }
        });
    }

    private void subscribeInvalidTrumpPopupOk() {
        subscribe(EventType.INVALID_TRUMP_POPUP_OK, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                log.debug(TAG, "New bid starting as trump rejected.");
                startNewGameRound();
                return false;
            }
        });
    }

    /**
     * Priority 10 on this handler, a value also given to the seat-tap handler and no other. The
     * exit is labelled mid-bidding only while a bidding stage exists and is unfinished; everything
     * else, including a null round, is labelled mid-game.
     */
    private void subscribeGameExit() {
        subscribe(EventType.GAME_EXIT, new EventHandler() {
            @Override
            public int getPriority() {
                return 10;
            }

            @Override
            public boolean handle(Event event) {
                return handleExit((GameExitEvent) event);
            }

            public boolean handleExit(GameExitEvent event) {
                GameRound currentGame = game;
                if (currentGame != null && currentGame.getBiddingStage() != null
                        && !game.getBiddingStage().isBiddingOver()) {
                    AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Game_Exit,
                            BotStatus.Exit_Middle_Bidding.name());
                } else {
                    AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Game_Exit,
                            BotStatus.Exit_Middle_Game.name());
                }
                return false;
            }
        });
    }

    /**
     * Returns true after opening the single-hand window.
     */
    private void subscribeSingleHandShowUiDelayOver() {
        subscribe(EventType.SINGLE_HAND_SHOW_UI_DELAY_OVER, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                showSingleHandOptions();
                return true;
            }
        });
    }

    /**
     * The payload is cast to Seat and passed to the view; priority 10 as for the exit handler.
     */
    private void subscribePlayerSeatTapped() {
        subscribe(EventType.PLAYER_SEAT_TAPPED, new EventHandler() {
            @Override
            public int getPriority() {
                return 10;
            }

            @Override
            public boolean handle(Event event) {
                Seat seat = (Seat) event.getPayload();
                view.onSeatTapped(seat);
                return true;
            }
        });
    }

    // ==================== Timers ====================

    private void showSingleHandOptions() {
        log.debug(TAG, "Progress with Single hand options if applicable.");
        view.hidePopups();
        view.onShowSingleHandButtons();
        singleHandTimerRunning = true;
        singleHandCheckStage = true;
    }

    /**
     * On expiry only the wait UI swaps for a continue button; singleHandCheckStage stays true, so
     * the human may still declare until continuing.
     */
    private void expireSingleHandTimer() {
        if (singleHandTimerRunning) {
            singleHandTimerRunning = false;
            view.onHideSingleHandWait();
            view.onShowSingleHandContinue();
        } else {
            log.debug(TAG, "Single hand timer is not running.");
        }
    }

    /**
     * Same as the single-hand expiry, for the double window; doubleCheckStage stays open.
     */
    private void onDoubleTimerExpired() {
        if (doubleTimerRunning) {
            doubleTimerRunning = false;
            view.onHideProgressBar();
            view.onShowDoubleContinue();
        } else {
            log.debug(TAG, "Double timer is not running.");
        }
    }

    /**
     * Unlike the expiry path, this has no running-timer guard and advances at once;
     * progressWithDoubleStageOver's stage check keeps it from acting twice.
     */
    private void onDoubleProgressComplete() {
        doubleTimerRunning = false;
        view.onHideProgressBar();
        progressWithDoubleStageOver();
    }

    /**
     * Does nothing if the timer already stopped, so calling it from both NEW_SET and acceptDouble
     * is harmless.
     */
    private void stopDoubleTimer() {
        if (doubleTimerRunning) {
            view.onHideProgressView();
            doubleTimerRunning = false;
        }
    }

    private void stopSingleHandTimer() {
        if (singleHandTimerRunning) {
            view.onHideProgressView();
            singleHandTimerRunning = false;
            view.onHideProgressBar();
        }
    }

    /**
     * One handler per event type: a second registration is only logged, and the first handler
     * stays active.
     */
    private void subscribe(EventType type, EventHandler handler) {
        if (subscriptions.get(type) != null) {
            NoOpLogger.debug(TAG, "Duplicate subscribe for event: " + type.name());
        } else {
            subscriptions.put(type, handler);
            EventManager.getInstance().subscribe(type, handler);
        }
    }

    /**
     * Removes each registered handler from EventManager, then empties the map so a later
     * initialize can register again.
     */
    private void unsubscribeAll() {
        for (EventType type : subscriptions.keySet()) {
            EventHandler subscription = subscriptions.get(type);
            if (subscription != null) {
                EventManager.getInstance().unsubscribe(type, subscription);
            }
        }
        subscriptions.clear();
    }

    // ==================== Accessors ====================

    public GameRound getGame() {
        return game;
    }
}
