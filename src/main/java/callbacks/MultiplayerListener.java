package callbacks;

import api.MessageCallback;
import app.cards.Card;
import app.cards.GameOptions;
import app.cards.Trump;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.apis.Bid;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.payloads.UserProfile;
import messaging.Recipient;

/**
 * One seat's client of an online game (the human's or a bot's): its actions go to the network, its
 * events come back through the registered callbacks.
 */
public interface MultiplayerListener {
    /** The sender of handlers registered before a seat is taken. */
    MessageCallback nullListener = new Recipient(7);
    /** The host, target of join requests. */
    MessageCallback noOpListener = new Recipient(5);

    void requestToJoinGame(StateListener stateListener);

    void onPlayerJoined(UserProfile userProfile, int desiredPosition, TurnListener turnListener);

    void onLobbyJoined();

    void onLobbyLeft();

    void onGameReset();

    void onGameEnded();

    void onBidPlaced(Bid bid);

    void onReadyChanged(boolean isSelected);

    void onPassChanged(boolean isSelected);

    void onCardPlayed(Card card);

    void onRoundEnded(boolean oneCard, VisibilityListener visibilityListener);

    void onTrickUpdated(GameOptions configurations);

    void onBiddingUpdated(Trump newTrump);

    void onPlayAgain();

    MultiplayerState getConnection();

    void onActivityStarted(Class type, EventCallback eventCallback);

    void onEvent(EmptyEventType type, ActionCallback actionCallback);

    void onChatMessage(ChatMessage chatMessage);
}
