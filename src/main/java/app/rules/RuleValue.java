package app.rules;

/**
 * The state of one "new" label, stored as "shown,dismissed,firstInstall,seen". Once shown past its
 * days (or set on a first install) the label counts as expired.
 */
public class RuleValue {
    private boolean shown;
    private boolean dismissed;
    private long firstInstall;
    private boolean seen;

    public RuleValue(boolean shown, boolean dismissed, long firstInstall, boolean seen) {
        this.shown = shown;
        this.dismissed = dismissed;
        this.firstInstall = firstInstall;
        this.seen = seen;
    }

    public RuleValue(String stored) {
        String[] parts = stored.split(",");
        this.shown = Boolean.parseBoolean(parts[0]);
        this.dismissed = Boolean.parseBoolean(parts[1]);
        this.firstInstall = Long.parseLong(parts[2]);
        this.seen = Boolean.parseBoolean(parts[3]);
    }

    public boolean isExpired() {
        return shown;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isSeen() {
        return seen;
    }

    public long getFirstInstall() {
        return firstInstall;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    @Override
    public String toString() {
        return shown + "," + dismissed + "," + firstInstall + "," + seen;
    }
}
