/*
 * Static helpers that send log output to the logger held by LoggerProvider, and only while
 * DebugConfig reports logging as enabled. Exceptions go to the error channel and messages to the
 * debug channel.
 */
package galdano;

public abstract class AiLogger {

    public static void logException(Exception e) {

        if (DebugConfig.getInstance().isLogging()) {
            LoggerProvider.getLogger().error("AILogger", e.getMessage(), e);
        }
    }

    /**
     * Builds the text as msg plus a space, or nothing for a null msg, then each object's toString
     * plus a space, so ("a", 1, 2) gives "a 1 2 ". A null varargs array logs nothing, and a null
     * element throws NullPointerException. The level argument is not read.
     */
    public static void logMessage(String tag, LogLevel level, String msg, Object... objects) {

        if (objects == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer(msg != null ? msg + " " : "");

        for (Object object : objects) {
            stringBuffer.append(object.toString() + " ");
        }

        if (DebugConfig.getInstance().isLogging()) {
            LoggerProvider.getLogger().debug(tag, stringBuffer.toString());
        }
    }

    public static void logIfEnabled(String tag, final boolean shouldLog, LogLevel level, String msg, Object... objects) {
        if (!shouldLog) {
            return;
        }

        logMessage(tag, level, msg, objects);
    }
}
