/*
 * Abstract holder of one static method, release, that accepts an AdManager.
 */
package ads.mediation;

public abstract class AdManagerUtils {
    public static void release(final AdManager manager) {

    }
}
