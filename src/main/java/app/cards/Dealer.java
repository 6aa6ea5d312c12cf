/*
 * Base class for splitting 32 cards into four hands of 8 cards each. Subclasses fill the four hand
 * fields in dealCards. This class retries deals and checks them. dealUntilValid alternates
 * dealCards and isDealValid until a deal passes or the fourth try ends, so the hands it leaves may
 * still be invalid. getHand, describeHands and the checks read the hand fields, which stay unset
 * until dealCards has run.
 */
package app.cards;

import galdano.BridgeUtils;
import galdano.LoggerProvider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Dealer {

    /**
     * The seat before the first player. isDealValid checks the hand of the seat that
     * BridgeUtils.getNextPlayer returns for it.
     */
    protected final Seat startPlayer;

    /* Hands with 8 cards. */
    protected List southHand;
    protected List eastHand;
    protected List northHand;
    protected List westHand;

    protected final String tag = "Card29Dealer";

    public Dealer(Seat startPlayer) {
        this.startPlayer = startPlayer;
    }

    /**
     * Returns number of Jacks the hand has.
     */
    private int countJacks(List cards) {

        int count = 0;
        // Counts Jacks in the list. isDealValid rejects a deal when this reaches 4.
        for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
            Card card = (Card) iterator.next();

            if (card.getRank() == Rank.Jack)
                ++count;
        }
        return count;
    }

    /**
     * @param player South/East/North/West
     * @return The hand's cards, each followed by a comma.
     */
    private String describeHand(Seat player) {
        StringBuilder sb = new StringBuilder();
        // Every card is followed by a comma, including the last one.
        for (Iterator iterator = getHand(player).iterator(); iterator
                .hasNext();) {
            Card card = (Card) iterator.next();
            sb.append(card.describe() + ",");
        }

        return sb.toString();
    }

    /**
     * Returns total points on the list.
     * 
     * @param list
     */
    private int sumPoints(List list) {
        int sum = 0;
        // An empty list sums to 0, which isDealValid treats as a hand with no points.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            Card card = (Card) iterator.next();
            sum += card.getPoints();
        }
        return sum;
    }

    /**
     * Returns dealt hand for the specified player.
     * 
     * @param player South/East/North/West
     * @return list of 8 cards.
     */
    public List getHand(Seat player) {

        switch (player) {
            case South:
                return southHand;
            case East:
                return eastHand;
            case North:
                return northHand;
            case West:
                return westHand;
            default:
                throw new IllegalArgumentException("Invalid player name: " + player);
        }
    }

    /**
     * Describe all the four hands.
     * 
     * @return List of lines.
     */
    public List describeHands() {
        // The lines always come in South, East, North, West order, each tagged with its seat
        // letter.
        List lines = new ArrayList();
        String summary = "S: " + describeHand(Seat.South);
        lines.add(summary);

        summary = "E: " + describeHand(Seat.East);
        lines.add(summary);

        summary = "N: " + describeHand(Seat.North);
        lines.add(summary);

        summary = "W: " + describeHand(Seat.West);
        lines.add(summary);

        return lines;
    }

    public List getFirstFourCards(Seat player) {
        List first = new ArrayList();

        List hand = getHand(player);
        int i = 0;
        // Reads indexes 0 to 3 in list order, so the hand must hold at least four cards or get
        // throws.
        for (i = 0; i < 4; i++) {
            first.add(hand.get(i));
        }

        return first;
    }

    /**
     * Repeatedly deals a valid set of cards to 4 players.
     * 
     */
    public void dealUntilValid() {
        int tryCount = 0;

        while (true) {
            ++tryCount;

            try {
                LoggerProvider.getLogger().debug(tag, "Try no: " + tryCount);

                dealCards();

                // tryCount runs 1, 2, 3, 4. The loop stops at the first valid deal, or after the
                // fourth deal even if that deal is invalid.
                if (isDealValid() || tryCount > 3) {
                    // This calls isDealValid again only to log the final status, so its debug
                    // messages can appear twice.
                    LoggerProvider.getLogger().debug(tag, "Final status: " + isDealValid());
                    break;
                }

            } catch (Exception e) {
                LoggerProvider.getLogger().error(tag,
                        "Received an exception while trying to generate valid deal: " + e.getMessage(), e);
                // Any failure from dealCards or the checks ends the loop at once, wrapped as an
                // IllegalStateException.
                throw new IllegalStateException("Could not generate deal: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Validate.
     */
    public boolean isDealValid() {

        // The size check runs first, so the four-card slice read by getFirstFourCards below has
        // enough cards.
        if (!(southHand.size() == 8 && eastHand.size() == 8 && northHand.size() == 8 && westHand.size() == 8)) {
            LoggerProvider.getLogger().debug(tag, "Someone has cards != 8");
            return false;
        }

        // Check if first player has 0 points among first four cards
        Seat firstPlayer = BridgeUtils.getNextPlayer(startPlayer);
        // Only the first four cards of the first player count. For example, four zero-point cards
        // fail the deal even if the hand's other four cards score.
        List fourCards = getFirstFourCards(firstPlayer);
        int score = sumPoints(fourCards);
        if (score == 0) {
            LoggerProvider.getLogger().debug(tag, "First player " + firstPlayer + " has 0 points in the first 4 cards.");
            return false;
        }

        // Check if any one player has all four jack cards
        int jacks = countJacks(southHand);
        if (jacks == 4) {
            LoggerProvider.getLogger().debug(tag, "One of the player has all the four Jacks.");
            return false;
        }

        jacks = countJacks(eastHand);
        if (jacks == 4) {
            LoggerProvider.getLogger().debug(tag, "One of the player has all the four Jacks.");
            return false;
        }

        jacks = countJacks(northHand);
        if (jacks == 4) {
            LoggerProvider.getLogger().debug(tag, "One of the player has all the four Jacks.");
            return false;
        }

        jacks = countJacks(westHand);
        if (jacks == 4) {
            LoggerProvider.getLogger().debug(tag, "One of the player has all the four Jacks.");
            return false;
        }

        // Everyone should have cards with points
        if (sumPoints(southHand) == 0 || sumPoints(eastHand) == 0 || sumPoints(northHand) == 0
                || sumPoints(westHand) == 0) {
            LoggerProvider.getLogger().debug(tag, "Atleast one player has no points in hand.");
            return false;
        }

        return true;
    }

    /**
     * Implementations must assign all four hand lists. isDealValid reads each one.
     */
    public abstract void dealCards() throws Exception;
}
