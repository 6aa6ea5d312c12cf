package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;

/** The decisions every bot level rests on, asked of West as GameRound2 and BiddingStage ask. */
public class BotDecisionsTest {

    static final List<Function<Seat, BotPlayer>> LEVELS = Arrays.asList(seat -> new bridge.ai.AIPlayer(seat),
            seat -> new ai2.AiPlayer(seat), seat -> new ai.strategy.AiLevel3Player(seat), seat -> new app.ai.AiPlayer(seat));

    @Before
    public void handInLoggers() {
        new BotHand();
    }

    static List trick(String card) {
        return new ArrayList(Arrays.asList(new Turn(Seat.South, BotHand.cards(card).get(0), false)));
    }

    @Test
    public void followsTheLeadSuit() throws Exception {
        List<Function<Seat, BotPlayer>> levels = new ArrayList<>(LEVELS);
        levels.add(seat -> new bridge.ai.SimpleAIPlayer());
        for (Function<Seat, BotPlayer> level : levels) {
            List hand = BotHand.cards("JH", "9H", "AS", "10S", "KD", "QD", "8D", "7S");
            BotPlayer bot = level.apply(Seat.West);
            bot.getMoveFallback(hand.subList(0, 4), 16, Arrays.asList(Seat.West, Seat.North, Seat.East, Seat.South), new HashMap());
            BotTurn turn = bot.playTurn(GameType.Normal, new ArrayList(), hand, trick("KS"), Seat.North, null, null, 1, null);
            assertEquals(TurnCommand.MOVE, turn.getCommand());
            assertEquals(Suit.Spade, turn.getCard().getSuit());
        }
    }

    /**
     * Void in the lead suit with the trump hidden, the bot asks for it; shown the trump, it plays
     * one. Levels 1 and 2 ask as the bid winner that set it, levels 3 and 4 as an opponent.
     */
    @Test
    public void revealsTrumpWhenVoidThenPlaysOne() throws Exception {
        for (Function<Seat, BotPlayer> level : LEVELS) {
            BotPlayer bot = level.apply(Seat.West);
            List hand = BotHand.cards("JH", "9H", "AH", "KD", "AS", "10S", "QD", "8D");
            Seat bidWinner = asksForTheHiddenTrump(bot, hand);
            BotTurn turn = bot.playTurn(GameType.Normal, new ArrayList(), hand, trick("JC"), bidWinner, new Trump(TrumpNature.NormalTrump, Suit.Heart), null, 1, null);
            assertEquals(Suit.Heart, turn.getCard().getSuit());
        }
    }

    /**
     * West, dealt the hand, bids hearts as levels 1 and 2 do (levels 3 and 4 play as North's
     * opponent), and void in clubs asks for the hidden trump. Returns the bid winner.
     */
    private static Seat asksForTheHiddenTrump(BotPlayer bot, List hand) throws Exception {
        Seat bidWinner = Seat.West;
        bot.getMoveFallback(hand.subList(0, 4), 16, Arrays.asList(Seat.West, Seat.North, Seat.East, Seat.South), new HashMap());
        if (bot instanceof app.ai.AiPlayer || bot instanceof ai.strategy.AiLevel3Player)
            bidWinner = Seat.North;
        else if (!(bot instanceof bridge.ai.SimpleAIPlayer))
            assertEquals(Suit.Heart, bot.getBid(hand.subList(0, 4)).getSuit());
        assertEquals(TurnCommand.REVEAL_TRUMP, bot.playTurn(GameType.Normal, new ArrayList(), hand, trick("JC"), bidWinner, null, null, 1, null).getCommand());
        return bidWinner;
    }

    @Test
    public void passesUnderAWeakHand() throws Exception {
        for (Function<Seat, BotPlayer> level : LEVELS)
            assertEquals(BidAction.PASS, level.apply(Seat.West).getMoveFallback(BotHand.cards("7S", "8D", "7C", "8H"), 16,
                    Arrays.asList(Seat.South, Seat.West, Seat.North, Seat.East), new HashMap()).getAction());
    }

    /** Its own reveal refused, the retry brings no trump: the bot still answers from its hand. */
    @Test
    public void answersWhenItsOwnRevealBringsNoTrump() throws Exception {
        List<Function<Seat, BotPlayer>> levels = new ArrayList<>(LEVELS);
        levels.add(seat -> new bridge.ai.SimpleAIPlayer());
        for (Function<Seat, BotPlayer> level : levels) {
            BotPlayer bot = level.apply(Seat.West);
            List hand = BotHand.cards("JH", "9H", "AH", "KD", "AS", "10S", "QD", "8D");
            Seat bidWinner = asksForTheHiddenTrump(bot, hand);
            BotTurn turn = bot.playTurn(GameType.Normal, new ArrayList(), hand, trick("JC"), bidWinner, null, null, 2, "trump not shown");
            assertTrue(bot + ": " + turn, turn.getCommand() == TurnCommand.REVEAL_TRUMP || hand.contains(turn.getCard()));
        }
    }

    /** Level 2 doubles and redoubles by its own side's score: West reads EW, its opponents NS. */
    @Test
    public void levelTwoWeighsItsOwnSidesScore() {
        BotPlayer west = LEVELS.get(1).apply(Seat.West);
        List hand = BotHand.cards("JH", "JS", "7D", "8C");
        assertFalse(west.isValidPlay(hand, 18, Seat.West, Seat.East, new ScoreSet(0, 4, 0, 0)));
        assertFalse(west.isValidLead(hand, 18, Seat.North, new ScoreSet(-5, 0, 0, 0)));
    }

    /** One bot's reveal does not make another bot trump a trick it can follow. */
    @Test
    public void simpleBotsRevealIsItsOwn() {
        BotPlayer west = new bridge.ai.SimpleAIPlayer();
        BotPlayer north = new bridge.ai.SimpleAIPlayer();
        assertEquals(TurnCommand.REVEAL_TRUMP, west.playTurn(GameType.Normal, new ArrayList(), BotHand.cards("JH", "9H", "KD"),
                trick("JC"), Seat.South, null, null, 1, null).getCommand());
        BotTurn turn = north.playTurn(GameType.Normal, new ArrayList(), BotHand.cards("AH", "7C"), trick("JC"), Seat.South,
                new Trump(TrumpNature.NormalTrump, Suit.Heart), null, 1, null);
        assertEquals(Suit.Club, turn.getCard().getSuit());
    }
}
