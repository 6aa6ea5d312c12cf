/*
 * Runs the client side of a multiplayer card-game session as a lazily created singleton. attach
 * stores the view, loads or creates a persistent user UUID, and subscribes to new-game and
 * join-request events; those events drive createGame or joinGame, which build connection settings
 * and connect through the shared session. When the first connection succeeds, a connection
 * listener creates the SlaveGameController and subscribes to seat-tap and invite events, which add
 * bots or generate invite links. sessionData, the bot slots and seatedPlayers are shared across
 * these callbacks, and leaveGame resets them and drops the gameplay subscriptions.
 */
package app.multiplayer;

import android.app.Activity;
import android.net.Uri;

import app.chat.ChatDrawer;
import app.crypto.AnalyticsLogger;
import app.crypto.EncryptionManager;
import app.crypto.MultiplayerDeepLinkHandler;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.RemoteConfigManager2;
import app.game.session.RulesManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.play.TrickHelper;
import app.prefs.AppPreferences;
import app.prefs.SeatInfo;
import app.ui.popup.ToastLayer;

import app.core.AppContext;

import callbacks.GameEventListener;
import callbacks.SessionHandler;
import callbacks.StateListener;
import callbacks.TurnListener;

import com.google.android.gms.common.util.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.Trace;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.SessionInfo;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.payloads.UserProfile;

import android.util.Base64;

import app.cards.DisconnectReason;
import app.cards.GameOptions;
import app.cards.GamePhase;
import app.cards.Seat;

import network.Connection;
import network.ConnectionListener;

import com.google.firebase.perf.FirebasePerformance;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class MultiplayerController implements PeerPresenceListener {

    private static final AppLogger LOG = Logging.getCombinedLogger();
    private static MultiplayerController instance = null;
    /**
     * Handlers for new-game and join-request events, keyed by event type; attach registers them
     * and unsubscribeGameplayEvents leaves them in place.
     */
    private HashMap sessionSubscriptions = new HashMap<EventType, EventHandler>(10);
    /**
     * Handlers for seat-tap and invite events, added once a connection is first established and
     * cleared by unsubscribeGameplayEvents so the next game can register them again.
     */
    private HashMap gameplaySubscriptions = new HashMap<EventType, EventHandler>(10);
    /**
     * Performance traces started just before connecting and stopped when the matching connection
     * listener first reports a fresh connection.
     */
    Trace createGameTrace = null;
    Trace joinGameTrace = null;

    /**
     * Online players keyed by seat position, filled by onPeerPresence and cleared whenever the
     * session is reset or lost.
     */
    private HashMap<Integer, UserProfile> seatedPlayers = new HashMap<>();

    private MultiplayerEventListener gameController;
    private GameEventListener sessionHandler;
    private GameSession sessionData = new GameSession();
    private callbacks.GameSession multiplayerSession = MultiplayerManager.getInstance();
    /**
     * Persistent user UUID passed to every connect, distinct from the per-game code kept in
     * sessionData.
     */
    private String gameCode;
    private TrickHelper view;
    private MainControllerActivity activity;

    /**
     * Bot slots the host can fill; bot1 is filled first, and a slot is set back to null when its
     * seat request fails.
     */
    private MultiplayerEventListener botController1;
    private MultiplayerEventListener botController2;


    private MultiplayerController(MainControllerActivity activity) {
        this.activity = activity;
    }

    public void attach(TrickHelper view) {

        // The reset runs before the early return, so every attach clears left-over session data
        // even when the view is already set.
        sessionData = new GameSession(); //This is for next time. Left over session data is cleared on attach.
        // Only the first view is kept; later attaches do not subscribe again, which the duplicate
        // check in subscribe would also block.
        if (this.view != null) {

            return;
        }
        this.view = view;
        // Reuses the stored UUID so the same identity is sent on every connect; on the first run
        // one is generated and saved.
        if (AppPreferences.peekInstance().hasPreference(AppPreferences.USER_UUID_KEY)) {
            this.gameCode = AppPreferences.peekInstance().getUserUuid();
        } else {
            this.gameCode = UUID.randomUUID().toString();
            AppPreferences.peekInstance().setUserUuid(this.gameCode);
        }

        subscribeSessionEvents();
    }

    private void createGame() {

        // A fresh random code for each hosted game; the game id confirmed by the session arrives
        // later through onSessionReady.
        String gameCode = GameUtils.randomLowerCaseString();
        LOG.debug("MultiPlayerControllerMain", "New Multiplayer gameCode:" + gameCode);
        SessionInfo upConfig = buildUpConfig();

        // buildUpConfig returns null when credentials are missing or the endpoint key fails to
        // decode, so no connection is attempted.
        if (upConfig == null) {
            LOG.debug("MultiPlayerControllerMain", "upConfig is null");
            view.showToast(GameUtils.getString(R.string.internet_or_server_down),
                    ToastLayer.jokerIcon);
            return;
        }
        sessionData.inviteUri = null;
        // A controller from an earlier game exists: stop its subscriptions, forget seated players
        // and bots, and call startGame on the session before connecting again.
        if (gameController != null) {
            ((SlaveGameController) gameController).unsubscribeAll();
            this.seatedPlayers.clear();
            multiplayerSession.startGame();
            botController1 = null;
            botController2 = null;
        }

        LOG.debug("MultiPlayerControllerMain", "Try to establish session. GameCode: " + gameCode);
        createGameTrace = FirebasePerformance.getInstance().newTrace("CompleteTimeCreateGame") ;
        createGameTrace.start();
        // true connects as host; the connection listener finishes setup, and the session handler
        // records the game id and seat that inviteFriend later needs.
        multiplayerSession.connect(gameCode, true,
                activity.getApplicationContext(),
                177, this.gameCode, upConfig, this.createConnectionCallback(),
                new SessionHandler() {
                    @Override
                    public void onSessionReady(String gameID, int seat) {
                        sessionData.setGameCode(gameID);
                        sessionData.seat = seat;
                    }
                }
                );
    }

    private void joinGame(String gameCode) {
        LOG.debug("MultiPlayerControllerMain", "Join game event received for gameCode: " + gameCode);
        SeatInfo seatInfo = AppPreferences.peekInstance().getSeatInfo(Seat.South);
        // Without a name for the South seat, the code goes to view.onMessage and the method
        // returns without connecting.
        if (seatInfo == null || Strings.isEmptyOrWhitespace(seatInfo.name)) {

            view.onMessage(gameCode);
            return;
        }
        view.onShowBidButton();
        SessionInfo upConfig = buildUpConfig();
        // Lowercased before it is stored and used to connect, so an invite entered as ABCD joins
        // abcd.
        String convertedCode = gameCode.toLowerCase();

        if (upConfig == null) {
            LOG.debug("MultiPlayerControllerMain", "upConfig is null");
            view.showToast(GameUtils.getString(R.string.internet_or_server_down),
                    ToastLayer.jokerIcon);
            return;
        }
        sessionData.setGameCode(convertedCode);
        sessionData.inviteUri = null;
        if (gameController != null) {
            ((SlaveGameController) gameController).unsubscribeAll();
            this.seatedPlayers.clear();
            multiplayerSession.startGame();
            botController1 = null;
            botController2 = null;
        }

        LOG.debug("MultiPlayerControllerMain", "Try to establish session. GameCode: " + convertedCode);
        joinGameTrace = FirebasePerformance.getInstance().newTrace("CompleteTimeJoinGame") ;
        joinGameTrace.start();
        // false joins as guest; no session handler is given, so the game code stored above is what
        // sessionData holds, and seat is not updated.
        multiplayerSession.connect(convertedCode, false,
                activity.getApplicationContext(),
                177, this.gameCode, upConfig, this.createJoineeCallback(),
                null
        );
    }

    private void addBot(Seat seat) {
        // Only the host adds bots, using up to two BotSlaveController slots; a guest's tap is
        // forwarded to its game controller as a seat join request with no listener.
        if (sessionData.isHosting()) {
            view.showToast(GameUtils.getString(R.string.trying_to_add_bot, GameUtils.getDirectionName(seat)),
                                               ToastLayer.doubleIcon);
            if (botController1 ==  null) {
                LOG.debug("MultiPlayerControllerMain", "Trying to add bot1 for seat: " + seat);
                // The seat is shown as not ready while the bot's request is pending; onOpen shows
                // it as ready again if the request fails.
                view.onPlayerReadyChanged(seat, false);
                botController1 = new BotSlaveController(multiplayerSession, GameUtils.getBot1Name(),
                                                        AppPreferences.peekInstance().getAvatarIndex(seat));
                        botController1.onSeatJoinRequest(ProtoConverter.toSeatNumber(seat), new TurnListener() {
                    // onOpen reports a failed join: the slot is freed so another tap can retry,
                    // and the seat is shown as ready again.
                    @Override
                    public void onOpen() {
                        botController1 = null;
                        view.onPlayerReadyChanged(seat, true);
                        view.showToast(GameUtils.getString(R.string.failed_to_join_seat,
                                                           GameUtils.getBot1Name(),
                                                           GameUtils.getDirectionName(seat)),
                                       ToastLayer.jokerIcon);
                    }

                    @Override
                    public void onActiveChanged(boolean activeNow) {
                        botController1 = null;
                        if (activeNow) {
                            view.showToast(GameUtils.getString(R.string.all_seats_are_taken),
                                           ToastLayer.jokerIcon);
                        } else {
                            view.showToast(GameUtils.getString(R.string.seat_not_available,
                                                               GameUtils.getDirectionName(seat),
                                                               GameUtils.getBot1Name()),
                                           ToastLayer.jokerIcon);
                        }
                    }

                    @Override
                    public void onClose() {
                        botController1.onBidRoundEnd();
                    }
                });

            } else {
                // Both slots are in use, so a request for a third bot is only logged and ignored.
                if (botController2 != null) {
                    LOG.debug("MultiPlayerControllerMain", "Error path. botPlayerController1 and botPlayerController2 both initialized. This should not happen ideally.");
                    return;
                }
                LOG.debug("MultiPlayerControllerMain", "Trying to add bot2 for seat: " + seat);
                view.onPlayerReadyChanged(seat, false);
                botController2 = new BotSlaveController(multiplayerSession, GameUtils.getBot2Name(),
                                                        AppPreferences.peekInstance().getAvatarIndex(seat));
                botController2.onSeatJoinRequest(ProtoConverter.toSeatNumber(seat), new TurnListener() {
                    @Override
                    public void onOpen() {
                        botController2 = null;
                        view.onPlayerReadyChanged(seat, true);
                        view.showToast(GameUtils.getString(R.string.failed_to_join_seat,
                                                           GameUtils.getBot2Name(),
                                                           GameUtils.getDirectionName(seat)),
                                       ToastLayer.jokerIcon);
                    }

                    @Override
                    public void onActiveChanged(boolean activeNow) {
                        botController2 = null;
                        if (activeNow) {
                            view.showToast(GameUtils.getString(R.string.all_seats_are_taken), ToastLayer.jokerIcon);
                        } else {
                            view.showToast(GameUtils.getString(R.string.seat_not_available,
                                                               GameUtils.getDirectionName(seat),
                                                               GameUtils.getBot2Name()),
                                           ToastLayer.jokerIcon);
                        }
                    }

                    @Override
                    public void onClose() {
                        botController2.onBidRoundEnd();
                    }
                 });
            }
        } else {
            gameController.onSeatJoinRequest(ProtoConverter.toSeatNumber(seat), null);
        }
    }

    private void inviteFriend() {
        // An invite needs a game code, which onSessionReady or joinGame sets.
        if (sessionData == null || sessionData.gameCode == null) {
            LOG.debug("MultiPlayerControllerMain", "Friend invited without game started");
            return;
        }
        // A link already made for this game is reused instead of generating a new one.
        if (sessionData.inviteUri != null) {
            view.onShowExitDialog(true, sessionData.inviteUri.toString(), sessionData.gameCode);
            return;
        }
        // Link generation reports back asynchronously through createInviteListener to
        // onInviteResult.
        MultiplayerDeepLinkHandler.getInstance().generateDeepLink(sessionData.gameCode,
                                                                  sessionData.seat,
                                                                  (Activity) GameUtils.getActivityContext(),
                                                                  createInviteListener());
    }

    private void onInviteResult(String gameCode, boolean success, Uri uri) {
        if (success) {
            // Results for an older game are dropped: after leaveGame sets the code to empty, a
            // late result for abcd no longer matches and is ignored.
            if (!gameCode.equals(sessionData.gameCode)) {
                return;
            }

            // Cached so later invite taps reuse the link without generating it again.
            sessionData.inviteUri = uri;

            view.onShowExitDialog(success, uri.toString(), sessionData.gameCode);
        } else {
            view.onShowExitDialog(success, null, null);
        }
    }

    private MultiplayerDeepLinkHandler.DeepLinkCallback createInviteListener() {
        return (gameId, success, uri) -> onInviteResult(gameId, success, uri);
    }

    /**
     * Registers a handler with EventManager once per event type within a group; a second request
     * for the same type keeps the first handler and is only logged.
     */
    private void subscribe(HashMap map, EventType joinEvent, EventHandler eventHandler) {
        if (map.get(joinEvent) != null) {
            LOG.debug("MultiPlayerControllerMain", "duplicate subscribe for event " + joinEvent.name());
            return;
        }
        map.put(joinEvent, eventHandler);
        EventManager.getInstance().subscribe(joinEvent, eventHandler);
    }

    private void subscribeGameplayEvents() {
        subscribeSeatTap();
        subscribeInvite();
    }

    private void subscribeSessionEvents() {
        subscribeNewGame();
        subscribeJoinRequest();
    }

    private void subscribeInvite() {
        EventHandler eventHandler = new EventHandler() {
            public boolean handle(Event event) {
                inviteFriend();
                return false;
            }
        };
        subscribe(gameplaySubscriptions, EventType.INVITE_FRIEND, eventHandler);
    }

    private void subscribeJoinRequest() {
        EventHandler eventHandler = new EventHandler() {
            public boolean handle(Event event) {
                String gameID = (String) event.getPayload();
                joinGame(gameID);
                return false;
            }
        };
        subscribe(sessionSubscriptions, EventType.MULTI_PLAYER_JOIN_REQUESTED, eventHandler);
    }

    private void subscribeNewGame() {
        EventHandler eventHandler = new EventHandler() {
            public boolean handle(Event event) {
                createGame();
                return false;
            }
        };
        subscribe(sessionSubscriptions, EventType.MULTI_PLAYER_NEW_GAME, eventHandler);
    }

    private void subscribeSeatTap() {
        EventHandler eventHandler = new EventHandler() {
            @Override
            public int getPriority() {
                return 10;
            }
            public boolean handle(Event event) {
                Seat seat = (Seat) event.getPayload();
                addBot(seat);
                return true;
            }
        };
        subscribe(gameplaySubscriptions, EventType.PLAYER_SEAT_TAPPED, eventHandler);
    }

    /**
     * Sends the current rule flags to the session's game listener; only the host's connection
     * listener calls this.
     */
    private void initSession() {

        sessionHandler = multiplayerSession.getGameListener();
        GameOptions gameOptions = RulesManager.getInstance().getNoRuleFlags();
        sessionHandler.onUpdate(gameOptions);
    }

    /**
     * Must run before subscribeGameplayEvents, because a guest's seat taps go to gameController;
     * registering this controller as listener routes presence updates to onPeerPresence.
     */
    private void createGameController() {
        gameController = new SlaveGameController(this.multiplayerSession, view);
        gameController.onBidRoundEnd();
        gameController.addListener(this);
    }

    private ConnectionListener createConnectionCallback() {
        return new ConnectionListener() {

            @Override
            public void onStateChanged(boolean connected, boolean skipUIUpdate) {
                LOG.debug("MultiPlayerControllerMain", "Connected Successfully. AlreadyConn: " + connected + "; isReconnect: " + skipUIUpdate);
                view.onTableModeChanged(true);

                // Setup runs only for a fresh connection, when connected and skipUIUpdate are both
                // false; a reconnect or an already open link only turns table mode back on.
                if (!connected && !skipUIUpdate) {
                    if (createGameTrace != null) {
                        createGameTrace.stop();
                    }
                    AppContext.setGamePhase(GamePhase.JOINING);
                    activity.startMultiplayerGame();
                    AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.CreateMpGameSuccess);
                    // Hosting is set before the controller and the gameplay subscriptions exist,
                    // so seat taps take the bot path in addBot.
                    sessionData.setHosting(true);
                    initSession();
                    createGameController();
                    subscribeGameplayEvents();
                    // The host requests seat number 1 through its own controller, with no result
                    // listener.
                    gameController.onSeatJoinRequest(1, null);

                    view.onMultiPlayerStarted(true, sessionData.gameCode, null);
                }
            }

            @Override
            public void onError(Connection.ConnectionError error, Throwable cause) {
                LOG.debug("MultiPlayerControllerMain", "Failed to connect Reason: " + error.name());
                view.showToast(GameUtils.getString(R.string.failed_to_connect), ToastLayer.jokerIcon);
                // The error's ordinal goes to the view as the failure code; seated players are
                // cleared and startGame is called on the session, as in the other reset paths.
                view.onMultiPlayerStarted(false, null, error.ordinal());
                seatedPlayers.clear();
                multiplayerSession.startGame();
            }

            @Override
            public void onReconnecting(boolean disconnectedFromView) {

                LOG.debug("MultiPlayerControllerMain", "Connection Lost.");
                view.onTableModeChanged(false);


                // Only a loss reported as disconnectedFromView ends the game in the view;
                // otherwise the table only leaves table mode during reconnection.
                if (disconnectedFromView) {
                    seatedPlayers.clear();
                    view.onDisconnect(DisconnectReason.PERMANENT_DISCONNECTION, null);
                }
            }
        };
    }

    private ConnectionListener createJoineeCallback() {
        return new ConnectionListener() {

            @Override
            public void onStateChanged(boolean connected, boolean skipUIUpdate) {
                LOG.debug("MultiPlayerControllerMain", "Connected Successfully. AlreadyConn: " + connected + "; isReconnect: " + skipUIUpdate);
                view.onTableModeChanged(true);
                // Set on every state change, reconnects included, so a joinee never takes the
                // host's bot path.
                sessionData.setHosting(false);


                if (!connected && !skipUIUpdate) {
                    if (joinGameTrace != null) {
                        joinGameTrace.stop();
                    }
                    AppContext.setGamePhase(GamePhase.JOINING);
                    activity.startMultiplayerGame();
                    createGameController();
                    subscribeGameplayEvents();
                    // The join outcome arrives through the StateListener from
                    // createJoinRequestCallback rather than through this listener.
                    gameController.onJoinRequestResult(createJoinRequestCallback());
                }
            }


            @Override
            public void onError(Connection.ConnectionError error, Throwable cause) {
                LOG.debug("MultiPlayerControllerMain", "Failed to connect Reason: " + error.name());
                view.showToast(GameUtils.getString(R.string.failed_to_connect), ToastLayer.jokerIcon);
                view.onSinglePlayerStarted(false, null, error.ordinal());
                seatedPlayers.clear();
                multiplayerSession.startGame();
            }

            @Override
            public void onReconnecting(boolean disconnectedFromView) {

                LOG.debug("MultiPlayerControllerMain", "Connection Lost for joinee.");
                view.onTableModeChanged(false);
                if (disconnectedFromView) {
                    view.onDisconnect(DisconnectReason.PERMANENT_DISCONNECTION, null);
                }
            }
        };
    }

    /**
     * onStart reports failure and onEnabledChanged reports its success flag, both with the current
     * game code; each skips the call when view is null.
     */
    private StateListener createJoinRequestCallback() {
        return new StateListener() {

            @Override
            public void onStart() {
                LOG.debug("MultiPlayerControllerMain", "getJoinGameRequest failed");
                if (view != null) view.onSinglePlayerStarted(false, sessionData.gameCode, null);
            }

            @Override
            public void onEnabledChanged(boolean success) {
                if (view != null) view.onSinglePlayerStarted(success,
                                                            sessionData.gameCode,
                                                            null);
            }
        };
    }

    /**
     * Lazy singleton: the activity is used only by the first call, and the argument of later calls
     * is ignored.
     */
    public static MultiplayerController getInstance(MainControllerActivity activity) {
        if (instance == null) {
            instance = new MultiplayerController(activity);
        }
        return instance;
    }

    public GameSession getSessionData() { return sessionData; }

    /**
     * Collects credentials and remote-config settings into a SessionInfo; a null result means the
     * connection cannot be configured, and callers then show the server-down toast.
     */
    public SessionInfo buildUpConfig() {
        SessionInfo upConfig = new SessionInfo();

        EncryptionManager encryptionManager = EncryptionManager.getInstance(activity);
        encryptionManager.loadCredentials();
        if (!encryptionManager.hasCredentials()) {
        LOG.debug("MultiPlayerControllerMain", "Remote config username and password is missing.");
        return null;
        }

        upConfig.token = encryptionManager.encryptSecret();
        upConfig.userName = encryptionManager.decryptValue();
        upConfig.address = RemoteConfigManager2.getInstance(activity).getMultiPlayerUpEndpoint();
        String endpointKey = RemoteConfigManager2.getInstance(activity).getMultiPlayerUpEndpointKey();
        // Decode string using Base64
        try {
            // Flag 0 is Base64.DEFAULT; the decoded bytes are read as UTF-8 to form roomCode.
            byte[] data = Base64.decode(endpointKey, 0);
        upConfig.roomCode = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Log the exception and return
            LOG.exception("MultiPlayerControllerMain", "Error in decode of UP-endpoint key", e);
            return null;
        }

        // Retry count, retry delay and out-of-order message correction all come from remote
        // config.
        upConfig.retryCount = RemoteConfigManager2.getInstance(activity).getMqttConnectionRetryMaxRetryCount();
        upConfig.retryWaitTime = RemoteConfigManager2.getInstance(activity).getMqttConnectionRetryDelay();
        upConfig.outOfOrderCorrection = RemoteConfigManager2.getInstance(activity).isOutOfOrderMessageCorrectionEnabled();

        return upConfig;
    }

    public void leaveGame(boolean callViewMethod) {
        if (sessionData != null) {
            // Set to empty rather than null, so onInviteResult drops late link results for the old
            // game.
            sessionData.setGameCode("");
        }

        GameUtils.clearProfiles(); //clearing profiles on userleaving from the game.

        // Seated players are cleared and startGame is called on the session, matching the other
        // reset paths.
        if (multiplayerSession != null) {
            this.seatedPlayers.clear();
            multiplayerSession.startGame();
        }
        // Dropping the gameplay handlers lets the next game subscribe them again.
        unsubscribeGameplayEvents();
        if (callViewMethod && view != null) view.onMenuScreen();
        // The chat reset is posted to the UI thread of the current activity.
        AppContext.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ChatDrawer.getInstance().reset();
            }
        });

    }

    public void unsubscribeGameplayEvents() {
        for (EventType eventType: ((Set<EventType>) gameplaySubscriptions.keySet())) {
            EventHandler eventHandler = (EventHandler) gameplaySubscriptions.get(eventType);
            if (eventHandler != null) {
                EventManager.getInstance().unsubscribe(eventType, eventHandler);
            }
        }
        // Clearing the map is required because subscribe ignores types that are already present.
        gameplaySubscriptions.clear();

        LOG.debug("MultiPlayerControllerMain", "Inside unSubscribeToGamePlayEvents");
        // Also stops the game controller's own subscriptions, which the loop above does not touch.
        if (gameController != null) {
            LOG.debug("MultiPlayerControllerMain", "unSubscribing for " + gameController);
            ((SlaveGameController) gameController).unsubscribeAll();
        }
    }

    @Override
    public void onPeerPresence(PeerPresence presence) {

        int position = presence.userProfile.getPosition();

        // Keyed by seat position, so a player coming online at a position already held replaces
        // the earlier profile.
        if (presence.isOnline) {
            seatedPlayers.put(position, presence.userProfile);
        } else {
            seatedPlayers.remove(position);
        }

        // When the table holds exactly four players, one entry per player in the form {position -
        // player type - version} is joined into a crash-report key, with ABSENT when no client
        // version is set, and the game code is stored with it. Going offline drops the count below
        // four, so the keys are written again each time the table fills.
        if (this.seatedPlayers.size() == 4) {
            String crashLog = "";
            for (UserProfile profile : (Collection<UserProfile>) this.seatedPlayers.values()) {
                String version;
                if (profile.hasClientVersion()) {
                    version = profile.getClientVersion();
                } else {
                    version = "ABSENT";
                }
                crashLog += " {" + profile.getPosition() + " - " + profile.getPlayerType() + " - " + version + "}";
            }
            FirebaseCrashlytics.getInstance().setCustomKey("MultiplayerAppVersion", crashLog);
            FirebaseCrashlytics.getInstance().setCustomKey("GameCode", this.sessionData.getGameCode());
        }

    }
}
