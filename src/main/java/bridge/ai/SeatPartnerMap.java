/*
 * Maps positions 0 to 3, via SeatIndex.fromIndex, to seats starting at this player's own seat and
 * stepping East, South, West, North. Example: West gives 0 West, 1 North, 2 East, 3 South.
 */
package bridge.ai;

import java.util.HashMap;
import java.util.Map;

import app.ai.SeatIndex;
import app.cards.Seat;

import galdano.AiLogger;
import galdano.LogLevel;

public class SeatPartnerMap {

	Map seatPlayers = new HashMap();
	SeatPartnerMap(Seat myself)
	{
		Seat pl = myself;
		for(int i = 0;i<4;i++)
		{
		        seatPlayers.put(SeatIndex.fromIndex(i), pl);
		        pl = nextSeat(pl);
		}
	}
	/**
	 * An unknown seat gives null, so an unknown starting seat fills positions 1 to 3 with null.
	 */
	Seat nextSeat(Seat pl)
	{
		if(pl == Seat.East)
			return Seat.South;
		else if (pl == Seat.South)
			return Seat.West;
		else if (pl == Seat.West)
			return Seat.North;
		else if (pl == Seat.North)
			return Seat.East;
		else {
			AiLogger.logMessage("PartnerOpponentMap", LogLevel.DEBUG, "", "Error in logical name mapping");
			return null;
		}
	}
}
