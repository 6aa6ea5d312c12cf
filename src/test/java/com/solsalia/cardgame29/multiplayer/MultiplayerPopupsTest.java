package com.solsalia.cardgame29.multiplayer;

import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.visibleEditText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solsalia.cardgame29.TableWalk.await;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;

import app.ads.NativeAdController;
import app.cards.GamePhase;
import app.core.AppContext;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import app.game.session.GameMode;
import app.graphics.ConsentManager;
import app.game.session.SceneManager;
import app.game.session.RulesManager;
import app.multiplayer.BotSlaveController;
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

        // A code that is not letters asks nothing of the server, and the profile can still be
        // edited.
        List<Event> joins = record(EventType.MULTI_PLAYER_JOIN_REQUESTED, false);
        tap(R.id.join_game_btn);
        type("12");
        tap(R.id.enter_game_btn);
        assertEquals(0, joins.size());
        tap(R.id.edit_profile_btn);
        assertTrue(popup("userProfileEditPopup").isShowing());
        tap(R.id.user_profile_next_btn);
        assertTrue(popup("multiPlayerPopup").isShowing());

        // A code on no server fails: the popup says so, and Enter works again.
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

    @Test
    public void backDuringAnOnlineGameAsksFirstWithTheNativeAdWhenOneIsLoadedAndYesLeavesTheGameThenTheApp() throws Exception {
        start();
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

        // Back on the menu asks again, and yes there exits the app (held here before it ends the test's process).
        List<Event> exits = record(EventType.GAME_EXIT, true);
        activity.onBackPressed();
        assertTrue(popup("exitConfirmationPopup2").isShowing());
        tap(R.id.popup_yes_btn);
        assertEquals(1, exits.size());
    }

    @Test
    public void aJoinFromALinkShowsItsProgressAndFailureInTheUpdatePopupWhoseLeaveGoesBackToTheMenu() throws Exception {
        start();
        openInviteLink("zzzz");
        BasePopup update = popup("multiPlayerUpdatePopup");
        ga.b_2 leave = (ga.b_2) TableWalk.field(update, "leaveButton");
        assertTrue(update.isShowing());
        assertFalse(leave.isVisible());
        // The code is on no server: the popup says so and offers to leave.
        await(() -> leave.isVisible());
        List<Event> leaves = record(EventType.LEAVE_MULTIPLAYER_GAME, false);
        tap(R.id.leave_mp_btn);
        assertEquals(1, leaves.size());
        assertFalse(update.isShowing());
        assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
    }

    @Test
    public void aGuestJoinedFromALinkAtEastReadsItsOwnTeamOnTheScoreboardOnceTheDealStarts() throws Exception {
        start();
        String code = "a" + SessionTest.newCode(); // a code on the stand-in's server "a"
        SessionTest.SecondDevice watcher = new SessionTest.SecondDevice(code);
        try {
            openInviteLink(code);
            // The host's side runs in this process too, as on a host's device, and starts once
            // this device's request is out; the request is sent to it again.
            await(() -> watcher.received.stream().anyMatch(r -> r[1] instanceof JoinGameRequest));
            Object[] request = watcher.received.stream().filter(r -> r[1] instanceof JoinGameRequest).findFirst().get();
            MultiplayerManager.getInstance().getGameListener().onUpdate(RulesManager.getInstance().getNoRuleFlags());
            watcher.send(watcher.room, (int) request[0], 5, (JoinGameRequest) request[1], false);

            // The guest takes East; bots take the other seats, and the deal starts.
            TableElement east = (TableElement) TableWalk.field(table, "eastPlayer");
            await(() -> (Boolean) TableWalk.field(east, "tapEnabled"));
            TableWalk.tap(table, (ka.c_2) east.getRoot());
            SparseArray<UserProfile> seated = MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playerProfiles;
            await(() -> seated.get(2) != null);
            for (int seat : new int[]{1, 3, 4}) {
                BotSlaveController bot = new BotSlaveController(MultiplayerManager.getInstance(), "Bot" + seat, seat);
                bot.onSeatJoinRequest(seat, SessionTest.joined(bot::onBidRoundEnd));
            }
            await(() -> AppContext.getGamePhase() == GamePhase.BIDDING);
            Start.idle(1000);
            Object scoreboard = TableWalk.field(table, "scoreboard");
            assertEquals(activity.getString(R.string.your_team).toUpperCase(), ((pa.b_2) TableWalk.field(scoreboard, "ewTeamLabel")).getText().toString());
        } finally {
            watcher.client.disconnect();
        }
    }

    @Test
    public void aSecondPlayerChatsThroughTheDrawerAndOnceTheGameIsOnLeavingShowsInTheUpdatePopup() throws Exception {
        start();
        EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
        GameSession game = MultiplayerController.getInstance(activity).getSessionData();
        await(() -> game.isHosting());
        SparseArray<UserProfile> seated = MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playerProfiles;
        await(() -> seated.get(1) != null);

        // A second device takes North; with two people at the table the chat drawer comes.
        SessionTest.SecondDevice second = new SessionTest.SecondDevice(game.getGameCode());
        try {
            second.send(second.room, 7, 5, JoinGameRequest.newBuilder().setToken("g1").setSessionId(game.getGameCode()).build(), false);
            assertTrue(second.awaitPayload(JoinGameResult.class, 5).getIsSuccess());
            second.send(second.room, 7, 5, JoinRequest.newBuilder().setToken("s1").setDesiredPosition(3).setSessionId(game.getGameCode())
                    .setUserProfile(UserProfile.newBuilder().setName("Guest").setPlayerType(NetworkPlayerType.HUMAN)).build(), false);
            UserProfile guest = second.awaitPayload(JoinResult.class, 5).getUserProfile();
            second.send(second.room + "presence/second-device", 6, 127, Presence.newBuilder().setDeviceId("second-device")
                    .addEntityList(Presence.Entity.newBuilder().setEntityId(3).setEntityInformation(guest.toByteString()).setIsOnline(true)).build(), true);
            await(() -> activity.findViewById(R.id.sendButton) != null);

            // What the player sends reaches the other side; what comes back is listed and counted on the closed drawer.
            ((EditText) activity.findViewById(R.id.sendEditText)).setText("hello");
            activity.findViewById(R.id.sendButton).performClick();
            assertEquals(ByteString.copyFrom("hello".getBytes()), second.awaitPayload(NetworkChatMessage.class, 1).getMessage());
            second.send(second.room, 3, 127, NetworkChatMessage.newBuilder().setMessage(ByteString.copyFrom("hi".getBytes()))
                    .setChatMessageType(NetworkChatMessageType.TEXT).setPlayerId(3).build(), false);
            TextView badge = activity.findViewById(R.id.chat_badge);
            await(() -> "1".contentEquals(badge.getText()));
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(List.of("hello", "hi"), messages(activity.findViewById(R.id.recyclerView)));

            // The host taps the other seats, which offer bots now: bidding starts on the table, with no popup over it.
            for (String seat : new String[]{"eastPlayer", "westPlayer"}) {
                TableWalk.tap(table, (ka.c_2) ((TableElement) TableWalk.field(table, seat)).getRoot());
            }
            await(() -> AppContext.getGamePhase() == GamePhase.BIDDING);
            Start.idle(1000);
            BasePopup update = popup("multiPlayerUpdatePopup");
            assertFalse(update.isShowing());

            // The guest's device drops out: the update popup says so, and its leave button ends the game.
            second.client.disconnectForcibly(0, 0, false);
            await(() -> update.isShowing());
            assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains(activity.getString(R.string.player_left, "Guest")));
            tap(R.id.leave_mp_btn);
            assertEquals(GameMode.MENU_SCREEN, activity.getCurrentScreen());
        } finally {
            if (second.client.isConnected()) second.client.disconnect();
        }
    }

    @Test
    public void aServerThatNeedsANewerAppAsksForTheUpdateWhoseButtonOpensTheStore() throws Exception {
        start();
        // The up-config server now asks for a newer version than this app's.
        server.stop();
        HttpServer upConfig = HttpServer.create(new InetSocketAddress("127.0.0.1", 8029), 0);
        byte[] document = ("{\"serverMap\":[{\"id\":\"a\",\"endpoint\":\"tcp://127.0.0.1:1883\",\"load\":100}],\"minVersion\":\"999\","
                + "\"networkParams\":{\"keepAliveInterval\":600,\"disconnectAndWaitTimeForReconnect\":10,\"presenceDisconnectionTimeout\":1},\"up\":true}").getBytes();
        upConfig.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, document.length);
            exchange.getResponseBody().write(document);
            exchange.close();
        });
        upConfig.start();
        try {
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
            // The popup is made on first use.
            await(() -> {
                try {
                    return TableWalk.field(table, "appUpdatePopup") != null;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            BasePopup update = popup("appUpdatePopup");
            assertTrue(update.isShowing());
            tap(R.id.app_update_btn);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.android.vending", store.getPackage());
            assertEquals(activity.getString(R.string.play_store_link), store.getDataString());
            assertFalse(update.isShowing());
        } finally {
            upConfig.stop(0);
        }
    }

    /** The player names itself on the profile editor, then opens an invite link with the game code. */
    private void openInviteLink(String code) throws ReflectiveOperationException {
        TableWalk.tap(table, (ka.c_2) ((TableElement) TableWalk.field(table, "southPlayer")).getRoot());
        type("Meera");
        tap(R.id.user_profile_next_btn);
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(Intent.ACTION_MAIN).setClass(activity, MainControllerActivity.class).putExtra("key_session_id", code)));
    }

    /** The texts of the chat list's items, in order. */
    private static List<String> messages(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView mine = list.getChildAt(i).findViewById(R.id.text_chat_message_me);
            texts.add(((TextView) (mine != null ? mine : list.getChildAt(i).findViewById(R.id.text_chat_message_other))).getText().toString());
        }
        return texts;
    }

    /** Waits until the popup's status line shows the outcome of the request it announced. */
    private void awaitStatusAfter(int pending) throws Exception {
        pa.b_2 status = (pa.b_2) TableWalk.field(TableWalk.field(popup("multiPlayerPopup"), "multiplayerView"), "errorText");
        await(() -> !status.getText().toString().equals(activity.getString(pending)));
        assertTrue(TableWalk.shown(status));
    }
}
