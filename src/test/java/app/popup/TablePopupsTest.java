package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.shown;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ads.NativeAdController;
import app.cards.Card;
import app.cards.GameRound;
import app.cards.GameType;
import app.cards.Seat;
import app.cards.Turn;
import app.cards.TrumpSuit;
import app.event.CardReleasedEvent;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.event.TrumpCardSelectedEvent;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.graphics.ConsentManager;
import app.game.session.SceneManager;
import app.play.PlayController;
import app.scene.SceneType;
import app.ui.popup.BasePopup;
import app.ui.popup.TableElement;

/**
 * The table's popups as a player opens them on the started table (the app starts once a run, so
 * one walk visits them in turn): achievements and their badge, the set score board and its
 * restart, the last hand of an offline game with its rewarded-ad confirm, and the game-over
 * popup's AI log of a debug build and its share for an East-West seat.
 */
@RunWith(RobolectricTestRunner.class)
public class TablePopupsTest {

    private GamePlayScene table;

    @Test
    public void eachPopupOpensFromItsTriggerAndDoesItsWork() throws Exception {
        // A debug build (android:debuggable) carries the AI log.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainControllerActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        popup("languageSelectionPopup").hidePopup();

        // The achievements button opens the achievements; an unlock puts the badge on the button.
        tap((ka.c_2) field("achievementsButton"));
        assertTrue(popup("achievementsPopup").isShowing());
        popup("achievementsPopup").hidePopup();
        ga.b_2 badge = (ga.b_2) TableWalk.field(field("achievementsButton"), "icon");
        assertFalse(badge.isVisible());
        EventManager.getInstance().publish(EventType.NEW_ACHIEVEMENT_UNLOCKED);
        Start.idle(3000);
        assertTrue(shown(badge));

        // On the menu, the set score card opens the board, whose restart asks to confirm the new
        // set.
        tap(scoreCard("nsSetScore"));
        assertTrue(popup("setScorePopup").isShowing());
        tap(area(R.id.set_score_new_set_btn));
        assertTrue(popup("restartSetPopup").isShowing());
        List<Event> newSets = record(EventType.NEW_SET, false);
        tap(area(R.id.popup_yes_btn));
        assertFalse(popup("restartSetPopup").isShowing());
        assertEquals(1, newSets.size());

        // With a native ad loaded (the ad SDKs' stand-ins answer no-fill, so the test hands one to
        // the app's own listener), the restart asks with the ad below it.
        ((NativeAdController) TableWalk.field(ConsentManager.getProvider(), "nativeAdController")).onNativeAdLoaded(new NativeAd() { });
        tap(scoreCard("nsSetScore"));
        tap(area(R.id.set_score_new_set_btn));
        assertTrue(popup("restartSetAdPopup").isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_popup).getVisibility());
        tap(area(R.id.popup_no_btn));
        assertFalse(popup("restartSetAdPopup").isShowing());

        // An offline hand: South bids, picks a trump if it wins, goes on at the hand's waits and
        // popups, and plays its cards until a trick is over.
        List<Event> placed = record(EventType.PLAY_AREA_CARD_PLACED, false);
        List<Event> sorted = record(EventType.CARD_SORTING_ANIMATION_DONE, false);
        tap(area(R.id.offline_btn));
        GameRound game = PlayController.getInstance().getGame();
        boolean bid = false, trump = false;
        for (int i = 0; i < 150 && (game.getPlayingStage() == null || game.getPlayingStage().getPreviousRound() == null
                || !((app.ui.popup.CustomButton) field("lastHandButton")).isEnabled()); i++) {
            Thread.sleep(200); // the bots' delays run on a timer
            Start.idle(200);
            if (!game.getBiddingStage().isBiddingOver() && game.getBiddingStage().getCurrentBidder() == Seat.South) {
                EventManager.getInstance().publish(bid ? EventType.HUMAN_PLAYER_PASS_RECEIVED : EventType.HUMAN_PLAYER_BID_RECEIVED);
                bid = true;
            } else if (popup("trumpSelectPopup").isShowing() && !trump) {
                EventManager.getInstance().dispatch(new TrumpCardSelectedEvent(
                        TrumpSuit.valueOf(((Card) game.getHand(Seat.South).get(0)).getSuit().name())));
                trump = true;
            } else if (!sorted.isEmpty() && game.getPlayingStage().getTurnPlayer() == Seat.South
                    && !game.getPlayingStage().isRoundFinished()
                    && placed.size() == game.getPlayingStage().getCurrentRound().getTurns().size()) {
                // South's turn comes once its hand is sorted and every card played so far lies on
                // the table; a released card dispatches this event.
                EventManager.getInstance().dispatch(new CardReleasedEvent((Card) game.getPlayingStage()
                        .getPlayableCards(Seat.South, game.isTrumpRevealedByHuman()).get(0)));
            }
            TableWalk.goOn(table);
        }

        // The scoreboard counts the trick for its team, North-South or East-West.
        Object scoreboard = field("scoreboard");
        assertEquals(GameUtils.localizeNumber(game.getPlayingStage().getPointsTeamTwo()),
                ((pa.b_2) TableWalk.field(scoreboard, "nsTricksLabel")).getText().toString());
        assertEquals(GameUtils.localizeNumber(game.getPlayingStage().getPointsTeamOne()),
                ((pa.b_2) TableWalk.field(scoreboard, "ewTricksLabel")).getText().toString());
        assertEquals(1, game.getPlayingStage().getPointsTeamOne() + game.getPlayingStage().getPointsTeamTwo());

        // The last-hand button shows the four cards of the trick just taken, each at its seat.
        tap((ka.c_2) field("lastHandButton"));
        BasePopup lastHand = popup("lastHandPopup");
        assertTrue(lastHand.isShowing());
        List<?> trick = game.getPlayingStage().getPreviousRound().getTurns();
        assertEquals(game.getPlayingStage().getGameType() == GameType.SingleHand ? 3 : 4, trick.size());
        for (Object each : trick) {
            Turn turn = (Turn) each;
            Object view = ((java.util.Map<?, ?>) TableWalk.field(lastHand, "playerViews")).get(turn.getPlayer());
            assertTrue(shown(((TableElement) view).getRoot()));
            assertEquals(turn.getCard(), ((app.ui.popup.Card) TableWalk.field(view, "cardImage")).getCard());
        }
        lastHand.hidePopup();

        // Once a rewarded video is ready for the last hand, the button asks first, and the answer
        // asks for the last hand's video.
        EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME);
        tap((ka.c_2) field("lastHandButton"));
        assertTrue(popup("messagePopup").isShowing());
        assertFalse(lastHand.isShowing());
        List<Event> videos = record(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_CLICKED, true);
        tap(area(R.id.popup_yes_btn));
        assertEquals(1, videos.size());
        popup("messagePopup").hidePopup();

        // The hand ends at the skip button; the game-over popup's AI log button shows the hand's
        // log, from its bid on.
        EventManager.getInstance().publish(EventType.SKIP_BUTTON_CLICKED);
        Start.idle(1000);
        assertTrue(popup("gameOverPopup").isShowing());
        tap((ka.c_2) TableWalk.field(field("gameOverPopup"), "aiLogButton"));
        BasePopup aiLog = popup("aiDebugPopup");
        assertNotNull(aiLog);
        assertTrue(aiLog.isShowing());
        assertEquals(game.getBidResult().describe(), ((pa.b_2) TableWalk.field(aiLog, "bidLabel")).getText().toString());
        aiLog.hidePopup();

        // An East-West seat is offered the share when its own side has won the set.
        GameOverPopup over = (GameOverPopup) field("gameOverPopup");
        over.setSeat(Seat.East);
        int[] kept = setTotals(game, -6, 6);
        over.showPopup2();
        assertTrue(((ga.b_2) TableWalk.field(over, "shareButton")).isVisible());
        setTotals(game, 6, -6);
        over.showPopup2();
        assertFalse(((ga.b_2) TableWalk.field(over, "shareButton")).isVisible());
        over.setSeat(Seat.South);
        setTotals(game, kept[0], kept[1]);
        over.showPopup2();

        // The next hand's deal brings the set score cards up to the set's score.
        tap(area(R.id.game_over_continue_btn));
        assertEquals(GameUtils.normalizeDelta(game.getScore().getClampedNS()), scoreCard("nsSetScore").l1());
        assertEquals(GameUtils.normalizeDelta(game.getScore().getClampedEW()), scoreCard("ewSetScore").l1());

        // A new set, as the restart popup asks for it, starts the score again.
        EventManager.getInstance().publish(EventType.NEW_SET);
        Start.idle(1000);
        assertEquals(0, game.getScore().getClampedNS());
        assertEquals(0, game.getScore().getClampedEW());
        assertFalse(game.getBiddingStage().isBiddingOver());
    }

    /** Sets the set's totals, North-South then East-West, and returns the ones it had. */
    private static int[] setTotals(GameRound game, int ns, int ew) throws ReflectiveOperationException {
        int[] kept = new int[2];
        String[] sides = {"totalNS", "totalEW"};
        for (int i = 0; i < 2; i++) {
            java.lang.reflect.Field total = game.getScore().getClass().getDeclaredField(sides[i]);
            total.setAccessible(true);
            kept[i] = total.getInt(game.getScore());
            total.setInt(game.getScore(), i == 0 ? ns : ew);
        }
        return kept;
    }

    private na.c_2 scoreCard(String setScore) throws ReflectiveOperationException {
        return (na.c_2) TableWalk.field(field(setScore), "scoreCard");
    }

    private Object field(String name) throws ReflectiveOperationException {
        return TableWalk.field(table, name);
    }

    private BasePopup popup(String name) throws ReflectiveOperationException {
        return (BasePopup) field(name);
    }

    private ka.c_2 area(int tag) throws ReflectiveOperationException {
        return TableWalk.area(table, tag);
    }

    private void tap(ka.c_2 area) throws ReflectiveOperationException {
        TableWalk.tap(table, area);
    }
}
