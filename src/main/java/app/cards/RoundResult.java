package app.cards;

/**
 * Result of one trick: its winner and the points it holds.
 */
public class RoundResult {

    private Seat winner;
    private int points;

    public RoundResult(Seat winner, int points) {
        this.winner = winner;
        this.points = points;
    }

    public Seat getWinner() {
        return winner;
    }

    public int getPoints() {
        return points;
    }
}
