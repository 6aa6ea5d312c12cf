/*
 * Forwards galdano Logger2 calls to the combined app logger. Debug and info both write at debug
 * level, and error passes the throwable on to exception.
 */
package app.crypto;

import app.logging.AppLogger;
import app.logging.Logging;
import galdano.Logger2;

public class DebugLogAdapter implements Logger2 {
    private static final AppLogger logger = Logging.getCombinedLogger();

    @Override
    public void debug(String tag, String message) {
        logger.debug(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        logger.debug(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable e) {
        logger.exception(tag, message, e);
    }
}
