package app.logging;

/**
 * Holds the process-wide loggers, created lazily from the configuration passed to
 * {@link #setConfig}.
 */
public abstract class Logging {
  static public AppLogger logger;
  static public AppLogger combinedLogger;

  private static LoggerConfig config;

  /**
   * Not synchronized. setConfig must run first, because a null config fails in the constructor and
   * the config captured now is kept afterwards.
   */
  public static AppLogger getLogger() {
    if (logger == null) {
      logger = new CompositeLogger(config);
    }
    return logger;
  }

  /**
   * Wraps the same instance getLogger returns, so level filtering matches.
   */
  public static AppLogger getCombinedLogger() {
    if (combinedLogger == null) {
      combinedLogger = new ForwardingLogger(getLogger(), config);
    }
    return combinedLogger;
  }

  public static void setConfig(LoggerConfig config) {
    Logging.config = config;
  }
}
