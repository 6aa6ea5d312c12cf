/*
 * Records the seat order around the table starting from one seat, and gives that seat's partner.
 * The constructor walks East, South, West, North, wrapping around, and maps turn indexes 0 to 3 to
 * the seats in that order, so index 0 is always the owning seat.
 */
package app.ai;

import java.util.HashMap;
import java.util.Map;

import app.cards.Seat;
import galdano.AiLogger;
import galdano.LogLevel;

public class PartnerOpponentMap {
    Seat seat;
    /**
     * Key is the turn index and its seat is the value
     **/
    Map partnerOpponentMap = null;


    /**
     * Example: built for West, the map gives index 0 West, 1 North, 2 East and 3 South.
     */
    PartnerOpponentMap(Seat seat) {
        this.partnerOpponentMap = new HashMap();
        this.seat = seat;
        Seat tempSeat = seat;
        for (int turn = 0; turn < 4; turn++) {
            partnerOpponentMap.put(SeatIndex.fromIndex(turn), tempSeat);
            tempSeat = getNextSeat(tempSeat);
        }
    }

    /**
     * The partner is always the opposite seat. Any seat value other than the four named ones gives
     * null.
     */
    public Seat getPartner() {
        if (seat.equals(Seat.East)) {
           return Seat.West;
        } else if (seat.equals(Seat.South)) {
            return Seat.North;
        } else if (seat.equals(Seat.West)) {
            return Seat.East;
        } else if (seat.equals(Seat.North)) {
            return Seat.South;
        } else {
            return null;
        }
    }

    /**
     * Any other seat value is logged and gives null, which would then be stored in the map by the
     * constructor.
     */
    Seat getNextSeat(Seat seat) {
        if (seat == Seat.East) {
            return Seat.South;
        } else if (seat == Seat.South) {
            return Seat.West;
        } else if (seat == Seat.West) {
            return Seat.North;
        } else if (seat == Seat.North) {
            return Seat.East;
        } else {
            AiLogger.logMessage("PartnerOpponentMap", LogLevel.DEBUG ,"", "Error in logical name mapping");
            return null;
        }
    }
}
