/*
 * Turns network game callbacks into ordered screen updates and turns player actions on the table
 * into messages for the game session, for one seat of a four-seat card game. Each network callback
 * builds a UiTask wrapping a Runnable and enqueues it on uiTaskQueue instead of touching uiView
 * directly. The EventManager handlers subscribed in the constructor forward button, timer and drag
 * events to multiplayerListener. Network seat numbers are absolute; most drawing first converts
 * them with GameUtils.relativePosition against our own position. Shared state includes currentBid,
 * the inherited once-per-round flags, the deferred presence queue and the nudge timer.
 * unsubscribeAll undoes the subscriptions and stops the timer.
 */
package app.multiplayer;

import android.util.SparseArray;

import com.google.firebase.perf.metrics.Trace;
import com.google.protobuf.ByteString;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.cards.BidAction;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.DisconnectReason;
import app.cards.GamePhase;
import app.cards.Round;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpSuit;
import app.cards.TrumpNature;
import app.cards.Turn;

import app.chat.ChatDrawer;
import app.play.TrickHelper;
import app.play.TrumpMapper;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.TrumpRevealEvent;
import app.event.CardReleasedEvent;
import app.event.GameOverEvent;
import app.event.MultiBidAcceptEvent;
import app.event.TrumpCardSelectedEvent;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.game.session.RulesManager;
import app.ui.popup.ToastLayer;
import app.game.GameUtils;
import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.graphics.SoundManager;
import y6.SoundEffect;
import com.google.firebase.perf.FirebasePerformance;
import galdano.AnalyticsTracker;
import galdano.BridgeUtils;
import callbacks.GameSession;
import callbacks.StateListener;
import callbacks.TurnListener;
import callbacks.VisibilityListener;
import drarivia.DrariViaController;

/**
 * Implements ChatDrawer.MessageSentListener so that registerForPeerEvents can route chat typed
 * locally to onMessageSent.
 */
public class SlaveGameController extends SlaveController implements ChatDrawer.MessageSentListener {
    private static final AppLogger log = Logging.getCombinedLogger();
    /**
     * Tag passed to every log call in this class.
     */
    private String tag5 = "SlaveControllerUI";
    /**
     * Set true by onJoinRequestResult before a seat request goes out; while true, peerPresenceTask
     * queues presence events instead of applying them. The seat callback built by wrapSeatCallback
     * sets it false again.
     */
    private boolean presenceDeferred;
    /**
     * FIFO of PeerPresence events held back during a seat request. It is replayed by
     * processPendingPresences when seat selection becomes active, and emptied when selection
     * starts, is disabled, or unsubscribeAll runs.
     */
    private Queue pendingPresences;
    /**
     * Set by onTrumpRejected and read by showAllCardsTask when the inherited trumpRejected flag is
     * set; resetFlags nulls it.
     */
    TrumpRejectionEvent trumpRejection;
    /**
     * Bid value that onBidAcceptClicked sends. promptFirstBid sets it to 16 for the first bidder,
     * bidTask sets it to the server's expectedBid when the turn comes to us, and resetFlags sets
     * it to 0.
     */
    int currentBid;
    /**
     * Table view that every task and handler draws on; passed in by the constructor.
     */
    TrickHelper uiView;
    /**
     * Runs the UiTasks built below. Only CARD_MOVE and ROUND_OVER tasks use DELAYED_REMOVE, and
     * each has a matching removeTask call elsewhere in this class.
     */
    UiTaskQueue uiTaskQueue;
    /**
     * EventType to handler map kept by subscribe. It blocks a second handler for the same type and
     * gives unsubscribeAll the exact handler objects to remove.
     */
    private HashMap eventSubscriptions;
    /**
     * Pending nudge timer, or null when no nudge is scheduled. scheduleNudge replaces it; a move
     * of ours in cardMoveTask and unsubscribeAll cancel it.
     */
    private Timer nudgeTimer;
    /**
     * Running count of human peers: onPeerOnline increments it on each online HUMAN event during
     * JOINING and decrements it on each offline HUMAN event. It gates the chat drawer at 2 and is
     * sent with the bidding-start analytics event.
     */
    int humanCount;

    /**
     * Every field is assigned before subscribeAllEvents, so a handler that fires right after it is
     * subscribed already finds uiTaskQueue, uiView and multiplayerListener in place.
     */
    public SlaveGameController(GameSession session, TrickHelper tableView) {
        super(session);
        currentBid = 0;
        eventSubscriptions = new HashMap();
        pendingPresences = new ArrayDeque();
        humanCount = 0;
        uiTaskQueue = new UiTaskQueue(AppContext.getActivity());
        uiView = tableView;
        // multiplayerListener is inherited from SlaveController; this class uses it for all
        // outgoing actions and for reading shared MultiplayerState through getConnection.
        multiplayerListener = session.getMultiplayerListener();
        // Pushes RulesManager's no-rule flags to the listener before any game event is handled.
        multiplayerListener.onTrickUpdated(RulesManager.getInstance().getNoRuleFlags());
        subscribeAllEvents();
    }

    /**
     * Shows the card held in the event's card29 field through onLastTrickCard; like most factories
     * here it is INSTANT_REMOVE_DO_NOT_CARE, so no later removeTask call refers to it.
     */
    private UiTask seventhCardRevealTask(SeventhCardRevealEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onLastTrickCard(event.card29);
            }

        });
    }

    /**
     * Each subscribeXxx method below registers one anonymous handler through subscribe. Every
     * handler in this class returns false after doing its work.
     */
    private void subscribeSingleHandContinue() {
        subscribe(EventType.SINGLE_HAND_CONTINUE, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onSingleHandContinue();
                return false;
            }
        });
    }

    /**
     * Shows the full hand. If onTrumpRejected ran earlier in the round, it also shows the
     * rejection with our seat, the bid winner, the reason, and the rejected trump's suit and
     * value. trumpRejection is assigned in onTrumpRejected together with the flag, so it is
     * non-null whenever this branch is taken after that call.
     */
    private UiTask showAllCardsTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onDisplayHand();
                if (trumpRejected) {
                    // The bid winner is read from playState when the task runs, not when it was
                    // enqueued.
                    Seat trumpSetter = multiplayerListener.getConnection().playState.getBiddingStage().getBidWinner();
                    uiView.onTrumpRejected(
                            ProtoConverter.toSeat(position), trumpSetter, trumpRejection.trumpInvalidReason, trumpRejection.trump.getSuit(), TrumpSuit.getTrumpValue(trumpRejection.trump)
                    );
                }
            }

        });
    }

    private void subscribeSingleHandWait() {
        subscribe(EventType.SINGLE_HAND_WAIT, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onSingleHandWait();
                return false;
            }
        });
    }

    /**
     * Enters SINGLE_HAND_CHECK and shows the single-hand buttons. The answer comes back through
     * onHumanSingleHandGiven, onSingleHandContinue, onSingleHandWait or the single-hand progress
     * bar handler.
     */
    private UiTask singleHandCheckTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                AppContext.setGamePhase(GamePhase.SINGLE_HAND_CHECK);
                uiView.hidePopups();
                uiView.onShowSingleHandButtons();
            }

        });
    }

    /**
     * The handler casts the event to TrumpCardSelectedEvent, so only that event type may be
     * published for TRUMP_CARD_SELECTED.
     */
    private void subscribeTrumpCardSelected() {
        subscribe(EventType.TRUMP_CARD_SELECTED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                return handleTrumpCardSelected((TrumpCardSelectedEvent) event);
            }

            public boolean handleTrumpCardSelected(TrumpCardSelectedEvent trumpCardSelectedEvent) {
                onTrumpCardSelected(trumpCardSelectedEvent);
                return false;
            }
        });
    }

    /**
     * Moves to GAMEPLAY and starts the round on screen; the single-hand declaration is shown only
     * when the server reports a single-hand game.
     */
    private UiTask singleHandStageOverTask(SingleHandStageOver singleHandStageOver) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                AppContext.setGamePhase(GamePhase.GAMEPLAY);
                uiView.onRoundBegin();
                if (singleHandStageOver.isSingleHandGame) {
                    uiView.onSingleHandDeclared(singleHandStageOver.singleHandPlayer);
                }
            }

        });
    }

    /**
     * A TRUMP_REVEAL UI event is forwarded as multiplayerListener.onGameEnded; the event payload
     * is not used.
     */
    private void subscribeTrumpReveal() {
        subscribe(EventType.TRUMP_REVEAL, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                return handleTrumpReveal((TrumpRevealEvent) event);
            }

            public boolean handleTrumpReveal(TrumpRevealEvent trumpRevealEvent) {
                multiplayerListener.onGameEnded();
                return false;
            }
        });
    }

    /**
     * Enters DOUBLE_REDOUBLE_CHECK. The bid winner and the winner's partner only get a waiting
     * toast, while the other two seats get the double buttons and a progress bar. The seventh-card
     * toast is a separate check, so the partner of a seventh-card bid winner sees both toasts in
     * turn.
     */
    private UiTask trumpSetTask(Trump trump) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                AppContext.setGamePhase(GamePhase.DOUBLE_REDOUBLE_CHECK);
                Seat bidWinner = multiplayerListener.getConnection().playState.getBiddingStage().getBidWinner();
                Seat bidWinningPartner = BridgeUtils.getPartner(bidWinner);
                Seat ourSeat = ProtoConverter.toSeat(position);
                if (ourSeat == bidWinner || ourSeat == bidWinningPartner) {
                    uiView.showToast(GameUtils.getString(R.string.opponents_deciding_double), ToastLayer.doubleIcon);
                } else {
                    uiView.onShowDoubleButtons();
                    uiView.onShowProgressBar();
                }

                if (ourSeat != bidWinner && trump.getNature() == TrumpNature.SeventhCard) {
                    // Profiles are looked up by absolute seat number, so the bid winner's profile
                    // must already be in playerProfiles.
                    String bidWinnerName = ((UserProfile) multiplayerListener.getConnection().playerProfiles.get(ProtoConverter.toSeatNumber(bidWinner).intValue())).getName();
                    uiView.showToast(GameUtils.getString(R.string.trump_7th_card, bidWinnerName), ToastLayer.doubleIcon);
                }
            }

        });
    }

    /**
     * Wraps the caller's seat-selection listener, delegating first and then settling the presence
     * deferral. onStart discards queued presences. onEnabledChanged(true) replays them and prompts
     * for a seat; onEnabledChanged(false) discards them. After either callback presenceDeferred is
     * false.
     */
    private StateListener wrapSeatCallback(final StateListener stateListener) {
        return new StateListener() {

            @Override
            public void onStart() {
                stateListener.onStart();
                presenceDeferred = false;
                pendingPresences.clear();
            }

            @Override
            public void onEnabledChanged(boolean isActive) {
                stateListener.onEnabledChanged(isActive);
                if (isActive) {
                    // The replay runs while presenceDeferred is still true; this is harmless
                    // because processPendingPresences calls onPeerOnline directly rather than
                    // going back through peerPresenceTask.
                    processPendingPresences();
                    uiView.onTimerValue(R.string.please_select_a_seat);
                } else {
                    pendingPresences.clear();
                }

                presenceDeferred = false;
            }
        };
    }

    /**
     * The first bidder is the seat after the dealer. Only that client opens at 16 and resets its
     * bid controls; every other client keeps currentBid at 0 from resetFlags until bidTask gives
     * it a value.
     */
    private void promptFirstBid(Seat dealer) {
        Seat firstBidder = BridgeUtils.getNextPlayer(dealer);
        if (ProtoConverter.toSeat(position) == firstBidder) {
            currentBid = 16;
            uiView.onBidValue(16);
            uiView.onResetRoundState();
        }
    }

    /**
     * Scans absolute seats 1 to 4 and returns the Seat of each one with no player id. The seats
     * are not converted to relative ones. For example, with players in seats 1 and 3 it returns
     * toSeat(2) and toSeat(4); with a full table it returns an empty list.
     */
    private List getEmptySeats() {
        MultiplayerState state = multiplayerListener.getConnection();
        List empty = new ArrayList(4);

        for (int seat = 1; seat <= 4; seat++) {
            if (state.playerIdsBySeat.get(seat) == null) {
                empty.add(ProtoConverter.toSeat(seat));
            }
        }

        return empty;
    }

    /**
     * Redraws every known profile at its seat relative to ours, so the local player is always
     * drawn in the same place. Missing profiles are skipped. A player counts as host when their
     * own position is the south seat. The sixth argument here is false, where onPeerOnline passes
     * true.
     */
    private void showPlayerProfiles() {
        MultiplayerState state = multiplayerListener.getConnection();
        SparseArray profiles = state.playerProfiles;

        for (int pos = 1; pos < 5; pos++) {
            UserProfile profile = (UserProfile) profiles.get(pos, null);
            if (profile != null) {
                Seat seat = ProtoConverter.toSeat(GameUtils.relativePosition(position, pos));
                boolean isHost = ProtoConverter.isSouthSeat(profile.getPosition());
                uiView.onPlayerJoined(
                        profile.getName(),
                        profile.getAvatarId(),
                        profile.getAvatarBytes().toByteArray(),
                        seat,
                        isHost,
                        false,
                        profile.getIsPremiumUser()
                );
            }
        }

        // Runs after the loop so the view learns our own seat once all players are placed.
        uiView.onLocalSeatChanged(ProtoConverter.toSeat(position));
    }

    /**
     * The callback handed to onRoundEnded only writes log lines; neither method changes any state
     * here.
     */
    private VisibilityListener createSingleHandCallback() {
        return new VisibilityListener() {

            @Override
            public void onShow() {
                log.debug(tag5, "Single Hand request denied.");
            }

            @Override
            public void onHide() {
                log.debug(tag5, "Single Hand request granted.");
            }
        };
    }

    /**
     * Online events are ignored outside JOINING, including when the phase is null. Inside JOINING
     * the profile is stored and drawn at its absolute seat, the host is offered bot slots for the
     * seats still empty, and human arrivals are counted. Offline events are handled in any phase.
     */
    private void onPeerOnline(PeerPresence event) {
        if (event.isOnline) {
            GamePhase gamePhase = AppContext.getGamePhase();
            if (gamePhase != GamePhase.JOINING) {
                return;
            }

            boolean isHost = ProtoConverter.isSouthSeat(event.userProfile.getPosition());
            GameUtils.setPlayerProfile(ProtoConverter.toSeat(event.userProfile.getPosition()), event.userProfile);
            Seat seat = ProtoConverter.toSeat(event.userProfile.getPosition());
            uiView.onPlayerJoined(
                    event.userProfile.getName(),
                    event.userProfile.getAvatarId(),
                    event.userProfile.getAvatarBytes().toByteArray(),
                    seat, isHost,
                    true,
                    event.userProfile.getIsPremiumUser()
            );

            if (canAddBots()) {
                List emptySeats = getEmptySeats();
                uiView.showBotOptions(emptySeats);
                uiView.onTimerValue(R.string.add_bots_or_wait);
            }

            if (event.userProfile.getPlayerType() == NetworkPlayerType.HUMAN) {
                humanCount = humanCount + 1;
                // Chat becomes available once a second human has joined and we hold a seat
                if (humanCount >= 2 && position != -1) {
                    // ChatDrawer.attach is a view operation, so it is posted to the activity's UI
                    // thread; this method can also be reached from the queue and from the seat
                    // listener.
                    AppContext.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ChatDrawer.getInstance().attach();
                        }

                    });
                }
            }
        } else {
            onPeerOffline(event);
            // The decrement happens in every phase, whereas the increment above is reached only
            // during JOINING.
            if (event.userProfile.getPlayerType() == NetworkPlayerType.HUMAN) {
                humanCount = humanCount - 1;
            }
        }

    }

    /**
     * Outside JOINING (or with no phase) a departing non-bot ends the session view with
     * PLAYER_LEFT and the stored profile is kept. During JOINING the profile is cleared first. A
     * departing host still ends the session, while anyone else just frees the seat on screen, with
     * bot options shown only if canAddBots allows.
     */
    private void onPeerOffline(PeerPresence event) {
        GamePhase gamePhase = AppContext.getGamePhase();
        if (gamePhase == null || gamePhase != GamePhase.JOINING) {
            if (event.userProfile.getPlayerType() != NetworkPlayerType.BOT) {
                uiView.onDisconnect(DisconnectReason.PLAYER_LEFT, event.userProfile.getName());
            }
            return;
        }

        GameUtils.setPlayerProfile(ProtoConverter.toSeat(event.userProfile.getPosition()), null);
        boolean isHost = ProtoConverter.isSouthSeat(event.userProfile.getPosition());
        if (isHost) {
            uiView.onDisconnect(DisconnectReason.PLAYER_LEFT, event.userProfile.getName());
            return;
        }

        boolean ourIsHost = ProtoConverter.isSouthSeat(position);
        boolean canBots = canAddBots();
        Seat seat = ProtoConverter.toSeat(event.userProfile.getPosition());
        uiView.onPlayerLeft(event.userProfile.getName(), seat, ourIsHost, canBots);
    }

    /**
     * The local player is always drawn as Seat.South, so our bid is shown at once, before the
     * server confirms it. The value sent is currentBid, which bidTask or promptFirstBid set.
     */
    private void onBidAcceptClicked() {
        Thread thread = Thread.currentThread();
        log.debug(tag5, (new StringBuilder()).append("In handleUIEventBidAcceptButtonClicked. Thread Id: ").append(thread.getId()).append("; ThreadName: ").append(thread.getName())
                .toString());
        uiView.onHideBidButton();
        BidTurn bidTurn = new BidTurn(Seat.South, BidAction.BID, currentBid);
        uiView.onBid(bidTurn);
        Bid bid = new Bid(currentBid);
        multiplayerListener.onBidPlaced(bid);
    }

    /**
     * Clears the played cards of the seat whose turn it is in playState, converted to our relative
     * view.
     */
    private void onDelayOverPlayAreaWait() {
        log.debug(tag5, "In handleUIEventDelayOverPlayAreaWait.");
        Seat turnSeat = multiplayerListener.getConnection().playState.getPlayingStage().getTurnPlayer();
        uiView.onClearPlayerCards(
                ProtoConverter.toSeat(GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(turnSeat)))
        );
    }

    /**
     * doubleDecided allows one double decision per round. The first of onDoubleContinue,
     * onHumanDoubleGiven or onProgressBarCompletedDouble reports it: false for continue or
     * timeout, true for a double. Later calls only hide UI.
     */
    private void onDoubleContinue() {
        log.debug(tag5, "In handleUIEventDoubleContinue.");
        uiView.onHideDoubleButtons();
        uiView.onHideProgress();
        if (!doubleDecided) {
            multiplayerListener.onPassChanged(false);
            doubleDecided = true;
        }
    }

    /**
     * Reports false to onReadyChanged; onHumanRedoubleGiven reports true. Neither is guarded by a
     * flag.
     */
    private void onDoublePopupContinue() {
        log.debug(tag5, "In handleUIEventDoublePopupContinue.");
        multiplayerListener.onReadyChanged(false);
    }

    /**
     * Replaces the double buttons with a continue button only while no decision has been sent.
     */
    private void onDoubleWait() {
        log.debug(tag5, "In handleUIEventDoubleWait.");
        if (!doubleDecided) {
            uiView.onHideDoubleButtons();
            uiView.onShowDoubleContinue();
        }
    }

    private void onHumanDoubleGiven() {
        log.debug(tag5, "In handleUIEventHumanPlayerDoubleGiven.");
        uiView.onHideBidViews();
        uiView.onHideDoubleButtons();
        if (!doubleDecided) {
            multiplayerListener.onPassChanged(true);
            doubleDecided = true;
        }
    }

    private void onHumanRedoubleGiven() {
        log.debug(tag5, "In handleUIEventHumanPlayerRedoubleGiven.");
        multiplayerListener.onReadyChanged(true);
    }

    /**
     * singleHandRequested works like doubleDecided. This path sends onRoundEnded(true), while
     * continue and progress-bar timeout send false, and only the first of the three is sent.
     */
    private void onHumanSingleHandGiven() {
        log.debug(tag5, "In handleUIEventHumanPlayerSingleHandGiven.");
        uiView.onHideBidViews();
        uiView.onHideSingleHandButtons();
        if (!singleHandRequested) {
            multiplayerListener.onRoundEnded(true, createSingleHandCallback());
            singleHandRequested = true;
        }
    }

    /**
     * Dismissing the invalid-trump popup leaves the lobby through onLobbyLeft.
     */
    private void onInvalidTrumpPopupOk() {
        log.debug(tag5, "In handleUIEventInvalidTrumpPopupOk.");
        multiplayerListener.onLobbyLeft();
    }

    /**
     * Unlike onBidAcceptClicked, the value sent comes from the event payload and is shown in the
     * bid field; currentBid itself is not updated.
     */
    private void onMultiBidAcceptClicked(int bid) {
        log.debug(tag5, "In handleUIEventMultiBidAcceptButtonClicked.");
        uiView.onHideBidButton();
        uiView.onBidValue(bid);
        BidTurn bidTurn = new BidTurn(Seat.South, BidAction.BID, bid);
        uiView.onBid(bidTurn);
        Bid bidObj = new Bid(bid);
        multiplayerListener.onBidPlaced(bidObj);
    }

    /**
     * The on-screen turn carries currentBid only for display; the message sent is a PASS-type Bid
     * without a value.
     */
    private void onPassButtonClicked() {
        Thread thread = Thread.currentThread();
        log.debug(tag5, (new StringBuilder()).append("In handleUIEventPassButtonClicked. Thread Id: ").append(thread.getId()).append("; ThreadName: ").append(thread.getName())
                .toString());
        uiView.onHideBidButton();
        uiView.onHideBidViews();
        BidTurn bidTurn = new BidTurn(Seat.South, BidAction.PASS, currentBid);
        uiView.onBid(bidTurn);
        Bid bid = new Bid(Bid.BidType.PASS);
        multiplayerListener.onBidPlaced(bid);
    }

    /**
     * Timeout path for the double decision; it behaves like onDoubleContinue and also hides the
     * progress bar.
     */
    private void onProgressBarCompletedDouble() {
        log.debug(tag5, "In handleUIEventProgressBarCompletedDouble.");
        uiView.onHideProgress();
        uiView.onHideDoubleButtons();
        if (!doubleDecided) {
            multiplayerListener.onPassChanged(false);
            doubleDecided = true;
        }
    }

    /**
     * Timeout path for the single-hand decision; it behaves like onSingleHandContinue and also
     * hides the progress bar.
     */
    private void onProgressBarCompletedSingleHand() {
        log.debug(tag5, "In handleUIEventProgressBarCompletedSingleHand.");
        uiView.onHideProgress();
        uiView.onHideSingleHandButtons();
        if (!singleHandRequested) {
            multiplayerListener.onRoundEnded(false, createSingleHandCallback());
            singleHandRequested = true;
        }
    }

    private void onSingleHandContinue() {
        log.debug(tag5, "In handleUIEventSingleHandContinue.");
        uiView.onHideSingleHandButtons();
        if (!singleHandRequested) {
            multiplayerListener.onRoundEnded(false, createSingleHandCallback());
            singleHandRequested = true;
        }
    }

    /**
     * Starts the waiting progress bar and hides the buttons only while no single-hand answer has
     * been sent.
     */
    private void onSingleHandWait() {
        log.debug(tag5, "In handleUIEventSingleHandWait.");
        if (!singleHandRequested) {
            uiView.onProgressStart();
            uiView.onHideSingleHandButtons();
        }
    }

    /**
     * TrumpMapper turns the selected TrumpSuit payload into a Trump, which goes to the server
     * through onBiddingUpdated.
     */
    private void onTrumpCardSelected(TrumpCardSelectedEvent event) {
        log.debug(tag5, "In handleUIEventTrumpCardSelected.");
        TrumpSuit selectedCard = event.getPayload();
        log.debug(tag5, (new StringBuilder()).append("Selected trump card: ").append(selectedCard.toString()).toString());
        Trump trump = TrumpMapper.fromCard(selectedCard);
        uiView.onHideBidViews();
        multiplayerListener.onBiddingUpdated(trump);
    }

    /**
     * True only during JOINING, when our position is the south seat and playerIdsBySeat holds at
     * least 2 entries. For example, a south-seat player alone at the table gets false.
     */
    private boolean canAddBots() {
        GamePhase gamePhase = AppContext.getGamePhase();
        if (gamePhase != null) {
            if (AppContext.getGamePhase() != GamePhase.JOINING) {
                return false;
            } else if (!ProtoConverter.isSouthSeat(position)) {
                return false;
            } else {
                MultiplayerState state = multiplayerListener.getConnection();
                return state.playerIdsBySeat.size() >= 2;
            }
        }
        return false;
    }

    /**
     * Drains the queue in arrival order, skipping null entries. It calls onPeerOnline directly,
     * which applies offline events as well, because that method routes them to onPeerOffline.
     */
    private void processPendingPresences() {
        if (pendingPresences.size() == 0) {
            return;
        }

        PeerPresence presence;
        while (pendingPresences.size() > 0) {
            presence = (PeerPresence) pendingPresences.poll();
            if (presence != null) {
                onPeerOnline(presence);
            }
        }
    }

    // Nudges the cards every 10 seconds until our move cancels the timer
    private void scheduleNudge() {
        log.debug(tag5, "Will nudge the cards few seconds later.");
        // Any earlier timer is cancelled first so only one nudge is ever pending.
        if (nudgeTimer != null) {
            nudgeTimer.cancel();
            nudgeTimer = null;
        }

        nudgeTimer = new Timer();
        // java.util.Timer runs its task on a background thread, so the view work is handed to
        // AppContext.getActivity().post.
        nudgeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                log.debug(tag5, "Executing NudgeCardHolder Timer Task.");
                AppContext.getActivity().post(new Runnable() {

                    @Override
                    public void run() {
                        // The null check skips the nudge if cardMoveTask or unsubscribeAll
                        // cancelled the timer before the posted runnable ran. Otherwise the fired
                        // timer is cancelled, and scheduleNudge starts the next one. For example,
                        // with no move for 25 s the cards are nudged at 10 s and 20 s.
                        if (nudgeTimer != null) {
                            nudgeTimer.cancel();
                            nudgeTimer = null;
                            log.debug(tag5, "Nudging the cards.");
                            SoundManager.getInstance().playSound(SoundEffect.TICK_TOCK);
                            uiView.onStateIdle();
                            scheduleNudge();
                        }
                    }

                });
            }

        }, 10000L);
    }

    /**
     * The first handler for each type wins; a duplicate is logged and dropped. This means
     * EventManager never holds two handlers from this controller for one type, and unsubscribeAll
     * can remove exactly what was added.
     */
    private void subscribe(EventType eventType, EventHandler eventHandler) {
        if (eventSubscriptions.get(eventType) != null) {
            log.debug(tag5, (new StringBuilder()).append("duplicate subscribe for event ").append(eventType.name()).toString());
        } else {
            eventSubscriptions.put(eventType, eventHandler);
            EventManager.getInstance().subscribe(eventType, eventHandler);
        }
    }

    /**
     * Dismissing the all-passed popup leaves the lobby through onLobbyLeft.
     */
    private void subscribeAllPlayersPassedPopupOk() {
        subscribe(EventType.ALL_PLAYERS_PASSED_POPUP_OK, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                multiplayerListener.onLobbyLeft();
                return false;
            }
        });
    }

    /**
     * A card the view reports as unplayable is put back with onCardStateChanged and nothing is
     * sent. A playable card clears the hand state and goes to the server, whose verdict comes back
     * through onCardMove and cardMoveTask.
     */
    private void subscribeCardReleased() {
        subscribe(EventType.CARD_RELEASED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                return handleCardReleased((CardReleasedEvent) event);
            }

            public boolean handleCardReleased(CardReleasedEvent cardReleasedEvent) {
                Card card = cardReleasedEvent.getPayload();
                log.debug(tag5, (new StringBuilder()).append("Received move from human player: ").append(card).toString());
                if (!uiView.isCardPlayable(card)) {
                    uiView.onCardStateChanged(card);
                } else {
                    uiView.onClearHandState();
                    multiplayerListener.onCardPlayed(card);
                }
                return false;
            }
        });
    }

    /**
     * Makes this controller the ChatDrawer listener, which is how onMessageSent receives locally
     * typed messages.
     */
    private void registerForPeerEvents() {
        ChatDrawer.getInstance().setListener(this);
    }

    private void subscribeDelayOverPlayAreaWait() {
        subscribe(EventType.DELAY_OVER_PLAY_AREA_WAIT, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onDelayOverPlayAreaWait();
                return false;
            }
        });
    }

    private void subscribeDoubleContinue() {
        subscribe(EventType.DOUBLE_CONTINUE, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onDoubleContinue();
                return false;
            }
        });
    }

    /**
     * Marks every empty seat not ready while a seat request is pending; showSeatBadges restores
     * them when the request fails.
     */
    private void hideSeatBadges() {
        List emptySeats = getEmptySeats();
        Iterator seatIterator = emptySeats.iterator();
        while (seatIterator.hasNext()) {
            Seat seat = (Seat) seatIterator.next();
            uiView.onPlayerReadyChanged(seat, false);
        }

    }

    private void subscribeDoublePopupContinue() {
        subscribe(EventType.DOUBLE_POPUP_CONTINUE, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onDoublePopupContinue();
                return false;
            }
        });
    }

    private void showSeatBadges() {
        List emptySeats = getEmptySeats();
        Iterator seatIterator = emptySeats.iterator();
        while (seatIterator.hasNext()) {
            Seat seat = (Seat) seatIterator.next();
            uiView.onPlayerReadyChanged(seat, true);
        }

    }

    private void subscribeDoubleWait() {
        subscribe(EventType.DOUBLE_WAIT, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onDoubleWait();
                return false;
            }
        });
    }

    /**
     * Valid moves are split by mover. Our own move (absolute seat equal to position) stops the
     * nudge cycle and plays the card from our hand. Any other seat, human or bot, is drawn through
     * onBotPlayedCard at its relative seat. The task is DELAYED_REMOVE; on a valid move the
     * PLAY_AREA_CARD_PLACED handler removes it.
     */
    private UiTask cardMoveTask(CardMoveEvent event) {
        return new UiTask(RemovePolicy.DELAYED_REMOVE, TaskType.CARD_MOVE, new Runnable() {

            @Override
            public void run() {
                log.debug(tag5, (new StringBuilder()).append("Executing CardMoveEvent UITask: ").append(event.toString()).toString());
                if (event.isValidMove.isValid()) {
                    int seat = ProtoConverter.toSeatNumber(event.playerTurn.player);
                    if (seat == position) {
                        if (nudgeTimer != null) {
                            log.debug(tag5, "Cancelling the timer.");
                            nudgeTimer.cancel();
                            nudgeTimer = null;
                        }

                        uiView.onHumanPlayedCard(event.playerTurn);
                    } else {
                        Turn turn = new Turn(
                                ProtoConverter.toSeat(
                                        GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(event.playerTurn.getPlayer()))
                                ),
                                event.playerTurn.getCard(),
                                event.playerTurn.isTrumpRevealed()
                        );
                        uiView.onBotPlayedCard(turn);
                    }
                } else {
                    log.debug(tag5, (new StringBuilder()).append("Invalid move: ").append(event.playerTurn).append("; Reason: ").append(event.isValidMove.invalidReason).toString());
                    uiView.onInvalidMove(event.isValidMove);
                    uiView.onCardStateChanged(event.playerTurn.getCard());
                    uiView.onHandChanged();
                    // On an invalid move the card is restored and the CARD_MOVE task is removed
                    // here, because the valid path's removal comes only from the
                    // PLAY_AREA_CARD_PLACED handler.
                    uiTaskQueue.removeTask(TaskType.CARD_MOVE);
                    SoundManager.getInstance().playSound(SoundEffect.ERROR_PING);
                }

            }

        });
    }

    /**
     * Called once from the constructor. Each call goes through subscribe, so calling this again
     * would only log duplicates. Chat registration is the last step.
     */
    private void subscribeAllEvents() {
        log.debug(tag5, (new StringBuilder()).append("Subscribing to events ").append(this.toString()).toString());
        subscribeHumanBidReceived();
        subscribeMultiBidAcceptClicked();
        subscribeHumanPassReceived();
        subscribeTrumpCardSelected();
        subscribeHumanDoubleGiven();
        subscribeProgressBarCompletedDouble();
        subscribeDoubleWait();
        subscribeDoubleContinue();
        subscribeInvalidTrumpPopupOk();
        subscribeHumanSingleHandGiven();
        subscribeProgressBarCompletedSingleHand();
        subscribeSingleHandWait();
        subscribeSingleHandContinue();
        subscribeCardReleased();
        subscribePlayAreaCardsRemoved();
        subscribePlayAreaCardPlaced();
        subscribeTrumpReveal();
        subscribeDelayOverPlayAreaWait();
        subscribeHumanRedoubleGiven();
        subscribeDoublePopupContinue();
        subscribeAllPlayersPassedPopupOk();
        subscribeSeventhCardViewingOver();
        subscribeGameOverPopupContinue();
        subscribeNewSet();
        registerForPeerEvents();
    }

    /**
     * Passes the trick winner's seat, converted to our relative view, to onPlayerTurn.
     */
    private UiTask greyLosingCardsTask(GreyLosingCardsEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                log.debug(tag5, (new StringBuilder()).append("Executing GreyLosingCardsEvent UITask: ").append(event.toString()).toString());
                Seat seat = ProtoConverter.toSeat(GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(event.winner)));
                uiView.onPlayerTurn(seat);
            }

        });
    }

    /**
     * Dismissing the game-over popup leaves the lobby through onLobbyLeft.
     */
    private void subscribeGameOverPopupContinue() {
        subscribe(EventType.GAME_OVER_POPUP_CONTINUE, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                multiplayerListener.onLobbyLeft();
                return false;
            }
        });
    }

    /**
     * Starts the trump-reveal control on the view; no state changes here.
     */
    private UiTask activateTrumpTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onStartTrumpReveal();
            }

        });
    }

    /**
     * The human bid event carries no value used here; onBidAcceptClicked sends currentBid.
     */
    private void subscribeHumanBidReceived() {
        subscribe(EventType.HUMAN_PLAYER_BID_RECEIVED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onBidAcceptClicked();
                return false;
            }
        });
    }

    private UiTask allPlayersPassedTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onRoundViewRefresh();
            }

        });
    }

    private void subscribeHumanDoubleGiven() {
        subscribe(EventType.HUMAN_PLAYER_DOUBLE_GIVEN, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onHumanDoubleGiven();
                return false;
            }
        });
    }

    /**
     * Draws the bidder's action at their relative seat. When the turn passes to us, expectedBid is
     * stored in currentBid and shown, so the accept button sends it. The next turn is highlighted
     * only when toPlayer is non-null; a null toPlayer never equals our seat, so the first check is
     * also skipped.
     */
    private UiTask bidTask(BidEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                log.debug(tag5, (new StringBuilder()).append("BidEvent: ").append(event.bidPlayerTurn).append("; ToPlayer: ").append(event.toPlayer).toString());
                BidTurn playerBid = new BidTurn(
                        ProtoConverter.toSeat(
                                GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(event.bidPlayerTurn.getPlayer()).intValue())
                        ),
                        event.bidPlayerTurn.getAction(),
                        event.bidPlayerTurn.getBid()
                );
                uiView.onBid(playerBid);
                if (event.toPlayer == ProtoConverter.toSeat(position)) {
                    currentBid = event.expectedBid;
                    uiView.onBidValue(currentBid);
                    uiView.onResetRoundState();
                }
                Seat toSeat = event.toPlayer;
                if (toSeat != null) {
                    Seat seat = ProtoConverter.toSeat(
                            GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(toSeat))
                    );
                    uiView.onPlayerTurn(seat);
                }
            }

        });
    }

    private void subscribeHumanPassReceived() {
        subscribe(EventType.HUMAN_PLAYER_PASS_RECEIVED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onPassButtonClicked();
                return false;
            }
        });
    }

    /**
     * Enters TRUMPSET. The bid winner's own client refreshes its status, while the others see a
     * toast naming the winner from playerProfiles. Bid views are hidden on every client.
     */
    private UiTask bidWinnerTask(BidWinnerEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                AppContext.setGamePhase(GamePhase.TRUMPSET);
                if (event.bidWinner == ProtoConverter.toSeat(position)) {
                    uiView.onRefreshStatus();
                } else {
                    int winningSeat = ProtoConverter.toSeatNumber(event.bidWinner);
                    MultiplayerState state = multiplayerListener.getConnection();
                    String bidWinnerName = ((UserProfile) state.playerProfiles.get(winningSeat)).getName();
                    uiView.showToast(GameUtils.getString(R.string.is_selecting_the_trump, bidWinnerName), ToastLayer.doubleIcon);
                }

                uiView.onHideBidViews();
            }

        });
    }

    private void subscribeHumanRedoubleGiven() {
        subscribe(EventType.HUMAN_PLAYER_REDOUBLE_GIVEN, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onHumanRedoubleGiven();
                return false;
            }
        });
    }

    /**
     * resetFlags runs first so currentBid, trumpRejection and the inherited flags from the
     * previous round are cleared before bidding is drawn. The view is then rebuilt from playState
     * and profiles. promptFirstBid runs before the first bidder's relative seat is highlighted.
     */
    private UiTask biddingStartTask(BiddingStartEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                resetFlags();
                AppContext.setGamePhase(GamePhase.BIDDING);
                uiView.onGameChanged(multiplayerListener.getConnection().playState);
                uiView.onRoundReset();
                uiView.onSeatStateChanged(ProtoConverter.toSeat(position));
                showPlayerProfiles();
                uiView.onDisplayBidCards();
                uiView.onBidUiRefresh();
                promptFirstBid(event.dealer);
                Seat turnSeat = BridgeUtils.getNextPlayer(event.dealer);
                Seat turnSeatRelative = ProtoConverter.toSeat(
                        GameUtils.relativePosition(position, ProtoConverter.toSeatNumber(turnSeat))
                );
                uiView.onPlayerTurn(turnSeatRelative);
            }

        });
    }

    private void subscribeHumanSingleHandGiven() {
        subscribe(EventType.HUMAN_PLAYER_SINGLE_HAND_GIVEN, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onHumanSingleHandGiven();
                return false;
            }
        });
    }

    /**
     * Names the player who doubled. The two opponents of the bid winner get a toast, while the bid
     * winner and partner get onJoinNotification instead.
     */
    private UiTask doubleTask(DoubleEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                Seat highestBidder = multiplayerListener.getConnection().playState.getBiddingStage().getBidWinner();
                Seat winningPartner = BridgeUtils.getPartner(highestBidder);
                Seat ourSeat = ProtoConverter.toSeat(position);
                MultiplayerState state = multiplayerListener.getConnection();
                int newSeat = ProtoConverter.toSeatNumber(event.playerLogicalName);
                String playerName = ((UserProfile) state.playerProfiles.get(newSeat)).getName();
                if (ourSeat != highestBidder && ourSeat != winningPartner) {
                    uiView.showToast(GameUtils.getString(R.string.double_given, playerName), ToastLayer.doubleIcon);
                } else {
                    uiView.onJoinNotification(playerName, null, true);
                }
            }

        });
    }

    private void subscribeInvalidTrumpPopupOk() {
        subscribe(EventType.INVALID_TRUMP_POPUP_OK, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onInvalidTrumpPopupOk();
                return false;
            }
        });
    }

    /**
     * Enters GAME_OVER and refreshes the scoreboard; analytics for this point are sent by
     * onScoreUpdate.
     */
    private UiTask gameOverTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                AppContext.setGamePhase(GamePhase.GAME_OVER);
                uiView.onRefreshScoreboard();
            }

        });
    }

    /**
     * The bid value is taken from the MultiBidAcceptEvent payload, so this event type must carry
     * one.
     */
    private void subscribeMultiBidAcceptClicked() {
        subscribe(EventType.MULTI_BID_ACCEPT_CLICKED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                MultiBidAcceptEvent multiBidAcceptEvent = (MultiBidAcceptEvent) event;
                int value = multiBidAcceptEvent.getPayload().getBidValue();
                onMultiBidAcceptClicked(value);
                return false;
            }
        });
    }

    private UiTask nextCardMoveTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            // Readies the hand for our move and starts the 10 s nudge cycle.
            @Override
            public void run() {
                uiView.onHandChanged();
                scheduleNudge();
            }

        });
    }

    /**
     * A NEW_SET event is forwarded as onLobbyJoined.
     */
    private void subscribeNewSet() {
        subscribe(EventType.NEW_SET, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                multiplayerListener.onLobbyJoined();
                return false;
            }
        });
    }

    /**
     * Only refreshes the hand; this is the only place the seventh card's move back into the hand
     * reaches the view.
     */
    private UiTask moveSeventhCardToNormalTask() {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onHandChanged();
            }

        });
    }

    /**
     * Completes the DELAYED_REMOVE lifecycle of the CARD_MOVE task once the view reports the card
     * is on the table.
     */
    private void subscribePlayAreaCardPlaced() {
        subscribe(EventType.PLAY_AREA_CARD_PLACED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                log.debug(tag5, "PLAY_AREA_CARD_PLACED received.");
                uiTaskQueue.removeTask(TaskType.CARD_MOVE);
                return false;
            }
        });
    }

    /**
     * Shows who revealed the pair with the modified bid and suit, plays the sound, then refreshes
     * the bid area so it shows the new value.
     */
    private UiTask pairRevealTask(PairRevealEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onPairRevealedByName(event.playerName, event.modifiedBidForPair, event.trumpSuit);
                SoundManager.getInstance().playSound(SoundEffect.PAIR_REVEAL);
                uiView.onBidUiRefresh();
            }

        });
    }

    /**
     * Completes the DELAYED_REMOVE lifecycle of the ROUND_OVER task once the trick's cards have
     * left the table.
     */
    private void subscribePlayAreaCardsRemoved() {
        subscribe(EventType.PLAY_AREA_CARDS_REMOVED, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                uiView.onPlayAreaCleared();
                uiTaskQueue.removeTask(TaskType.ROUND_OVER);
                return false;
            }
        });
    }

    /**
     * Presence changes go through the queue like other events, so joins and leaves are drawn in
     * sequence with game updates.
     */
    private UiTask peerPresenceTask(PeerPresence event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                log.debug(tag5, (new StringBuilder()).append("PeerPresence change:: isOnline: ").append(event.isOnline).append("; Name: ").append(event.userProfile.getName()).append("; Pos: ")
                        .append(event.userProfile.getPosition()).toString());
                // While a seat join is pending, presence changes are queued and replayed afterwards
                if (presenceDeferred) {
                    pendingPresences.add(event);
                } else {
                    onPeerOnline(event);
                }
            }

        });
    }

    /**
     * The double progress-bar timeout is handled by onProgressBarCompletedDouble.
     */
    private void subscribeProgressBarCompletedDouble() {
        subscribe(EventType.PROGRESS_BAR_COMPLETED_DOUBLE, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onProgressBarCompletedDouble();
                return false;
            }
        });
    }

    /**
     * The trump is always updated on screen. The revealer's own client stops there, with no sound
     * or banner. Other clients play the sound and show only the revealer for NoTrump, or the suit
     * and the revealer otherwise.
     */
    private UiTask revealTrumpTask(RevealTrumpEvent event) {
        return new UiTask(RemovePolicy.INSTANT_REMOVE, TaskType.INSTANT_REMOVE_DO_NOT_CARE, new Runnable() {

            @Override
            public void run() {
                uiView.onTrumpChanged(event.trump);
                if (event.trumpRevealedBy == ProtoConverter.toSeat(position)) {
                    return;
                }

                SoundManager.getInstance().playSound(SoundEffect.TRUMP_REVEAL);
                if (event.trump.getNature() == TrumpNature.NoTrump) {
                    uiView.onTrumpRevealedBy(event.trumpRevealedBy);
                } else {
                    uiView.onTrumpRevealed(event.trump.getSuit(), event.trumpRevealedBy);
                }
            }

        });
    }

    private void subscribeProgressBarCompletedSingleHand() {
        subscribe(EventType.PROGRESS_BAR_COMPLETED_SINGLE_HAND, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                onProgressBarCompletedSingleHand();
                return false;
            }
        });
    }

    /**
     * DELAYED_REMOVE with type ROUND_OVER; the PLAY_AREA_CARDS_REMOVED handler removes it. When
     * playState has a previous round, its turns are passed to the view under our absolute seat.
     */
    private UiTask roundOverTask() {
        return new UiTask(RemovePolicy.DELAYED_REMOVE, TaskType.ROUND_OVER, new Runnable() {

            @Override
            public void run() {
                log.debug(tag5, "Executing RoundOver UITask: ");
                uiView.onClearHandState();
                uiView.onDelayOverPlayAreaWait();
                uiView.onGameStateRefresh();
                Round round = multiplayerListener.getConnection().playState.getPlayingStage().getPreviousRound();
                if (round != null) {
                    Seat callerSeat = ProtoConverter.toSeat(position);
                    uiView.onSeatCardsUpdated(callerSeat, round.getTurns());
                }
            }

        });
    }

    /**
     * Ending the seventh-card view is forwarded as onPlayAgain.
     */
    private void subscribeSeventhCardViewingOver() {
        subscribe(EventType.SEVENTH_CARD_VIEWING_OVER, new EventHandler() {

            @Override
            public boolean handle(Event event) {
                multiplayerListener.onPlayAgain();
                return false;
            }
        });
    }

    /**
     * Despite its name, this callback enqueues the task that readies our hand for a move and
     * starts the nudge cycle.
     */
    @Override
    public void onGameEnded() {
        log.debug(tag5, "In handleGetNextCardMove.");
        UiTask nextCardMoveTask = nextCardMoveTask();
        uiTaskQueue.enqueue(nextCardMoveTask);
    }

    /**
     * All network callbacks below follow one pattern: log, build the matching task, enqueue it.
     * onTrumpRejected, onChatMessage and onRedouble act immediately instead.
     */
    @Override
    public void onCardMove(CardMoveEvent cardMoveEvent) {
        log.debug(tag5, "In handleCardMoveEvent.");
        log.debug(tag5, cardMoveEvent.toString());
        UiTask cardMoveTask = cardMoveTask(cardMoveEvent);
        uiTaskQueue.enqueue(cardMoveTask);
    }

    /**
     * Extends the inherited reset with this class's per-round state. biddingStartTask calls it at
     * the start of each bidding phase.
     */
    @Override
    protected void resetFlags() {
        super.resetFlags();
        trumpRejection = null;
        currentBid = 0;
    }

    /**
     * Removes every handler recorded by subscribe and clears the map, so a later subscribe for the
     * same type is accepted again. It also drops queued presences and cancels any nudge. The
     * ChatDrawer listener set by registerForPeerEvents is left as it is.
     */
    public void unsubscribeAll() {
        Set eventTypes = eventSubscriptions.keySet();
        Iterator eventTypeIterator = eventTypes.iterator();
        while (eventTypeIterator.hasNext()) {
            EventType eventType = (EventType) eventTypeIterator.next();
            EventHandler eventHandler = (EventHandler) eventSubscriptions.get(eventType);
            if (eventHandler != null) {
                EventManager.getInstance().unsubscribe(eventType, eventHandler);
            }
        }

        eventSubscriptions.clear();
        pendingPresences.clear();
        if (nudgeTimer != null) {
            nudgeTimer.cancel();
            nudgeTimer = null;
        }
    }

    /**
     * Deferral is switched on before the request goes out, so presence events that arrive during
     * seat selection are queued until the wrapped listener settles it.
     */
    @Override
    public void onJoinRequestResult(StateListener stateListener) {
        presenceDeferred = true;
        multiplayerListener.requestToJoinGame(wrapSeatCallback(stateListener));
    }

    @Override
    public void onBidWinner(BidWinnerEvent bidWinnerEvent) {
        log.debug(tag5, "In handleBidWinnerEvent.");
        UiTask bidWinnerTask = bidWinnerTask(bidWinnerEvent);
        uiTaskQueue.enqueue(bidWinnerTask);
    }

    /**
     * Incoming messages are added with false; messages typed locally go out through onMessageSent
     * instead.
     */
    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        ChatDrawer chatDrawer = ChatDrawer.getInstance();
        chatDrawer.addMessage(chatMessage, false);
    }

    /**
     * The chosen trump starts the double/redouble check through trumpSetTask.
     */
    @Override
    public void onRoundState(Trump trump) {
        log.debug(tag5, "In handleTrumpSetEvent.");
        UiTask trumpSetTask = trumpSetTask(trump);
        uiTaskQueue.enqueue(trumpSetTask);
    }

    /**
     * The event object is not used; showAllCardsTask reads trumpRejection when it runs.
     */
    @Override
    public void onShowAllCards(ShowAllCardsEvent showAllCardsEvent) {
        log.debug(tag5, "In handleShowAllCardsEvent.");
        UiTask showAllCardsTask = showAllCardsTask();
        uiTaskQueue.enqueue(showAllCardsTask);
    }

    /**
     * Enqueues the view refresh used when every player passed.
     */
    @Override
    public void onGameStart() {
        log.debug(tag5, "In handleAllPlayersPassedEvent.");
        UiTask allPlayersPassedTask = allPlayersPassedTask();
        uiTaskQueue.enqueue(allPlayersPassedTask);
    }

    @Override
    public void onSeventhCardReveal(SeventhCardRevealEvent seventhCardRevealEvent) {
        log.debug(tag5, "In handleSeventhCardRevealEvent.");
        UiTask seventhCardRevealTask = seventhCardRevealTask(seventhCardRevealEvent);
        uiTaskQueue.enqueue(seventhCardRevealTask);
    }

    /**
     * Whether the event is applied or deferred is decided when the task runs, not when it is
     * enqueued.
     */
    @Override
    public void onPeerPresence(PeerPresence peerPresence) {
        log.debug(tag5, "In handlePeerPresenceEvent.");
        UiTask peerPresenceTask = peerPresenceTask(peerPresence);
        uiTaskQueue.enqueue(peerPresenceTask);
    }

    /**
     * The thread id and name are logged so the arrival thread of bid events can be compared with
     * the click handlers.
     */
    @Override
    public void onBid(BidEvent bidEvent) {
        Thread thread = Thread.currentThread();
        log.debug(tag5, (new StringBuilder()).append("In handleBidEvent. Thread Id: ").append(thread.getId()).append("; ThreadName: ").append(thread.getName()).toString());
        UiTask bidTask = bidTask(bidEvent);
        uiTaskQueue.enqueue(bidTask);
    }

    /**
     * Enqueues roundOverTask, which stays in the queue until PLAY_AREA_CARDS_REMOVED.
     */
    @Override
    public void onRoundStart() {
        log.debug(tag5, "In handleRoundOver.");
        UiTask roundOverTask = roundOverTask();
        uiTaskQueue.enqueue(roundOverTask);
    }

    @Override
    public void onPairReveal(PairRevealEvent pairRevealEvent) {
        log.debug(tag5, "In handlePairRevealEvent.");
        UiTask pairRevealTask = pairRevealTask(pairRevealEvent);
        uiTaskQueue.enqueue(pairRevealTask);
    }

    /**
     * Local chat goes straight to the session without passing through uiTaskQueue.
     */
    @Override
    public void onMessageSent(ChatMessage chatMessage) {
        multiplayerListener.onChatMessage(chatMessage);
    }

    /**
     * Only the client whose position is the south seat logs the game-start analytics event; every
     * client enqueues the view task.
     */
    @Override
    public void onHandOver(SingleHandStageOver singleHandStageOver) {
        log.debug(tag5, "In handleSingleHandStageOver.");
        UiTask handOverTask = singleHandStageOverTask(singleHandStageOver);
        uiTaskQueue.enqueue(handOverTask);
        if (ProtoConverter.isSouthSeat(position)) {
            AnalyticsTracker analyticsLogger = AnalyticsLogger.getInstance();
            AnalyticsLogger.GameEvent gameEvent = AnalyticsLogger.GameEvent.MpGameStarted;
            analyticsLogger.logEvent(gameEvent);
        }

    }

    /**
     * Analytics again come only from the south seat. MpSetOver is logged when the score reports
     * game over, and MpGameOver otherwise.
     */
    @Override
    public void onScoreUpdate(GameOverEvent gameOverEvent) {
        log.debug(tag5, "In handleGameOverEvent.");
        UiTask gameOverTask = gameOverTask();
        uiTaskQueue.enqueue(gameOverTask);
        if (ProtoConverter.isSouthSeat(position)) {
            if (multiplayerListener.getConnection().playState.getScore().isGameOver()) {
                AnalyticsTracker analyticsLogger = AnalyticsLogger.getInstance();
                AnalyticsLogger.GameEvent gameEvent = AnalyticsLogger.GameEvent.MpSetOver;
                analyticsLogger.logEvent(gameEvent);
            } else {
                AnalyticsTracker analyticsLogger = AnalyticsLogger.getInstance();
                AnalyticsLogger.GameEvent gameEvent = AnalyticsLogger.GameEvent.MpGameOver;
                analyticsLogger.logEvent(gameEvent);
            }
        }

    }

    /**
     * The winner is logged before the task is enqueued; greyLosingCardsTask converts it to our
     * relative seat.
     */
    @Override
    public void onGreyLosingCards(GreyLosingCardsEvent greyLosingCardsEvent) {
        log.debug(tag5, "In handleGreyLosingCardsEvent.");
        log.debug(tag5, (new StringBuilder()).append("Winner is: ").append(greyLosingCardsEvent.winner).toString());
        UiTask greyLosingCardsTask = greyLosingCardsTask(greyLosingCardsEvent);
        uiTaskQueue.enqueue(greyLosingCardsTask);
    }

    @Override
    public void onPlayerPass() {
        log.debug(tag5, "In handleActivateTrumpButton.");
        UiTask activateTrumpTask = activateTrumpTask();
        uiTaskQueue.enqueue(activateTrumpTask);
    }

    /**
     * humanCount is sent as the reason string; for example, with three humans counted during
     * JOINING it is "3".
     */
    @Override
    public void onBiddingStart(BiddingStartEvent biddingStartEvent) {
        log.debug(tag5, "In handleBiddingStartEvent.");
        UiTask biddingStartTask = biddingStartTask(biddingStartEvent);
        uiTaskQueue.enqueue(biddingStartTask);
        if (ProtoConverter.isSouthSeat(position)) {
            AnalyticsTracker analyticsLogger = AnalyticsLogger.getInstance();
            AnalyticsLogger.GameEvent gameEvent = AnalyticsLogger.GameEvent.MpBiddingStarted;
            String valueOf = String.valueOf(humanCount);
            analyticsLogger.logEventWithReason(gameEvent, valueOf);
        }

    }

    /**
     * Enqueues the hand refresh for the seventh card.
     */
    @Override
    public void onTrumpPhaseStart() {
        log.debug(tag5, "In handleMove7thCardToNormalCard.");
        UiTask moveSeventhCardToNormalTask = moveSeventhCardToNormalTask();
        uiTaskQueue.enqueue(moveSeventhCardToNormalTask);
    }

    /**
     * No task is enqueued; the flag and event are only stored, for showAllCardsTask to show later.
     */
    @Override
    public void onTrumpRejected(TrumpRejectionEvent trumpRejectionEvent) {
        log.debug(tag5, "In handleTrumpRejectionEvent.");
        trumpRejected = true;
        trumpRejection = trumpRejectionEvent;
    }

    /**
     * Enqueues singleHandCheckTask, which opens the single-hand decision.
     */
    @Override
    public void onRoundCleared() {
        log.debug(tag5, "In handleSingleHandCheck.");
        UiTask singleHandCheckTask = singleHandCheckTask();
        uiTaskQueue.enqueue(singleHandCheckTask);
    }

    /**
     * Asks the server for a seat with a profile built from local preferences for Seat.South.
     * Empty-seat badges are hidden until the outcome is known. The outcome arrives through the
     * TurnListener passed below.
     */
    @Override
    public void onSeatJoinRequest(final int seat, final TurnListener turnListener) {
        Seat seatEnum = ProtoConverter.toSeat(seat);
        String seatName = GameUtils.getDirectionName(seatEnum);
        String message = GameUtils.getString(R.string.trying_to_add_you, seatName);
        uiView.showToast(message, ToastLayer.doubleIcon);
        hideSeatBadges();
        String playerName = AppPreferences.peekInstance().getSeatName(Seat.South);
        int avatarIndex = AppPreferences.peekInstance().getAvatarIndex(Seat.South);
        Boolean isAvatarImageDecided = AppPreferences.peekInstance().getRealAvatarEnabled(Seat.South);
        File file = null;
        byte[] avatarBytes;
        // With a real avatar enabled, the file is read into a buffer sized from its length in one
        // read call. If opening or reading throws, the trace is printed and the buffer is sent at
        // its allocated size. Without a real avatar a one-byte array is sent.
        if (isAvatarImageDecided) {
            String avatarPath = AppContext.getAvatarPath(Seat.South);
            file = new File(avatarPath);
            int size = (int) file.length();
            avatarBytes = new byte[size];

            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                buf.read(avatarBytes, 0, avatarBytes.length);
                buf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            avatarBytes = new byte[]{0};
        }

        // ByteString.copyFrom copies the bytes, so later changes to avatarBytes do not affect the
        // profile.
        ByteString avatarByteString = ByteString.copyFrom(avatarBytes);
        Boolean isPremiumUser = DrariViaController.getInstance().isPremiumActive();
        log.debug(tag5, (new StringBuilder()).append("realAvatarImagebytes at sending = ").append(avatarBytes.toString()).toString());
        // The profile sent carries name, HUMAN type, avatar index and bytes, a client version
        // string, the device UUID and the premium flag.
        UserProfile profileData = UserProfile.newBuilder().setName(playerName).setPlayerType(NetworkPlayerType.HUMAN).setAvatarId(avatarIndex).setAvatarBytes(avatarByteString).setClientVersion("6.57").setDeviceUuid(AppPreferences.peekInstance().getUserUuid()).setIsPremiumUser(isPremiumUser).build();
        FirebasePerformance performanceMonitor = FirebasePerformance.getInstance();
        // Firebase Performance trace timing the seat join; it is stopped in onClose.
        final Trace oneTimeTrace = performanceMonitor.newTrace("JoinSeatTime");
        oneTimeTrace.start();
        multiplayerListener.onPlayerJoined(profileData, seat, new TurnListener() {

            // Logged as a failed join: an error sound, a toast naming the seat, and the badges are
            // shown again so another seat can be chosen.
            @Override
            public void onOpen() {
                log.debug(tag5, "Join failed");
                SoundManager.getInstance().playSound(SoundEffect.ERROR_PING);
                String failSeatName = GameUtils.getString(R.string.you_failed_to_join_seat, GameUtils.getDirectionName(ProtoConverter.toSeat(seat)));
                uiView.showToast(failSeatName, ToastLayer.jokerIcon);
                showSeatBadges();
            }

            @Override
            public void onActiveChanged(boolean isRoomFull) {
                log.debug(tag5, (new StringBuilder()).append("onPreferredPositionNotAvailable for human player. isRoomFull: ").append(isRoomFull).toString());
                SoundManager.getInstance().playSound(SoundEffect.ERROR_PING);
                if (isRoomFull) {
                    uiView.showToast(GameUtils.getString(R.string.all_seats_are_taken), ToastLayer.jokerIcon);
                    uiView.onTimerValue(R.string.all_seats_are_taken);
                } else {
                    String failSeatNamex = GameUtils.getString(R.string.seat_not_available_for_you, GameUtils.getDirectionName(ProtoConverter.toSeat(seat)));
                    uiView.showToast(failSeatNamex, ToastLayer.jokerIcon);
                    showSeatBadges();
                }
            }

            @Override
            public void onClose() {
                oneTimeTrace.stop();
                log.debug(tag5, (new StringBuilder()).append("Successfully Joined for human player at seat: ").append(seat).toString());
                boolean isHost = ProtoConverter.isSouthSeat(seat);
                Seat joinSeat = ProtoConverter.toSeat(seat);
                uiView.onPlayerJoined(playerName, avatarIndex, null, joinSeat, isHost, false, isPremiumUser);
                GameUtils.setPlayerProfile(joinSeat, profileData);
                uiView.onClearPlayerHands(getEmptySeats());
                position = seat;
                if (ProtoConverter.isSouthSeat(position)) {
                    uiView.onTimerValue(R.string.host_share_code);
                } else {
                    uiView.onTimerValue(R.string.mp_waiting_message);
                }

            }
        });
    }

    /**
     * Enqueues doubleTask, which picks the toast or notification by team.
     */
    @Override
    public void onDouble(DoubleEvent doubleEvent) {
        log.debug(tag5, "In handleDoubleEvent.");
        UiTask doubleTask = doubleTask(doubleEvent);
        uiTaskQueue.enqueue(doubleTask);
    }

    /**
     * Runs immediately instead of through the queue. The player is named via playerProfiles at the
     * event's absolute seat, and the toast is shown with icon value 0.
     */
    @Override
    public void onRedouble(RedoubleEvent redoubleEvent) {
        log.debug(tag5, "In handleRedoubleEvent.");
        MultiplayerState state = multiplayerListener.getConnection();
        int newSeat = ProtoConverter.toSeatNumber(redoubleEvent.playerLogicalName);
        String playerName = ((UserProfile) state.playerProfiles.get(newSeat)).getName();
        String message = GameUtils.getString(R.string.redouble_given, playerName);
        uiView.showToast(message, 0);
    }

    /**
     * Enqueues revealTrumpTask, which decides per client whether to play the reveal sound and
     * banner.
     */
    @Override
    public void onRevealTrump(RevealTrumpEvent revealTrumpEvent) {
        log.debug(tag5, "In handleRevealTrumpEvent.");
        UiTask revealTrumpTask = revealTrumpTask(revealTrumpEvent);
        uiTaskQueue.enqueue(revealTrumpTask);
    }
}
