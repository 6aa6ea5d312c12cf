/*
 * Names the two ways an Achievement constant is unlocked.
 */
package app.bidding.data;

public enum UnlockType {
    ADS,
    PREMIUM_PASS
}
