/*
 * Runs one client's side of the bidding phase, from dealt hands through trump choice to the
 * single-hand decision. enter keeps the MultiplayerState, recreates the players and registers a
 * receiver for each network message type; it applies a BiddingStart already stored on that state
 * at once, and otherwise registers a receiver to wait for one. Each incoming message passes
 * through a static callback and an on* method to a handle* method, which updates the bidding stage
 * in gameState.playState and raises UI events through multiplayerApi. Local bids, doubles and
 * redoubles are applied here and also broadcast, while trump and single-hand choices are only sent
 * to the host recipient. A NetworkSingleHandStageOver moves the state machine to GAME_PLAY_STATE,
 * and exit unregisters the same receivers that enter registered.
 */
package game.multiplayer.state;

import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.apis.Bid;
import com.solsalia.cardgame29.multiplayer.apis.BidEvent;
import com.solsalia.cardgame29.multiplayer.apis.BidWinnerEvent;
import com.solsalia.cardgame29.multiplayer.apis.BiddingStartEvent;
import com.solsalia.cardgame29.multiplayer.apis.DoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.multiplayer.apis.RedoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.SeventhCardRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.ShowAllCardsEvent;
import com.solsalia.cardgame29.payloads.BiddingStart;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkCard29;
import com.solsalia.cardgame29.payloads.NetworkCards;
import com.solsalia.cardgame29.payloads.NetworkDoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkRedoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkShowAllCardsEvent;
import com.solsalia.cardgame29.payloads.NetworkSingleHandStageOver;
import com.solsalia.cardgame29.payloads.NetworkTrump;
import com.solsalia.cardgame29.payloads.NetworkTrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.SingleHandRequest;
import com.solsalia.cardgame29.payloads.SingleHandResponse;
import com.solsalia.cardgame29.payloads.UserProfile;

import callbacks.VisibilityListener;

import app.cards.BidAction;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpNature;

import app.log.TaggedLogger;

import java.util.List;

import messaging.HostRecipient;
import api.MessageReceiver;
import api.MessageOptions;

import statemachine.StateContext;
import statemachine.StateMachine;

public class PlayerBiddingState extends MultiplayerGameState implements BiddingState {
  private static final TaggedLogger logger = TaggedLogger.getInstance("MultiplayerManager");
  private static final String TAG = "PlayerBiddingState";
  // Local callbacks
  private MessageReceiver biddingStartHandler = (event, peerId, isRel, roomId) -> biddingStartCallback(this, (BiddingStart) event, peerId, isRel, roomId);
  /**
   * Like the other receiver fields, this lambda casts the untyped message to the payload class it
   * is registered for and forwards it with this instance. exit passes the same field instance to
   * unregisterHandler, so the field must hold one object from enter to exit.
   */
  private MessageReceiver bidPlayerTurnHandler = (event, peerId, isRel, roomId) -> bidPlayerTurnCallback(this, (NetworkBidPlayerTurn) event, peerId, isRel, roomId);
  private MessageReceiver trumpHandler = (event, peerId, isRel, roomId) -> trumpCallback(this, (NetworkTrump) event, peerId, isRel, roomId);
  private MessageReceiver trumpRejectionHandler = (event, peerId, isRel, roomId) -> trumpRejectionCallback(this, (NetworkTrumpRejectionEvent) event, peerId, isRel, roomId);
  private MessageReceiver showAllCardsHandler = (event, peerId, isRel, roomId) -> showAllCardsCallback(this, (NetworkShowAllCardsEvent) event, peerId, isRel, roomId);
  private MessageReceiver singleHandResponseHandler = (event, peerId, isRel, roomId) -> singleHandResponseCallback(this, (SingleHandResponse) event, peerId, isRel, roomId);
  private MessageReceiver singleHandStageOverHandler = (event, peerId, isRel, roomId) -> singleHandStageOverCallback(this, (NetworkSingleHandStageOver) event, peerId, isRel, roomId);
  /**
   * Holds at most one pending single-hand request: requestSingleHand sets it, a second request
   * replaces it, and handleSingleHandResponse calls it once and then clears it.
   */
  private VisibilityListener singleHandListener;


  /**
   * Reset on every enter and set by a trump rejection message. handleShowAllCards reads it to stop
   * after showing the hands, skipping the seventh-card and CHECK_SINGLE_HAND steps.
   */
  private boolean trumpRejected = false;
  /**
   * The state passed to enter. exit reads its biddingStart to tell whether the BiddingStart
   * receiver was registered, so exit must only run after enter.
   */
  private MultiplayerState currentState = null;

  /**
   * These static callbacks take the target instance as a parameter, and the receiver fields bind
   * this as that instance.
   */
  public static void biddingStartCallback(PlayerBiddingState ref, BiddingStart event, int peerId, boolean isRel, String roomId) {
    ref.onBiddingStart(event, peerId, isRel, roomId);
  }

  public static void bidPlayerTurnCallback(PlayerBiddingState ref, NetworkBidPlayerTurn event, int peerId, boolean isRel, String roomId) {
    ref.onBidPlayerTurn(event, peerId, isRel, roomId);
  }

  public static void trumpCallback(PlayerBiddingState ref, NetworkTrump event, int peerId, boolean isRel, String roomId) {
    ref.onTrump(event, peerId, isRel, roomId);
  }

  public static void trumpRejectionCallback(PlayerBiddingState ref, NetworkTrumpRejectionEvent event, int peerId, boolean isRel, String roomId) {
    ref.onTrumpRejection(event, peerId, isRel, roomId);
  }

  public static void showAllCardsCallback(PlayerBiddingState ref, NetworkShowAllCardsEvent
                                          event, int peerId, boolean isRel, String roomId) {
    ref.onShowAllCards(event, peerId, isRel, roomId);
  }

  public static void singleHandResponseCallback(PlayerBiddingState state, SingleHandResponse event, int peerId, boolean isRel, String roomId) {
    state.onSingleHandResponse(event, peerId, isRel, roomId);
  }

  public static void singleHandStageOverCallback(PlayerBiddingState state, NetworkSingleHandStageOver event, int peerId, boolean isRel, String roomId) {
    state.onSingleHandStageOver(event, peerId, isRel, roomId);
  }


  public PlayerBiddingState(String tag) {
    super(tag);
  }

  @Override
  public void startNewSet() {
    super.startNewSet();
  }

  @Override
  public void startNewGame() {
    super.startNewGame();
  }

  @Override
  public void exit() {
    logger.info(TAG, "Exiting State");
    // Mirrors the check in enter, which registers the BiddingStart receiver only when no
    // BiddingStart was stored, so registration and unregistration stay paired.
    if (currentState.biddingStart == null) {
      multiplayerApi.unregisterHandler(BiddingStart.class, biddingStartHandler);
    }
    multiplayerApi.unregisterHandler(NetworkBidPlayerTurn.class, bidPlayerTurnHandler);
    multiplayerApi.unregisterHandler(NetworkTrump.class, trumpHandler);
    multiplayerApi.unregisterHandler(NetworkTrumpRejectionEvent.class, trumpRejectionHandler);
    multiplayerApi.unregisterHandler(NetworkDoubleEvent.class, doubleHandler);
    multiplayerApi.unregisterHandler(NetworkRedoubleEvent.class, redoubleHandler);
    multiplayerApi.unregisterHandler(NetworkShowAllCardsEvent.class, showAllCardsHandler);
    multiplayerApi.unregisterHandler(SingleHandResponse.class, singleHandResponseHandler);
    multiplayerApi.unregisterHandler(NetworkSingleHandStageOver.class, singleHandStageOverHandler);

    // Clearing it means that if the same MultiplayerState object is entered again, enter waits for
    // a fresh BiddingStart from the network instead of replaying this one.
    currentState.biddingStart = null;
  }

  @Override
  public void peerJoined(int peer, boolean v, byte[] messageData) {
    logger.info(TAG, "peerJoined called " + peer);
    super.peerJoined(peer, v, messageData);
  }

  /**
   * ACCEPT bids exactly the current minimum and PASS sends a pass. Any other type sends the
   * player's chosen value. For example, with a minimum of 17, ACCEPT sends 17, while a chosen 16
   * is rejected in sendBid and only logged.
   */
  @Override
  public void placeBid(Bid b) {
    if (b.getType() == Bid.BidType.ACCEPT) {
      sendBid(gameState.playState.getBiddingStage().getMinimumBid());
    } else if (b.getType() == Bid.BidType.PASS) {
      sendPassBid();
    } else {
      sendBid(b.getBid());
    }
  }

  /**
   * Broadcasts the redouble to all peers, then applies it locally under this player's own id. That
   * local call runs the same applyRedouble override used for received redoubles, so the UI event
   * can fire here too.
   */
  @Override
  public void setRedouble(boolean v) {
    NetworkRedoubleEvent event = NetworkRedoubleEvent.newBuilder()
            .setSetRedouble(v)
            .setPlayerId(multiplayerApi.getPlayerId())
            .build();

    multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.TargetType.ALL));

    applyRedouble(v, multiplayerApi.getPlayerId());
  }

  @Override
  public void setDouble(boolean v) {
    NetworkDoubleEvent event = NetworkDoubleEvent.newBuilder()
            .setSetDouble(v)
            .setPlayerId(multiplayerApi.getPlayerId())
            .build();

    multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.TargetType.ALL));

    applyDouble(v, multiplayerApi.getPlayerId());
  }

  /**
   * The listener is stored before the request goes out, so the response handler can find it. The
   * request goes only to the host recipient.
   */
  @Override
  public void requestSingleHand(boolean v, VisibilityListener listener) {
    this.singleHandListener = listener;

    SingleHandRequest req = SingleHandRequest.newBuilder()
            .setPlaySingleHand(v)
            .build();
    multiplayerApi.sendMessage(req, new MessageOptions(
            new HostRecipient()
    ));
  }

  @Override
  public void checkSingleHand() {
    // Raises the empty event locally, and nothing is sent over the network.
    multiplayerApi.triggerEmptyEvent(EmptyEventType.CHECK_SINGLE_HAND);
  }

  /**
   * Only sends the choice to the host. The local bidding stage gets its trump later, in
   * handleTrump, when a NetworkTrump arrives.
   */
  @Override
  public void selectTrump(Trump trump) {
    multiplayerApi.sendMessage(
            ProtoConverter.toNetworkTrump(trump),
            new MessageOptions(
                    new HostRecipient()
            )
    );
  }

  @Override
  public void peerLeft(int peer, boolean v) {
    logger.info(TAG, "Peer left " + peer);
    super.peerLeft(peer, v);
  }

  @Override
  public void enter(MultiplayerState state, StateMachine nextState, StateContext flow) {
    logger.info(TAG, "Entering State " + this);
    // super.enter runs first, because everything below reads gameState and multiplayerApi.
    super.enter(state, nextState, flow);

    currentState = state;
    trumpRejected = false;
    // Recreates the players before any hand is written, so a stored BiddingStart below fills fresh
    // players.
    resetRound();

    // When a BiddingStart is already stored, no receiver for it is registered. That event is
    // handled directly at the end of this method instead.
    if (state.biddingStart == null) {
      multiplayerApi.registerHandler(BiddingStart.class, biddingStartHandler);

    }
    multiplayerApi.registerHandler(NetworkBidPlayerTurn.class, bidPlayerTurnHandler);
    multiplayerApi.registerHandler(NetworkTrump.class, trumpHandler);
    multiplayerApi.registerHandler(NetworkTrumpRejectionEvent.class, trumpRejectionHandler);
    multiplayerApi.registerHandler(NetworkDoubleEvent.class, doubleHandler);
    multiplayerApi.registerHandler(NetworkRedoubleEvent.class, redoubleHandler);
    multiplayerApi.registerHandler(NetworkShowAllCardsEvent.class, showAllCardsHandler);
    multiplayerApi.registerHandler(SingleHandResponse.class, singleHandResponseHandler);
    multiplayerApi.registerHandler(NetworkSingleHandStageOver.class, singleHandStageOverHandler);

    // This runs after every receiver is registered, so the bidding stage it starts is in place
    // before the later bid, trump and single-hand messages are handled.
    if (state.biddingStart != null) {
      handleBiddingStart(state.biddingStart);
    }
  }

  /**
   * A pass records the current minimum as its value. The turn is applied locally first, then
   * checked for the end of bidding, and only then broadcast. If any step throws, for example on an
   * unknown player id, nothing is sent and the error is only logged.
   */
  private void sendPassBid() {
    try {
      BidTurn turn = new BidTurn(
              ProtoConverter.toSeat(gameState.playerProfiles.get(multiplayerApi.getPlayerId()).getPosition()),
              BidAction.PASS,
              gameState.playState.getBiddingStage().getMinimumBid()
      );
      gameState.playState.getBiddingStage().applyBidTurn(turn);

      // check if bidding is complete
      if (gameState.playState.getBiddingStage().isBiddingOver()) {
        // Ending the bidding here raises the winner or all-passed event before the turn is
        // broadcast. Other clients reach the same step through handleBidPlayerTurn.
        endBidding();
      }

      // sending the event
      multiplayerApi.sendMessage(ProtoConverter.toNetworkBidTurn(turn), new MessageOptions(MessageOptions.TargetType.ALL));
    } catch (Exception e) {
      logger.info(TAG, "Pass bid could not be applied or sent: " + e);
    }

  }

  /**
   * A bid below the current minimum is refused before any state changes. For example, with a
   * minimum of 18, a bid of 17 throws inside the try and is only logged, so nothing is applied or
   * sent. Otherwise the path matches sendPassBid: apply, check the end of bidding, broadcast.
   */
  private void sendBid(int bid) {
    try {
      if (bid < gameState.playState.getBiddingStage().getMinimumBid()) {
        throw new Exception("Accepted bid " + bid + " is lesser than current bid " + gameState.playState.getBiddingStage().getMinimumBid());
      }

      BidTurn turn = new BidTurn(
              ProtoConverter.toSeat(gameState.playerProfiles.get(multiplayerApi.getPlayerId()).getPosition()),
              BidAction.BID,
              bid
      );

      gameState.playState.getBiddingStage().applyBidTurn(turn);
      // check if bidding is complete
      if (gameState.playState.getBiddingStage().isBiddingOver()) {
        endBidding();
      }

      // sending the event
      multiplayerApi.sendMessage(ProtoConverter.toNetworkBidTurn(turn), new MessageOptions(MessageOptions.TargetType.ALL));
    } catch (Exception e) {
      logger.info(TAG, "Bid " + bid + " was not placed: " + e);
    }
  }

  private void resetRound() {
    // Each entry into bidding rebuilds the player objects, dropping hands left from the previous
    // game.
    gameState.playState.createPlayers();
  }

  /**
   * Returns a raw List of Card objects, so callers cast its elements, as the seventh-card lookup
   * does.
   */
  private List toCards(NetworkCards rawCards) {
    return ProtoConverter.mapList(
            rawCards.getCardsList(),
            e -> ProtoConverter.toCard((NetworkCard29) e)
    );
  }

  private void onBiddingStart(BiddingStart event, int peerId, boolean isRel, String roomId) {
    handleBiddingStart(event);
  }

  private void onBidPlayerTurn(NetworkBidPlayerTurn event, int peerId, boolean isRel, String roomId) {
    handleBidPlayerTurn(peerId, event);
  }

  private void onTrump(NetworkTrump event, int peerId, boolean isRel, String roomId) {
    handleTrump(event, peerId);
  }

  private void onTrumpRejection(NetworkTrumpRejectionEvent event, int peerId, boolean isRel, String roomId) {
    handleTrumpRejection(event);
  }

  private void onShowAllCards(NetworkShowAllCardsEvent event, int peerId, boolean isRel, String roomId) {
    handleShowAllCards(event);
  }

  private void onSingleHandResponse(SingleHandResponse event, int peerId, boolean isRel, String roomId) {
    handleSingleHandResponse(event);
  }

  private void onSingleHandStageOver(NetworkSingleHandStageOver event, int peerId, boolean isRel, String roomId) {
    handleSingleHandStageOver(event);
  }

  /**
   * The dealer, game number and table name come straight from the event. The seat-card map is
   * keyed by position numbers 1 to 4; protobuf's getSeatCardsOrThrow throws when a key is missing,
   * which stops the method before bidding starts.
   */
  private void handleBiddingStart(BiddingStart event) {
    logger.info(TAG, "Bidding Start event received " + this);

    gameState.playState.setDealer(ProtoConverter.toSeat(
            event.getDealerId()
    ));
    gameState.playState.setTurnCount(event.getGameNumber());
    gameState.tableName = event.getSessionId();

    gameState.playState.setPlayerHand(ProtoConverter.toSeat(1), toCards(event.getSeatCardsOrThrow(1)));
    gameState.playState.setPlayerHand(ProtoConverter.toSeat(2), toCards(event.getSeatCardsOrThrow(2)));
    gameState.playState.setPlayerHand(ProtoConverter.toSeat(3), toCards(event.getSeatCardsOrThrow(3)));
    gameState.playState.setPlayerHand(ProtoConverter.toSeat(4), toCards(event.getSeatCardsOrThrow(4)));

    // Bidding starts only after all four hands are stored. The UI event then carries only this
    // player's own cards, chosen by their position number.
    clearBidding();
    BiddingStartEvent ge = new BiddingStartEvent();
    ge.dealer = ProtoConverter.toSeat(event.getDealerId());
    ge.gameNumber = event.getGameNumber();
    ge.yourFirstFourCards = toCards(event.getSeatCardsOrThrow(getMyPosition()));

    multiplayerApi.triggerUiEvent(ge);
  }

  /**
   * Any playing stage left from an earlier game is marked over before a new bidding stage starts.
   */
  private void clearBidding() {
    if (gameState.playState.getPlayingStage() != null) {
      gameState.playState.getPlayingStage().markGameOver();
    }
    gameState.playState.startBidding();
  }

  private int getMyPosition() {
    // The profile's position is the same 1 to 4 number that keys the seat-card maps in network
    // events.
    return gameState.playerProfiles.get(multiplayerApi.getPlayerId()).getPosition();
  }

  /**
   * Turns this client sent itself are skipped, because sendBid and sendPassBid have already
   * applied them, and applying one again would record it twice. For other peers, the turn goes to
   * the stage through the superclass.
   */
  private void handleBidPlayerTurn(int peerId, NetworkBidPlayerTurn turn) {
    logger.info(TAG, "NetworkBidPlayerTurn received " + this);
    if (peerId == multiplayerApi.getPlayerId()) {
      return;
    }
    super.applyBidTurn(turn);
    if (gameState.playState.getBiddingStage().isBiddingOver()) {
      // When bidding is over there is no next bidder, so the event carries null, and the winner or
      // all-passed outcome is raised after it.
      BidEvent e = new BidEvent(
              ProtoConverter.toBidTurn(turn),
              null,
              gameState.playState.getBiddingStage().getMinimumBid()
      );
      multiplayerApi.triggerUiEvent(e);

      endBidding();
    } else {
      // Send the event
      Seat currentPlayer = gameState.playState.getBiddingStage().getCurrentBidder();
      BidEvent e = new BidEvent(
              ProtoConverter.toBidTurn(turn),
              currentPlayer,
              gameState.playState.getBiddingStage().getMinimumBid()
      );
      multiplayerApi.triggerUiEvent(e);
    }
  }

  /**
   * Only this player's own hand is sent to the UI, even though handleShowAllCards has just stored
   * every seat's cards.
   */
  private void showAllCards() {
    Seat mySeat = ProtoConverter.toSeat(getMyPosition());
    ShowAllCardsEvent event = new ShowAllCardsEvent(
            gameState.playState.getHand(mySeat)
    );
    multiplayerApi.triggerUiEvent(event);
  }

  private void handleTrump(NetworkTrump trump, int peerId) {
    logger.info(TAG, "NetworkTrump received");

    // Any sender id other than 5 throws a RuntimeException, so none of the state below changes.
    if (peerId != 5) {
      throw new RuntimeException("You should receive this event only from Host");
    }

    Trump t = ProtoConverter.toTrump(trump);
    gameState.playState.getBiddingStage().setTrump(t);
    // The trump is set first, then the bid result is finalized. Both double counters restart from
    // zero so the two-count check in applyDouble and applyRedouble applies to this contract.
    gameState.playState.getBiddingStage().finalizeBidResult();
    doubleCount = 0;
    redoubleCount = 0;
    multiplayerApi.triggerUiEvent(t);
  }

  private void handleTrumpRejection(NetworkTrumpRejectionEvent event) {
    logger.info(TAG, "NetworkTrumpRejectionEvent received");
    // Recorded so the next show-all-cards message stops after showing the hands.
    trumpRejected = true;
    multiplayerApi.triggerUiEvent(ProtoConverter.toTrumpRejectionEvent(event));
  }

  /**
   * Shared by local and remote bid paths. A stage with a bid winner raises BidWinnerEvent with the
   * winning bid; with no winner, every player passed. A failure while building the winner event is
   * rethrown as a RuntimeException.
   */
  private void endBidding() {
    if (gameState.playState.getBiddingStage().getBidWinner() != null) {
      // there is one bid winner
      try {
        BidWinnerEvent e = new BidWinnerEvent(
                gameState.playState.getBiddingStage().getBidWinner(),
                gameState.playState.getBiddingStage().getWinningBid()
        );
        multiplayerApi.triggerUiEvent(e);
      } catch (Exception e) {
        throw new RuntimeException("Crash in handlePlayerBidTurn");
      }
    } else {
      multiplayerApi.triggerEmptyEvent(EmptyEventType.ALL_PLAYERS_PASSED);
    }
  }

  @Override
  protected void applyDouble(boolean i, int peerId) {
    // The superclass updates doubleCount. A DoubleEvent reaches the UI only when the count equals
    // exactly 2 after this call and a doubling seat has been recorded.
    super.applyDouble(i, peerId);

    if (doubleCount == 2) {
      if (gameState.playState.getDoubledBy() != null) {
        multiplayerApi.triggerUiEvent(new DoubleEvent(
                gameState.playState.getDoubledBy()
        ));
      }
    }
  }

  @Override
  protected void applyRedouble(boolean i, int peerId) {
    // Same rule as applyDouble, using redoubleCount and the redoubling seat.
    super.applyRedouble(i, peerId);

    if (redoubleCount == 2) {
      if (gameState.playState.getRedoubledBy() != null) {
        multiplayerApi.triggerUiEvent(new RedoubleEvent(
                gameState.playState.getRedoubledBy()
        ));
      }
    }
  }

  private void handleShowAllCards(NetworkShowAllCardsEvent event) {
    logger.info(TAG, "NetworkSingleHandCheckEvent received");
    // This message maps positions 1, 2, 3 and 4 to South, East, North and West, and stores each
    // seat's list as that player's hand.
    gameState.playState.getPlayer(Seat.South).setHand(toCards(event.getSeatCardsOrThrow(1)));
    gameState.playState.getPlayer(Seat.East).setHand(toCards(event.getSeatCardsOrThrow(2)));
    gameState.playState.getPlayer(Seat.North).setHand(toCards(event.getSeatCardsOrThrow(3)));
    gameState.playState.getPlayer(Seat.West).setHand(toCards(event.getSeatCardsOrThrow(4)));

    showAllCards();

    if (trumpRejected) {
      logger.debug(TAG, "Trump Set was invalid. Return");
      return;
    }

    // The seventh card is the element at index 6 of the bid winner's list in this message, so that
    // list needs at least seven cards. It is added to the winner's hand. Only the winner's own
    // client gets SeventhCardRevealEvent, and every other client goes straight to
    // CHECK_SINGLE_HAND.
    if (gameState.playState.getBiddingStage().getTrump().getNature() == TrumpNature.SeventhCard) {
      // 1. Get the card
      Seat bidWinner = gameState.playState.getBiddingStage().getBidWinner();
      int pos = ProtoConverter.toSeatNumber(bidWinner);
      Card seventhCard = (Card) toCards(event.getSeatCardsOrThrow(pos)).get(6);
      // 2. Add it to the winner
      gameState.playState.getPlayer(gameState.playState.getBiddingStage().getBidWinner()).addCard(seventhCard);
      // 3. Fire event
      if (getMyPosition() == pos) {
        multiplayerApi.triggerUiEvent(new SeventhCardRevealEvent(
                seventhCard
        ));
      } else {
        multiplayerApi.triggerEmptyEvent(EmptyEventType.CHECK_SINGLE_HAND);
      }
    } else {
      multiplayerApi.triggerEmptyEvent(EmptyEventType.CHECK_SINGLE_HAND);
    }
  }

  /**
   * A response with no pending listener is ignored. A granted request calls onHide and a refused
   * one calls onShow, then the listener is cleared so a repeated response does nothing.
   */
  private void handleSingleHandResponse(SingleHandResponse event) {
    logger.info(TAG, "SingleHandResponse received");
    if (singleHandListener == null) {
      return;
    }
    if (event.getIsRequestGranted()) {
      singleHandListener.onHide();
    } else {
      singleHandListener.onShow();
    }
    singleHandListener = null;
  }

  private void handleSingleHandStageOver(NetworkSingleHandStageOver event) {
    logger.info(TAG, "NetworkSingleHandStageOver received");
    // Single-hand mode and the single-hand seat are set only for a single-hand game. The UI is
    // notified before the state machine moves to game play, which ends this bidding state.
    if (event.getIsSingleHandGame()) {
      gameState.playState.setSingleHandMode(true);
      gameState.playState.setSingleHandBy(ProtoConverter.toSeat(event.getSingleHandPlayerPosition()));
    }

    multiplayerApi.triggerUiEvent(ProtoConverter.toSingleHandStageOver(event));

    stateMachine.changeState(StateMachine.StateType.GAME_PLAY_STATE);
  }
}
