/*
 * Checks that the shared UpConfigFetcher hands an HTTP error answer to the callback as an ordinary
 * response. A following fetch against a working UpConfigServer must then return the parsed server
 * map rather than the earlier failure. A plain JDK HttpServer that answers every path with 503
 * plays the failing server.
 */
package com.solsalia.cardgame29.multiplayer;

import static app.network.NetworkManagerTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import upconfig.UpConfigServer;

/** Server discovery: the up-config document read from the game's server (its local stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpConfigFetcherTest {

    static SessionInfo at(String address) {
        SessionInfo info = new SessionInfo();
        info.address = address;
        info.roomCode = "local-key";
        return info;
    }

    @Test
    public void anErrorAnswerIsNotKeptAndTheNextFetchReadsTheServerMap() throws Exception {
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the 503 status with no response body.
        down.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        down.start();
        UpConfigServer server = new UpConfigServer(0, "tcp://127.0.0.1:1883");
        List<Response<NetworkDetails>> answers = new ArrayList<>();
        Callback<NetworkDetails> callback = new Callback<NetworkDetails>() {
            public void onResponse(Call<NetworkDetails> call, Response<NetworkDetails> response) { answers.add(response); }
            // Retrofit reports HTTP error codes through onResponse, so reaching onFailure means a
            // transport failure, which is turned into an AssertionError.
            public void onFailure(Call<NetworkDetails> call, Throwable t) { throw new AssertionError(t); }
        };
        try {
            UpConfigFetcher.getInstance().fetch(at("http://127.0.0.1:" + down.getAddress().getPort() + "/"), callback);
            await(() -> answers.size() == 1);
            assertEquals(503, answers.get(0).code());
            UpConfigFetcher.getInstance().fetch(at("http://127.0.0.1:" + server.getPort() + "/"), callback);
            await(() -> answers.size() == 2);
            NetworkDetails details = answers.get(1).body();
            assertEquals(true, details.up);
            assertEquals("a", details.serverMap[0].id);
            // The endpoint is the broker address the UpConfigServer was built with.
            assertEquals("tcp://127.0.0.1:1883", details.serverMap[0].endpoint);
        } finally {
            // stop(0) closes the failing server without waiting for open exchanges to finish.
            down.stop(0);
            server.stop();
        }
    }
}
