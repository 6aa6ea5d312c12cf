/*
 * Holds the local and remote loggers in static fields. setLoggers must run before either getter,
 * and each getter throws IllegalStateException while its logger is null. Passing null to
 * setLoggers puts a getter back into that state.
 */
package galdano;

public abstract class LoggerProvider {

    private static Logger2 logger;
    private static Logger2 remoteLogger;

    public static Logger2 getLogger() {
        if (logger == null) {

            throw new IllegalStateException("initializeLogger should be called before this");
        }

        return logger;
    }

    public static Logger2 getRemoteLogger() {
        if (remoteLogger == null) {

            throw new IllegalStateException("initializeLogger should be called before this");
        }

        return remoteLogger;
    }

    public static void setLoggers(Logger2 logger, Logger2 remoteLogger) {
        LoggerProvider.logger = logger;
        LoggerProvider.remoteLogger = remoteLogger;
    }
}
