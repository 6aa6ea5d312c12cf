/*
 * Returns whole seconds since a wall-clock time in millis, truncated, so 2999 ms elapsed gives 2.
 */
package galdano;

public abstract class TimeUtils {
    public static long elapsedSeconds(long fromMillis) {
        long currentTime = System.currentTimeMillis();
        long seconds = (currentTime - fromMillis) / 1000;
        return seconds;

    }
}
