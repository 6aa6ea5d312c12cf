/*
 * Tests bidding through BiddingStage with West dealing, so South bids first. It covers the minimum
 * a challenger must meet, a leader holding, a 28 bid ending bidding, and the last seat taking it
 * at 16 after three passes. It also covers the exception when all four pass, trump checks against
 * a dealer's hand, and doubles and redoubles through GameRound.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;
import java.util.Hashtable;
import org.junit.Before;
import org.junit.Test;

/** Bid limits and passes, and the trump checks that send a deal back for a redeal. */
public class BiddingRulesTest {

    @Before
    public void setUp() {
        Cards.quiet();
    }

    private BiddingStage stage() {
        // West deals: South bids first against East, then North and West come in.
        return new BiddingStage(Seat.West, new Hashtable());
    }

    @Test
    public void challengerMustBeatTheLeaderWhoMayHold() {
        BiddingStage stage = stage();
        // South opens at 17, so East, the challenger, must bid at least 18, and a bid of 17
        // throws.
        stage.applyBidTurn(new BidTurn(Seat.South, BidAction.BID, 17));
        assertEquals(Seat.East, stage.getCurrentBidder());
        assertEquals(18, stage.getMinimumBid());
        assertThrows(Exception.class, () -> stage.applyBidTurn(new BidTurn(Seat.East, BidAction.BID, 17)));

        stage.applyBidTurn(new BidTurn(Seat.East, BidAction.BID, 18));
        // Control goes back to South with the minimum still 18: the leader may match the
        // challenger's bid rather than beat it.
        assertEquals(Seat.South, stage.getCurrentBidder());
        assertEquals(18, stage.getMinimumBid());

        // The leader passes: East leads and North comes in needing 19; North and West pass.
        stage.applyBidTurn(new BidTurn(Seat.South, BidAction.PASS, 18));
        assertEquals(Seat.North, stage.getCurrentBidder());
        assertEquals(19, stage.getMinimumBid());
        stage.applyBidTurn(new BidTurn(Seat.North, BidAction.PASS, 19));
        assertEquals(Seat.West, stage.getCurrentBidder());
        stage.applyBidTurn(new BidTurn(Seat.West, BidAction.PASS, 19));

        // After South's pass and the passes of North and West, East holds the bid at its 18.
        assertTrue(stage.isBiddingOver());
        assertEquals(Seat.East, stage.getBidWinner());
        assertEquals(18, stage.getWinningBid());
    }

    @Test
    public void twentyEightEndsTheBiddingAtOnce() {
        BiddingStage stage = stage();
        // A bid of 28 ends bidding at once, so East, North and West are never asked.
        stage.applyBidTurn(new BidTurn(Seat.South, BidAction.BID, 28));
        assertTrue(stage.isBiddingOver());
        assertEquals(Seat.South, stage.getBidWinner());
    }

    @Test
    public void lastSeatTakesItAfterThreePassesAndFourPassesLeaveNoWinner() throws Exception {
        BiddingStage stage = stage();
        stage.applyBidTurn(new BidTurn(Seat.South, BidAction.PASS, 16));
        stage.applyBidTurn(new BidTurn(Seat.East, BidAction.PASS, 16));
        stage.applyBidTurn(new BidTurn(Seat.North, BidAction.PASS, 16));
        assertEquals(Seat.West, stage.getCurrentBidder());
        // After three passes at 16 only West is left, and its 16 ends the bidding without a reply.
        stage.applyBidTurn(new BidTurn(Seat.West, BidAction.BID, 16));
        assertTrue(stage.isBiddingOver());
        assertEquals(Seat.West, stage.getBidWinner());
        // The trump is set before getBidResult, which then reports West's bid of 16.
        stage.setTrump(new Trump(TrumpNature.NoTrump, null));
        assertEquals(16, stage.getBidResult().getBid());

        // With four passes there is no bid winner, and asking for the result throws rather than
        // returning null.
        BiddingStage allPass = stage();
        for (Seat seat : new Seat[]{Seat.South, Seat.East, Seat.North, Seat.West})
            allPass.applyBidTurn(new BidTurn(seat, BidAction.PASS, 16));
        assertTrue(allPass.isBiddingOver());
        assertNull(allPass.getBidWinner());
        assertThrows(Card29AllBidderPassedAt16Exception.class, allPass::getBidResult);
    }

    @Test
    public void trumpMustBeHeldByTheOpponentsAndASeventhCardTrumpTwiceByTheBidder() {
        BiddingStage stage = stage();
        // The same dealer serves every check below; only the seat and the trump named change.
        Dealer dealer = Cards.heartlessOpponents();

        // South naming hearts as a normal trump is refused with NO_CARD_BID_LOSER, and naming
        // spades as a seventh card with ONE_7TH_CARD_BID_WINNER. The reason field names the redeal
        // cause.
        assertEquals(DealOutcome.NO_CARD_BID_LOSER, stage.validateTrumpRevealed(Seat.South,
                new Trump(TrumpNature.NormalTrump, Suit.Heart), dealer).reason);
        assertEquals(DealOutcome.ONE_7TH_CARD_BID_WINNER, stage.validateTrumpRevealed(Seat.South,
                new Trump(TrumpNature.SeventhCard, Suit.Spade), dealer).reason);
        // A seventh-card diamond, no trump at all, and East naming clubs all leave the deal valid.
        assertTrue(stage.validateTrumpRevealed(Seat.South, new Trump(TrumpNature.SeventhCard, Suit.Diamond), dealer).isValid());
        assertTrue(stage.validateTrumpRevealed(Seat.South, new Trump(TrumpNature.NoTrump, null), dealer).isValid());
        assertTrue(stage.validateTrumpRevealed(Seat.East, new Trump(TrumpNature.NormalTrump, Suit.Club), dealer).isValid());
    }

    @Test
    public void aRefusedDoubleOrRedoubleDoesNotBlockALaterOne() {
        GameRound round = new GameRound(new GameOptions());
        round.startBidding();
        // A double asked for right after bidding starts, before any bid, is refused with a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> round.setDoubleBy(Seat.East));
        BiddingStage stage = round.getBiddingStage();
        stage.applyBidTurn(new BidTurn(Seat.South, BidAction.BID, 28));
        stage.setTrump(new Trump(TrumpNature.NormalTrump, Suit.Spade));
        // South's 28 with spades is made final before any double.
        stage.finalizeBidResult();
        // A redouble by South before any double is refused.
        assertThrows(RuntimeException.class, () -> round.redouble(Seat.South));

        // The refused double and redouble leave no mark: East's double and then South's redouble
        // are both accepted and recorded in the bid result.
        round.setDoubleBy(Seat.East);
        round.redouble(Seat.South);
        assertEquals(Seat.East, round.getBidResult().getDoubleBy());
        assertEquals(Seat.South, round.getBidResult().getRedoubleBy());
    }
}
