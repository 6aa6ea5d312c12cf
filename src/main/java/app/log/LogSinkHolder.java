/*
 * Holds one shared Logger2 reached through getInstance; once setLogger has stored a non-null
 * value, any later call throws.
 */
package app.log;

import network.Logger2;

public class LogSinkHolder {
    private final static LogSinkHolder instance = new LogSinkHolder();
    public Logger2 logger;

    public static LogSinkHolder getInstance() {
        return instance;
    }

    public Logger2 getLogger() {
        return logger;
    }

    public void setLogger(final Logger2 logger) {
        if (this.logger != null)
            throw new RuntimeException("You can set MultiplayerLogger only once");
        this.logger = logger;
    }
}
