/*
 * Holds whether a trump choice is valid and, as a DealOutcome, why; the public fields are also
 * exposed through getters.
 */
package app.cards;

public class TrumpCheckResult {
    public boolean valid;
    public DealOutcome reason;

    public TrumpCheckResult(boolean valid, DealOutcome reason) {
        this.valid = valid;
        this.reason = reason;
    }

    public DealOutcome getReason() {
        return reason;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        return "ValidTrump [isValidTrump=" + valid + ", reason=" + reason + "]";
    }
}
