/*
 * Turns the game's overridden table callbacks into calls on the GamePlayScene returned by
 * getContext(), adding localized toast and popup text, sounds and debug logs where a callback
 * needs them. Most callbacks cast getContext() and forward to a single scene method. The presenter
 * holds the current GameRound and the local seat, which arrive through onGameChanged and
 * onLocalSeatChanged and are read by the hand and dealer refreshes, so those two callbacks must
 * run before any that read them. attach subscribes four handlers on the shared EventManager that
 * route seat taps, name changes, last-hand clicks and rules-button clicks back into the scene or
 * onto a new event.
 */
package app.game.presenter;

import android.app.Activity;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;

import java.util.List;

import app.cards.BidAction;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.DealOutcome;
import app.cards.DisconnectReason;
import app.cards.GameRound;
import app.cards.GameType;
import app.cards.IsValidMove;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.Turn;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;

import app.game.GameUtils;
import app.game.session.GameMode;
import app.game.session.RemoteConfigManager2;
import app.graphics.ConsentManager;
import app.graphics.SoundManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.play.TrickHelper;
import app.prefs.AppPreferences;
import app.settings.AnimationDuration;
import app.ui.popup.ScreenBinding;
import app.ui.popup.ToastLayer;

import galdano.BridgeUtils;

import app.core.AppContext;
import app.theme.ScoreMode;
import network.Connection.ConnectionError;
import y6.SoundEffect;

/**
 * Presenter that maps the table callbacks onto the GamePlayScene.
 */
public class TablePresenter extends ScreenBinding implements TrickHelper {
    private static final AppLogger LOG = Logging.getLogger();
    private static final String TAG = "b";

    /**
     * The current round, set only by onGameChanged; it is null until then, and refreshHandView,
     * refreshSingleHandDealer, onDisplayBidCards and onDisplayHand read it without a null check.
     */
    private GameRound game;
    /**
     * The local player's seat, set only by onLocalSeatChanged; it picks the hand to show and is
     * compared with the dealer and the bid winner.
     */
    private Seat localSeat;

    /**
     * @param view The scene bound to this presenter
     * @param vc   The view model
     */
    public TablePresenter(GamePlayScene view, GameModel vc) {
        super(view, vc);
    }

    /**
     * Builds the message shown when a trump choice is rejected.
     */
    private String trumpRejectMessage(Seat bidder, Seat winner, DealOutcome reason, Suit trump) {

        // Only two outcomes have their own text, and any other reason ends at the generic
        // unknown-error string. For NO_CARD_BID_LOSER, a bidder who is the winner or the winner's
        // partner gets the opponents text, and anyone else gets the team text.
        switch (reason) {
            case NO_CARD_BID_LOSER:
                if (bidder == winner || bidder == BridgeUtils.getPartner(winner)) {
                    return GameUtils.getString(
                            R.string.trump_reject_no_card_bid_loser_opponents,
                            GameUtils.getSuitName(trump));

                } else {
                    return GameUtils.getString(
                            R.string.trump_reject_no_card_bid_loser_team,
                            GameUtils.getSuitName(trump));

                }
            case ONE_7TH_CARD_BID_WINNER:
                // Only the other-player text names the winner; when the bidder won, the "you" text
                // carries the suit alone.
                if (bidder == winner) {
                    return GameUtils.getString(
                            R.string.trump_reject_one_card_bid_winner_you,
                            GameUtils.getSuitName(trump));
                } else {
                    return GameUtils.getString(
                            R.string.trump_reject_one_card_bid_winner_others,
                            GameUtils.getPlayerName(winner),
                            GameUtils.getSuitName(trump));
                }
            default:
                break;
        }
        return GameUtils.getString(R.string.unknown_error);
    }

    /**
     * Updates the invalid move message
     */
    private String invalidMoveMessage(IsValidMove ret) {
        LOG.debug(TAG, "Invalid move reason: " + ret.getInvalidReason());
        // Reasons other than these three reach the unknown-error string, and a null reason would
        // make the switch throw NullPointerException.
        switch (ret.getInvalidReason()) {
            case SUIT_TRUMP_NOW:
                return GameUtils.getString(
                        R.string.suit_trump_now_invalid_move,
                        GameUtils.getSuitName(ret.suit));
            case UNDER_TRUMP:
                return GameUtils.getString(
                        R.string.under_trump_invalid_move);
            case SUIT_LEAD:
                return GameUtils.getString(
                        R.string.suit_lead_invalid_move,
                        GameUtils.getSuitName(ret.suit));
        }
        return GameUtils.getString(R.string.unknown_error);
    }

    /**
     * Resets the player seats
     */
    private void refreshSeats() {
        ((GamePlayScene) getContext()).showPlayerSeat(Seat.South);
        ((GamePlayScene) getContext()).hidePlayerSeat(Seat.South);
        ((GamePlayScene) getContext()).hidePlayerSeat(Seat.East);
        ((GamePlayScene) getContext()).hidePlayerSeat(Seat.North);
        ((GamePlayScene) getContext()).hidePlayerSeat(Seat.West);
    }

    private void registerSeatTapListener() {

        // The payload is cast straight to Seat, so it must be one; the tap goes to onSeatTapped,
        // which sets that seat's player status to false.
        EventManager.getInstance().subscribe(EventType.PLAYER_SEAT_TAPPED, new EventHandler() {
            @Override
            public int getPriority() {
                // Only this handler overrides getPriority, returning 0; the other handlers here
                // leave it as EventHandler defines it.
                return 0;
            }

            @Override
            public boolean handle(Event event) {
                Seat seat = (Seat) event.getPayload();
                TablePresenter.this.onSeatTapped(seat);
                return false;
            }
        });
    }

    private void registerLastHandListener() {
        EventManager.getInstance().subscribe(
                EventType.LAST_HAND_BUTTON_CLICKED,
                new EventHandler() {
                    @Override
                    public boolean handle(Event event) {
                        ((GamePlayScene) getContext()).showLastHandView();
                        return false;
                    }
                }
        );
    }

    private void registerNameChangeListener() {
        // The payload is cast to Seat, and onPlayerNameChanged reads that seat's name again and
        // sets it on the scene.
        EventManager.getInstance().subscribe(EventType.PLAYER_NAME_CHANGED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                Seat seat = (Seat) event.getPayload();
                TablePresenter.this.onPlayerNameChanged(seat);
                return false;
            }
        });
    }

    //Registers the listener for rules UI
    private void registerRulesListener() {
        EventManager.getInstance().subscribe(
                EventType.SHOW_RULES_UI_CLICK,
                new EventHandler() {
                    // The flag is true outside the menu whenever the mode is MULTIPLAYER or the
                    // current round is still bidding. For example, a single-player round in
                    // bidding gives true, the same round after bidding gives false, and a null
                    // game outside multiplayer gives false.
                    @Override
                    public boolean handle(Event event) {
                        //Conditions for showing rules button
                        final boolean payload = AppContext.getGameMode() != GameMode.MENU_SCREEN
                                && (
                                AppContext.getGameMode() == GameMode.MULTIPLAYER ||
                                        (
                                                game != null && game.getBiddingStage() != null && !game.getBiddingStage().isBiddingOver()
                                        )
                        );
                        // Each click is answered by dispatching a new SHOW_RULES_UI event that
                        // carries the flag captured above.
                        EventManager.getInstance().dispatch(
                                new Event() {
                                    @Override
                                    public EventType getType() {
                                        return EventType.SHOW_RULES_UI;
                                    }

                                    @Override
                                    public Boolean getPayload() {
                                        return payload;
                                    }
                                }
                        );
                        return false;
                    }
                }
        );
    }

    /**
     * Updates the hand view
     */
    private void refreshHandView() {

        // The single-hand branch runs only when the dealer equals the local seat after
        // AppContext.mapSeat; it clears the hand and its cards and postpones an empty
        // CARD_SORTING_ANIMATION_DONE event. Otherwise the hand view is cleared, and in a normal
        // round with a seventh-card trump won by the unmapped local seat, one card is also
        // removed.
        if (game.getRoundType() == GameType.SingleHand &&
                game.getPlayingStage().getDealer()
                        == AppContext.mapSeat(localSeat))
        {
            //Clear hand cards for single hand view
            ((GamePlayScene) getContext()).clearHand();
            ((GamePlayScene) getContext()).clearHandCards();
            EventManager.getInstance().postponePublishEmpty(
                    EventType.CARD_SORTING_ANIMATION_DONE
            );

        } else {
            ((GamePlayScene) getContext()).clearHandView();
            //If there's a 7th card, remove it
            if (game.getRoundType() == GameType.Normal && game.getBidResult().getTrump().getNature() == TrumpNature.SeventhCard &&
                    game.getBidResult().getBidWinner() == localSeat) {
                // The local seat's lead card is the one removed here. The test above calls methods
                // on getBidResult() and its trump, so neither may be null in a normal round.
                Card seventhCard = game.getPlayingStage().getLeadCard(localSeat);
                ((GamePlayScene) getContext()).removeCard(seventhCard);
            }
        }

    }

    /**
     * Refresh both hand view and table
     */
    private void refreshAll() {
        // The hand is refreshed first, then the bid UI, bid info and trump view, then the
        // single-hand dealer seat, and last the scoreboard with the online flag.
        refreshHandView();
        refreshTableInfo();
        refreshSingleHandDealer();
        ((GamePlayScene) getContext()).showScoreBoard(AppContext.isOnlineGame());
    }

    /**
     * Updates the seats for a single hand round
     */
    private void refreshSingleHandDealer() {
        // Marks the seat of the single-hand player's partner, who sits out, at its position
        // relative to the local seat. Both seats go through proto form for
        // GameUtils.relativePosition, and mapSeat then gives the partner.
        if (game.getPlayingStage().getGameType() == GameType.SingleHand) {
            ((GamePlayScene) getContext()).hideShowTrumpView();
            Seat seat = AppContext.mapSeat(
                    ProtoConverter.toSeat(
                            GameUtils.relativePosition(
                                    ProtoConverter.toSeatNumber(localSeat),
                                    ProtoConverter.toSeatNumber(game.getPlayingStage().getDealer())
                            )
                    )
            );
            ((GamePlayScene) getContext()).showPlayerSeat(seat);

        }

    }

    /**
     * Refresh the UI based on the table info
     */
    private void refreshTableInfo() {
        ((GamePlayScene) getContext()).refreshBidUi();
        ((GamePlayScene) getContext()).refreshBidInfo();
        ((GamePlayScene) getContext()).showTrumpView();
    }

    @Override
    public void attach(Activity activity) {
        // Each call subscribes four newly created handlers, and nothing in this class unsubscribes
        // them.
        registerLastHandListener();
        registerSeatTapListener();
        registerNameChangeListener();
        registerRulesListener();

    }

    @Override
    public void onLastTrickCard(Card card) {
        ((GamePlayScene) getContext()).setLastTrickCard(card);
    }

    @Override
    public void onSeatChanged(Seat seat, Seat newSeat, boolean animate) {

        // Seat.South is shown as the localized "you" and any other seat by its player name, while
        // a null seat stays null. For example, South moving to North gives the "you" text and
        // North's name.
        String seatStr = null;
        String newSeatStr = null;
        if (seat != null) {
            if (seat == Seat.South) {
                seatStr = GameUtils.getString(R.string.you);
            } else {
                seatStr = GameUtils.getPlayerName(seat);
            }
        }

        if (newSeat != null) {
            if (newSeat == Seat.South) {
                newSeatStr = GameUtils.getString(R.string.you);
            } else {
                newSeatStr = GameUtils.getPlayerName(newSeat);
            }
        }

        ((GamePlayScene) getContext()).showJoinNotification(
                seatStr, newSeatStr, animate
        );
    }

    /**
     * Passes localSeat as last set by onLocalSeatChanged, or null before it has been set.
     */
    @Override
    public void onHandChanged() {
        ((GamePlayScene) getContext()).refreshHandForSeat(localSeat);
    }

    @Override
    public boolean isCardPlayable(Card card) {
        return ((GamePlayScene) getContext()).isCardPlayable(card);
    }

    @Override
    public void onSeatTapped(Seat seat) {
        ((GamePlayScene) getContext()).setPlayerStatus(seat, false);
    }

    @Override
    public void onSeatStateChanged(Seat seat) {
        ((GamePlayScene) getContext()).refreshSeatState(seat);
    }

    @Override
    public void onProgressStart() {
        // Shows the single-hand progress for the standard progress-bar duration; onShowProgressBar
        // uses the same duration on the scene's progress bar instead.
        updateProgress(
                AnimationDuration.PROGRESS_BAR_DURATION.getDuration()
        );
    }

    @Override
    public void onGameStateRefresh() {
        ((GamePlayScene) getContext()).refreshBidInfo();
        ((GamePlayScene) getContext()).refreshGameState();
    }

    /**
     * The animate flag is ignored; a seat change only re-evaluates the language prompt.
     */
    public void onSeatsChanged(boolean animate) {
        showLanguagePrompt();

    }

    @Override
    public void onCardStateChanged(Card card) {
        ((GamePlayScene) getContext()).refreshCardState(card);
    }

    @Override
    public void hidePopups() {
        // The scene is passed to the shared PopupStack, whose hideAllPopups takes a BaseScene.
        PopupStack.getInstance().hideAllPopups((GamePlayScene) getContext());
    }

    @Override
    public void onHideShowTrump() {
        ((GamePlayScene) getContext()).hideShowTrump();
    }

    @Override
    public void onPlayAreaCleared() {
        ((GamePlayScene) getContext()).clearPlayAreaCards();
    }

    @Override
    public void onPlayerReadyChanged(Seat seat, boolean show) {
        ((GamePlayScene) getContext()).setPlayerReady(seat, show);
    }

    @Override
    public void onShowDoubleContinue() {
        ((GamePlayScene) getContext()).showDoubleContinue();
    }

    @Override
    public void onShowExitDialog(boolean isMenuScreen, String popupTile, String popupMessage) {
        ((GamePlayScene) getContext()).showExitDialog(isMenuScreen, popupTile, popupMessage);
    }

    @Override
    public void onDelayOverPlayAreaWait() {
        // The display duration is narrowed to int before the event is scheduled.
        EventManager.getInstance().publishWithDelay(
                EventType.DELAY_OVER_PLAY_AREA_WAIT,
                (int) AnimationDuration.PLAY_AREA_CARD_DISPLAY_DURATION.getDuration()
        );
    }

    @Override
    public void onBidUiRefresh() {
        ((GamePlayScene) getContext()).refreshBidUi();
    }

    @Override
    public void onMultiPlayerStarted(boolean showStartButton, String botName, Integer error) {
        // fromIndex is applied twice to the same index. A MIN_VERSION_REQUIRED error opens the
        // chat popup before the round starts, and the message is passed on whatever the error is.
        ConnectionError connectionError = ConnectionError.fromIndex(error);
        String message = GameUtils.getConnectionErrorMessage(ConnectionError.fromIndex(error));
        if (connectionError != null && connectionError == ConnectionError.MIN_VERSION_REQUIRED) {
            ((GamePlayScene) getContext()).showChatPopup();
        }
        ((GamePlayScene) getContext()).startMultiPlayerRound(
                showStartButton, botName, message
        );
    }

    /**
     * Both trump-reveal callbacks use the same text with the revealer's name. This one uses
     * bidIcon and calls showToast2 directly, so it skips the debug log in showToast.
     */
    @Override
    public void onTrumpRevealedBy(Seat seat) {
        ((GamePlayScene) getContext()).showToast2(GameUtils.getString(R.string.trump_revealed_toast_message, GameUtils.getPlayerName(seat)), ToastLayer.bidIcon);
    }

    @Override
    public void onDoubled() {
        showToast(GameUtils.getString(R.string.double_toast_message), ToastLayer.passIcon);
    }

    @Override
    public void onShowBidButton() {
        ((GamePlayScene) getContext()).showBidButton();
    }

    @Override
    public void onDisconnect(DisconnectReason reason, String message) {
        // Offline games show nothing. Online, PLAYER_LEFT uses the named text when message is
        // non-null and the generic text otherwise. PERMANENT_DISCONNECTION puts message into the
        // error text, and any other reason still opens the pass popup with empty text.
        if (!AppContext.isOnlineGame()) {
            return;
        }
        String text;
        switch (reason) {
            case PLAYER_LEFT:
                if (message != null) {
                    text = GameUtils.getString(R.string.player_left, message);
                } else {
                    text = GameUtils.getString(R.string.player_left_generic);
                }
                break;
            case PERMANENT_DISCONNECTION:
                text = GameUtils.getString(R.string.disconnected_error, message);
                break;
            default:
                text = "";
        }
        ((GamePlayScene) getContext()).showPassPopup(text);
    }

    @Override
    public void onHidePlayerSeats(List seats) {
        ((GamePlayScene) getContext()).hidePlayerSeats(seats);
    }

    @Override
    public void onHideBidButton() {
        ((GamePlayScene) getContext()).hideBidButton();
    }

    @Override
    public void onShowProgressBar() {
        ((GamePlayScene) getContext()).showProgressBar(
                AnimationDuration.PROGRESS_BAR_DURATION.getDuration()
        );
    }

    @Override
    public void onRefreshStatus() {
        ((GamePlayScene) getContext()).refreshStatusLabel();
    }

    @Override
    public void onSeatCardsUpdated(Seat seat, List cards) {
        ((GamePlayScene) getContext()).updateSeatCards(seat, cards);
    }

    @Override
    public void onHideSingleHandButtons() {
        ((GamePlayScene) getContext()).hideSingleHandButtons();
    }

    @Override
    public void onDisplayBidCards() {
        LOG.debug(TAG, "Displaying bid cards.");
        // Shows the same thing as onDisplayHand, the local seat's hand from the current round, so
        // game and localSeat must already be set.
        List cards = game.getHand(localSeat);
        ((GamePlayScene) getContext()).displayCards(cards);
    }

    @Override
    public void onTrumpChanged(Trump trump) {
        ((GamePlayScene) getContext()).updateTrumpFromBid(
                trump, localSeat
        );
    }

    /**
     * A bot's card is removed through removeFromPlayArea with its player, while a human's card
     * goes through clearCard in onHumanPlayedCard; each plays its own sound.
     */
    @Override
    public void onBotPlayedCard(Turn turn) {
        ((GamePlayScene) getContext()).removeFromPlayArea(turn.getPlayer(), turn.getCard());
        SoundManager.getInstance().playSound(SoundEffect.CARD_PLAYED_BOT);

    }

    @Override
    public void onShowSingleHandContinue() {
        ((GamePlayScene) getContext()).showSingleHandContinue();
    }

    @Override
    public void onHideProgressBar() {
        ((GamePlayScene) getContext()).hideProgressBar();
    }

    @Override
    public void onRoundBegin() {
        // Seats are reset before refreshAll, so the seat that refreshSingleHandDealer shows
        // afterwards is not hidden again.
        refreshSeats();
        refreshAll();
    }

    @Override
    public void onClearHandCards() {
        ((GamePlayScene) getContext()).clearHandCards();
    }

    @Override
    public void onClearPlayerCards(Seat seat) {
        ((GamePlayScene) getContext()).clearPlayerCards(seat);
    }

    @Override
    public void onSinglePlayerStarted(boolean isLocal, String name, Integer error) {
        // Handles the error the same way as onMultiPlayerStarted, then starts a single-player
        // round.
        ConnectionError connectionError = ConnectionError.fromIndex(error);
        String message = GameUtils.getConnectionErrorMessage(ConnectionError.fromIndex(error));
        if (connectionError != null && connectionError == ConnectionError.MIN_VERSION_REQUIRED) {
            ((GamePlayScene) getContext()).showChatPopup();
        }
        ((GamePlayScene) getContext()).startSinglePlayerRound(isLocal, name, message);
    }

    @Override
    public void onPlayerJoined(String str, int i, byte[] image, Seat seat, Boolean isBot, Boolean isLeft, Boolean isReconnected) {
        ((GamePlayScene) getContext()).joinPlayerAtPosition(str, i, image, seat, isBot, isLeft, isReconnected);
        // The sound plays after every join call, whatever the bot, left or reconnected flags are.
        SoundManager.getInstance().playSound(SoundEffect.POPUP_APPEAR);
    }

    @Override
    public void onSuitSelected(Suit suit) {

    }


    @Override
    public void onGameChanged(GameRound game) {
        // Stores the round before anything reads it, then hands it to the scene and sets it as the
        // delegate of ConsentManager's provider, so later reads of game see this instance.
        this.game = game;
        ((GamePlayScene) getContext()).setCurrentGame(game);
        ConsentManager.getProvider().setDelegate(game);
    }

    @Override
    public void onLocalSeatChanged(Seat seat) {
        localSeat = seat;
    }

    @Override
    public void onMessage(String msg) {
        ((GamePlayScene) getContext()).showMessage(msg);
    }

    @Override
    public void onPairRevealedByName(String name, int power, Suit suit) {
        showToast(
                GameUtils.getString(R.string.pair_revealed_toast_message, name, power),
                ToastLayer.getSuitIcon(suit)
        );
    }

    @Override
    public void onRoundReset() {
        ((GamePlayScene) getContext()).resetViewForRound();
    }

    @Override
    public void onPlayerTurn(Seat seat) {
        ((GamePlayScene) getContext()).playerSeatTurn(seat);
    }

    @Override
    public void onPlayerLeft(String name, Seat seat, boolean timeout, boolean canceledGame) {
        ((GamePlayScene) getContext()).playerLeft(name, seat, timeout, canceledGame);
    }

    @Override
    public void onTrumpRevealed(Suit suit, Seat seat) {
        // Unlike onTrumpRevealedBy, the icon comes from the suit through getSuitIconAlt; the suit
        // itself is not in the text.
        int icon = ToastLayer.getSuitIconAlt(suit);
        ((GamePlayScene) getContext()).showToast2(GameUtils.getString(R.string.trump_revealed_toast_message, GameUtils.getPlayerName(seat)), icon);
    }

    @Override
    public void onSeatLayoutChanged(Seat seatToLocal) {
        ((GamePlayScene) getContext()).refreshSeatLayout(seatToLocal);
    }

    @Override
    public void onTrickCardsChanged(List cardList) {
        ((GamePlayScene) getContext()).setTrickCards(cardList);
    }

    @Override
    public void onInvalidMove(IsValidMove move) {
        showToast(invalidMoveMessage(move), ToastLayer.jokerIcon);
    }

    @Override
    public void onShowSingleHandButtons() {
        ((GamePlayScene) getContext()).showSingleHandButtons();
    }

    @Override
    public void onMenuScreen() {
        ((GamePlayScene) getContext()).resetViewForMenuScreen();
    }

    /**
     * Hides the progress view like onHideSingleHandWait and onHideProgressView, and also hides the
     * double wait.
     */
    @Override
    public void onHideProgress() {
        ((GamePlayScene) getContext()).hideProgressView();
        ((GamePlayScene) getContext()).hideDoubleWait();
    }

    @Override
    public void onExit() {
        ((GamePlayScene) getContext()).resetForExit();
    }

    @Override
    public void onTrickWon(Seat seat) {
        ((GamePlayScene) getContext()).setPlayerScore(seat, 1);
    }

    @Override
    public void onShowDoubleButtons() {
        ((GamePlayScene) getContext()).showDoubleButtons();
    }

    @Override
    public void onHumanPlayedCard(Turn turn) {
        ((GamePlayScene) getContext()).clearCard(turn.getCard());
        SoundManager.getInstance().playSound(SoundEffect.CARD_PLAYED_HUMAN);
    }

    @Override
    public void onHideDoubleButtons() {
        ((GamePlayScene) getContext()).hideDoubleButtons();
    }

    /**
     * A PASS sets the player's score value to 0 and marks the pass; any other action sets it to 1
     * and shows the bid through setPlayerTurn, the same value onTrickWon sets.
     */
    @Override
    public void onBid(BidTurn turn) {
        //Player passed the turn
        if (turn.getAction() == BidAction.PASS) {
            ((GamePlayScene) getContext()).setPlayerScore(turn.getPlayer(), 0);
            ((GamePlayScene) getContext()).onPlayerPassed(turn.getPlayer());
        } else { //Player played the bid turn
            ((GamePlayScene) getContext()).setPlayerScore(turn.getPlayer(), 1);

            ((GamePlayScene) getContext()).setPlayerTurn(turn.getPlayer(), turn.getBid());
        }
    }

    @Override
    public void onJoinNotification(String name, String seat, boolean animate) {
        ((GamePlayScene) getContext()).showJoinNotification(name, seat, animate);
    }

    @Override
    public void onRoundViewRefresh() {
        ((GamePlayScene) getContext()).refreshRoundView();
    }

    @Override
    public void onHideSingleHandWait() {
        ((GamePlayScene) getContext()).hideProgressView();
        ((GamePlayScene) getContext()).hideSingleHandWait();
    }

    @Override
    public void onTableModeChanged(boolean tableMode) {
        ((GamePlayScene) getContext()).setTableMode(tableMode);
    }

    @Override
    public void onStateIdle() {

    }

    @Override
    public void onClearPlayerHands(List players) {
        ((GamePlayScene) getContext()).clearPlayerHands(players);
    }

    @Override
    public void showBotOptions(List seats) {
        ((GamePlayScene) getContext()).showBotOptions(seats);
    }

    @Override
    public void onHideBidViews() {
        ((GamePlayScene) getContext()).hideBidViews();
    }

    @Override
    public void onResetRoundState() {
        ((GamePlayScene) getContext()).resetRoundState();
    }

    @Override
    public void onTimerValue(int timer) {
        ((GamePlayScene) getContext()).setTimerValue(timer);
    }

    @Override
    public void onDisplayHand() {
        List cards = game.getHand(localSeat);
        ((GamePlayScene) getContext()).displayCards(cards);
    }

    @Override
    public void onTrumpRejected(Seat bidder, Seat winner, DealOutcome reason, Suit trump, int cost) {
        // A reason outside the two handled outcomes gives the unknown-error string, which is still
        // passed on with the cost.
        String text = trumpRejectMessage(bidder, winner, reason, trump);
        ((GamePlayScene) getContext()).updatePlayerBid(text, cost);
    }

    @Override
    public void onHideProgressView() {
        ((GamePlayScene) getContext()).hideProgressView();
    }


    @Override
    public void onMinimumBidWarning() {
        // Passes the literal 12 as the icon argument, not a named ToastLayer constant.
        showToast(GameUtils.getString(R.string.minimum_bid_16_toast_message), 12);

    }

    @Override
    public void showToast(String message, int i) {
        // Every toast in this class goes through here except the two trump-reveal ones, which call
        // showToast2 directly and are not logged.
        LOG.debug(TAG, "Showing Toast: " + message + "; Icon: " + i);
        ((GamePlayScene) getContext()).showToast2(message,
                i);
    }

    @Override
    public void onBidValue(int bid) {
        ((GamePlayScene) getContext()).setBidValue(bid);
    }

    @Override
    public void onClearHandState() {
        ((GamePlayScene) getContext()).clearHandState();
    }

    @Override
    public void onRefreshScoreboard() {
        ((GamePlayScene) getContext()).refreshScoreboard();
    }

    @Override
    public void onPairRevealedBySeat(Seat seat, int power, Suit suit) {
        // Unlike onPairRevealedByName, the name comes from AppContext.getSeatName, not from a
        // string the caller gives.
        showToast(
                GameUtils.getString(
                        R.string.pair_revealed_toast_message,
                        AppContext.getSeatName(seat),
                        power),
                ToastLayer.getSuitIcon(suit));
    }

    @Override
    public void onClearBidState() {
        ((GamePlayScene) getContext()).clearBidState();
    }

    @Override
    public void onSingleHandDeclared(Seat seat) {
        showToast(GameUtils.getString(R.string.single_hand_toast_message, GameUtils.getPlayerName(seat)), ToastLayer.noTrumpIcon);
    }

    @Override
    public void onStartTrumpReveal() {
        ((GamePlayScene) getContext()).startTrumpReveal();
    }

    /**
     * Handles the UI picker for language.
     * Uses remote config to see if need to show language popup screen
     */
    public void showLanguagePrompt() {

        RemoteConfigManager2 remoteConfigManager2 =
                RemoteConfigManager2.getInstance(AppContext.getContext());

        // The language popup shows only while remote config enables it and no LANGUAGE_KEY
        // preference is stored. Otherwise a CLASSIC theme refreshes the trump view and any other
        // theme does nothing; for example, with the flag on, the key stored and a CLASSIC theme,
        // the second branch runs.
        if (remoteConfigManager2.isUiLanguagePopupShow()
                && !AppPreferences.peekInstance().hasPreference(AppPreferences.LANGUAGE_KEY)) {
            LOG.debug(TAG, "Showing language selection popup.");
            ((GamePlayScene) getContext()).refreshSpecialView();

        } else if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            ((GamePlayScene) getContext()).refreshTrumpView();
        }
    }

    /**
     * Called from the PLAYER_NAME_CHANGED handler; it reads the name again through
     * GameUtils.getPlayerName.
     */
    public void onPlayerNameChanged(Seat seat) {
        ((GamePlayScene) getContext()).setPlayerName(seat, GameUtils.getPlayerName(seat));
    }

    /**
     * Shows the single hand progress for the given duration
     */
    public void updateProgress(float v) {
        ((GamePlayScene) getContext()).showSingleHandProgress(v);
    }
}
