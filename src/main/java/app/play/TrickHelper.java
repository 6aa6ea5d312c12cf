package app.play;

import java.util.List;

import app.cards.BidTurn;
import app.cards.Card;
import app.cards.DealOutcome;
import app.cards.DisconnectReason;
import app.cards.GameRound;
import app.cards.IsValidMove;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.Turn;

/**
 * The table's view, as the game controllers drive it (TablePresenter).
 */
public interface TrickHelper {
    void onLastTrickCard(Card card);
    void onSeatChanged(Seat seat, Seat newSeat, boolean animate);
    void onHandChanged();
    boolean isCardPlayable(Card card);
    void onSeatTapped(Seat seat);
    void onSeatStateChanged(Seat seat);
    void onProgressStart();
    void onGameStateRefresh();
    void onCardStateChanged(Card card);
    void onHideShowTrump();
    void onPlayAreaCleared();
    void onPlayerReadyChanged(Seat seat, boolean show);
    void onShowDoubleContinue();
    void onShowExitDialog(boolean isMenuScreen, String popupTile, String popupMessage);
    void onDelayOverPlayAreaWait();
    void onBidUiRefresh();
    void onMultiPlayerStarted(boolean showStartButton, String botName, Integer error);
    void onTrumpRevealedBy(Seat seat);
    void onDoubled();
    void onShowBidButton();
    void onDisconnect(DisconnectReason reason, String message);
    void onHidePlayerSeats(List seats);
    void onHideBidButton();
    void onShowProgressBar();
    void onRefreshStatus();
    void onSeatCardsUpdated(Seat seat, List cards);
    void onHideSingleHandButtons();
    void onDisplayBidCards();
    void onTrumpChanged(Trump trump);
    void onBotPlayedCard(Turn turn);
    void onShowSingleHandContinue();
    void onHideProgressBar();
    void onRoundBegin();
    void onClearHandCards();
    void onClearPlayerCards(Seat seat);
    void onSinglePlayerStarted(boolean isLocal, String name, Integer error);
    void onPlayerJoined(String str, int i, byte[] image, Seat seat, Boolean isBot, Boolean isLeft, Boolean isReconnected);
    void onSuitSelected(Suit suit);
    void onGameChanged(GameRound game);
    void onLocalSeatChanged(Seat seat);
    void onMessage(String msg);
    void onPairRevealedByName(String name, int power, Suit suit);
    void onRoundReset();
    void onPlayerTurn(Seat seat);
    void onPlayerLeft(String name, Seat seat, boolean timeout, boolean canceledGame);
    void onTrumpRevealed(Suit suit, Seat seat);
    void onSeatLayoutChanged(Seat seatToLocal);
    void onTrickCardsChanged(List cardList);
    void onInvalidMove(IsValidMove move);
    void onShowSingleHandButtons();
    void onMenuScreen();
    void onHideProgress();
    void onExit();
    void onTrickWon(Seat seat);
    void onShowDoubleButtons();
    void onHumanPlayedCard(Turn turn);
    void onHideDoubleButtons();
    void onBid(BidTurn turn);
    void onJoinNotification(String name, String seat, boolean animate);
    void onRoundViewRefresh();
    void onHideSingleHandWait();
    void onTableModeChanged(boolean tableMode);
    void onStateIdle();
    void onClearPlayerHands(List players);
    void onHideBidViews();
    void onResetRoundState();
    void onTimerValue(int timer);
    void onDisplayHand();
    void onTrumpRejected(Seat bidder, Seat winner, DealOutcome reason, Suit trump, int cost);
    void onHideProgressView();
    void onMinimumBidWarning();
    void showToast(String message, int i);
    void onBidValue(int bid);
    void onClearHandState();
    void onRefreshScoreboard();
    void onPairRevealedBySeat(Seat seat, int power, Suit suit);
    void onClearBidState();
    void onSingleHandDeclared(Seat seat);
    void onStartTrumpReveal();

    /** Closes the open popups. */
    void hidePopups();

    /** Offers the host the empty seats for bots. */
    void showBotOptions(List seats);
}
