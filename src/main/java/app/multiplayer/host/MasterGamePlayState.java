/*
 * Runs the host's side of trick play. Its own handlers answer join traffic and count
 * start-new-game and start-new-set messages, once per distinct source. The fourth source of either
 * kind sends the machine back to bidding, and a new set first replaces the round with a fresh
 * GameRound and sets acceptingPlayers. enter resets the counters and source sets before
 * registering four handlers, and exit unregisters the same four.
 */
package app.multiplayer.host;

import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkStartNewGame;
import com.solsalia.cardgame29.payloads.NetworkStartNewSet;

import java.util.HashSet;
import java.util.Set;

import app.cards.GameRound;

import app.log.TaggedLogger;
import callbacks.GameEventListener;
import api.MessageReceiver;
import statemachine.StateContext;
import statemachine.StateMachine;

public class MasterGamePlayState extends MultiplayerGameState {

	private static final TaggedLogger log = TaggedLogger.getInstance("MultiplayerManager");

	/**
	 * Count distinct sources asking for a new game or a new set; the source sets stop repeats, and
	 * enter clears all four.
	 */
	private int newGameCount;
	private int newSetCount;
	private final Set<Integer> newGameSources = new HashSet<>();
	private final Set<Integer> newSetSources = new HashSet<>();

	public MasterGamePlayState(String sessionId) {
		super(sessionId);
		newGameCount = 0;
		newSetCount = 0;
	}

	/**
	 * The fourth distinct source moves the machine to bidding, whose enter deals the next hand.
	 */
	private void countStartNewGame() {
		newGameCount++;
		if (newGameCount == 4) {
			stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
		}
	}

	/**
	 * acceptingPlayers makes MasterBiddingState's enter keep the current dealer instead of
	 * advancing it.
	 */
	private void countStartNewSet() {
		newSetCount++;
		if (newSetCount == 4) {
			log.info("MasterGamePlayState", "Creating new Play State object for Master");
			gameState.playState = new GameRound(gameState.rules); /* reset the play state */
			gameState.acceptingPlayers = true;
			stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
		}
	}

	/**
	 * Handlers are kept in fields so exit removes the same objects that enter added.
	 */
	private MessageReceiver<JoinGameRequest> joinGameHandler =
			(user, sourceId, isTimeOut, token) -> handleJoinGameRequest(user, sourceId, isTimeOut,
					token);

	private MessageReceiver<NetworkStartNewGame> startNewGameHandler =
			(user, sourceId, isTimeOut, token) -> handleStartNewGame(user, sourceId, isTimeOut,
					token);

	private MessageReceiver<JoinRequest> joinRequestHandler =
			(user, sourceId, isTimeOut, token) -> handleJoinRequest(user, sourceId, isTimeOut,
					token);

	private MessageReceiver<NetworkStartNewSet> startNewSetHandler =
			(user, sourceId, isTimeOut, token) -> handleStartNewSet(user, sourceId, isTimeOut,
					token);
	private void handleJoinGameRequest(
			JoinGameRequest joinGameRequest, int sourceId, boolean isTimeOut, String token) {
		respondToJoinGame(joinGameRequest);
	}

	private void handleStartNewGame(
			NetworkStartNewGame startNewGameRequest, int sourceId, boolean isTimeOut,
			String token) {
		// Set.add returns false for a repeated source, so it is not counted again.
		if (newGameSources.add(sourceId)) {
			countStartNewGame();
		}
	}

	private void handleJoinRequest(
			JoinRequest joinRequest, int sourceId, boolean isTimeView, String token) {
		respondToJoinRequest(joinRequest);
	}

	private void handleStartNewSet(
			NetworkStartNewSet startNewSet, int sourceId, boolean isTimeOut, String token) {
		if (newSetSources.add(sourceId)) {
			countStartNewSet();
		}
	}

	/**
	 * Other sessions get no reply; a matching request is always refused, echoing its token.
	 */
	public void respondToJoinGame(JoinGameRequest user) {
		if (!user.getSessionId().equals(sessionId)) {
			log.debug("MasterGamePlayState", "Join game request has different sessionId. Dropping");
			return;
		}

		JoinGameResult.Builder builder = JoinGameResult.newBuilder();
		builder.setIsSuccess(false);
		builder.setToken(user.getToken());
		multiplayerApi.sendMessage(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Every join request during play is refused with isRoomFull set, and the reply carries this
	 * session id.
	 */
	public void respondToJoinRequest(JoinRequest request) {
		log.verbose("MasterGamePlayState", "Join request received from " + request.getUserProfile().getName() +
				" at GamePlay Stage");
		JoinResult.Builder builder = JoinResult.newBuilder();
		builder.setToken(request.getToken());
		builder.setSessionId(sessionId);
		builder.setIsSuccess(false);
		builder.setIsRoomFull(true);
		multiplayerApi.sendMessage(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Removes only the four handlers this class registered; the superclass exit runs first.
	 */
	@Override
	public void exit() {
		super.exit();
		multiplayerApi.unregisterHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.unregisterHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.unregisterHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.unregisterHandler(NetworkStartNewSet.class, startNewSetHandler);
	}

	/**
	 * Unlike the bidding state, presence changes are passed on to the superclass.
	 */
	@Override
	public void peerJoined(int peerId, boolean isBroadcast, byte[] payload) {
		super.peerJoined(peerId, isBroadcast, payload);
	}

	@Override
	public void peerLeft(int peerId, boolean isBroadcast) {
		super.peerLeft(peerId, isBroadcast);
	}

	@Override
	public void enter(MultiplayerState stateContext, StateMachine stateMachine, StateContext
			gameContext) {
		// The superclass enter runs first, then counters and source sets are reset before the
		// handlers are registered.
		super.enter(stateContext, stateMachine, gameContext);
		newGameCount = 0;
		newSetCount = 0;
		newGameSources.clear();
		newSetSources.clear();
		multiplayerApi.registerHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.registerHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.registerHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.registerHandler(NetworkStartNewSet.class, startNewSetHandler);
	}
}
