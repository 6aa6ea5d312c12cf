/*
 * Maps the four seat indexes to actual seats by starting at this player's seat and stepping East,
 * South, West, North in turn, and reports the partner as the seat opposite; nextSeat logs and
 * returns null for any seat outside those four.
 */
package ai.strategy;

import java.util.HashMap;
import java.util.Map;

import app.ai.SeatIndex;
import app.cards.Seat;
import galdano.AiLogger;
import galdano.LogLevel;

public class PartnerOpponentMap {
	Map seatMap=null;
	Seat seat;

	PartnerOpponentMap(Seat seat) {
		this.seatMap=new HashMap();
		this.seat=seat;

		Seat tempSeat=seat;
		// Index 0 is always the own seat; for example, from South the indexes 0 to 3 map to South,
		// West, North, East.
		for(int i=0;i<4;i++) {

			seatMap.put(SeatIndex.fromIndex(i),tempSeat);
			tempSeat=nextSeat(tempSeat);
		}
	}

	public Seat getPartner() {
		if(seat.equals(Seat.East)) {
			return Seat.West;
		} else
		if(seat.equals(Seat.South)) {
			return Seat.North;
		} else
		if(seat.equals(Seat.West)) {
			return Seat.East;
		} else
		if(seat.equals(Seat.North)) {
			return Seat.South;
		} else
		{
			return null;
		}
	}

	Seat nextSeat(Seat seat)
	{
		if(seat==Seat.East) {
			return Seat.South;
		} else if (seat==Seat.South) {
			return Seat.West;
		} else if (seat==Seat.West) {
			return Seat.North;
		} else if (seat==Seat.North) {
			return Seat.East;
		} else {
			AiLogger.logMessage("PartnerOpponentMap", LogLevel.DEBUG, "", "Error in logical name mapping");
			return null;
		}

	}

}
