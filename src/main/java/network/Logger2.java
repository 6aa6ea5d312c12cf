package network;

import java.util.Map;

/**
 * Logging contract with tagged messages at several levels, and errors reported with a map of extra
 * details.
 */
public interface Logger2 {
    void info(String tag, String message);

    void debug(String tag, String message);

    void error(Throwable e, Map info);

    void warning(String tag, String message);

    void verbose(String tag, String message);

    void trace(String tag, String message);
}
