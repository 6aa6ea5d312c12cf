/*
 * A logging sink with debug, info and error channels, each keyed by a tag.
 */
package galdano;

public interface Logger2 {

    public void debug(String tag, String message);

    void error(String tag, String message, Throwable ex);

    public void info(String tag, String message);

}
