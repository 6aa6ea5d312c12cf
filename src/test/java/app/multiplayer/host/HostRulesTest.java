/*
 * Drives the host-side states directly, with no broker: a Host double is both the StateContext and
 * the StateMachine. Each test feeds protobuf payloads through the handlers a state registers, then
 * reads back what the state sent and which state it moved to. The lobby test walks JoinState from
 * entry to the switch into bidding. The trump test gets a bid winner from MasterBiddingState
 * through dealAndBid, swaps in a fixed deal built by split, and then checks trump rejections and
 * the double count.
 */
package app.multiplayer.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.solsalia.cardgame29.multiplayer.MultiplayerState;
import com.solsalia.cardgame29.multiplayer.apis.EmptyEventType;
import com.solsalia.cardgame29.payloads.JoinGameRequest;
import com.solsalia.cardgame29.payloads.JoinGameResult;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.NetworkBidPlayerTurn;
import com.solsalia.cardgame29.payloads.NetworkDoubleEvent;
import com.solsalia.cardgame29.payloads.NetworkShowAllCardsEvent;
import com.solsalia.cardgame29.payloads.NetworkSuit;
import com.solsalia.cardgame29.payloads.NetworkTrump;
import com.solsalia.cardgame29.payloads.NetworkTrumpInvalidReason;
import com.solsalia.cardgame29.payloads.NetworkTrumpNature;
import com.solsalia.cardgame29.payloads.NetworkTrumpRejectionEvent;
import com.solsalia.cardgame29.payloads.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.MessageOptions;
import api.MessageReceiver;
import app.cards.Card;
import app.cards.Cards;
import app.cards.Dealer;
import app.cards.GameOptions;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;
import statemachine.StateContext;
import statemachine.StateMachine;

/** The rules the host's authority rests on: who may join and sit, which trump stands, how doubles count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostRulesTest {

    @Before
    public void quiet() {
        Cards.quiet();
    }

    /** Stands where the host MultiplayerManager joins a state: records what it sends and registers. */
    static class Host implements StateContext, StateMachine {
        /**
         * Every payload a state sends, in order; tests read the newest through last() or the one
         * before it by index.
         */
        final List<Object> sent = new ArrayList<>();
        /**
         * One handler per payload class; a later registration for the same class replaces the
         * earlier one.
         */
        final Map<Class, MessageReceiver> handlers = new HashMap<>();
        /**
         * Stays null until a state calls changeState, so null shows that no state change was asked
         * for.
         */
        StateType state;

        public void sendMessage(Object payload, MessageOptions options) { sent.add(payload); }
        public void registerHandler(Class type, MessageReceiver handler) { handlers.put(type, handler); }
        /**
         * Removes whatever is registered for the class, whichever handler is passed.
         */
        public void unregisterHandler(Class type, MessageReceiver handler) { handlers.remove(type); }
        public int getPlayerId() { return 5; }
        public void sendToPlayer(int playerId, byte[] profile) { }
        public void triggerUiEvent(Object event) { }
        public void triggerEmptyEvent(EmptyEventType type) { }
        public void changeState(StateType state) { this.state = state; }

        /**
         * Looks the handler up by the payload's exact runtime class, with source as the sender's
         * id; a payload no state registered for finds null and fails with a NullPointerException.
         */
        void receive(Object payload, int source) {
            handlers.get(payload.getClass()).receive(payload, source, false, "2.0");
        }

        /**
         * Throws IndexOutOfBoundsException while nothing has been sent.
         */
        Object last() { return sent.get(sent.size() - 1); }
    }

    /**
     * Player id and position both equal the seat number, so seat 3's profile is named p3, with id
     * 3 and position 3.
     */
    static UserProfile profile(int seat) {
        return UserProfile.newBuilder().setName("p" + seat).setPlayerId(seat).setPosition(seat).build();
    }

    /**
     * The session id matches the one the lobby is built with, so these requests pass the session
     * check; the token also serves as the profile name.
     */
    static JoinRequest seat(String token, int seat) {
        return JoinRequest.newBuilder().setToken(token).setDesiredPosition(seat).setUserProfile(UserProfile.newBuilder().setName(token)).setSessionId("a1234").build();
    }

    @Test
    public void theLobbyLetsInItsOwnSessionHandsOutFreeSeatsAndStartsBiddingWithFour() {
        Host host = new Host();
        JoinState lobby = new JoinState("a1234");
        MultiplayerState state = new MultiplayerState(new GameOptions());
        // Cleared first, so that the next assertion proves enter sets it.
        state.acceptingPlayers = false;
        lobby.enter(state, host, host);
        assertTrue(state.acceptingPlayers);

        // A request from another session gets no reply at all.
        host.receive(JoinGameRequest.newBuilder().setToken("x").setSessionId("b9999").build(), 7);
        assertEquals(0, host.sent.size());
        host.receive(JoinGameRequest.newBuilder().setToken("g").setSessionId("a1234").build(), 7);
        assertEquals(JoinGameResult.newBuilder().setToken("g").setIsSuccess(true).build(), host.last());

        host.receive(seat("host", 1), 7);
        JoinResult first = (JoinResult) host.last();
        assertTrue(first.getIsSuccess());
        assertEquals(1, first.getUserProfile().getPlayerId());
        assertEquals(1, first.getUserProfile().getPosition());
        // A second request for a taken seat fails, but the room is not reported full while three
        // seats are still open.
        host.receive(seat("late", 1), 7);
        JoinResult taken = (JoinResult) host.last();
        assertEquals(false, taken.getIsSuccess());
        assertEquals(false, taken.getIsRoomFull());
        // Seat 5 lies outside 1 to 4 and is refused.
        host.receive(seat("nowhere", 5), 7);
        assertEquals(false, ((JoinResult) host.last()).getIsSuccess());
        for (int s = 2; s <= 4; s++) host.receive(seat("p" + s, s), 7);
        // With seats 1 to 4 handed out, any further request is answered as a full room.
        host.receive(seat("fifth", 2), 7);
        assertEquals(true, ((JoinResult) host.last()).getIsRoomFull());

        // Presence makes the players known; one who leaves the lobby frees the seat again.
        for (int s = 1; s <= 3; s++) lobby.peerJoined(s, false, profile(s).toByteArray());
        lobby.peerLeft(3, false);
        host.receive(seat("again", 3), 7);
        assertTrue(((JoinResult) host.last()).getIsSuccess());
        // Three known players are not enough: the state changes only when the fourth peer joins.
        lobby.peerJoined(3, false, profile(3).toByteArray());
        assertEquals(null, host.state);
        lobby.peerJoined(4, false, profile(4).toByteArray());
        assertEquals(StateMachine.StateType.BIDDING_STATE, host.state);
    }

    /** A deal given by the test, so that a trump's validity is known. */
    static class FixedDeal extends Dealer {
        /**
         * Seats 1 to 4 map to South, East, North and West through this parameter order, which
         * split relies on.
         */
        FixedDeal(List south, List east, List north, List west) {
            super(Seat.South);
            southHand = south; eastHand = east; northHand = north; westHand = west;
        }

        /**
         * Left empty, so that dealing keeps the four lists set in the constructor.
         */
        @Override
        public void dealCards() { }
    }

    /**
     * The cards come out in the order in which the ranks are given.
     */
    static List<Card> cards(Suit suit, Rank... ranks) {
        List<Card> list = new ArrayList<>();
        for (Rank rank : ranks) list.add(new Card(suit, rank));
        return list;
    }

    /**
     * Copies a and then b into a new list, leaving both inputs untouched.
     */
    static List<Card> hand(List<Card> a, List<Card> b) {
        List<Card> list = new ArrayList<>(a);
        list.addAll(b);
        return list;
    }

    /** Deals, bids (the first bidder bids 16 and the rest pass) and returns the bid winner's seat number. */
    static int dealAndBid(Host host, MasterBiddingState bidding, MultiplayerState state) {
        // Profiles for all four seats are stored before enter, which starts the bidding the loop
        // reads.
        for (int s = 1; s <= 4; s++) state.playerProfiles.put(s, profile(s));
        bidding.enter(state, host, host);
        boolean bid = false;
        int winner = 0;
        // The first bidder bids the current minimum and every later bidder passes, each turn sent
        // from its own seat number. The loop runs until the bidding stage reports it over, and
        // winner keeps only the first bidder's seat.
        while (!state.playState.getBiddingStage().isBiddingOver()) {
            int seat = ProtoConverter.toSeatNumber(state.playState.getBiddingStage().getCurrentBidder());
            NetworkBidPlayerTurn.Builder turn = NetworkBidPlayerTurn.newBuilder().setPlayerId(seat)
                    .setBidAmount(state.playState.getBiddingStage().getMinimumBid())
                    .setBidTurnCommand(bid ? NetworkBidPlayerTurn.BidTurnCommand.PASS : NetworkBidPlayerTurn.BidTurnCommand.BID);
            if (!bid) winner = seat;
            bid = true;
            host.receive(turn.build(), seat);
        }
        return winner;
    }

    /**
     * The bid winner's team holds every spade and all hearts but the ace; the winner's seventh card
     * is the one heart it has.
     */
    static FixedDeal split(int winner) {
        List<Card> hearts = cards(Suit.Heart, Rank.Seven, Rank.Eight, Rank.Nine, Rank.Ten, Rank.Jack, Rank.Queen, Rank.King, Rank.Ace);
        List<Card> spades = cards(Suit.Spade, Rank.Seven, Rank.Eight, Rank.Nine, Rank.Ten, Rank.Jack, Rank.Queen, Rank.King, Rank.Ace);
        List<Card> clubs = cards(Suit.Club, Rank.Seven, Rank.Eight, Rank.Nine, Rank.Ten, Rank.Jack, Rank.Queen, Rank.King, Rank.Ace);
        List<Card> diamonds = cards(Suit.Diamond, Rank.Seven, Rank.Eight, Rank.Nine, Rank.Ten, Rank.Jack, Rank.Queen, Rank.King, Rank.Ace);
        // The winner gets spades Seven to Queen, then the Seven of hearts as its seventh card,
        // then the King of spades.
        List<Card> winnerHand = new ArrayList<>(spades.subList(0, 6));
        winnerHand.add(hearts.get(0));
        winnerHand.add(spades.get(6));
        // The partner gets hearts Eight to King, the Ace of spades and the Seven of clubs.
        List<Card> partnerHand = hand(hearts.subList(1, 7), spades.subList(7, 8));
        partnerHand.add(clubs.get(0));
        // The opponents split clubs and diamonds, and one of them also holds the Ace of hearts, so
        // neither opponent holds a spade and the winner holds no club.
        List<Card> opponentOne = hand(clubs.subList(1, 4), diamonds.subList(0, 4));
        opponentOne.add(hearts.get(7));
        List<Card> opponentTwo = hand(clubs.subList(4, 8), diamonds.subList(4, 8));
        // Index 0 stays unused. For winner 2: partner (2+1)%4+1 = 4, next seat 2%4+1 = 3, the
        // remaining seat (2+2)%4+1 = 1.
        List[] bySeat = new List[5];
        bySeat[winner] = winnerHand;
        bySeat[(winner + 1) % 4 + 1] = partnerHand;
        bySeat[winner % 4 + 1] = opponentOne;
        bySeat[(winner + 2) % 4 + 1] = opponentTwo;
        // Passed as South, East, North and West, that is, seats 1 to 4.
        return new FixedDeal(bySeat[1], bySeat[2], bySeat[3], bySeat[4]);
    }

    static NetworkTrump trump(NetworkTrumpNature nature, NetworkSuit suit) {
        return NetworkTrump.newBuilder().setTrumpNature(nature).setTrumpSuit(suit).build();
    }

    @Test
    public void aTrumpTheOpponentsCantHoldOrASeventhCardAloneInItsSuitIsRejectedAndDoublesCountToTwo() {
        Host host = new Host();
        MasterBiddingState bidding = new MasterBiddingState("a1234");
        MultiplayerState state = new MultiplayerState(new GameOptions());
        // The deal made on entry is replaced after the bidding, so the trump checks run against
        // split's known hands.
        int winner = dealAndBid(host, bidding, state);
        bidding.deal = split(winner);

        // The opponents hold no spade, so the host sends a rejection and then a show-all-cards
        // event, which leaves the rejection second from last.
        host.receive(trump(NetworkTrumpNature.NormalTrump, NetworkSuit.SPADE), winner);
        assertEquals(NetworkTrumpInvalidReason.NO_CARD_BID_LOSER, ((NetworkTrumpRejectionEvent) host.sent.get(host.sent.size() - 2)).getTrumpInvalidReason());
        assertTrue(host.last() instanceof NetworkShowAllCardsEvent);

        // A seventh-card club trump is refused with the bid-winner reason; the winner holds no
        // club.
        host.receive(trump(NetworkTrumpNature.SeventhCard, NetworkSuit.CLUB), winner);
        assertEquals(NetworkTrumpInvalidReason.ONE_7TH_CARD_BID_WINNER, ((NetworkTrumpRejectionEvent) host.sent.get(host.sent.size() - 2)).getTrumpInvalidReason());

        // Clubs as a normal trump stands, and the host sends the same trump back.
        host.receive(trump(NetworkTrumpNature.NormalTrump, NetworkSuit.CLUB), winner);
        assertEquals(trump(NetworkTrumpNature.NormalTrump, NetworkSuit.CLUB), host.last());

        // Every answer counts, the bid winner's team's refused one too: the next makes two and shows all hands.
        int partner = (winner + 1) % 4 + 1;
        try {
            // A double from the winner's partner throws out of the handler with this message.
            host.receive(NetworkDoubleEvent.newBuilder().setSetDouble(true).setPlayerId(partner).build(), partner);
            fail("the bid winner's team doubled");
        } catch (RuntimeException expected) {
            assertEquals("Bid Winning team cant set Double", expected.getMessage());
        }
        // The next seat's refusal is the second answer counted and ends with all hands shown.
        host.receive(NetworkDoubleEvent.newBuilder().setSetDouble(false).setPlayerId(winner % 4 + 1).build(), winner % 4 + 1);
        assertTrue(host.last() instanceof NetworkShowAllCardsEvent);
        int other = (winner + 2) % 4 + 1;
        try {
            // A third answer throws instead of being counted.
            host.receive(NetworkDoubleEvent.newBuilder().setSetDouble(false).setPlayerId(other).build(), other);
            fail("a third double answer was counted");
        } catch (RuntimeException expected) {
            assertEquals("Double count should never exceed 2", expected.getMessage());
        }
    }
}
