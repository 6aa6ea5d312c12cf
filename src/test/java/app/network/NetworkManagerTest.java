package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solsalia.cardgame29.payloads.JoinGameRequest;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.AppNetworkManager;
import api.ConnectionConfig;
import api.MessageOptions;
import api.PresenceListener;
import app.log.EventLoggerHolder;
import messaging.DefaultMessageCallback;
import messaging.HostRecipient;
import messaging.Recipient;
import network.ConnectionListener;
import network.PresenceTopic;

/** The messaging layer over the local mosquitto broker (.ci/run starts it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    /** Does Android's part of binding paho's MqttService, which Robolectric leaves to the test. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        // The binder from the built service's onBind is what Robolectric hands back when the app
        // binds the MqttService component, so the paho client's bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        // A no-op logger is set only when none is present, so a logger installed elsewhere is
        // kept.
        if (EventLoggerHolder.getInstance().getLogger() == null)
            EventLoggerHolder.getInstance().setLogger((item, params) -> { });
    }

    /**
     * Polls up to 3000 times, idling the main looper and sleeping 10 ms each time, so it waits
     * about 30 seconds plus idling time; the closing assert turns a timeout into a test failure.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, done.getAsBoolean());
    }

    /**
     * Wraps a topic name in a PresenceTopic; the retained flag becomes isPersistent.
     */
    static PresenceTopic topic(String name, boolean retained) {
        return new PresenceTopic() {
            public String getTopic() { return name; }
            public boolean isPersistent() { return retained; }
        };
    }

    @Test
    public void aPayloadReachesTheEntityItIsSentToAndPresenceComesBackFromTheBroker() throws Exception {
        bindMqttService();
        // Both the device id and the room take System.nanoTime, so runs against the same broker
        // get distinct ids and topics.
        ConnectionConfig config = new ConnectionConfig.Builder().context(RuntimeEnvironment.getApplication())
                .address("tcp://127.0.0.1:1883").deviceId("device-" + System.nanoTime()).keepAliveInterval(600).presenceTimeoutMs(1000)
                .protocol(AppNetworkManager.Protocol.MQTT).retryCount(3).retryWaitTime(500).outOfOrderCorrection(true).build();
        NetworkManager network = NetworkManager.getInstance();
        network.init("2.0", config, null);
        // A one-element array, because the listener lambda can only capture effectively final
        // locals.
        boolean[] connected = {false};
        String room = "card29/nm" + System.nanoTime() + "/";
        network.connect(topic(room + "presence", true), new ConnectionListener() {
            public void onStateChanged(boolean alreadyConnected, boolean readyToUse) { connected[0] = true; }
            public void onError(network.Connection.ConnectionError error, Throwable t) { }
            public void onReconnecting(boolean yes) { }
        });
        await(() -> connected[0]);

        network.registerEndpoint(topic(room, false));
        List<Object> toHost = new ArrayList<>();
        List<Object> toSeat2 = new ArrayList<>();
        // Two listeners for the same payload type, one for the host and one for seat 2; the host's
        // records the source and seat 2's the payload.
        network.addListener(JoinGameRequest.class, (payload, source, fromHost, version) -> toHost.add(source), new HostRecipient());
        network.addListener(JoinGameRequest.class, (payload, source, fromHost, version) -> toSeat2.add(payload), new Recipient(2));
        JoinGameRequest request = JoinGameRequest.newBuilder().setToken("t-1").setSessionId("nm1").build();
        network.send(request, topic(room, false), new DefaultMessageCallback(), new MessageOptions(new HostRecipient()), null, true);
        await(() -> toHost.size() == 1);
        assertEquals(7, toHost.get(0));
        // The request was addressed to the host alone, so seat 2's listener must stay empty.
        assertEquals(0, toSeat2.size());
        // A target outside the seats and the host is refused before anything is sent.
        assertEquals(false, network.send(request, topic(room, false), new DefaultMessageCallback(), new MessageOptions(new Recipient(6)), null, true));

        List<Object> joined = new ArrayList<>();
        network.registerForPeerPresence(new PresenceListener() {
            public void onPeerJoined(int entityId, boolean isHost, byte[] info) { joined.add(entityId); joined.add(info); }
            public void onPeerLeft(int entityId, boolean isHost) { joined.add(-entityId); }
        });
        // Seat 1 announces itself with info {4, 2}; onPeerJoined adds two entries, the id and then
        // the bytes, hence the wait for size 2.
        network.goOnline(new Recipient(1), new byte[]{4, 2});
        await(() -> joined.size() == 2);
        assertEquals(1, joined.get(0));
        assertArrayEquals(new byte[]{4, 2}, (byte[]) joined.get(1));
        network.disconnect();
    }
}
