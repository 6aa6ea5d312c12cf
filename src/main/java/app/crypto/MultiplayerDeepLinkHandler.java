/*
 * Builds invitation links for a multiplayer game code, reports them through DeepLinkCallback and
 * remembers the code of the last link that succeeded. When remote config's isDisableFdl flag is
 * set, a plain link with the code as sessionId is reported at once. Otherwise a longer link goes
 * into the h3 call chain, and the outcome of the resulting task is reported when that task
 * completes. The single instance is created when the class loads.
 */
package app.crypto;

import android.app.Activity;
import android.net.Uri;

import app.core.AppContext;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class MultiplayerDeepLinkHandler {

    private static final AppLogger logger = Logging.getLogger();
    private static MultiplayerDeepLinkHandler instance = new MultiplayerDeepLinkHandler();
    /**
     * generateDeepLink sets this only on its success paths, so a failed attempt leaves the
     * previous value in place.
     */
    private String gameCode = null;

    MultiplayerDeepLinkHandler() {
    }

    public static MultiplayerDeepLinkHandler getInstance() {
        return instance;
    }

    public void generateDeepLink(final String gameCode, final int  version,
            final Activity myActivity,
            final DeepLinkCallback callback) {

        try {
            logger.debug("MultiplayerDeepLinkHandler", "Generate Dynamic Link called with " + gameCode);

            boolean disableFDL = RemoteConfigManager2.getInstance(AppContext.getActivity()).isDisableFdl();
            // On this path the callback runs before the method returns and before gameCode is
            // updated, so the callback still sees the old value through getGameCode.
            if (disableFDL) {
                final Uri link = Uri.parse("https://card29.alpha.example").buildUpon()
                        .appendQueryParameter("sessionId", gameCode).build();
                callback.onLinkGenerated(gameCode, true, link);
                setGameCode(gameCode);
                return;
            }

            final Uri longDeepLink = Uri.parse("https://card29.beta.example").buildUpon()
                    .appendQueryParameter("sessionId", gameCode).build();
            // The version is passed into the chain; the long link carries the game code as the
            // sessionId query parameter.
            h3.d_2.c().a()
                    .d(longDeepLink)
                    .c("https://card29.beta.example")
                    .b(new h3.b_2.a_2().b(version).a())
                    .a()
                    .addOnCompleteListener(myActivity, new OnCompleteListener<h3.f_2>() {
                        @Override
                        public void onComplete(Task<h3.f_2> task) {
                            // The listener is registered with myActivity, so per the Play services
                            // Tasks API it is removed if that activity stops first, and the
                            // callback then never runs.
                            if (task.isSuccessful()) {
                                Uri mInvitationUrl = task.getResult().K();
                                logger.debug("MultiplayerDeepLinkHandler",
                                        "Short Deep link generated is " + mInvitationUrl);
                                callback.onLinkGenerated(gameCode, true, mInvitationUrl);
                                setGameCode(gameCode);

                            } else {
                                // On failure the callback receives false and a null Uri, and the
                                // stored gameCode stays as it was.
                                callback.onLinkGenerated(gameCode, false, null);
                            }
                        }
                    });
        } catch(Exception e) {
            // Any exception thrown while building, including one from the remote config lookup, is
            // reported as a failure with a null link.
            logger.exception("MultiplayerDeepLinkHandler",
                    "Error in generiting dynamic link for GameCode" + gameCode, e);
            callback.onLinkGenerated(gameCode, false, null);
        }
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(final String gameCode) {
        this.gameCode = gameCode;
    }

    public interface DeepLinkCallback {
        void onLinkGenerated(String gameCode, boolean isSuccess, Uri deepLinkUri);
    }
}
