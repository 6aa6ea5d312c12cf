package app.multiplayer.host;

import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.UserProfile;

import java.util.HashSet;
import java.util.Set;

import api.MessageReceiver;
import app.log.TaggedLogger;
import callbacks.GameEventListener;
import statemachine.StateContext;
import statemachine.StateMachine;

/**
 * Host-side lobby: lets players into the game, hands out the seats they ask for and starts the
 * bidding once four players are present.
 */
public class JoinState extends MultiplayerGameState {

	private static final TaggedLogger log = TaggedLogger.getInstance("MultiplayerManager");

	/**
	 * Seats handed out here. Their players' presence arrives later, so a seat counts as taken from
	 * the answer on.
	 */
	private final Set<Integer> takenSeats = new HashSet<>();

	private final MessageReceiver<JoinGameRequest> joinGameHandler = (request, sourceId, fromHost, version) -> {
		if (!request.getSessionId().equals(sessionId)) {
			log.debug("JoinState", "Join game request has different sessionId. Dropping");
			return;
		}
		multiplayerApi.sendMessage(JoinGameResult.newBuilder().setToken(request.getToken()).setIsSuccess(true).build(),
				GameEventListener.defaultPolicy);
	};

	private final MessageReceiver<JoinRequest> joinRequestHandler = (request, sourceId, fromHost, version) -> {
		int seat = request.getDesiredPosition();
		JoinResult.Builder result = JoinResult.newBuilder().setToken(request.getToken()).setSessionId(sessionId);
		if (seat < 1 || seat > 4 || !takenSeats.add(seat)) {
			result.setIsSuccess(false).setIsRoomFull(takenSeats.size() == 4);
		} else {
			// The seat number is the player's entity id as well as its position.
			UserProfile profile = request.getUserProfile().toBuilder().setPlayerId(seat).setPosition(seat).build();
			result.setIsSuccess(true).setUserProfile(profile);
		}
		multiplayerApi.sendMessage(result.build(), GameEventListener.defaultPolicy);
	};

	JoinState(String sessionId) {
		super(sessionId);
	}

	@Override
	public void enter(MultiplayerState state, StateMachine stateMachine, StateContext context) {
		super.enter(state, stateMachine, context);
		gameState.acceptingPlayers = true;
		multiplayerApi.registerHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.registerHandler(JoinRequest.class, joinRequestHandler);
	}

	@Override
	public void exit() {
		super.exit();
		multiplayerApi.unregisterHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.unregisterHandler(JoinRequest.class, joinRequestHandler);
	}

	@Override
	public void peerJoined(int playerId, boolean isHost, byte[] info) {
		super.peerJoined(playerId, isHost, info);
		if (gameState.playerProfiles.size() == 4) {
			stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
		}
	}

	/**
	 * A player who leaves the lobby frees the seat for another player or a bot.
	 */
	@Override
	public void peerLeft(int playerId, boolean isHost) {
		super.peerLeft(playerId, isHost);
		UserProfile profile = gameState.playerProfiles.get(playerId);
		if (profile == null) return;
		gameState.playerProfiles.remove(playerId);
		gameState.playerIdsBySeat.remove(profile.getPosition());
		takenSeats.remove(profile.getPosition());
	}
}
