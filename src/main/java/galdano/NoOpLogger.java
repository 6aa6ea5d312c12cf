package galdano;

/**
 * Static logging methods that ignore every argument.
 */
public abstract class NoOpLogger {

    // Accepts a debug message and discards it.
    public static void debug(String tag, String message) {

    }

    // Accepts an error message with its exception and discards both.
    public static void error(String tag, String msg, Exception e) {

    }
}
