/*
 * Relates this player's seat to the other seats around the table, in the cycle East, South, West,
 * North.
 */
package ai2;

import app.ai.SeatIndex;
import app.cards.Seat;
import galdano.AiLogger;
import galdano.LogLevel;
import java.util.HashMap;
import java.util.Map;

public class PartnerMap {
    Seat player;
    /**
     * Maps SeatIndex.fromIndex(0..3) to seats, starting at this player and going round that cycle.
     * For South, index 0 is South and index 1 is West.
     */
    Map seatOwners = new HashMap();

    PartnerMap(Seat myPlayer) {
        this.player = myPlayer;
        Seat nextPlayer = player;
        for (int i = 0; i < 4; i++) {
            seatOwners.put(SeatIndex.fromIndex(i), nextPlayer);
            nextPlayer = getNextPlayer(nextPlayer);
        }
    }
    Seat getPartner() {
        if (this.player.equals(Seat.East))
            return Seat.West;
        else if (this.player.equals(Seat.South))
            return Seat.North;
        else if (this.player.equals(Seat.West))
            return Seat.East;
        else if (this.player.equals(Seat.North))
            return Seat.South;
        return null;
    }

	/**
	 * For any value that is not one of the four seats, including null, this logs and returns null.
	 */
	Seat getNextPlayer(Seat curPlayer) {
        if (curPlayer == Seat.East)
            return Seat.South;
        else if (curPlayer == Seat.South)
            return Seat.West;
        else if (curPlayer == Seat.West)
            return Seat.North;
        else if (curPlayer == Seat.North)
            return Seat.East;
        else
            AiLogger.logMessage("PartnerOpponentMap", LogLevel.DEBUG, "", "Error in logical name mapping");

        return null;
    }

}
