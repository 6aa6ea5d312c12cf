/*
 * Launches MainControllerActivity and checks the start path. The app starts on the menu. Back on
 * the menu asks to exit once the language popup is closed. A game code given in the launch or in a
 * new intent becomes a MULTI_PLAYER_JOIN_REQUESTED event carrying that code. Start drives the main
 * looper until the table is shown. The table's popups are read from GamePlayScene fields by
 * reflection. Events are caught with TableWalk.record, subscribed before the step that should
 * publish them.
 */
package com.solsalia.cardgame29.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.CardGame29Application;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.core.AppContext;
import app.crypto.MultiplayerDeepLinkHandler;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.SceneManager;
import app.game.session.GameMode;
import app.scene.SceneType;
import app.ui.popup.BasePopup;

/**
 * Every test gets its own sandbox, so state held by the managers, such as a stored game code, does
 * not carry over from another test.
 */
@RunWith(AppProcessRunner.class)
public class AppStartTest {

    /**
     * A plain main intent with no launcher category; tests add the game-code extra to it.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class);
    }

    @Test
    public void theAppStartsToTheMenu() throws ReflectiveOperationException {
        MainControllerActivity activity = Start.launch(launcher());

        assertTrue(RuntimeEnvironment.getApplication() instanceof CardGame29Application);
        assertTrue(Start.isTableShown(activity));
        assertSame(activity, AppContext.getActivity());
        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        // The visible items are also the failure message, so a failing run shows what the table
        // held.
        assertTrue(Start.visibleItems(activity).toString(),
                Start.visibleItems(activity).toString().contains(GameUtils.getString(R.string.play_offline)));
    }

    /** The table's popup in the named field. */
    private static BasePopup popup(MainControllerActivity activity, String name) throws ReflectiveOperationException {
        // Only fields declared on GamePlayScene itself are found; a name from a superclass throws
        // NoSuchFieldException.
        Field field = GamePlayScene.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reads the popup from the scene SceneManager keeps for GamePlay.
        return (BasePopup) field.get(SceneManager.getInstance(activity).getScene(SceneType.GamePlay));
    }

    @Test
    public void backOnTheMenuAsksToExitOnceTheFirstPopupIsClosed() throws ReflectiveOperationException {
        MainControllerActivity activity = Start.launch(launcher());
        // The first run's language popup is closed first, so that back is left to the exit
        // question.
        popup(activity, "languageSelectionPopup").hidePopup();
        List<Event> asked = record(EventType.GAME_EXIT_CONFIRMATION, false);

        activity.onBackPressed();
        // A second of looper time lets the work queued by back run.
        Start.idle(1000);

        assertEquals(1, asked.size());
        assertTrue(popup(activity, "exitConfirmationPopup").isShowing());
    }

    @Test
    public void aLaunchWithAGameCodeJoinsOnceTheTableIsLoaded() {
        // The activity is only set up, not idled, so the code can be checked before the table
        // loads.
        MainControllerActivity activity = Robolectric.buildActivity(MainControllerActivity.class,
                launcher().putExtra("key_session_id", "4711")).setup().get();
        // With stop true the join is consumed, so no real join starts.
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED, true);
        assertEquals("4711", MultiplayerDeepLinkHandler.getInstance().getGameCode());
        // The handler already holds the code, but nothing asks to join until the table is up.
        assertEquals(0, joins.size());

        Start.showTable(activity);
        assertEquals(1, joins.size());
        assertEquals("4711", joins.get(0).getPayload());

        // Publishing the loaded event again must not join a second time, so the code is used once.
        EventManager.getInstance().publish(EventType.GAMEPLAY_SCENE_LOADED);
        Start.idle(1000);
        assertEquals(1, joins.size());
    }

    @Test
    public void aGameCodeArrivingDuringAnOfflineGameEndsThatGameFirst() throws ReflectiveOperationException {
        MainControllerActivity activity = Start.launch(launcher());
        EventManager.getInstance().publish(EventType.START_OFFLINE_GAME);
        Start.idle(1000);
        assertEquals(GameMode.OFFLINE, activity.getCurrentScreen());
        // Here stop is false, so the join reaches the program, which then asks for a name.
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED, false);

        // The switch to the menu and the join happen inside onNewIntent, before any idling.
        activity.onNewIntent(launcher().putExtra("key_session_id", "4711"));

        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        assertEquals(1, joins.size());
        assertEquals("4711", joins.get(0).getPayload());
        // MultiplayerController asks a player with no name for one before it joins.
        Start.idle(1000);
        assertTrue(Start.visibleItems(activity).toString(),
                Start.visibleItems(activity).toString().contains(GameUtils.getString(R.string.update_profile)));
    }
}
