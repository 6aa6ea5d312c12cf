package statemachine;

import api.MessageOptions;
import api.MessageReceiver;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;

/**
 * What a state may do: send and receive payloads, announce its player, raise UI events.
 */
public interface StateContext {
    void sendMessage(Object payload, MessageOptions options);

    void registerHandler(Class type, MessageReceiver handler);

    void unregisterHandler(Class type, MessageReceiver handler);

    int getPlayerId();

    void sendToPlayer(int playerId, byte[] profile);

    void triggerUiEvent(Object event);

    void triggerEmptyEvent(EmptyEventType type);
}
