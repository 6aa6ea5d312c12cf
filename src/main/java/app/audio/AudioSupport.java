/*
 * Abstract holder whose static init method does nothing when called.
 */
package app.audio;

public abstract class AudioSupport {
    public static void init() {
    }
}
