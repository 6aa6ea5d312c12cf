package app.multiplayer.host;

import com.solsalia.cardgame29.multiplayer.MessageSender;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;

import app.cards.GameOptions;

import callbacks.GameEventListener;
import messaging.Connection;
import messaging.MessageHandler;
import messaging.MessageOptions;
import messaging.PeerListener;
import network.PresenceTopic;
import state.GameContext;
import state.StateHandler;
import state.StateMachine;

/**
 * Owns the join, bidding and play states and routes network traffic to whichever one is current.
 */
public class MultiplayerManager implements GameEventListener, StateMachine, GameContext {

	private String gameId;
	private JoinStateHandler joinState;
	private Game playState;
	private MultiplayerState stateContext;
	private TrickHelper trickHelper;
	private StateHandler currentState;
	private PresenceTopic persistenceConfig;
	private Connection networkService;

	/**
	 * Listener callbacks read the current handler through this getter, which locks on this.
	 */
	private StateHandler currentState() {
		synchronized (this) {
			return currentState;
		}
	}

	/**
	 * Detaches the topic and the peer listener before exiting the current state.
	 */
	@Override
	public void onReset() {
		networkService.removeTopic(persistenceConfig);
		networkService.removePeerListener(networkListener);
		currentState.exitState();
	}

	/**
	 * All three states are built once and reused across switches. The manager starts in the join
	 * state, and network setup waits for onUpdate.
	 */
	public MultiplayerManager(Connection service, String gameId) {
		joinState = new JoinState(gameId);
		playState = new MasterBiddingState(gameId);
		trickHelper = new MasterGamePlayState(gameId);
		currentState = (StateHandler) joinState;
		this.gameId = gameId;
		this.networkService = service;
	}

	@Override
	public void removeHandler(Class clazz, MessageHandler messageHandler) {
		networkService.removeHandler(clazz, messageHandler);
	}

	@Override
	public int getPlayerId() {
		return noOpListener.getEntityId();
	}

	@Override
	public void onUpdate(GameOptions gameOptions) {
		this.stateContext = new MultiplayerState(gameOptions);

		// A non-persistent topic under card29/ plus the game id. It must exist before enterState
		// runs, because send routes through it.
		persistenceConfig = new PresenceTopic() {
			@Override
			public boolean isPersistent() {
				return false;
			}

			@Override
			public String getPath() {
				return "card29/" + gameId + "/";
			}
		};
		networkService.addTopic(persistenceConfig);
		networkService.addPeerListener(networkListener);
		currentState().enterState(stateContext, this, this);
		networkService.sendRaw(noOpListener, "Aham Brahmasmi !!".getBytes());
	}

	@Override
	public void onPeerMessage(int peerId, byte[] payload) {

	}

	@Override
	public void addHandler(Class clazz, MessageHandler messageHandler) {
		networkService.addHandler(clazz, messageHandler, noOpListener);
	}

	/**
	 * Always exits the current state before entering the next one, even when both are the same, so
	 * BIDDING_STATE from bidding runs enterState again. An unknown state throws after the current
	 * state has already exited.
	 */
	@Override
	public void changeState(State state) {
		currentState.exitState();
		switch (state) {
			case JOIN_STATE:
				currentState = (StateHandler) joinState;
				break;
			case BIDDING_STATE:
				currentState = (StateHandler) playState;
				break;
			case GAME_PLAY_STATE:
				currentState = (StateHandler) trickHelper;
				break;
			default:
				throw new RuntimeException("Unknow state");
		}
		currentState.enterState(stateContext, this, this);
	}

	@Override
	public void onDirectMessage(Object o) {

	}

	@Override
	public void send(Object o, MessageOptions messageOptions) {
		MessageSender.getInstance(networkService).sendMessage(o, persistenceConfig, noOpListener,
				messageOptions);
	}

	@Override
	public void onEmptyEvent(EmptyEventType emptyEventType) {

	}

	private PeerListener networkListener = new PeerListener() {
		@Override
		public void onPeerLeft(int peerId, boolean isBroadcast) {
			currentState().onPeerLeft(peerId, isBroadcast);
		}

		@Override
		public void onDataReceived(int peerId, boolean isBroadcast, byte[] payload) {
			currentState().onDataReceived(peerId, isBroadcast, payload);
		}
	};
}
