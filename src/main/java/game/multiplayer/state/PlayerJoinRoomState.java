/*
 * Drives the room-joining phase of a multiplayer session. Once enter has registered handlers for
 * join-game results, seat-join results and bidding-start messages, requestToJoinGame and
 * requestToJoinSeat each send a request tagged with a fresh UUID token and arm a 30-second timer.
 * An incoming result is matched against the stored token and the matching pending flag, and the
 * response or the timer reports to the listener; callbacks from responses are posted to the main
 * executor, while timeout callbacks run on the timer thread. A successful seat join marks the
 * player as joined, and once four profiles are known peerJoined moves the state machine to
 * bidding.
 */
package game.multiplayer.state;

import app.log.TaggedLogger;
import callbacks.MultiplayerListener;
import callbacks.StateListener;
import callbacks.TurnListener;
import com.solsalia.cardgame29.multiplayer.ExecutorProvider;
import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.payloads.BiddingStart;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.UserProfile;

import statemachine.StateContext;
import statemachine.StateMachine;
import api.MessageReceiver;
import api.MessageOptions;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerJoinRoomState extends MultiplayerGameState implements JoinState {

    private static final TaggedLogger LOGGER = TaggedLogger.getInstance("MultiplayerManager");
    private static final String TAG = "PlayerJoinRoomState";
    /**
     * Tokens of the latest requests; a result carrying any other token is dropped, so replies to
     * earlier or foreign requests never reach the current listener.
     */
    private String joinGameToken, joinToken;
    /**
     * Listeners supplied with the latest requests; the response handlers and the timeout methods
     * both report through them.
     */
    private StateListener joinGameCallback;
    private TurnListener joinCallback;
    /**
     * Timers for the 30-second deadlines; onJoinTimeout nulls joinTimer when it fires, and
     * handleJoinResult reads a null joinTimer as a reply that came after the timeout.
     */
    private Timer joinTimer;
    private Timer joinGameTimer;


    PlayerJoinRoomState(String sessionId) {
        super(sessionId);
    }

    /**
     * Handlers registered in enter and removed in exit; each casts the payload to the type it was
     * registered for and routes it through a static forward method to the matching on...Event
     * method.
     */
    private final MessageReceiver biddingStartListener = (payload, playerId, isRealTime, tag) -> {
        PlayerJoinRoomState.this.forwardBiddingStart(PlayerJoinRoomState.this,
                (BiddingStart) payload, playerId, isRealTime, tag);
    };

    private final MessageReceiver joinGameResultListener = (payload, playerId, isRealTime, tag) -> {
        PlayerJoinRoomState.this.forwardJoinGameResult(PlayerJoinRoomState.this,
                (JoinGameResult) payload, playerId, isRealTime, tag);
    };

    private final MessageReceiver joinResultListener = (payload, playerId, isRealTime, tag) -> {
        PlayerJoinRoomState.this.forwardJoinResult(PlayerJoinRoomState.this,
                (JoinResult) payload, playerId, isRealTime, tag);
    };


    /**
     * Passes a typed payload on to the given state instance; the player id, real-time flag and tag
     * are carried along but ignored by the handle methods further down.
     */
    public static void forwardJoinResult(PlayerJoinRoomState state, JoinResult payload, int playerId, boolean isRealTime, String tag) {
        state.onJoinResultEvent(payload, playerId, isRealTime, tag);
    }

    public static void forwardBiddingStart(PlayerJoinRoomState state, BiddingStart payload, int playerId, boolean isRealTime, String tag) {
        state.onBiddingStartEvent(payload, playerId, isRealTime, tag);
    }

    public static void forwardJoinGameResult(PlayerJoinRoomState state, JoinGameResult payload, int playerId, boolean isRealTime, String tag) {
        state.onJoinGameResultEvent(payload, playerId, isRealTime, tag);
    }

    /**
     * Pending flags for the two request kinds; set when a request is sent, cleared by the
     * response, the timeout or exit, and checked to refuse a second request while one is
     * outstanding.
     */
    private AtomicBoolean joinPending = new AtomicBoolean(false);
    private AtomicBoolean joinGamePending = new AtomicBoolean(false);

    /**
     * Set only by a successful seat join and reset in enter; peerJoined requires it before
     * switching to bidding.
     */
    private boolean joined = false;
    /**
     * Session handed to enter; bidding-start payloads that arrive in this phase are stored on it.
     */
    private MultiplayerState session = null;



    /**
     * Stores a bidding start received during the join phase on the shared session object instead
     * of acting on it here; requires enter to have set session first.
     */
    private void handleBiddingStart(BiddingStart biddingStart){
        LOGGER.verbose(TAG, "Received Bidding Start in Player Join Room State !!");
        session.biddingStart = biddingStart;
    }

    /**
     * Runs on the timer thread and shares the object lock with handleJoinGameResult, so the two
     * never interleave. The listener's onStart is called directly here, not through the main
     * executor.
     */
    private synchronized void onJoinGameTimeout(){
        if(joinGamePending.get()){
            joinGamePending.set(false);
            if(joinGameCallback != null){
                LOGGER.info(TAG, "Join Game request timed out. Trigger onFailed");
                joinGameCallback.onStart();
                joinGameTimer = null;
            }
        }
    }

    /**
     * Counterpart for seat requests: clears joinPending, calls onOpen on the timer thread, then
     * nulls joinTimer, which handleJoinResult checks to spot a late reply.
     */
    private synchronized void onJoinTimeout(){
        if(joinPending.get()){
            joinPending.set(false);
            if(joinCallback != null){
                LOGGER.info(TAG, "Join request timed out. Trigger onFailed");
                joinCallback.onOpen();
                joinTimer = null;
            }
        }
    }

    private void onBiddingStartEvent(BiddingStart payload, int playerId,
                                     boolean isRealTime, String tag){
        handleBiddingStart(payload);
    }

    private void onJoinGameResultEvent(JoinGameResult payload, int playerId,
                                       boolean isRealTime, String tag){
        handleJoinGameResult(payload);
    }

    private void onJoinResultEvent(JoinResult payload, int playerId,
                                   boolean isRealTime, String tag){
        handleJoinResult(payload);
    }

    /**
     * Returns true only for a matching, still-pending, successful result. Example: token a is
     * pending and a result with token a and success true arrives, so the flag is claimed, the
     * timer cancelled, onEnabledChanged(true) posted and true returned; the same result after the
     * timeout finds the flag already false and returns false.
     */
    public synchronized boolean handleJoinGameResult(JoinGameResult joinGameResult){
        LOGGER.trace(TAG, "Join Game response received and the result is" +
                joinGameResult.getIsSuccess());
        // Nothing has been requested yet, so there is no token to match.
        if(joinGameToken == null || joinGameCallback == null) {
            return false;
        }
        // Only the response to the pending request is accepted
        else if(!joinGameToken.equals(joinGameResult.getToken())) {
            LOGGER.info(TAG, "Join Game response token does not match. Dropping");
            return false;
        }
        else{
            // getAndSet claims the pending flag in one step, so of a response and the timer racing
            // each other, only one goes on to notify the listener.
            if(!joinGamePending.getAndSet(false)) {
                LOGGER.verbose(TAG, "Join Game response came after it timed out");
                return false;
            }
            if(joinGameTimer != null) {
                joinGameTimer.cancel();
            }
            if(joinGameResult.getIsSuccess()){
                LOGGER.info(TAG, "JoinGameResult result is true");
                ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        joinGameCallback.onEnabledChanged(true);
                    }
                });
                return true;
            }
            else{
                // A rejection is reported on the main executor too, but the method still returns
                // false, as on the drop paths.
                ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LOGGER.info(TAG, "JoinGameResult result is false");
                        joinGameCallback.onEnabledChanged(false);
                    }
                });
            }
        }
        return false;
    }

    /**
     * Returns true only for a matching successful seat result. Here the pending flag is cleared
     * without being tested, and a reply after the timeout is recognised by joinTimer being null
     * instead.
     */
    public synchronized boolean handleJoinResult(JoinResult joinResult){
        LOGGER.trace(TAG, "Join response received and the result is" + joinResult.getIsSuccess());
        if(joinToken == null || joinCallback == null) {
            return false;
        }
        // Only the response to the pending request is accepted
        else if(!joinToken.equals(joinResult.getToken())) {
            LOGGER.info(TAG, "Join resposne token does not match. Dropping");
            return false;
        }
        else{
            joinPending.set(false);
            if(joinTimer != null) {
                joinTimer.cancel();
                // On success the join is recorded and the returned user profile, serialized to
                // bytes, is sent to the player id held in that same profile before onClose is
                // posted to the listener.
                if (joinResult.getIsSuccess()) {
                    joined = true;
                    LOGGER.info(TAG, "Player " + joinResult.getUserProfile().getName() + "has joined successfully." +
                            " Going online");
                    multiplayerApi.sendToPlayer(joinResult.getUserProfile().getPlayerId(),
                            joinResult.getUserProfile().toByteArray());
                    ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            joinCallback.onClose();
                        }
                    });
                    return true;
                } else {
                    // On rejection the listener learns through onActiveChanged whether the room
                    // was full.
                    ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            joinCallback.onActiveChanged(joinResult.getIsRoomFull());
                        }
                    });
                }
            }
            else{
                LOGGER.verbose(TAG, "Join response game after it timed out");
            }
        }
        return false;
    }

    /**
     * Ignored while a game-join request is outstanding. Otherwise the listener and token are
     * stored before the pending flag and timer are set, and the message is sent last, so a fast
     * reply finds all of them in place.
     */
    @Override
    public void requestToJoinGame(StateListener stateListener) {
        if(joinGamePending.get()){
            LOGGER.verbose(TAG, "A Join Game request is already in progress and hence returning");
            return;
        }
        String joinGameToken = UUID.randomUUID().toString();
        this.joinGameCallback = stateListener;
        this.joinGameToken = joinGameToken;
        JoinGameRequest joinGameRequest =
                JoinGameRequest.newBuilder()
                        .setToken(joinGameToken)
                        .setSessionId(sessionId)
                        .build();
        joinGamePending.set(true);
        // Fails the request if no response arrives within 30 seconds
        joinGameTimer = new Timer();
        joinGameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onJoinGameTimeout();
            }
        }, 30000);
        // The delivery outcome is ignored; success or failure reaches the listener only through
        // the result message or the timer.
        multiplayerApi.sendMessage(joinGameRequest,
                new MessageOptions(MultiplayerListener.noOpListener));
    }

    /**
     * Clearing both flags makes a timer that still fires after exit find its flag false and do
     * nothing; the timers are cancelled, but their fields are left as they are.
     */
    @Override
    public void exit() {
        LOGGER.trace(TAG, "Exiting State");
        multiplayerApi.unregisterHandler(JoinGameResult.class, joinGameResultListener);
        multiplayerApi.unregisterHandler(JoinResult.class, joinResultListener);
        multiplayerApi.unregisterHandler(BiddingStart.class, biddingStartListener);
        joinGamePending.set(false);
        joinPending.set(false);
        if(joinGameTimer != null) {
            joinGameTimer.cancel();
        }
        if(joinTimer != null) {
            joinTimer.cancel();
        }
    }

    /**
     * The base class records the peer first; the switch to bidding needs both four known profiles
     * and this client's own successful seat join.
     */
    @Override
    public void peerJoined(int playerId, boolean isRealTime, byte[] payload) {
        LOGGER.trace(TAG, "peerJoined called " + playerId + " for state "+ this);
        super.peerJoined(playerId, isRealTime, payload);
        if(gameState.playerProfiles.size() == 4 && joined) {
            LOGGER.warning(TAG, "4 players have joined. Changing state");
            stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
        }
    }

    /**
     * Follows the same sequence as requestToJoinGame, but the request also carries the profile and
     * the desired seat index, and replies go to the TurnListener.
     */
    @Override
    public void requestToJoinSeat(UserProfile profile, int index, TurnListener turnListener) {
        if(joinPending.get()){
            LOGGER.verbose(TAG, "A Join request is already in progress and hence returning");
            return;
        }
        LOGGER.trace(TAG, "requestToJoinGame called for " + profile.getName() +
                " for desired position " + index);
        String joinToken = UUID.randomUUID().toString();
        this.joinToken = joinToken;
        this.joinCallback = turnListener;
        JoinRequest joinRequest =
                JoinRequest.newBuilder()
                        .setToken(joinToken)
                        .setDesiredPosition(index)
                        .setUserProfile(profile)
                        .setSessionId(sessionId)
                        .build();
        joinPending.set(true);
        // Fails the request if no response arrives within 30 seconds
        joinTimer = new Timer();
        joinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onJoinTimeout();
            }
        }, 30000);
        multiplayerApi.sendMessage(joinRequest,
                new MessageOptions(MultiplayerListener.noOpListener));
    }

    @Override
    public void peerLeft(int playerId, boolean isRealTime) {
        LOGGER.trace(TAG, "Peer left " + playerId);
        super.peerLeft(playerId, isRealTime);
    }

    /**
     * The base class is entered before the profile list is cleared, so each entry starts with no
     * known players and with joined false; handlers are registered only after both pending flags
     * are reset.
     */
    @Override
    public void enter(MultiplayerState session, StateMachine stateMachine,
                      StateContext stateContext) {
        LOGGER.trace(TAG, "Entering State");
        this.session = session;
        joined = false;
        super.enter(session, stateMachine, stateContext);
        gameState.playerProfiles.clear();
        joinPending.set(false);
        joinGamePending.set(false);
        multiplayerApi.registerHandler(JoinGameResult.class, joinGameResultListener);
        multiplayerApi.registerHandler(JoinResult.class, joinResultListener);
        multiplayerApi.registerHandler(BiddingStart.class, biddingStartListener);
    }


}
