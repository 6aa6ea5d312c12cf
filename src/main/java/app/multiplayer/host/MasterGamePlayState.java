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
import messaging.MessageHandler;
import state.GameContext;
import state.StateMachine;

/**
 * Host-side play state. It refuses joins and counts new game and new set votes; all other traffic
 * goes to the superclass.
 */
public class MasterGamePlayState extends MultiplayerGameState implements TrickHelper {

	private static final TaggedLogger log = TaggedLogger.getInstance("MultiplayerManager");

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
	 * Fires on the fourth distinct source and moves to BIDDING_STATE. With acceptingPlayers false,
	 * that entry advances the dealer and deals again.
	 */
	private void countStartNewGame() {
		newGameCount++;
		if (newGameCount == 4) {
			stateMachine.changeState(StateMachine.State.BIDDING_STATE);
		}
	}

	/**
	 * The fresh GameRound plus acceptingPlayers = true makes the next bidding entry skip
	 * advanceDealer.
	 */
	private void countStartNewSet() {
		newSetCount++;
		if (newSetCount == 4) {
			log.info("MasterGamePlayState", "Creating new Play State object for Master");
			gameState.playState = new GameRound(gameState.rules); /* reset the play state */
			gameState.acceptingPlayers = true;
			stateMachine.changeState(StateMachine.State.BIDDING_STATE);
		}
	}

	private MessageHandler<JoinGameRequest> joinGameHandler =
			(user, sourceId, isTimeOut, token) -> handleJoinGameRequest(user, sourceId, isTimeOut,
					token);

	private MessageHandler<NetworkStartNewGame> startNewGameHandler =
			(user, sourceId, isTimeOut, token) -> handleStartNewGame(user, sourceId, isTimeOut,
					token);

	private MessageHandler<JoinRequest> joinRequestHandler =
			(user, sourceId, isTimeOut, token) -> handleJoinRequest(user, sourceId, isTimeOut,
					token);

	private MessageHandler<NetworkStartNewSet> startNewSetHandler =
			(user, sourceId, isTimeOut, token) -> handleStartNewSet(user, sourceId, isTimeOut,
					token);
	private void handleJoinGameRequest(
			JoinGameRequest joinGameRequest, int sourceId, boolean isTimeOut, String token) {
		respondToJoinGame(joinGameRequest);
	}

	private void handleStartNewGame(
			NetworkStartNewGame startNewGameRequest, int sourceId, boolean isTimeOut,
			String token) {
		// Set.add returns false for a repeat source, so each source votes once per entry.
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
	 * Joins during play are always refused. A request carrying another session id gets no reply.
	 */
	public void respondToJoinGame(JoinGameRequest user) {
		if (!user.getSessionId().equals(sessionId)) {
			log.debug("MasterGamePlayState", "Join game request has different sessionId. Dropping");
			return;
		}

		JoinGameResult.Builder builder = JoinGameResult.createBuilder();
		builder.setIsSuccess(false);
		builder.setToken(user.getToken());
		multiplayerApi.send(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Always refused as room full. The request's token and this session id are echoed back.
	 */
	public void respondToJoinRequest(JoinRequest request) {
		log.verbose("MasterGamePlayState", "Join request received from " + request.getUserProfile().getName() +
				" at GamePlay Stage");
		JoinResult.Builder builder = JoinResult.createBuilder();
		builder.setToken(request.getToken());
		builder.setSessionId(sessionId);
		builder.setIsSuccess(false);
		builder.setIsRoomFull(true);
		multiplayerApi.send(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Removes exactly the four handlers that enterState added.
	 */
	@Override
	public void exitState() {
		super.exitState();
		multiplayerApi.removeHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.removeHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.removeHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.removeHandler(NetworkStartNewSet.class, startNewSetHandler);
	}

	@Override
	public void onDataReceived(int peerId, boolean isBroadcast, byte[] payload) {
		super.onDataReceived(peerId, isBroadcast, payload);
	}

	@Override
	public void onPeerLeft(int peerId, boolean isBroadcast) {
		super.onPeerLeft(peerId, isBroadcast);
	}

	/**
	 * Counters and source sets are reset before the handlers are registered, so a vote that
	 * arrives right after registration counts from zero.
	 */
	@Override
	public void enterState(MultiplayerState stateContext, StateMachine stateMachine, GameContext
			gameContext) {
		super.enterState(stateContext, stateMachine, gameContext);
		newGameCount = 0;
		newSetCount = 0;
		newGameSources.clear();
		newSetSources.clear();
		multiplayerApi.addHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.addHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.addHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.addHandler(NetworkStartNewSet.class, startNewSetHandler);
	}
}
