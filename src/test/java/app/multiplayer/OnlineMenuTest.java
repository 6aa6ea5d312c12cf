package app.multiplayer;

import static app.network.NetworkManagerTest.await;
import static app.network.NetworkManagerTest.bindMqttService;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventManager;
import app.event.EventType;
import upconfig.UpConfigServer;

/** The menu's new online game, started from the table as the player does (the broker is started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMenuTest {

    @Test
    public void aNewOnlineGameFromTheMenuHostsACodeAndSeatsTheHostFirst() throws Exception {
        bindMqttService();
        // The game's up-config server, where the app's remote-config default points.
        UpConfigServer server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        try {
            MainControllerActivity activity = Start.launch(new Intent());
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
            GameSession game = MultiplayerController.getInstance(activity).getSessionData();
            await(() -> game.isHosting());
            assertTrue(game.getGameCode(), game.getGameCode().matches("a[a-z]{4}"));
            await(() -> MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playerProfiles.get(1) != null);
        } finally {
            MultiplayerManager.getInstance().startGame();
            server.stop();
        }
    }
}
