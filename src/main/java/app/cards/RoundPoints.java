package app.cards;

/**
 * Tricks and points of a hand per team. Team one is East/West, team two North/South.
 */
public class RoundPoints {

    private int teamOneTricks, teamTwoTricks, teamOneScore, teamTwoScore;

    public RoundPoints(int teamOneTricks, int teamTwoTricks, int teamOneScore, int teamTwoScore) {
        this.teamOneTricks = teamOneTricks;
        this.teamTwoTricks = teamTwoTricks;
        this.teamOneScore = teamOneScore;
        this.teamTwoScore = teamTwoScore;
    }

    /**
     * The winner's team takes the trick and its points.
     */
    public void apply(RoundResult result) {
        if (result.getWinner() == Seat.North || result.getWinner() == Seat.South) {
            teamTwoTricks++;
            teamTwoScore += result.getPoints();
        } else {
            teamOneTricks++;
            teamOneScore += result.getPoints();
        }
    }

    public int getTeamOneTricks() {
        return teamOneTricks;
    }

    public int getTeamTwoTricks() {
        return teamTwoTricks;
    }

    public int getTeamOneScore() {
        return teamOneScore;
    }

    public int getTeamTwoScore() {
        return teamTwoScore;
    }

    public String describe() {
        return "NS: " + teamTwoScore + " (" + teamTwoTricks + "); EW: " + teamOneScore + " (" + teamOneTricks + ")";
    }
}
