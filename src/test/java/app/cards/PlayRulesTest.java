/*
 * Checks the play rules on one fixed deal. play gives four human players fixed hands, makes South
 * the bid winner at 20 with spades as trump and South the leader, and opens the first trick.
 * refused asserts that validateTurn rejects a card and returns the reason, while plays asserts the
 * card is accepted, plays it and checks it left the hand. The tests step trick by trick through
 * follow suit, reveals, single-hand endings and the seventh card, and one test drives Round on its
 * own.
 */
package app.cards;

import static app.cards.Cards.card;
import static app.cards.Cards.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import org.junit.Before;
import org.junit.Test;

/** Follow suit, trump reveal, trick winner and the single hand, as GameRound2 and Round rule them. */
public class PlayRulesTest {

    /**
     * The same trump serves as the bid's trump and as the argument to Round.getWinner.
     */
    private final Trump spades = new Trump(TrumpNature.NormalTrump, Suit.Spade);

    @Before
    public void setUp() {
        Cards.quiet();
    }

    private GameRound2 play(GameType type, Seat singleHand) {
        Hashtable hands = new Hashtable();
        // Hands in seat order South, East, North, West: East and West hold no heart, and South
        // holds one spade, SJ.
        String[] dealt = {"SJ HJ H9 HA H10 D7 D8 C7", "S10 SK SQ DA D10 CJ CA C10",
                "S9 SA HK HQ H7 H8 DJ D9", "S7 S8 DK DQ CK CQ C8 C9"};
        Seat[] seats = {Seat.South, Seat.East, Seat.North, Seat.West};
        for (int i = 0; i < 4; i++) {
            SeatedPlayer player = new HumanPlayer(seats[i].name(), seats[i]);
            player.setHand(cards(dealt[i]));
            hands.put(seats[i], player);
        }
        GameRound2 play = new GameRound2(hands, new BidResult(Seat.South, spades, 20, null, 20), Seat.South,
                type, singleHand, new GameOptions(), null);
        play.resetPoints();
        play.startRound();
        return play;
    }

    /**
     * revealedNow tells validateTurn whether the reveal happened on this very turn; the Turn
     * itself takes the game's current reveal flag.
     */
    private static InvalidMoveReason refused(GameRound2 play, Seat seat, String card, boolean revealedNow) {
        IsValidMove move = play.validateTurn(new Turn(seat, card(card), play.isTrumpRevealed()), revealedNow);
        assertFalse(move.isValid());
        return move.getInvalidReason();
    }

    private static void plays(GameRound2 play, Seat seat, String card) {
        Turn turn = new Turn(seat, card(card), play.isTrumpRevealed());
        assertTrue(play.validateTurn(turn, false).isValid());
        play.playCard(turn);
        // card(card) builds a new Card, so this check depends on Card equality rather than on the
        // same object.
        assertFalse(((SeatedPlayer) play.hands.get(seat)).getHand().contains(card(card)));
    }

    @Test
    public void followSuitTrumpRevealAndUnderTrump() {
        GameRound2 play = play(GameType.Normal, null);
        // South leads the trick, and the leader is refused a reveal.
        assertFalse(play.validateTrumpReveal(Seat.South).isValid());
        plays(play, Seat.South, "H9");

        // East holds no heart: before the reveal any card goes, a card not held is refused with
        // its rank number, and once East reveals, a trump is due.
        IsValidMove notHeld = play.validateTurn(new Turn(Seat.East, card("HQ"), false), false);
        assertEquals(InvalidMoveReason.CARD_DOESNT_BELONG, notHeld.getInvalidReason());
        assertEquals(12, notHeld.cardNumber);
        assertTrue(play.validateTurn(new Turn(Seat.East, card("CA"), false), false).isValid());
        assertTrue(play.validateTrumpReveal(Seat.East).isValid());
        play.setTrumpRevealed(true);
        // Once East reveals, CA, which was accepted a moment before, is refused, because East now
        // owes a trump.
        assertEquals(InvalidMoveReason.SUIT_TRUMP_NOW, refused(play, Seat.East, "CA", true));
        plays(play, Seat.East, "SK");

        // North holds hearts, so it may neither reveal nor play a spade on the heart lead.
        assertFalse(play.validateTrumpReveal(Seat.North).isValid());
        assertEquals(InvalidMoveReason.SUIT_LEAD, refused(play, Seat.North, "S9", false));
        plays(play, Seat.North, "HK");

        // West may not play a trump below East's king while holding other suits.
        assertEquals(InvalidMoveReason.UNDER_TRUMP, refused(play, Seat.West, "S8", false));
        plays(play, Seat.West, "DK");

        // East's trump king takes the heart trick over North's HK.
        assertEquals(Seat.East, play.getLastTrickWinner());
        play.endRound();
        play.applyRoundResult();
        // East's team now has one trick and 2 card points: H9 counts 2 and the three kings
        // nothing.
        assertEquals(1, play.getPointsTeamOne());
        assertEquals(2, play.getScoreTeamOne());
        play.startRound();
        // The trick winner leads next, one card fewer in hand.
        assertEquals(Seat.East, play.getTurnPlayer());
        assertEquals(7, ((SeatedPlayer) play.hands.get(Seat.East)).getHand().size());
    }

    @Test
    public void trickGoesToTheHighestLeadCardUnlessATrumpWasPlayedRevealed() {
        GameOptions target29 = new GameOptions();
        target29.useTarget29 = true;
        // The same four cards are played twice; only whether East's S7 came with the trump
        // revealed changes.
        for (boolean revealed : new boolean[]{false, true}) {
            Round round = new Round(Seat.South, GameType.Normal, null, target29);
            round.playTurn(new Turn(Seat.South, card("H9"), false));
            round.playTurn(new Turn(Seat.East, card("S7"), revealed));
            round.playTurn(new Turn(Seat.North, card("HJ"), false));
            round.playTurn(new Turn(Seat.West, card("HA"), false));
            // Hearts were led, and HJ beats both HA and H9; an S7 played without the reveal does
            // not count as a trump and cannot take the trick.
            assertEquals(revealed ? Seat.East : Seat.North, round.getWinner(spades));
            // J 3 + 9 2 + A 1, and one more for the last trick under the 29 rule.
            assertEquals(6, round.getRoundResult(spades, false).getPoints());
            assertEquals(7, round.getRoundResult(spades, true).getPoints());
        }
    }

    @Test
    public void singleHandSkipsThePartnerAndEndsOnALostTrickOrALoneLeadSuit() {
        // South plays alone: the turn goes from East straight to West, skipping North.
        GameRound2 play = play(GameType.SingleHand, Seat.South);
        plays(play, Seat.South, "D7");
        // East holds DA and D10, so it must follow diamonds.
        assertEquals(InvalidMoveReason.SUIT_LEAD, refused(play, Seat.East, "CA", false));
        plays(play, Seat.East, "DA");
        assertEquals(Seat.West, play.getTurnPlayer());
        plays(play, Seat.West, "DK");
        // East's DA takes the trick from South's D7, and a lost trick ends South's hand at once.
        assertTrue(play.isRoundFinished());
        assertTrue(play.isRoundOver());

        // Only South had hearts: the first trick's lone lead suit ends the hand.
        play = play(GameType.SingleHand, Seat.South);
        // HA takes the trick, since East and West have no heart to play.
        plays(play, Seat.South, "HA");
        plays(play, Seat.East, "CA");
        plays(play, Seat.West, "DK");
        // The lone lead suit only counts once the trick is applied and the next round begins.
        assertFalse(play.isRoundOver());
        play.endRound();
        play.applyRoundResult();
        play.startRound();
        assertTrue(play.getSingleHandResult().isRevealed());
        assertTrue(play.isRoundOver());
    }

    @Test
    public void seventhCardStaysFaceDownUntilTheTrumpIsRevealed() throws Exception {
        GameRound2 play = play(GameType.Normal, null);
        SeatedPlayer south = (SeatedPlayer) play.hands.get(Seat.South);
        // After clearHand, South's seventh card, D8, is kept aside as the played card and cannot
        // be played.
        south.clearHand();
        assertEquals(card("D8"), south.getPlayedCard());
        assertEquals(InvalidMoveReason.CARD_DOESNT_BELONG, refused(play, Seat.South, "D8", false));
        // sortHand puts all eight cards back, and then D8 can be played.
        south.sortHand();
        assertEquals(8, south.getHand().size());
        plays(play, Seat.South, "D8");
    }
}
