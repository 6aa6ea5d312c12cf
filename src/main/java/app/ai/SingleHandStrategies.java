/*
 * Decides whether an eight-card hand can be played as a "single hand" and records which rule it
 * met. A fixed table of every card, per suit, sorted by the played-card comparator, is compared
 * with the cards in hand. That shows, for each card, how many higher cards lie outside the hand.
 * isSingleHand must run first, because it stores the hand in cardsInHand, which the counting
 * helpers read. The checks run in a fixed order: no higher outside card at all, then no risky
 * card, then strategy 4, then strategy 2.
 */
package app.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

public class SingleHandStrategies {

    /**
     * Holds the type from the last check that succeeded. A false result from isSingleHand leaves
     * it unchanged, and it is null until some check succeeds.
     */
    SingleHandType strategy;
    String logTag = "SingleHandStrategies";
    /**
     * One list per suit index, where the index is suit.getPoints(). Each list holds every card of
     * that suit, built once in the constructor and sorted by the played-card comparator.
     */
    List<ArrayList<Card>> cardList = null;
    /**
     * The hand under test, shared by the counting helpers. It is null until isSingleHand or
     * isSetSingleHand sets it, so helpers that read it must not be called before then.
     */
    List<Card> cardsInHand = null;
    int suitCount = 0;
    boolean debug = true;
    AiPlayer context;

    /**
     * Building the card table needs context.gameState for sorting and context.player for logging,
     * so both must be set before this object is created.
     */
    SingleHandStrategies(AiPlayer context){
        this.context = context;
        initCardRankings();
    }

    /**
     * Return true if no card of the hand has a greater card left outside the hand.
     */
    private boolean isSetSingleHand(List<Card> cardsInHand){
        // Stores the hand again here, so this check also works when called on its own.
        this.cardsInHand = cardsInHand;
        boolean isSetSingleHand = true;
        for(Card aCard :cardsInHand) {
            // A single card with any higher card of its suit outside the hand rules the whole hand
            // out. An empty hand passes.
            if(countGreaterCardsAvailable(aCard) != 0) {
                isSetSingleHand = false;
                break;
            }
        }
        return isSetSingleHand;
    }

    /**
     * Return true if no card of the hand is risky.
     *
     * @param myCardsList
     * @return
     */
    private boolean isSingleHandConfirmed(List<Card> myCardsList) {
        boolean is8HighCardsSingleHand = true;

        // Stops at the first risky card. An empty list counts as confirmed.
        for (Card aCard : myCardsList) {
            if (isRiskyCard(aCard)) {
                is8HighCardsSingleHand = false;
                AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getIsSingleHandConfirmed :: single hand is not confirmed as risky card is  :" + aCard.toString());
                break;
            }
        }
        if(is8HighCardsSingleHand) {
            AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getIsSingleHandConfirmed :: isSingleHandConfirmed = TRUE");
        }

        return is8HighCardsSingleHand;
    }


    private boolean isSingleHandTentative(List<Card> cardsInHand){

            // Strategy 4 is tried before strategy 2, so a hand meeting both is recorded as
            // STRATEGY4.
            if(isStrategy4Met(cardsInHand)) {
                strategy = SingleHandType.SINGLE_HAND_STRATEGY4;
                return true;
            }

        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getIsSingleHandTentative2 :: getStrategy4Result is negative checking for getStrategy2Result");
            if (isStrategy2Met(cardsInHand)) {
                strategy = SingleHandType.SINGLE_HAND_STRATEGY2;
                return true;
        }
        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getIsSingleHandTentative2 :: both getStrategy4Result and getStrategy2Result is negative this returning false ");
        return false;
    }

    /**
     * Strategy 2 is met if no suit of the hand has a risky card.
     * Risky cards of a suit with at least 4 cards including its Jack and Nine are not counted.
     */
    private boolean isStrategy2Met(List<Card> cardsInHand) {
        // Suit.all() is called on one suit value only to get the list of every suit.
        Suit suitZero = Suit.Club;
        List<Suit> allSuitList = new ArrayList<Suit>();;
        allSuitList = suitZero.all();
        List<Card> cardListOfParticularSuit = new ArrayList<Card>();
        for (Suit thisSuit : allSuitList) {
            for (Card thisCard : cardsInHand) {
                if (thisCard.getSuit() == thisSuit) {
                    cardListOfParticularSuit.add(thisCard);
                }
            }
            for (Card thisCard : cardListOfParticularSuit) {
                if (isRiskyCard(thisCard)) {
                    // A risky card is forgiven when its suit has at least four cards in hand,
                    // including that suit's Jack and Nine. contains relies on Card.equals matching
                    // a newly built card.
                    if(cardListOfParticularSuit.size() >= 4  && cardListOfParticularSuit.contains(new Card(thisSuit, Rank.Jack)) && cardListOfParticularSuit.contains(new Card(thisSuit, Rank.Nine))){
                        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getStrategy2Result :: not marking as risky card " + thisCard.toString() + " cardListOfParticularSuit = " + cardListOfParticularSuit.toString());
                        continue;
                    }
                    AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getStrategy2Result :: found a risky card : " + thisCard.toString() + " cardListOfParticularSuit = " + cardListOfParticularSuit.toString());
                    return false;
                }
            }
            // A new list for the next suit, so cards from earlier suits are not checked again.
            cardListOfParticularSuit = new ArrayList<Card>();
        }
        return true;
    }

    /**
     * Strategy 4 is met if all cards come from 2 suits and the hand holds 2 Jacks and 2 Nines.
     */
    private boolean isStrategy4Met(List<Card> cardsInHand) {
        boolean strategy4Result = true;

        List<Suit> suitList = new ArrayList<Suit>();
        int jackCount =0;
        int nineCount =0;
        // Jacks and Nines are counted across all suits, not per suit.
        for (Card thisCard : cardsInHand) {
            Suit thisSuit = thisCard.getSuit();
            if(suitList.contains(thisSuit) == false) {
                suitList.add(thisSuit);
            }
            if(thisCard.getRank() == Rank.Jack){
                jackCount++;
            }
            if (thisCard.getRank() == Rank.Nine){
                nineCount++;
            }
        }
        // All three counts must match exactly. A hand with three suits, or with one or three
        // Jacks, fails even if it is otherwise strong.
        if(suitList.size() == 2 && jackCount == 2 && nineCount == 2) {
            strategy4Result = true;
        } else {
            strategy4Result = false;
        }
        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getStrategy4Result :: Single Hand for Strategy 4 , suitList = " + suitList.toString() + " strategy4Result = " + strategy4Result);
        return strategy4Result;
    }

    /**
     * A card is risky if cards of its suit are left outside the hand, a greater card is among them,
     * and there are fewer cards greater than the greatest opponent card than unknown cards of the suit.
     */
    private boolean isRiskyCard(Card card) {
        boolean isRiskyCard = false;
        // Counts every card of the suit not in the hand, whether still unplayed or already played.
        int countOfUnAccountedCardsThisSuit = countUnknownCardsInSuit(card);
        int totalCardsMeMyCardGreaterCOmpToThisCard;
        int totalCardsOpponentHaveGreaterCompToThis;
        // With no outside cards in the suit, nothing can beat this card.
        if(countOfUnAccountedCardsThisSuit == 0) {
            return isRiskyCard; // = False
        }
        int countGreaterCardsAvailable = countGreaterCardsAvailable(card);

        /** Condition # 2 - no greater card for other hand compare to this. No need then
         */
        if(countGreaterCardsAvailable == 0) {
            return isRiskyCard;
        }
        // Never null here, because the check above guarantees at least one outside card in the
        // suit.
        Card greatestOpponentCard = getGreatestOpponentCard(card);
        // This list holds the suit cards ranked above the highest outside card, so its size is how
        // many cards can top that card.
        List<Card>  aListOfCardsSmallerThenGreatestOpponentCard = getGreaterCardsInSuit(greatestOpponentCard);
        totalCardsMeMyCardGreaterCOmpToThisCard = aListOfCardsSmallerThenGreatestOpponentCard.size();
        totalCardsOpponentHaveGreaterCompToThis = countOfUnAccountedCardsThisSuit;
        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "isRiskyCard :: card = " + card.toString() + "greatestCardOpponent = " + greatestOpponentCard.toString() + " totalCardsOpponent = " + countOfUnAccountedCardsThisSuit + " noGreaterCardsMineForGreatestCardOpp = " + totalCardsMeMyCardGreaterCOmpToThisCard);
        // Risky when fewer cards top the highest outside card than there are outside cards.
        // Example: with 2 such cards and 6 suit cards outside the hand, 2 < 6 gives true.
        return (totalCardsMeMyCardGreaterCOmpToThisCard < totalCardsOpponentHaveGreaterCompToThis);
    }


    void initCardRankings(){
        /** one card list per suit index, each holding all cards of that suit */
        Suit suitZero = Suit.Club;
        Rank cardRankZero = Rank.Ace;
        // Five lists are made so that each suit can use its getPoints value as a list index.
        suitCount = 5;
        cardList = new ArrayList<ArrayList<Card>>(suitCount);
        for(int i=0; i< suitCount; i++){
            cardList.add(i, new ArrayList<Card>());
        }

        for(Suit suit : suitZero.all()){
            for(Rank cardRank : cardRankZero.getAllCards()){
                Card card = new Card(suit, cardRank);
                // The suit's getPoints value picks its list, so two suits with the same value
                // would share one list.
                ArrayList<Card>cardArrayList =(ArrayList<Card>)cardList.get(suit.getPoints());
                cardArrayList.add(card);
            }
            ArrayList<Card>cardArrayList =(ArrayList<Card>)cardList.get(suit.getPoints());
            int size = cardArrayList.size();
            // Each suit must give exactly 8 cards. A mismatch is logged as an error and an
            // exception, but nothing is thrown and building continues.
            if( size != 8) {
                AiLogger.logMessage(logTag, LogLevel.ERROR, context.player.toString(), "GlobalCardRelativeRankingInitiate :: error :: list initialization ");
                Exception CardRankError = new Exception("GlobalCardRelativeRankingInitiate :: In the deck no of cards of suit " + suit.toString() + " is not " + 8);
                AiLogger.logException(CardRankError);
            }
        }
        // Sorting last means every list is complete before ordering, and all later iteration
        // follows the comparator's order.
        sortCardLists();
    }

    /** get the cards of the suit greater than my card
     **/
    public List<Card> getGreaterCardsInSuit(Card card){
        ArrayList<Card> calculatedTempArrayList = new ArrayList<Card>();
        // Looks in the full table, so the result includes cards in hand, outside the hand and
        // already played.
        int suitIndex = card.getSuit().getPoints();
        ArrayList<Card> compareCardSet = (ArrayList<Card>)cardList.get(suitIndex);
        for(Card thisCard : compareCardSet) {
            int compareCardResult=1;
            if (!card.equals(thisCard) ) {
                // A result of 1 from compareByRank(card, other) is what the code treats as "other
                // is greater".
                compareCardResult = context.gameState.getCardPlayedData().compareByRank(card, thisCard);
                if(compareCardResult == 1) {
                    calculatedTempArrayList.add(thisCard);
                }
            }
        }
        return calculatedTempArrayList;
    }

    public Card getGreatestOpponentCard(Card card) {
        int suitIndex = card.getSuit().getPoints();
        ArrayList<Card> compareWithList = (ArrayList<Card>)cardList.get(suitIndex);
        List<Card> tmpArrayListNotPresentInMyHand = new ArrayList<Card>();
        Card greatestCardInOpponent = null;
        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "getGreatestCardOpponent :: cardList.get(suitIndex) = " + ((ArrayList<Card>) cardList.get(suitIndex)).toString() + "cardsInMyHand = " + cardsInHand.toString());
        for(Card thisCard: compareWithList) {
            // Keeps only suit cards not in the hand, so cardsInHand must already be set.
            if(cardsInHand.contains(thisCard) == false) {
                tmpArrayListNotPresentInMyHand.add(thisCard);
            }
        }
        greatestCardInOpponent = getHighestCard(tmpArrayListNotPresentInMyHand);
        if(greatestCardInOpponent == null) {
            return null;
        } else {
            AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), " card = " + card.toString() + "getGreatestCardOpponent ::  cardsInMyHand = " + cardsInHand.toString() + " , greatestCardOther = " + greatestCardInOpponent.toString());
        }
        return greatestCardInOpponent;
    }



    /**
     * Uses rank getOrder, not compareByRank. Null for an empty list, and the first card wins ties.
     */
    public Card getHighestCard(List<Card> cardList) {
        if(cardList.size() == 0) {
            return null;
        }

        Card highestCard = null;
        for(Card thisCard : cardList) {
            if(highestCard == null) {
                highestCard = thisCard;
            } else if(thisCard.getRank().getOrder() > highestCard.getRank().getOrder()) {
                highestCard = thisCard;
            }
        }
        return highestCard;
    }


    // counts the cards of the suit greater than the card that are not in my hand
    public int countGreaterCardsAvailable(Card card){
        // Same rank test as getGreaterCardsInSuit, but cards in the hand are dropped, so only
        // outside cards count.
        ArrayList<Card> calculatedTempArrayList = new ArrayList<Card>();
        int suitIndex = card.getSuit().getPoints();
        ArrayList<Card> compareCardSet = (ArrayList<Card>)cardList.get(suitIndex);
        for(Card thisCard : compareCardSet) {
            int compareCardResult=1;
            if (!card.equals(thisCard)) {
                compareCardResult = context.gameState.getCardPlayedData().compareByRank(card, thisCard);
                if(compareCardResult == 1) {
                    if(cardsInHand.contains(thisCard) == false) {
                        calculatedTempArrayList.add(thisCard);
                    }
                }
            }
        }
        return calculatedTempArrayList.size();
    }




    SingleHandType  getStrategy(){
        return strategy;
    }

    public int countUnknownCardsInSuit(Card card) {
        // Suit cards total 8 in the table, so this is 8 minus the hand's cards of that suit.
        int suitIndex = card.getSuit().getPoints();
        ArrayList<Card> compareWithList = (ArrayList<Card>)cardList.get(suitIndex);
        List<Card> tmpArrayListNotPresentInMyHand = new ArrayList<Card>();
        for(Card thisCard: compareWithList) {
            if(cardsInHand.contains(thisCard) == false) {
                tmpArrayListNotPresentInMyHand.add(thisCard);
            }
        }
        return tmpArrayListNotPresentInMyHand.size();
    }

    public boolean isSingleHand(List<Card> cardList){
        // Must be set before the checks below, since the counting helpers read this field.
        this.cardsInHand = cardList;

        boolean isSingleHand = false;
        // A hand of the wrong size is only logged, and the checks still run on it.
        if(cardList.size() != 8 ) {
            AiLogger.logMessage(logTag, LogLevel.ERROR, context.player.toString(), "isSingleHand :: Didnt get 8 card in first hand");
        }
        // SET_SINGLE is the strictest case: no card in the hand has any higher card outside it.
        if(isSetSingleHand(cardList)) {
            AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: isSetSingleHand = true");
            strategy = SingleHandType.SET_SINGLE;
            return true;
        } else {
            AiLogger.logIfEnabled(logTag, true, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: isSetSingleHand = false , check other options");
        }
        if(isSingleHandConfirmed(cardList)) {
            AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: isSingleHandConfirmed = true");
            strategy = SingleHandType.SINGLE_HAND_CONFIRM;
            return true;
        }else {
            AiLogger.logIfEnabled(logTag,true, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: isSingleHandConfirmed = false , check other options");
        }

        // The tentative check sets its own strategy value, so no assignment is needed here.
        if(isSingleHandTentative(cardList)) {
            AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: isSingleHandTentative = true");
            return true;
        }
        AiLogger.logMessage(logTag, LogLevel.DEBUG, context.player.toString(), "isSingleHand :: Not playing single hand");
        isSingleHand = false;
        return isSingleHand;
    }

    void sortCardLists(){
        for(int suit=0; suit < suitCount; suit++){
            // The played-card data object acts as the Comparator, so the table's order follows its
            // ranking.
            Collections.sort(cardList.get(suit), context.gameState.getCardPlayedData());
        }
    }
}
