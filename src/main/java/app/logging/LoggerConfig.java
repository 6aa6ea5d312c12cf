package app.logging;

import android.content.Context;

/** What the loggers write to, from which level, and the log files' size and count. */
public class LoggerConfig {
  public final boolean androidLogEnabled;
  public final boolean fileLoggingEnabled;
  public final boolean crashlyticsEnabled;
  public final int level;
  public final int fileLimit;
  public final int fileCount;
  public final Context context;

  public LoggerConfig(boolean androidLogEnabled, boolean fileLoggingEnabled, boolean crashlyticsEnabled, int level,
      int fileLimit, int fileCount, Context context) {
    this.androidLogEnabled = androidLogEnabled;
    this.fileLoggingEnabled = fileLoggingEnabled;
    this.crashlyticsEnabled = crashlyticsEnabled;
    this.level = level;
    this.fileLimit = fileLimit;
    this.fileCount = fileCount;
    this.context = context;
  }
}
