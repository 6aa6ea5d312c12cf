/*
 * Lifecycle states of a premium purchase, stored by name. In the shown code, saving a purchase
 * sets SUCCESS, clearing it sets RENEWAL_NEEDED, and NOT_STARTED is the default when nothing is
 * stored.
 */
package drarivia;

public enum PurchaseStatus {
    NOT_STARTED,
    RENEWAL_NEEDED,
    IN_PROGRESS,
    CANCELLED,
    SUCCESS,
    FAILED
}
