package app.crypto;

import app.logging.AppLogger;
import app.logging.Logging;
import galdano.Logger2;

/**
 * Routes galdano logging to the release logger. info is written at debug level.
 */
public class ReleaseLogAdapter implements Logger2 {
    private static final AppLogger logger = Logging.getLogger();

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
