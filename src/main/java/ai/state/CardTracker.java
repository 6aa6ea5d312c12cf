/*
 * Counts cards for one seat: which cards of a deck expected to hold 32 have been played, which are
 * still unseen, and which suits each seat is known to lack. updatePlayedCardSet drives it. It
 * merges the previous and current trick turns and moves their cards from inHandCards to
 * playedCards. It then calls updateEmptySuitMap, which adds voids from the turns themselves and
 * from card counting against this seat's hand in the round state. Void entries are only ever
 * added, never removed, so a suit once marked stays marked for that seat.
 */
package ai.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

import ai.strategy.AiLevel3Player;
import ai.strategy.AiStatus;

public class CardTracker {

    AiLevel3Player game;
    AiGameState aiState;
    String tag;
    boolean debug;

    /**
     * Starts as the full deck and loses each played card, so it still includes the cards in this
     * seat's own hand.
     */
    private Set inHandCards;
    /**
     * Being a Set, it does not grow when a card already recorded is added again, provided Card
     * implements equals and hashCode; turns passed in a second time therefore do not double count.
     */
    private Set playedCards;
    private Set totalCards;
    final int totalCardCount = 32;
    /**
     * Maps each Seat to the Set of Suits it is known to have run out of.
     */
    private Map emptySuitsByPlayer;

    CardTracker(AiLevel3Player game, AiGameState aiState){
        this.game = game;
        this.aiState = aiState;
        this.tag = game.name;
        // Debug logging here follows game.isBiddingEnabled(), not the owning state's loggable
        // flag.
        this.debug = game.isBiddingEnabled();
        this.totalCards = new HashSet();
        initTotalCards();
        this.playedCards = new HashSet();
        // Copied after initTotalCards has filled totalCards, so the unseen set begins as the whole
        // deck.
        this.inHandCards = new HashSet(totalCards);
        this.emptySuitsByPlayer = new HashMap();
        // Every seat gets its set up front, so hasEmptySuit and the update methods find an entry
        // for each of these four seats.
        this.emptySuitsByPlayer.put(Seat.East, new HashSet());
        this.emptySuitsByPlayer.put(Seat.West, new HashSet());
        this.emptySuitsByPlayer.put(Seat.North, new HashSet());
        this.emptySuitsByPlayer.put(Seat.South, new HashSet());
    }

    public void addPlayedTurns(List newPlayedTurns) {

        for (Turn turn : (List<Turn>)newPlayedTurns) {
            addPlayedCard(turn.getCard());
        }
    }

    public void addPlayedCard(Card card) {

        // The size is checked before adding, so once 32 cards are recorded every further card is
        // logged and dropped, even one already in the set.
        if(playedCards.size() >= totalCardCount) {
            AiLogger.logMessage(tag, LogLevel.ERROR, game.getSeat().toString(), "addToPlayedCardListSingleCard :: Error :: Playedcard more than " + totalCardCount + " ");
            return;
        }
        playedCards.add(card);
    }
    public boolean hasEmptySuit(Seat seat, Suit suit){
        Set s = (Set) emptySuitsByPlayer.get(seat);
        // A seat with no map entry would throw NullPointerException here.
        if (s.contains(suit)){
            return true;
        }
        return false;
    }

    public void removeInHandTurns(List allPlayedTurn){

        for (Turn turn : (List<Turn>)allPlayedTurn) {
            removeInHandCard(turn.getCard());
        }
    }
    public void removeInHandCard(Card card){

        // This only logs; remove still runs and simply finds nothing in an empty set.
        if (inHandCards.size() <= 0) {
            AiLogger.logMessage(tag, LogLevel.ERROR, game.getSeat().toString(), "removeFromInHandCardListSinglecard :: Something wrong inHandCardList < 0 ");
        }
        inHandCards.remove(card);
    }
    /**
     * Builds one card per suit and rank from Suit.all() and Rank.getAllCards(). Club and Ace serve
     * only as receivers for those calls, and a count other than 32 is just logged at debug level.
     */
    public void initTotalCards(){
        Suit suit = Suit.Club;
        Rank cardRank = Rank.Ace;
        List<Suit> allSuit = suit.all();
        List<Rank> allCardRank = cardRank.getAllCards();
        for (Suit st: allSuit){
            for (Rank rd: allCardRank){
                Card c = new Card(st, rd);
                totalCards.add(c);
            }
        }
        if(totalCards.size() != totalCardCount){
            AiLogger.logIfEnabled("CardAccounting", debug, LogLevel.DEBUG, game.getSeat().toString(), " size of totalCardListAllPlayer = " + totalCards.size());
        }
    }

    void updateEmptySuitMap(List prvTurns, List turnSofar, Trump trump){
        // Evidence from the turns is applied before card counting; the loop afterwards only logs
        // each seat's void set.
        updateEmptySuitFromTurns(prvTurns, turnSofar, trump);
        updateEmptySuitMapFromCards();
        for (Seat seat :Seat.values()){
            Set<Suit> emptySuits = new HashSet();
            emptySuits = (Set<Suit>) emptySuitsByPlayer.get(seat);
            AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(), "updateEmptySuitPlayerMap :: Entry of playerEmptySuitMap for player :: " + seat.toString());
            for (Suit s : emptySuits){
                AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(), s.toString());
            }
            AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(), "updateEmptySuitPlayerMap :: entry of playerEmptySuitMap for player " + seat.toString() + " ends !! ");
        }
    }

    void updateEmptySuitMapFromCards(){

        // The cards others could hold are the unseen cards minus this seat's hand: for example, 20
        // unseen with 5 in hand leaves 15. The count check fails whenever a hand card is already
        // missing from inHandCards.
        List HandOfOthers = new ArrayList();
        HandOfOthers.addAll(inHandCards);
        HandOfOthers.removeAll(aiState.getRoundState().getRoundCards());
        int currentCardsInHandCount = inHandCards.size();
        int myHandCount = aiState.getRoundState().getRoundCards().size();

        if (HandOfOthers.size() != currentCardsInHandCount - myHandCount)
        {
            AiLogger.logMessage(tag, LogLevel.ERROR, aiState.seat.toString(),
                    "updateEmptySuitPlayerMapFromCards :: Card count not matching in global view and local hand " +
                            "currentCardsInHandCount = " + myHandCount +
                            " inHandCardListAllPlayerCount = " + currentCardsInHandCount);
        }
        AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, aiState.seat.toString(), "updateEmptySuitPlayerMapFromCards :: " +
                "My current hand :: " + aiState.getRoundState().getRoundCards().toString() + "\n" +
                " Consolidated others hand :: " + HandOfOthers.toString() + "\n");


        updateEmptySuitFromOthers(HandOfOthers);
        // Others are processed before this seat; both steps only add suits, so the order does not
        // change the result.
        updateEmptySuitFromMe( aiState.getRoundState().getRoundCards());

    }

    void updateEmptySuitFromOthers(List HandOfOthers){

        // A suit with no unseen card outside this seat's hand cannot be held by anyone else, so
        // every other seat is marked void in it. For example, if the only unplayed clubs are in
        // this hand, each other seat gets Club.
        for (Suit suit: Suit.values()) {
            List cardListInCurrentSuit = BridgeUtils.filterBySuit(HandOfOthers, suit);

            if (cardListInCurrentSuit.isEmpty()) {
                for (Seat seat: Seat.values()) {
                    if(seat != aiState.seat) {
                        Set<Suit> emptySuits = (Set<Suit>) emptySuitsByPlayer.get(seat);
                        emptySuits.add(suit);
                        if (((Set) emptySuitsByPlayer.get(seat)).size() != emptySuits.size()){
                            AiLogger.logException(new Exception("playerEmptySuitMap is not updated properly, change all the places"));
                        }
                        AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, aiState.seat.toString(), "updateEmptySuitPlayerMapFromCardsOfAllOther ::" +
                                " Empty player suit set added ::" +
                                " Player :: " + seat.toString() +
                                "Suit : " +
                                suit.toString()  +
                                " Set of empty suit is :: " + emptySuits.toString());

                    }
                }
            }
        }

    }

    /**
     * Marks this seat void in each suit that has no card in its own hand list; with an empty hand,
     * every suit is added.
     */
    void updateEmptySuitFromMe(List roundCards){

        for (Suit suit: Suit.values()) {
            List cardListInCurrentSuit = BridgeUtils.filterBySuit(roundCards, suit);
            if (cardListInCurrentSuit.isEmpty()) {
                Set<Suit> emptySuits = (Set<Suit>) emptySuitsByPlayer.get(aiState.seat);
                emptySuits.add(suit);
                AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, aiState.seat.toString(), "updateEmptySuitPlayerMapFromCardsOfMe :: " +
                        "Added to empty suit map of me " +
                        suit.toString() +
                        " My set of empty suits : " + emptySuits.toString());

            }
        }

    }

    void updateEmptySuitFromTurns(List prvTurns, List turnSofar, Trump trump) {

        updateEmptySuitFromTurnList(prvTurns, trump);
        updateEmptySuitFromTurnList(turnSofar, trump);
    }

    void updateEmptySuitFromTurnList(List turnList, Trump trump) {
        // An empty trick has no led suit, so the method returns early; past this point get(0) and
        // subList(1, ...) always have a first turn.
        if (turnList.isEmpty())
            return;
        // The led suit is the suit of the first turn's card; any later turn with another suit
        // shows that player has none of it.
        Suit suitLed = ((Turn) turnList.get(0)).getCard().getSuit();
        for (Turn turn : (List<Turn>) turnList) {

            if (turn.getCard().getSuit() != suitLed) {
                Seat player = turn.getPlayer();
                Set<Suit> tempSet =  (Set<Suit>) emptySuitsByPlayer.get(player);
                tempSet.add(suitLed);
                emptySuitsByPlayer.put(player, tempSet);
                AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(),
                        " updateEmptySuitPlayerMapFromTurns::  for player :: " + player.toString() +
                                " , Added Empty Suit :  " +
                                suitLed.toString()   + " , Empty Suits are : " + tempSet.toString());
            }

        }

        // Trump voids need a trump suit, so this step is skipped when there is no trump object or
        // its nature is NoTrump.
        if(null == trump || trump.getNature()==TrumpNature.NoTrump){

            return;
        }
        // A player who reveals trump in this trick but plays another suit holds no trump
        List cardListAfterFirstTurn = turnList.subList(1, turnList.size());
        boolean prevTrumpRevealed =  ((Turn)turnList.get(0)).isTrumpRevealed();
        boolean trumpRevealInGivenRound =false;
        // A turn qualifies only when the reveal latch turns true while the previous flag was
        // false, and if the lead already shows trump revealed, no turn qualifies. For example,
        // with Spade trump and turns lead, N unrevealed, E revealed playing a Heart, S revealed:
        // only E is marked void in Spade, because prevTrumpRevealed is already true by S.
        for(Turn turn: (List<Turn>) cardListAfterFirstTurn) {
            if(turn.isTrumpRevealed()) {
                trumpRevealInGivenRound =true;
            }
            if(trumpRevealInGivenRound && !prevTrumpRevealed) {
                if(trump.getSuit() != turn.getCard().getSuit()) {
                    Seat player = turn.getPlayer();
                    Set<Suit> tempSet =  (Set<Suit>) emptySuitsByPlayer.get(player);
                    tempSet.add(trump.getSuit());
                    emptySuitsByPlayer.put(player, tempSet);
                    AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(),
                            "updateEmptySuitPlayerMapFromTurns::  for player :: " + player.toString() +
                                    " , Added Empty Suit (trumpsuit):  " +
                                    suitLed.toString()   + " , Empty Suits are : " + tempSet.toString());
                }
            }
            prevTrumpRevealed = trumpRevealInGivenRound;
        }
    }


    /**
     * The two lists are merged for card accounting but passed separately to updateEmptySuitMap,
     * because each trick has its own led suit.
     */
    public void updatePlayedCardSet(List turnsOfPrevRound, List turnsPlayedSoFarInRound, Trump trump) {

        List allPlayedTurns = new ArrayList();
        AiStatus err = AiStatus.AI_SUCCESS;
        AiLogger.logIfEnabled(tag, debug, LogLevel.DEBUG, game.getSeat().toString(), "updatePlayedCardSet :: turnsOfPrevRound :: " +
                turnsOfPrevRound.toString() + "\n" +
                "turnsPlayedSoFarInRound :: " +
                turnsPlayedSoFarInRound.toString());

        allPlayedTurns.addAll(turnsOfPrevRound);
        allPlayedTurns.addAll(turnsPlayedSoFarInRound);
        addPlayedTurns(allPlayedTurns);
        removeInHandTurns(allPlayedTurns);

        // Played plus unseen equals 32 only when every played card was also taken out of the
        // unseen set; a mismatch is only logged at debug level.
        if (playedCards.size() + inHandCards.size() != totalCardCount)
        {
            AiLogger.logIfEnabled("CardAccounting", debug, LogLevel.DEBUG, game.getSeat().toString(), "updatePlayedCardSet :: " +
                    "playedCardList  :: " + playedCards.toString() + "\n" +
                    " inHandCardList  :: " + inHandCards.toString());
        }
        updateEmptySuitMap(turnsOfPrevRound, turnsPlayedSoFarInRound, trump);
    }

}
