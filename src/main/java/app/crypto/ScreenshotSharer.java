/*
 * Captures a scene as a bitmap and shares it as a JPEG through a chooser. init must run once with
 * the activity and a size before getInstance returns anything. takeScreenshot stores the share
 * text, passes a new ra.a_2 to the scene's m0 and then calls its S0 with the stored size and this
 * object. The A override writes the bitmap to one fixed file and starts the share intent, while
 * the y override logs failures. deleteScreenshotFile removes that file.
 */
package app.crypto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.scene.SceneType;
import app.game.GameUtils;
import app.game.session.SceneManager;
import app.logging.AppLogger;
import app.logging.Logging;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotSharer implements ra.b_2.a_2 {

    private static ScreenshotSharer instance;
    private MainControllerActivity activity;
    private String shareText;
    private static File screenshotFile;

    private static final String TAG = "g";
    private static final AppLogger logger = Logging.getLogger();

    /**
     * Before init, screenshotFile is null; the exception that results is caught and logged, so the
     * call has no effect.
     */
    public static void deleteScreenshotFile() {
        try {
            if (screenshotFile.exists()) {
                logger.debug(TAG, "Deleting file: " + screenshotFile.getAbsolutePath());
                screenshotFile.delete();
            }
        } catch (Exception e) {
            logger.exception(TAG, "Exception while trying to delete screenshot image file", e);
        }
    }

    /**
     * Returns null rather than creating an instance before init, so callers must check the result.
     */
    public static ScreenshotSharer getInstance() {
        if (instance == null) {
            logger.debug(TAG, "Need to initialize it first as it is not initialized.");
            return null;
        }
        return instance;
    }

    /**
     * Later calls are ignored, so the first activity and dimensions stay in use for the rest of
     * the process.
     */
    public static void init(MainControllerActivity activity, int width, int height) {
        if (instance == null) {
            instance = new ScreenshotSharer(activity, width, height);
        } else {
            logger.debug(TAG, "Not initializing as it is already initialized.");
        }
    }

    private void shareScreenshot(Bitmap aBitmap) {
        logger.debug(TAG, "Inside openScreenshot");
        try {
            logger.debug(TAG, "File path: " + screenshotFile.getAbsolutePath());
            // try-with-resources closes the stream before FileProvider builds the URI. The JPEG is
            // written at quality 75 and overwrites any earlier screenshot.
            try (FileOutputStream outputStream = new FileOutputStream(screenshotFile)) {
                aBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                outputStream.flush();
            }
            // The authority is the package name plus .provider. It has to match a FileProvider
            // declared with a path that covers the files directory, or getUriForFile throws and
            // the share only gets logged.
            Uri bmpUri = FileProvider.getUriForFile(
                    GameUtils.getActivityContext(),
                    GameUtils.getActivityContext().getApplicationContext().getPackageName() + ".provider",
                    screenshotFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // This read grant lets the app chosen in the chooser open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.setDataAndType(bmpUri, "image/jpeg");
            activity.startActivityForResult(Intent.createChooser(shareIntent,
                    "Share"), 0);
        } catch (Exception e) {
            logger.exception(TAG, "Exception while trying to share screenshot taken", e);
        }
    }

    @Override
    public void y(Exception aE) {
        logger.exception(TAG, "Screen grab failed.", aE);
    }

    @Override
    public void A(Bitmap aBitmap) {
        logger.debug(TAG, "Inside onScreenGrabbed");
        shareScreenshot(aBitmap);
        logger.debug(TAG, "Screen grab success.");
    }

    /**
     * The file path is fixed, so every capture reuses the same file in the app's files directory.
     */
    private ScreenshotSharer(MainControllerActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        screenshotFile = new File(activity.getFilesDir() + "/cardGame29.jpg");
    }

    int width;
    int height;
    /**
     * The width and height come from init, not from the scene. Any exception here is logged and
     * nothing is shared.
     */
    public void takeScreenshot(SceneType sceneId, String shareText) {
        try {
            // Stored on the instance because shareScreenshot reads it later through A; a second
            // call made before then replaces it.
            this.shareText = shareText;
            ra.a_2 screenshotTaker = new ra.a_2();
            SceneManager.getInstance(activity).getScene(sceneId).m0(screenshotTaker);
            screenshotTaker.S0(width, height, this);
        } catch (Exception e) {
            logger.exception(TAG, "Exception while trying to take screenshot.", e);
        }
    }
}
