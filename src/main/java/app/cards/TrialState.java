package app.cards;

import app.bidding.data.Achievement;
import java.util.Date;

/**
 * Persisted fields are: <licensed>|<active>|<expiry-millis>|<notified>
 */
public class TrialState {
    public String key;

    /* Persisted states */
    public Boolean licensed;
    public Date expiry;
    public Boolean cachedValid;
    public boolean active;
    public Boolean notified;

    /* Not persisted */
    private int trialDays;

    /**
     * Creates object with default values.
     * 
     * @param achievement
     * @param trialDays   Trial days allowed.
     */
    public TrialState(Achievement achievement, int trialDays) {
        // Key is the achievement's lowerName. licensed and expiry stay null until loadFrom sets
        // them.
        this.key = achievement.lowerName();
        this.cachedValid = Boolean.FALSE;
        this.active = true;
        this.trialDays = trialDays;
        this.notified = Boolean.FALSE;
    }

    /**
     * Parses serialized and updates TrialState objects.
     * 
     * @param serialized
     * @param state
     */
    public static void loadFrom(String serialized, TrialState state) {
        if (serialized == null)
            return;

        // The bar is escaped because split takes a regex. split drops trailing empty fields, hence
        // the length checks below.
        String[] fields = serialized.split("\\|");
        // Any text other than "true", ignoring case, reads as false, including "null" written by
        // serialize.
        state.licensed = Boolean.valueOf(fields[0]);

        if (fields.length > 1)
            state.active = Boolean.valueOf(fields[1]);

        // An empty expiry field, which serialize writes when expiry is null, leaves expiry
        // unchanged. Non-numeric text throws NumberFormatException.
        if (fields.length > 2 && !fields[2].isEmpty())
            state.expiry = new Date(Long.valueOf(fields[2]));

        if (fields.length > 3)
            state.notified = Boolean.valueOf(fields[3]);
    }

    /**
     * Remaining trial days.
     * 
     * If 0 or less then expired.
     * 
     * @return int
     */
    public int remainingDays() {
        if (expiry == null)
            return trialDays;

        Date today = new Date();
        long millisecsPerDay = 1000l * 60 * 60 * 24;
        // Integer division drops partial days. For example, trialDays 7 with 3.5 days elapsed
        // gives 4.
        long elapsedDays = (today.getTime() - expiry.getTime()) / millisecsPerDay;

        return trialDays - (int) elapsedDays;
    }

    /**
     * Trial state is valid.
     * 
     * @return boolean
     */
    public boolean isValid() {

        // When licensed is unknown or the trial is active, the cached flag decides.
        if (licensed == null || active)
            return cachedValid;

        return licensed;
    }

    /**
     * Trial is expired.
     * 
     * @return boolean
     */
    public boolean isExpired() {
        // No expiry means not expired, and remainingDays then returns the full trialDays.
        if (expiry == null)
            return false;

        return remainingDays() > 0 ? false : true;
    }

    public String serialize() {
        // Field order must match loadFrom: licensed, active, expiry millis, notified.
        String serialized = licensed + "|" + active;
        if (expiry != null) {
            serialized = serialized + "|" + expiry.getTime();
        } else {
            serialized = serialized + "|";
        }

        serialized = serialized + "|" + notified;

        return serialized;
    }
}
