/*
 * Implements BotPlayer for one seat; the constructor builds a GameState plus helper components
 * that share it and this instance. getMoveFallback creates the AiBidder on its first call, and
 * getBid asks that bidder for the trump, recording this seat as the round's leader. playTurn hands
 * single-hand games to SingleHandStrategy. Otherwise it validates the call, updates the shared
 * accounting, stores the trump, sends no-trump rounds to NoTrumpPlayer and lets MoveSelector pick
 * a card. After a REVEAL_TRUMP turn the round counter's turnInProgress stays set, so the next call
 * records the incoming trump as this seat's and completes the same round.
 */
package app.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ai.WinProbabilityModel;
import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Rank;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.DebugConfig;
import galdano.LogLevel;
import galdano.NoOpLogger;
import game.ai.GameState;
import game.ai.RoundState;

public class AiPlayer implements BotPlayer {
   public final String logTag = "AILevel4"; // used for AILevel4
   public final String biddingLogTag = "AILevel3_Bidding";
   /**
    * Ability flags fixed at construction; isSingleHandEnabled and isTrumpAllowed return two of
    * them.
    */
   public final boolean canRedouble = true;
   public final boolean canDouble = true;
   final boolean redoubleEnabled = true;
   final boolean doubleEnabled = true;
   final boolean singleHandEnabled = true;
   final boolean trumpRevealEnabled = true;
   final boolean turnEnabled = true;
   final boolean bidEnabled = true;

   /**
    * Created with this seat in the constructor and passed to the estimator and selector
    * components, so they all read and update the same round history, counter and trackers.
    */
   GameState gameState;
   public boolean logEnabled = true;
   // AI Player identity details
   Seat player;
   WinProbabilityModel turnTracker;
   TrumpStrategy trumpPlanner;
   // card choice
   MoveSelector cardPlayer;
   PointGainEstimator cardScorer;
   AiPointEstimator trickPlanner;
   GoodnessMetrics roundTracker;
   // no trump hand logic
   NoTrumpPlayer handPlanner;
   PartnerOpponentMap bidPlanner;
   TeamRole gameModeState;
   // single hand logic selector
   SingleHandStrategies singleHandChecker;
   // single hand logic player
   SingleHandStrategy singleHandPlayer;
   InitialHandValidator trumpChooser;
   // bid logic
   AiBidder bidder;

   public AiPlayer(Seat play) {

      this.player = play;

      // gameState is built first because WinProbabilityModel, MoveSelector, PointGainEstimator and
      // AiPointEstimator receive it in their constructors.
      gameState = new GameState(this, play);
      turnTracker = new WinProbabilityModel(this, gameState, this.player);

      trumpPlanner = new TrumpStrategy(this);
      cardPlayer = new MoveSelector(this, gameState);
      cardScorer = new PointGainEstimator(this, gameState);
      trickPlanner = new AiPointEstimator(this, gameState);
      roundTracker = new GoodnessMetrics(this);
      handPlanner = new NoTrumpPlayer(this);
      bidPlanner = new PartnerOpponentMap(this.player);

      // The team role starts as unknown.
      gameModeState = TeamRole.NOT_KNOWN;
      singleHandChecker = new SingleHandStrategies(this);
      singleHandPlayer = new SingleHandStrategy(this);

      trumpChooser = new InitialHandValidator(this);

      AiLogger.logIfEnabled(logTag, true,
            LogLevel.DEBUG, this.player.toString(),
            "AILevel3 : AILevel3 initialization complete");
   }

   // prevent the turn processor from making invalid  turns--more of a sanity check
   AiStatus checkGetTurnValidity(List<Turn> moveList, int retryNumber,
                                 String reason) {

      // retry validation
      if (retryNumber > 1) {
         // Retry counts 0 and 1 pass, and a later retry is refused before any other check; the
         // order of the checks decides which status is returned.
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               "checkGetTurnValidity :: AIPlayer : RetryNumber: " + retryNumber
                     + "; Reason: " + reason);
         return AiStatus.AI_ERROR_RETRY_DUE_TO_INVALID_MOVE;
      }

      // round validation
      if (gameState.getRoundCounter().getRoundNumber() >= 8) {
         // Round numbers run from 0 to 7; 8 or more is rejected and also reported as an exception.
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               " checkGetTurnValidity :: Round >= 8 : someting wrong");
         AiLogger.logException(new Exception(
               "checkGetTurnValidity :: Round >= 8 : someting wrong"));
         return AiStatus.AI_ERROR_ROUND_NUMBER_OUT_OF_RANGE;
      }

      // turn count validation
      // Fail if not first round and does not have 4 moves
      if ((gameState.getRoundCounter().getRoundNumber() != 0)) {
         // Round 0 has no previous trick to check. So round 3 with 3 turns returns
         // AI_ERROR_INVAID_TURN_OF_PREV_ROUND, while round 0 with 3 turns passes.
         if ((moveList.size() != 4)) {
            AiLogger.logMessage(logTag, LogLevel.ERROR,
                  player.toString(), " checkGetTurnValidity :: error getting 4" + " "
                        + "turns of " + "prev" + " round something wrong" + " "
                        + ": current round " + "no : " + gameState.getRoundCounter()
                        .getRoundNumber() + " prev turn size " + moveList
                        .size() + " is trump " + "revealed by me " + " " + gameState
                        .getRoundCounter().isTrumpRevealedByMe());
            AiLogger.logException(new Exception(
                  " checkGetTurnValidity ::  error getting 4 turns of previous round something wrong"));
            return AiStatus.AI_ERROR_INVAID_TURN_OF_PREV_ROUND;
         }
      }

      return AiStatus.AI_SUCCESS;
   }

   public GameState getGameState() {
      return gameState;
   }

   public Seat getPlayer() {
      return player;
   }

   public int getTeamScore(ScoreSet disciplineScores) {
      // East and West read the EW figure and any other seat reads NS; getOpponentScore swaps them,
      // so the two methods always report opposite sides.
      if (player == Seat.East || player == Seat.West) {
         return disciplineScores.getClampedEW();
      } else {
         return disciplineScores.getClampedNS();
      }
   }

   public int getOpponentScore(ScoreSet disciplineScores) {
      if (player == Seat.East || player == Seat.West) {
         return disciplineScores.getClampedNS();
      } else {
         return disciplineScores.getClampedEW();
      }
   }

   public boolean isSingleHandEnabled() {
      return singleHandEnabled;
   }

   public boolean isTrumpAllowed() {
      return trumpRevealEnabled;
   }

   // utility methods

   void handleRoundOver(boolean bool) {
      // True completes the round on the counter. False leaves it open, so the call after a
      // REVEAL_TRUMP plays into the same round.
      if (bool) {
         AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
               player.toString(), "handleRoundOver :: Round "
                     + gameState.getRoundCounter().getRoundNumber() + " over from ai prospect *");
         gameState.getRoundCounter().completeRound();
      } else {
         AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
               player.toString(), "* handleRoundOver :: Round "
                     + gameState.getRoundCounter().getRoundNumber()
                     + " to be carryforward from ai prespect as this turn is a REVEAL_TRUMP*");
      }
   }

   AiStatus prepareTurn(List<Turn> moveList, List<Card> cardsInHand,
                        List<Card> remainingCards, Seat turnWinner, Trump bid,
                        int retryNumber, String reason) {
      // On round 0 the first-round accounting runs before the per-turn update, so the hand is
      // recorded first. The status returned is that of updateAccountingIntermediateRound, which
      // replaces the first-round status.
      AiStatus retVal = AiStatus.AI_SUCCESS;

      // check for first round
      if ((gameState.getRoundCounter().getRoundNumber() == 0)) {
         retVal = handleInitiateAccountingFirstRound(moveList, cardsInHand,
               turnWinner, bid, retryNumber, reason);
      }

      retVal = updateAccountingIntermediateRound(moveList, cardsInHand,
            remainingCards, bid);

      return retVal;
   }

   /**
    * Callers pass the hand itself as moveList, so the hand is what validateEightCards checks; the
    * retry and round limits match checkGetTurnValidity.
    */
   public AiStatus validateFirstRoundTurn(List<Card> moveList, Trump bid,
                                          int retryNumber, String reason) {
      AiStatus retVal = AiStatus.AI_SUCCESS;

      // round validation
      if (retryNumber > 1) {
         AiLogger.logMessage("Turn", LogLevel.ERROR, player.toString(),
               "validateCurrentTurnFirstRound :: RetryNumber: " + retryNumber
                     + "; Reason: " + reason);
         return AiStatus.AI_ERROR_RETRY_DUE_TO_INVALID_MOVE;
      }

      if (gameState.getRoundCounter().getRoundNumber() >= 8) {
         AiLogger.logMessage("Turn", LogLevel.ERROR,
               player.toString(), "validateCurrentTurnFirstRound :: Round "
                     + ">= 8 " + ": someting wrong");
         return AiStatus.AI_ERROR_ROUND_NUMBER_OUT_OF_RANGE;
      }

      // initial turn count validation
      retVal = trumpChooser.validateEightCards(moveList);

      return retVal;
   }

   AiStatus handleInitiateAccountingFirstRound(List<Turn> moveList,
                                               List<Card> cardsInHand, Seat turnWinner, Trump bid, int retryNumber,
                                               String reason) {
      AiStatus retVal = AiStatus.AI_SUCCESS;

      AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
            player.toString(), " handleInitiateAccountingDSFirstRound :" + " cardsInHand :: " + cardsInHand.toString());

      // initial turn count validation
      retVal = validateFirstRoundTurn(cardsInHand, bid, retryNumber, reason);
      // When validation fails, the hand, winner and lead cards are not recorded.
      if (retVal != AiStatus.AI_SUCCESS) {
         return retVal;
      }

      // round history
      gameState.getRoundHistory().setCardsInHand(cardsInHand);
      gameState.getRoundCounter().setRoundCards(cardsInHand);

      // bid data
      AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
            player.toString(), "handleInitiateAccountingDSFirstRound :: bidWinnerName = " + turnWinner.toString());

      // turnWinner is stored as the winner of the current round-history entry, and setLeadCards
      // receives the same hand.
      gameState.getRoundHistory().getCurrentRound().setWinner(turnWinner);
      gameState.getRoundCounter().setLeadCards(cardsInHand);


      return retVal;
   }

   AiStatus updateAccountingIntermediateRound(List<Turn> moveList,
                                              List<Card> cardsInHand, List<Card> remainingCards, Trump bid) {

      AiStatus retVal = AiStatus.AI_SUCCESS;

      // Runs on every turn. The counter's round cards are replaced with the current hand, the seat
      // tracker records the moves with the remaining cards and bid, and then the played-card data
      // drops those cards.
      gameState.getRoundCounter().setRoundCards(cardsInHand);
      gameState.getSeatTracker().recordTurn(moveList, remainingCards, bid);
      gameState.getCardPlayedData().removeCards(moveList, remainingCards);

      AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
            player.toString(), "handleUpdateAccountingDSIntermediateRound :: Completed data structure update after turn");
      return retVal;
   }

   void handleTrumpRevealed(Trump dsIncomingSuit) {
      // A null trump changes nothing. Otherwise the trump becomes the current round's lead card
      // and the round is marked over; this is the pair that AiCards.compareCards and
      // isNoTrumpRound read.
      if (dsIncomingSuit != null) {
         AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
               player.toString(), " handleTrumpRevealedInThisTurn ::" +
                     " trumpSuit is " + dsIncomingSuit.toString());
         gameState.getRoundHistory().getCurrentRound().setLeadCard(dsIncomingSuit);
         gameState.getRoundHistory().getCurrentRound().setRoundOver(true);
      }
   }

   AiStatus handleTrumpRevealedByMe(Trump myTrump) {
      AiStatus retVal = AiStatus.AI_FAILURE;

      // A null trump is only logged and returns its status. Otherwise the trump is stored, and a
      // failed second check sets the status.
      if (myTrump == null) {
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               "handleTrumpRevealedInThisTurnByMe :: Something wrong " +
                     " trumpSuit is null and isTrumpRevealedInThisTurnByMe " +
                     "is set");
         AiLogger.logException(new Exception(
               "handleTrumpRevealedInThisTurnByMe :: Something wrong " +
                     " trumpSuit is null and isTrumpRevealedInThisTurnByMe is set"));
         retVal = AiStatus.AI_ERROR_TRUMP_NULL_AFTER_TRUMP_REVEAL;
         return retVal;
      }
      if (gameState.getRoundHistory().getCurrentRound().getLeadCard() != null) {
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               "handleTrumpRevealedInThisTurnByMe :: Something wrong " +
                     " reveal trump while trump info present already");
         retVal = AiStatus.AI_ERROR_TRUMP_NOT_NULL_BEFORE_TRUMP_REVEAL;
      }

      AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG,
            player.toString(), "handleTrumpRevealedInThisTurnByMe :: " +
                  "trumpSuit is " + myTrump.toString());
      gameState.getRoundHistory().getCurrentRound().setLeadCard(myTrump);
      gameState.getRoundHistory().getCurrentRound().setRoundOver(true);

      return retVal;
   }

   boolean isNoTrumpRound() {
      RoundState currentRound = gameState.getRoundHistory().getCurrentRound();
      // Checks two sources: this seat's own bid when it holds the lead, set by getBid, or the
      // trump revealed later, set by the handleTrumpRevealed methods. Each branch dereferences the
      // card it reads, so lastCard must be set whenever hasLead is, and leadCard whenever
      // roundOver is.
      if (currentRound.getHasLead() && currentRound.getLastCard()
            .getNature() == TrumpNature.NoTrump) {
         return true;
      }
      return (currentRound.getRoundOver() && currentRound.getLeadCard()
            .getNature() == TrumpNature.NoTrump);
   }

   AiStatus checkTrumpConsistency(Trump incomingTrump) {
      AiStatus retVal = AiStatus.AI_SUCCESS;
      // heavy sanity checks on trump suit

      RoundState currentRound = gameState.getRoundHistory().getCurrentRound();

      // Checks run in order and the first mismatch is returned: the trump vanishing, a suit
      // change, a nature change, then disagreement with this seat's own bid. For example, stored
      // spades against incoming hearts returns AI_ERROR_TRUMP_SUIT_MISMATCH without reaching the
      // nature check. A null incoming trump with no stored trump passes.
      if (incomingTrump == null && currentRound.getLeadCard() != null) {
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               "sanityCheckForTrumpSuit :: Something wrong " +
                     " trumpSuit is already revealed but now null");
         return AiStatus.AI_ERROR_TRUMP_REVEAL_MISMATCH;
      }

      // case: trump is changed in multiple calls with BE
      if ((currentRound.getLeadCard() != null
            && incomingTrump != null)
            && (currentRound.getLeadCard().getSuit() != incomingTrump
            .getSuit())) {

         retVal = AiStatus.AI_ERROR_TRUMP_SUIT_MISMATCH;
         AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
               "sanityCheckForTrumpSuit :: Something wrong " +
                     " trumpSuit is changed");

         return retVal;
      }

      if (currentRound.getLeadCard() != null
            && incomingTrump != null) {
         if (currentRound.getLeadCard().getNature() != incomingTrump
               .getNature()) {

            retVal = AiStatus.AI_ERROR_TRUMP_NATURE_MISMATCH;
            AiLogger.logMessage(logTag, LogLevel.ERROR,
                  player.toString(),
                  "sanityCheckForTrumpSuit :: Something wrong " +
                        " trumpNature is changed");

            return retVal;
         }
      }

      // case: trump is set by BE but its not correctly calculated
      if ((currentRound.getHasLead()) && (incomingTrump
            != null)) {
         // When this seat chose the trump in getBid, the incoming trump must match that choice in
         // both nature and suit.
         if ((incomingTrump.getNature() != currentRound.getLastCard()
               .getNature())) {
            return AiStatus.AI_ERROR_TRUMP_SET_BY_BE_MISMATCH;
         }

         if (incomingTrump.getSuit() != currentRound.getLastCard()
               .getSuit()) {
            return AiStatus.AI_ERROR_TRUMP_SET_BY_BE_MISMATCH;
         }
      }

      return retVal;
   }

   // bidding logic selector
   void initBidding(List<Card> cards, int turnsRemaining, List<Turn> previousBids, HashMap<Seat, Seat> playerPartners) {

      // Records the hand and count in the round history before the bidder is built;
      // getMoveFallback calls this only while bidder is null.
      gameState.getRoundHistory().startBiddingRound(cards, turnsRemaining);
      bidder = new AiBidder(this, cards, previousBids);
   }

   public void recordCardScore(Card myCard, double points) {
      // GoodnessMetrics is cleared in each non-single-hand playTurn before the card is chosen, so
      // scores recorded during that choice belong to the current turn only.
      roundTracker.addGoodnessMetric(myCard, points);
   }

   // chooses the trump and records this player as winner of the current round
   @Override
   public Trump getBid(List playedCards) {
      // The hasLead and lastCard values set here are what isNoTrumpRound and checkTrumpConsistency
      // later compare against.
      Trump dsBid = bidder.getTrump(playedCards);
      gameState.getRoundHistory().getCurrentRound().setHasLead(true);
      gameState.getRoundHistory().getCurrentRound().setLastCard(dsBid);
      gameState.getRoundHistory().getCurrentRound().setWinner(player);
      return dsBid;
   }

   // true if the hand qualifies for a single hand
   @Override
   public boolean canRevealTrump(List cards) {
      if (singleHandChecker.isSingleHand(cards)) {
         return true;
      }
      return false;
   }

   // true if the hand qualifies for a single hand; the single hand strategy is then set
   @Override
   public boolean canBid(List cards) {
      if (singleHandChecker.isSingleHand(cards)) {
         // playTurn hands GameType.SingleHand to singleHandPlayer, so the strategy chosen by the
         // checker must be copied over before such a game is played.
         singleHandPlayer.setStrategy(singleHandChecker.getStrategy());
         return true;
      }
      return false;
   }

   // bidding logic executor
   @Override
   public BidDecision getMoveFallback(List myCards, int lastBid,
         List playedCards, HashMap playerPartners) {

      AiLogger.logIfEnabled(biddingLogTag, true, LogLevel.DEBUG,
            player.toString(), "getBidTurn :: Bidding Started no of cards : "
                  + " " + myCards.size() + " Cards are :: " + myCards.toString()
                  + "" + "Current PlayerBidding :  <player , turn> = "
                  + playerPartners.toString() + "\n");
      trumpChooser.validateFourCards(myCards, playedCards);

      // the bidder is created on the first bidding call
      if (bidder == null) {
         try {
            // If initBidding throws, the seat passes at lastBid and bidder stays null, so the next
            // call tries to create it again.
            initBidding(myCards, lastBid, playedCards, playerPartners);
         } catch (Exception e) {
            AiLogger.logException(e);
            return new BidDecision(BidAction.PASS, lastBid);
         }
      }
      // update bidding round info
      gameState.getRoundHistory().startBidding(lastBid);
      // startBidding(lastBid) runs on every call, including the first, before the bidder answers.
      BidDecision bidOutput = bidder.getBidTurn(lastBid, playedCards,
            playerPartners);
      return bidOutput;
   }

   @Override
   public void reset() {
      NoOpLogger.debug(logTag, "single hand approved for : " + player);
      // Re-applies whatever strategy singleHandChecker currently holds, the same copy that canBid
      // makes.
      singleHandPlayer.setStrategy(singleHandChecker.getStrategy());
   }

   // Game Move Handler
   @Override
   public BotTurn playTurn(GameType gameType,
         List playedCards,
         List unplayedCards,
         List roundCards,
         Seat winningPlayer,
         Trump trump,
         Seat nextPlayer, int retries,
         String failureReason) {

      // The placeholder is replaced by MoveSelector's choice; the exception path uses the first
      // possible card instead.
      Card myCard = new Card(null, null);
      List<Card> possibleCards = new ArrayList<>();
      BotTurn botTurn = null;

      AiLogger
            .logMessage(logTag, LogLevel.ERROR, player.toString(), "getTurn :: entered gameMode = " + gameType.toString());

      // check for single hand
      if (gameType == GameType.SingleHand) {
         // Single-hand games skip all of the validation, accounting and trump handling below.
         return singleHandPlayer.getSingleHandTurn(gameType, playedCards, unplayedCards, roundCards, winningPlayer,
               trump, nextPlayer, retries, failureReason);
      }

      // first as a sanity check
      checkGetTurnValidity(playedCards, retries, failureReason);

      // The status from checkGetTurnValidity above is discarded, as are those from prepareTurn and
      // checkTrumpConsistency below, so no failed check stops the turn.
      DebugConfig.isInstrumented();

      // prepare our AIPlayer for next turn processing
      prepareTurn(playedCards, unplayedCards, roundCards, winningPlayer, trump, retries, failureReason);

      DebugConfig.isInstrumented();

      // Heavy sanity check
      checkTrumpConsistency(trump);

      DebugConfig.isInstrumented();

      //IMPORTANT: part of system state structure we shall use to make decisions
      Boolean iAmLeading = gameState.getRoundCounter().isTurnInProgress();

      // Handle Trump
      if (iAmLeading) {
         // turnInProgress set means this seat's previous call returned REVEAL_TRUMP, so the trump
         // now arriving is recorded as revealed by this seat; the same flag is passed to
         // MoveSelector.
         handleTrumpRevealedByMe(trump);

         DebugConfig.isInstrumented();
      } else {
         // Otherwise a non-null trump is recorded as revealed by another seat.
         handleTrumpRevealed(trump);
      }

      // clear goodness metrics for this turn
      roundTracker.clearGoodnessMetrics();
      // a no trump round is played by the no trump player
      if (isNoTrumpRound()) {
         // No-trump rounds return here, before this method completes the round or clears the
         // reveal flag.
         return handPlanner.getNoTrumpTurn(gameType, playedCards, unplayedCards, roundCards, winningPlayer, trump,
               nextPlayer, retries, failureReason);
      }

      // possibleCards stays empty until MoveSelector fills it. turnInProgress is cleared before
      // the choice, so only a new reveal sets it again.
      try {
         // Get possible card for the current turn

         possibleCards = cardPlayer.getPossibleCardMovesFromRound(unplayedCards, roundCards, iAmLeading);

         // Reset reveal trump by me
         gameState.getRoundCounter().setTurnInProgress(false);

         AiLogger.logIfEnabled(logTag, true, LogLevel.INFO, player.toString(),
               "\n getTurn :: Possible Card to Play : " + possibleCards.toString()
                     + "\n\n");

         // Get the card which is going to be played
         myCard = cardPlayer.getBestCardMoves(possibleCards, roundCards);

         // When the round counter reports a reveal by this seat, the turn carries no card.
         // turnInProgress is set and the round is left open, so the next call plays a card in the
         // same round.
         if (gameState.getRoundCounter().isTrumpRevealedByMe()) {
            botTurn = new BotTurn(TurnCommand.REVEAL_TRUMP, null);
            gameState.getRoundCounter().setTurnInProgress(true);
            handleRoundOver(false);
         } else {
            // A null card is logged and still sent as a MOVE.
            if (myCard == null) {
               AiLogger.logMessage(logTag, LogLevel.ERROR, player.toString(),
                     "getTurn :: Error : card given in the turn" + " is null");
            }
            // regular turn so cancel carryforward
            botTurn = new BotTurn(TurnCommand.MOVE, myCard);
            handleRoundOver(true);
         }

      } catch (Exception e) {
         AiLogger.logException(e);
         // Any exception falls back to the first candidate card and completes the round.
         botTurn = new BotTurn(TurnCommand.MOVE, possibleCards.get(0));
         handleRoundOver(true);
      }

      // The reveal flag is cleared after each decision made here, so it affects one turn only.
      gameState.getRoundCounter().setTrumpRevealedByMe(false);

      return botTurn;
   }

   @Override
   public boolean isValidPlay(List myCards, int redoubleBid,
         Seat lastBidder, Seat partner, ScoreSet scores) {
      AiLogger.logMessage(logTag, LogLevel.DEBUG, player.toString(),
            "isReDouble :: Cards count: " + myCards.size() + "; Bid: " + redoubleBid + "; bidWinner: " + lastBidder);

      // Rules apply in order and the first match wins: own team score 4 or 5 returns false; -4 or
      // -5 returns true; two or more jacks with a bid of at most 20 returns true; otherwise there
      // is a 20% chance of true when the bid is at most 18. For example, score 0, one jack and bid
      // 19 returns false, while bid 16 returns true about one time in five.
      final int AUTO_REDOUBLE_SCORE = 4;
      final int AUTO_REDOUBLE_BID = 20;
      final double REDOUBLE_RAND = 0.2;
      final int REDOBLE_BID_LIMIT = 18;

      if (getTeamScore(scores) == AUTO_REDOUBLE_SCORE || getTeamScore(scores) == AUTO_REDOUBLE_SCORE + 1) {
         return false;
      }

      if (getTeamScore(scores) == -AUTO_REDOUBLE_SCORE || getTeamScore(scores) == -AUTO_REDOUBLE_SCORE - 1) {
         return true;
      }

      if (BridgeUtils.countCardsOfRank(myCards, Rank.Jack) >= 2 && redoubleBid <= AUTO_REDOUBLE_BID) {
         return true;
      }

      // random chance
      if (Math.random() <= REDOUBLE_RAND && redoubleBid <= REDOBLE_BID_LIMIT) {
         return true;
      }

      return false;
   }

   @Override
   public boolean isValidLead(List myCards, int doubleBid, Seat lastBidder,
         ScoreSet scores) {
      AiLogger.logMessage(logTag, LogLevel.DEBUG, player.toString(),
            "isDouble :: Cards count: " + myCards.size() + "; Bid: " + doubleBid + "; bidWinner: " + lastBidder);

      // Rules apply in order: opponent score exactly 5 returns true; -5 returns false; two or more
      // jacks with a bid of at least 18 returns true; otherwise there is a 20% chance of true only
      // when the bid exceeds 20. So bid 19 with two jacks is true, and with one jack it is always
      // false.
      final int AUTO_DOUBLE_SCORE = 5;
      final int AUTO_DOUBLE_BID = 20;
      final double DOUBLE_RAND = 0.2;
      final int BID_COMFORT = 18;

      if (getOpponentScore(scores) == AUTO_DOUBLE_SCORE) {
         return true;
      }

      if (getOpponentScore(scores) == -AUTO_DOUBLE_SCORE) {
         return false;
      }

      if (BridgeUtils.countCardsOfRank(myCards, Rank.Jack) >= 2 && doubleBid >= BID_COMFORT) {
         return true;
      }

      // random chance
      if (Math.random() <= DOUBLE_RAND && doubleBid > AUTO_DOUBLE_BID) {
         return true;
      }

      return false;
   }

   @Override
   public void setDealer(Seat dealer) {
      // Only this field changes. gameState, WinProbabilityModel and PartnerOpponentMap received
      // the original seat in the constructor and keep it, while getTeamScore, getOpponentScore and
      // the log prefixes follow the new seat.
      player = dealer;
   }
}
