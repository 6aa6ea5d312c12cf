/*
 * Lists the achievements a player can earn. Each constant records whether it can be earned again,
 * an enabled flag, and whether ads or the premium pass unlocks it. AUTO_REDOUBLE is the one
 * constant that cannot be repeated.
 */
package app.bidding.data;

public enum Achievement {
    LAST_POINT      (true, true, UnlockType.ADS),
    HALF_BID        (true, true, UnlockType.ADS),
    AUTO_REDOUBLE   (false, true, UnlockType.ADS),
    AUTO_BID_16     (true, true, UnlockType.PREMIUM_PASS),
    BID_WINNER      (true, true, UnlockType.PREMIUM_PASS);

    private final boolean repeatable;
    private final boolean enabled;
    private final UnlockType unlockType;

    Achievement(boolean repeatable, boolean enabled, UnlockType unlockType) {
        this.repeatable = repeatable;
        this.enabled = enabled;
        this.unlockType = unlockType;
    }

    /**
     * Gives the constant's name in lower case, so AUTO_BID_16 becomes "auto_bid_16".
     */
    public String lowerName() {
        return name().toLowerCase();
    }

    public UnlockType getUnlockType() {
        return unlockType;
    }

    public boolean isRepeatable() {
        return repeatable;
    }
}
