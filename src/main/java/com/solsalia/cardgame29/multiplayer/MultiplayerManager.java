/*
 * Runs the client side of a multiplayer session: connect validates the endpoint info, fetches
 * network details through UpConfigFetcher, chooses a server (by the session id's first character
 * when joining, by weighted random choice when hosting) and hands off to connectToServer, which
 * queues the connection work on a background executor. ConnectionCallbacks then keeps the shared
 * connected, sessionId and offlineTimer fields up to date under sessionLock, and clears the whole
 * session if the link stays down past a grace period. The host and human controllers can only be
 * obtained once a connection is established, and startGame tears every controller down along with
 * the connection. Failures go both to the caller's listener and to the event logger.
 */
package com.solsalia.cardgame29.multiplayer;

import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import callbacks.GameEventListener;
import callbacks.GameSession;
import callbacks.MultiplayerListener;
import callbacks.SessionHandler;
import app.log.EventLoggerHolder;
import app.log.LogSinkHolder;
import app.log.TaggedLogger;
import api.AppNetworkManager;
import api.ConnectionConfig;
import app.network.MqttClientFactory;
import app.network.NetworkManager;
import network.Connection;
import network.ConnectionListener;
import network.EventListener;
import network.Logger2;
import network.PresenceTopic;
import game.multiplayer.state.SinglePlayerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiplayerManager implements GameSession {
    static final TaggedLogger logger = TaggedLogger.getInstance("MultiplayerManager");
    private static MultiplayerManager instance;
    /**
     * Non-null only while a lost connection is counting down to the offline cleanup;
     * onReconnecting uses it to ignore repeat loss callbacks and onStateChanged cancels it.
     */
    Timer offlineTimer = null;
    /**
     * Set true by onStateChanged and false by onReconnecting, both under sessionLock; the host and
     * human controller getters throw while it is false.
     */
    boolean connected;
    /**
     * Session id of the last established connection, copied in by onStateChanged and passed to
     * each controller created here.
     */
    String sessionId;
    private AppNetworkManager connection;
    private GameEventListener master;
    private MultiplayerListener humanPlayer;
    /**
     * Controllers handed out by getLobbyListener; startGame resets and clears them.
     */
    private List<MultiplayerListener> botPlayers = new ArrayList<>();
    private MqttClientFactory sdk;
    /**
     * Static lock shared by the connection callbacks and the offline timer task, so a state change
     * and the timer's cleanup cannot interleave.
     */
    static final Object sessionLock = new Object();

    private MultiplayerManager() {

    }

    /**
     * Static entry point that forwards every argument unchanged to the private startConnection of
     * the given instance.
     */
    public static void connectWith(MultiplayerManager obj, String sessionId, Context context,
                            String liveUrl, String userName,
                            String token,
                            String deviceId, int keepAliveInterval,
                            int presenceDisconnectionTimeout, int retryCount, int retryWaitTime, boolean outOfOrderCorrection, ConnectionListener listener, int disconnectAndWaitTimeForReconnect) {
        obj.startConnection(sessionId,
                context,
                liveUrl,
                userName, token,
                deviceId,
                keepAliveInterval,
                presenceDisconnectionTimeout,
                retryCount, retryWaitTime, outOfOrderCorrection, listener, disconnectAndWaitTimeForReconnect);
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static MultiplayerManager getInstance() {
        if (instance == null) {
            instance = new MultiplayerManager();
        }
        return instance;
    }

    /**
     * Builds the connection config, initialises the shared NetworkManager with it and the sdk
     * field, and opens the connection with a persistent presence topic and callbacks bound to this
     * session id; it does not wait for the outcome, which arrives through ConnectionCallbacks.
     */
    private void startConnection(String sessionId,
                                 Context context,
                                 String liveUrl, String userName, String token,
                                 String deviceId, int keepAliveInterval,
                                 int presenceDisconnectionTimeout, int retryCount, int retryWaitTime, boolean outOfOrderCorrection, ConnectionListener listener, int disconnectAndWaitTimeForReconnect) {

        logger.trace("MultiplayerManagerV1", "SessionId for connect is "+sessionId);
        // presenceDisconnectionTimeout arrives in seconds and is converted to milliseconds here,
        // for example 30 becomes 30000.
        ConnectionConfig connectionConfig = new ConnectionConfig
                .Builder()
                .context(context)
                .address(liveUrl)
                .userName(userName)
                .token(token)
                .deviceId(deviceId)
                .keepAliveInterval(keepAliveInterval)
                .presenceTimeoutMs(presenceDisconnectionTimeout*1000)
                .protocol(AppNetworkManager.Protocol.MQTT)
                .retryCount(retryCount)
                .retryWaitTime(retryWaitTime)
                .outOfOrderCorrection(outOfOrderCorrection)
                .build();
        // The field holds the same NetworkManager singleton that is initialised next, so later
        // sends and controllers share it.
        connection = NetworkManager.getInstance();
        logger.trace("MultiplayerManagerV1", "Establishing Session with " + sessionId + " deviceId " + deviceId);
        NetworkManager.getInstance().init("2.0", connectionConfig, sdk);
        connection.connect(new PresenceChannel(this, sessionId),
                new ConnectionCallbacks(this, sessionId, listener, disconnectAndWaitTimeForReconnect, context));

    }

    /**
     * Adds diagnostic context to a server connection failure: the error name, the Android API
     * level, whether the device has a network and, when it does, whether a probe request reaches
     * the internet. The throwable goes to the error logger only when the internet is reachable,
     * that is, when the device being offline does not explain the failure. A probe that throws
     * records isConnectedToInternet as false. APP_CONNECT_FAILED is logged in every case.
     */
    private static void reportConnectFailure(Connection.ConnectionError error, Context context, Throwable e) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("FailureReason", error.name());
        params.put("AndroidVersion",""+Build.VERSION.SDK_INT);
        if (!NetworkChecker.isNetworkAvailable(context)) {
            params.put("isNetworkAvailable", "false");
        } else {
            params.put("isNetworkAvailable", "true");
            try {
                boolean isConnectedToInternet = NetworkChecker.canReachInternet();
                params.put("isConnectedToInternet", ""+isConnectedToInternet);
                if(isConnectedToInternet) {
                    logger.error(e, params);
                }
            } catch (Exception ex) {
                    params.put("isConnectedToInternet", "false");
            }
        }
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.APP_CONNECT_FAILED, params);
    }

    /**
     * Only the two server-unreachable errors get the network probe, and since that probe opens an
     * HTTPS connection it runs on the background executor; every other error logs
     * APP_CONNECT_FAILED at once with just its name.
     */
    final void handleConnectFailure(Connection.ConnectionError error, Context context, Throwable e) {
        if (error == Connection.ConnectionError.UNABLE_TO_CONNECT_TO_SERVER ||
                error == Connection.ConnectionError.COULDNT_CONNECT_TO_UP_SERVER) {
            ExecutorProvider.getInstance().getBackgroundExecutor()
                    .execute(() -> reportConnectFailure(error, context, e));
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("FailureReason", error.name());
            EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.APP_CONNECT_FAILED, params);

        }
    }

    // Random choice among the endpoints, weighted by their load values
    private NetworkDetails.EndpointDetails pickEndpoint(NetworkDetails.EndpointDetails[] map) {

        // Sorts the caller's array in place by descending load, so the heaviest endpoint claims
        // the lowest draws.
        Arrays.sort(map, new Comparator<NetworkDetails.EndpointDetails>() {
            @Override
            public int compare(NetworkDetails.EndpointDetails o1, NetworkDetails.EndpointDetails o2) {
                return o2.load - o1.load;
            }
        });

        Random random = new Random();
        // Draws 0 to 100 inclusive, so the loads act as shares of 100.
        int val = random.nextInt(101);

        int keyI = 0;
        // Walks a running total of loads and returns the first endpoint whose total reaches the
        // draw. With loads 60, 30 and 10, draws 0 to 60 pick the first, 61 to 90 the second and 91
        // to 100 the third.
        for (NetworkDetails.EndpointDetails key : map) {
            keyI += key.load;
            if (val <= keyI) {
                return key;
            }
        }
        // Reached on an empty array or when the loads add up to less than the draw, for example
        // loads 50 and 20 with a draw of 85; connect treats null as SERVER_DOWN.
        return null;
    }

    @Override
    public GameEventListener getGameListener() {
        logger.trace("MultiplayerManagerV1", "Creating Master controller");
        // Throws until onStateChanged has marked the connection established.
        if (!connected) {
            throw new RuntimeException("Call this method after Connection is complete");
        }
        // Created once and reused until startGame clears it.
        if (master == null) {
            master = new app.multiplayer.host.MultiplayerManager(connection, sessionId);
        }
        return master;
    }

    @Override
    public synchronized void startGame() {
        // Despite its name this tears the session down: it resets the host, human and bot
        // controllers, forgets them, then disconnects and drops the connection. The offline timer
        // task also calls it.
        logger.info("MultiplayerManagerV1", "Clearing up current multiplayer session");
        if(master!=null) master.onReset();
        if(humanPlayer!=null) humanPlayer.onGameReset();
        for(int i=0;i<botPlayers.size();i++) {
            botPlayers.get(i).onGameReset();
        }
        humanPlayer=null;
        master=null;
        botPlayers.clear();
        // connection is null before the first connect and after an earlier teardown, and the
        // disconnect is skipped then.
        if(connection!=null){
            connection.disconnect();
            connection=null;
        }
    }

    @Override
    public MultiplayerListener getMultiplayerListener() {
        logger.trace("MultiplayerManagerV1", "Creating Human Player controller");
        if (!connected) {
            throw new RuntimeException("Call this method after Connection is complete");
        }
        // Same lifecycle as the host controller: one instance, rebuilt after startGame.
        if (humanPlayer == null) {
            humanPlayer = new SinglePlayerController(connection, sessionId);
            logger.trace("MultiplayerManagerV1", "Created new  Human Player controller "+humanPlayer);
        }
        return humanPlayer;
    }

    @Override
    public MultiplayerListener getLobbyListener() {
        logger.trace("MultiplayerManagerV1", "Creating Bot Player controller");
        // Unlike the other getters this has no connected check and builds a fresh controller on
        // every call, each tracked in botPlayers so startGame can reset it.
        MultiplayerListener listener = new SinglePlayerController(connection, sessionId);
        botPlayers.add(listener);
        return listener;
    }

    @Override
    public void connect(String sessionId, boolean isHost, Context context, int appVersion, String deviceId, SessionInfo upEndpointDetails, ConnectionListener listener, SessionHandler sessionHandler) {
        // Logs the attempt, then checks the endpoint info, fetches the network details and picks a
        // server; every failure reaches the listener and, except a too-old app version, is also
        // logged through handleConnectFailure.
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.APP_CONNECT_ATTEMPTED, null);
        // A missing info object, or a blank address or room code, fails at once because the fetch
        // uses the address as its base URL and the room code as its key header.
        if (upEndpointDetails == null || upEndpointDetails.address == null || upEndpointDetails.address.trim().isEmpty() ||
                upEndpointDetails.roomCode == null || upEndpointDetails.roomCode.trim().isEmpty()) {
            Connection.ConnectionError error = Connection.ConnectionError.INVALID_UP_ENDPOINT_CONFIG;
            listener.onError(error, null);
            handleConnectFailure(error,context,null);
            return;
        }
        logger.info("MultiplayerManagerV1", "Android API versions " + Build.VERSION.SDK_INT);
        // The trace measures time to a network-details response and is stopped only once that
        // response is known to be successful.
        Trace connectionTimeTrace = FirebasePerformance.getInstance().newTrace("UpEndPointConnectionTime");
        connectionTimeTrace.start();
        connectionTimeTrace.putAttribute("ServerUrl", upEndpointDetails.address);
        // The fetcher answers synchronously, with a cached response and a null Call, when an
        // earlier fetch already succeeded.
        UpConfigFetcher.getInstance().fetch(upEndpointDetails, new Callback<NetworkDetails>() {
            @Override
            public void onFailure(Call<NetworkDetails> call, Throwable t) {
                // Transport failures such as timeouts or an unreachable host arrive here as
                // COULDNT_CONNECT_TO_UP_SERVER, which handleConnectFailure probes further.
                logger.warning("MultiplayerManagerV1", "Could not connect to LoadBalancer server " + t.getMessage());
                Connection.ConnectionError error = Connection.ConnectionError.COULDNT_CONNECT_TO_UP_SERVER;
                listener.onError(error, t);
                handleConnectFailure(error,context,t);
            }

            @Override
            public void onResponse(Call<NetworkDetails> call, Response<NetworkDetails> response) {
                // A non-2xx status, an error body, and a body reporting the server as down all map
                // to SERVER_DOWN.
                if (!response.isSuccessful()) {
                    logger.warning("MultiplayerManagerV1", "Load Balancer response is not successful");
                    Connection.ConnectionError error = Connection.ConnectionError.SERVER_DOWN;
                    listener.onError(error, null);
                    handleConnectFailure(error,context,null);
                    return;
                }
                connectionTimeTrace.stop();
                if (response.errorBody() != null && response.errorBody().contentLength() > 0) {
                    logger.warning("MultiplayerManagerV1", "Load Balancer response has error body");
                    Connection.ConnectionError error = Connection.ConnectionError.SERVER_DOWN;
                    listener.onError(error, null);
                    handleConnectFailure(error,context,null);
                    return;
                }
                if (!response.body().up) {
                    logger.warning("MultiplayerManagerV1", "Server is not up");
                    Connection.ConnectionError error = Connection.ConnectionError.SERVER_DOWN;
                    listener.onError(error, null);
                    handleConnectFailure(error,context,null);
                    return;
                }
                // minVersion arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException inside this callback.
                int minVersion = Integer.parseInt(response.body().minVersion);
                // A too-old app is reported to the listener only, without a connect-failure event.
                if (appVersion < minVersion) {
                    logger.warning("MultiplayerManagerV1","App version "+appVersion+" is less than min version for multiplayer "+minVersion);
                    listener.onError(Connection.ConnectionError.MIN_VERSION_REQUIRED, null);
                    return;
                }

                // A joining player connects to the server named by the session id it was given.
                if (!isHost) {
                    NetworkDetails.EndpointDetails[] serverMap = response.body().serverMap;
                    // The first character of the session id names the server it lives on
                    String key = Character.toString(sessionId.charAt(0));
                    String liveUrl = null;
                    // Linear search of serverMap for the entry whose id equals that character; for
                    // session id B1234 the key is B.
                    for (NetworkDetails.EndpointDetails details : serverMap) {
                        if (key.equals(details.id)) {
                            liveUrl = details.endpoint;
                            break;
                        }
                    }
                    // No match means the id's prefix names no known server, so the join fails as
                    // INVALID_SESSION_ID.
                    if (liveUrl == null) {
                        logger.warning("MultiplayerManagerV1", "Invalid SessionID " + sessionId);
                        Connection.ConnectionError error = Connection.ConnectionError.INVALID_SESSION_ID;
                        listener.onError(error, null);
                        handleConnectFailure(error,context,null);
                        return;
                    }
                    // Network timing values come from the response, retry settings from the
                    // caller's endpoint info.
                    connectToServer(sessionId, liveUrl, upEndpointDetails.userName, upEndpointDetails.token, response.body().networkParams.keepAliveInterval, response.body().networkParams.presenceDisconnectionTimeout,
                            response.body().networkParams.disconnectAndWaitTimeForReconnect, upEndpointDetails.retryCount, upEndpointDetails.retryWaitTime, upEndpointDetails.outOfOrderCorrection, context, deviceId, listener);
                } else {
                    // A host picks a server by load instead, since its session is not yet tied to
                    // any server.
                    NetworkDetails.EndpointDetails endpointDetails = pickEndpoint(response.body().serverMap);
                    if (endpointDetails == null) {
                        logger.warning("MultiplayerManagerV1", "Endpoint details null for host");
                        Connection.ConnectionError error = Connection.ConnectionError.SERVER_DOWN;
                        listener.onError(error, null);
                        handleConnectFailure(error,context,null);
                        return;
                    }
                    // Prefixing the server id builds the id that joiners parse: server id B and
                    // session id 1234 give B1234, whose first character leads a joiner's lookup
                    // back to B.
                    String actualSessionId = endpointDetails.id + sessionId;
                    logger.info("MultiplayerManagerV1", "Actual SessionID is " + sessionId);
                    // The handler gets the full id and the minimum version before the connection
                    // is started.
                    sessionHandler.onSessionReady(actualSessionId, minVersion);
                    connectToServer(actualSessionId, endpointDetails.endpoint, upEndpointDetails.userName, upEndpointDetails.token, response.body().networkParams.keepAliveInterval, response.body().networkParams.presenceDisconnectionTimeout,
                            response.body().networkParams.disconnectAndWaitTimeForReconnect, upEndpointDetails.retryCount, upEndpointDetails.retryWaitTime, upEndpointDetails.outOfOrderCorrection, context, deviceId, listener);
                }
            }
        });
    }

    public synchronized void connectToServer(String sessionId, String liveUrl, String userName, String token, int keepAliveInterval,
                                             int presenceDisconnectionTimeout, int disconnectAndWaitTimeForReconnect, int retryCount, int retryWaitTime, boolean outOfOrderCorrection, Context context, String deviceId, ConnectionListener listener) {
        // Packs the arguments into a ConnectRunnable, reordering them to its constructor's order,
        // and runs it on the background executor, so the fetch callback returns without waiting
        // for the connection.
        Runnable runnable = new ConnectRunnable(this, sessionId,
                context,
                liveUrl, userName, token,
                deviceId, keepAliveInterval,
                presenceDisconnectionTimeout,
                retryCount, retryWaitTime, outOfOrderCorrection, listener, disconnectAndWaitTimeForReconnect);
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(runnable);
    }

    /**
     * Presence topic for one session, in the form card29/<sessionId>/presence, reported as
     * persistent to the network layer.
     */
    class PresenceChannel implements PresenceTopic {
        final MultiplayerManager outer;
        final String sessionId;

        PresenceChannel(MultiplayerManager multiplayerManager, String sessionId) {
            this.outer = multiplayerManager;
            this.sessionId = sessionId;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public String getTopic() {
            return "card29/" + sessionId + "/presence";
        }
    }

    /**
     * Connection listener that forwards events to the caller's listener while keeping the
     * manager's connected flag, session id and offline timer current.
     */
    class ConnectionCallbacks implements ConnectionListener {
        final MultiplayerManager outer;
        final String sessionId;
        final ConnectionListener listener;
        /**
         * Grace period in seconds before a lost connection clears the session.
         */
        final int disconnectWaitSeconds;
        final Context context;

        ConnectionCallbacks(MultiplayerManager multiplayerManager, String sessionId, ConnectionListener listener, int disconnectAndWaitTimeForReconnect, Context context) {
            this.outer = multiplayerManager;
            this.sessionId = sessionId;
            this.listener = listener;
            this.disconnectWaitSeconds = disconnectAndWaitTimeForReconnect;
            this.context = context;
        }

        @Override
        public void onError(Connection.ConnectionError error, Throwable t) {
            // Forwards the error first, then logs it through handleConnectFailure.
            listener.onError(error, t);
            handleConnectFailure(error,context,t);
        }

        @Override
        public void onReconnecting(boolean wasReconnecting) {

            // Serialised with onStateChanged and the timer task, so connected and offlineTimer
            // change together.
            synchronized (sessionLock){
                // Only the first loss callback starts a countdown; later ones while a timer is
                // pending are ignored, so the caller hears onReconnecting(false) once per outage.
                if (offlineTimer == null) {
                    connected = false;
                    offlineTimer = new Timer();
                    logger.debug("MultiplayerManagerV1","Connection lost. Scheduling timer to go offline after some time");
                    // Seconds are converted to milliseconds; a 15 second wait schedules the task
                    // 15000 ms ahead.
                    offlineTimer.schedule(new OfflineTimerTask(this), disconnectWaitSeconds * 1000);
                    listener.onReconnecting(false);
                } else {
                    logger.verbose("MultiplayerManagerV1","A connection lost callback is in progress. Not doing anything");
                }
            }
        }

        @Override
        public void onStateChanged(boolean isSuccess, boolean isReconnect) {
            synchronized (sessionLock) {
                connected = true;
                // Records on the manager the session this connection belongs to, which the
                // controller getters then use.
                outer.sessionId = sessionId;
                logger.debug("MultiplayerManagerV1","Connection Established");
                // A reconnect before the grace period ends cancels the pending cleanup.
                if (offlineTimer != null) {
                    offlineTimer.cancel();
                    offlineTimer = null;
                }
                listener.onStateChanged(isSuccess, isReconnect);
            }
        }

        // Clears the session if the connection has not come back before the timer fires
        class OfflineTimerTask extends TimerTask {
            final ConnectionCallbacks callbacks;

            OfflineTimerTask(ConnectionCallbacks connectionCallbacks) {
                this.callbacks = connectionCallbacks;
            }

            @Override
            public void run() {
                // Takes the same lock as onStateChanged, so a reconnect that gets the lock first
                // leaves connected true and this task does nothing.
                synchronized (sessionLock) {

                    logger.info("MultiplayerManagerV1","Timer running for going offline after disconnection");
                    if (!callbacks.outer.connected) {
                        logger.info("MultiplayerManagerV1","Clearing up Mutiplayer Session before of disconnection");
                        // The listener receives onReconnecting(true) here, against false when the
                        // outage began, before startGame tears the session down.
                        callbacks.listener.onReconnecting(true);
                        callbacks.outer.startGame();
                        // Cancelling and clearing the timer lets a later loss callback start a
                        // fresh countdown.
                        callbacks.outer.offlineTimer.cancel();
                        callbacks.outer.offlineTimer=null;
                        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.SELF_DESTROY, null);
                    }
                }
            }
        }
    }

    /**
     * Replaces the shared event logger that receives this class's connect events.
     */
    public void addListener(EventListener logger){
        EventLoggerHolder.getInstance().setLogger(logger);
    }

    /**
     * Replaces the logger held by LogSinkHolder.
     */
    public void addDeathListener(Logger2 logger){
        LogSinkHolder.getInstance().setLogger(logger);
    }
}
