package app.ai;

/**
 * Turn index key of the seat maps: 0 is the own seat, then the next seats in play order.
 */
public enum SeatIndex {
    First, Second, Third, Fourth;

    public static SeatIndex fromIndex(int index) {
        return values()[index];
    }
}
