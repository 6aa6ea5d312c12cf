/*
 * Plays one whole hand with a bot of the given level in every seat and checks every bid, trump
 * choice and card against the game's own validators. play redeals until someone wins the bidding,
 * lets the winner choose trump from its first four cards, then gives all eight cards and drives
 * GameRound2 through eight tricks, asking botMove for each card. botMove may have to ask the bot
 * twice, once before and once after a trump reveal. The static block has to run before play, since
 * it installs loggers and analytics that drop everything they get. cards builds Card lists from
 * short names.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.Function;

import galdano.AnalyticsProvider;
import galdano.AnalyticsTracker;
import galdano.BridgeUtils;
import galdano.Logger2;
import galdano.LoggerProvider;

/**
 * Plays one whole hand with a bot of one level in every seat: the game's own dealer deals, the
 * bidding stage takes the bids, and GameRound2 asks for each card as requestBotMove does. Every
 * answer must pass the game's own checks.
 */
public class BotHand {

    static { // the program hands these in at start; here they discard what they get
        // Every call on these proxies returns null; a proxied method with a primitive return type
        // would throw a NullPointerException when that null is unboxed.
        InvocationHandler none = (proxy, method, args) -> null;
        Logger2 logger = (Logger2) Proxy.newProxyInstance(Logger2.class.getClassLoader(), new Class[] {Logger2.class}, none);
        LoggerProvider.setLoggers(logger, logger);
        AnalyticsProvider.setAnalytics((AnalyticsTracker) Proxy.newProxyInstance(Logger2.class.getClassLoader(), new Class[] {AnalyticsTracker.class}, none));
    }

    public static void play(Function<Seat, BotPlayer> level) throws Exception {
        // Raw table from Seat to player, later handed to both BiddingStage and GameRound2, so all
        // of them see the same player objects.
        Hashtable seats = new Hashtable();
        BiddingStage bidding;
        // West deals, West bids first and play opens with the seat after West.
        RandomDealer dealer = new RandomDealer(Seat.West);
        do { // all four passing means a redeal, as in PlayController
            // Each pass of the loop seats new players, so a passed-out deal leaves nothing behind
            // in them.
            for (Seat seat : Seat.values())
                seats.put(seat, new StrategyPlayer(seat.name(), seat, level.apply(seat)));
            // Only the first four cards of each hand go to the players here, so the bidding and
            // the trump choice see four cards each.
            dealer.dealUntilValid();
            for (Seat seat : Seat.values())
                ((SeatedPlayer) seats.get(seat)).setHand(dealer.getFirstFourCards(seat));
            bidding = new BiddingStage(Seat.West, seats);
            while (!bidding.isBiddingOver()) {
                // The minimum is read before the bid is applied, so the bid is checked against the
                // limit that held when it was made; with a minimum of 17, any bid from 17 to 28
                // passes.
                int minimum = bidding.getMinimumBid();
                BidTurn bid = bidding.getBotBidTurn(bidding.getCurrentBidder(), false);
                assertTrue(bid.toString(), bid.getAction() == BidAction.PASS
                        || (bid.getBid() >= minimum && bid.getBid() <= 28));
                bidding.applyBidTurn(bid);
            }
        } while (bidding.getBidWinner() == null);

        Seat winner = bidding.getBidWinner();
        StrategyPlayer declarer = (StrategyPlayer) seats.get(winner);
        // The trump must not be null, and unless it is NoTrump its suit must be one the declarer
        // holds among its four cards.
        Trump trump = declarer.chooseTrump();
        assertNotNull(trump);
        if (trump.getNature() != TrumpNature.NoTrump)
            assertTrue(trump.toString(), declarer.getCardsOfSuit(trump.getSuit()).size() > 0);
        // The trump is set before finalizeBidResult, and that finished result is what GameRound2
        // is built from.
        bidding.setTrump(trump);
        bidding.finalizeBidResult();

        // The full eight-card hands now replace the four; each is copied into a new list, so
        // playing cards out of a player's hand leaves the dealer's lists as they were.
        for (Seat seat : Seat.values())
            ((SeatedPlayer) seats.get(seat)).setHand(new ArrayList(dealer.getHand(seat)));
        GameRound2 play = new GameRound2(seats, bidding.getBidResult(), BridgeUtils.getNextPlayer(Seat.West), GameType.Normal, null, new GameOptions(), null);
        play.startRound();
        play.resetPoints();
        // Eight tricks of four turns use all 32 cards; only tricks 0 to 6 start another round, as
        // there is no ninth trick.
        for (int trick = 0; trick < 8; trick++) {
            for (int turn = 0; turn < 4; turn++)
                play.playCard(botMove(play, play.getTurnPlayer(), seats));
            play.endRound();
            play.applyRoundResult();
            if (trick < 7)
                play.startRound();
        }
        for (Seat seat : Seat.values())
            assertEquals(0, ((SeatedPlayer) seats.get(seat)).getHand().size());
        // The two teams' scores must add up to the 28 card points of the deck.
        assertEquals(28, play.getScoreTeamOne() + play.getScoreTeamTwo());
    }

    /** One bot turn; a trump reveal must be allowed, and the card that follows it legal. */
    static Turn botMove(GameRound2 play, Seat seat, Hashtable seats) {
        StrategyPlayer bot = (StrategyPlayer) seats.get(seat);
        boolean revealed = false;
        BotTurn answer = bot.chooseMove(play.getGameType(), play.getPreviousRoundCards(), play.getCurrentRound().getTurns(),
                bidWinner(play), play.getRevealedTrump(), play.getDealer(), 1, null);
        // Asking to reveal is not a card: the reveal must pass validateTrumpReveal, the game marks
        // the trump revealed, and the bot is asked again, now with the revealed trump.
        if (answer.getCommand() == TurnCommand.REVEAL_TRUMP) {
            TrumpRevealValidity validity = play.validateTrumpReveal(seat);
            assertTrue(seat + ": " + validity, validity.isValid());
            play.setTrumpRevealed(true);
            revealed = true;
            answer = bot.chooseMove(play.getGameType(), play.getPreviousRoundCards(), play.getCurrentRound().getTurns(),
                    bidWinner(play), play.getRevealedTrump(), play.getDealer(), 1, null);
        }
        // The second answer, or the only one, must be a card.
        assertEquals(TurnCommand.MOVE, answer.getCommand());
        Turn turn = new Turn(seat, answer.getCard(), play.isTrumpRevealed());
        // revealed is true only on the turn where this seat itself revealed, which lets
        // validateTurn apply the rules that follow a reveal.
        IsValidMove valid = play.validateTurn(turn, revealed);
        assertTrue(seat + " " + answer.getCard() + " in " + bot.getHand() + ": " + valid, valid.isValid());
        return turn;
    }

    static Seat bidWinner(GameRound2 play) {
        return play.bid.getBidWinner();
    }

    /** Cards from short names such as "JS" (Jack of Spade) or "10H". */
    public static List<Card> cards(String... names) {
        List<Card> cards = new ArrayList<>();
        for (String name : names) {
            // Splits on the last character: "10H" gives rank "10" and the suit whose name starts
            // with 'H'. If nothing matches, the Card gets a null rank or suit and no exception is
            // thrown; an empty name throws StringIndexOutOfBoundsException.
            String rank = name.substring(0, name.length() - 1);
            Rank r = null;
            for (Rank each : Rank.values())
                if (each.getSymbol().equals(rank)) r = each;
            Suit s = null;
            for (Suit each : Suit.values())
                if (each.name().charAt(0) == name.charAt(name.length() - 1)) s = each;
            cards.add(new Card(s, r));
        }
        return cards;
    }
}
