/*
 * Pairs a validity flag with a reason string for a trump reveal. Both are set by the constructor,
 * with no setters.
 */
package app.cards;

public class TrumpRevealValidity {

	boolean isValid;
	String reason;

	public TrumpRevealValidity(boolean isValid, String reason) {
		super();
		this.isValid = isValid;
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public boolean isValid() {
		return isValid;
	}

	@Override
	public String toString() {
		return "IsValidTrumpReveal [isValid=" + isValid + ", reason=" + reason
				+ "]";
	}

}
