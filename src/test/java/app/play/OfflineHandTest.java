/*
 * Drives whole offline hands of PlayController without any UI. A dynamic proxy implements
 * TrickHelper and answers each table callback by postponing the event its animation or popup would
 * publish. The same callbacks queue South's bids and card plays. EventManager's controller only
 * enqueues tasks in mainThread, and run drains that queue on the test thread until a condition
 * holds or a minute passes. The tests check a finished hand's tricks, points and score, a trump
 * rejection that redeals, and the continue, skip and new-set transitions.
 */
package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cards.BidResult;
import app.cards.Card;
import app.cards.Cards;
import app.cards.GameOptions;
import app.cards.GameRound;
import app.cards.GameRound2;
import app.cards.Round;
import app.cards.RoundPoints;
import app.cards.Seat;
import app.cards.TrumpSuit;
import app.event.CardReleasedEvent;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameOverEvent;
import app.event.MultiBidAcceptEvent;
import app.event.TrumpCardSelectedEvent;
import galdano.BridgeUtils;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An offline hand through PlayController as MainControllerActivity starts it, bots on three seats.
 * The table stands in for TablePresenter: it answers each call with the event its animation or
 * popup publishes, and plays South by the events South's buttons and cards publish.
 */
public class OfflineHandTest {

    /**
     * Stands in for the main thread: EventManager's controller adds each task here, and run
     * executes them one at a time, in order, on the test thread.
     */
    private final LinkedBlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();
    private PlayController controller;
    private GameOverEvent.Payload handResult;
    private boolean gameOverShown, playStarted, southBid, bidTwentyEight;
    private TrumpSuit southTrump;
    private int trumpRejections, refreshedTricks;

    /**
     * Maps a TrickHelper method name to the event the real table publishes once that step is done,
     * for example onRoundReset to FOUR_CARDS_ADDED_ANIMATION_DONE; the proxy postpones it rather
     * than publishing inside the call.
     */
    private static final Map<String, EventType> ANSWERS = Map.ofEntries(
            Map.entry("onRoundReset", EventType.FOUR_CARDS_ADDED_ANIMATION_DONE),
            Map.entry("onRoundBegin", EventType.CARD_SORTING_ANIMATION_DONE),
            Map.entry("onBotPlayedCard", EventType.PLAY_AREA_CARD_PLACED),
            Map.entry("onHumanPlayedCard", EventType.PLAY_AREA_CARD_PLACED),
            Map.entry("onDelayOverPlayAreaWait", EventType.DELAY_OVER_PLAY_AREA_WAIT),
            Map.entry("onClearPlayerCards", EventType.PLAY_AREA_CARDS_REMOVED),
            Map.entry("onShowDoubleButtons", EventType.HUMAN_PLAYER_DOUBLE_GIVEN),
            Map.entry("onSeatChanged", EventType.DOUBLE_POPUP_CONTINUE),
            Map.entry("onShowSingleHandButtons", EventType.SINGLE_HAND_CONTINUE),
            Map.entry("onSeatLayoutChanged", EventType.SINGLE_HAND_POPUP_CONTINUE),
            Map.entry("onLastTrickCard", EventType.SEVENTH_CARD_VIEWING_OVER),
            Map.entry("onRoundViewRefresh", EventType.ALL_PLAYERS_PASSED_POPUP_OK),
            Map.entry("onTrumpRejected", EventType.INVALID_TRUMP_POPUP_OK));

    @Before
    public void setUp() {
        Cards.quiet();
        EventManager.getInstance().setController(mainThread::add);
        EventManager.getInstance().subscribe(EventType.GAME_OVER, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // Keeps the last hand's result and score details for wholeHandPlaysToItsScore to
                // check.
                handResult = (GameOverEvent.Payload) event.getPayload();
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        // The singleton controller serves more than one test, so it is disposed after each.
        controller.dispose();
    }

    private TrickHelper table() {
        // Besides the mapped answers, some callbacks queue South's moves or record state;
        // isCardPlayable answers true for every card, and the other methods get null.
        return (TrickHelper) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TrickHelper.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (ANSWERS.containsKey(name))
                EventManager.getInstance().postponePublishEmpty(ANSWERS.get(name));
            if (name.equals("onTrumpRejected"))
                trumpRejections++;
            // South's bid is queued rather than made inside the callback, so it runs after the
            // current task finishes.
            if (name.equals("onResetRoundState"))
                mainThread.add(this::southBids);
            // The trump answer is southTrump when a test sets it, otherwise the suit of South's
            // first card, converted to TrumpSuit by name.
            if (name.equals("onRefreshStatus"))
                EventManager.getInstance().postponePublish(new TrumpCardSelectedEvent(southTrump != null ? southTrump
                        : TrumpSuit.valueOf(((Card) game().getHand(Seat.South).get(0)).getSuit().name())));
            if (name.equals("onHideProgressView"))
                mainThread.add(this::southPlays);
            if (name.equals("onRefreshScoreboard"))
                gameOverShown = true;
            // Stores the two teams' counts as they stand at this refresh; wholeHandPlaysToItsScore
            // compares the last stored sum with the number of finished tricks.
            if (name.equals("onGameStateRefresh"))
                refreshedTricks = game().getPlayingStage().getPointsTeamOne() + game().getPlayingStage().getPointsTeamTwo();
            if (name.equals("onRoundBegin"))
                playStarted = true;
            return name.equals("isCardPlayable") ? Boolean.TRUE : null;
        });
    }

    private GameRound game() {
        return controller.getGame();
    }

    /** South bids once a deal with the bid button and passes after that. */
    private void southBids() {
        // With bidTwentyEight, South accepts 28 on every turn; otherwise it bids on its first turn
        // in a deal and passes after that, until the round listener clears southBid.
        if (bidTwentyEight)
            EventManager.getInstance().dispatch(new MultiBidAcceptEvent(28));
        else
            EventManager.getInstance().publish(southBid ? EventType.HUMAN_PLAYER_PASS_RECEIVED : EventType.HUMAN_PLAYER_BID_RECEIVED);
        southBid = true;
    }

    /** South drops the first card it may play on the table. */
    private void southPlays() {
        GameRound2 play = game().getPlayingStage();
        // A queued play can run after the situation has moved on, so it plays nothing unless a
        // stage exists, the hand is live, it is South's turn and the trick is still open.
        if (play == null || play.isGameOver() || play.getTurnPlayer() != Seat.South || play.isRoundFinished())
            return;
        List cards = play.getPlayableCards(Seat.South, game().isTrumpRevealedByHuman());
        EventManager.getInstance().dispatch(new CardReleasedEvent((Card) cards.get(0)));
    }

    private void start(PlayController controller, BooleanSupplier done) throws InterruptedException {
        this.controller = controller;
        // Every rules query gets a fresh default GameOptions.
        RulesProvider rules = (RulesProvider) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RulesProvider.class},
                (proxy, method, args) -> new GameOptions());
        // The round listener clears southBid on each new deal; both UI delays are zero so bids and
        // single-hand steps do not wait.
        controller.initialize(table(), round -> southBid = false, new UiDelayProvider() {
            @Override
            public int getSingleHandShowUiDelay() {
                return 0;
            }

            @Override
            public int getInBetweenBidDelay() {
                return 0;
            }
        }, rules);
        controller.startOfflinePlay();
        run(done);
    }

    private void run(BooleanSupplier done) throws InterruptedException {
        // A one-minute deadline, and the poll waits at most 100 ms, so the condition is rechecked
        // even while the queue is empty.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Runnable task = mainThread.poll(100, TimeUnit.MILLISECONDS);
            if (task != null)
                task.run();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wholeHandPlaysToItsScore() throws Exception {
        start(PlayController.getInstance(), () -> gameOverShown);
        GameRound2 play = game().getPlayingStage();
        BidResult bid = handResult.result;
        RoundPoints points = handResult.details;
        assertEquals(play.getPoints(), points);

        // Every trick played is counted once, with its cards' points.
        int cardPoints = 0, tricks = 0;
        // Sums the points of every played card and counts the rounds that are over, to compare
        // with the reported totals.
        for (Object card : play.getAllPlayedCards())
            cardPoints += ((Card) card).getPoints();
        for (Object round : play.getRounds())
            tricks += ((Round) round).isOver() ? 1 : 0;
        assertEquals(tricks, points.getTeamOneTricks() + points.getTeamTwoTricks());
        // The scoreboard's trick counts were refreshed after the last trick too.
        assertEquals(tricks, refreshedTricks);
        assertEquals(cardPoints, points.getTeamOneScore() + points.getTeamTwoScore());

        // The scoring side is the single-hand player if one declared, else the bid winner; North
        // and South count as team two here, East and West as team one.
        Seat side = bid.getSingleHandBy() != null ? bid.getSingleHandBy() : bid.getBidWinner();
        boolean ns = side == Seat.North || side == Seat.South;
        tricks = ns ? points.getTeamTwoTricks() : points.getTeamOneTricks();
        int expected;
        // Single hand: 0 if the trump was revealed, else +3 for all eight tricks and -3 otherwise.
        // Hidden trump: 0. Otherwise ±1 times 4 if redoubled or 2 if doubled, plus 1 for all eight
        // tricks or -1 for none. For example, a doubled bid made with eight tricks gives 2 + 1 =
        // 3.
        if (bid.getSingleHandBy() != null)
            expected = play.getSingleHandResult().isRevealed() ? 0 : tricks == 8 ? 3 : -3;
        else if (!play.isTrumpRevealed())
            expected = 0;
        else {
            boolean made = (ns ? points.getTeamTwoScore() : points.getTeamOneScore()) >= bid.getPoints();
            expected = (made ? 1 : -1) * (bid.getRedoubleBy() != null ? 4 : bid.getDoubleBy() != null ? 2 : 1)
                    + (tricks == 8 ? 1 : tricks == 0 ? -1 : 0);
        }
        assertEquals(expected, ns ? game().getScore().getClampedNS() : game().getScore().getClampedEW());
        // The other side's clamped score stays at zero after one hand.
        assertEquals(0, ns ? game().getScore().getClampedEW() : game().getScore().getClampedNS());
    }

    @Test
    public void invalidTrumpSendsTheDealBackForARedeal() throws Exception {
        // South bids 28 every time and names hearts, while the overridden deal gives the opponents
        // no heart. The run stops at the first rejection, once the turn count is 1.
        bidTwentyEight = true;
        southTrump = TrumpSuit.Heart;
        start(new PlayController() {
            @Override
            protected void dealCards() {
                dealer = Cards.heartlessOpponents();
            }
        }, () -> trumpRejections == 1 && game().getTurnCount() == 1);
        // After the rejection South deals, bidding is open again, and South holds only its first
        // four cards.
        assertEquals(Seat.South, game().getDealer());
        assertFalse(game().getBiddingStage().isBiddingOver());
        assertEquals(4, game().getHand(Seat.South).size());
    }

    @Test
    public void nextHandSkipAndNewSet() throws Exception {
        start(PlayController.getInstance(), () -> gameOverShown);
        gameOverShown = playStarted = false;
        int hands = game().getTurnCount();
        Seat dealer = game().getDealer();
        // Continuing from the game over starts the next hand within the publish call, which is why
        // the turn count and the dealer move on at once.
        EventManager.getInstance().publish(EventType.GAME_OVER_POPUP_CONTINUE);
        assertEquals(hands + 1, game().getTurnCount());
        assertEquals(BridgeUtils.getNextPlayer(dealer), game().getDealer());

        // Skipped as play starts: the hand ends at once and the late sorting event plays no card.
        run(() -> playStarted);
        EventManager.getInstance().publish(EventType.SKIP_BUTTON_CLICKED);
        assertTrue(gameOverShown);
        run(mainThread::isEmpty);
        assertTrue(game().getPlayingStage().getAllPlayedCards().isEmpty());

        dealer = game().getDealer();
        // A new set resets the hand count and both scores, and the deal still passes to the next
        // seat.
        EventManager.getInstance().publish(EventType.NEW_SET);
        assertEquals(0, game().getTurnCount());
        assertEquals(BridgeUtils.getNextPlayer(dealer), game().getDealer());
        assertEquals(0, game().getScore().getClampedNS());
        assertEquals(0, game().getScore().getClampedEW());
    }
}
