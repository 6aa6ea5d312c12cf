/*
 * Lists the four table seats and maps each to an axis team: North and South to NS, East and West
 * to EW.
 */
package app.cards;

import app.bidding.data.Axis;
import galdano.BridgeUtils;

public enum Seat {
	North, South, East, West;

	/**
	 * Returns BridgeUtils.getPartner for the argument, not for this seat; any exception is printed
	 * and yields null.
	 */
	public Seat previousOf(Seat seat) {
		Seat previousSeat;
		try {
			previousSeat = BridgeUtils.getPartner(seat);
		} catch (Exception e) {
			e.printStackTrace();
			previousSeat = null;
		}
		return previousSeat;
	}

	public Axis getTeam(){
		switch (this) {
			case North:
			case South:
				return Axis.NS;
			case East:
			case West:
				return Axis.EW;
		}
		return null;
	}

	public Axis getAxisTeam() {
		return this.isEastWest() ? Axis.EW : Axis.NS;
	}

	public boolean isEastWest() {
		return this == East || this == West;
	}
}
