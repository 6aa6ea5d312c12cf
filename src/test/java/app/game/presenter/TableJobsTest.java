package app.game.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.shown;
import static com.solsalia.cardgame29.TableWalk.step;
import static com.solsalia.cardgame29.TableWalk.waitFor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.bidding.view.SouthCardHolder;
import app.cards.Card;
import app.cards.Cards;
import app.cards.GameRound;
import app.cards.Seat;
import app.event.Event;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.SceneManager;
import app.play.PlayController;
import app.scene.SceneType;
import app.settings.AnimationDuration;
import app.ui.popup.BasePopup;
import app.ui.popup.ToastLayer;

/**
 * The table's own jobs as a player meets them: the splash, the double timer's bar, the toast of a
 * single hand, South's drag, the leave back to the menu, the set score before the first game.
 */
@RunWith(AppProcessRunner.class)
public class TableJobsTest {

    private MainControllerActivity activity;
    private GamePlayScene table;
    private GameRound game;

    @Test
    public void theSplashShowsWhileTheResourcesLoadAndGivesWayToTheTable() {
        ActivityController<MainControllerActivity> start = Robolectric.buildActivity(MainControllerActivity.class, launcher())
                .create().start().postCreate(null);
        // onResume posts the game's creation, which posts the engine's first update: a task
        // queued between the two sees the scene that the engine shows while the resources load.
        ka.d_2[] loading = new ka.d_2[1];
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> main.post(() -> loading[0] = start.get().k().getScene()));
        activity = Start.showTable(start.resume().visible().get());
        assertSame(SceneManager.getInstance(activity).getScene(SceneType.Splash), loading[0]);
        assertTrue(Start.isTableShown(activity));
    }

    @Test
    public void southsDoubleChanceLastsAsLongAsItsBar() throws Exception {
        startOfflineHand();
        // East and West win the bid, North does not double: South gets the double buttons and
        // the bar that times them.
        ga.b_2 doubleButton = (ga.b_2) TableWalk.field(table, "doubleButton");
        waitFor(() -> shown(doubleButton));
        List<Event> completed = record(EventType.PROGRESS_BAR_COMPLETED_DOUBLE, false);
        ga.b_2 bar = (ga.b_2) TableWalk.field(TableWalk.field(table, "progressBar"), "bar");
        assertTrue(bar.isVisible());
        long duration = (long) (AnimationDuration.PROGRESS_BAR_DURATION.getDuration() * 1000);
        Start.idle(duration - 300);
        assertEquals(0, completed.size());
        assertTrue(shown(doubleButton));
        Start.idle(600);
        assertEquals(1, completed.size());
        assertFalse(bar.isVisible());
        Start.idle(2000);
        assertFalse(shown(doubleButton));
    }

    @Test
    public void southsSingleHandIsToldByAToastThatThenGoesAndItsCardsShowForItsLead() throws Exception {
        startOfflineHand();
        // Once the double chance has run out and its buttons have gone, South declares a single
        // hand with its button (the welcome toast of the start has gone by then).
        ka.c_2 singleHand = (ka.c_2) TableWalk.field(table, "singleHandButton");
        ToastLayer toast = (ToastLayer) TableWalk.field(table, "toast");
        waitFor(() -> shown((ga.b_2) singleHand) && !shown((ga.b_2) TableWalk.field(table, "doubleButton")) && !toast.getRoot().isVisible());
        TableWalk.tap(table, singleHand);
        assertEquals(Seat.South, game.getSingleHandBy());
        assertTrue(toast.getRoot().isVisible());
        assertEquals(GameUtils.getString(R.string.single_hand_toast_message, GameUtils.getPlayerName(Seat.South)),
                ((pa.b_2) TableWalk.field(toast, "message")).getText().toString());
        Start.idle((long) (AnimationDuration.NOTIFICATION_DISPLAY_DURATION.getDuration() * 1000) + 1000);
        assertFalse(toast.getRoot().isVisible());
        // South leads its single hand from its eight cards, all on show.
        waitFor(() -> game.getPlayingStage() != null && game.getPlayingStage().getTurnPlayer() == Seat.South);
        Start.idle(1000);
        SouthCardHolder hand = (SouthCardHolder) TableWalk.field(table, "southCardHolder");
        for (Object card : game.getHand(Seat.South)) {
            app.ui.popup.Card held = hand.findCardHolder((Card) card);
            assertTrue(card.toString(), held != null && shown(held));
        }
    }

    @Test
    public void southDragsACardToThePlayAreaAndAWrongOneStaysInItsHand() throws Exception {
        startOfflineHand();
        waitFor(() -> shown((ga.b_2) TableWalk.field(table, "doubleButton")));
        List<Event> placed = record(EventType.PLAY_AREA_CARD_PLACED, false);
        // The double chance runs out with its bar; South waits and goes on at its single-hand
        // offer until West has led.
        for (int i = 0; i < 100 && !(game.getPlayingStage() != null && game.getPlayingStage().getTurnPlayer() == Seat.South); i++) {
            step();
            for (String name : new String[]{"singleHandWaitButton", "singleHandContinueButton"})
                if (shown((ga.b_2) TableWalk.field(table, name)))
                    TableWalk.tap(table, (ka.c_2) TableWalk.field(table, name));
            if (((BasePopup) TableWalk.field(table, "singleHandPopup")).isShowing())
                TableWalk.tap(table, R.id.single_hand_continue_btn);
        }
        // The cards played so far reach the table before South's turn comes.
        waitFor(() -> placed.size() == game.getPlayingStage().getAllPlayedCards().size());
        placed.clear();
        assertEquals(Seat.South, game.getPlayingStage().getTurnPlayer());
        List playable = game.getPlayingStage().getPlayableCards(Seat.South, false);
        Card wrong = null;
        for (Object card : game.getPlayer(Seat.South).getHand())
            if (!playable.contains(card))
                wrong = (Card) card;
        assertNotNull(wrong);
        SouthCardHolder hand = (SouthCardHolder) TableWalk.field(table, "southCardHolder");
        List<Event> released = record(EventType.CARD_RELEASED, false);

        TableWalk.drag(table, hand.findCardHolder(wrong));
        assertEquals(1, released.size());
        assertSame(wrong, released.get(0).getPayload());
        Start.idle(1000);
        assertEquals(0, placed.size());
        assertEquals(Seat.South, game.getPlayingStage().getTurnPlayer());
        assertNotNull(hand.findCardHolder(wrong));

        Card right = (Card) playable.get(0);
        app.ui.popup.Card sprite = hand.findCardHolder(right);
        TableWalk.drag(table, sprite);
        assertEquals(2, released.size());
        waitFor(() -> !placed.isEmpty());
        assertEquals(null, hand.findCardHolder(right));
        assertTrue(game.getPlayingStage().getAllPlayedCards().contains(right));
    }

    @Test
    public void leavingAnOfflineGameBringsBackTheMenuWhosePlayOfflineDealsAgain() throws Exception {
        launch();
        playOffline();
        GameRound left = game;
        // Back during the bidding, then "Leave game": the bid views go and the menu's "Play
        // offline" deals a new hand.
        activity.onBackPressed();
        TableWalk.tap(table, R.id.popup_yes_btn);
        assertFalse(shown((ga.b_2) TableWalk.field(table, "passButton")));
        playOffline();
        assertNotSame(left, game);
    }

    @Test
    public void beforeTheFirstGameTheSetScoreIsEvenAndItsRestartLeavesPlayOfflineBidding() throws Exception {
        launch();
        TableWalk.tap(table, (ka.c_2) TableWalk.field(TableWalk.field(table, "nsSetScore"), "scoreCard"));
        assertEquals(activity.getString(R.string.set_is_tied),
                ((pa.b_2) TableWalk.field(TableWalk.field(table, "setScorePopup"), "descriptionText")).getText().toString());
        TableWalk.tap(table, R.id.set_score_new_set_btn);
        TableWalk.tap(table, R.id.popup_yes_btn);
        playOffline();
    }

    /**
     * An offline hand, North dealing and West leading, where South passes: East holds the top
     * hearts and clubs, West the top spades and diamonds, North and South no points.
     */
    private void startOfflineHand() throws Exception {
        Cards.dealNext(() -> Cards.deal(Seat.North, "S7 S8 H7 H8 SQ HQ D7 C7", "HJ CJ H9 C9 HA CA H10 C10",
                "SK HK DK CK D8 C8 DQ CQ", "SJ DJ S9 D9 SA DA S10 D10"));
        launch();
        playOffline();
        TableWalk.tap(table, (ka.c_2) TableWalk.field(table, "passButton"));
    }

    /** The app started, up to its menu. */
    private void launch() throws Exception {
        ShadowChoreographer.setPaused(true);
        activity = Start.launch(launcher());
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        TableWalk.tap(table, R.id.popup_ok_btn);
    }

    /** The menu's "Play offline", up to South's first bid. */
    private void playOffline() throws Exception {
        TableWalk.tap(table, R.id.offline_btn);
        game = PlayController.getInstance().getGame();
        waitFor(() -> game.getBiddingStage().getCurrentBidder() == Seat.South && shown((ga.b_2) TableWalk.field(table, "passButton")));
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class);
    }
}
