package app.multiplayer;

import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.TableWalk.shown;
import static com.solsalia.cardgame29.TableWalk.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.SparseArray;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;
import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import com.solsalia.cardgame29.multiplayer.SessionTest;
import com.solsalia.cardgame29.payloads.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import app.bidding.view.SouthCardHolder;
import app.cards.Card;
import app.cards.Cards;
import app.cards.Dealer;
import app.cards.GamePhase;
import app.cards.GameRound;
import app.cards.Seat;
import app.core.AppContext;
import app.event.CardReleasedEvent;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.SceneManager;
import app.multiplayer.host.MasterBiddingState;
import app.scene.SceneType;
import upconfig.UpConfigServer;

/** Online deals hosted from the menu with bots in the other seats (the broker is started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class OnlineHandTest {

    @Test
    public void theHostsDealsGoOnThroughItsDoubleItsPlayedCardsALostSingleHandAndAWaitedOffer() throws Exception {
        ShadowChoreographer.setPaused(true);
        bindMqttService();
        // The host deals these hands: East wins the bid, and North, with no jack, does not double
        // it, so the double is the host's.
        Field preset = MasterBiddingState.class.getDeclaredField("presetDeal");
        preset.setAccessible(true);
        preset.set(null, Cards.deal(Seat.West, "DJ D9 DA DK DQ D8 D7 H7", "SJ S9 SA S10 HJ H9 HA H10",
                "D10 SK SQ S8 S7 HK HQ H8", "CA C8 CK CQ CJ C9 C7 C10"));
        Field hasPreset = MasterBiddingState.class.getDeclaredField("hasPresetDeal");
        hasPreset.setAccessible(true);
        hasPreset.set(null, true);
        UpConfigServer server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        try {
            MainControllerActivity activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
            GamePlayScene table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
            TableWalk.tap(table, R.id.popup_ok_btn); // the first run's language popup
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
            await(1500, () -> MultiplayerController.getInstance(activity).getSessionData().isHosting());
            SparseArray<UserProfile> seated = MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playerProfiles;
            await(1500, () -> seated.get(1) != null);
            // A friend's player takes North (the app's own bot player stands in for that device);
            // the host taps each other seat in turn, and a bot takes it.
            BotSlaveController friend = new BotSlaveController(MultiplayerManager.getInstance(), "Friend", 3);
            friend.onSeatJoinRequest(3, SessionTest.joined(friend::onBidRoundEnd));
            for (Seat seat : new Seat[]{Seat.East, Seat.West}) {
                EventManager.getInstance().dispatch(new Event() {
                    public EventType getType() { return EventType.PLAYER_SEAT_TAPPED; }
                    public Seat getPayload() { return seat; }
                });
                await(1500, () -> seated.get(ProtoConverter.toSeatNumber(seat)) != null);
            }

            // The host passes, doubles at the offer and goes on past the single-hand offer, until its turn to play.
            GameRound round = MultiplayerManager.getInstance().getMultiplayerListener().getConnection().playState;
            app.ui.popup.CustomTiledSprite doubleButton = (app.ui.popup.CustomTiledSprite) TableWalk.field(table, "doubleButton");
            await(1500, () -> {
                if (shown((ga.b_2) TableWalk.field(table, "passButton")))
                    TableWalk.tap(table, (ka.c_2) TableWalk.field(table, "passButton"));
                if (shown(doubleButton) && doubleButton.isTouchEnabled() && round.getDoubledBy() == null)
                    ((app.ui.popup.TouchHandler) doubleButton).onTouch(null, 0, 0, 0);
                TableWalk.goOn(table);
                return AppContext.getGamePhase() == GamePhase.GAMEPLAY && round.getPlayingStage() != null
                        && round.getPlayingStage().getTurnPlayer() == Seat.South;
            });
            Card card = (Card) round.getPlayingStage().getPlayableCards(Seat.South, false).get(0);
            SouthCardHolder hand = (SouthCardHolder) TableWalk.field(table, "southCardHolder");
            // The player may drag its cards now.
            await(1500, () -> hand.findCardHolder(card) != null && (Boolean) TableWalk.field(hand.findCardHolder(card), "touchable"));
            EventManager.getInstance().dispatch(new CardReleasedEvent(card));

            // The server takes it into the trick, and it leaves the hand for the play area.
            await(1500, () -> !round.getHand(Seat.South).contains(card) && hand.findCardHolder(card) == null);
            // The host's own state holds the double, and no offer's button stays on the table.
            Object master = MultiplayerManager.getInstance().getGameListener();
            assertEquals(Seat.South, ((MultiplayerState) TableWalk.field(master, "stateContext")).playState.getDoubledBy());
            for (String offer : new String[]{"doubleButton", "doubleWaitButton", "doubleContinueButton", "singleHandButton", "singleHandWaitButton", "singleHandContinueButton"})
                assertFalse(offer, shown((ga.b_2) TableWalk.field(table, offer)));

            // In the next two deals East bids again, the host holds the two lowest spades, and no one the top of every suit.
            Supplier<Dealer> lowSpades = () -> Cards.deal(Seat.West, "S7 S8 C10 H7 H8 D7 D8 C7", "SJ S9 SA S10 HA H10 DK DQ",
                    "SK SQ HK D10 DJ D9 CJ C9", "HQ C8 CK CQ HJ H9 CA DA");
            preset.set(null, lowSpades.get());
            // The host plays on at each of its turns (again after a refused card) to the end of
            // the hand, and the scoreboard has counted every trick for its team.
            Card[] played = {card};
            int[] waited = {0};
            await(6000, () -> {
                if (round.getPlayingStage().getTurnPlayer() == Seat.South
                        && (!round.getHand(Seat.South).contains(played[0]) || ++waited[0] > 100))
                    for (Object each : round.getHand(Seat.South)) {
                        app.ui.popup.Card held = hand.findCardHolder((Card) each);
                        if (held != null && (Boolean) TableWalk.field(held, "touchable") && held.isPlayable()) {
                            played[0] = (Card) each;
                            waited[0] = 0;
                            EventManager.getInstance().dispatch(new CardReleasedEvent(played[0]));
                            break;
                        }
                    }
                return AppContext.getGamePhase() == GamePhase.GAME_OVER;
            });
            Object scoreboard = TableWalk.field(table, "scoreboard");
            assertEquals(GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamTwo()),
                    ((pa.b_2) TableWalk.field(scoreboard, "nsTricksLabel")).getText().toString().split("/")[0]);
            assertEquals(GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamOne()),
                    ((pa.b_2) TableWalk.field(scoreboard, "ewTricksLabel")).getText().toString().split("/")[0]);

            // The next deal opens with East: the host's Pass stays off until the bidding reaches it.
            TableWalk.tap(table, R.id.game_over_continue_btn);
            await(1500, () -> AppContext.getGamePhase() == GamePhase.BIDDING);
            app.ui.popup.CustomTiledSprite pass = (app.ui.popup.CustomTiledSprite) TableWalk.field(table, "passButton");
            assertTrue("Pass is live at " + round.getBiddingStage().getCurrentBidder() + "'s bid",
                    !(shown(pass) && pass.isTouchEnabled()) || round.getBiddingStage().getCurrentBidder() == Seat.South);

            // The host passes, lets the double go and declares a single hand, which it leads.
            passAndTap(table, () -> AppContext.getGamePhase() == GamePhase.GAMEPLAY && round.getSingleHandBy() == Seat.South
                    && round.getPlayingStage().getTurnPlayer() == Seat.South, "doubleWaitButton", "doubleContinueButton", "singleHandButton");
            preset.set(null, lowSpades.get());
            Card lead = Cards.card("S7");
            await(1500, () -> hand.findCardHolder(lead) != null && (Boolean) TableWalk.field(hand.findCardHolder(lead), "touchable"));
            TableWalk.drag(table, hand.findCardHolder(lead));
            // East takes the trick, and the single hand is lost: a card let go then is not played.
            await(1500, () -> round.getPlayingStage().isRoundOver());
            Card kept = (Card) round.getHand(Seat.South).get(0);
            TableWalk.drag(table, hand.findCardHolder(kept));
            await(1500, () -> AppContext.getGamePhase() == GamePhase.GAME_OVER);
            assertTrue(round.getHand(Seat.South).contains(kept));

            // In the next deal the host lets the double go, and waits at once at its single-hand
            // offer, while the double's timer would still run: the single hand's timer sends its
            // answer, and the play begins.
            TableWalk.tap(table, R.id.game_over_continue_btn);
            passAndTap(table, () -> AppContext.getGamePhase() == GamePhase.GAMEPLAY, "doubleWaitButton", "doubleContinueButton", "singleHandWaitButton");
        } finally {
            MultiplayerManager.getInstance().startGame();
            server.stop();
        }
    }

    /** The host passes, and taps each of the offers' buttons that takes touches, until the check holds. */
    private static void passAndTap(GamePlayScene table, TableWalk.Check until, String... offers) throws Exception {
        app.ui.popup.CustomTiledSprite pass = (app.ui.popup.CustomTiledSprite) TableWalk.field(table, "passButton");
        await(1500, () -> {
            if (shown(pass) && pass.isTouchEnabled())
                TableWalk.tap(table, (ka.c_2) pass);
            for (String offer : offers) {
                app.ui.popup.CustomTiledSprite button = (app.ui.popup.CustomTiledSprite) TableWalk.field(table, offer);
                if (shown(button) && button.isTouchEnabled())
                    ((app.ui.popup.TouchHandler) button).onTouch(null, 0, 0, 0);
            }
            return until.get();
        });
    }
}
