/*
 * Runs the host's side of the bidding phase of a four-seat card game. On enter it registers
 * network handlers and advances the dealer unless players are still being accepted. It then builds
 * a deal, gives each seat its first four cards, starts bidding on the round and broadcasts those
 * hands with the dealer and game number. Incoming messages drive the rest: bid turns go to the
 * shared round state, a trump reveal is either committed or rejected with every hand shown, and
 * single hand answers are collected until four sources reply, which moves the machine to game
 * play. exit unregisters the same handlers and drops the single hand map, so enter must come
 * before any handler or exit call.
 */
package app.multiplayer.host;

import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.apis.TrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.BiddingStart;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkCards;
import com.solsalia.cardgame29.payloads.NetworkDoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkRedoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkShowAllCardsEvent;
import com.solsalia.cardgame29.payloads.NetworkSingleHandStageOver;
import com.solsalia.cardgame29.payloads.NetworkStartNewGame;
import com.solsalia.cardgame29.payloads.NetworkStartNewSet;
import com.solsalia.cardgame29.payloads.NetworkTrump;
import com.solsalia.cardgame29.payloads.SingleHandRequest;
import com.solsalia.cardgame29.payloads.SingleHandResponse;
import com.solsalia.cardgame29.payloads.UserProfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.Card;
import app.cards.Dealer;
import app.cards.GameRound;
import app.cards.PrevRoundDealer;
import app.cards.RandomDealer;
import app.cards.BridgeDeal;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpCheckResult;
import app.cards.TrumpNature;

import app.log.TaggedLogger;
import callbacks.GameEventListener;
import api.MessageReceiver;
import api.MessageOptions;
import messaging.Recipient;
import statemachine.StateContext;
import statemachine.StateMachine;

/**
 * Host-side bidding state: deals the cards and handles bids, trumps and single hand requests.
 */

public class MasterBiddingState extends MultiplayerGameState {

	private static final TaggedLogger log = TaggedLogger.getInstance("MultiplayerManager");

	/**
	 * These are static, so they apply to every instance. prepareDeal checks hasPresetDeal first,
	 * then useStubDeal; it builds from the previous round or at random only when both are false.
	 */
	private static boolean useStubDeal = false;
	private static boolean hasPresetDeal = false;
	private static Dealer presetDeal = null;

	/**
	 * Holds -1 until a single hand request is granted, then the source id of the first granted
	 * requester; enter sets it back to -1.
	 */
	private int singleHandSeat;
	/**
	 * Maps each source id to that source's latest single hand choice, so a repeat overwrites
	 * rather than adds and size 4 means four distinct sources answered. It is null from
	 * construction until enter and again after exit.
	 */
	private HashMap singleHandRequests;
	// holds current deal
	Dealer deal;

	/**
	 * Count distinct sources asking for a new game (biddingCount) or a new set (playCount); the
	 * source sets keep a repeated sender from counting twice, and enter resets all four.
	 */
	private int biddingCount;
	private int playCount;
	private final Set<Integer> startNewGameSources = new HashSet<>();
	private final Set<Integer> startNewSetSources = new HashSet<>();

	MasterBiddingState(String topicName) {
		super(topicName);
		singleHandRequests = null;
		biddingCount = 0;
		playCount = 0;
	}

	/**
	 * Chooses the dealer in this order: a preset dealer, a stub BridgeDeal, a PrevRoundDealer
	 * built from the previous stage's played cards, or else a RandomDealer. All of them deal for
	 * the round's current dealer seat.
	 */
	private void prepareDeal() {
		if (hasPresetDeal) {
			deal = presetDeal;
		} else if (useStubDeal) {
			deal = new BridgeDeal(gameState.playState.getDealer());
		} else {
			List oldPlayList = null;

			// If getAllPlayedCards throws, the failure is treated like having no previous list,
			// which leads to a random deal below.
			if (gameState.playState.getPlayingStage() != null) {
				try {
					oldPlayList = gameState.playState.getPlayingStage().getAllPlayedCards();
				} catch (Exception e1) {
					oldPlayList = null;
				}
			}

			// The previous order is reused only when exactly 32 cards were played. For example, a
			// round that ended after 20 played cards gives size 20 and therefore a RandomDealer.
			if (gameState.playState.getPlayingStage() == null || oldPlayList == null
					|| oldPlayList.size() != 32) {
				deal = new RandomDealer(gameState.playState.getDealer());
			} else {
				try {
					deal = new PrevRoundDealer(gameState.playState.getDealer(), oldPlayList);
				} catch (Exception e) {
				}
			}
		}
		// dealUntilValid runs on whichever dealer was chosen; the check below is a second guard
		// that keeps replacing it with fresh random deals.
		deal.dealUntilValid();
		try {

			// Loops with new RandomDealers until one reports valid. An exception from this loop is
			// logged and rethrown unchecked, with the cause attached.
			if (!deal.isDealValid()) {

				do {
					log.info("MasterBiddingState", "Trying to generate a random deal after invalid deal");
					deal = new RandomDealer(gameState.playState.getDealer());
					deal.dealCards();
				} while (!deal.isDealValid());
				log.info("MasterBiddingState", "Random deal successful");
			}

		} catch (Exception e) {
			log.debug("MasterBiddingState", "Received an exception while trying to generate valid deal: " +
					e.getMessage());
			throw new RuntimeException("Exception while trying to generate Random Deal", e);
		}
	}

	private void dealInitialHands() {
		dealToAllSeats();
	}

	/**
	 * Sets hands in the order South, North, East, West. An exception at one seat skips the seats
	 * after it and the method still returns normally.
	 */
	private void dealToAllSeats() {

		try {
			dealSeatHand(Seat.South);
			dealSeatHand(Seat.North);
			dealSeatHand(Seat.East);
			dealSeatHand(Seat.West);
		} catch (Exception e) {
		}
	}

	/**
	 * Maps each element of the hand, in list order, to a network card inside one NetworkCards
	 * message; an element that is not a Card fails the cast.
	 */
	private NetworkCards buildNetworkCards(List hand) {

		return (NetworkCards) NetworkCards.newBuilder()
				.addAllCards(ProtoConverter.mapList(hand,
						card -> ProtoConverter.toNetworkCard((Card) card))).build();
	}

	/**
	 * seat is used only in the trace log; the superclass applies the turn from the message
	 * contents.
	 */
	private void handlePlayerBidTurn(int seat, NetworkBidPlayerTurn user) {
		log.trace("MasterBiddingState", "handlePlayerBidTurn from " + seat);
		super.applyBidTurn(user);
	}

	/**
	 * Grants at most one single hand. The first true request while singleHandSeat is -1 wins and
	 * switches the round to single hand mode for that seat; every later true request gets a
	 * refusal. A false choice gets no reply but still counts toward the four answers.
	 */
	private void handleSingleHandRequest(SingleHandRequest user, int seat) {
		log.warning("MasterBiddingState", "SingleHandRequest received");
		singleHandRequests.put(seat, user.getPlaySingleHand());
		if (user.getPlaySingleHand()) {
			if (singleHandSeat != -1) {
				SingleHandResponse userResponse = (SingleHandResponse) SingleHandResponse
						.newBuilder().setIsRequestGranted(false).build();
				multiplayerApi.sendMessage(userResponse,
						new MessageOptions(new Recipient(seat)));
			} else {
				singleHandSeat = seat;
				SingleHandResponse userResponse = (SingleHandResponse) SingleHandResponse
						.newBuilder().setIsRequestGranted(true).build();
				multiplayerApi.sendMessage(userResponse,
						new MessageOptions(new Recipient(seat)));
				Seat singleSeat = getSeat(seat);
				gameState.playState.setSingleHandBy(singleSeat);
				gameState.playState.setSingleHandMode(true);
			}
		}

		// Example with answers arriving from sources 1, 2, 3, 4: sources 1 and 3 say true and 2
		// and 4 say false, so 1 is granted and 3 refused. The fourth answer broadcasts the outcome
		// with source 1's profile position and moves to game play.
		if (singleHandRequests.size() == 4) {
			// send back reply
			boolean isSingleHand = singleHandSeat != -1;
			NetworkSingleHandStageOver.Builder mybuilder = NetworkSingleHandStageOver.newBuilder().setIsSingleHandGame
					(isSingleHand);
			if (isSingleHand) {
				mybuilder.setSingleHandPlayerPosition(((UserProfile) gameState.playerProfiles.get(singleHandSeat))
						.getPosition());
			}
			multiplayerApi.sendMessage(mybuilder.build(),
					new MessageOptions(MessageOptions.TargetType.ALL));
			stateMachine.changeState(StateMachine.StateType.GAME_PLAY_STATE);
		}
	}

	/**
	 * Called once per distinct source. With MultiplayerManager as the machine, the fourth call
	 * exits this state and enters this same instance again, which deals a fresh hand.
	 */
	private void countStartNewGame() {
		biddingCount++;
		if (biddingCount == 4) {
			stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
		}
	}

	/**
	 * Works like countStartNewGame, but first replaces the round with a new GameRound from the
	 * rules and sets acceptingPlayers, so the next enter skips advancing the dealer.
	 */
	private void countStartNewSet() {
		playCount++;
		if (playCount == 4) {
			log.info("MasterBiddingState", "Creating new Play State object for Master");
			gameState.playState = new GameRound(gameState.rules); /* reset the play state */
			gameState.acceptingPlayers = true;
			stateMachine.changeState(StateMachine.StateType.BIDDING_STATE);
		}
	}

	private void handleTrumpReceive(NetworkTrump user, int seat) {
		log.warning("MasterBiddingState", "Network Trump received");
		// trumps from source 5 are ignored
		if (seat == 5) {
			return;
		}

		// Applies the converted trump; any exception from applyTrump reaches the handler's caller
		// as an unchecked exception.
		Trump trump = ProtoConverter.toTrump(user);
		try {
			applyTrump(trump, seat);
		} catch (Exception e) {
			throw new RuntimeException("handleTrumpReceive crashed");
		}
	}

	private void applyTrump(Trump trump, int seat) {
		// For a seventh-card trump the suit is taken from the sender's own deal hand, found
		// through the sender's profile position. Index 6 is the seventh card, so that hand must
		// hold at least seven cards; other natures keep the suit sent.
		if (trump.getNature() == TrumpNature.SeventhCard) {
			int receivedPosition = ((UserProfile) gameState.playerProfiles.get(seat)).getPosition();
			Seat receivedSeat = ProtoConverter.toSeat(receivedPosition);

			Card seventhCard = (Card) deal.getHand(receivedSeat).get(6);
			trump.setSuit(seventhCard.getSuit());
		}

		// Validation uses the bidding stage's bid winner, not the seat derived from the sender.
		TrumpCheckResult trumpCheckResult = gameState.playState.getBiddingStage().validateTrumpRevealed(
				gameState.playState.getBiddingStage().getBidWinner(), trump, deal);
		// A valid trump is stored, the bid result is finalized and the trump is broadcast to all
		// players.
		if (trumpCheckResult.isValid()) {
			/* Trump is Valid. Commit state change */
			gameState.playState.getBiddingStage().setTrump(trump);

			gameState.playState.getBiddingStage().finalizeBidResult();
			multiplayerApi.sendMessage(ProtoConverter.toNetworkTrump(trump),
					new MessageOptions(MessageOptions.TargetType.ALL));
			// The double and redouble counters start again from zero once a trump is committed.
			this.doubleCount = this.redoubleCount = 0;
		} else {
			// A rejection is broadcast to all players with the check's reason, and then every
			// seat's cards are revealed.
			TrumpRejectionEvent event = new TrumpRejectionEvent(trump, trumpCheckResult.reason);
			multiplayerApi.sendMessage(ProtoConverter.toNetworkTrumpRejectionEvent(event),
					new MessageOptions(MessageOptions.TargetType.ALL));
			showAllCards(trump);
		}
	}

	/**
	 * Runs in enter before the deal is built and any hand is set.
	 */
	private void clearTrickState() {
		gameState.playState.createPlayers();
	}

	/**
	 * Requests for another session are dropped with no reply. Matching ones are always answered as
	 * unsuccessful, echoing the request's token.
	 */
	public void respondToJoinGame(JoinGameRequest user) {
		if (!user.getSessionId().equals(sessionId)) {
			log.debug("MasterBiddingState", "Join game request has different sessionId. Dropping");
			return;
		}

		JoinGameResult.Builder builder = JoinGameResult.newBuilder();
		builder.setIsSuccess(false);
		builder.setToken(user.getToken());
		multiplayerApi.sendMessage(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Each handler is kept in a field so exit can unregister the same object that enter
	 * registered; the lambdas only forward to the private handle methods.
	 */
	private MessageReceiver<JoinGameRequest> joinGameHandler = (user, sourceId, isTimeOut, token) ->
			handleJoinGameRequest(user, sourceId, isTimeOut, token);

	private MessageReceiver<NetworkBidPlayerTurn> bidTurnHandler = (user, sourceId, isTimeOut, token)
			->
			handleBidTurn(user, sourceId, isTimeOut, token);

	private MessageReceiver<NetworkTrump> trumpHandler =
			(user, sourceId, isTimeOut, token) -> handleTrump(user, sourceId, isTimeOut, token);

	private MessageReceiver<SingleHandRequest> singleHandHandler =
			(user, sourceId, isTimeOut, token) -> handleSingleHand(user, sourceId, isTimeOut,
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

	private void handleBidTurn(
			NetworkBidPlayerTurn bidPlayerTurn, int sourceId, boolean isTimeOut, String token) {
		handlePlayerBidTurn(sourceId, bidPlayerTurn);
	}

	private void handleTrump(
			NetworkTrump trump, int sourceId, boolean isTimeOut, String token) {
		handleTrumpReceive(trump, sourceId);
	}

	private void handleSingleHand(
			SingleHandRequest singleHandRequest, int sourceId, boolean isTimeOut, String token) {
		handleSingleHandRequest(singleHandRequest, sourceId);
	}

	private void handleStartNewGame(
			NetworkStartNewGame startNewGameRequest, int sourceId, boolean isTimeOut,
			String token) {
		// Set.add returns false for a source already seen, so each source counts at most once per
		// visit to this state.
		if (startNewGameSources.add(sourceId)) {
			countStartNewGame();
		}
	}

	private void handleJoinRequest(
			JoinRequest joinRequest, int sourceId, boolean isTimeView, String token) {
		respondToJoinRequest(joinRequest);
	}

	private void handleStartNewSet(
			NetworkStartNewSet startNewSet, int sourceId, boolean isTimeOut, String token) {
		if (startNewSetSources.add(sourceId)) {
			countStartNewSet();
		}
	}

	/**
	 * Reveals the cards of every seat to all players
	 */

	private void showAllCards(Trump trump) {
		// Every player's hand is refreshed from the full deal before the four hands are read from
		// the round and sent to all players, keyed by seat number.
		updateSeatHands(trump);
		NetworkShowAllCardsEvent event = (NetworkShowAllCardsEvent) NetworkShowAllCardsEvent.newBuilder()
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.South),
						buildNetworkCards(gameState.playState.getHand(Seat.South)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.East),
						buildNetworkCards(gameState.playState.getHand(Seat.East)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.North),
						buildNetworkCards(gameState.playState.getHand(Seat.North)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.West),
						buildNetworkCards(gameState.playState.getHand(Seat.West)))
				.build();
		multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.TargetType.ALL));
	}

	/**
	 * Deals a new Hand to a particular Player
	 */

	private void dealSeatHand(Seat player) {
		// Only the first four cards of the seat's deal hand are given at this point;
		// updateSeatHands sets the full deal hand later.
		gameState.playState.setPlayerHand(player, deal.getFirstFourCards(player));
	}

	/**
	 * Closes any previous playing stage before bidding starts; enter calls this after the
	 * four-card hands are set.
	 */
	private void releaseDealResources() {
		if (gameState.playState.getPlayingStage() != null) {
			gameState.playState.getPlayingStage().markGameOver();
		}
		gameState.playState.startBidding();
	}

	/**
	 * Seat indices 1 to 4 are mapped through toSeat. Each player gets its full deal hand. On a
	 * seventh-card trump, the bid winner's player also gets that seventh card through addCard.
	 */
	protected void updateSeatHands(Trump trump) {
		for (int k = 1; k < 5; k++) {
			Seat aSeat = ProtoConverter.toSeat(k);
			gameState.playState.getPlayer(aSeat).setHand(deal.getHand(aSeat));

			if (gameState.playState.getBiddingStage().getBidWinner() == aSeat && trump.getNature()
					== TrumpNature.SeventhCard) {
				Card seventhCard = (Card) deal.getHand(aSeat).get(6);
				gameState.playState
						.getPlayer(gameState.playState.getBiddingStage().getBidWinner()).addCard
						(seventhCard);
			}

		}
	}

	/**
	 * Every join request at this stage is refused with isRoomFull set; the reply carries the
	 * request's token and this session id.
	 */
	public void respondToJoinRequest(JoinRequest request) {
		log.verbose("MasterBiddingState", "Join request received from " + request.getUserProfile().getName() +
				" at Bidding Stage");
		JoinResult.Builder builder = JoinResult.newBuilder();
		builder.setToken(request.getToken());
		builder.setSessionId(sessionId);
		builder.setIsSuccess(false);
		builder.setIsRoomFull(true);
		multiplayerApi.sendMessage(builder.build(), GameEventListener.defaultPolicy);
	}

	/**
	 * Unregisters the nine handlers that enter registered, including the superclass's double and
	 * redouble handlers. It then clears the single hand map, which exists only after enter.
	 */
	@Override
	public void exit() {
		super.exit();
		multiplayerApi.unregisterHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.unregisterHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.unregisterHandler(NetworkBidPlayerTurn.class, bidTurnHandler);
		multiplayerApi.unregisterHandler(NetworkTrump.class, trumpHandler);
		multiplayerApi.unregisterHandler(NetworkDoubleEvent.class, doubleHandler);
		multiplayerApi.unregisterHandler(NetworkRedoubleEvent.class, redoubleHandler);
		multiplayerApi.unregisterHandler(SingleHandRequest.class, singleHandHandler);
		multiplayerApi.unregisterHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.unregisterHandler(NetworkStartNewSet.class, startNewSetHandler);
		singleHandRequests.clear();
		singleHandRequests = null;
	}

	/**
	 * Presence changes are ignored during bidding; unlike MasterGamePlayState, these methods do
	 * not pass them to the superclass.
	 */
	@Override
	public void peerJoined(int peerId, boolean isBroadcast, byte[] payload) {

	}

	@Override
	public void peerLeft(int peerId, boolean isBroadcast) {

	}

	@Override
	public void enter(MultiplayerState stateContext, StateMachine stateMachine, StateContext gameContext) {
		super.enter(stateContext, stateMachine, gameContext);
		// Counters and source sets are reset before the handlers are registered, so each visit
		// counts requests from zero.
		biddingCount = 0;
		playCount = 0;
		startNewGameSources.clear();
		startNewSetSources.clear();
		multiplayerApi.registerHandler(JoinGameRequest.class, joinGameHandler);
		multiplayerApi.registerHandler(JoinRequest.class, joinRequestHandler);
		multiplayerApi.registerHandler(NetworkBidPlayerTurn.class, bidTurnHandler);
		multiplayerApi.registerHandler(NetworkTrump.class, trumpHandler);
		multiplayerApi.registerHandler(NetworkDoubleEvent.class, doubleHandler);
		multiplayerApi.registerHandler(NetworkRedoubleEvent.class, redoubleHandler);
		multiplayerApi.registerHandler(SingleHandRequest.class, singleHandHandler);
		multiplayerApi.registerHandler(NetworkStartNewGame.class, startNewGameHandler);
		multiplayerApi.registerHandler(NetworkStartNewSet.class, startNewSetHandler);
		// When acceptingPlayers is true, as countStartNewSet leaves it, the current dealer deals
		// again. It is set false below, so a later restart through countStartNewGame advances the
		// dealer.
		if (!gameState.acceptingPlayers) {
			gameState.playState.advanceDealer();
		}
		// The steps run in order: fresh players, a deal, four cards to each seat, then the old
		// stage closed and bidding started. The hands must be set before the start message reads
		// them.
		clearTrickState();
		prepareDeal();
		dealInitialHands();
		releaseDealResources();
		gameState.acceptingPlayers = false;
		gameState.tableName = sessionId;
		// The message carries the dealer's seat number, the game number taken from stateContext's
		// round, and each seat's four-card hand keyed by seat number.
		BiddingStart.Builder builder = BiddingStart.newBuilder()
				.setDealerId(ProtoConverter.toSeatNumber(gameState.playState.getDealer()))
				.setGameNumber(stateContext.playState.getTurnCount())
				.setSessionId(sessionId)
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.South),
						buildNetworkCards(gameState.playState.getHand(Seat.South)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.East),
						buildNetworkCards(gameState.playState.getHand(Seat.East)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.North),
						buildNetworkCards(gameState.playState.getHand(Seat.North)))
				.putSeatCards(ProtoConverter.toSeatNumber(Seat.West),
						buildNetworkCards(gameState.playState.getHand(Seat.West)));
		multiplayerApi.sendMessage((BiddingStart) builder.build(), new MessageOptions(MessageOptions.TargetType.ALL));
		// A new empty map and a singleHandSeat of -1 start the single hand collection for this
		// deal.
		singleHandRequests = new HashMap();
		singleHandSeat = -1;
	}

	/**
	 * After the superclass applies the double, a count of exactly 2 with no doubler recorded
	 * reveals every hand with the current trump.
	 */
	@Override
	protected void applyDoubleFromOther(boolean isBroadCast, int entityId) {
		super.applyDoubleFromOther(isBroadCast, entityId);
		if (doubleCount == 2 && gameState.playState.getDoubledBy() == null) {
			showAllCards(gameState.playState.getBiddingStage().getTrump());
		}
	}


	/**
	 * A redouble count of exactly 2 likewise reveals every hand; here no doubler check is made.
	 */
	@Override
	protected void applyRedoubleFromOther(boolean isBroadcast, int entityId) {
		super.applyRedoubleFromOther(isBroadcast, entityId);
		if (redoubleCount == 2) {
			showAllCards(gameState.playState.getBiddingStage().getTrump());
		}
	}
}
