/*
 * Decides, from an eight-card hand, whether to play a single hand and which WinnerStatus to
 * record, by comparing each held card with the cards of its suit that are not in the hand.
 * initialize builds one list per suit index, sorted by the AiPlayer's suitTracker. decide stores
 * the hand in myHand and tries, in order, the unbeatable-hand test, the no-risky-card test and two
 * tentative strategies. The public helpers read myHand and the suit lists, so myHand must be set
 * before they are called.
 */
package ai2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

public class SingleHandRanking {

    /**
     * Indexed by Suit.getPoints(), and only five slots are allocated, so every suit's points must
     * fall in 0 to 4.
     */
    List<List<Card>> suitCards;
    /**
     * The hand under evaluation, shared by all helpers; a card counts as unseen when it is not in
     * this list.
     */
    List myHand;
    int suitCount;
    /**
     * Set only when decide returns true; a false result leaves the earlier value in place.
     */
    WinnerStatus strategy;
    String logTag = "SingleHandStrategies";
    final int handSize = 8;
    final int suitSize = 2;
    final int strategyCount = 4;
    boolean enabled = true;
    AiPlayer game;


    /**
     * The game's suitTracker must already exist, because initialize sorts with it.
     */
    SingleHandRanking(AiPlayer game) {
        this.game = game;
        initialize();
    }

    /**
     * True only when no card has an unseen same-suit card for which suitTracker.compare(card,
     * other) returns 1; an empty hand passes.
     */
    private boolean isSetSingleHand(List myHand) {
        // countUnseenBeaters reads the field, so it is stored before the loop.
        this.myHand = myHand;

        for (Card card : (List<Card>)myHand) {
            if (countUnseenBeaters(card) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false at the first risky card and logs it; otherwise true.
     */
    private boolean isSingleHandConfirmed(List myHand)  {

        for (Card card : (List<Card>)myHand) {
            if (isRiskyCard(card)) {
                AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), " single hand is not confirmed as risky card is  :" + card.toString());
                return false;
            }

        }
        AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "isSingleHandConfirmed = TRUE");
        return true;
    }

    // checks the tentative strategies and records the first one that qualifies

    private boolean trySingleHandStrategy(List myHand)
    {

        if(isStrategy4(myHand))
        {
            strategy = WinnerStatus.SINGLE_HAND_STRATEGY4;
            return true;
        }

        if(isStrategy2(myHand))
        {
            strategy = WinnerStatus.SINGLE_HAND_STRATEGY2;
            return true;
        }

        return false;
    }

    // every risky card must belong to a suit of at least four cards that holds both the Jack and the Nine
    private boolean isStrategy2(List myHand)  {
        Suit suit = Suit.Club;
        List<Card> cardListOfParticularSuit = new ArrayList<Card>();

        for(Suit s: suit.all())
        {
            for(Card card: (List<Card>)myHand)
            {
                if(card.getSuit()==s)
                {
                    cardListOfParticularSuit.add(card);
                }
            }

            for(Card card: cardListOfParticularSuit)
            {
                if(isRiskyCard(card))
                {
                    // A risky card is tolerated only in a suit of four or more held cards that
                    // includes that suit's Jack and Nine; a risky card in a three-card suit
                    // returns false at once.
                    if(cardListOfParticularSuit.size() >= 4 && cardListOfParticularSuit.contains(new Card(s, Rank.Jack)) && cardListOfParticularSuit.contains(new Card(s, Rank.Nine)))
                    {
                        AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), "not marking as risky card " + card.toString() + " cardListOfParticularSuit = " + cardListOfParticularSuit.toString());
                    }
                    else
                    {
                        AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString()," found a risky card : " + card.toString() + " cardListOfParticularSuit = " + cardListOfParticularSuit.toString());
                        return false;
                    }
                }
            }

            // A fresh list per suit, otherwise the cards of earlier suits would be tested again
            // under the next suit.
            cardListOfParticularSuit = new ArrayList<Card>();
        }

        return true;

    }

    // exactly two suits with two Jacks and two Nines in hand
    private boolean isStrategy4(List myHand )  {

        List cardsInSuit = new ArrayList();
        int noOfJack = 0;
        int noOfNine = 0;

        for (Card card : (List<Card>)myHand) {
            Suit suit = card.getSuit();

            if (!cardsInSuit.contains(suit)) {
                cardsInSuit.add(suit);
            }

            if(card.getRank()== Rank.Jack)
            {
                noOfJack+=1;
            }

            if(card.getRank()== Rank.Nine)
            {
                noOfNine+=1;
            }

        }

        // The counts must be exact: a hand with three suits, or with one or three Jacks, fails.
        if (cardsInSuit.size() != 2 || noOfJack != 2 || noOfNine != 2) {
            return false;
        }

        else
        {
            AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString()," Single Hand for Strategy 4 , suitList = " + cardsInSuit.toString());


            return true;
        }
    }


    /**
     * A card is safe when no unseen card shares its suit or none compares as 1 against it.
     * Otherwise the count of suit cards comparing as 1 against the highest unseen card is set
     * against the number of unseen cards in that suit.
     */
    private boolean isRiskyCard(Card card) {

        int totalCardsOpponent = countUnseenCards(card);

        if (totalCardsOpponent == 0) {
            return false;
        }

        if (countUnseenBeaters(card) == 0) {
            return false;
        }


        // Cannot be null here, since the first check ensures at least one unseen card in the suit.
        Card greatestCardOfOpponent = getGreatestOpponentCard(card);
        int noGreaterCardsMineForGreatestCardOpp = getWinningCards(greatestCardOfOpponent).size();

        AiLogger.logMessage(logTag, LogLevel.DEBUG, game.seat.toString(), " card = " + card.toString() +
                " greatestCardOpponent = " + greatestCardOfOpponent.toString() + " totalCardsOpponent = " + totalCardsOpponent + " noGreaterCardsMineForGreatestCardOpp = " + noGreaterCardsMineForGreatestCardOpp);


        // Example: five unseen cards, and four suit cards comparing as 1 against the highest of
        // them, gives 4 < 5, so the card is risky.
        return noGreaterCardsMineForGreatestCardOpp < totalCardsOpponent;

    }



    /**
     * Builds each suit's list from Rank.getAllCards, then sorts every list.
     */
    void initialize() {
        suitCount = 5;
        suitCards = new ArrayList<>(suitCount);

        for (int i = 0; i < suitCount; i++) {
            suitCards.add(i, new ArrayList<Card>());
        }

        Suit suit = Suit.Club;
        for (Suit s : suit.all() ) {

            Rank rank = Rank.Ace;

            for (Rank r : rank.getAllCards()) {
                Card card = new Card(s, r);
                suitCards.get(s.getPoints()).add(card);
            }



            // A suit that yields other than eight cards is logged and reported, but initialization
            // carries on.
            if (suitCards.get(s.getPoints()).size() != 8) {
                AiLogger.logMessage(logTag,LogLevel.ERROR,game.seat.toString(),"GlobalCardRelativeRanking :: error :: list initialization ");
                AiLogger.logException(new Exception("In the deck no of cards of suit " + s.toString() + " is not 8"));
            }
        }
        sortSuits();
    }




    /**
     * Counts the whole suit, held or unseen, and skips the card itself; only an exact compare
     * result of 1 counts.
     */
    public List getWinningCards(Card myCard) {
        List winningCards = new ArrayList();

        int suitIndex = myCard.getSuit().getPoints();

        for (Card other : suitCards.get(suitIndex)) {
            if (!myCard.equals(other)) {
                if (game.suitTracker.compare(myCard, other) == 1) {
                    winningCards.add(other);
                }
            }

        }

        return winningCards;
    }

    /**
     * Considers only cards outside myHand; returns null when the whole suit is held.
     */
    public Card getGreatestOpponentCard(Card card) {

        int suitIndex = card.getSuit().getPoints();
        List cardList = (List)suitCards.get(suitIndex);
        List cardsOfOtherPlayer = new ArrayList();

        AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString(),"cardList.get(suitIndex) = " + suitCards.get(suitIndex).toString() + "   cardsInMyHand = " + myHand.toString());

        for (Object o : cardList) {
            Card other = (Card)o;
            if (!myHand.contains(other)) {

                cardsOfOtherPlayer.add(other);
            }
        }

        Card greatestCardOfOther = getHighestCard(cardsOfOtherPlayer);

        if(greatestCardOfOther==null)
        {
            return null;
        }

        AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString()," card = " + card.toString() + " cardsInMyHand = " + myHand.toString() + " , greatestCardOther = " + greatestCardOfOther.toString());

        return greatestCardOfOther;

    }

    /**
     * Picks by Rank.getOrder, not by suitTracker; on equal order the earlier card stays, and an
     * empty list gives null.
     */
    public Card getHighestCard(List list) {
        int n = list.size();
        Card greatestCard = null;
        if (n == 0) {
            return null;
        }
        for (Object o : list) {
            Card other = (Card)o;


            if (greatestCard == null) {
                greatestCard = other;
            }
            else
            {
                if(other.getRank().getOrder() > greatestCard.getRank().getOrder())
                {
                    greatestCard = other;
                }
            }
        }
        return greatestCard;
    }


    /**
     * Same test as getWinningCards, but counts only cards outside myHand.
     */
    public int countUnseenBeaters(Card card) {
        List betterCard = new ArrayList();

        int suitIndex = card.getSuit().getPoints();
        List cardList = suitCards.get(suitIndex);

        for (Object o : cardList) {
            Card other = (Card)o;
            if (!card.equals(other)) {
                if (game.suitTracker.compare(card, other) == 1) {
                    if (!myHand.contains(other)) {
                        betterCard.add(other);
                    }
                }

            }
        }

        return betterCard.size();
    }

    WinnerStatus getStrategy() {
        return strategy;
    }

    /**
     * Counts the suit's cards outside myHand, including the given card itself when it is not held.
     */
    public int countUnseenCards(Card givenCard) {

        int suitIndex = givenCard.getSuit().getPoints();
        List cardList = suitCards.get(suitIndex);
        List cardsOfOtherPlayer = new ArrayList();


        for (Object o : cardList) {
            Card other = (Card)o;
            if (!myHand.contains(other)) {

                cardsOfOtherPlayer.add(other);
            }
        }
        return cardsOfOtherPlayer.size();
    }

    /**
     * Order matters: the strictest test wins, so a hand that is both set single and confirmed
     * records SET_SINGLE. A hand size other than eight is only logged; evaluation goes on with the
     * list as passed.
     */
    public boolean decide(List<Card> hand) {
        myHand = hand;
        if(myHand.size()!=8)
        {
            AiLogger.logMessage(logTag,LogLevel.ERROR,game.seat.toString(),"Didnt get 8 card in first hand");
        }

        if (isSetSingleHand(hand)) {
            AiLogger.logIfEnabled(logTag,true,LogLevel.DEBUG,game.seat.toString(),"isSetSingleHand = true");
            strategy = WinnerStatus.SET_SINGLE;
            return true;
        } else if (isSingleHandConfirmed(hand)) {
            AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString(),"isSingleHandConfirmed = true");
            strategy = WinnerStatus.SINGLE_HAND_CONFIRM;
            return true;
        } else if(trySingleHandStrategy(hand))
        {
            AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString(),"isSingleHandTentative = true");
            return true;
        }

        AiLogger.logMessage(logTag,LogLevel.DEBUG,game.seat.toString(),"Not playing single hand");
        return false;
    }


    /**
     * Sorts each of the suitCount lists in place, using suitTracker as the comparator.
     */
    void sortSuits() {
        for (int i = 0; i < suitCount; ++i) {
            Collections.sort(suitCards.get(i), game.suitTracker);
        }
    }
}
