/*
 * Provides one logger per tag, each forwarding messages to whatever sink LogSinkHolder currently
 * holds and prefixing the text with the tag and a colon. The sink is read on every call, so
 * messages sent while it is null are dropped, and a sink set later takes effect immediately.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;

import network.Logger2;

public class TaggedLogger implements Logger2 {

    private String tag;

    /**
     * Tag-to-logger cache, used only inside the synchronized getInstance; the same tag always
     * returns the same object.
     */
    private static HashMap instances = new HashMap();

    private TaggedLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the cached logger for the tag, creating and storing one on the first request.
     */
    public static synchronized TaggedLogger getInstance(String tag) {
        if (instances.get(tag) != null) {
            return (TaggedLogger) instances.get(tag);
        } else {
            instances.put(tag, new TaggedLogger(tag));
            return (TaggedLogger) instances.get(tag);
        }
    }

    @Override
    public void info(String source, String message) {
        // For example, tag "net" with message "open" reaches the sink as "net:open".
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().info(source, tag + ":" + message);
    }

    @Override
    public void debug(String source, String message) {
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().debug(source, tag + ":" + message);
    }

    @Override
    public void error(Throwable t, Map data) {
        // Passes the throwable and data through unchanged; no tag is added here.
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().error(t, data);
    }

    /**
     * Forwards to the sink's warning method, so these messages arrive at warning level with the
     * tag prefix.
     */
    public void error(String source, String message) {
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().warning(source, tag + ":" + message);
    }

    @Override
    public void warning(String source, String message) {
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().warning(source, tag + ":" + message);
    }

    @Override
    public void verbose(String source, String message) {
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().verbose(source, tag + ":" + message);
    }

    @Override
    public void trace(String source, String message) {
        if (LogSinkHolder.getInstance().getLogger() != null)
            LogSinkHolder.getInstance().getLogger().trace(source, tag + ":" + message);
    }
}
