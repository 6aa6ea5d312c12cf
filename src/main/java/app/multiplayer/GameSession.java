package app.multiplayer;

import android.net.Uri;

public class GameSession {

    /**
     * attach replaces the whole object, so this resets to joining for each new session.
     */
    boolean hosting = false; // FALSE is joining.
    String gameCode;
    public Uri inviteUri;
    /**
     * Set only from onSessionReady on the host side. inviteFriend passes it to the deep link.
     */
    public int seat; //the seat on which host is seated.

    public String getGameCode() { return gameCode; }

    public boolean isHosting() { return hosting; }

    public void setGameCode(String gameCode ) {this.gameCode = gameCode;}

    public void setHosting(boolean hosting) { this.hosting = hosting; }
}
