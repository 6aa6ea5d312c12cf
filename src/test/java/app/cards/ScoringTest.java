/*
 * Feeds ScoreSet.applyRound a bid and the tricks and card points each side took, then reads what
 * each side gets for the hand. scoreNS starts a zeroed set that differs from the default rules
 * only in the half-bid rule, and gives North-South the tricks and points asked for and East-West
 * the rest of 8 and 28. Other tests play several hands in one set, run a set to its end after six
 * hands, and check how GameRound2.updateBidScore moves the bid when a pair is shown.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bidding.data.Axis;
import org.junit.Before;
import org.junit.Test;

/** A hand's score in the set, with the rule flags, and the bid moved by a shown pair. */
public class ScoringTest {

    private final Trump spades = new Trump(TrumpNature.NormalTrump, Suit.Spade);

    @Before
    public void setUp() {
        Cards.quiet();
    }

    private static int scoreNS(BidResult bid, int nsTricks, int nsPoints, boolean halfBid, boolean revealed) {
        ScoreSet score = new ScoreSet(0, 0, 0, 0);
        GameOptions rules = new GameOptions();
        rules.checkBidHalf = halfBid;
        score.setRules(rules);
        // RoundPoints takes East-West tricks, North-South tricks, then points in the same order;
        // nsTricks 5 and nsPoints 20 give (3, 5, 8, 20).
        score.applyRound(bid, new RoundPoints(8 - nsTricks, nsTricks, 28 - nsPoints, nsPoints), revealed, false);
        return score.getRoundNS();
    }

    @Test
    public void bidMadeOrLostWithHalfBidDoubleRedoubleAndAllTricks() {
        BidResult bid = new BidResult(Seat.South, spades, 20, null, 20);
        // South bid 20. Making 20 gives +1, and making it with the trump never revealed gives 0.
        // Going down gives -1, but under the half-bid rule 9 points (under half of 20) gives -2
        // while 19 stays -1. All eight tricks give +2, none give -2.
        assertEquals(1, scoreNS(bid, 5, 20, false, true));
        assertEquals(-1, scoreNS(bid, 3, 19, true, true));
        assertEquals(-1, scoreNS(bid, 2, 9, false, true));
        assertEquals(-2, scoreNS(bid, 2, 9, true, true));
        assertEquals(0, scoreNS(bid, 5, 20, false, false));
        assertEquals(2, scoreNS(bid, 8, 28, false, true));
        assertEquals(-2, scoreNS(bid, 0, 0, false, true));

        // Doubled, going down with 19 gives -2; redoubled, making 20 gives 4 and all eight tricks
        // give 5.
        bid.setDoubleBy(Seat.East);
        assertEquals(-2, scoreNS(bid, 3, 19, false, true));
        bid.setRedoubleBy(Seat.North);
        assertEquals(4, scoreNS(bid, 5, 20, false, true));
        assertEquals(5, scoreNS(bid, 8, 28, false, true));
    }

    @Test
    public void singleHandNeedsAllEightTricksAndALoneLeadSuitCancelsIt() {
        BidResult bid = new BidResult(Seat.South, spades, 16, null, 16);
        bid.setSingleHandBy(Seat.East);
        ScoreSet score = new ScoreSet(0, 0, 0, 0);
        // East's single hand: all eight tricks give East-West 3, one lost trick gives -3, and a
        // lone lead suit (last argument true) gives 0 with no round winner.
        score.applyRound(bid, new RoundPoints(8, 0, 28, 0), true, false);
        assertEquals(3, score.getRoundEW());
        score.applyRound(bid, new RoundPoints(7, 1, 20, 8), true, false);
        assertEquals(-3, score.getRoundEW());
        score.applyRound(bid, new RoundPoints(1, 0, 7, 0), true, true);
        assertEquals(0, score.getRoundEW());
        assertEquals(0, score.getClampedEW());
        assertEquals(null, score.getRoundWinner());
    }

    @Test
    public void aHandsRoundValuesAreItsOwn() {
        // North's single hand takes all eight, then East's: the second hand is EW's alone.
        BidResult bid = new BidResult(Seat.South, spades, 16, null, 16);
        bid.setSingleHandBy(Seat.North);
        ScoreSet score = new ScoreSet(0, 0, 0, 0);
        // North's hand gives North-South 3, but the round values after East's hand hold only that
        // hand.
        score.applyRound(bid, new RoundPoints(0, 8, 0, 28), true, false);
        bid.setSingleHandBy(Seat.East);
        score.applyRound(bid, new RoundPoints(8, 0, 28, 0), true, false);
        assertEquals(0, score.getRoundNS());
        assertEquals(Axis.EW, score.getRoundWinner());
    }

    @Test
    public void setEndsAtSix() {
        BidResult bid = new BidResult(Seat.West, spades, 16, null, 16);
        ScoreSet score = new ScoreSet(0, 0, 0, 0);
        // East-West make West's 16 with 18 points in each hand; the fifth hand leaves the set open
        // and the sixth ends it.
        for (int hand = 0; hand < 5; hand++)
            score.applyRound(bid, new RoundPoints(5, 3, 18, 10), true, false);
        assertFalse(score.isGameOver());
        score.applyRound(bid, new RoundPoints(5, 3, 18, 10), true, false);
        assertTrue(score.isGameOver());
        assertEquals("EW_EWRed", score.getScoreLabel());
    }

    @Test
    public void shownPairMovesTheBidByFour() {
        GameRound2 play = new GameRound2(null, new BidResult(Seat.South, spades, 20, null, 20), Seat.South,
                GameType.Normal, null, new GameOptions(), null);
        // The hands table may be null here, since only the bid changes. A pair shown by the
        // bidding side lowers the bid, but not below 16: both 20 and 18 end at 16.
        play.updateBidScore(new Turn(Seat.North, Cards.card("SK"), true));
        assertEquals(16, play.bid.getPoints());
        play = new GameRound2(null, new BidResult(Seat.South, spades, 18, null, 18), Seat.South,
                GameType.Normal, null, new GameOptions(), null);
        play.updateBidScore(new Turn(Seat.South, Cards.card("SK"), true));
        assertEquals(16, play.bid.getPoints());
        // A pair shown by the other side raises the bid: after East's SQ it reads 22, four above
        // the 18 that was bid.
        play.updateBidScore(new Turn(Seat.East, Cards.card("SQ"), true));
        assertEquals(22, play.bid.getPoints());
    }

    @Test
    public void aRoundScoresByTheRulesItWasGiven() {
        GameOptions rules = new GameOptions();
        rules.checkBidHalf = true;
        // The score of a GameRound built with these rules applies the half-bid rule: 9 points
        // against a bid of 20 gives -2.
        ScoreSet score = new GameRound(rules).getScore();
        score.applyRound(new BidResult(Seat.South, spades, 20, null, 20), new RoundPoints(6, 2, 19, 9), true, false);
        assertEquals(-2, score.getRoundNS());
    }
}
