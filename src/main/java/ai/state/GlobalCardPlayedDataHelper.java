/*
 * Answers rank and count questions about suits for one seat. It keeps one list per suit, indexed
 * by Suit.getPoints() into five slots, filled with every rank and sorted highest rank order first;
 * removePlayedTurns shrinks these lists as turns arrive. Queries combine those lists with the
 * round state's hand list. "Remaining" results are cards still listed and not in that hand, while
 * the "played" and "held" queries read the hand list itself. Trick and in-play checks read the
 * global state's lists, and seat queries read the card tracker's void map.
 */
package ai.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

import ai.strategy.AiLevel3Player;

public class GlobalCardPlayedDataHelper implements Comparator{

    AiLevel3Player game;
    Seat seat;
    AiGameState aiState;
    String tag = "AILevel3_GlobalCardPlayedDataHelper";
    /**
     * Index i holds the cards whose suit's getPoints() equals i; each list stays sorted because
     * removals keep the order of what is left.
     */
    private List cardsBySuit;
    private int suitCount;
    boolean debug;

    GlobalCardPlayedDataHelper(AiLevel3Player game, boolean loggable, Seat seat, AiGameState aiState) {
        this.game = game;
        this.seat = seat;
        this.aiState = aiState;
        this.debug = loggable;
        // There are five slots, so every suit's getPoints() must fall in 0..4, or the fill below
        // throws IndexOutOfBoundsException.
        suitCount = 5;
        cardsBySuit = new ArrayList(suitCount);
        Suit suit = Suit.Club;
        Rank cardRank = Rank.Ace;

        for (int ind = 0; ind < suitCount; ind++ )
        {
            cardsBySuit.add(ind, new ArrayList());
        }

        List<Suit> allSuit = suit.all();
        List<Rank> allCardRank = cardRank.getAllCards();
        for (Suit st: allSuit){
            for (Rank rd: allCardRank){
                Card c = new Card(st, rd);
                ((ArrayList<Card>)cardsBySuit.get(st.getPoints())).add(c);
            }
            // Each suit should fill its slot with exactly 8 cards; two suits sharing a getPoints()
            // value would also trip this check.
            if (((ArrayList)cardsBySuit.get(st.getPoints())).size() != 8)
            {
                AiLogger.logMessage("aiLogicPointGain", LogLevel.ERROR, seat.toString(),
                        "GlobalCardPlayedDataHelper :: error :: list initialization ");
            }

        }


        // Sorting uses this object as the Comparator, which compares ranks only within one suit;
        // each slot holds a single suit when the check above passes.
        sortAllSuits();
    }

    void sortAllSuits() {

        for (int ind = 0; ind < suitCount; ind++)
        {
            Collections.sort (((List)cardsBySuit.get(ind)), this);
        }

    }

    /**
     * Previous and current turns are merged, and each card is removed from its suit list; a card
     * already gone leaves the list unchanged, so repeated turns have no further effect.
     */
    public void removePlayedTurns(List prevTurns, List turnsSoFar) {

        List allTurns = new ArrayList();
        allTurns.addAll(prevTurns);
        allTurns.addAll(turnsSoFar);

        for (Turn turn : (List<Turn>)allTurns) {
            removeFromSuit(turn.getCard());
        }

    }

    /**
     * Orders by rank in reverse: it returns 1 when card1 ranks lower and -1 when it ranks higher,
     * so sorting puts the highest rank first. For example, orders 3 and 5 give 1. Different suits
     * or equal orders log an error and return 0.
     */
    public int compareCards(Card card1, Card card2) {
        if (card1.getSuit() != card2.getSuit()){
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "compare :: Invalid card for comparison");
            return 0;
        }
        if(card1.getRank().getOrder() < card2.getRank().getOrder()){
            return 1;
        }
        else if(card1.getRank().getOrder() > card2.getRank().getOrder()){
            return -1;
        }
        else{
            AiLogger.logMessage(tag, LogLevel.ERROR, seat.toString(), "compare :: two cards are equal");
            return 0;
        }


    }

    /**
     * Collects the listed cards of the card's suit that rank above it and are not in this seat's
     * hand list.
     */
    public List getHigherRemainingCards(Card card) {
        List higherRemainingCards = new ArrayList();
        int suitIndex = card.getSuit().getPoints();
        for (Card c : (ArrayList<Card>)cardsBySuit.get(suitIndex)) {

            if (!card.equals(c) && compareCards(card, c) == 1) {
             if (!aiState.getRoundState().getRoundCards().contains(c)) {
                 higherRemainingCards.add(c);
             }
            }
        }
        return higherRemainingCards;
    }

    public Card getHighestRemainingCard(Suit suit) {
        Card highestCard;
        List remainingInSuit = getRemainingCardsInSuit(suit);
        // The suit lists are sorted highest first and the filter keeps their order, so the first
        // element is already the highest and the scan returns it unchanged; the result is null
        // when nothing remains.
        if (remainingInSuit.size() > 0)
        {
            highestCard = (Card) remainingInSuit.get(0);
            for (Card c : (List<Card>)remainingInSuit)
            {
                if (c.getRank().getOrder() > highestCard.getRank().getOrder())
                {
                    highestCard = c;
                }
            }
        }
        else
        {
            highestCard = null;
        }
        return highestCard;

    }

    @Override
    public int compare(Object c1, Object c2) {
        return compareCards((Card) c1, (Card) c2);
    }

    public Card getHighestPlayedCard(Suit suit) {
        Card highestCard;
        // Reads this seat's hand list, which has no set order, so the scan is what finds the
        // highest; the result is null when the hand has no card of the suit.
        List playedInSuit = getPlayedCardsInSuit(suit);
        if (playedInSuit.size() != 0)
        {
            highestCard = (Card) playedInSuit.get(0);
            for (Card c : (List<Card>)playedInSuit)
            {
                if (c.getRank().getOrder() > highestCard.getRank().getOrder())
                {
                    highestCard = c;
                }
            }
        }
        else
        {
            highestCard = null;
        }
        return highestCard;

    }

    public boolean isCardInPlay(Card card)
    {
        boolean iscardinplay = false;
        List cardList = aiState.getGlobalState().getCardsInPlay();
        for(Card c : (List<Card>) cardList)
        {
            // Matches suit and rank with ==; cardsInPlay must have been set in the global state,
            // or iterating it throws.
            if (card.getSuit() == c.getSuit() && card.getRank() == c.getRank() )
            {
                iscardinplay = true;
                break;
            }
        }
        return iscardinplay;
    }

    public boolean isJackInPlay(Suit trumpSuit)
    {
        boolean isJackInPlay = false;
        List cardList = aiState.getGlobalState().getCardsInPlay();
        for(Card c : (List<Card>) cardList)
        {
            // True only for the Jack of the given suit among the in-play cards.
            if (c.getSuit() == trumpSuit && c.getRank() == Rank.Jack)
            {
                isJackInPlay = true;
                break;
            }
        }
        return isJackInPlay;
    }


    public boolean isJackInTrick(Suit trumpSuit)
    {
        boolean isJackInTrick = false;
        List cardList = aiState.getGlobalState().getTrickCards();
        // Same check against the trick list, which must also be set before calling.
        for(Card c : (List<Card>) cardList)
        {
            if (c.getSuit() == trumpSuit && c.getRank() == Rank.Jack)
            {
                isJackInTrick = true;
                break;
            }
        }
        return isJackInTrick;

    }

    public boolean isNineInPlay(Suit trumpSuit)
    {
        boolean isNineInPlay = false;
        List cardList = aiState.getGlobalState().getCardsInPlay();
        for(Card c : (List<Card>) cardList)
        {
            if (c.getSuit() == trumpSuit && c.getRank() == Rank.Nine)
            {
                isNineInPlay = true;
                break;
            }
        }
        return isNineInPlay;
    }


    public boolean isNineInTrick(Suit trumpSuit)
    {
        boolean isNineInTrick = false;
        List cardList = aiState.getGlobalState().getTrickCards();
        for(Card c : (List<Card>) cardList)
        {
            if (c.getSuit() == trumpSuit && c.getRank() == Rank.Nine)
            {
                isNineInTrick = true;
                break;
            }
        }
        return isNineInTrick;

    }


    /**
     * Collects the cards of the suit that rank below the given card and are in this seat's hand,
     * in highest-first order.
     */
    public  List getLowerHeldCards(Card card) {
        List lowerHeldCards = new ArrayList();
        int suitIndex = card.getSuit().getPoints();
        for (Card c : (ArrayList<Card>)cardsBySuit.get(suitIndex)) {

            if (!card.equals(c) && compareCards(card, c) == -1) {
                if (aiState.getRoundState().getRoundCards().contains(c)) {

                    lowerHeldCards.add(c);
                }
            }
        }
        return lowerHeldCards;
    }

    public int countRemainingInSuitOfCard(Card card) {

        int remainingInSuit = 0;
        Suit suit = card.getSuit();
        remainingInSuit = countRemainingInSuit(suit);
        return remainingInSuit;

    }

    public int countRemainingInSuit(Suit suit) {

        int remainingInSuit = 0;
        int suitIndex = suit.getPoints();
        List cardList = (List) cardsBySuit.get(suitIndex);
        List remainList = new ArrayList();
        for (Card c: (List<Card>) cardList)
        {
            // Counts the listed cards of the suit that are not in this seat's hand, by the same
            // rule as getRemainingCardsInSuit.
            if (!aiState.getRoundState().getRoundCards().contains(c))
            {
                remainList.add(c);
            }
        }
        remainingInSuit = remainList.size();
        return remainingInSuit;

    }

    public  int countHigherRemainingCards(Card card) {
        List higherRemainingCards = new ArrayList();
        higherRemainingCards = getHigherRemainingCards(card);
        return higherRemainingCards.size();
    }

    public  int countLowerHeldCards(Card card) {
        List lowerHeldCards = new ArrayList();
        lowerHeldCards  = getLowerHeldCards(card);
        return  lowerHeldCards.size();
    }

    public  int countPlayedInSuit(Suit suit) {
        return getPlayedCardsInSuit(suit).size();
    }

    public int countRemainingCardsOfSuit(Suit suit) {
        return getRemainingCardsInSuit(suit).size();
    }

    /**
     * Filters the round state's hand list to the given suit, keeping that list's order;
     * countPlayedInSuit, getHighestPlayedCard and sumPlayedPoints all build on it.
     */
    public List getPlayedCardsInSuit(Suit suit) {
        List playedCardsCurrentRound = new ArrayList();
        List playedCardsInSuit = new ArrayList();
        playedCardsCurrentRound = aiState.getRoundState().getRoundCards();
        for (Card c : (List<Card>)playedCardsCurrentRound) {
            if (c.getSuit() == suit)
            {
                playedCardsInSuit.add(c);

            }
        }
        return playedCardsInSuit;
    }


    public List getRemainingCardsInSuit(Suit suit) {
        int suitIndex = suit.getPoints();
        List playedCardsInSuit = new ArrayList();
        List remainingInSuit = (List) cardsBySuit.get(suitIndex);
        List remainList = new ArrayList();
        for (Card c: (List<Card>) remainingInSuit)
        {
            if (!aiState.getRoundState().getRoundCards().contains(c))
            {
                remainList.add(c);
            }
        }
        return remainList;
    }

    /**
     * Collects every seat other than this one that the card tracker has not marked void in the
     * suit. For example, with this seat South and East marked void, both East and South are left
     * out.
     */
    public List getPlayersWithoutSuit(Suit suit) {

        List remainingPlayersWithSuit = new ArrayList();
        for(Seat s : Seat.values()) {
            if(!game.getGameState().getCardTracker().hasEmptySuit(s,suit)) {
                if(s != this.seat)
                    remainingPlayersWithSuit.add(s);
            }
        }
        AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, this.seat.toString(),"getRemainingPlayersWithSuitOthers :: playerLogicalNameList = " + remainingPlayersWithSuit.toString());
        return remainingPlayersWithSuit;
    }

    public int countPlayersWithoutSuit(Suit suit) {

        int countPlayersWithoutSuit = getPlayersWithoutSuit(suit).size();
        return countPlayersWithoutSuit;
    }

    /**
     * Sums getPoints() over the hand-list cards of the suit; the result is 0 when there are none.
     */
    public int sumPlayedPoints(Suit suit) {

        int sumPlayedPoints = 0;
        List cardList = new ArrayList();
        cardList = getPlayedCardsInSuit(suit);
        for(Card c : (List<Card>)cardList)
        {
            sumPlayedPoints += c.getPoints();
        }
        return sumPlayedPoints;
    }


    /**
     * Sums points over the listed cards of the suit that are not in this hand.
     */
    public int sumRemainingPoints(Suit suit) {

        int sumRemainingPoints = 0;
        List cardList = new ArrayList();
        cardList = getRemainingCardsInSuit(suit);
        for(Card c : (List<Card>)cardList)
        {
            sumRemainingPoints += c.getPoints();
        }
        return sumRemainingPoints;
    }

    public boolean isBidWinner(Seat seat) {

        if (aiState.getGlobalState().getTrumpState().getBidWinner() == seat)
        {
            return  true;
        }
        return false;
    }

    public boolean containsBidWinner(List listSeats) {

        boolean containsWinner = false;
        // Scans the whole list without stopping early; the result is true if any seat is the bid
        // winner and false for an empty list.
        for(Seat seat : (List<Seat>)listSeats) {
            if (this.isBidWinner(seat)) {
                containsWinner = true;
            }
        }
        return containsWinner;
    }

    public boolean isVoidInLedSuit(List turnOfCurrentRound, TrumpState trumpHelper) {

        // Answers only while no trump has been revealed and a card has been led; it is then true
        // when this seat's hand list holds no card of the led suit, and false otherwise.
        if(turnOfCurrentRound.size() > 0 && trumpHelper.getRevealedTrump() == null)
            return countPlayedInSuit(((Turn) turnOfCurrentRound.get(0)).getCard().getSuit()) <= 0;
        return false;
    }

    public void removeFromSuit(Card card) {

        // Removes by equals from that suit's list; a card that is not in the list is ignored.
        int suitIndex = card.getSuit().getPoints();
        ((ArrayList<Card>)cardsBySuit.get(suitIndex)).remove(card);

    }
}
