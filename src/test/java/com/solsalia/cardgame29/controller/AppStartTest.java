package com.solsalia.cardgame29.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.CardGame29Application;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;
import app.crypto.MultiplayerDeepLinkHandler;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.GameMode;

@RunWith(AppProcessRunner.class)
public class AppStartTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class);
    }

    /** Records each event of the type that reaches the bus from now on. */
    private static List<Event> record(EventType type) {
        List<Event> events = new ArrayList<>();
        EventManager.getInstance().subscribe(type, new EventHandler(100) {
            @Override
            public boolean handle(Event event) {
                events.add(event);
                return false;
            }
        });
        return events;
    }

    private static long logCount(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message)).count();
    }

    @Test
    public void theAppStartsToTheMenu() throws ReflectiveOperationException {
        MainControllerActivity activity = Start.launch(launcher());

        assertTrue(RuntimeEnvironment.getApplication() instanceof CardGame29Application);
        assertTrue(Start.isTableShown(activity));
        assertSame(activity, AppContext.getActivity());
        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        assertTrue(Start.visibleItems(activity).toString(),
                Start.visibleItems(activity).toString().contains(GameUtils.getString(R.string.play_offline)));
    }

    @Test
    public void aLaunchWithAGameCodeJoinsOnceTheTableIsLoaded() {
        MainControllerActivity activity = Start.launch(launcher().putExtra("key_session_id", "4711"));

        assertEquals("4711", MultiplayerDeepLinkHandler.getInstance().getGameCode());
        assertEquals(1, logCount("Joining game from link new activity code -4711"));
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED);
        EventManager.getInstance().publish(EventType.GAMEPLAY_SCENE_LOADED);
        Start.idle(1000);
        assertEquals(0, joins.size());
        assertEquals(1, logCount("Joining game from link new activity code -4711"));
    }

    @Test
    public void aGameCodeArrivingDuringAnOfflineGameEndsThatGameFirst() {
        MainControllerActivity activity = Start.launch(launcher());
        EventManager.getInstance().publish(EventType.START_OFFLINE_GAME);
        Start.idle(1000);
        assertEquals(GameMode.OFFLINE, activity.getCurrentScreen());
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED);

        activity.onNewIntent(launcher().putExtra("key_session_id", "4711"));

        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        assertEquals(1, joins.size());
        assertEquals("4711", joins.get(0).getPayload());
    }

    @Test
    public void backAsksToConfirmTheExit() {
        MainControllerActivity activity = Start.launch(launcher());
        List<Event> exitPrompts = record(EventType.GAME_EXIT_CONFIRMATION);
        List<Event> gameExitPrompts = record(EventType.MULTI_PLAYER_EXIT_CONFIRMATION);

        activity.onBackPressed();
        assertEquals(1, exitPrompts.size());
        assertTrue(!activity.isFinishing());

        EventManager.getInstance().publish(EventType.START_OFFLINE_GAME);
        Start.idle(1000);
        activity.onBackPressed();
        assertEquals(1, exitPrompts.size());
        assertEquals(1, gameExitPrompts.size());
    }
}
