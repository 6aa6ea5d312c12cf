/*
 * Sends debug and error text to Crashlytics as breadcrumb log lines of the form "tag : message".
 * Exceptions are recorded as non-fatal reports.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Logs to Firebase Crashlytics. */
public class CrashlyticsLogger implements AppLogger {
  @Override
  public void debug(String tag, String message) {
    // Debug and error produce the same line, so the two levels can't be told apart in Crashlytics.
    FirebaseCrashlytics.getInstance().log(tag + " : " + message);
  }

  @Override
  public void error(String tag, String message) {
    FirebaseCrashlytics.getInstance().log(tag + " : " + message);
  }

  @Override
  public void exception(String tag, String message, Throwable throwable) {
    // Wrapping keeps the caller's message as the reported exception's message, with the original
    // throwable as its cause.
    RuntimeException exception = new RuntimeException(message, throwable);
    FirebaseCrashlytics.getInstance().recordException(exception);
  }
}
