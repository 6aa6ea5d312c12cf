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

import messaging.MessageHandler;
import messaging.MessageOptions;

import statemachine.FlowController;
import statemachine.StateMachine;

/**
 * Client playing state. Every card, own or remote, is validated against the local playing stage.
 * Own valid moves are broadcast, and this state advances rounds and reports game over and set
 * over.
 */
public class PlayerPlayingState extends MultiplayerGameState implements GamePlayState {
  private static final TaggedLogger logger = TaggedLogger.getInstance("MultiplayerManager");
  private static final String logTag = PlayerPlayingState.class.getSimpleName();
  // Local callbacks
  private MessageHandler cardTurnHandler = (event, peerId, isRel, roomId) -> cardTurnCallback(this, (NetworkCardTurn) event, peerId, isRel, roomId);
  private MessageHandler trumpRevealHandler = (event, peerId, isRel, roomId) -> trumpRevealCallback(this, (NetworkTrumpRevealEvent) event, peerId, isRel, roomId);


  public PlayerPlayingState(String tag) {
    super(tag);
  }

  public static void cardTurnCallback(PlayerPlayingState ref, NetworkCardTurn event, int peerId, boolean isRel, String roomId) {
    ref.onCardTurn(event, peerId, isRel, roomId);
  }

  public static void trumpRevealCallback(PlayerPlayingState ref, NetworkTrumpRevealEvent event, int peerId, boolean isRel, String roomId) {
    ref.onTrumpReveal(event, peerId, isRel, roomId);
  }

  private void promptNextMove() {
    // Once the playing stage is inactive, no one is prompted.
    if (gameState.playState.getPlayingStage().isInactive()) {
      return;
    }
    Seat nextToPlay = gameState.playState.getPlayingStage().getNextPlayer();
    Seat currentSeat = getSeat(multiplayerApi.getPlayerId());
    TrumpRevealValidity trumpRevealValidity = gameState.playState
            .getPlayingStage().canRevealTrump(currentSeat);
    // Only the client whose seat is next gets prompts. The trump button is enabled before the card
    // request.
    if (currentSeat == nextToPlay) {
      // 1. Enable the trump reveal if it is allowed
      if (trumpRevealValidity.isValid()) {
        logger.debug(logTag, "Can reveal trump. Trigger event");
        multiplayerApi.postEmptyEvent(EmptyEventType.ACTIVATE_TRUMP_BUTTON);
      }

      // 2. Request the next card move
      multiplayerApi.postEmptyEvent(EmptyEventType.GET_NEXT_CARD_MOVE);
    }
  }

  private void handleCardTurn(NetworkCardTurn event, int peerId) {
    logger.info(logTag, "handle card move from network called");
    // Own moves were already played in setCardMove. Skipping the echo prevents playing the card
    // twice.
    if (peerId == multiplayerApi.getPlayerId()) {
      logger.info(logTag, "Ignoring card move event for self");
      return;
    }
    Turn t = new Turn(
            getSeat(peerId),
            ProtoConverter.toCard(event.getCard()),
            gameState.playState.getPlayingStage().getRoundNumber()
    );
    logger.info(logTag, "Turn: " + t + "; isTrumpRevealedByHumanPlayerInThisTurn: " + gameState.playState.isTrumpRevealedByHuman());
    IsValidMove validity = gameState.playState.getPlayingStage().validateMove(t,
            gameState.playState.isTrumpRevealedByHuman());

    // An invalid remote move is not applied. Its CardMoveEvent still goes to the UI, and the
    // winner and round checks still run.
    if (validity.isValid()) {
      logger.info(logTag, "Network card move is valid");
      // The pair reveal is checked before playTurn adds the turn to the stage. The reveal flag
      // covers only this move and is cleared after it.
      checkPairReveal(t);
      gameState.playState.getPlayingStage().playTurn(t);
      // Reset the reveal trump flag
      gameState.playState.setTrumpRevealedByHuman(false);
    }
    multiplayerApi.postEvent(new CardMoveEvent(t, validity));

    // Find the losing cards
    Seat currentlyWinning = gameState.playState.getPlayingStage().getCurrentWinner();
    multiplayerApi.postEvent(new GreyLosingCardsEvent(currentlyWinning));

    // Game over is checked twice: once after the round is awarded and again after startNextRound.
    // Either return skips promptNextMove.
    if (gameState.playState.getPlayingStage().isRoundOver()) {
      logger.info(logTag, "Round over detected");
      finishRound();
      // Finish the set
      if (gameState.playState.getPlayingStage().isGameOver()) {
        logger.info(logTag, "Game over detected 1");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        // Logs turn count + 1; for example, a turn count of 2 logs 3.
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().logEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
      gameState.playState.getPlayingStage().startNextRound();
      if (gameState.playState.getPlayingStage().isGameOver()) {
        logger.info(logTag, "Game over detected 2");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().logEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
    }

    promptNextMove();
  }

  private void finishSet() {
    // The score is recorded first, so isSetOver() reflects the game just finished.
    gameState.playState.recordScore();
    try {
      multiplayerApi.postEvent(new app.event.GameOverEvent(
              gameState.playState.getBiddingStage().getResult(),
              gameState.playState.getPlayingStage().getTeamPoints()
      ));
      if (gameState.playState.getScore().isSetOver()) {
        logger.info(logTag, "Set is over now. God knows what to do ?");
        multiplayerApi.postEvent(new app.event.SetWonEvent(gameState.playState.getScore()));
        EventLoggerHolder.getInstance().getLogger().logEvent(MultiplayerEvent.MULTIPLAYER_SET_OVER, null);
      }
    } catch (Exception e) {
    }
  }

  private void handleTrumpRevealFromNetwork(int peerId) {
    logger.info(logTag, "handle trump reveal from network called");
    if (peerId == multiplayerApi.getPlayerId()) {
      logger.info(logTag, "Ignoring trump reveal move event for self");
      return;
    }
    // A remote reveal is applied locally without being sent again.
    revealTrump(false);
  }

  private void finishRound() {
    try {
      // Order: award the round, clear the table, then post ROUND_OVER. If anything throws, the
      // later steps are skipped.
      gameState.playState.getPlayingStage().awardRound();
      gameState.playState.getPlayingStage().clearTable();
      multiplayerApi.postEmptyEvent(EmptyEventType.ROUND_OVER);
    } catch (Exception e) {
    }
  }

  private void revealTrump(boolean notifyPlayers) {
    // Reveal the trump
    gameState.playState.setTrumpRevealedByHuman(true);
    gameState.playState.getPlayingStage().setTrumpRevealed(true);

    multiplayerApi.postEvent(new RevealTrumpEvent(
            gameState.playState.getPlayingStage().getTrump(),
            gameState.playState.getPlayingStage().getNextPlayer()
    ));
    try {
      Seat mySeat = getSeat(multiplayerApi.getPlayerId());
      // With a seventh-card trump, every client reveals the winner's seventh card. Only the
      // winner's own client is told to move it into the normal hand.
      if (gameState.playState.getBidResult().getTrump().getType() == TrumpNature.SeventhCard) {
        gameState.playState.getPlayer(gameState.playState.getBidResult().getBidWinner()).revealSeventhCard();
        if (gameState.playState.getBidResult().getBidWinner() == mySeat) {
          logger.debug(logTag, "I am the bid winner and trump has been revealed and hence 7th card can be moved");
          multiplayerApi.postEmptyEvent(EmptyEventType.MOVE_SEVENTH_CARD_TO_NORMAL_CARD);
        }
      }

      // True only for this player's own reveal through showTrump.
      if (notifyPlayers) {
        logger.debug(logTag, "Sending trump reveal over network");
        NetworkTrumpRevealEvent event = NetworkTrumpRevealEvent
                .createBuilder()
                .build();

        multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.Target.ALL));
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
    // The superclass exit runs before this state's handlers are removed.
    super.exit();
    multiplayerApi.unregisterHandler(NetworkCardTurn.class, cardTurnHandler);
    multiplayerApi.unregisterHandler(NetworkTrumpRevealEvent.class, trumpRevealHandler);
  }

  @Override
  public void showTrump() {
    logger.info(logTag, "showTrump");
    revealTrump(true);
  }

  @Override
  public void onPeerJoined(int peer, boolean v, byte[] messageData) {
    super.onPeerJoined(peer, v, messageData);
  }

  @Override
  public void setCardMove(Card card) {
    logger.info(logTag, "Set Card Move called " + card);
    Turn t = new Turn(getSeat(multiplayerApi.getPlayerId()),
            card,
            gameState.playState.getPlayingStage().getRoundNumber());
    IsValidMove validity = gameState.playState.getPlayingStage().validateMove(t,
            gameState.playState.isTrumpRevealedByHuman());

    if (validity.isValid()) {
      logger.info(logTag, "Move is valid");
      checkPairReveal(t);
      gameState.playState.getPlayingStage().playTurn(t);
      // Reset the reveal trump flag
      gameState.playState.setTrumpRevealedByHuman(false);

      // Send the event
      NetworkCardTurn event = NetworkCardTurn.newBuilder()
              .setCard(ProtoConverter.toNetworkCard(card))
              .build();

      multiplayerApi.sendMessage(event, new MessageOptions(MessageOptions.Target.ALL));
    } else {
      logger.info(logTag, "Move is invalid. Reason: " + validity.invalidReason);
    }
    multiplayerApi.postEvent(new CardMoveEvent(t, validity));

    // Find the losing cards
    Seat currentlyWinning = gameState.playState.getPlayingStage().getCurrentWinner();
    multiplayerApi.postEvent(new GreyLosingCardsEvent(currentlyWinning));

    if (gameState.playState.getPlayingStage().isRoundOver()) {
      logger.info(logTag, "Round Over detected");
      finishRound();
      // Finish the set
      if (gameState.playState.getPlayingStage().isGameOver()) {
        logger.info(logTag, "Game Over detected 1");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().logEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
      gameState.playState.getPlayingStage().startNextRound();
      if (gameState.playState.getPlayingStage().isGameOver()) {
        logger.info(logTag, "Game Over detected 2");
        finishSet();
        // Track event params
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("NumberOfGamesPlayed", gameState.playState.getTurnCount() + 1);
        EventLoggerHolder.getInstance().getLogger().logEvent(MultiplayerEvent.MULTIPLAYER_GAME_OVER, eventParams);
        return;
      }
    }

    promptNextMove();
  }

  @Override
  public void onPeerLeft(int peer, boolean v) {
    super.onPeerLeft(peer, v);
  }

  @Override
  public void enter(MultiplayerState transitionPoint, StateMachine nextState, FlowController flow) {
    logger.info(logTag, "Entering State");
    super.enter(transitionPoint, nextState, flow);
    multiplayerApi.registerHandler(NetworkCardTurn.class, cardTurnHandler);
    multiplayerApi.registerHandler(NetworkTrumpRevealEvent.class, trumpRevealHandler);

    // Playing starts before the first prompt, so the stage exists when it is read.
    gameState.playState.startPlaying();
    promptNextMove();
  }

  private void checkPairReveal(Turn t) {
    if (gameState.playState.getPlayingStage().isPairReveal(t)) {
      logger.info(logTag, "Pair reveal detected. Triggering event");
      gameState.playState
              .getPlayingStage()
              .applyPairReveal(t);
      // The event carries the revealing player's name, the bid value and the trump suit.
      multiplayerApi.postEvent(new PairRevealEvent(
              getSeatPlayerName(t.getPlayer()),
              gameState.playState.getBidResult().getBidValue(),
              gameState.playState
                      .getPlayingStage()
                      .getTrump().getSuit()
      ));
    }
  }
}
