/*
 * Vibrates the device for a given time when the user's vibration preference is on and the hardware
 * exists. The vibrator is looked up once, when the singleton is first created, and then cached. If
 * the service is missing or there is no vibrator, the field stays null and every later request is
 * skipped with a debug log.
 */
package app.graphics;

import android.content.Context;
import android.os.Vibrator;

import com.solsalia.cardgame29.CardGame29Application;

import app.prefs.AppPreferences;
import app.logging.AppLogger;
import app.logging.Logging;

public class VibrationManager {
    private static final String tag = "m";
    private static final AppLogger logger = Logging.getLogger();
    private static VibrationManager instance;

    private Vibrator vibrator;

    public static VibrationManager getInstance() {
        if (instance == null) {
            instance = new VibrationManager();
            instance.vibrator = createVibrator();
        }
        return instance;
    }

    /**
     * Failures are logged with a new RuntimeException so the log carries a stack trace, and null
     * is returned instead of throwing.
     */
    private static Vibrator createVibrator() {
        Object vibrationService = CardGame29Application.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrationService == null) {
            logger.exception(tag, "Vibration service not found", new RuntimeException());
            return null;
        }

        Vibrator vibrator = (Vibrator) vibrationService;
        if (!vibrator.hasVibrator()) {
            logger.exception(tag, "Device don't have a vibrator", new RuntimeException());
            return null;
        }

        return vibrator;
    }

    public void vibrate(int vibrationTimeMs) {
        // The preference is read on every call, so switching vibration off takes effect at once.
        if (!AppPreferences.peekInstance().getVibrationEnabled()) {
            logger.debug(tag, "Vibration is off, skipping vibration");
            return;
        }

        if (vibrator == null) {
            logger.debug(tag, "Vibrator not found");
            return;
        }
        vibrator.vibrate(vibrationTimeMs);
    }

    public void vibrateDefault(){
        vibrate(300);
    }
}
