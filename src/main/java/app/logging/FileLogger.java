package app.logging;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Logs to a rotating {@code Logs/29_log_<n>.log} file. */
public class FileLogger implements AppLogger {
  Logger logger;
  private ExecutorService executor;

  private LoggerConfig config;

  FileLogger(LoggerConfig config) {
    this.config = config;

    // Single-threaded executor for processing log calls on a single thread in order.
    executor =
        Executors.newSingleThreadExecutor(
            new ThreadFactory() {
              @Override
              public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "Logger");
                // Priority 3 is below Thread.NORM_PRIORITY (5), so log writes yield to other work.
                t.setPriority(3);
                return t;
              }
            });

    // Singleton java.util.logging logger for this process.
    logger = LogManager.getLogManager().getLogger("global");
    // The global logger is shared by the process. Each FileLogger adds its own handler, so two
    // instances would write every line twice. FINE records pass only because of this ALL level.
    logger.setLevel(Level.ALL);

    // Create a Logs directory under the app's files directory.
    File dir = new File(config.context.getFilesDir().getAbsolutePath() + "/Logs");
    // Returns false when Logs already exists, which is fine here.
    dir.mkdir();

    // Rotating file handler writing "29_log_<n>.log" files that contain the bare message.
    FileHandler handler = null;
    try {
      // %g becomes the generation number, 0 to fileCount-1. The handler rotates when a file
      // reaches fileLimit bytes, and append=true keeps content across restarts.
      handler = new FileHandler(dir + "/29_log_%g.log", this.config.fileLimit, this.config.fileCount, true);
      handler.setFormatter(
          new Formatter() {
            @Override
            public String format(LogRecord record) {
              // formatLine already adds the timestamp, ids and trailing newline, so only the
              // message is emitted.
              return String.format("%s", formatMessage(record));
            }
          });

      logger.addHandler(handler);
    } catch (IOException e) {
      // File logging stays disabled if the handler can't be created.
    }
  }

  /**
   * Gives month-day, time with milliseconds, pid/tid, then the level letter, the tag
   * left-justified in 25 columns, and the message.
   */
  private String formatLine(String tag, char level, String message) {
    // Based on adb logcat format
    return String.format(
        "%1$tm-%1$td %1$tH:%1$tM:%1$tS:%1$tL    %3$s   %4$s/%2$-25s   %5$s\n",
        new Date(), //  %1$t
        tag, //  %2$s
        android.os.Process.myPid() + "/" + android.os.Process.myTid(), //  %3$s
        level, //  %4$s
        message); //  %5$s
  }

  @Override
  public void debug(String tag, String message) {
    // Formatted on the caller's thread, so the time and thread id belong to the caller and not to
    // the Logger thread.
    final String line = formatLine(tag, 'd', message);
    executor.execute(
        new Runnable() {
          public void run() {
            logger.log(Level.FINE, line);
          }
        });
  }

  @Override
  public void error(String tag, String message) {
    final String line = formatLine(tag, 'e', message);
    // The single executor thread writes lines in call order.
    executor.execute(
        new Runnable() {
          public void run() {
            logger.log(Level.SEVERE, line);
          }
        });
  }

  @Override
  public void exception(String tag, String message, Throwable throwable) {
    // A null throwable throws NullPointerException here, on the caller's thread.
    final StringBuffer messageBuffer = new StringBuffer(formatLine(tag, 'e', message + ": " + throwable.getMessage()));
    StackTraceElement[] trace = throwable.getStackTrace();
    for (StackTraceElement traceElement : trace) {
      messageBuffer.append(traceElement.toString()).append('\n');
    }
    final String line = messageBuffer.toString();

    executor.execute(
          new Runnable() {
            public void run() {
              logger.log(Level.SEVERE, line);
            }
          });
  }
}
