/*
 * Two reasons for an unlock: LAST_HAND and RULE_UNLOCK.
 */
package ads.mediation;

public enum UnlockReason {
    LAST_HAND,
    RULE_UNLOCK
}
