/*
 * Common contract for every logger here, so callers can swap destinations freely.
 */
package app.logging;

public interface AppLogger {
  void debug(String tag, String message);

  void error(String tag, String message);

  void exception(String tag, String message, Throwable throwable);
}
