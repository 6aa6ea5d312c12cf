package app.logging;

/** Logs to a delegate and also forwards debug and error messages to the crashlytics logger. */
public class ForwardingLogger implements AppLogger {
  public final AppLogger delegate;
  public AppLogger crashlyticsLogger;

  private LoggerConfig config;

  /**
   * crashlyticsLogger stays null when Crashlytics is disabled at construction. The null checks
   * below rely on that.
   */
  ForwardingLogger(AppLogger delegate, LoggerConfig config) {
    this.config = config;
    this.delegate = delegate;

    if (this.config.crashlyticsEnabled) {
      crashlyticsLogger = new CrashlyticsLogger();
    }
  }

  @Override
  public void debug(String tag, String message) {
    // Crashlytics receives every call here, including anything the delegate's level filter drops.
    delegate.debug(tag, message);
    if (crashlyticsLogger != null) {
      crashlyticsLogger.debug(tag, message);
    }
  }

  @Override
  public void error(String tag, String message) {
    delegate.error(tag, message);
    if (crashlyticsLogger != null) {
      crashlyticsLogger.error(tag, message);
    }
  }

  @Override
  public void exception(String tag, String message, Throwable throwable) {
    delegate.exception(tag, message, throwable);
    // Skip crashlytics, as it doesn't make sense to log the same exception
    // twice.
  }
}
