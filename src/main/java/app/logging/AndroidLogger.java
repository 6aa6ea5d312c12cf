/*
 * Implements AppLogger by writing each call to Android logcat with the tag as given, using debug
 * or error priority.
 */
package app.logging;

import android.util.Log;

/** Logs to logcat. */
public class AndroidLogger implements AppLogger {
  @Override
  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void error(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public void exception(String tag, String message, Throwable throwable) {
    // The throwable goes to logcat along with the message, so its stack trace appears under the
    // same tag.
    Log.e(tag, message, throwable);
  }
}
