package app.cards;

import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A single trick. Normal mode takes four turns and SingleHand mode takes three, recorded in the
 * order played.
 */
public class Round {

    private final GameType mode;
    private final Seat firstPlayer;
    private GameOptions rules;

    private Seat nextPlayer;
    /**
     * Turns are kept in play order. The first entry fixes the lead suit.
     */
    private final List turns;

    /**
     * Creates a round of the game.
     * 
     * @param first       Player who plays first in this round.
     * @param mode        Normal or single hand mode.
     * @param firstPlayer Used to find the next active player.
     * @param rules       Game options, may be null.
     */
    public Round(Seat first, GameType mode, Seat firstPlayer, GameOptions rules) {

        nextPlayer = first;
        turns = new ArrayList();
        this.mode = mode;
        this.firstPlayer = firstPlayer;
        this.rules = rules;
    }

    /**
     * Finds the player who played the given card.
     * 
     * @param card
     * @return Name of the player
     */
    private Seat getPlayerForCard(Card card) {

        // Cards are matched by suit and rank through Card.equals, and the first matching turn
        // decides.
        boolean flag = false;
        Seat player = null;
        for (Iterator iterator = turns.iterator(); iterator
                .hasNext();) {
            Turn turn = (Turn) iterator.next();

            if (turn.getCard().equals(card)) {
                player = turn.getPlayer();
                flag = true;
                break;
            }
        }

        if (!flag)
            throw new IllegalStateException(card + " not played in this round.");

        return player;
    }

    /**
     * Counts round points based on recorded cards.
     * 
     * @return Number of round points.
     */
    private int countPoints(boolean calledBy29) {

        int pts = 0;
        for (Iterator iterator = turns.iterator(); iterator
                .hasNext();) {
            Turn turn = (Turn) iterator
                    .next();
            pts += turn.getCard().getPoints();
        }

        // The extra point for a 29 call is added only when the target 29 option is on. Null rules
        // never add it.
        if (rules != null && rules.useTarget29) {
            if (calledBy29) {
                pts += 1;
            }
        }

        return pts;
    }

    /**
     * Returns result of a round taking into consideration the trump.
     * 
     * @param trump Trump of the hand.
     * @return Round result.
     */
    private RoundResult roundResultNormal(Trump trump, boolean calledBy29) {

        // Only a complete trick can be scored. A partial round is an error, not a provisional
        // result.
        if (turns.size() != 4)
            throw new IllegalStateException("Only " + turns.size() + " turns played in round.");

        int pts = countPoints(calledBy29);
        Seat winner = winnerNormal(trump);

        return new RoundResult(winner, pts);
    }

    private RoundResult roundResultSingleHand(boolean calledBy29) {

        // SingleHand scoring needs exactly three turns, matching the cap in playTurn.
        if (turns.size() != 3) {
            throw new IllegalStateException(
                    "Only " + turns.size() + " turns played in round. 3 rounds must be played in single hand mode.");
        }
        AiLogger.logMessage("ABC", LogLevel.DEBUG, "",
                "getRoundResultSingleHand : + turnsInRound.size() = " + turns.size());
        int pts = countPoints(calledBy29);
        Seat winner = winnerSingleHand();

        return new RoundResult(winner, pts);
    }

    /**
     * Computes winner when playing without single hand mode.
     * 
     * @param trump Trump of the hand.
     * @return Name of the player who won round.
     */
    private Seat winnerNormal(Trump trump) {

        // Reads the first turn, so at least one turn must exist. getWinner checks this and the
        // result paths check the full count.
        Suit leadSuit = ((Turn) turns.get(0)).getCard().getSuit();
        List trumpFiltered = BridgeUtils.filterTrumps(getTurns(), trump, leadSuit);

        Card winningCard = null;
        // When no trump card qualifies, the highest card of the lead suit wins. Off-suit cards
        // never win here.
        if (trumpFiltered.size() == 0) {
            /* No winning trump */
            List leadSuitCards = getPlayedCards();
            leadSuitCards = BridgeUtils.filterBySuit(leadSuitCards, leadSuit);
            winningCard = BridgeUtils.getHighestCard(leadSuitCards);
        } else
            winningCard = BridgeUtils.getHighestCard(trumpFiltered);

        return getPlayerForCard(winningCard);
    }

    /**
     * Trump plays no part in SingleHand mode; only the lead suit counts.
     */
    private Seat winnerSingleHand() {
        Suit leadSuit = ((Turn) turns.get(0)).getCard().getSuit();
        List leadSuitCards = getPlayedCards();
        leadSuitCards = BridgeUtils.filterBySuit(leadSuitCards, leadSuit);
        Card highestCard = BridgeUtils.getHighestCard(leadSuitCards);

        return getPlayerForCard(highestCard);
    }

    public void playTurn(Turn turn) {
        // Turns must come in seat order, starting from the seat given to the constructor.
        if (turn.player != nextPlayer) {
            throw new RuntimeException("Turn is not of player " + turn.player + " but is of " + nextPlayer);
        }

        // The four-turn cap applies in every mode. SingleHand mode adds a three-turn cap below.
        if (turns.size() == 4)
            throw new RuntimeException("Round is already over. Four turns played.");

        if (mode == GameType.SingleHand) {
            if (turns.size() == 3) {
                throw new RuntimeException("Single hand round is already over. Three turns played.");
            }
        }

        turns.add(turn);

        // The next seat comes from getNextActivePlayer with the mode and firstPlayer, so seat
        // order is not fixed here.
        nextPlayer = BridgeUtils.getNextActivePlayer(nextPlayer, mode, firstPlayer);
    }

    /**
     * Returns list of all cards played in the round so far.
     */
    public List getPlayedCards() {

        List list = new ArrayList();
        for (Iterator iterator = turns.iterator(); iterator
                .hasNext();) {
            Turn turn = (Turn) iterator.next();
            list.add(turn.getCard());
        }

        return list;
    }

    /**
     * Returns the live list, not a copy. Adding to it bypasses the order and count checks in
     * playTurn.
     */
    public List getTurns() {
        return turns;
    }

    /**
     * @return Suit of the lead card. If no turn is played returns null.
     */
    public Suit getLeadSuit() {
        if (turns.size() < 1)
            return null;
        return ((Turn) turns.get(0)).card.suit;
    }

    /**
     * Returns result of a round taking into consideration if single hand mode is
     * ON.
     * 
     * @param trump Trump of the hand.
     * @return Round result.
     */
    public RoundResult getRoundResult(Trump trump, boolean calledBy29) {

        if (mode == GameType.Normal) {
            return roundResultNormal(trump, calledBy29);
        } else {
            return roundResultSingleHand(calledBy29);
        }
    }

    /**
     * Unlike getRoundResult, this accepts an incomplete trick and gives the current leader.
     */
    public Seat getWinner(Trump trump) {
        if (turns.size() == 0) {
            throw new IllegalStateException("No turns played in round.");
        }

        if (mode == GameType.Normal)
            return winnerNormal(trump);
        else
            return winnerSingleHand();
    }

    public boolean isOver() {
        if (turns.size() == 4)
            return true;

        if (mode == GameType.SingleHand && turns.size() == 3)
            return true;

        return false;
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();

        for (Iterator iterator = turns.iterator(); iterator
                .hasNext();) {
            Turn turn = (Turn) iterator.next();
            // Every turn, including the last, is followed by "; ".
            sb.append(turn.describe() + "; ");
        }

        return sb.toString();
    }
}
