/*
 * Plays a whole online game over the local MQTT broker against the singleton MultiplayerManager.
 * host() connects it with settings served by an UpConfigServer and returns the game code.
 * SecondDevice stands in for the other phone: a bare paho client that builds and parses the app's
 * binary frames by hand, addressed by the numeric sender and receiver ids in each frame header.
 * The test seats the host, lets the second device join by code, take seat 3, announce itself and
 * swap one chat each way, then cuts its connection and hosts again.
 */
package com.solsalia.cardgame29.multiplayer;

import static app.network.NetworkManagerTest.await;
import static app.network.NetworkManagerTest.bindMqttService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessageType;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkChatMessage;
import com.solsalia.cardgame29.payloads.NetworkChatMessageType;
import com.solsalia.cardgame29.payloads.Presence;
import com.solsalia.cardgame29.payloads.UserProfile;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cards.Cards;
import app.cards.GameOptions;
import app.network.PayloadRegistry;
import callbacks.MultiplayerListener;
import callbacks.TurnListener;
import network.Connection;
import network.ConnectionListener;
import upconfig.UpConfigServer;

/** An online game over the local broker (.ci/run starts it), hosted on this device as the program joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {

    /**
     * Gives a random four-character base-36 code whose first character is never 0. The value runs
     * from 36^3 ("1000") up to 36^3 + 35*36^3 - 1 = 36^4 - 1 ("zzzz").
     */
    public static String newCode() {
        return Integer.toString(36 * 36 * 36 + new Random().nextInt(35 * 36 * 36 * 36), 36);
    }

    /** The session settings the app builds from its remote-config defaults (res/xml), at the server's port. */
    public static SessionInfo upConfig(UpConfigServer server) {
        SessionInfo info = new SessionInfo();
        info.address = "http://127.0.0.1:" + server.getPort() + "/";
        info.roomCode = "local-key";
        info.userName = "example_account";
        info.token = "test";
        info.retryCount = 3;
        info.retryWaitTime = 1000;
        info.outOfOrderCorrection = true;
        return info;
    }

    /** Hosts a game: up-config from the stand-in server, then the broker; returns the game code. */
    public static String host(MultiplayerManager session, UpConfigServer server) throws Exception {
        Cards.quiet();
        boolean[] connected = {false};
        String[] code = {null};
        // The client name carries System.nanoTime(), so the second host() call in the test
        // connects under a different name from the first.
        session.connect(newCode(), true, RuntimeEnvironment.getApplication(), 177, "host-" + System.nanoTime(), upConfig(server), new ConnectionListener() {
            public void onStateChanged(boolean alreadyConnected, boolean readyToUse) { connected[0] = true; }
            public void onError(Connection.ConnectionError error, Throwable t) { throw new AssertionError(error); }
            public void onReconnecting(boolean yes) { }
        }, (gameId, minVersion) -> code[0] = gameId);
        // Only the connection flag is awaited, so code[0] is still null if the game-id callback
        // has not run by the time the method returns.
        await(() -> connected[0]);
        session.getGameListener().onUpdate(new GameOptions());
        return code[0];
    }

    /**
     * Adapts a seat request to a Runnable: onClose counts as success and runs it, while onOpen and
     * onActiveChanged fail the test with the messages shown.
     */
    public static TurnListener joined(Runnable onJoined) {
        return new TurnListener() {
            public void onOpen() { throw new AssertionError("seat request timed out"); }
            public void onActiveChanged(boolean isRoomFull) { throw new AssertionError("seat refused"); }
            public void onClose() { onJoined.run(); }
        };
    }

    /** A second device, seen from the host as the broker relays it: paho's plain client speaking the app's frames. */
    static class SecondDevice {
        final MqttClient client;
        final String room;
        /**
         * Each entry is {sender id from header byte 2, parsed payload}. paho calls messageArrived
         * on its own thread while awaitPayload reads on the test thread, hence the copy-on-write
         * list.
         */
        final List<Object[]> received = new CopyOnWriteArrayList<>();

        SecondDevice(String code) throws Exception {
            room = "card29/" + code + "/";
            client = new MqttClient("tcp://127.0.0.1:1883", "second-" + code, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            byte[] will = ("\0second-device").getBytes();
            // If the connection drops without a DISCONNECT packet, the broker publishes this will,
            // retained at QoS 2. It goes to the same topic as the device's presence frame and
            // replaces the retained online presence; the forced disconnect later in the test
            // depends on this.
            options.setWill(room + "presence/second-device", will, 2, true);
            client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
                public void connectionLost(Throwable cause) { }
                public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) { }
                public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {
                    byte[] data = message.getPayload();
                    // Reads the header that send() writes: byte 2 is the sender and byte 3 the
                    // version length. With "2.0" that length is 3, so the type sits in bytes 7-8
                    // (low byte first), the big-endian body length in bytes 9-12, and the body
                    // from byte 13.
                    int versionLength = data[3];
                    int type = (data[4 + versionLength] & 0xFF) | (data[5 + versionLength] & 0xFF) << 8;
                    int length = ByteBuffer.wrap(data, 6 + versionLength, 4).getInt();
                    byte[] payload = Arrays.copyOfRange(data, 10 + versionLength, 10 + versionLength + length);
                    // PayloadRegistry turns the type id back into a parser for the body. The
                    // sender byte is sign-extended to int, which leaves the ids up to 127 used
                    // here unchanged.
                    received.add(new Object[]{(int) data[2], PayloadRegistry.getInstance().getPayload(type).parseFrom(payload)});
                }
            });
            client.connect(options);
            // The subscription is to the room topic itself, with no wildcard, so frames sent to
            // presence subtopics never reach this client.
            client.subscribe(room, 2);
        }

        /**
         * Builds one frame: a 13-byte header for version "2.0" followed by the protobuf body, the
         * layout messageArrived reads back.
         */
        void send(String topic, int from, int to, MessageLite payload, boolean retained) throws Exception {
            byte[] body = payload.toByteArray();
            ByteBuffer frame = ByteBuffer.allocate(13 + body.length);
            frame.put((byte) 1).put((byte) to).put((byte) from).put((byte) 3).put("2.0".getBytes());
            int type = PayloadRegistry.getInstance().getIdForClass(payload.getClass());
            // Only the low 16 bits of the type id are kept, stored low byte first. putInt writes
            // the length big-endian, ByteBuffer's default order.
            frame.put((byte) type).put((byte) (type >> 8)).putInt(body.length).put(body);
            client.publish(topic, frame.array(), 2, retained);
        }

        <T> T awaitPayload(Class<T> type, int from) throws InterruptedException {
            // Waits for a frame of the given type from the given sender, then returns the first
            // such frame ever received, so a repeated call for the same pair returns the same
            // message.
            await(() -> received.stream().anyMatch(r -> type.isInstance(r[1]) && (int) r[0] == from));
            return type.cast(received.stream().filter(r -> type.isInstance(r[1]) && (int) r[0] == from).findFirst().get()[1]);
        }
    }

    @Test
    public void aSecondDeviceJoinsByCodeTakesASeatChatsBothWaysAndShowsAsGoneWhenItLeavesAndTheHostCanHostAgain() throws Exception {
        bindMqttService();
        UpConfigServer server = new UpConfigServer(0, "tcp://127.0.0.1:1883");
        MultiplayerManager session = MultiplayerManager.getInstance();
        SecondDevice second = null;
        try {
            String code = host(session, server);
            MultiplayerListener player = session.getMultiplayerListener();
            player.onTrickUpdated(new GameOptions());
            List<PeerPresence> presences = new CopyOnWriteArrayList<>();
            List<ChatMessage> chats = new CopyOnWriteArrayList<>();
            player.onActivityStarted(PeerPresence.class, event -> presences.add((PeerPresence) event));
            player.onActivityStarted(ChatMessage.class, event -> chats.add((ChatMessage) event));
            boolean[] seated = {false};
            player.onPlayerJoined(UserProfile.newBuilder().setName("Host").build(), 1, joined(() -> seated[0] = true));
            await(() -> seated[0]);

            second = new SecondDevice(code);
            // Before it has a seat, the second device sends as 7, and the join answers are
            // expected from 5.
            second.send(second.room, 7, 5, JoinGameRequest.newBuilder().setToken("g1").setSessionId(code).build(), false);
            assertTrue(second.awaitPayload(JoinGameResult.class, 5).getIsSuccess());
            second.send(second.room, 7, 5, JoinRequest.newBuilder().setToken("s1").setDesiredPosition(3)
                    .setUserProfile(UserProfile.newBuilder().setName("Guest")).setSessionId(code).build(), false);
            UserProfile guest = second.awaitPayload(JoinResult.class, 5).getUserProfile();
            // The host grants the desired position 3, which is the guest's player id and its
            // sender id from here on.
            assertEquals(3, guest.getPlayerId());
            // Retained on the very topic the will targets, so the forced disconnect below
            // overwrites this online entry with the will.
            second.send(second.room + "presence/second-device", 6, 127, Presence.newBuilder().setDeviceId("second-device")
                    .addEntityList(Presence.Entity.newBuilder().setEntityId(3).setEntityInformation(guest.toByteString()).setIsOnline(true)).build(), true);
            await(() -> presences.stream().anyMatch(p -> p.isOnline && p.userProfile.getName().equals("Guest")));

            second.send(second.room, 3, 127, NetworkChatMessage.newBuilder().setMessage(ByteString.copyFrom("hello".getBytes()))
                    .setChatMessageType(NetworkChatMessageType.TEXT).setPlayerId(3).build(), false);
            await(() -> chats.size() == 1);
            assertArrayEquals("hello".getBytes(), chats.get(0).message);
            player.onChatMessage(new ChatMessage("hi".getBytes(), ChatMessageType.TEXT));
            assertEquals(ByteString.copyFrom("hi".getBytes()), second.awaitPayload(NetworkChatMessage.class, 1).getMessage());

            // Leaving without a goodbye: the broker publishes its will, and after the grace time it is gone.
            second.client.disconnectForcibly(0, 0, false);
            await(() -> presences.stream().anyMatch(p -> !p.isOnline && p.userProfile.getName().equals("Guest")));

            // The host leaves in turn; its next game connects at once, not after waiting out the old disconnect.
            session.startGame();
            assertTrue(!host(session, server).equals(code));
        } finally {
            session.startGame();
            server.stop();
            // second is null if hosting failed before it was built. After the forced disconnect
            // isConnected() is false, so this disconnect only runs when the test stopped earlier.
            if (second != null && second.client.isConnected()) second.client.disconnect();
        }
    }
}
