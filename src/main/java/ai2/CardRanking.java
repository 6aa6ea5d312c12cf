/*
 * Keeps one list per suit of the cards still tracked, ordered from highest to lowest rank order,
 * and answers how a card stands against them. The constructor fills each suit with every rank and
 * sorts. removeCard and removePlayedCards then shrink the lists as turns are seen. The better and
 * unplayed queries also drop any card in player.gameState.roundState.getHand(), so they count only
 * tracked cards outside the player's own hand. The class serves as its own Comparator for that
 * sorting.
 */
package ai2;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Turn;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class CardRanking implements Comparator {
    AiGameState state;
    String logTag = "ai";
    AiPlayer player;
    /**
     * Indexed by Suit.getPoints(); slots that no suit's points select stay empty lists.
     */
    List cardsBySuit;
    /**
     * Slot count for cardsBySuit; a suit whose points are not below it makes the get calls throw.
     */
    int suitCount;

    CardRanking(AiPlayer myPlayer) {
        player = myPlayer;
        state = player.gameState;
        suitCount = 5;
        cardsBySuit = new ArrayList<ArrayList<Card>>(suitCount);

        Suit firstSuit = Suit.Club;
        Rank firstRank = Rank.Ace;
        // Every slot is created before filling because the fill loop reaches slots by suit points,
        // not in order.
        for (int suitRank = 0; suitRank < suitCount; suitRank++)
            cardsBySuit.add(suitRank, new ArrayList<Card>());

        for (Suit suit : firstSuit.all()) {
            for (Rank rank : firstRank.getAllCards()) {
                Card c = new Card(suit, rank);
                ((ArrayList<Card>) cardsBySuit.get(suit.getPoints())).add(c);
            }
            // A suit list whose size is not 8 is only logged, and construction carries on.
            if(((ArrayList<Card>) cardsBySuit.get(suit.getPoints())).size() != 8){
            	AiLogger.logMessage("aiLogicPointGain", LogLevel.ERROR, player.seat.toString(), "GlobalCardRelativeRanking :: error :: list initialization ");
            }
        }
        // Through compare, each suit list ends up sorted by descending getOrder();
        // ArrayList.remove in removeCard keeps that order.
        sortAll();

    }

    /**
     * Example in one suit: c1 order 3 and c2 order 7 gives 1 (c2 is higher), and swapping them
     * gives -1. Equal ranks give 0 and log an error, as do different suits.
     */
    public int compareCards(Card c1, Card c2) {
        if (c1.getSuit() != c2.getSuit()) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.seat.toString(), "Invalid card for comparison");
            return 0; // always returns 0 if cards of different suit
        } else {
            if (c1.getRank().getOrder() < c2.getRank().getOrder())
                return 1;
            else if (c1.getRank().getOrder() > c2.getRank().getOrder())
                return -1;
            // else: equal
            
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.seat.toString(), "compare :: two cards are equal");
            return 0;
        }
    }

    /**
     * A result of 1 from compareCards(x, y) marks y as higher than x. x itself is skipped by
     * equals first, which also avoids the equal-rank error log. Cards in the player's hand are
     * left out.
     */
    public List getBetterCards(Card x) {
        List better = new ArrayList<Card>();
        int suitPoint = x.getSuit().getPoints();
        ArrayList<Card> list = (ArrayList<Card>) cardsBySuit.get(suitPoint);
        for (Card y : list) {
            if (!x.equals(y) && compareCards(x, y) == 1 && !this.player.gameState.roundState.getHand().contains(y)) // y is better card
                better.add(y);
        }
        return better;
    }

    /**
     * Scans the turn tracker's played cards rather than this ranking, so removals here do not
     * affect the answer; hasNine does the same for Nine.
     */
    public boolean hasJack(Suit s) {
        boolean status = false;
        for (Card c : (Set<Card>) player.turnTracker.playedCards) {
            if (c.getSuit() == s && c.getRank() == Rank.Jack)
                return true;
        }
        return status;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCards((Card) o1, (Card) o2);
    }

    public boolean hasNine(Suit s) {
        for (Card c : (Set<Card>) player.turnTracker.playedCards) {
            if (c.getSuit() == s && c.getRank() == Rank.Nine)
                return true;
        }
        return false;
    }

    /**
     * Same filter as getBetterCards, returning only the size; 0 means no tracked card outside the
     * player's hand outranks x.
     */
    public int countBetterCards(Card x) {
        List better = new ArrayList<Card>();
        int suitPoint = x.getSuit().getPoints();
        ArrayList<Card> list = (ArrayList<Card>) cardsBySuit.get(suitPoint);
        for (Card y : list) {
            if (!x.equals(y) && compareCards(x, y) == 1 && !this.player.gameState.roundState.getHand().contains(y))  // y is better card
                better.add(y);
        }
        return better.size();
    }

    int countCardsInSuit(Suit suit) {
        int suitRank = suit.getPoints();
        return ((ArrayList<Card>) cardsBySuit.get(suitRank)).size();
    }

    public int countHandCardsInSuit(Suit suit) {
        return getHandCardsInSuit(suit).size();
    }


    int countUnplayedCardsInSuit(Suit suit) {
        return getUnplayedCardsInSuit(suit).size();
    }


    /**
     * Returns the stored suit list itself, so changing the result changes this ranking.
     */
    List getCardsInSuit(Suit suit) {
        int suitRank = suit.getPoints();
        List cards = new ArrayList<Card>();
        cards = ((List<Card>) cardsBySuit.get(suitRank));
        return cards;
    }

    public List getHandCardsInSuit(Suit suit){
        List<Card> cardsInSuit = new ArrayList<Card>();
        List handCards = player.gameState.roundState.getHand();
        for (Card c : (List<Card>) handCards) {
            if (c.getSuit() == suit)
                cardsInSuit.add(c);
        }
        return cardsInSuit;

    }
    
    List getUnplayedCardsInSuit(Suit suit){
        int suitRank = suit.getPoints();
        List cardsInSuit = new ArrayList<Card>();
        List cards = (List<Card>) cardsBySuit.get(suitRank);
        for (Card c : (List<Card>) cards) {
        	if (!player.gameState.roundState.getHand().contains(c))
                cardsInSuit.add(c);
        }
        return cardsInSuit;
    }

    /**
     * Example: if the suit's tracked cards outside the hand are worth 10 and 4 points, this
     * returns 14. A suit with nothing left outside the hand gives 0.
     */
    float getRemainingPoints(Suit s) {
        List cardsInSuit = new ArrayList<Card>();
        float points = 0;
        cardsInSuit = getCardsInSuit(s);
        for (Card c : (List<Card>) cardsInSuit) {
            if (!player.gameState.roundState.getHand().contains(c))
                points += c.getPoints();
        }
        return points;
    }

    public int countCardsOfSuitOf(Card c) {
        int suitRank = c.getSuit().getPoints();
        int count = ((ArrayList<Card>) cardsBySuit.get(suitRank)).size();
        return count;
    }

    public int countUnplayedOfSuitOf(Card c) {
        int suitRank = c.getSuit().getPoints();
        List cards = (List<Card>) cardsBySuit.get(suitRank);
        List unplayedCards = new ArrayList<Card>();
        for (Card temp : (List<Card>) cards) {
            if(!player.gameState.roundState.getHand().contains(temp))
                unplayedCards.add(temp);
        }
        return unplayedCards.size();
    }

    public int countUnplayedInSuit(Suit suit) {
        int suitRank = suit.getPoints();
        List cards = (List<Card>) cardsBySuit.get(suitRank);
        List unplayedCards = new ArrayList<Card>();
        for (Card temp : (List<Card>) cards) {
            if(!player.gameState.roundState.getHand().contains(temp))
            	unplayedCards.add(temp);
        }
        return unplayedCards.size();
    }

    /**
     * Removes by equals; a card absent from the list, for instance one already removed, leaves it
     * unchanged.
     */
    public void removeCard(Card x) {
        int suitRank = x.getSuit().getPoints();
        ArrayList<Card> cardsOfSuit = (ArrayList<Card>) cardsBySuit.get(suitRank);
        cardsOfSuit.remove(x);
    }

    void sortAll() {
        for (int suitRank = 0; suitRank < suitCount; suitRank++) {
            List<Card> cardsOfSuit = (List<Card>) cardsBySuit.get(suitRank);
            Collections.sort(cardsOfSuit, this);
        }
    }

    /**
     * Previous-round turns are removed before current ones. Because absent cards are ignored,
     * passing turns removed in an earlier call is harmless.
     */
    void removePlayedCards(List<Turn> turnsOfPrevRound, List<Turn> turnsPlayedSoFarInRound) {
        List<Turn> playedCards = new ArrayList<>();
        playedCards.addAll(turnsOfPrevRound);
        playedCards.addAll(turnsPlayedSoFarInRound);
        for (Turn playedCard : playedCards)
            this.removeCard(playedCard.getCard());
    }

}
