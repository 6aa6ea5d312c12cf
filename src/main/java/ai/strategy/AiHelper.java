/*
 * Static helpers the strategy code uses to judge a trick and summarise a hand. The trick helpers
 * take a list of Turn objects in play order and pick a winner two cards at a time. A card of the
 * same suit wins by higher rank order. A card of a different suit wins only when it is the
 * revealed trump, or, in compareCards, the lead suit. getStrongestCardIndexCurrentRound folds
 * getStrongestCardCurrentRound over the trick, and getStrongestCardLeadSuitCurrentRound turns that
 * index back into a card. Other helpers count cards or points per suit and list seats that have
 * not played, all logging under the shared logTag and isLogEnabled switches.
 */
package ai.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ai.state.TrumpState;
import app.cards.Card;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.TrumpNature;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;

public abstract class AiHelper {

    /**
     * Tag passed with every message these helpers log; it is public and static, so changing it
     * affects all callers.
     */
    public static String logTag = "AiHelper";
    /**
     * Gates only the DEBUG messages sent through logIfEnabled; ERROR messages go through
     * logMessage and are logged whatever this holds.
     */
    public static boolean isLogEnabled = true;

    /**
     * Returns 1 when card2 has the larger rank order and -1 when card1 does. Returns 0 for equal
     * ranks or for cards of different suits, logging an error in both zero cases. Callers treat 1
     * as "replace the current best with card2".
     */
    public static int compareSameSuitCards(Card card1, Card card2) {

        if (card1.getSuit() != card2.getSuit()) {
            AiLogger.logMessage(AiHelper.logTag, LogLevel.ERROR, "", "compareCardOfSameSuit ::Invalid card for comparison");
            return 0;
        }

        if (card1.getRank().getOrder() < card2.getRank().getOrder()) {
            return 1;
        } else if (card1.getRank().getOrder() > card2.getRank().getOrder()) {
            return -1;
        }

        AiLogger.logMessage(AiHelper.logTag, LogLevel.ERROR, "", "compareCardOfSameSuit :: two cards are equal");
        return 0;
    }

    /**
     * Same suit goes to the higher rank order, with ties going to card2. Otherwise a revealed
     * trump that is not NoTrump wins, checking card1 first, and then a lead-suit card wins.
     * Returns null when neither card is trump or lead suit, e.g. a Club against a Diamond with
     * Hearts led and no trump revealed.
     */
    public static Card compareCards(Card card1, Card card2, Suit leadSuitCurrentRound, TrumpState cardTracker) {

        if (card1.getSuit() == card2.getSuit()) {
            if (card1.getRank().getOrder() > card2.getRank().getOrder()) {
                return card1;
            }
            return card2;
        }

        // a revealed trump beats any other suit
        if (cardTracker.isTrumpRevealed() && cardTracker.getRevealedTrump().getNature() != TrumpNature.NoTrump) {
            if (card1.getSuit() == cardTracker.getRevealedTrump().getSuit()) {
                return card1;
            }
            if (card2.getSuit() == cardTracker.getRevealedTrump().getSuit()) {
                return card2;
            }
        }

        if (card1.getSuit() == leadSuitCurrentRound) {
            return card1;
        }
        if (card2.getSuit() == leadSuitCurrentRound) {
            return card2;
        }

        String message = "compareCards :: returning null card1 = " + card1.toString() + " card2 = " + card2.toString() + " leadSuitCurrentRound = " + leadSuitCurrentRound;
        AiLogger.logIfEnabled(AiHelper.logTag, AiHelper.isLogEnabled, LogLevel.DEBUG, "", message);
        return null;
    }

    /**
     * Treats card1 as the card holding the trick and card2 as the newcomer. A different-suit card2
     * takes over only when isTrumpSuitRevealed is true and card2 is of trumpSuitRevealed; any
     * other off-suit card leaves card1 on top. isTrumpSuitRevealed must be non-null because it is
     * unboxed.
     */
    public static Card getStrongestCardCurrentRound(Card card1, Card card2, Boolean isTrumpSuitRevealed, Suit trumpSuitRevealed) {

        Card currentMostPowerfullCard = null;

        if (card1.getSuit() == card2.getSuit()) {
            if (card1.getRank().getOrder() > card2.getRank().getOrder()) {
                currentMostPowerfullCard = card1;
            } else {
                currentMostPowerfullCard = card2;
            }
        } // SUIT of card1 == suit of card2    
        else {// Suit card1 != suit card2 
            if (isTrumpSuitRevealed && (card2.getSuit() == trumpSuitRevealed)) {
                currentMostPowerfullCard = card2;
            } else {
                currentMostPowerfullCard = card1;
            }
        }

        String message = "compareCardsPlayedAlready :: getStrongestCardCurrentRound :: comaparing :: ";
        String trumpSuitMsg = trumpSuitRevealed == null ? " null" : "" + trumpSuitRevealed;

        String trumpSuitLine = " trumpsuit is :: " + trumpSuitMsg;
        message += (card1.toString() + "  " + card2.toString() + trumpSuitLine);
        AiLogger.logIfEnabled(AiHelper.logTag, AiHelper.isLogEnabled, LogLevel.DEBUG, " ", message);
        return currentMostPowerfullCard;

    }

    /**
     * Returns the highest-ranked card of turnOfSuit among the trick's turns, or null when
     * turnOfSuit is null or no turn played that suit. The list must hold Turn objects, or the
     * unchecked cast fails during iteration.
     */
    public static Card getStrongestTrumpSuitCard(Suit turnOfSuit, List currrentRoundCards) {

        Card currentMostPowerfullCard = null;

        if (turnOfSuit == null) {
            AiLogger.logMessage(AiHelper.logTag, LogLevel.ERROR, " ", " TrumpSuit is null  ");
            return null;
        }

        for (Turn turn : (List<Turn>) currrentRoundCards) {
            if (turn.getCard().getSuit() == turnOfSuit) {
                if (currentMostPowerfullCard == null) {
                    currentMostPowerfullCard = turn.getCard();
                } else {
                    // compareSameSuitCards returns 1 only when the new card ranks higher, so equal
                    // ranks keep the earlier card.
                    if (AiHelper.compareSameSuitCards(currentMostPowerfullCard, turn.getCard()) == 1) {
                        currentMostPowerfullCard = turn.getCard();
                    }
                }

            }
        }
        return currentMostPowerfullCard;

    }

    /**
     * Returns every Seat value that has no turn in the trick. An empty trick yields all seats; a
     * trick with each seat once yields an empty set.
     */
    public static Set getPlayersYetToPlay(List currentRoundCards) {
        Set playersYetToPlay = new HashSet<Seat>();
        Set playersInCurrentRound = new HashSet<Seat>();
        for (Turn turn : (List<Turn>) currentRoundCards) {
            playersInCurrentRound.add(turn.getPlayer());
        }

        for (Seat player : Seat.values()) {
            if (!playersInCurrentRound.contains(player)) {
                playersYetToPlay.add(player);
            }
        }
        return playersYetToPlay;
    }

    /**
     * Starts from all seats except myself and the seat returned by myself.previousOf(myself). Then
     * it removes each seat that already has a turn in currentRoundcards; a null list skips that
     * removal.
     */
    public static List getRemainingOpponents(Seat myself, List currentRoundcards) {
        List remainingOpponents = new ArrayList<Seat>();

        for (Seat player : Seat.values()) {
            if (player != myself.previousOf(myself) && player != myself) {
                remainingOpponents.add(player);
            }
        }

        if (currentRoundcards != null) {
            for (Turn turn : (List<Turn>) currentRoundcards) {
                remainingOpponents.remove(turn.getPlayer());
            }
        }
        String message = " getRemainingPlayersOpponent :: for player = " + myself + " remainingPlayersOpponent = " + remainingOpponents;
        AiLogger.logIfEnabled(AiHelper.logTag, AiHelper.isLogEnabled, LogLevel.DEBUG, "", message);
        return remainingOpponents;
    }

    /**
     * Maps the index from getStrongestCardIndexCurrentRound back to its card; turnOfSuit is passed
     * on as that method's trump suit. The list must be non-empty, since the index is used directly
     * with get.
     */
    public static Card getStrongestCardLeadSuitCurrentRound(List currrentRoundCards, Suit turnOfSuit) {
        Card currentMostPowerfullCard = new Card(null, null);

        if (currrentRoundCards.size() <= 0) {
            AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardCurrentRound :: Round size == 0 , should not enter getStrongestCardLeadSuitCuentRound ");
        }

        int currentMostPowerfullTurn = AiHelper.getStrongestCardIndexCurrentRound(currrentRoundCards, turnOfSuit);

        return ((Turn) currrentRoundCards.get(currentMostPowerfullTurn)).getCard();
    }

    /**
     * Ignores trump: takes the first turn's suit as lead and returns the highest-order card of
     * that suit, starting from the first card. The list must be non-empty because get(0) follows a
     * size check that only logs.
     */
    public static Card getStrongestCardLeadSuitCurrentRound2(List currrentRoundCards) {
        Card currentMostPowerfullCard = new Card(null, null);

        if (currrentRoundCards.size() <= 0) {
            AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardCurrentRound :: Round size == 0 , should not enter getStrongestCardLeadSuitCuentRound ");
        }

        Suit turnOfSuit = ((Turn) currrentRoundCards.get(0)).getCard().getSuit();
        currentMostPowerfullCard = ((Turn) currrentRoundCards.get(0)).getCard();

        for (Turn turn : (List<Turn>) currrentRoundCards) {
            if (turn.getCard().getSuit() == turnOfSuit) {
                if (turn.getCard().getRank().getOrder() > currentMostPowerfullCard.getRank().getOrder()) {
                    currentMostPowerfullCard = turn.getCard();
                }

            }
        }

        return currentMostPowerfullCard;
    }

    /**
     * Folds getStrongestCardCurrentRound over the trick, passing each turn's own isTrumpRevealed
     * flag. It records index i whenever the returned card is that turn's card. Example with Spades
     * as trumpSuit: a Hearts lead at 0, then a lower Heart at 1, keeps 0. A Spade at 2 whose turn
     * is flagged revealed gives 2. A higher Heart at 3 then loses to the Spade as an off-suit
     * card, so 2 is returned. An empty list returns -1.
     */
    public static int getStrongestCardIndexCurrentRound(List currrentRoundCards, Suit trumpSuit) {
        Card currentMostPowerfullCard = new Card(null, null);
        int currentMostPowerfullTurn = 0;

        if (currrentRoundCards.size() <= 0) {
            AiLogger.logMessage("", LogLevel.ERROR, " ", "getStrongestCardIndexCurrentRound ::  Round size == 0 , should not enter getStrongestCardLeadSuitCuentRound ");
            return -1;
        }

        Turn strongestTurnsofar = (Turn) currrentRoundCards.get(0);
        currentMostPowerfullCard = strongestTurnsofar.getCard();

        for (int i = 1; i < currrentRoundCards.size(); i++) {
            Turn turn = (Turn) currrentRoundCards.get(i);

            currentMostPowerfullCard = AiHelper.getStrongestCardCurrentRound(currentMostPowerfullCard, turn.getCard(), turn.isTrumpRevealed(), trumpSuit);
            if (currentMostPowerfullCard == null) {
                AiLogger.logMessage(AiHelper.logTag, LogLevel.ERROR, " ", " An error occured currentMostPowerfullCard = nil");
                continue;
            } else {

                // Reference comparison is enough because getStrongestCardCurrentRound returns one
                // of its two arguments unchanged.
                if (currentMostPowerfullCard == turn.getCard()) {
                    currentMostPowerfullTurn = i;
                }
                String message;
                message = "getStrongestCardCurrentRound :: comaparing :: " + turn.getCard().toString() + "  " + currentMostPowerfullCard.toString() + " stronger is :: " + currentMostPowerfullCard.toString();
                AiLogger.logIfEnabled(AiHelper.logTag, AiHelper.isLogEnabled, LogLevel.DEBUG, " ", message);
            }

        }

        return currentMostPowerfullTurn;

    }

    /**
     * Sums getPoints over the cards; an empty list gives 0.
     */
    public static int getTotalPoints(List cards) {
        int totalPoints = 0;

        for (Card card : (List<Card>) cards) {
            totalPoints += card.getPoints();
        }

        return totalPoints;
    }

    /**
     * True as soon as any card is the Jack of the given suit; an empty list gives false.
     */
    public static boolean containsJackOfSuit(Suit suit, List cards) {
        for (Card card : (List<Card>) cards) {
            if (card.getSuit() == suit) {
                if (card.getRank() == Rank.Jack) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a Suit-to-Integer count in which suits with no card are absent keys rather than 0.
     * Removing before re-putting gives the same result as a plain put.
     */
    public static Map countCardsBySuit(List cards) {
        Map suitMap = new HashMap();
        for (Card card : (List<Card>) cards) {
            if (suitMap.containsKey(card.getSuit())) {
                int count = (Integer) suitMap.get(card.getSuit());
                suitMap.remove(card.getSuit());
                suitMap.put(card.getSuit(), (count + 1));
            } else {
                suitMap.put(card.getSuit(), 1);
            }
        }

        return suitMap;
    }

    /**
     * Same pattern as countCardsBySuit but adds each card's points, so a suit holding only
     * zero-point cards still appears with 0.
     */
    public static Map sumPointsBySuit(List cards) {
        Map mapSuitPoints = new HashMap();
        for (Card card : (List<Card>) cards) {
            if (mapSuitPoints.containsKey(card.getSuit())) {
                int count = (Integer) mapSuitPoints.get(card.getSuit());
                mapSuitPoints.remove(card.getSuit());
                mapSuitPoints.put(card.getSuit(), (count + card.getPoints()));
            } else {
                mapSuitPoints.put(card.getSuit(), card.getPoints());
            }
        }

        return mapSuitPoints;
    }

}
