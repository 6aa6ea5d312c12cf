package com.solsalia.cardgame29.multiplayer;

import static app.network.NetworkManagerTest.await;
import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.visibleEditText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.ads.NativeAdController;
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

    private void start(boolean upConfig) throws Exception {
        // No view frames: the text boxes bring their fields to the front on every layout pass.
        ShadowChoreographer.setPaused(true);
        bindMqttService();
        if (upConfig)
            server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        tap(R.id.popup_ok_btn); // the first run's language popup
    }

    @After
    public void stop() {
        MultiplayerManager.getInstance().startGame();
        if (server != null)
            server.stop();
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
    public void playOnlineAsksForANameThenJoinsByCodeOrCreatesAndEitherCanBeTriedAgainAfterAFailure() throws Exception {
        start(false);
        // With no name yet, the popup hands over to the profile editor, which hands back.
        tap(R.id.multiplayer_btn);
        assertTrue(popup("userProfileEditPopup").isShowing());
        type("Meera");
        tap(R.id.user_profile_next_btn);
        assertTrue(popup("multiPlayerPopup").isShowing());
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED, false);
        List<Event> creates = record(EventType.MULTI_PLAYER_NEW_GAME, false);

        // No up-config server answers yet: a join fails, the popup says so, and Enter works again.
        tap(R.id.join_game_btn);
        type("ABCD");
        tap(R.id.enter_game_btn);
        assertEquals("abcd", joins.get(0).getPayload());
        awaitStatusAfter(R.string.joining_game);
        tap(R.id.enter_game_btn);
        assertEquals(2, joins.size());
        awaitStatusAfter(R.string.joining_game);

        // Back closes the popup; create fails the same way and can be tapped again.
        activity.onBackPressed();
        tap(R.id.multiplayer_btn);
        tap(R.id.create_game_btn);
        awaitStatusAfter(R.string.creating_game);
        server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        tap(R.id.create_game_btn);
        assertEquals(2, creates.size());
        GameSession game = MultiplayerController.getInstance(activity).getSessionData();
        await(() -> game.isHosting());
        Start.idle(1000);
        assertFalse(popup("multiPlayerPopup").isShowing());
        assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains("[RectangleButton: " + game.getGameCode().toUpperCase() + "]"));
    }

    @Test
    public void backDuringAnOnlineGameAsksFirstWithTheNativeAdWhenOneIsLoadedAndYesLeavesTheGame() throws Exception {
        start(true);
        EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
        await(() -> MultiplayerController.getInstance(activity).getSessionData().isHosting());
        Start.idle(1000);
        List<Event> leaves = record(EventType.LEAVE_MULTIPLAYER_GAME, false);

        activity.onBackPressed();
        assertTrue(popup("exitConfirmationPopup").isShowing());
        tap(R.id.popup_no_btn);
        assertFalse(popup("exitConfirmationPopup").isShowing());
        assertEquals(0, leaves.size());

        // The ad SDKs' stand-ins answer no-fill, so the ad is handed to the app's own native-ad listener.
        ((NativeAdController) TableWalk.field(ConsentManager.getProvider(), "nativeAdController")).onNativeAdLoaded(new NativeAd() { });
        activity.onBackPressed();
        assertTrue(popup("exitConfirmationPopup2").isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_popup).getVisibility());
        tap(R.id.popup_yes_btn);
        assertEquals(1, leaves.size());
        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains("[BluePrimaryButton: " + activity.getString(R.string.play_online) + "]"));
    }

    /** Waits until the popup's status line shows the outcome of the request it announced. */
    private void awaitStatusAfter(int pending) throws Exception {
        pa.b_2 status = (pa.b_2) TableWalk.field(TableWalk.field(popup("multiPlayerPopup"), "multiplayerView"), "errorText");
        await(() -> !status.getText().toString().equals(activity.getString(pending)));
        assertTrue(TableWalk.shown(status));
    }
}
