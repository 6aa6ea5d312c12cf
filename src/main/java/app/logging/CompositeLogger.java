/*
 * Fans each call out to logcat and/or a file logger, chosen once from the config in the
 * constructor, after gating it on the configured level. Exceptions also go to Crashlytics when it
 * is enabled, whatever the level.
 */
package app.logging;

import java.util.ArrayList;

/** Logs to multiple loggers. */
public class CompositeLogger implements AppLogger {
  /**
   * Filled only in the constructor, logcat first and then file. If both flags are off it stays
   * empty, and debug and error then do nothing.
   */
  public final ArrayList<AppLogger> loggers = new ArrayList<AppLogger>();
  public final AppLogger crashlyticsLogger = new CrashlyticsLogger();

  private LoggerConfig config;

  /**
   * config must be non-null, because its flags are read right away.
   */
  CompositeLogger(LoggerConfig config) {
    this.config = config;

    if (config.androidLogEnabled) {
      loggers.add(new AndroidLogger());
    }
    if (config.fileLoggingEnabled) {
      loggers.add(new FileLogger(config));
    }
  }

  @Override
  public void debug(String tag, String message) {
    // Debug passes only when level is 2 or less; for example, level 3 drops debug but still lets
    // error through.
    if (this.config.level <= 2) {
      for (AppLogger logger : loggers) {
        logger.debug(tag, message);
      }
    }
  }

  @Override
  public void error(String tag, String message) {
    if (this.config.level <= 5) {
      for (AppLogger logger : loggers) {
        logger.error(tag, message);
      }
    }
  }

  @Override
  public void exception(String tag, String message, Throwable throwable) {
    // Crashlytics is checked before the level gate, so exceptions reach it even when the level
    // blocks the local loggers.
    if (this.config.crashlyticsEnabled) {
      crashlyticsLogger.exception(tag, message, throwable);
    }

    if (this.config.level <= 5) {
      for (AppLogger logger : loggers) {
        logger.exception(tag, message, throwable);
      }
    }
  }
}
