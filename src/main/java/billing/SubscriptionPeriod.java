/*
 * Four subscription lengths, each tied to a string resource, converted from ISO 8601 period codes
 * and to month counts.
 */
package billing;

import com.solsalia.cardgame29.R;

public enum SubscriptionPeriod {
    ONE_MONTH(R.string.one_month),
    TWO_MONTHS(R.string.two_months),
    THREE_MONTHS(R.string.three_months),
    SIX_MONTHS(R.string.six_months);

    int labelRes;

    SubscriptionPeriod(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getMonths() {
        return labelRes;
    }

    /**
     * Maps each constant to its month count; the trailing return 1 only meets Java's need for a
     * return after the switch, and a null argument throws.
     */
    public static int monthsOf(SubscriptionPeriod period) {
        switch (period) {
            case ONE_MONTH: return 1;
            case TWO_MONTHS: return 2;
            case THREE_MONTHS: return 3;
            case SIX_MONTHS: return 6;
        }

        return 1;
    }

    /**
     * Unrecognised codes such as P1Y fall back to ONE_MONTH, and a null string throws, as any
     * string switch does.
     */
    public static SubscriptionPeriod fromIsoPeriod(String period) {
        switch (period) {
            case "P1M": return ONE_MONTH;
            case "P2M": return TWO_MONTHS;
            case "P3M": return THREE_MONTHS;
            case "P6M": return SIX_MONTHS;
            default: return ONE_MONTH;
        }
    }
}
