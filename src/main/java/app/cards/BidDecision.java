package app.cards;

/**
 * A seat's answer in bidding: bid or pass, with its points.
 */
public class BidDecision {

    public BidAction action;
    public int points;

    public BidDecision(BidAction action, int points) {
        this.action = action;
        this.points = points;
    }

    public BidAction getAction() {
        return action;
    }

    public int getPoints() {
        return points;
    }

    public int getBidValue() {
        return points;
    }

    @Override
    public String toString() {
        return "BidDecision [action=" + action + ", points=" + points + "]";
    }
}
