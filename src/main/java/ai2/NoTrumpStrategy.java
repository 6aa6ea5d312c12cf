/*
 * Chooses the card played by a no-trump player. getNoTrumpTurn narrows the hand to legal moves. If
 * the partner's card is sure to take the trick, it plays getHighestWinningCard; otherwise it looks
 * for a card sure to win and falls back to the lowest-ranked legal card. A card counts as sure
 * when the suit tracker's countBetterCards reports no better card left. cardPlanner decides
 * whether a card beats the trick's strongest card so far.
 */
package ai2;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import java.util.ArrayList;
import java.util.List;

public class NoTrumpStrategy {
	String logTag = "AILevel2_NoTrumpTurn";
    /**
     * Replaced by player.isEnabled() in the constructor; it gates the logIfEnabled debug output.
     */
    boolean verbose = true;
    AiPlayer player;
    Seat position;

    NoTrumpStrategy(AiPlayer me) {
        player = me;
        position = player.seat;
        verbose = player.isEnabled();
    }

    

    /**
     * With an empty trick the first-round method decides. Otherwise a card qualifies when no
     * better card of its suit remains and cardPlanner.compareCards picks it over the trick's
     * strongest card. Among qualifiers the highest rank points win, with ties keeping the earlier
     * card. Null means none qualified.
     */
    public Card getBestConfirmWinningCard(List<Turn> currentTurn, List<Card> filterPlayableCards) {

        if (currentTurn.size() == 0) {
            return getBestConfirmWinningCardFirstRound(filterPlayableCards);
        }
        Suit currentSuit = currentTurn.get(0).getCard().getSuit();
        Card highestCard = player.cardPlanner.roundProbability.getStrongestCardOfRound(currentSuit, currentTurn);

        //For each card in hand which is of currentSuit do the steps given below.
        Card tempHighestCard = null;
        for (Card myCard : filterPlayableCards) {

            // Returns the result so far at the first off-suit card. With a list from
            // getValidMoves, an off-suit card means the hand has no lead-suit card, so every card
            // is off-suit and null is returned.
            if (myCard.getSuit() != currentSuit) {
            	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(),
                        "getBestConfirmWinningCard : return best winning card as null because leadsuit =  "
                        + currentSuit + " and my card = " + myCard.toString());
                return tempHighestCard;
            }

            // Only cards that no unplayed card of their suit beats are considered.
            if (player.suitTracker.countBetterCards(myCard) > 0)
            	continue;

            if (player.cardPlanner.compareCards(highestCard, myCard, currentSuit) == myCard) {
                // set tempHighestCard as the bigger of the two cards
                if (tempHighestCard == null || tempHighestCard.getRank().getPoints() < myCard.getRank().getPoints())
                    tempHighestCard = myCard;
            }
        }
        return tempHighestCard;
    }
    

    /**
     * Picks, among cards that no unplayed card beats, the one with the most points; on a
     * tie the earlier card is kept. Returns null if none qualify.
     */
    public Card getBestConfirmWinningCardFirstRound(List<Card> filterPlayableCards) {
        Card bestCard = null;

        for (Card myCard : filterPlayableCards) {
            if (player.suitTracker.countBetterCards(myCard) > 0)
                continue;

            if (bestCard != null && bestCard.getPoints() < myCard.getPoints()) {
            	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(),
                        "getBestConfirmWinningCardFirstRound : set best winning card from card = "
                        + bestCard.toString() + " to card = ", myCard.toString());
                bestCard = myCard;
            } else if (bestCard == null) {
            	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(),
                        "getBestConfirmWinningCardFirstRound : set best winning card from null to card = ",
                        myCard.toString());
                bestCard = myCard;
            }
        }
        return bestCard;
    }

    /**
     * Throws on an empty list. The first card is kept even if it would fail the skip test. A later
     * card replaces it only if it ranks higher and is not a card with at most one better remaining while
     * its suit has more than one remaining.
     */
    public Card getHighestWinningCard(List<Card> filterPlayableCards) {
        // Example: cards of order 3 then 5. The second replaces the first only if it has two or
        // more better cards left, or if at most one unplayed card remains in its suit.
        Card bestCard = filterPlayableCards.get(0);
        for (Card myCard : filterPlayableCards) {
        	if(( player.suitTracker.countBetterCards(myCard) <= 1
        			&& player.suitTracker.countUnplayedInSuit(myCard.getSuit()) > 1)
           			|| myCard.getRank().getOrder() <= bestCard.getRank().getOrder())
               continue;
            bestCard = myCard;
        }
        return bestCard;
    }

    /**
     * Requires a non-empty list; takes the smallest getOrder() regardless of suit, the earlier
     * card winning ties.
     */
    public Card getLowestCard(List<Card> filterPlayableCards) {
        Card lowestCard = filterPlayableCards.get(0);

        for (Card myCard : filterPlayableCards) {
            if (myCard.getRank().getOrder() < lowestCard.getRank().getOrder())
                lowestCard = myCard;
        }
        return lowestCard;
    }

    /**
     * An empty hand makes getHighestWinningCard or getLowestCard throw. Otherwise a card is always
     * returned, since a null from getBestConfirmWinningCard falls back to getLowestCard.
     */
    public BotTurn getNoTrumpTurn(GameType gameType,
                                  List<Turn> turnsOfPrevRound,
                                  List<Card> currentCardsInHand,
                                  List<Turn> currentTurn,
                                  Seat playerWonPreviousTurn,
                                  Trump trump,
                                  Seat winningOfPreviousRound,
                                  int trumpTurnsWon,
                                  String contract) {

        AiLogger.logMessage(logTag, LogLevel.DEBUG, position.toString(), " playing as NoTrump player  ");
        List<Card> filterPlayableCards = this.getValidMoves(currentCardsInHand, currentTurn);

        Card cardToPlay = null;
        if (this.isPartnerWinConfirmed(currentTurn)) {
        	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(), " getNoTrumpTurn :: Partner win confirmed");
        	cardToPlay = getHighestWinningCard(filterPlayableCards);
        } else {
        	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(), "getNoTrumpTurn :: Partner win not confirmed");
            cardToPlay = getBestConfirmWinningCard(currentTurn, filterPlayableCards);
            if (cardToPlay == null) {
            	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(),
                        "getNoTrumpTurn :: getBestConfirmWinningCard returns null calling getLeastCardToMinimizeLoss");
                cardToPlay = getLowestCard(filterPlayableCards);
            }
        }
        AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(), "getNoTrumpTurn :: Playing card " + cardToPlay);
        return new BotTurn(TurnCommand.MOVE, cardToPlay);

    }
    
    /**
     * Example: with lead suit A and two A cards in hand, those two are returned. With no A card,
     * or with nobody having played yet, the whole hand is returned.
     */
    List getValidMoves(List<Card> currentCardsInHand, List<Turn> currentTurn) {

        List<Card> validSetCardMoves = new ArrayList<>();
        if (currentTurn.size() > 0) {
            Card firstCard = currentTurn.get(0).getCard();
            validSetCardMoves = BridgeUtils.filterBySuit(currentCardsInHand, firstCard.getSuit());
            if (validSetCardMoves.isEmpty()) {
                validSetCardMoves.addAll(currentCardsInHand);
            	AiLogger.logIfEnabled(logTag, verbose, LogLevel.DEBUG, player.seat.toString(),
                        "getNoTrumpTurn :: validSetCardMoves = " + validSetCardMoves.toString());

                return validSetCardMoves;
            }
            return validSetCardMoves;
        }
        validSetCardMoves.addAll(currentCardsInHand);
        return validSetCardMoves;
    }

    /**
     * The second-to-last card of the trick is taken as the partner's. It must follow the lead
     * suit, no lead-suit card in the trick may have a higher getOrder(), and the suit tracker must
     * report no better card left. Example: lead-suit orders 2, 6, 4 make the partner card order 6,
     * which passes the trick check. Fewer than two cards gives false.
     */
    boolean isPartnerWinConfirmed(List<Turn> currentTurn) {
        if (currentTurn.size() >= 2) {
            Card partnerPlayedCard = currentTurn.get(currentTurn.size() - 2).getCard();
            Suit leadSuit = currentTurn.get(0).getCard().getSuit();
            if (partnerPlayedCard.getSuit() != leadSuit)
                return false;
            for (Turn turn : currentTurn) {
                Card playedCard = turn.getCard();
                if (playedCard.getSuit() == leadSuit
                        && playedCard.getRank().getOrder() > partnerPlayedCard.getRank().getOrder())
                    return false;
            }
            if (player.suitTracker.countBetterCards(partnerPlayedCard) <= 0) {
                return true;
            }
            return false;
        }
        return false;
    }

}
