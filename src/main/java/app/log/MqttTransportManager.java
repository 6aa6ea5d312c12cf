/*
 * Runs one shared MQTT connection over the Paho Android client and routes topic traffic to
 * registered listeners. connect() builds the client once and installs the callback that dispatches
 * arrivals, deliveries and connection changes, then connects through connectWithRetry, which
 * retries on the main looper with a doubling delay. Outgoing data and the last-will payload both
 * carry a leading flag byte, and messageArrived uses it to tell last-will notices from data, which
 * goes to the handlers found by matchHandlers. connect() and disconnect() are reference-counted,
 * and disconnect() leaves a latch that a following connect() waits on until the teardown finishes.
 * Delivery handlers are kept by message id until deliveryComplete fires.
 */
package app.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.metrics.Trace;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.eclipse.paho.android.service.DisconnectionException;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import network.Connection;
import network.ConnectionListener;
import network.DataListener;
import network.DeliveryHandler;
import network.MessageListener;
import network.NetworkParams;
import network.PresenceTopic;
import com.google.firebase.perf.FirebasePerformance;

public class MqttTransportManager implements Connection {
    final static TaggedLogger logger = TaggedLogger.getInstance("TransportManager");
    private static MqttTransportManager instance;
    /**
     * Built on the first connect() and kept across disconnect(), so later connects reuse it and
     * its callback.
     */
    MqttAndroidClient client;
    /**
     * Started before each connect sequence and stopped by a connectComplete that is not a
     * reconnect after a loss.
     */
    Trace connectTrace;
    /**
     * Number of connect() calls minus disconnect() calls; teardown happens only when disconnect()
     * brings it to zero.
     */
    private int connectCount;
    private String userName = "test";
    private String password = "test";
    private String serverUrl = null;
    private String deviceId;
    private Context context;
    /**
     * Next message id for publish, starting at 1; the same id keys pendingDeliveries so
     * deliveryComplete can find the handler.
     */
    private int trackerId = 1;
    /**
     * Message id to DeliveryHandler for publishes still waiting for deliveryComplete, which
     * removes the entry.
     */
    private HashMap pendingDeliveries = new HashMap();
    /**
     * Topic filter to a list of DataListeners; keys ending in "/#" also match subtopics in
     * matchHandlers.
     */
    private HashMap topicHandlers = new HashMap();
    /**
     * ConnectionListeners from every connect() call, in call order; a listener added twice is
     * notified twice. Only the final disconnect() clears it.
     */
    private List callbacks = new ArrayList();
    /**
     * Passed unchanged to MqttConnectOptions.setKeepAliveInterval.
     */
    private int keepAlive = 5000;
    private long connectStartTime;
    /**
     * Null until the first disconnect(), then kept; a latch that is already counted down lets
     * connect() go on at once.
     */
    private CountDownLatch disconnectLatch;
    /**
     * Set true in connectComplete and set back to false only by disconnect(), not on connection
     * loss.
     */
    boolean connected = false;
    /**
     * Time of the latest loss, or -1 when none has happened since connect() started an attempt;
     * connectComplete uses it to tell a reconnect from a first connect.
     */
    private long lastConnectionLostTime = -1;
    private int connectionLostCount = 0;
    private int retryCount, retryWaitTime;
    /**
     * Receives the text of last-will messages; set by subscribeWithCallback.
     */
    private MessageListener lastWillHandler;

    /**
     * userName, password and keepAlive keep their field defaults when the params give null or a
     * non-positive keep-alive.
     */
    private MqttTransportManager(NetworkParams params) {
        this.context = params.getContext();
        // The factory hands the device id in as the session id; both are passed to the client and
        // the device id goes into the will payload.
        this.deviceId = params.getSessionId();
        this.serverUrl = params.getServerUrl();

        if (params.getUserId() != null)
            this.userName = params.getUserId();

        if (params.getToken() != null)
            this.password = params.getToken();

        if (params.getKeepAliveInterval() > 0)
            this.keepAlive = params.getKeepAliveInterval();
        // retryCount and retryWaitTime come from the params of the same names and feed
        // connectWithRetry.
        this.retryCount = params.getRetryCount();
        this.retryWaitTime = params.getRetryWaitTime();

    }

    /**
     * Hold the pending delayed retry so disconnect() can cancel it; each new retry overwrites
     * both.
     */
    Handler reconnectHandler = null;
    Runnable reconnectRunnable = null;
    /**
     * Makes one connect attempt. A synchronous failure is retried here, and an asynchronous one is
     * retried by ConnectAttemptCallback with the same rule: wait waitTime, then call again with
     * one retry fewer and double the wait. With retryCount 3 and waitTime 1000 the delays are
     * 1000, 2000 and 4000 ms, and the fourth failure reports UNABLE_TO_CONNECT_TO_SERVER.
     */
    final void connectWithRetry(final MqttConnectOptions options, final ConnectionListener listener, final int retryCount, final long waitTime) {
        try {
            logger.debug("MqttTransportManager", "connectWithRetry called with retryCount " + retryCount + " and waitTime " + waitTime);
            client.connect(options, null, new ConnectAttemptCallback(this, retryCount, listener, options, waitTime));
        } catch (Exception ex1) {
            if (retryCount > 0) {
                // Posting to the main looper runs the retry on the main thread, whatever thread
                // made this call.
                reconnectHandler = new Handler(Looper.getMainLooper());
                reconnectRunnable = new Runnable() {
                    @Override
                    public void run() {
                        connectWithRetry(options, listener, retryCount - 1, waitTime * 2);
                    }
                };
                reconnectHandler.postDelayed(reconnectRunnable, waitTime);
            } else {
                listener.onError(ConnectionError.UNABLE_TO_CONNECT_TO_SERVER, ex1);
            }
        }
    }

    // Collects handlers for an exact topic match and for "prefix/#" wildcard subscriptions
    private List matchHandlers(String topic) {
        List matchedHandlers = new ArrayList();
        for (String subscribedToTopic : (Set<String>) this.topicHandlers.keySet()) {
            if (subscribedToTopic.equals(topic)) {
                matchedHandlers.addAll((Collection) this.topicHandlers.get(subscribedToTopic));
                // Skipping the wildcard check stops a key that equals the topic and also ends in
                // "/#" from being added twice.
                continue;
            }

            if (!subscribedToTopic.endsWith("/#")) {
                continue;
            }
            // Example: key "a/b/#" gives "a/b", which matches "a/b" and "a/b/c" but not "a/bc",
            // because the prefix must be followed by a slash.
            String subTopic = subscribedToTopic.substring(0, subscribedToTopic.lastIndexOf("/#"));
            if (topic.equals(subTopic) || topic.startsWith(subTopic + "/")) {
                matchedHandlers.addAll((Collection) this.topicHandlers.get(subscribedToTopic));
            }
        }
        // Handlers from every matching key are included, so a listener registered under two
        // matching keys runs twice. Order follows HashMap iteration and is not fixed.
        return matchedHandlers;
    }

    /**
     * Only the first call's params are used; later calls return the same instance whatever params
     * they pass.
     */
    public static MqttTransportManager getInstance(NetworkParams params) {
        if (instance == null) {
            instance = new MqttTransportManager(params);
        }

        return instance;
    }

    // The first byte marks the payload: 0 for a last-will message, 1 for regular data
    private byte[] prependFlag(boolean flag, byte[] buff) {
        // Example: a 3-byte buffer with flag false becomes 4 bytes, a leading 1 followed by the
        // original three.
        byte[] newBuff = new byte[buff.length + 1];
        if (!flag)
            newBuff[0] = 1;
        else
            newBuff[0] = 0;

        System.arraycopy(buff, 0, newBuff, 1, buff.length);
        return newBuff;
    }

    /**
     * A null handler registers nothing but still subscribes the topic. Adding the same handler
     * twice makes it run twice per message. The method returns false when subscribing throws.
     */
    private boolean subscribe(String topic, DataListener handler) {
        try {

            List fn = (List) this.topicHandlers.get(topic);
            // A new list is made only for a topic not yet in the map with a non-null handler; a
            // known topic with a non-null handler appends to its list.
            if ((!this.topicHandlers.containsKey(topic)) || (handler == null)) {
                if (handler != null) {
                    List fnlist = new ArrayList();
                    fnlist.add(handler);
                    this.topicHandlers.put(topic, fnlist);
                }
            } else {
                fn.add(handler);
            }

            logger.info("MqttTransportManager", "Subscribing topic " + topic);
            // QoS 2 subscription. Its asynchronous result is not passed on, so true here only
            // means the request was issued without throwing.
            this.client.subscribe(topic, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }
            });
        } catch (Exception ev) {
            System.err.println("Exception subscribing");
            ev.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Errors are logged, not returned, and the topic's entries in topicHandlers are left as they
     * are.
     */
    private void unsubscribe(String topic) {
        try {
            this.client.unsubscribe(topic);
        } catch (MqttException e) {
            logger.error("MqttTransportManager", "Exception unsubscribing " + e.getMessage());
        }
    }

    /**
     * The handler is stored under the current trackerId before that id is given to the message, so
     * deliveryComplete can find it by message id. Returns false if building or publishing the
     * message throws.
     */
    private boolean publish(byte[] data, boolean durable, String topic, DeliveryHandler handler) {
        try {
            if (handler != null)
                pendingDeliveries.put(trackerId, handler);

            MqttMessage message = new MqttMessage();
            message.setQos(2);
            // durable becomes the MQTT retained flag, so the broker keeps this message for later
            // subscribers to the topic.
            message.setRetained(durable);
            // Flag false puts a leading 1 on the data, which messageArrived treats as regular
            // data.
            message.setPayload(prependFlag(false, data));
            logger.debug("MqttTransportManager", "Calling send with trackerId " + trackerId);
            // Post-increment: this message takes the current id and the next publish takes the one
            // after.
            message.setId(trackerId++);
            this.client.publish(topic, message);
            this.client.isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * First waits up to 45 seconds for an earlier disconnect to finish, blocking the calling
     * thread. A timeout reports REQUEST_WAIT_EXPIRE_WHILE_DISCONNECTION and an interrupt reports
     * UNKOWN; in both cases the call is not counted and the listener is not added.
     */
    @Override
    public void connect(final PresenceTopic lw, final ConnectionListener listener) {
        logger.info("MqttTransportManager", "Connect Request");
        if (disconnectLatch != null) {
            try {
                if (!disconnectLatch.await(45, TimeUnit.SECONDS)) {
                    listener.onError(ConnectionError.REQUEST_WAIT_EXPIRE_WHILE_DISCONNECTION, null);
                    return;
                }
            } catch (InterruptedException ex) {
                listener.onError(ConnectionError.UNKOWN, null);
                return;
            }
        }
        // Each counted call must be matched by a disconnect(); the listener receives every later
        // connection event.
        connectCount++;
        callbacks.add(listener);
        // The callback is installed only here, so it belongs to the first client for the life of
        // this instance.
        if (client == null) {
            client = new MqttAndroidClient(context, serverUrl, deviceId);
            client.setCallback(new MqttCallbackExtended() {
                // Tells every listener that a reconnect is under way, since automatic reconnect is
                // on. A DisconnectionException also releases the disconnect latch.
                // EventLoggerHolder's logger must be set before any loss happens.
                @Override
                public void connectionLost(Throwable cause) {
                    String causeStr = "Reason is ";
                    if (cause != null) {
                        causeStr += " GetMessage is " + cause.getMessage();
                        causeStr += " toString is " + cause.toString();
                        if (cause.getCause() != null)
                            causeStr += cause.getCause().getMessage();
                    }
                    logger.debug("MqttTransportManager", "Connection lost " + causeStr + " with deviceId " + deviceId);
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((ConnectionListener) callbacks.get(i)).onReconnecting(false);
                    }

                    if (cause instanceof DisconnectionException) {
                        if (disconnectLatch != null)
                            disconnectLatch.countDown();
                        logger.verbose("MqttTransportManager", "Connection lost due to complete disconnection");
                    }

                    lastConnectionLostTime = System.currentTimeMillis();
                    connectionLostCount++;
                    HashMap event1 = new HashMap();
                    event1.put("ConnectionLost", true);
                    event1.put("ConnectionLostCount", connectionLostCount);
                    EventLoggerHolder.getInstance().getLogger().onEvent(MqttEvent.MQTT_CONNECTION_LOST, event1);
                    logger.error(cause, event1);
                }

                // Listeners get the value of connected from before this call: false on the first
                // completion after construction or disconnect(), true on automatic reconnects.
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    logger.debug("MqttTransportManager", "Connected and autoReconnect" + reconnect);
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((ConnectionListener) callbacks.get(i)).onStateChanged(connected, reconnect);
                    }
                    connected = true;
                    long endTime = System.currentTimeMillis();
                    // A loss recorded since the last connect() marks this as a reconnect, timed
                    // from the loss; a loss 1500 ms earlier gives TimeTakenForReconnect 1500.
                    // Otherwise the event is MQTT_CONNECTED, timed from connectStartTime.
                    if (lastConnectionLostTime != -1) {
                        HashMap event1 = new HashMap();
                        event1.put("TimeTakenForReconnect", endTime - lastConnectionLostTime);
                        EventLoggerHolder.getInstance().getLogger().onEvent(MqttEvent.MQTT_RECONNECT, event1);
                    } else {
                        if (connectTrace != null)
                            connectTrace.stop();
                        HashMap event1 = new HashMap();
                        event1.put("TimeTaken", endTime - connectStartTime);
                        event1.put("ServerUrl", serverUrl);
                        EventLoggerHolder.getInstance().getLogger().onEvent(MqttEvent.MQTT_CONNECTED, event1);
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    try {
                        int trackerId = token.getMessage().getId();
                        logger.verbose("MqttTransportManager", "Message delivered with trackerId " + trackerId);
                        if (pendingDeliveries.containsKey(trackerId)) {
                            if (pendingDeliveries.get(trackerId) != null)
                                ((DeliveryHandler) pendingDeliveries.get(trackerId)).onDelivered();
                            pendingDeliveries.remove(trackerId);
                        }
                    } catch (Exception e) {
                        logger.error("MqttTransportManager", "Exception in delivery complete " + e.getMessage());
                    }

                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    logger.debug("MqttTransportManager", "Message arrived on topic " + topic);
                    // Empty payloads have no flag byte and are dropped.
                    if (message.getPayload().length == 0) {
                        return;
                    }
                    // Flag byte 0 marks a last will; any other first byte is treated as data.
                    if (message.getPayload()[0] == 0) {
                        logger.debug("MqttTransportManager", "Last will received");
                        // The text uses the platform default charset; wills set by connect() carry
                        // the sending client's device id.
                        byte[] payload = Arrays.copyOfRange(message.getPayload(), 1, message.getPayload().length);
                        if (lastWillHandler != null)
                            lastWillHandler.onMessage(new String(payload));
                        return;
                    }

                    List filter = matchHandlers(topic);
                    if (filter != null) {
                        for (int i = 0; i < filter.size(); i++) {
                            DataListener fn = (DataListener) filter.get(i);
                            if (fn != null) {
                                // Each handler gets its own copy without the flag byte, so one
                                // handler changing its array does not affect the next.
                                fn.onData(Arrays.copyOfRange(message.getPayload(), 1, message.getPayload().length));
                            }
                        }
                    }
                }
            });
        } else {
            // Already connected: the new listener is told at once, with reconnect false.
            boolean connected = client.isConnected();
            if (connected) {
                listener.onStateChanged(true, false);
            }
        }
        // Covers a new client and also an existing one that is not connected, for example after
        // disconnect().
        if (!client.isConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            // Automatic reconnect with a persistent session (clean session off) lets the broker
            // keep subscriptions and pending QoS 2 messages across reconnects.
            options.setAutomaticReconnect(true);
            options.setCleanSession(false);
            // Retained QoS 2 will on the presence topic; its payload is the device id after flag
            // byte 0, so receivers route it to their last-will handler.
            options.setWill(lw.getTopic(), prependFlag(true, this.deviceId.getBytes()), 2, true);
            options.setKeepAliveInterval(keepAlive);
            options.setUserName(this.userName);
            options.setPassword(this.password.toCharArray());
            // For ssl URLs the socket factory uses the platform default trust store, chosen by
            // initialising the factory with a null KeyStore. Any failure is logged and the connect
            // goes ahead without the custom factory.
            if (serverUrl.startsWith("ssl")) {
                try {
                    TrustManagerFactory trustManagerFactory;
                    TrustManager[] trustManagers;
                    trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    trustManagers = trustManagerFactory.getTrustManagers();
                    // Exactly one X509TrustManager is required; anything else throws and is caught
                    // below.
                    if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                        throw new IllegalStateException("Unexpected default trust managers:"
                                + Arrays.toString(trustManagers));
                    }
                    X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    SSLSocketFactory factory = sslContext.getSocketFactory();
                    options.setSocketFactory(factory);
                    options.setHttpsHostnameVerificationEnabled(true);
                } catch (NoSuchAlgorithmException|KeyManagementException|KeyStoreException|IllegalStateException e) {
                    logger.error("MqttTransportManager", "Exception in setting up Trust Store " + e.getMessage());
                }
            }
            try {
                connectStartTime = System.currentTimeMillis();
                // Cleared so the coming connectComplete is reported as a first connect, not a
                // reconnect.
                lastConnectionLostTime = -1;
                connectTrace = FirebasePerformance.getInstance().newTrace("MQTTConnectionTime");
                connectTrace.start();
                connectTrace.putAttribute("ServerUrl", serverUrl);
                connectWithRetry(options, listener, retryCount, retryWaitTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The topic's persistence setting becomes the retained flag; the result is publish's.
     */
    @Override
    public boolean send(byte[] packet, PresenceTopic addr, DeliveryHandler handler) {
        return this.publish(packet, addr.isPersistent(), addr.getTopic(), handler);
    }

    /**
     * Drops the broker subscription for the topic's "/#" filter while keeping its handlers in
     * topicHandlers; always returns true.
     */
    @Override
    public boolean isReady(PresenceTopic addr) {
        unsubscribe(addr.getTopic() + "/#");
        return true;
    }

    /**
     * Removes every entry that is the same object as fn from the exact topic's handler list. When
     * durable and the list ends up empty, the broker subscription is dropped too, and the empty
     * list stays in the map. Returns false only when the topic has no list.
     */
    @Override
    public boolean sendRequest(PresenceTopic addr, boolean durable, DataListener fn) {
        List fns = (List) this.topicHandlers.get(addr.getTopic());
        if (fns != null) {
            Iterator handlers = fns.iterator();

            while (handlers.hasNext()) {
                DataListener handler = (DataListener) handlers.next();
                if (handler == fn) {
                    handlers.remove();
                }
            }

            if (durable && fns.size() == 0) {
                unsubscribe(addr.getTopic());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the call that brings connectCount to zero tears down: listeners and handlers are
     * cleared, the client disconnects and any pending connect retry is cancelled. The client
     * object is kept for the next connect().
     */
    @Override
    public void disconnect() {
        logger.info("MqttTransportManager", "Disconnect called");
        connectCount--;
        if (connectCount == 0) {
            logger.info("MqttTransportManager", "Triggering MQTT disconnect");
            callbacks.clear();
            topicHandlers.clear();
            // Counted down when the disconnect completes, which releases a waiting connect().
            final CountDownLatch latch = disconnectLatch = new CountDownLatch(1);
            try {
                // The latch is released on success, on failure or when the call throws, so a
                // waiting connect() need not run to its 45-second timeout.
                client.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        latch.countDown();
                    }
                });
            } catch (Exception e) {
                latch.countDown();
            }
            // Reset so the next connectComplete reports connected as false and a failed connect
            // attempt will retry again.
            connected = false;
            connectionLostCount = 0;
            if(reconnectHandler != null) {
                if(reconnectRunnable != null)
                    reconnectHandler.removeCallbacks(reconnectRunnable);
            }
        }
    }

    /**
     * Registers fn for the exact topic; null and duplicate handling follow the private subscribe.
     */
    @Override
    public boolean subscribe(PresenceTopic addr, DataListener fn) {
        return subscribe(addr.getTopic(), fn);
    }

    /**
     * Replaces, rather than adds to, the handlers for the topic's "/#" filter: the old
     * subscription and handlers are dropped and send becomes the only handler. callback receives
     * last-will text from every topic.
     */
    @Override
    public boolean subscribeWithCallback(PresenceTopic lw, DataListener send, MessageListener callback) {
        lastWillHandler = callback;
        unsubscribe(lw.getTopic() + "/#");
        topicHandlers.remove(lw.getTopic() + "/#");
        return subscribe(lw.getTopic() + "/#", send);
    }

    /**
     * Completion listener for one connect attempt; it carries the retries left and the wait before
     * the next attempt.
     */
    static class ConnectAttemptCallback implements IMqttActionListener {
        final int retries;
        final ConnectionListener listener;
        final MqttConnectOptions options;
        final long waitTime;
        final MqttTransportManager outer;

        ConnectAttemptCallback(MqttTransportManager outer, final int retries, final ConnectionListener listener, final MqttConnectOptions options, final long waitTime) {
            this.outer = outer;
            this.retries = retries;
            this.listener = listener;
            this.options = options;
            this.waitTime = waitTime;
        }

        /**
         * After a successful connect, up to 100 messages published while disconnected are held in
         * memory, and the oldest are not dropped to make room.
         */
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            logger.debug("MqttTransportManager", "Connect call succeeded");
            DisconnectedBufferOptions rd = new DisconnectedBufferOptions();
            rd.setBufferEnabled(true);
            rd.setBufferSize(100);
            rd.setPersistBuffer(false);
            rd.setDeleteOldestMessages(false);

            outer.client.setBufferOpts(rd);
        }

        /**
         * Once connected is true, a failure neither retries nor reports. Otherwise a retry follows
         * connectWithRetry's rule of one retry fewer and double the wait.
         */
        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (retries > 0 && !outer.connected) {
                if (exception != null)
                    logger.debug("MqttTransportManager", "Connect call Failed " + exception.toString());
                if (exception != null && exception.getCause() != null)
                    logger.debug("MqttTransportManager", "Connect call Failed Cause " + exception.getCause().toString());
                outer.reconnectHandler = new Handler(Looper.getMainLooper());
                outer.reconnectRunnable = new RetryConnect(this);
                outer.reconnectHandler.postDelayed(outer.reconnectRunnable, waitTime);
            } else if (!outer.connected) {
                listener.onError(ConnectionError.UNABLE_TO_CONNECT_TO_SERVER, exception);
                EventLoggerHolder.getInstance().getLogger().onEvent(MqttEvent.MQTT_FAILED_TO_CONNECT, null);
            }

        }

        /**
         * Delayed retry posted by onFailure; it runs the next attempt with values taken from the
         * failed one.
         */
        static class RetryConnect implements Runnable {
            final ConnectAttemptCallback cb;

            RetryConnect(ConnectAttemptCallback outer) {
                cb = outer;
            }

            @Override
            public void run() {
                cb.outer.connectWithRetry(cb.options, cb.listener, cb.retries - 1, cb.waitTime * 2);
            }
        }
    }

}
