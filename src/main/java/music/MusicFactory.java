/*
 * Creates music entities from files in the app's assets, resolving each name against a shared
 * static base path. The player is loaded from the asset file descriptor and prepared
 * synchronously. Only then is it wrapped and registered with the given manager.
 */
package music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public abstract class MusicFactory {
    // ===========================================================
    // Fields
    // ===========================================================

    private static String sAssetBasePath = "";

    // ===========================================================
    // Methods
    // ===========================================================

    public static void setAssetBasePath(final String pAssetBasePath) {
        // Accepts either an empty path or one ending in '/'. Concatenation with a file name then
        // forms a valid asset path, for example "music/" + "theme.ogg" gives "music/theme.ogg".
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() != 0) {
            throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
        }
        MusicFactory.sAssetBasePath = pAssetBasePath;
    }

    public static void resetAssetBasePath() {
        MusicFactory.setAssetBasePath("");
    }

    public static MediaPlayerMusic create(final MusicManager pMusicManager, final Context pContext, final String pAssetFileName) throws IOException {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(sAssetBasePath + pAssetFileName);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                // The descriptor is closed right after setDataSource, whether or not that call
                // succeeds.
                assetFileDescriptor.close();
            }
            mediaPlayer.prepare();
        } catch (final IOException e) {
            // On an I/O failure the player is released before the exception is rethrown, so a
            // failed create leaves no player behind.
            mediaPlayer.release();
            throw e;
        }

        final MediaPlayerMusic music = new MediaPlayerMusic(pMusicManager, mediaPlayer);
        // The manager learns of the music only once it is fully prepared.
        pMusicManager.add(music);
        return music;
    }
}
