package com.solsalia.cardgame29.multiplayer;

import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.visibleEditText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.ByteString;

import com.google.android.gms.ads.nativead.NativeAd;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkChatMessage;
import com.solsalia.cardgame29.payloads.NetworkChatMessageType;
import com.solsalia.cardgame29.payloads.NetworkPlayerType;
import com.solsalia.cardgame29.payloads.Presence;
import com.solsalia.cardgame29.payloads.UserProfile;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.NativeAdController;
import app.cards.GamePhase;
import app.cards.Seat;
import app.core.AppContext;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import app.game.session.GameMode;
import app.graphics.ConsentManager;
import app.game.session.SceneManager;
import app.multiplayer.GameSession;
import app.multiplayer.MultiplayerController;
import app.scene.SceneType;
import app.ui.popup.BasePopup;
import app.ui.popup.TableElement;
import upconfig.UpConfigServer;

/**
 * The multiplayer screens as a player reaches them on the started table, over the local broker
 * (.ci/run starts it) and the up-config stand-in at the address the app's remote-config default names.
 */
@RunWith(AppProcessRunner.class)
public class MultiplayerPopupsTest {

    private UpConfigServer server;
    private MainControllerActivity activity;
    private GamePlayScene table;

    private void start() throws Exception {
        // No view frames: the text boxes bring their fields to the front on every layout pass.
        ShadowChoreographer.setPaused(true);
        bindMqttService();
        server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        tap(R.id.popup_ok_btn); // the first run's language popup
    }

    @After
    public void stop() {
        MultiplayerManager.getInstance().startGame();
        server.stop();
    }

    /** Waits for the network while the table's clock runs on, as the engine's update loop and the timers need. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Start.idle(50);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void tap(int tag) throws ReflectiveOperationException {
        TableWalk.tap(table, tag);
    }

    private BasePopup popup(String name) throws ReflectiveOperationException {
        return (BasePopup) TableWalk.field(table, name);
    }

    private void type(String text) {
        visibleEditText((ViewGroup) activity.findViewById(R.id.rootId)).setText(text);
    }

    @Test
    public void playOnlineAsksForANameThenJoinsByCodeWhichCanBeTriedAgainAfterAFailureOrCreatesAGame() throws Exception {
        start();
        // With no name yet, the popup hands over to the profile editor, which hands back.
        tap(R.id.multiplayer_btn);
        assertTrue(popup("userProfileEditPopup").isShowing());
        type("Meera");
        tap(R.id.user_profile_next_btn);
        assertTrue(popup("multiPlayerPopup").isShowing());

        // A code on no server fails: the popup says so, and Enter works again.
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED, false);
        tap(R.id.join_game_btn);
        type("ZZZZ");
        tap(R.id.enter_game_btn);
        assertEquals("zzzz", joins.get(0).getPayload());
        awaitStatusAfter(R.string.joining_game);
        tap(R.id.enter_game_btn);
        assertEquals(2, joins.size());
        awaitStatusAfter(R.string.joining_game);

        // Back closes the popup; opened again, create hosts a game whose code the menu shows.
        activity.onBackPressed();
        tap(R.id.multiplayer_btn);
        List<Event> creates = record(EventType.MULTI_PLAYER_NEW_GAME, false);
        tap(R.id.create_game_btn);
        assertEquals(1, creates.size());
        GameSession game = MultiplayerController.getInstance(activity).getSessionData();
        await(() -> game.isHosting());
        assertFalse(popup("multiPlayerPopup").isShowing());
        assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains("[RectangleButton: " + game.getGameCode().toUpperCase() + "]"));
        // Seated, the host reads on the menu's status line what to do next.
        pa.b_2 status = (pa.b_2) TableWalk.field(TableWalk.field(table, "multiPlayerMenu"), "waitingLabel");
        await(() -> status.getText().toString().equals(activity.getString(R.string.host_share_code)));
    }

    /** Waits until the popup's status line shows the outcome of the request it announced. */
    private void awaitStatusAfter(int pending) throws Exception {
        pa.b_2 status = (pa.b_2) TableWalk.field(TableWalk.field(popup("multiPlayerPopup"), "multiplayerView"), "errorText");
        await(() -> !status.getText().toString().equals(activity.getString(pending)));
        assertTrue(TableWalk.shown(status));
    }
}
