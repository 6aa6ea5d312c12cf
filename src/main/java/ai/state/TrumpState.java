package ai.state;

import app.cards.Seat;
import app.cards.Trump;

/**
 * What a Level-3 seat knows of the trump: the bid winner, the trump this seat set when it won the
 * bid, and the trump once revealed.
 */
public class TrumpState {
    private Seat bidWinner;
    private boolean trumpSetByMe = false;
    private Trump myTrump;
    private boolean trumpRevealed = false;
    private Trump revealedTrump;

    public Seat getBidWinner() {
        return bidWinner;
    }

    public void setBidWinner(Seat bidWinner) {
        this.bidWinner = bidWinner;
    }

    public boolean isTrumpSetByMe() {
        return trumpSetByMe;
    }

    public void setTrumpSetByMe(boolean trumpSetByMe) {
        this.trumpSetByMe = trumpSetByMe;
    }

    public Trump getMyTrump() {
        return myTrump;
    }

    public void setMyTrump(Trump myTrump) {
        this.myTrump = myTrump;
    }

    public boolean isTrumpRevealed() {
        return trumpRevealed;
    }

    public void setTrumpRevealed(boolean trumpRevealed) {
        this.trumpRevealed = trumpRevealed;
    }

    public Trump getRevealedTrump() {
        return revealedTrump;
    }

    public void setRevealedTrump(Trump revealedTrump) {
        this.revealedTrump = revealedTrump;
    }
}
