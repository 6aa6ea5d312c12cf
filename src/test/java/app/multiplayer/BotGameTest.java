/*
 * Hosts an online game through MultiplayerManager against an UpConfigServer that uses a broker on
 * the local address, then puts one BotSlaveController in each of seats 1 to 4. Each bot adds
 * itself to seated once its join is answered, and records every score update it gets. The test
 * waits for all four seats and for four score updates, then compares them. The finally block calls
 * startGame and stops the server even when an assertion fails.
 */
package app.multiplayer;

import static app.network.NetworkManagerTest.await;
import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.multiplayer.SessionTest.host;
import static com.solsalia.cardgame29.multiplayer.SessionTest.joined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solsalia.cardgame29.multiplayer.MultiplayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.GameOverEvent;
import app.game.session.RemoteConfigManager2;
import app.game.session.RulesManager;
import upconfig.UpConfigServer;

/** A game hosted on this device (the app started) and played by bots over the local broker (.ci/run starts it). */
@RunWith(RobolectricTestRunner.class)
public class BotGameTest {

    @Test
    public void aHostedGameGetsACodeBotsFillTheSeatsAndAHandIsBidAndPlayedToItsScore() throws Exception {
        bindMqttService();
        // The rules the game activity sets up before a table is played.
        Application app = RuntimeEnvironment.getApplication();
        RulesManager.init(app, RemoteConfigManager2.getInstance(app));
        UpConfigServer server = new UpConfigServer(0, "tcp://127.0.0.1:1883");
        MultiplayerManager session = MultiplayerManager.getInstance();
        try {
            String code = host(session, server);
            // The code must be 'a' followed by four lowercase letters or digits; the assertion
            // message shows the code on failure.
            assertTrue(code, code.matches("a[0-9a-z]{4}"));
            // The bots' callbacks add to these while await polls them, and copy-on-write lists can
            // be read while they are being added to.
            List<BotSlaveController> seated = new CopyOnWriteArrayList<>();
            List<GameOverEvent> handsOver = new CopyOnWriteArrayList<>();
            for (int seat = 1; seat <= 4; seat++) {
                // The subclass records each event before handing it on to the normal handling.
                BotSlaveController bot = new BotSlaveController(session, "Bot" + seat, seat) {
                    @Override
                    public void onScoreUpdate(GameOverEvent event) {
                        handsOver.add(event);
                        super.onScoreUpdate(event);
                    }
                };
                // On a successful join the bot first calls onBidRoundEnd and only then counts as
                // seated.
                bot.onSeatJoinRequest(seat, joined(() -> { bot.onBidRoundEnd(); seated.add(bot); }));
            }
            await(() -> seated.size() == 4);
            // Every seat saw the same hand end: one bid winner, the same points for each team.
            await(() -> handsOver.size() >= 4);
            GameOverEvent.Payload first = handsOver.get(0).getPayload();
            assertTrue(first.result.getBidWinner() != null);
            // Only the first four updates are compared, even if more have arrived.
            for (GameOverEvent each : handsOver.subList(1, 4)) {
                assertEquals(first.result.getBidWinner(), each.getPayload().result.getBidWinner());
                assertEquals(first.details.getTeamOneScore(), each.getPayload().details.getTeamOneScore());
                assertEquals(first.details.getTeamTwoScore(), each.getPayload().details.getTeamTwoScore());
            }
        } finally {
            session.startGame();
            server.stop();
        }
    }

}
