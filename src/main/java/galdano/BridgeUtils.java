/*
 * Static helpers for a four-seat partnership card game: seat rotation and partnerships, filtering
 * and ranking cards, and choosing a bot's move by simple rules. chooseMove and chooseDefaultMove
 * build on filterBySuit. The seat order runs South, East, North, West, with North and South as
 * partners. No method keeps state; each works only from its arguments.
 */
package galdano;

import app.cards.BidResult;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import java.util.ArrayList;
import java.util.List;

public abstract class BridgeUtils {

    /**
     * Appends each card's toString followed by a space; an empty list gives an empty string.
     */
    public static String formatCards(List<Card> cards) {

        StringBuffer cardNames = new StringBuffer();
        for (Card card : cards) {
            cardNames.append(card.toString() + " ");
        }
        return cardNames.toString();
    }

    /**
     * Labels are relative to South, the local player, with North shown as the partner. Any other
     * seat gets an empty string, and a null seat throws NullPointerException in the switch.
     */
    public static String getPlayerLabel(app.cards.Seat playerName) {

        switch (playerName) {
            case North:
                return "Partner";
            case East:
                return "East";
            case South:
                return "You";
            case West:
                return "West";
        }

        return "";
    }

    /**
     * Counts cards whose rank is the given rank by ==, so two kings in a five-card hand gives 2.
     */
    public static int countCardsOfRank(List<Card> ownCards, Rank king) {
        int count = 0;
        for (Card card : ownCards) {
            if (card.getRank() == king) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list of the cards of one suit, in input order, and leaves the input unchanged.
     */
    public static List<Card> filterBySuit(List<Card> ownCards, Suit suit) {
        List<Card> suitCards = new ArrayList();
        for (Card card : ownCards) {
            if (card.getSuit() == suit) {
                suitCards.add(card);
            }
        }

        return suitCards;
    }

    /**
     * Gathers the trump-suit cards already played. With NoTrump it returns an empty list. When the
     * asked suit is not the trump suit, a trump-suit card counts only if its turn shows the trump
     * revealed. When the asked suit is the trump suit, every trump-suit card counts. Example:
     * trump Hearts, suit Spades, and a turn with Hearts 5 and no trump revealed is skipped.
     */
    public static List<Card> filterTrumps(List<Turn> cardsPlayedThisHand, Trump trump, app.cards.Suit suit) {
        List<Card> trumpCardsPlayed = new ArrayList();

        if (trump.getNature() == TrumpNature.NoTrump) {
            return trumpCardsPlayed;
        }

        for (Turn playedCard : cardsPlayedThisHand) {

            // This test does not depend on the loop item, so one branch applies to every turn.
            if (!(trump.getSuit() == suit)) {
                if (playedCard.isTrumpRevealed() && playedCard.getCard().getSuit() == trump.getSuit()) {
                    trumpCardsPlayed.add(playedCard.getCard());
                }
                continue;
            }

            if (playedCard.getCard().getSuit() == trump.getSuit()) {
                trumpCardsPlayed.add(playedCard.getCard());
            }
        }

        return trumpCardsPlayed;
    }

    /**
     * Picks the first fitting card by list order, not by rank. Single-hand games go to
     * chooseDefaultMove. Otherwise, with trumpBreak set it plays the first trump held. On an empty
     * trick it plays the first card held. Otherwise it plays the first card of the led suit, or
     * the first card held when void in that suit. deckIndex and gamecode are not read, and
     * ownCards must not be empty.
     */
    public static BotTurn chooseMove(final GameType currentGame, List<Card> ownCards, List<Turn> currentHandCards, Seat playerName, Trump trump, int deckIndex, String gamecode, boolean trumpBreak, Seat declarer, Seat trickOpener) {

        if (currentGame == GameType.SingleHand) {
            return chooseDefaultMove(ownCards, currentHandCards, declarer, trickOpener);
        }

        // When breaking trump is requested, play a trump card if one is held.
        if (trumpBreak) {
            final List<Card> trumps = filterBySuit(ownCards, trump.getSuit());

            if (trumps.size() != 0) {
                return new BotTurn(app.cards.TurnCommand.MOVE, trumps.get(0));
            }
        }

        if (currentHandCards.size() == 0) {
            return new BotTurn(app.cards.TurnCommand.MOVE, ownCards.get(0));
        }

        // The led suit is the suit of the first turn in the trick.
        final List<Card> followingSuitCards = filterBySuit(ownCards, currentHandCards.get(0).getCard().getSuit());
        if (followingSuitCards.size() == 0) {
            return new BotTurn(app.cards.TurnCommand.MOVE, ownCards.get(0));
        }

        return new BotTurn(app.cards.TurnCommand.MOVE, followingSuitCards.get(0));
    }

    /**
     * When the declarer opened the trick, the first held card is played. Otherwise it plays the
     * first card of the led suit, or the first held card if there is none, so currentHandCards
     * must then hold at least one turn.
     */
    public static BotTurn chooseDefaultMove(List<Card> ownCards, List<Turn> currentHandCards, Seat declarer, Seat trickOpener) {
        BotTurn tbdMove;

        if (trickOpener == declarer) {
            tbdMove = new BotTurn(app.cards.TurnCommand.MOVE, ownCards.get(0));
        } else {
            List<Card> suited = filterBySuit(ownCards, currentHandCards.get(0).getCard().getSuit());
            if (suited.size() != 0) {
                tbdMove = new BotTurn(app.cards.TurnCommand.MOVE, suited.get(0));
            } else {
                tbdMove = new BotTurn(app.cards.TurnCommand.MOVE, ownCards.get(0));

            }
        }

        return tbdMove;
    }

    /**
     * Returns the card with the highest rank order among cards of one suit. On a tie the earliest
     * card wins, since only a strictly higher order replaces it. An empty list throws
     * IllegalArgumentException, and a card whose suit differs from the first card's throws
     * IllegalStateException.
     */
    public static Card getHighestCard(List<Card> cards) {

        if (cards.size() == 0) {
            throw new IllegalArgumentException("There should be atleast one card.");
        }

        app.cards.Suit requiredSuit = cards.get(0).getSuit();
        Card highest = cards.get(0);
        for (Card card : cards) {
            if (card.getSuit() != requiredSuit) {
                throw new IllegalStateException(card + " is not of the expected suit: " + requiredSuit);
            }

            if (card.getRank().getOrder() > highest.getRank().getOrder()) {
                highest = card;
            }
        }

        return highest;
    }

    /**
     * Seats rotate South, East, North, West and back to South; getPreviousPlayer walks the same
     * cycle backwards.
     */
    public static Seat getNextPlayer(Seat playerName) {
        switch (playerName) {
            case South:
                return app.cards.Seat.East;
            case East:
                return app.cards.Seat.North;
            case North:
                return app.cards.Seat.West;
            case West:
                return app.cards.Seat.South;
            default:
                throw new IllegalArgumentException("Incorrect playerName: " + playerName);
        }
    }

    /**
     * In a Normal game the next seat in rotation plays. In other game types that seat is passed
     * over if it is the declarer's partner. Example: with declarer South and the current seat
     * East, North is the partner, so West is returned.
     */
    public static app.cards.Seat getNextActivePlayer(final app.cards.Seat player, final GameType currentGame, app.cards.Seat declarer) {

        app.cards.Seat nextPlayer = getNextPlayer(player);

        if (currentGame == GameType.Normal) {
            return nextPlayer;
        }

        // Outside a normal game the declarer's partner is skipped and makes no moves.
        if (getPartner(declarer) == nextPlayer) {
            return getNextPlayer(nextPlayer);
        } else {
            return nextPlayer;
        }
    }

    /**
     * North and South form one team and East and West the other; each call returns a new
     * two-element list.
     */
    public static List<Seat> getOpposingTeam(Seat player) {
        List<Seat> team = new ArrayList<>();
        if (player == app.cards.Seat.North || player == app.cards.Seat.South) {
            team.add(app.cards.Seat.East);
            team.add(app.cards.Seat.West);
        } else {
            team.add(app.cards.Seat.North);
            team.add(app.cards.Seat.South);
        }

        return team;
    }

    /**
     * Partners sit opposite each other; a seat outside the four falls through to East.
     */
    public static Seat getPartner(app.cards.Seat player) {

        switch (player) {
            case South:
                return app.cards.Seat.North;

            case East:
                return app.cards.Seat.West;

            case North:
                return app.cards.Seat.South;

            case West:
                return app.cards.Seat.East;
        }

        return app.cards.Seat.East;

    }

    public static String getPlayerName(app.cards.Seat playerName) {
        return playerName.toString();
    }

    public static app.cards.Seat getPreviousPlayer(app.cards.Seat playerName) {
        switch (playerName) {
            case South:
                return app.cards.Seat.West;
            case East:
                return app.cards.Seat.South;
            case North:
                return app.cards.Seat.East;
            case West:
                return app.cards.Seat.North;
            default:
                throw new IllegalArgumentException("Incorrect playerName: " + playerName);
        }
    }

    /**
     * Compares a count with half the bid rounded up, computed as (bid + 1) / 2 in integer
     * division. A bid of 7 needs 4, so a count of 3 returns TRUE and a count of 4 returns FALSE.
     */
    public static Boolean isBelowHalf(int ourCardCount, BidResult contract) {

        int requiredCount = (contract.getBid() + 1) / 2;

        if (ourCardCount < requiredCount) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Writes the cards as one info line under a fixed tag; LoggerProvider must be set first.
     */
    public static void logCards(List<Card> cards) {

        LoggerProvider.getLogger().info("AiHelper", formatCards(cards));
    }
}
