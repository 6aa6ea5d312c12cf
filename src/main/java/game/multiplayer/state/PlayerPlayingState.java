/*
 * Runs one client's part of trick play, keeping the shared playing stage in step with local and
 * remote card moves. enter registers receivers for card turns and trump reveals, starts the
 * playing stage and prompts the local player when it is their turn. A local move goes through
 * setCardMove, which validates it, plays it and broadcasts only the card. A move from another peer
 * goes through handleCardTurn, which takes the seat from the sender's id. Both paths then report
 * the move, grey the losing cards, detect the end of a round or game, record scores and prompt
 * again. A trump reveal made here is broadcast, while one received from the network is applied
 * without being sent on.
 */
package game.multiplayer.state;

import com.solsalia.cardgame29.multiplayer.MultiplayerEvent;
import com.solsalia.cardgame29.multiplayer.MultiplayerGameState;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.apis.CardMoveEvent;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.multiplayer.apis.GreyLosingCardsEvent;
import com.solsalia.cardgame29.multiplayer.apis.PairRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.RevealTrumpEvent;
import com.solsalia.cardgame29.payloads.NetworkCardTurn;
import com.solsalia.cardgame29.payloads.NetworkTrumpRevealEvent;

import java.util.HashMap;
import java.util.Map;

import app.cards.Card;
import app.cards.IsValidMove;
import app.cards.Seat;
import app.cards.TrumpRevealValidity;
import app.cards.TrumpNature;
import app.cards.Turn;

import app.log.EventLoggerHolder;
import app.log.TaggedLogger;

import api.MessageReceiver;
import api.MessageOptions;

import statemachine.StateContext;
import statemachine.StateMachine;

public class PlayerPlayingState extends MultiplayerGameState implements GamePlayState {
  private static final TaggedLogger logger = TaggedLogger.getInstance("MultiplayerManager");
  private static final String logTag = PlayerPlayingState.class.getSimpleName();
  // Local callbacks
  private MessageReceiver cardTurnHandler = (event, peerId, isRel, roomId) -> cardTurnCallback(this, (NetworkCardTurn) event, peerId, isRel, roomId);
  /**
   * exit unregisters these exact receiver instances, so they must not be reassigned while the
   * state is active.
   */
  private MessageReceiver trumpRevealHandler = (event, peerId, isRel, roomId) -> trumpRevealCallback(this, (NetworkTrumpRevealEvent) event, peerId, isRel, roomId);


  public PlayerPlayingState(String tag) {
    super(tag);
  }

  public static void cardTurnCallback(PlayerPlayingState ref, NetworkCardTurn event, int peerId, boolean isRel, String roomId) {
    ref.onCardTurn(event, peerId, isRel, roomId);
  }

  public static void trumpRevealCallback(PlayerPlayingState ref, NetworkTrumpRevealEvent event, int peerId, boolean isRel, String roomId) {
    ref.onTrumpReveal(event, peerId, isRel, roomId);
  }

  /**
   * Nothing is prompted once the playing stage is over, and only the client whose seat is the turn
   * player gets prompts. The trump button event is raised before the card request, and only when
   * the stage says this seat may reveal trump.
   */
  private void promptNextMove() {
    if (gameState.playState.getPlayingStage().isGameOver()) {
      return;
    }
    Seat nextToPlay = gameState.playState.getPlayingStage().getTurnPlayer();
    Seat currentSeat = getSeat(multiplayerApi.getPlayerId());
    TrumpRevealValidity trumpRevealValidity = gameState.playState
            .getPlayingStage().validateTrumpReveal(currentSeat);
    if (currentSeat == nextToPlay) {
      // 1. Enable the trump reveal if it is allowed
      if (trumpRevealValidity.isValid()) {
        logger.debug(logTag, "Can reveal trump. Trigger event");
        multiplayerApi.triggerEmptyEvent(EmptyEventType.ACTIVATE_TRUMP_BUTTON);
      }

      // 2. Request the next card move
      multiplayerApi.triggerEmptyEvent(EmptyEventType.GET_NEXT_CARD_MOVE);
    }
  }

  /**
   * This client's own moves are skipped, since setCardMove already played them. A remote turn
   * takes the sender's seat from peerId and the stage's current trump-revealed flag.
   */
  private void handleCardTurn(NetworkCardTurn event, int peerId) {
    logger.info(logTag, "handle card move from network called");
    if (peerId == multiplayerApi.getPlayerId()) {
      logger.info(logTag, "Ignoring card move event for self");
      return;
    }
    Turn t = new Turn(
            getSeat(peerId),
            ProtoConverter.toCard(event.getCard()),
            gameState.playState.getPlayingStage().isTrumpRevealed()
    );
    logger.info(logTag, "Turn: " + t + "; isTrumpRevealedByHumanPlayerInThisTurn: " + gameState.playState.isTrumpRevealedByHuman());
    // Whether a human revealed trump this turn is passed to validation. A valid card then clears
    // that flag, so a reveal counts only for the next card played.
    IsValidMove validity = gameState.playState.getPlayingStage().validateAndLogTurn(t,
            gameState.playState.isTrumpRevealedByHuman());

    // Only valid moves change the stage, with the pair check running before the card is played. An
    // invalid remote move is still reported to the UI, carrying its validity.
    if (validity.isValid()) {
      logger.info(logTag, "Network card move is valid");
      checkPairReveal(t);
      gameState.playState.getPlayingStage().playCard(t);
      // Reset the reveal trump flag
      gameState.playState.setTrumpRevealedByHuman(false);
    }
    multiplayerApi.triggerUiEvent(new CardMoveEvent(t, validity));

    // Find the losing cards
    Seat currentlyWinning = gameState.playState.getPlayingStage().getLastTrickWinner();
    multiplayerApi.triggerUiEvent(new GreyLosingCardsEvent(currentlyWinning));

    // A finished round is awarded first. If the game is already over, the set is scored and an
    // analytics event is logged with the turn count plus one; for example, a turn count of 2 logs
    // 3. The method then returns without prompting. Otherwise the next round starts and is checked
    // once more, because starting it can also end the game.
    if (gameState.playState.getPlayingStage().isRoundFinished()) {
      logger.info(logTag, "Round over detected");
      finishRound();
      // Finish the set
      if (gameState.playState.getPlayingStage().isRoundOver()) {
        logger.info(logTag, "Game over detected 1");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
      gameState.playState.getPlayingStage().startRound();
      if (gameState.playState.getPlayingStage().isRoundOver()) {
        logger.info(logTag, "Game over detected 2");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
    }

    promptNextMove();
  }

  /**
   * The score is recorded before the GameOverEvent, which carries the bid result and the points.
   * SetWonEvent and the set-over analytics event follow only when the score reports the whole set
   * over. Any exception ends the method quietly, skipping the later events.
   */
  private void finishSet() {
    gameState.playState.recordScore();
    try {
      multiplayerApi.triggerUiEvent(new app.event.GameOverEvent(
              gameState.playState.getBiddingStage().getBidResult(),
              gameState.playState.getPlayingStage().getPoints()
      ));
      if (gameState.playState.getScore().isGameOver()) {
        logger.info(logTag, "Set is over now. God knows what to do ?");
        multiplayerApi.triggerUiEvent(new app.event.SetWonEvent(gameState.playState.getScore()));
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.MULTIPLAYER_SET_OVER, null);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Passing false applies the reveal locally without sending it again, so a received reveal is not
   * echoed back to the room.
   */
  private void handleTrumpRevealFromNetwork(int peerId) {
    logger.info(logTag, "handle trump reveal from network called");
    if (peerId == multiplayerApi.getPlayerId()) {
      logger.info(logTag, "Ignoring trump reveal move event for self");
      return;
    }
    revealTrump(false);
  }

  private void finishRound() {
    try {
      // Order: award the round, then post ROUND_OVER. If anything throws, the
      // later steps are skipped.
      gameState.playState.getPlayingStage().endRound();
      gameState.playState.getPlayingStage().applyRoundResult();
      multiplayerApi.triggerEmptyEvent(EmptyEventType.ROUND_OVER);
    } catch (Exception e) {
    }
  }

  /**
   * Two flags are set. The human flag feeds validation of the next card, and the stage flag makes
   * later turns record trump as revealed. The UI gets the bid trump and the current turn player.
   */
  private void revealTrump(boolean notifyPlayers) {
    // Reveal the trump
    gameState.playState.setTrumpRevealedByHuman(true);
    gameState.playState.getPlayingStage().setTrumpRevealed(true);

    multiplayerApi.triggerUiEvent(new RevealTrumpEvent(
            gameState.playState.getPlayingStage().getBidTrump(),
            gameState.playState.getPlayingStage().getTurnPlayer()
    ));
    try {
      Seat mySeat = getSeat(multiplayerApi.getPlayerId());
      // For a seventh-card trump, the bid winner's hand is sorted, and only the winner's own
      // client is told to move the seventh card into its normal cards. An exception here is logged
      // and skips the broadcast below.
      if (gameState.playState.getBidResult().getTrump().getNature() == TrumpNature.SeventhCard) {
        gameState.playState.getPlayer(gameState.playState.getBidResult().getBidWinner()).sortHand();
        if (gameState.playState.getBidResult().getBidWinner() == mySeat) {
          logger.debug(logTag, "I am the bid winner and trump has been revealed and hence 7th card can be moved");
          multiplayerApi.triggerEmptyEvent(EmptyEventType.MOVE_SEVENTH_CARD_TO_NORMAL_CARD);
        }
      }

      // The reveal message has no fields. Receivers apply it by sender id, and their own reveals
      // are skipped.
      if (notifyPlayers) {
        logger.debug(logTag, "Sending trump reveal over network");
        NetworkTrumpRevealEvent event = NetworkTrumpRevealEvent
                .newBuilder()
                .build();

        multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.TargetType.ALL));
      }
    } catch (Exception e) {
      logger.error(logTag, "Exception while revealing trump " + e.getMessage());
    }
  }

  private void onCardTurn(NetworkCardTurn event, int peerId, boolean isRel, String roomId) {
    handleCardTurn(event, peerId);
  }

  private void onTrumpReveal(NetworkTrumpRevealEvent event, int peerId, boolean isRel, String roomId) {
    handleTrumpRevealFromNetwork(peerId);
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
    logger.info(logTag, "Exiting State");
    // The superclass exit runs before the two receivers are removed.
    super.exit();
    multiplayerApi.unregisterHandler(NetworkCardTurn.class, cardTurnHandler);
    multiplayerApi.unregisterHandler(NetworkTrumpRevealEvent.class, trumpRevealHandler);
  }

  @Override
  public void showTrump() {
    logger.info(logTag, "showTrump");
    // A local reveal is both applied and broadcast to every peer.
    revealTrump(true);
  }

  @Override
  public void peerJoined(int peer, boolean v, byte[] messageData) {
    super.peerJoined(peer, v, messageData);
  }

  /**
   * The turn uses this client's seat. A valid move is played and broadcast with only the card,
   * since receivers work out the seat from the sender id. An invalid move is logged and reported
   * to the UI but not sent. The end checks and the final prompt then run for both cases, so a
   * local player who stays the turn player is asked again.
   */
  @Override
  public void setCardMove(Card card) {
    logger.info(logTag, "Set Card Move called " + card);
    Turn t = new Turn(getSeat(multiplayerApi.getPlayerId()),
            card,
            gameState.playState.getPlayingStage().isTrumpRevealed());
    IsValidMove validity = gameState.playState.getPlayingStage().validateAndLogTurn(t,
            gameState.playState.isTrumpRevealedByHuman());

    if (validity.isValid()) {
      logger.info(logTag, "Move is valid");
      checkPairReveal(t);
      gameState.playState.getPlayingStage().playCard(t);
      // Reset the reveal trump flag
      gameState.playState.setTrumpRevealedByHuman(false);

      // Send the event
      NetworkCardTurn event = NetworkCardTurn.newBuilder()
              .setCard(ProtoConverter.toNetworkCard(card))
              .build();

      multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.TargetType.ALL));
    } else {
      logger.info(logTag, "Move is invalid. Reason: " + validity.invalidReason);
    }
    multiplayerApi.triggerUiEvent(new CardMoveEvent(t, validity));

    // Find the losing cards
    Seat currentlyWinning = gameState.playState.getPlayingStage().getLastTrickWinner();
    multiplayerApi.triggerUiEvent(new GreyLosingCardsEvent(currentlyWinning));

    if (gameState.playState.getPlayingStage().isRoundFinished()) {
      logger.info(logTag, "Round Over detected");
      finishRound();
      // Finish the set
      if (gameState.playState.getPlayingStage().isRoundOver()) {
        logger.info(logTag, "Game Over detected 1");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
      gameState.playState.getPlayingStage().startRound();
      if (gameState.playState.getPlayingStage().isRoundOver()) {
        logger.info(logTag, "Game Over detected 2");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().onEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
    }

    promptNextMove();
  }

  @Override
  public void peerLeft(int peer, boolean v) {
    super.peerLeft(peer, v);
  }

  @Override
  public void enter(MultiplayerState transitionPoint, StateMachine nextState, StateContext flow) {
    logger.info(logTag, "Entering State");
    // Receivers are registered before playing starts, so card turns handled afterwards reach a
    // started playing stage; the first prompt comes last.
    super.enter(transitionPoint, nextState, flow);
    multiplayerApi.registerHandler(NetworkCardTurn.class, cardTurnHandler);
    multiplayerApi.registerHandler(NetworkTrumpRevealEvent.class, trumpRevealHandler);

    gameState.playState.startPlaying();
    promptNextMove();
  }

  /**
   * When the stage allows this turn to reveal a pair, the bid score is updated first. The UI event
   * then gives the player's name, the now-current bid and the trump suit.
   */
  private void checkPairReveal(Turn t) {
    if (gameState.playState.getPlayingStage().canRevealTrump(t)) {
      logger.info(logTag, "Pair reveal detected. Triggering event");
      gameState.playState
              .getPlayingStage()
              .updateBidScore(t);
      multiplayerApi.triggerUiEvent(new PairRevealEvent(
              getSeatPlayerName(t.getPlayer()),
              gameState.playState.getBidResult().getBid(),
              gameState.playState
                      .getPlayingStage()
                      .getBidTrump().getSuit()
      ));
    }
  }
}
