package callbacks;

import android.content.Context;

import com.solsalia.cardgame29.multiplayer.SessionInfo;

import network.ConnectionListener;

/**
 * One online session: connect, the host's authority, the human's and the bots' players, teardown.
 */
public interface GameSession {
    GameEventListener getGameListener();

    void startGame();

    MultiplayerListener getMultiplayerListener();

    MultiplayerListener getLobbyListener();

    void connect(String sessionId, boolean isHost, Context context, int appVersion, String deviceId, SessionInfo upEndpointDetails, ConnectionListener listener, SessionHandler sessionHandler);
}
