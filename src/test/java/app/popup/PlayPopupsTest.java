package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solsalia.cardgame29.TableWalk.record;
import static com.solsalia.cardgame29.TableWalk.shown;
import static com.solsalia.cardgame29.TableWalk.step;
import static com.solsalia.cardgame29.TableWalk.waitFor;

import android.content.Intent;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Dictionary;
import java.util.List;

import app.bidding.view.SouthCardHolder;
import app.cards.BidTurn;
import app.cards.Card;
import app.cards.Cards;
import app.cards.Dealer;
import app.cards.GameRound;
import app.cards.Seat;
import app.cards.Suit;
import app.event.CardReleasedEvent;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.ScoreKind;
import app.game.presenter.GamePlayScene;
import app.game.session.SceneManager;
import app.play.PlayController;
import app.scene.SceneType;
import app.ui.popup.BasePopup;
import app.ui.popup.CustomButton;
import app.ui.popup.TableElement;

/**
 * The popups of an offline hand on the started table, each opened by what PlayController tells
 * the table and closed by a tap on its own button. The deals are laid out as the dealer would
 * deal them, so that the bots bid, double and declare as each popup needs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPopupsTest {

    /** The next deals, each hand's first four cards first. */
    private static final Deque<Dealer> DEALS = new ArrayDeque<>();

    private GamePlayScene table;
    private GameRound game;

    @Test
    public void eachPopupOpensFromItsTriggerAndDoesItsWork() throws Exception {
        Cards.dealNext(DEALS::poll);
        // West deals first, then South, East and North. First South bids first, and nobody
        // holds a point in the first four cards but South.
        DEALS.add(Cards.deal(Seat.West, "DJ D9 C7 C8 H7 H8 DA D10", "S7 S8 SQ SK S10 HJ C9 SA",
                "HQ HK CQ CK SJ H9 CA C10", "D7 D8 DQ DK S9 HA H10 CJ"));
        // Then East holds two jacks in its first four cards and the top of two suits.
        DEALS.add(Cards.deal(Seat.South, "DJ D9 DA D10 S7 S8 HK HQ", "SJ HJ S9 H9 SA HA S10 H10",
                "CJ C9 CA C10 CK CQ C8 C7", "SK SQ H7 H8 DK DQ D8 D7"));
        // Then East and West hold no heart.
        DEALS.add(Cards.heartlessOpponents());
        // Then South's seventh card is a diamond, East holds the one other diamond and two jacks
        // in its first four cards, and West, who leads, only spades and hearts, which South has
        // none of.
        DEALS.add(Cards.deal(Seat.North, "DJ D9 DA D10 DK DQ D8 C7", "CJ HJ D7 C10 H10 CA C9 H9",
                "HK CK CQ C8 SJ S9 SA HA", "S10 S7 S8 SQ SK H7 H8 HQ"));
        ShadowChoreographer.setPaused(true);
        MainControllerActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        tap(R.id.popup_ok_btn);
        tap(R.id.offline_btn);
        game = PlayController.getInstance().getGame();

        // 6. Everybody passes: the popup's OK deals again.
        waitFor(() -> game.getBiddingStage().getCurrentBidder() == Seat.South && shown((ga.b_2) TableWalk.field(table, "passButton")));
        TableWalk.tap(table, (ka.c_2) TableWalk.field(table, "passButton"));
        BasePopup passed = popup("allPlayersPassedPopup");
        waitFor(passed::isShowing);
        tap(R.id.new_bid_btn);
        waitFor(() -> game.getTurnCount() == 1 && game.getDealer() == Seat.South && !game.getBiddingStage().isBiddingOver());

        // 1. South's turn, its four cards on show: the "+" button opens the bid chooser, and its
        // 28 is South's bid.
        waitFor(() -> game.getBiddingStage().getCurrentBidder() == Seat.South);
        assertTrue(shown(((SouthCardHolder) TableWalk.field(table, "southCardHolder")).getRoot()));
        bid(28);
        assertEquals(Seat.South, game.getBiddingStage().getBidWinner());

        // 2. South won: the trump popup opens, and its diamond card names the trump.
        selectTrump("card3");
        waitFor(() -> game.getBiddingStage().getTrump() != null);
        assertEquals(Suit.Diamond, game.getBiddingStage().getTrump().getSuit());

        // 5. East doubles and North does not redouble: South is asked, and redoubles.
        BasePopup redouble = popup("redoublePopup");
        waitFor(redouble::isShowing);
        assertEquals(Seat.East, game.getDoubledBy());
        tap(R.id.redouble_btn);
        waitFor(() -> game.getRedoubledBy() == Seat.South);

        // 7. South goes on past its single-hand offer, and East declares one; the popup's
        // continue starts the play, East leading from the eight cards South now holds too.
        passSingleHandOffer(() -> popup("singleHandPopup").isShowing());
        assertEquals(Seat.East, game.getSingleHandBy());
        List<Event> sorted = record(EventType.CARD_SORTING_ANIMATION_DONE, false);
        tap(R.id.single_hand_continue_btn);
        waitFor(() -> !sorted.isEmpty() && !game.getPlayingStage().getAllPlayedCards().isEmpty());
        // South follows with a card, which goes on to the table.
        waitFor(() -> game.getPlayingStage().getTurnPlayer() == Seat.South);
        List<Event> placed = record(EventType.PLAY_AREA_CARD_PLACED, false);
        EventManager.getInstance().dispatch(new CardReleasedEvent((Card) game.getPlayingStage().getPlayableCards(Seat.South, false).get(0)));
        waitFor(() -> !placed.isEmpty());
        EventManager.getInstance().publish(EventType.SKIP_BUTTON_CLICKED);
        Start.idle(1000);
        tap(R.id.game_over_continue_btn);
        assertEquals(2, game.getTurnCount());

        // 4. South bids 28 and names hearts, which neither opponent holds: the trump is refused,
        // and the popup's OK deals again.
        bid(28);
        selectTrump("card1");
        BasePopup invalid = popup("invalidTrumpPopup");
        waitFor(invalid::isShowing);
        assertEquals(null, game.getBiddingStage().getTrump());
        tap(R.id.new_bid_btn);
        waitFor(() -> game.getTurnCount() == 3);

        // 3. South bids 20 and takes its seventh card as the trump. East doubles again, and
        // South goes on without a redouble (5.). The trump card popup shows the seventh card
        // until OK; once West leads a suit South lacks, the show-trump button reveals it.
        bid(20);
        selectTrump("seventhCard");
        waitFor(redouble::isShowing);
        tap(R.id.continue_btn);
        BasePopup seventh = popup("trumpCardPopup");
        waitFor(seventh::isShowing);
        assertEquals(GameUtils.cardIndex((Card) Cards.cards("D8").get(0)), ((na.c_2) TableWalk.field(seventh, "trumpCard")).getTileIndex());
        tap(R.id.seventh_card_ok_btn);
        passSingleHandOffer(() -> game.getPlayingStage() != null && game.getPlayingStage().getTurnPlayer() == Seat.South);
        waitFor(() -> ((CustomButton) TableWalk.field(table, "showTrumpButton")).isEnabled());
        tap(R.id.showTrump_btn);
        assertTrue(game.getPlayingStage().isTrumpRevealed());
        // South's seventh card, face down until now, shows its face.
        Card card = (Card) Cards.cards("D8").get(0);
        assertEquals(GameUtils.cardIndex(card), ((SouthCardHolder) TableWalk.field(table, "southCardHolder")).findCardHolder(card).getTileIndex());

        // The hand ends at the skip: the game over shows East's double, won or lost as South's round scored.
        EventManager.getInstance().publish(EventType.SKIP_BUTTON_CLICKED);
        Start.idle(1000);
        TableElement badge = (TableElement) TableWalk.field(TableWalk.field(popup("gameOverPopup"), "nsScoreView"), "redoubleResult");
        assertTrue(shown(badge.getRoot()));
        assertEquals(game.getScore().getRoundNS() > 0 ? ScoreKind.DOUBLE_WIN : ScoreKind.DOUBLE_LOSE, TableWalk.field(badge, "gameOverInfo"));
    }

    /** At South's turn, the "+" button opens the bid chooser, whose button makes the bid. */
    private void bid(int points) throws Exception {
        waitFor(() -> game.getBiddingStage().getCurrentBidder() == Seat.South && shown((ga.b_2) multiBidButton()));
        TableWalk.tap(table, (ka.c_2) multiBidButton());
        BasePopup bids = popup("bidPopup");
        assertTrue(bids.isShowing());
        TableWalk.tap(table, (ka.c_2) ((Dictionary) TableWalk.field(bids, "bidButtons")).get(points));
        assertFalse(bids.isShowing());
        assertEquals(points, ((BidTurn) game.getBiddingStage().getLatestBids().get(Seat.South)).getBid());
    }

    private void selectTrump(String card) throws Exception {
        BasePopup trumps = popup("trumpSelectPopup");
        waitFor(trumps::isShowing);
        List<Event> selected = record(EventType.TRUMP_CARD_SELECTED, false);
        TableWalk.tap(table, (ka.c_2) TableWalk.field(trumps, card));
        waitFor(() -> !selected.isEmpty());
    }

    /** South waits at its single-hand offer and then goes on, until the condition holds. */
    private void passSingleHandOffer(TableWalk.Check until) throws Exception {
        for (int i = 0; i < 100 && !until.get(); i++) {
            step();
            for (String name : new String[]{"singleHandWaitButton", "singleHandContinueButton"})
                if (shown((ga.b_2) TableWalk.field(table, name)))
                    TableWalk.tap(table, (ka.c_2) TableWalk.field(table, name));
        }
        assertTrue(until.get());
    }

    private Object multiBidButton() throws ReflectiveOperationException {
        return TableWalk.field(TableWalk.field(table, "bidButtonPanel"), "multiBidButton");
    }

    private BasePopup popup(String name) throws ReflectiveOperationException {
        return (BasePopup) TableWalk.field(table, name);
    }

    private void tap(int tag) throws ReflectiveOperationException {
        TableWalk.tap(table, TableWalk.area(table, tag));
    }
}
