/*
 * Routes the local player's actions and incoming network messages to whichever of three phase
 * states is current: joining, bidding or playing. The controller serves as both the state machine
 * and the context passed to each state's enter, so states call back into it to send messages,
 * register handlers and switch phase. onTrickUpdated builds the shared MultiplayerState, enters
 * the current state and registers the room's presence topic and chat handler, and onGameReset
 * removes them again. Action methods check the current state's type and throw when the action does
 * not fit the phase; UI and empty events reach their callbacks through the main executor.
 */
package game.multiplayer.state;

import app.cards.Card;
import app.cards.GameOptions;
import app.cards.Trump;
import app.log.TaggedLogger;
import callbacks.ActionCallback;
import callbacks.EventCallback;
import callbacks.MultiplayerListener;
import callbacks.StateListener;
import callbacks.TurnListener;
import callbacks.VisibilityListener;
import com.google.protobuf.ByteString;
import com.solsalia.cardgame29.multiplayer.ExecutorProvider;
import com.solsalia.cardgame29.multiplayer.MessageSender;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.apis.Bid;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.payloads.NetworkChatMessage;
import com.solsalia.cardgame29.payloads.UserProfile;

import statemachine.State;
import statemachine.StateContext;
import statemachine.StateMachine;
import network.PresenceTopic;
import api.AppNetworkManager;
import api.MessageReceiver;
import api.MessageCallback;
import api.MessageOptions;
import api.PresenceListener;
import messaging.Recipient;

import java.util.HashMap;
import java.util.Map;

public class SinglePlayerController implements MultiplayerListener, StateMachine, StateContext {

    private static final TaggedLogger LOGGER = TaggedLogger.getInstance("MultiplayerManager");
    private static final String TAG = "SinglePlayerControllerV1";

    /**
     * UI callbacks keyed by the exact event class, and empty-event callbacks keyed by
     * EmptyEventType; a later registration for the same key replaces the earlier one.
     */
    private Map uiEventListeners;
    private Map emptyEventListeners;

    /**
     * The three phase states are created once per controller and reused, so changeState re-enters
     * the same instances each time.
     */
    private JoinState joinState;
    private BiddingState biddingState;
    private GamePlayState gamePlayState;
    /**
     * Volatile, so threads reading it through currentState() see the assignment made in
     * changeState.
     */
    private volatile State currentState;
    /**
     * Shared session data created in onTrickUpdated and passed to every state's enter; null until
     * then.
     */
    private MultiplayerState roster;
    private PresenceTopic assetLocator;
    private AppNetworkManager network;
    /**
     * The local player as a message recipient; null until sendToPlayer sets it, and getPlayerId,
     * chat filtering, registerHandler and sendMessage all read it.
     */
    private MessageCallback localPlayer = null;
    private String roomId;

    /**
     * Starts in the join state without entering it; enter first runs when onTrickUpdated is
     * called.
     */
    public SinglePlayerController(AppNetworkManager network, String roomId){
        this.uiEventListeners = new HashMap();
        this.emptyEventListeners = new HashMap();
        joinState = new PlayerJoinRoomState(roomId);
        biddingState = new PlayerBiddingState(roomId);
        gamePlayState = new PlayerPlayingState(roomId);
        this.currentState = (State) joinState;
        this.roomId = roomId;
        this.network = network;
    }

    private State currentState() {
        synchronized (this){
            return currentState;
        }
    }



    /**
     * Registered for NetworkChatMessage in onTrickUpdated and removed in onGameReset.
     */
    private final MessageReceiver chatListener = (payload, playerId, isRealTime, tag) -> {
        SinglePlayerController.this.forwardChatMessage(SinglePlayerController.this,
                (NetworkChatMessage) payload, playerId, isRealTime, tag);
    };

    public static void forwardChatMessage(SinglePlayerController controller,
                                          NetworkChatMessage payload, int playerId,
                                          boolean isRealTime, String tag){
        controller.handleChatMessage(payload, playerId, isRealTime, tag);
    }

    private void dispatchChatMessage(int playerId, NetworkChatMessage payload){
        // Own messages, messages from unknown players and messages whose stated
        // sender differs from the player that delivered them are ignored
        if(localPlayer != null && playerId == localPlayer.getEntityId())
            return;
        if(payload.getPlayerId() != playerId)
            return;
        // Requires roster to be set; until the sender's profile has been recorded, its messages
        // are ignored.
        if(roster.playerProfiles.get(payload.getPlayerId()) == null)
            return;
        // The text bytes are copied out of the protobuf ByteString and the type converted; the
        // time is stamped on receipt, not taken from the sender.
        ChatMessage chatMessage = new ChatMessage(payload.getMessage().toByteArray(),
                        ProtoConverter.toChatMessageType(payload.getChatMessageType()));
        chatMessage.senderUserProfile = (UserProfile) roster.playerProfiles.get(payload.getPlayerId());
        chatMessage.currentTimeInnMillis = System.currentTimeMillis();
        triggerUiEvent(chatMessage);
    }

    private void handleChatMessage(NetworkChatMessage payload, int playerId,
                                   boolean isRealTime, String tag){
        dispatchChatMessage(playerId, payload);
    }

    /**
     * Presence changes go to whichever state is current when they arrive; the listener is
     * registered with the network only when a PeerPresence UI callback is added in
     * onActivityStarted.
     */
    private final PresenceListener peerListener = new PresenceListener() {
        @Override
        public void onPeerLeft(int entityId, boolean forceLeft) {
            currentState().peerLeft(entityId, forceLeft);
        }

        @Override
        public void onPeerJoined(int entityId, boolean forceJoined, byte[] metadata) {
            currentState().peerJoined(entityId, forceJoined, metadata);
        }
    };

    /**
     * Allowed only in the join phase; in any other state a RuntimeException is thrown instead of
     * ignoring the call.
     */
    @Override
    public void requestToJoinGame(StateListener stateListener) {
        LOGGER.trace(TAG, "requestToJoinGame called "+ this);
        State current = currentState();
        if(current instanceof JoinState){
            ((JoinState)current).requestToJoinGame(stateListener);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Starts a new set; throws in the join phase, and any state that is neither join nor bidding
     * is cast to the game-play state.
     */
    @Override
    public void onLobbyJoined() {
        LOGGER.trace(TAG, "Start New Set requested");
        State current = currentState();
        if(current instanceof JoinState){
            throw new RuntimeException("You are in Wrong State");
        }
        else if(current instanceof BiddingState){
            ((BiddingState)current).startNewSet();
        }
        else{
            ((GamePlayState)current).startNewSet();
        }
    }

    /**
     * Starts a new game, with the same state checks as onLobbyJoined.
     */
    @Override
    public void onLobbyLeft() {
        LOGGER.trace(TAG, "Start New Game requested");
        State current = currentState();
        if(current instanceof JoinState){
            throw new RuntimeException("You are in Wrong State");
        }
        else if(current instanceof BiddingState){
            ((BiddingState)current).startNewGame();
        }
        else{
            ((GamePlayState)current).startNewGame();
        }
    }

    /**
     * Undoes the network setup: the room endpoint, the presence listener and the chat handler are
     * removed, then the current state exits. It reads the field directly instead of going through
     * currentState().
     */
    @Override
    public void onGameReset() {
        LOGGER.trace(TAG, "deInit called "+ this);
        network.unregisterEndpoint(assetLocator);
        network.removePresenceListener(peerListener);
        unregisterHandler(NetworkChatMessage.class, chatListener);
        currentState.exit();
    }

    /**
     * Forwards to showTrump, which only the game-play state accepts.
     */
    @Override
    public void onGameEnded() {
        LOGGER.trace(TAG, "showTrump called");
        State current = currentState();
        if(current instanceof GamePlayState){
            ((GamePlayState)current).showTrump();
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    @Override
    public void unregisterHandler(Class type, MessageReceiver eventHandler) {
        network.removeListener(type, eventHandler);
    }

    /**
     * Bids are accepted only while bidding.
     */
    @Override
    public void onBidPlaced(Bid bid) {
        LOGGER.trace(TAG, "setBid called for controller "+ this);
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).placeBid(bid);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Throws NullPointerException if called before sendToPlayer has set localPlayer.
     */
    @Override
    public int getPlayerId() {
        return localPlayer.getEntityId();
    }

    /**
     * Forwarded to the bidding state as a redouble selection.
     */
    @Override
    public void onReadyChanged(boolean isSelected) {
        LOGGER.trace(TAG, "setRedouble called");
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).setRedouble(isSelected);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Forwarded to the bidding state as a double selection.
     */
    @Override
    public void onPassChanged(boolean isSelected) {
        LOGGER.trace(TAG, "setDouble called");
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).setDouble(isSelected);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Seat requests go to requestToJoinSeat and are accepted only in the join phase.
     */
    @Override
    public void onPlayerJoined(UserProfile userProfile, int desiredPosition, TurnListener turnListener) {
        LOGGER.trace(TAG, "requestToJoiSeat called "+ this);
        State current = currentState();
        if(current instanceof JoinState){
            ((JoinState)current).requestToJoinSeat(userProfile, desiredPosition, turnListener);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }

    }

    /**
     * Card moves are accepted only in the game-play state.
     */
    @Override
    public void onCardPlayed(Card card) {
        LOGGER.trace(TAG, "setCardMove called  with card " +card);
        State current = currentState();
        if(current instanceof GamePlayState){
            ((GamePlayState)current).setCardMove(card);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Forwarded as a single-hand request, valid only while bidding.
     */
    @Override
    public void onRoundEnded(boolean oneCard, VisibilityListener visibilityListener) {
        LOGGER.trace(TAG, "requestToPlaySingleHand called  with wantToPlaySingleHand "+ oneCard);
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).requestSingleHand(oneCard, visibilityListener);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * The current state is entered before the presence topic exists, so the handlers it registers
     * in enter are already in place when the endpoint is registered. Example: roomId r1 gives the
     * topic card29/r1/, marked as not persistent.
     */
    @Override
    public void onTrickUpdated(GameOptions configurations) {
        LOGGER.trace(TAG, "Init called "+ this);
        this.roster = new MultiplayerState(configurations);
        currentState().enter(this.roster, this, this);
        // Presence topic scoped to this room
        this.assetLocator = new PresenceTopic() {
            @Override
            public boolean isPersistent() {
                return false;
            }

            @Override
            public String getTopic() {
                return "card29/" + roomId + "/";
            }
        };
        network.registerEndpoint(this.assetLocator);
        registerHandler(NetworkChatMessage.class, chatListener);
    }

    /**
     * Trump selection is accepted only while bidding.
     */
    @Override
    public void onBiddingUpdated(Trump newTrump) {
        LOGGER.trace(TAG, "setTrump called "+ this);
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).selectTrump(newTrump);
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    /**
     * Besides sending the bytes, records the given player as localPlayer, so this id becomes the
     * one getPlayerId returns and the sender used by sendMessage and registerHandler.
     */
    @Override
    public void sendToPlayer(int playerId, byte[] payload) {
        this.localPlayer = new Recipient(playerId);
        MessageSender.getInstance(this.network).send(this.localPlayer, payload);
    }

    /**
     * Forwarded as a single-hand check, valid only while bidding.
     */
    @Override
    public void onPlayAgain() {
        LOGGER.trace(TAG, "seventhCardSeenEvent called");
        State current = currentState();
        if(current instanceof BiddingState){
            ((BiddingState)current).checkSingleHand();
        }
        else{
            throw new RuntimeException("You are in Wrong State");
        }
    }

    @Override
    public MultiplayerState getConnection() {
        return this.roster;
    }

    /**
     * Handlers registered before localPlayer is known are bound to
     * MultiplayerListener.nullListener; a later sendToPlayer does not register them again.
     */
    @Override
    public void registerHandler(Class type, MessageReceiver eventHandler) {
        this.network.addListener(type, eventHandler,
                (localPlayer == null ? MultiplayerListener.nullListener : localPlayer));
    }

    /**
     * Exits the old state first so its handlers and timers are released, then enters the new one
     * with the same roster. An unrecognised type throws after the old state has already exited.
     */
    @Override
    public void changeState(StateType state) {
        LOGGER.warning(TAG, "Changing State from  "+currentState + " to " + state + " for controller " + this);
        currentState.exit();
        if(state == StateType.JOIN_STATE){
            currentState = (State) joinState;
        }
        else if(state == StateType.BIDDING_STATE){
            currentState = (State) biddingState;
        }
        else if(state == StateType.GAME_PLAY_STATE){
            currentState = (State) gamePlayState;
        }
        else{
            throw new RuntimeException("Unknown state");
        }
        currentState.enter(roster,this, this);
    }

    /**
     * Stores the UI callback for the type; adding one for PeerPresence also starts presence
     * notifications through peerListener.
     */
    @Override
    public void onActivityStarted(Class type, EventCallback eventCallback) {
        uiEventListeners.put(type, eventCallback);
        if(type == PeerPresence.class){
            this.network.registerForPeerPresence(peerListener);
        }
    }

    /**
     * The lookup uses the exact runtime class, so an event whose class has no entry, a subclass of
     * a registered type included, is dropped without notice. Example: a ChatMessage from
     * dispatchChatMessage reaches the callback stored under ChatMessage.class.
     */
    @Override
    public void triggerUiEvent(Object event) {
        LOGGER.trace(TAG, "Triggering UI event of class " + event.getClass());
        EventCallback callback = (EventCallback)uiEventListeners.get(event.getClass());
        if(callback != null){
            ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.handle(event);
                }
            });
        }
    }

    /**
     * Sends on the room topic with localPlayer as sender; assetLocator is null until
     * onTrickUpdated and localPlayer until sendToPlayer.
     */
    @Override
    public void sendMessage(Object payload, MessageOptions sendOptions) {
        MessageSender.getInstance(this.network).sendMessage(payload, assetLocator, localPlayer, sendOptions);
    }

    /**
     * The message is stamped with getPlayerId, which receivers compare against the delivering
     * player in dispatchChatMessage, and sent to all targets.
     */
    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        LOGGER.trace(TAG, "sendChatMessage called "+chatMessage);
        sendMessage(NetworkChatMessage.newBuilder()
                        .setMessage(ByteString.copyFrom(chatMessage.message))
                        .setChatMessageType(ProtoConverter.toNetworkChatMessageType(chatMessage.chatMessageType))
                        .setPlayerId(getPlayerId())
                        .build(),
                new MessageOptions(MessageOptions.TargetType.ALL));

    }

    /**
     * Same delivery as triggerUiEvent, but keyed by EmptyEventType and with no payload.
     */
    @Override
    public void triggerEmptyEvent(EmptyEventType type) {
        LOGGER.trace(TAG, "Triggering Empty UI event of type " + type);
        ActionCallback callback = (ActionCallback)emptyEventListeners.get(type);
        if(callback != null){
            ExecutorProvider.getInstance().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.execute();
                }
            });
        }
    }

    /**
     * Stores the callback that triggerEmptyEvent later looks up for this type.
     */
    @Override
    public void onEvent(EmptyEventType type, ActionCallback actionCallback) {
        emptyEventListeners.put(type, actionCallback);
    }
}
