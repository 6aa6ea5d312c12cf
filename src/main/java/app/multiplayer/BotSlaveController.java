/*
 * Plays one seat of a networked game as a bot. It reacts to the events that SlaveController
 * dispatches, reads the shared round state from the connection's playState, asks a BotPlayer
 * strategy for each decision and sends the answer back through multiplayerListener. A seat request
 * stores the seat number in position only once the join is confirmed. Each bidding start then
 * clears the per-hand flags and builds a fresh AiPlayer for that seat, which every later bid,
 * trump, double, redouble, single-hand and card decision uses. The inherited flags let the double
 * decision and the single-hand request go out at most once per hand.
 */
package app.multiplayer;

import com.solsalia.cardgame29.multiplayer.apis.Bid;
import com.solsalia.cardgame29.multiplayer.apis.BidEvent;
import com.solsalia.cardgame29.multiplayer.apis.BidWinnerEvent;
import com.solsalia.cardgame29.multiplayer.apis.BiddingStartEvent;
import com.solsalia.cardgame29.multiplayer.apis.CardMoveEvent;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.DoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.GreyLosingCardsEvent;
import com.solsalia.cardgame29.multiplayer.apis.PairRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.multiplayer.apis.RedoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.RevealTrumpEvent;
import com.solsalia.cardgame29.multiplayer.apis.SeventhCardRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.ShowAllCardsEvent;
import com.solsalia.cardgame29.multiplayer.apis.SingleHandStageOver;
import com.solsalia.cardgame29.multiplayer.apis.TrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.NetworkPlayerType;
import com.solsalia.cardgame29.payloads.UserProfile;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;

import java.util.List;

import app.ai.AiPlayer;
import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BidResult;
import app.cards.BiddingStage;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.GameRound;
import app.cards.GameRound2;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TurnCommand;
import app.game.session.RulesManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import galdano.BridgeUtils;
import callbacks.GameSession;
import callbacks.StateListener;
import callbacks.TurnListener;
import callbacks.VisibilityListener;
import app.event.GameOverEvent;

public class BotSlaveController extends SlaveController {

    private static final AppLogger LOG8 = Logging.getCombinedLogger();

    /**
     * Name and avatar only feed the UserProfile sent when asking for a seat.
     */
    private String playerName;
    private int avatarId;

    /**
     * Null until resetFlags first runs, then replaced by a new AiPlayer on each call. The methods
     * that call it depend on a bidding start having happened for the current seat.
     */
    private BotPlayer strategy;

    /**
     * Tag passed with every log line this class writes through LOG8.
     */
    private String tag4 = "SlaveControllerBot";

    /**
     * The base constructor leaves multiplayerListener unset, so it is taken from the session here
     * before anything else can use it. The RulesManager no-rule flags are then sent through
     * onTrickUpdated as soon as the bot is created.
     */
    public BotSlaveController(GameSession context, String playerName, int avatarId) {
        super(context);
        this.playerName = playerName;
        this.avatarId = avatarId;
        this.multiplayerListener = context.getLobbyListener();
        this.multiplayerListener.onTrickUpdated(RulesManager.getInstance().getNoRuleFlags());
    }

    /**
     * Gathers the playing stage, the bid result and this seat's hand from the shared playState and
     * passes them, with the previous and current round's cards and the revealed trump, to
     * strategy.playTurn. The returned BotTurn may be a card to play or a request to reveal trump.
     */
    private BotTurn chooseCardMove() {
        GameRound2 round = multiplayerListener.getConnection().playState.getPlayingStage();
        BidResult result = multiplayerListener.getConnection().playState.getBidResult();
        List hand = multiplayerListener.getConnection().playState.getHand(ProtoConverter.toSeat(position));
        LOG8.debug(tag4, playerName +" currentGame.getGameMode() = " + round.getGameType().toString() +
                " countCards = " + hand.size());
        BotTurn botTurn = strategy.playTurn(round.getGameType(),
                round.getPreviousRoundCards(),
                hand,
                round.getCurrentRound().getTurns(),
                result.getBidWinner(),
                round.getRevealedTrump(),
                result.getSingleHandBy(),
                0,
                "");
        LOG8.debug(tag4, playerName +" Received bot player turn =  " + botTurn);
        return botTurn;
    }

    /**
     * The caller supplies expectedBid: 16 for the opening bid, or the value carried by a BidEvent.
     * The strategy also sees the seat order and latest bids. A PASS decision is sent as a pass
     * Bid, and any other action sends the decision's bid value.
     */
    private void placeBid(int expectedBid) {
        GameRound gameRound = multiplayerListener.getConnection().playState;
        BiddingStage currentBiddingStage = gameRound.getBiddingStage();
        List hand = gameRound.getHand(ProtoConverter.toSeat(position));
        BidDecision bidDecision =
                strategy.getMoveFallback(hand, expectedBid, currentBiddingStage.getSeatOrder(), currentBiddingStage.getLatestBids());
        if (bidDecision.getAction() == BidAction.PASS) {
            multiplayerListener.onBidPlaced(new Bid(Bid.BidType.PASS));
        } else {
            multiplayerListener.onBidPlaced(new Bid(bidDecision.getBidValue()));
        }
    }

    /**
     * Handed along with the single-hand request in onRoundCleared. onHide, logged as granted,
     * throws away the strategy's state through reset; onShow only logs.
     */
    private VisibilityListener createSingleHandCallback() {
        return new VisibilityListener() {
            @Override
            public void onShow() {
                LOG8.debug(tag4, playerName + "Single Hand request denied.");
            }

            @Override
            public void onHide() {
                LOG8.debug(tag4, playerName + "Single Hand request granted.");
                strategy.reset();
            }
        };
    }

    @Override
    public void onJoinRequestResult(StateListener stateListener) {
        LOG8.debug(tag4, "In requestToJoinGame");
    }

    /**
     * Like the other log-only handlers here, the bot takes no action on this event.
     */
    @Override
    public void onSeventhCardReveal(SeventhCardRevealEvent event) {
        LOG8.debug(tag4, playerName +": In handleSeventhCardRevealEvent.");
    }

    @Override
    public void onGreyLosingCards(GreyLosingCardsEvent greyLosingCardsEvent) {
        LOG8.debug(tag4, playerName +": In handleGreyLosingCardsEvent.");
    }

    /**
     * Sets the flag that onShowAllCards reads; it stays set until the next resetFlags.
     */
    @Override
    public void onTrumpRejected(TrumpRejectionEvent event) {
        LOG8.debug(tag4, playerName +": In handleTrumpRejectionEvent.");
        trumpRejected = true;
    }

    @Override
    public void onPairReveal(PairRevealEvent event) {
        LOG8.debug(tag4, playerName +": In handlePairRevealEvent.");
    }

    @Override
    public void onHandOver(SingleHandStageOver singleHandStageOver) {
        LOG8.debug(tag4, playerName +": In handleSingleHandStageOver.");
    }

    @Override
    public void onTrumpPhaseStart() {
        LOG8.debug(tag4, playerName +": In handleMove7thCardToNormalCard.");
    }

    @Override
    public void onPlayerPass() {
        LOG8.debug(tag4, playerName +": In handleActivateTrumpButton.");
    }

    /**
     * Leaves the lobby only when a trump rejection was seen earlier in the same hand.
     */
    @Override
    public void onShowAllCards(ShowAllCardsEvent event) {
        LOG8.debug(tag4, playerName +": In handleShowAllCardsEvent.");
        if (trumpRejected) {
            this.multiplayerListener.onLobbyLeft();
        }
    }

    /**
     * Only the seat that won the bid reacts: it picks a trump from its own hand with
     * strategy.getBid and sends it through onBiddingUpdated.
     */
    @Override
    public void onBidWinner(BidWinnerEvent event) {
        LOG8.debug(tag4, playerName +": In handleBidWinnerEvent.");
        if (event.bidWinner == ProtoConverter.toSeat(position)) {
            Trump trump = strategy.getBid(multiplayerListener.getConnection().playState.getHand(ProtoConverter.toSeat(position)));
            this.multiplayerListener.onBiddingUpdated(trump);
        }
    }

    @Override
    public void onPeerPresence(PeerPresence peerPresence) {

    }

    /**
     * The position parameter shadows the field. The field is written only in onClose, the callback
     * logged as a successful join, so until then position keeps its earlier value (-1 for a new
     * controller). The profile marks the player as BOT and carries the stored device UUID.
     */
    @Override
    public void onSeatJoinRequest(int position, final TurnListener turnListener) {

        UserProfile userProfile = UserProfile.newBuilder()
                .setName(playerName)
                .setPlayerType(NetworkPlayerType.BOT)
                .setAvatarId(avatarId)
                .setClientVersion("6.57")
                .setDeviceUuid(AppPreferences.peekInstance().getUserUuid())
                .build();

        // The wrapper logs each outcome and then forwards it unchanged to the caller's
        // turnListener.
        this.multiplayerListener.onPlayerJoined(userProfile, position, new TurnListener() {
            @Override
            public void onClose() {
                LOG8.debug(tag4, playerName + ": Successfully Joined");
                BotSlaveController.this.position = position;
                turnListener.onClose();
            }

            @Override
            public void onOpen() {
                LOG8.debug(tag4, playerName + ": Join failed");
                turnListener.onOpen();
            }

            @Override
            public void onActiveChanged(boolean active) {
                LOG8.debug(tag4, playerName + ": onPreferredPositionNotAvailable isRoomFull" + active);
                turnListener.onActiveChanged(active);
            }
        });
    }

    /**
     * Runs on GET_NEXT_CARD_MOVE. If the first choice is REVEAL_TRUMP, the request goes out
     * through multiplayerListener.onGameEnded before a new choice is made. Either way exactly one
     * card is sent per call through onCardPlayed.
     */
    @Override
    public void onGameEnded() {
        LOG8.debug(tag4, playerName + ": In handleGetNextCardMove.");
        BotTurn botTurn = chooseCardMove();
        if (botTurn.getCommand() == TurnCommand.REVEAL_TRUMP) {
            LOG8.debug(tag4, playerName + ": ShowTrump requested.");
            this.multiplayerListener.onGameEnded();
            // After the trump is revealed the bot chooses its card again
            botTurn = chooseCardMove();
            LOG8.debug(tag4, playerName + ": Card move:" + botTurn.getCard());
            this.multiplayerListener.onCardPlayed(botTurn.getCard());
        } else {
            LOG8.debug(tag4, playerName + ": Card move:" + botTurn.getCard());
            this.multiplayerListener.onCardPlayed(botTurn.getCard());
        }
    }

    @Override
    public void onCardMove(CardMoveEvent cardMoveEvent) {
        LOG8.debug(tag4, playerName + ": In handleCardMoveEvent.");
    }

    /**
     * Besides clearing the shared flags, binds a new AiPlayer to the seat currently in position,
     * so it gives a usable strategy only after a join has stored the seat.
     */
    @Override
    protected void resetFlags() {
        super.resetFlags();
        strategy = new AiPlayer(ProtoConverter.toSeat(position));
    }

    /**
     * Runs on ALL_PLAYERS_PASSED and makes the bot leave the lobby.
     */
    @Override
    public void onGameStart() {
        LOG8.debug(tag4, playerName +": In handleAllPlayersPassedEvent.");
        this.multiplayerListener.onLobbyLeft();
    }

    /**
     * Runs when a Trump arrives. Example: if seat A won the bid and BridgeUtils gives C as A's
     * partner, only the two remaining seats compute a double decision.
     */
    @Override
    public void onRoundState(Trump trump) {
        LOG8.debug(tag4, playerName +": In handleTrumpSetEvent.");
        Seat bidWinner = multiplayerListener.getConnection().playState.getBidResult().getBidWinner();
        Seat partner = BridgeUtils.getPartner(bidWinner);
        Seat mySeat = ProtoConverter.toSeat(position);

        // Only the side opposing the bid winner decides whether to double
        if (mySeat != bidWinner && mySeat != partner) {

            GameRound gameRound = multiplayerListener.getConnection().playState;
            // The decision is recomputed on every call, but doubleDecided lets only the first one
            // per hand be sent through onPassChanged.
            boolean doubleDecision = strategy.isValidLead(gameRound.getHand(mySeat),
                    gameRound.getBidResult().getBid(),
                    gameRound.getBidResult().getBidWinner(),
                    gameRound.getScore());

            LOG8.debug(tag4, playerName + ": Double decision: " + doubleDecision);
            if(!doubleDecided) {
                this.multiplayerListener.onPassChanged(doubleDecision);
                doubleDecided = true;
            }
        }
    }
    /**
     * resetFlags must come first, because it creates the strategy that placeBid uses just below.
     */
    @Override
    public void onBiddingStart(BiddingStartEvent event) {
        LOG8.debug(tag4, playerName +": In handleBiddingStartEvent.");
        resetFlags();
        Seat mySeat = ProtoConverter.toSeat(position);
        Seat nextPlayer = BridgeUtils.getNextPlayer(event.dealer);
        // The player after the dealer opens the bidding
        if (mySeat == nextPlayer) {
            // Fixed expected value for the opener; every later bid takes it from the BidEvent
            // instead.
            placeBid(16);
        }
    }

    /**
     * Each BidEvent reaches every controller, so only the seat named in toPlayer answers.
     */
    @Override
    public void onBid(BidEvent event) {
        LOG8.debug(tag4, playerName +": In handleBidEvent.");
        if(event.toPlayer == ProtoConverter.toSeat(position)){
            placeBid(event.expectedBid);
        }
    }

    @Override
    public void onChatMessage(ChatMessage chatMessage) {

    }

    /**
     * Unlike doubling, there is no guard flag here, so every DoubleEvent that reaches the bid
     * winner's side gets a redouble answer. The doubler's name from the event is passed to the
     * strategy.
     */
    @Override
    public void onDouble(DoubleEvent event) {
        LOG8.debug(tag4, playerName +": In handleDoubleEvent.");
        Seat bidWinner = multiplayerListener.getConnection().playState.getBidResult().getBidWinner();
        Seat partner = BridgeUtils.getPartner(bidWinner);
        Seat mySeat = ProtoConverter.toSeat(position);
        // Only the bid winner's side answers a double with a redouble decision
        if (mySeat == bidWinner || mySeat == partner) {
            GameRound gameRound = multiplayerListener.getConnection().playState;
            boolean redoubleDecision = strategy.isValidPlay(gameRound.getHand(mySeat),
                    gameRound.getBidResult().getBid(),
                    gameRound.getBidResult().getBidWinner(),
                    event.playerLogicalName,
                    gameRound.getScore());
            LOG8.debug(tag4, playerName + ": Redouble decision: " + redoubleDecision);
            this.multiplayerListener.onReadyChanged(redoubleDecision);
        }
    }

    @Override
    public void onRedouble(RedoubleEvent event) {
        LOG8.debug(tag4, playerName +": In handleRedoubleEvent.");
    }

    @Override
    public void onRevealTrump(RevealTrumpEvent event) {
        LOG8.debug(tag4, playerName +": In handleRevealTrumpEvent.");
    }

    @Override
    public void onRoundStart() {
        LOG8.debug(tag4, playerName +": In handleRoundOver.");
    }

    /**
     * Runs on GameOverEvent: a finished game (score.isGameOver) leads to onLobbyJoined, otherwise
     * the bot calls onLobbyLeft.
     */
    @Override
    public void onScoreUpdate(GameOverEvent event) {
        LOG8.debug(tag4, playerName +": In handleGameOverEvent.");
        if (multiplayerListener.getConnection().playState.getScore().isGameOver()) {
            multiplayerListener.onLobbyJoined();
        }else {
            multiplayerListener.onLobbyLeft();
        }
    }

    /**
     * Runs on CHECK_SINGLE_HAND. It asks the strategy whether this hand can reveal trump and sends
     * that answer as the single-hand request, at most once per hand through singleHandRequested.
     */
    @Override
    public void onRoundCleared() {
        LOG8.debug(tag4, playerName +": In handleSingleHandCheck.");
        List myHand = this.multiplayerListener.getConnection().playState.getHand(ProtoConverter.toSeat(position));
        Boolean canReveal = strategy.canRevealTrump(myHand);
        if(!singleHandRequested) {
            this.multiplayerListener.onRoundEnded(canReveal, createSingleHandCallback());
            singleHandRequested = true;
        }
    }
}
