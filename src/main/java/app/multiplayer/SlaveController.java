/*
 * Base for controllers that take part in a networked game on the multiplayer callbacks. It holds
 * the shared state: the listener, the seat number in position (-1 until set) and three per-hand
 * flags that resetFlags clears. onBidRoundEnd registers one callback per event class or
 * EmptyEventType with multiplayerListener, and each callback calls one of the abstract handler
 * methods a subclass supplies. multiplayerListener is not set here, so a subclass must assign it
 * before onBidRoundEnd runs.
 */
package app.multiplayer;

import com.solsalia.cardgame29.multiplayer.apis.BidEvent;
import com.solsalia.cardgame29.multiplayer.apis.BidWinnerEvent;
import com.solsalia.cardgame29.multiplayer.apis.BiddingStartEvent;
import com.solsalia.cardgame29.multiplayer.apis.CardMoveEvent;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.DoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.multiplayer.apis.GreyLosingCardsEvent;
import com.solsalia.cardgame29.multiplayer.apis.PairRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;
import com.solsalia.cardgame29.multiplayer.apis.RedoubleEvent;
import com.solsalia.cardgame29.multiplayer.apis.RevealTrumpEvent;
import com.solsalia.cardgame29.multiplayer.apis.SeventhCardRevealEvent;
import com.solsalia.cardgame29.multiplayer.apis.ShowAllCardsEvent;
import com.solsalia.cardgame29.multiplayer.apis.SingleHandStageOver;
import com.solsalia.cardgame29.multiplayer.apis.TrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.UserProfile;

import app.cards.Trump;
import app.logging.AppLogger;
import app.logging.Logging;
import callbacks.ActionCallback;
import callbacks.EventCallback;
import callbacks.GameSession;
import callbacks.MultiplayerListener;
import app.event.GameOverEvent;

public abstract class SlaveController implements MultiplayerEventListener {

    private static final AppLogger LOG = Logging.getLogger();

    /**
     * Package-private, like the flags below, so subclasses in this package read and write it
     * directly.
     */
    MultiplayerListener multiplayerListener;
    int position = -1;
    private String tag = "SlaveController";

    /**
     * Per-hand guards used by subclasses; resetFlags sets all three back to false.
     */
    boolean doubleDecided = false;
    boolean singleHandRequested = false;
    boolean trumpRejected = false;

    /**
     * Optional extra receiver for PeerPresence events; null until addListener is called, and a
     * later call replaces the earlier listener.
     */
    PeerPresenceListener listener;

    GameSession context;

    public SlaveController(GameSession context){
        this.context = context;
    }

    /**
     * Subclasses that override this must call super so the three flags are still cleared.
     */
    protected void resetFlags(){
        doubleDecided = false;
        singleHandRequested = false;
        trumpRejected = false;
    }

    @Override
    public void addListener(PeerPresenceListener listener) {
        this.listener = listener;
    }
    /**
     * Registration only; it has to run before the events arrive for the handlers below to be
     * called. Several handlers have names that differ from the events that trigger them, for
     * example ALL_PLAYERS_PASSED calls onGameStart and GET_NEXT_CARD_MOVE calls onGameEnded.
     */
    @Override
    public void onBidRoundEnd() {
        multiplayerListener.onActivityStarted(PeerPresence.class, new EventCallback<PeerPresence>() {
            @Override
            public void handle(PeerPresence o) {
                UserProfile userProfile = o.userProfile;
                LOG.debug(tag, "User profile " + userProfile.getPlayerId() + " position " + userProfile.getPosition());
                // The external listener is notified first when present, then this controller's own
                // handler runs in either case.
                if(listener != null) {
                    listener.onPeerPresence(o);
                }
                onPeerPresence(o);
            }
        });
        multiplayerListener.onActivityStarted(BiddingStartEvent.class, new EventCallback<BiddingStartEvent>() {
            @Override
            public void handle(BiddingStartEvent o) {
                LOG.debug(tag, "Bidding Start");
                onBiddingStart(o);
            }
        });
        multiplayerListener.onActivityStarted(BidEvent.class, new EventCallback<BidEvent>() {
            @Override
            public void handle(BidEvent o) {
                onBid(o);
            }
        });
        multiplayerListener.onActivityStarted(BidWinnerEvent.class, new EventCallback<BidWinnerEvent>() {
            @Override
            public void handle(BidWinnerEvent o) {
                onBidWinner(o);
            }
        });
        // A Trump object arriving after bidding is routed to onRoundState.
        multiplayerListener.onActivityStarted(Trump.class, new EventCallback<Trump>() {
            @Override
            public void handle(Trump o) {
                onRoundState(o);
            }
        });

        multiplayerListener.onActivityStarted(TrumpRejectionEvent.class, new EventCallback<TrumpRejectionEvent>() {
            @Override
            public void handle(TrumpRejectionEvent o) {
                onTrumpRejected(o);
            }
        });

        multiplayerListener.onActivityStarted(DoubleEvent.class, new EventCallback<DoubleEvent>() {
            @Override
            public void handle(DoubleEvent o) {
                onDouble(o);
            }
        });
        multiplayerListener.onActivityStarted(RedoubleEvent.class, new EventCallback<RedoubleEvent>() {
            @Override
            public void handle(RedoubleEvent o) {
                onRedouble(o);
            }
        });

        multiplayerListener.onActivityStarted(ShowAllCardsEvent.class, new EventCallback<ShowAllCardsEvent>() {
            @Override
            public void handle(ShowAllCardsEvent o) {
                onShowAllCards(o);
            }
        });

        // The events registered with onEvent carry no payload, so their handlers take no
        // arguments.
        multiplayerListener.onEvent(EmptyEventType.CHECK_SINGLE_HAND, new ActionCallback() {
            @Override
            public void execute() {
                onRoundCleared();
            }
        });

        multiplayerListener.onActivityStarted(SeventhCardRevealEvent.class, new EventCallback<SeventhCardRevealEvent>() {
            @Override
            public void handle(SeventhCardRevealEvent o) {
                onSeventhCardReveal(o);
            }
        });

        multiplayerListener.onActivityStarted(SingleHandStageOver.class, new EventCallback<SingleHandStageOver>() {
            @Override
            public void handle(SingleHandStageOver o) {
                onHandOver(o);
            }
        });

        multiplayerListener.onActivityStarted(CardMoveEvent.class, new EventCallback<CardMoveEvent>() {
            @Override
            public void handle(CardMoveEvent o) {
                onCardMove(o);
            }
        });

        multiplayerListener.onActivityStarted(GreyLosingCardsEvent.class, new EventCallback<GreyLosingCardsEvent>() {
            @Override
            public void handle(GreyLosingCardsEvent o) {
                onGreyLosingCards(o);
            }
        });

        multiplayerListener.onEvent(EmptyEventType.ALL_PLAYERS_PASSED, new ActionCallback() {
            @Override
            public void execute() {
                onGameStart();
            }
        });

        multiplayerListener.onEvent(EmptyEventType.ROUND_OVER, new ActionCallback() {
            @Override
            public void execute() {
                onRoundStart();
            }
        });

        multiplayerListener.onEvent(EmptyEventType.GET_NEXT_CARD_MOVE, new ActionCallback() {
            @Override
            public void execute() {
                onGameEnded();
            }
        });

        multiplayerListener.onEvent(EmptyEventType.ACTIVATE_TRUMP_BUTTON, new ActionCallback() {
            @Override
            public void execute() {
                onPlayerPass();
            }
        });

        multiplayerListener.onActivityStarted(RevealTrumpEvent.class, new EventCallback<RevealTrumpEvent>() {
            @Override
            public void handle(RevealTrumpEvent o) {
                onRevealTrump(o);
            }
        });

        multiplayerListener.onActivityStarted(PairRevealEvent.class, new EventCallback<PairRevealEvent>() {
            @Override
            public void handle(PairRevealEvent o) {
                onPairReveal(o);
            }
        });

        // GameOverEvent is routed to onScoreUpdate.
        multiplayerListener.onActivityStarted(GameOverEvent.class, new EventCallback<GameOverEvent>() {
            @Override
            public void handle(GameOverEvent o) {
                onScoreUpdate(o);
            }
        });

        multiplayerListener.onEvent(EmptyEventType.MOVE_SEVENTH_CARD_TO_NORMAL_CARD, new ActionCallback() {
            @Override
            public void execute() {
                onTrumpPhaseStart();
            }
        });

        multiplayerListener.onActivityStarted(ChatMessage.class, new EventCallback<ChatMessage>() {
            @Override
            public void handle(ChatMessage o) {
                onChatMessage(o);
            }
        });
    }

}
