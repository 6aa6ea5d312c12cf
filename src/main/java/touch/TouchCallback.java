/*
 * Receives each ua.a_2 built by TouchHandler.dispatchEvent; TouchHandler ignores the returned
 * boolean.
 */
package touch;


public interface TouchCallback {
    boolean onEvent(ua.a_2 compEvent);
}
