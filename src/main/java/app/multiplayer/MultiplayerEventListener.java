/*
 * Callbacks that a game controller for one client receives: seat and join requests, bidding,
 * trump, card, scoring, chat and presence events for a multiplayer table. MultiplayerController
 * holds a SlaveGameController for its own client and a BotSlaveController for each added bot
 * behind this type, and registers itself through addListener to get presence updates.
 */
package app.multiplayer;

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

import callbacks.StateListener;
import callbacks.TurnListener;

import app.cards.Trump;

import app.event.GameOverEvent;

public interface MultiplayerEventListener {


    /**
     * The listener may be null, as MultiplayerController passes for its own seat; for a bot it is
     * a TurnListener whose onOpen and onActiveChanged handle a failed join.
     */
    void onSeatJoinRequest(int seat, TurnListener currentPlayerListener);

    /**
     * Used by a joining client; the result comes back through the StateListener's onStart and
     * onEnabledChanged.
     */
    void onJoinRequestResult(StateListener listener);

    void onBidWinner(BidWinnerEvent event);

    void onBid(BidEvent event);

    void onRoundCleared();

    void onRoundStart();

    void onTrumpRejected(TrumpRejectionEvent event);

    /**
     * MultiplayerController calls this right after creating a game controller, and from a bot's
     * TurnListener onClose.
     */
    void onBidRoundEnd();

    void onBiddingStart(BiddingStartEvent event);

    void onTrumpPhaseStart();

    void onRoundState(Trump payload);

    void onSeventhCardReveal(SeventhCardRevealEvent event);

    void onPairReveal(PairRevealEvent event);

    void onRevealTrump(RevealTrumpEvent event);

    void onGreyLosingCards(GreyLosingCardsEvent event);

    void onShowAllCards(ShowAllCardsEvent event);

    void onDouble(DoubleEvent event);

    void onRedouble(RedoubleEvent event);

    void onCardMove(CardMoveEvent cardMoveEvent);

    void onGameStart();

    void onGameEnded();

    void onPlayerPass();

    void onHandOver(SingleHandStageOver event);

    void onScoreUpdate(GameOverEvent event);

    void onChatMessage(ChatMessage event);

    void onPeerPresence(PeerPresence event);

    /**
     * MultiplayerController registers itself here so that its onPeerPresence tracks seated
     * players.
     */
    void addListener(PeerPresenceListener controller);

}
