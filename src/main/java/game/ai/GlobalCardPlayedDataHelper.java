/*
 * Tracks which cards of each suit an AI player has not yet accounted for in a round, and answers
 * card-counting questions from that. The constructor builds five lists indexed by each suit's
 * getPoints value, fills each with every rank of that suit, and sorts them highest rank first,
 * using this class as the comparator. removeCard and removeCards then drop cards the player can
 * see. The count and list queries compare these lists with the round counter's played cards in the
 * shared GameState. The seat queries read the seat tracker through the AiPlayer's game state.
 */
package game.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ai.AiPlayer;
import app.cards.Card;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

public class GlobalCardPlayedDataHelper implements Comparator  {
    String logTag = "AILevel3_GlobalCardPlayedDataHelper";

    AiPlayer gameContext;
    Seat mySeat;
    GameState roundInfo;
    boolean loggingEnabled;
    private int groupCount;
    /**
     * Indexed by a suit's getPoints value; five slots are created, and only the slots some suit
     * maps to receive cards.
     */
    private List cardsByGroup;

    GlobalCardPlayedDataHelper(AiPlayer gameContext, boolean loggingEnabled, Seat mySeat,GameState roundInfo){
        this.gameContext = gameContext;
        this.mySeat = mySeat;
        this.roundInfo = roundInfo;
        this.loggingEnabled = loggingEnabled;

        groupCount = 5;
        cardsByGroup = new ArrayList(groupCount);
        Suit firstSuit = Suit.Club;
        Rank firstRank = Rank.Ace;

        for (int iter = 0; iter < groupCount; iter++) {
            List cardsList = new ArrayList();
            cardsByGroup.add(iter, cardsList);
        }

        for (Suit currSuit : (List<Suit>) firstSuit.all()) {
            for (Rank currRank : (List<Rank>) firstRank.getAllCards()) {
                Card discardedCard = new Card(currSuit, currRank);
                ArrayList cardsList = (ArrayList) cardsByGroup.get(currSuit.getPoints());
                cardsList.add(discardedCard);
            }
            // Checks that the suit's slot holds exactly eight cards after the rank loop; a
            // mismatch is only logged and construction continues.
            if(((ArrayList) cardsByGroup.get(currSuit.getPoints())).size()!=8)
                AiLogger.logMessage("aiLogicPointGain",LogLevel.ERROR, mySeat.toString(),"GlobalCardPlayedDataHelper :: error :: list initialization ");

    }
        // Orders every slot with compareByRank, which puts the highest rank order first.
        sortGroups();
    }

    /**
     * True for every seat except mySeat.previousOf(mySeat), so mySeat itself also counts.
     */
    boolean isOtherPlayer(Seat mySeat, Seat otherSeat){
        return (otherSeat != mySeat.previousOf(mySeat));
    }

    /**
     * Returns true only when there is a previous turn, Round has no lead card yet, and no card of
     * the first previous turn's suit is among the round counter's played cards. A single played
     * card of that suit gives false.
     */
    public boolean isSafeToPlay(List prevTurn, RoundState Round){
        boolean supposedWinner = false;

        if((prevTurn.size() > 0) && (Round.getLeadCard()==null)) {
            Card leadCard = ((Turn) prevTurn.get(0)).getCard();
            int totalCards = countPlayedInSuit(leadCard.getSuit());

            if(totalCards > 0)
                supposedWinner = false;
            else
                supposedWinner = true;

        }

        return supposedWinner;
    }

    /**
     * Removes by equals from the card's suit slot; a card not in the list leaves it unchanged.
     */
    public void removeCard(Card cardToRemove){
        int currSuit = cardToRemove.getSuit().getPoints();
        ArrayList cardsList = (ArrayList)cardsByGroup.get(currSuit);
        cardsList.remove(cardToRemove);
    }

    void sortGroups(){
        for (int iter = 0; iter < groupCount; iter++) {
            ArrayList cardsList = (ArrayList)cardsByGroup.get(iter);
            Collections.sort(cardsList, this);
        }
    }

    /**
     * Both lists must hold Turn objects, not cards, because each element is cast to Turn and its
     * card is removed from its suit slot.
     */
    public void removeCards(List myHandFiltered, List discardedFiltered ){
        List allVisibleCards = new ArrayList();
        allVisibleCards.addAll(myHandFiltered);
        allVisibleCards.addAll(discardedFiltered);

        for (Turn currTurn: (List<Turn>) allVisibleCards){
            removeCard(currTurn.getCard());
        }
    }

    /**
     * Returns 1 when card has a smaller getOrder than anotherCard and -1 when it has a larger one.
     * It returns 0 for equal order or different suits and logs an error in both of those cases.
     * For example, orders 3 vs 7 give 1, so sorting with this comparator puts higher ranks first.
     */
    public int compareByRank(Card card, Card anotherCard) {
        //assortment should be in descending order
        int compareResult = 0;

        if (card.getSuit() != anotherCard.getSuit() ) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, mySeat.toString(),"compare :: Invalid card for comparison");
        }
        else if(card.getRank().getOrder() < anotherCard.getRank().getOrder() ) {
            compareResult = 1;
        }
        else if(card.getRank().getOrder() > anotherCard.getRank().getOrder() ) {
            compareResult = -1;
        }
        else
            AiLogger.logMessage(logTag, LogLevel.ERROR, mySeat.toString(),"compare :: two cards are equal");

        return compareResult;
    }

    /**
     * Keeps cards ranked above myCard (compareByRank returns 1) that are not among the round
     * counter's played cards. Cards already removed as visible are absent from the slot, so they
     * are never returned.
     */
    public List<Card> getHigherUnplayedCards(Card myCard){
        List<Card> higherRankUnplayedCards = new ArrayList<Card>();
        int currSuit = myCard.getSuit().getPoints();
        ArrayList<Card> cardsList = (ArrayList<Card>) cardsByGroup.get(currSuit);

        for (Card currCard: cardsList) {
            if((!myCard.equals(currCard)) && 1 == compareByRank(myCard, currCard) && !roundInfo.getRoundCounter().getRoundCards().contains(currCard)){
                higherRankUnplayedCards.add(currCard);
            }
        }

        return higherRankUnplayedCards;
    }

    /**
     * Linear scan for the largest getOrder among the suit's unplayed cards; returns null when none
     * remain.
     */
    public Card getHighestUnplayedCard(Suit currSuit){
        List<Card> highestUnplayed;
        Card highestUnplayedCard;

        highestUnplayed = getUnplayedCardsInSuit(currSuit);

        if(highestUnplayed.size()>0){
            highestUnplayedCard = highestUnplayed.get(0);

            for(Card currCard  : highestUnplayed){
                if(currCard.getRank().getOrder() > highestUnplayedCard.getRank().getOrder()){
                    highestUnplayedCard = currCard;
                }

            }
        } else highestUnplayedCard = null;

        return highestUnplayedCard;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByRank((Card) o1, (Card) o2);
    }

    /**
     * Same scan over the round counter's played cards of the suit, which are in play order rather
     * than sorted; returns null when none.
     */
    public Card getHighestPlayedCard(Suit currSuit){
        List<Card> highestPlayed;
        Card highestPlayedCard;

        highestPlayed = getPlayedCardsInSuit(currSuit);

        if(highestPlayed.size() != 0){
            highestPlayedCard = highestPlayed.get(0);

            for(Card currCard  : highestPlayed){
                if(currCard.getRank().getOrder() > highestPlayedCard.getRank().getOrder()){
                    highestPlayedCard = currCard;
                }
            }
        } else {
            highestPlayedCard = null;
        }

        return highestPlayedCard;
    }

    /**
     * Matches by suit and rank with ==, against the round history's cards in hand rather than
     * cardHistory.
     */
    public boolean isCardPlayed(Card currCard){
        boolean isCardPlayed= false;

        List<Card> playedCardsList = roundInfo.getRoundHistory().getCardsInHand();

        for (Card eachCurrCard : playedCardsList){
            if ((currCard.getSuit() == eachCurrCard.getSuit())
                    && (currCard.getRank() == eachCurrCard.getRank())){
                isCardPlayed = true;
                break;
            }
        }

        return isCardPlayed;
    }

    public boolean isCardSuitContested(Card card){
        return isSuitContested(card.suit);
    }

    /**
     * Searches the round history's cards in hand; isNinePlayed and isNineHeld run the same two
     * checks for Nine.
     */
    public boolean isJackPlayed(Suit suit){
        boolean supposedWinner = false;
        List<Card> playedCardsList = roundInfo.getRoundHistory().getCardsInHand();

        for (Card card : playedCardsList){
            if ((card.getSuit() == suit)
                && (card.getRank() == Rank.Jack)){
                supposedWinner = true;
                break;
            }
        }

        return supposedWinner;
    }

    /**
     * Looks in the round history's initial four cards, whereas isJackPlayed looks in its cards in hand.
     */
    public boolean isJackHeld(Suit suit){
        boolean supposedWinner = false;
        List<Card> uiCardsList = roundInfo.getRoundHistory().getInitialFourCards();

        for (Card card : uiCardsList){
            if ((card.getSuit() == suit)
                    && (card.getRank() == Rank.Jack)){
                supposedWinner = true;
                break;
            }
        }

        return supposedWinner;
    }

    public boolean isNinePlayed(Suit suit){
        boolean supposedWinner = false;
        List<Card> playedCardsList = roundInfo.getRoundHistory().getCardsInHand();

        for (Card card : playedCardsList){
            if ((card.getSuit() == suit)
                    && (card.getRank() == Rank.Nine)){
                supposedWinner = true;
                break;
            }
        }

        return supposedWinner;
    }
    public boolean isNineHeld(Suit suit){
        boolean supposedWinner = false;
        List<Card> uiCardsList = roundInfo.getRoundHistory().getInitialFourCards();

        for (Card card : uiCardsList){
            if ((card.getSuit() == suit)
                    && (card.getRank() == Rank.Nine)){
                supposedWinner = true;
                break;
            }
        }

        return supposedWinner;
    }
    /**
     * Counts seats the seat tracker marks off-suit, leaving out the one seat isOtherPlayer rejects
     * for the current player. The result is true only when exactly two seats are counted, so three
     * such seats give false.
     */
    public boolean isSuitContested(Suit suit) {
        boolean result = false;
        Seat currPlayerSeat= gameContext.getPlayer();
        int playersWithoutSuit = 0;

        for (Seat eachPlayer : Seat.values()) {
            if (gameContext.getGameState().getSeatTracker().isOffSuit(eachPlayer, suit) && (isOtherPlayer(currPlayerSeat, eachPlayer))) {
                playersWithoutSuit += 1;
            }
        }

        if(playersWithoutSuit == 2) {
            result = true;
        }

        return result;
    }

    /**
     * Mirror of getHigherUnplayedCards: it returns cards ranked below myCard (compareByRank
     * returns -1) that the round counter records as played.
     */
    public List<Card> getLowerPlayedCards(Card myCard) {
        List<Card> lowerRankPlayedCards = new ArrayList<Card>();
        int currSuit = myCard.getSuit().getPoints();
        ArrayList<Card> cardsList = (ArrayList<Card>) cardsByGroup.get(currSuit);

        for (Card currCard : cardsList) {
            if((!myCard.equals(currCard)) && (-1 == compareByRank(myCard, currCard)) && roundInfo.getRoundCounter().getRoundCards().contains(currCard)){
                lowerRankPlayedCards.add(currCard);
            }
        }

        return lowerRankPlayedCards;
    }



    public int countUnplayedInSameSuit(Card currCard){
        Suit suit = currCard.getSuit();
        int count =  countUnplayedInSuit(suit);
        return count;
    }

    /**
     * Counts the slot's cards that are not among the round counter's played cards, giving the same
     * number as countRemainingInSuit.
     */
    public int countUnplayedInSuit(Suit currSuit) {
        List<Card> cardsList;
        List<Card> unplayedList = new ArrayList<Card>();
        int currSuitIndex= currSuit.getPoints();
        cardsList = (List) cardsByGroup.get(currSuitIndex);
        for (Card currCard : cardsList) {
                if( !(roundInfo.getRoundCounter().getRoundCards().contains(currCard)))
                unplayedList.add(currCard);
        }
        return unplayedList.size();
    }

    public int countHigherUnplayed(Card currCard){
        List<Card> higherCardsList = new ArrayList<Card>();
        higherCardsList = getHigherUnplayedCards(currCard);
        return higherCardsList.size();
    }

    public int countLowerPlayed(Card currCard){
        List<Card> lowerRankCards = new ArrayList<Card>();
        lowerRankCards = getLowerPlayedCards(currCard);
        return lowerRankCards.size();
    }

    public int countPlayedInSuit(Suit currSuit){
        List<Card> playedCardsList = new ArrayList<Card>();
        playedCardsList = getPlayedCardsInSuit(currSuit);
        return playedCardsList.size();
    }

    public int countRemainingInSuit(Suit currSuit){
        List<Card> remainingCardsList = new ArrayList<Card>();
        remainingCardsList = getUnplayedCardsInSuit(currSuit);
        return remainingCardsList.size();
    }

    public List<Card> getPlayedCardsInSuit(Suit currSuit) {
        List<Card> allPlayedCardsList = new ArrayList<Card>();
        List<Card> filteredCardsList = new ArrayList<Card>();

        allPlayedCardsList = roundInfo.getRoundCounter().getRoundCards();

        for (Card currCard : allPlayedCardsList) {
            if(currCard.getSuit() == currSuit) {
                filteredCardsList.add(currCard);
            }
        }
        return filteredCardsList;
    }

    public List<Card> getUnplayedCardsInSuit(Suit currSuit){
        List cardsList;
        List<Card> unplayedList = new ArrayList<Card>();
        int currSuitIndex= currSuit.getPoints();
        cardsList = (List) cardsByGroup.get(currSuitIndex);
        for (Card currCard : (List<Card>) cardsList) {
            if( !(roundInfo.getRoundCounter().getRoundCards().contains(currCard)))
                unplayedList.add(currCard);
        }

        return unplayedList;
    }

    /**
     * Collects every seat other than mySeat that the seat tracker does not mark off-suit for
     * currSuit, and logs the list when logging is enabled. countPlayersWithoutSuit returns the
     * size of this list.
     */
    public List<Seat> getOtherPlayersWithoutSuit(Suit currSuit) {

        List<Seat> playerLogicalNameList = new ArrayList<Seat>();

        for (Seat eachPlayer : Seat.values()) {
            if (!gameContext.getGameState().getSeatTracker().isOffSuit(eachPlayer, currSuit)) {
                if(eachPlayer!= mySeat) {
                    playerLogicalNameList.add(eachPlayer);
                }
            }
        }

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG,mySeat.toString(), "getRemainingPlayersWithSuitOthers :: playerLogicalNameList = " + playerLogicalNameList.toString());

        return playerLogicalNameList;
    }

    public int countPlayersWithoutSuit(Suit currSuit) {
        List<Seat> playerList;
        playerList = getOtherPlayersWithoutSuit(currSuit);
        return playerList.size();
    }

    /**
     * Sums getPoints over the suit's played cards from the round counter; sumUnplayedPoints does
     * the same over the unplayed cards of the slot.
     */
    public int sumPlayedPoints(Suit currSuit){
        List<Card> playedCards = new ArrayList<Card>();
        int sum = 0;

        playedCards = getPlayedCardsInSuit(currSuit);

        for(Card currCard : playedCards){
            int currPoints = currCard.getPoints();
            sum+=currPoints;
        }

        return sum;
    }

    public int sumUnplayedPoints(Suit currSuit){
        List<Card> unplayedCards = new ArrayList<Card>();
        int sum = 0;

        unplayedCards = getUnplayedCardsInSuit(currSuit);

        for(Card currCard : unplayedCards){
            int currPoints = currCard.getPoints();
            sum+=currPoints;
        }

        return sum;
    }

    public boolean isTrickLeader(Seat playerSeat) {
        boolean result;

        result = (roundInfo.getRoundCounter().getLeader() == playerSeat);

        return result;
    }

    /**
     * True if any seat in the list is the round counter's leader; elements must be Seat, and the
     * loop runs to the end even after a match.
     */
    public boolean containsTrickLeader(List playerSeatList){
        boolean result = false;
        for (Seat eachPlayer : (List<Seat>)playerSeatList ) {
            if(isTrickLeader(eachPlayer) ){
                result = true;
            }
        }
        return result;
    }
}
