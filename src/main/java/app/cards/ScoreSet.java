package app.cards;

import app.bidding.data.Axis;
import galdano.BridgeUtils;
import galdano.Logger2;
import galdano.LoggerProvider;

/**
 * Computes game score from round results.
 * 
 * Round tricks should be out of 8.
 */
public class ScoreSet {
    /* Game totals */
    int totalNS, totalEW;

    /* Scores of the current round. */
    int roundNS;
    int roundEW;

    private GameOptions rules;

    Logger2 logger;
    String tag = ScoreSet.class.getSimpleName();

    /**
     * Returns true if the half bid rule is enabled and the given points fall
     * short of half of the bid.
     * 
     * @param opponentPts
     * @param bidResult
     * @return boolean
     */
    private boolean isHalfBidMet(int opponentPts, BidResult bidResult) {

        // True only when the rule is enabled and BridgeUtils.isBelowHalf agrees.
        boolean result = false;

        if (rules == null || !rules.checkBidHalf) {
            logger.debug(tag, "Half bid rule not enabled.");
            return false;
        } else {
            result = BridgeUtils.isBelowHalf(opponentPts, bidResult);
        }

        logger.debug(tag, "Half bid result: " + result + "; game score: " + opponentPts + "; bidResult: " + bidResult);

        return result;
    }

    /**
     * Adds the score of a bid round to the side that won the bid.
     * 
     * @param bidResult
     * @param roundResult
     */
    private void addBidScore(BidResult bidResult, RoundPoints roundResult) {

        // North and South score together. Any other bid winner scores for East and West.
        if (bidResult.getBidWinner() == Seat.South || bidResult.getBidWinner() == Seat.North) {
            if (roundResult.getTeamTwoScore() >= bidResult.getPoints()) {
                roundNS = 1;
            } else {
                // Falling short under the half bid rule costs -2 instead of -1.
                if (isHalfBidMet(roundResult.getTeamTwoScore(), bidResult)) {
                    roundNS = -2;
                } else {
                    roundNS = -1;
                }
            }

            // A double sets the magnitude to 2 keeping the sign. A redouble then sets 4, so a
            // redouble overrides a double.
            if (bidResult.getDoubleBy() != null) {
                roundNS = (roundNS > 0) ? 2 : -2;
            }

            if (bidResult.getRedoubleBy() != null) {
                roundNS = (roundNS > 0) ? 4 : -4;
            }

            // All 8 tricks adds 1 and none subtracts 1. For example, made, doubled and 8 tricks
            // gives 3. The range is -5 to 5.
            if (roundResult.getTeamTwoTricks() == 8)
                roundNS = roundNS + 1;
            else if (roundResult.getTeamTwoTricks() == 0)
                roundNS = roundNS - 1;

            // Only the bidding side's total changes. The other side's round value stays 0, as
            // applyRound cleared both for this hand.
            totalNS += roundNS;
        } else {
            if (roundResult.getTeamOneScore() >= bidResult.getPoints()) {
                roundEW = 1;
            } else {
                if (isHalfBidMet(roundResult.getTeamOneScore(), bidResult)) {
                    roundEW = -2;
                } else {
                    roundEW = -1;
                }
            }

            if (bidResult.getDoubleBy() != null) {
                roundEW = (roundEW > 0) ? 2 : -2;
            }

            if (bidResult.getRedoubleBy() != null) {
                roundEW = (roundEW > 0) ? 4 : -4;
            }

            if (roundResult.getTeamOneTricks() == 8)
                roundEW = roundEW + 1;
            else if (roundResult.getTeamOneTricks() == 0)
                roundEW = roundEW - 1;

            totalEW += roundEW;
        }
    }

    /**
     * Scores a single hand round. Range is {-3 to 3}
     * 
     * @param result
     * @param singleHandBy
     */
    private void addPassScore(RoundPoints result, Seat singleHandBy, boolean calledBy29) {

        // A 29 call zeroes both round values and leaves totals unchanged.
        if (calledBy29) {
            roundNS = 0;
            roundEW = 0;
        } else if (singleHandBy == Seat.North || singleHandBy == Seat.South) {
            // A single hand needs all 8 tricks: +3 if taken, otherwise -3.
            if (result.getTeamTwoTricks() == 8)
                roundNS = 3;
            else
                roundNS = -3;

            totalNS += roundNS;
        } else {
            if (result.getTeamOneTricks() == 8)
                roundEW = 3;
            else
                roundEW = -3;

            totalEW += roundEW;
        }
    }

    private void clearRound() {
        roundNS = 0;
        roundEW = 0;
    }

    public ScoreSet(int totalNS, int totalEW, int roundNS, int roundEW) {
        this.totalNS = totalNS;
        this.totalEW = totalEW;
        this.roundNS = roundNS;
        this.roundEW = roundEW;

        logger = LoggerProvider.getLogger();
    }

    /**
     * Returns the label of the finished game, or null if no side has reached 6
     * or -6.
     * 
     * @return String
     */
    public String getScoreLabel() {

        // Checked in this order, so the first match decides. For example, NS at 6 gives
        // "NS_NSRed".
        if (totalNS >= 6)
            return Axis.NS.name() + "_" + Axis.NS.name() + "Red";

        if (totalEW <= -6)
            return Axis.NS.name() + "_" + Axis.EW.name() + "Black";

        if (totalEW >= 6)
            return Axis.EW.name() + "_" + Axis.EW.name() + "Red";

        if (totalNS <= -6)
            return Axis.EW.name() + "_" + Axis.NS.name() + "Black";

        return null;
    }

    public int getRoundEW() {
        return roundEW;
    }

    public int getRoundNS() {
        return roundNS;
    }

    /**
     * Null when neither side scored this round. A positive NS value or a negative EW value both
     * count as NS.
     */
    public Axis getRoundWinner() {
        if (roundNS == 0 && roundEW == 0)
            return null;
        return (roundNS > 0 || roundEW < 0) ? Axis.NS : Axis.EW;
    }

    /**
     * Limited to -6..6 when read. The stored total may pass these bounds.
     */
    public int getClampedEW() {
        if (totalEW < -6)
            return -6;

        if (totalEW > 6)
            return 6;

        return totalEW;
    }

    public int getClampedNS() {
        if (totalNS < -6)
            return -6;

        if (totalNS > 6)
            return 6;

        return totalNS;
    }

    /**
     * @return true if either side has reached 6 or -6.
     */
    public boolean isGameOver() {
        if (totalEW >= 6 || totalEW <= -6)
            return true;

        if (totalNS >= 6 || totalNS <= -6)
            return true;

        return false;
    }

    public void reset() {
        totalNS = 0;
        totalEW = 0;
        roundNS = 0;
        roundEW = 0;
    }

    public void setRules(GameOptions rules) {
        this.rules = rules;
    }

    /**
     * Adds current round result to existing game score.
     * 
     * @param bidResult   (made, partner points, opponent points)
     * @param roundResult Used to detect failed bids.
     */
    public void applyRound(BidResult bidResult, RoundPoints roundResult, boolean bidMade, boolean calledBy29) {
        // Each hand's round values are its own: the side that does not score keeps 0.
        clearRound();

        // A single hand takes precedence over bid scoring and bidMade.
        if (bidResult.getSingleHandBy() != null)
            addPassScore(roundResult, bidResult.getSingleHandBy(), calledBy29);
        else {
            // When bidMade is false, both round values are zeroed and totals stay as they were.
            if (!bidMade)
                clearRound();
            else
                addBidScore(bidResult, roundResult);
        }
    }
}
