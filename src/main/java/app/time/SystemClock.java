/*
 * Lazily created singleton TimeSource that reports wall-clock time as milliseconds since the Unix
 * epoch via System.currentTimeMillis.
 */
package app.time;

public class SystemClock implements TimeSource {
    private static SystemClock instance;

    public static SystemClock getInstance() {
        if (instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    private SystemClock(){}

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
