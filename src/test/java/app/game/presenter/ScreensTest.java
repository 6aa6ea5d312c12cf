package app.game.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.visibleEditText;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.bidding.data.Achievement;
import app.cards.Seat;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.cards.Card;
import app.cards.GameRound;
import app.cards.TrumpSuit;
import app.event.TrumpCardSelectedEvent;
import app.game.session.RulesManager;
import app.play.PlayController;
import app.game.session.SceneManager;
import app.prefs.AppPreferences;
import app.scene.SceneType;
import app.ui.popup.BasePopup;
import app.ui.popup.TableElement;

/**
 * The screens as a player reaches them on the table that the start brings up (the app starts
 * once a run, so one walk visits them in turn): every tap goes through the scene's touch
 * dispatch to the button that a screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainControllerActivity activity;
    private GamePlayScene table;

    @Test
    public void eachScreenOpensFromItsButtonAndDoesItsWork() throws Exception {
        // No view frames: the profile editor's text box brings its field to the front on every
        // layout pass, which a device does once a frame but the paused looper would repeat at once.
        ShadowChoreographer.setPaused(true);
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);

        // First run: the language popup; OK closes it.
        BasePopup language = (BasePopup) field("languageSelectionPopup");
        assertTrue(language.isShowing());
        tap(area(R.id.popup_ok_btn));
        assertFalse(language.isShowing());

        // Settings open on their first tab, and its sound slider writes the preference.
        tap(area(R.id.setting_btn));
        BasePopup settings = (BasePopup) field("settingsPopup");
        assertTrue(settings.isShowing());
        boolean sound = AppPreferences.peekInstance().getSoundEnabled();
        tap(area(R.id.sound_slider_btn));
        assertEquals(!sound, AppPreferences.peekInstance().getSoundEnabled());
        settings.hidePopup();

        // The rules popup turns a rule on or off.
        tap((ka.c_2) field("rulesButton"));
        assertTrue(((BasePopup) field("rulesPopup")).isShowing());
        Boolean rule = RulesManager.getInstance().getRuleSetting(Achievement.LAST_POINT).licensed;
        tap(area(R.id.last_round_rule_slider));
        assertNotEquals(rule, RulesManager.getInstance().getRuleSetting(Achievement.LAST_POINT).licensed);
        ((BasePopup) field("rulesPopup")).hidePopup();

        // A tap on South's seat opens the profile editor, whose name becomes the player's name.
        tap((ka.c_2) ((TableElement) field("southPlayer")).getRoot());
        assertTrue(((BasePopup) field("userProfileEditPopup")).isShowing());
        EditText name = visibleEditText((ViewGroup) activity.findViewById(R.id.rootId));
        assertNotNull(name);
        name.setText("Meera");
        tap(area(R.id.user_profile_next_btn));
        assertEquals("Meera", AppPreferences.peekInstance().getSeatName(Seat.South));

        // The menu's offline button starts an offline game.
        List<Event> started = record(EventType.START_OFFLINE_GAME, false);
        tap(area(R.id.offline_btn));
        assertEquals(1, started.size());

        // South bids once, passes after, waits and goes on at the single-hand and double buttons
        // and the hand's popups, and, if it wins, picks a trump as the trump popup does; once play
        // starts, the table's skip button ends the hand, and the game-over popup's continue deals
        // the next.
        GameRound game = PlayController.getInstance().getGame();
        boolean bid = false, trump = false;
        for (int i = 0; i < 100 && (game.getPlayingStage() == null || game.getPlayingStage().getTurnPlayer() == null); i++) {
            Thread.sleep(200); // the bots' bid delay runs on a timer
            Start.idle(200);
            if (!game.getBiddingStage().isBiddingOver() && game.getBiddingStage().getCurrentBidder() == Seat.South) {
                EventManager.getInstance().publish(bid ? EventType.HUMAN_PLAYER_PASS_RECEIVED : EventType.HUMAN_PLAYER_BID_RECEIVED);
                bid = true;
            } else if (((BasePopup) field("trumpSelectPopup")).isShowing() && !trump) {
                EventManager.getInstance().dispatch(new TrumpCardSelectedEvent(
                        TrumpSuit.valueOf(((Card) game.getHand(Seat.South).get(0)).getSuit().name())));
                trump = true;
            }
            TableWalk.goOn(table);
        }
        EventManager.getInstance().publish(EventType.SKIP_BUTTON_CLICKED);
        Start.idle(1000);
        BasePopup gameOver = (BasePopup) field("gameOverPopup");
        assertTrue(gameOver.isShowing());
        int hands = game.getTurnCount();
        tap(area(R.id.game_over_continue_btn));
        assertEquals(hands + 1, game.getTurnCount());
        assertFalse(game.getBiddingStage().isBiddingOver());
    }

    private Object field(String name) throws ReflectiveOperationException {
        return TableWalk.field(table, name);
    }

    private ka.c_2 area(int tag) throws ReflectiveOperationException {
        return TableWalk.area(table, tag);
    }

    private void tap(ka.c_2 area) throws ReflectiveOperationException {
        TableWalk.tap(table, area);
    }
}
