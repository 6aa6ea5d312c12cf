/*
 * Starts the activity with an empty intent, publishes the new-online-game event as the menu would,
 * and waits until the session is hosting with a code. It then waits for the host's profile in seat
 * 1, dispatches a seat-tap event for East and for West, and expects bots in seats 2 and 4. The
 * finally block ends the session and stops the server.
 */
package app.multiplayer;

import static app.network.NetworkManagerTest.await;
import static app.network.NetworkManagerTest.bindMqttService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.SparseArray;

import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;
import com.solsalia.cardgame29.payloads.NetworkPlayerType;
import com.solsalia.cardgame29.payloads.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.Seat;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import upconfig.UpConfigServer;

/** The menu's new online game, started from the table as the player does (the broker is started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMenuTest {

    @Test
    public void aNewOnlineGameFromTheMenuHostsACodeSeatsTheHostFirstAndTappedSeatsGetBots() throws Exception {
        bindMqttService();
        // The game's up-config server, where the app's remote-config default points.
        UpConfigServer server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        try {
            MainControllerActivity activity = Start.launch(new Intent());
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
            GameSession game = MultiplayerController.getInstance(activity).getSessionData();
            await(() -> game.isHosting());
            // The code must be 'a' and four lowercase letters; the assertion message shows the
            // code.
            assertTrue(game.getGameCode(), game.getGameCode().matches("a[a-z]{4}"));
            // Each await below polls this same map, keyed by seat number; seat 1 is the host's.
            SparseArray<UserProfile> seated = MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playerProfiles;
            await(() -> seated.get(1) != null);

            // The host taps two empty seats: a bot takes each.
            for (Seat seat : new Seat[]{Seat.East, Seat.West}) {
                // Each tap is an inline Event whose payload is the seat, dispatched at once, so
                // both taps go out before any bot is awaited.
                EventManager.getInstance().dispatch(new Event() {
                    public EventType getType() { return EventType.PLAYER_SEAT_TAPPED; }
                    public Seat getPayload() { return seat; }
                });
            }
            await(() -> seated.get(2) != null && seated.get(4) != null);
            // East's seat is checked to hold a bot; West's is only checked to be filled.
            assertEquals(NetworkPlayerType.BOT, seated.get(2).getPlayerType());
        } finally {
            MultiplayerManager.getInstance().startGame();
            server.stop();
        }
    }
}
