/*
 * Owns the host's three states and acts as their state machine, and it also gives those states
 * their network access. It starts in the join state. onUpdate builds the shared MultiplayerState
 * from the options, registers a non-persistent topic and a presence listener, enters the current
 * state and then goes online. changeState exits the current state and enters the chosen one with
 * the same context. Presence events reach whichever state is current, while handler registration
 * and sends go to the network service with the fixed Recipient(5) as the local endpoint.
 */
package app.multiplayer.host;

import com.solsalia.cardgame29.multiplayer.MessageSender;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;

import app.cards.GameOptions;

import callbacks.GameEventListener;
import api.AppNetworkManager;
import api.MessageCallback;
import api.PresenceListener;
import messaging.Recipient;
import api.MessageReceiver;
import api.MessageOptions;
import network.PresenceTopic;
import statemachine.StateContext;
import statemachine.State;
import statemachine.StateMachine;

public class MultiplayerManager implements GameEventListener, StateMachine, StateContext {

	private String gameId;
	private State joinState;
	private State playState;
	private MultiplayerState stateContext;
	private State trickHelper;
	private State currentState;
	private PresenceTopic persistenceConfig;
	private AppNetworkManager networkService;
	/**
	 * Used as the local identity for listeners, sends and goOnline; getPlayerId returns its entity
	 * id.
	 */
	private final MessageCallback noOpListener = new Recipient(5);

	/**
	 * Reads under the same lock as the synchronized changeState, so presence callbacks wait until
	 * any switch, including the new state's enter, has finished.
	 */
	private State currentState() {
		synchronized (this) {
			return currentState;
		}
	}

	/**
	 * Undoes the topic and presence registration done in onUpdate, then exits the current state.
	 */
	@Override
	public void onReset() {
		networkService.unregisterEndpoint(persistenceConfig);
		networkService.removePresenceListener(networkListener);
		currentState.exit();
	}

	/**
	 * All three states receive gameId; no state is entered until onUpdate.
	 */
	public MultiplayerManager(AppNetworkManager service, String gameId) {
		joinState = new JoinState(gameId);
		playState = new MasterBiddingState(gameId);
		trickHelper = new MasterGamePlayState(gameId);
		currentState = joinState;
		this.gameId = gameId;
		this.networkService = service;
	}

	@Override
	public void unregisterHandler(Class clazz, MessageReceiver messageHandler) {
		networkService.removeListener(clazz, messageHandler);
	}

	@Override
	public int getPlayerId() {
		return noOpListener.getEntityId();
	}

	@Override
	public void onUpdate(GameOptions gameOptions) {
		// The topic is "card29/" plus gameId plus "/". The current state is entered before
		// goOnline, so its handlers are registered before the service goes online.
		this.stateContext = new MultiplayerState(gameOptions);

		persistenceConfig = new PresenceTopic() {
			@Override
			public boolean isPersistent() {
				return false;
			}

			@Override
			public String getTopic() {
				return "card29/" + gameId + "/";
			}
		};
		networkService.registerEndpoint(persistenceConfig);
		networkService.registerForPeerPresence(networkListener);
		currentState().enter(stateContext, this, this);
		networkService.goOnline(noOpListener, "Aham Brahmasmi !!".getBytes());
	}

	/**
	 * Host-side no-ops.
	 */
	@Override
	public void sendToPlayer(int peerId, byte[] payload) {

	}

	@Override
	public void registerHandler(Class clazz, MessageReceiver messageHandler) {
		networkService.addListener(clazz, messageHandler, noOpListener);
	}

	@Override
	public synchronized void changeState(StateType state) {
		// Any other StateType value throws after the current state has already exited, leaving it
		// unchanged but exited.
		currentState.exit();
		switch (state) {
			case JOIN_STATE:
				currentState = joinState;
				break;
			case BIDDING_STATE:
				currentState = playState;
				break;
			case GAME_PLAY_STATE:
				currentState = trickHelper;
				break;
			default:
				throw new RuntimeException("Unknow state");
		}
		currentState.enter(stateContext, this, this);
	}

	@Override
	public void triggerUiEvent(Object o) {

	}

	@Override
	public void sendMessage(Object o, MessageOptions messageOptions) {
		// Every send goes through the MessageSender for this service on the topic built in
		// onUpdate, sent as noOpListener.
		MessageSender.getInstance(networkService).sendMessage(o, persistenceConfig, noOpListener,
				messageOptions);
	}

	@Override
	public void triggerEmptyEvent(EmptyEventType emptyEventType) {

	}

	/**
	 * Routes presence changes through currentState(), so they go to whichever state is active.
	 */
	private PresenceListener networkListener = new PresenceListener() {
		@Override
		public void onPeerLeft(int peerId, boolean isBroadcast) {
			currentState().peerLeft(peerId, isBroadcast);
		}

		@Override
		public void onPeerJoined(int peerId, boolean isBroadcast, byte[] payload) {
			currentState().peerJoined(peerId, isBroadcast, payload);
		}
	};
}
