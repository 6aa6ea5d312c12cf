/*
 * Tracks which cards have been seen played and infers which seats are out of which suits. Each
 * updateWithTurns call adds the given trick cards to playedCards and removes them from
 * inHandCards, which starts as every suit and rank pair. It then fills emptySuitsByPlayer. A seat
 * is marked empty in a suit when it failed to follow that lead suit, or when no card of the suit
 * is left outside this player's hand. This player's own seat is also marked empty in any suit its
 * hand lacks. Entries in emptySuitsByPlayer are only ever added here, never removed.
 */
package ai2;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Turn;
import app.cards.Seat;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CardTracker {
    AiPlayer player;
    final boolean enabled;
    String logTag = "ai";
    Set allCards;
    Set playedCards;
    /**
     * Cards not yet seen played, this player's own hand included.
     */
    Set inHandCards;
    List suitSets;

    /**
     * Holds a set for each of the four seats put in the constructor; a lookup for any other key
     * gets null.
     */
    Map<Seat, Set<Suit>> emptySuitsByPlayer;

    CardTracker(AiPlayer aiPlayer) {
        this.enabled = false;
        player = aiPlayer;
        allCards = new HashSet<Card>(); initAllCards();
        playedCards = new HashSet<Card>();
        inHandCards = new HashSet<Card>(allCards);
        suitSets = new ArrayList<Set>();
        for(int i = 0; i< 4; i++){
        	suitSets.add(new HashSet<Card>());
        }
        emptySuitsByPlayer = new HashMap<>();
        emptySuitsByPlayer.put(Seat.East, new HashSet<Suit>());
        emptySuitsByPlayer.put(Seat.West, new HashSet<Suit>());
        emptySuitsByPlayer.put(Seat.North, new HashSet<Suit>());
        emptySuitsByPlayer.put(Seat.South, new HashSet<Suit>());
    }

    public void recordPlayedCards(List<Turn> x) {
        for (Turn c : x)
            addPlayedCard(c.getCard());
    }

    /**
     * Once the set holds 32 cards, further adds are dropped with a printed message. Re-adding a
     * recorded card leaves the set unchanged.
     */
    public void addPlayedCard(Card c) {
        int playedlength = playedCards.size();
    	if(playedlength >= 32){
    		System.out.println(" Error :: Playedcard more than 32 ");
    		return ;
    	}
    	playedCards.add(c);
    }

    /**
     * False until one of the mark methods has recorded the suit for that seat.
     */
    boolean hasEmptySuit(Seat player, Suit suit) {

        if(emptySuitsByPlayer.get(player).contains(suit))
        	 return true;
        else
        	return false;
       
    }

    public void removeHandCards(List<Turn> x) {
        for (Turn c : x)
            removeHandCard(c.getCard());

    }

    /**
     * The size check only prints; the removal still runs, and a card not in the set is ignored.
     */
    public void removeHandCard(Card x) {
    	if(inHandCards.size() <= 0)
    		System.out.println("Something wrong inHandCardList < 0" );
    	inHandCards.remove(x);
    }

    public void initAllCards() {
        Suit firstSuit = Suit.Club;
        Rank firstRank = Rank.Ace;
        for (Suit s : firstSuit.all()) {
            for (Rank r : firstRank.getAllCards()) {
                Card c = new Card(s, r);
                allCards.add(c);
            }
        }
    }

    /**
     * Trick-based marks come first, then checkCardCount. checkCardCount reads inHandCards, so this
     * update's played cards must already be removed, as updateWithTurns does.
     */
    void updateEmptySuits(List<Turn> turnsOfPrevRound, List<Turn> turnsPlayedSoFarInRound) {
        updateEmptySuitsFromLists(turnsOfPrevRound, turnsPlayedSoFarInRound);

        checkCardCount();

        for (Seat player : Seat.values()) {

            Set<Suit> emptySuits = new HashSet<>();
            Set<Suit> empty = emptySuitsByPlayer.get(player);
        }
    }

    /**
     * If every held card is still in inHandCards, others' cards number inHandCards.size() minus
     * hand.size(); for example, 20 and 5 give 15. A different size means some held card was
     * already taken out as played. That case is logged and marking still goes ahead.
     */
    void checkCardCount() {
        List<Card> allCardsOfAllOtherPlayers = new ArrayList<>();
        allCardsOfAllOtherPlayers.addAll(inHandCards);
        allCardsOfAllOtherPlayers.removeAll(player.gameState.roundState.hand);
        int inHandCardListAllPlayerCount = inHandCards.size();
        int currentCardsInHandCount = player.gameState.roundState.hand.size();
        if (allCardsOfAllOtherPlayers.size() != (inHandCardListAllPlayerCount - currentCardsInHandCount))
            AiLogger.logMessage(logTag, LogLevel.ERROR, player.seat.toString(), "Card count not matching in global view and local hand"
                    + " currentCardsInHandCount = " + currentCardsInHandCount + " inHandCardListAllPlayerCount = " + inHandCardListAllPlayerCount);
        AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "My current hand :: " + player.gameState.roundState.hand.toString());
        AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "Consolidated others hand :: " + allCardsOfAllOtherPlayers.toString());
        markOthersEmptySuits(allCardsOfAllOtherPlayers);
        markOwnEmptySuits(player.gameState.roundState.hand);
    }

    /**
     * A suit with no card left among others' cards is marked empty for every seat other than this
     * player's, since none of them can hold it.
     */
    void markOthersEmptySuits(List<Card> allCardsOfAllOtherPlayers) {
        for (Suit currentSuit : Suit.values()) {
            List<Card> cardsOfSuit = BridgeUtils.filterBySuit(allCardsOfAllOtherPlayers, currentSuit);
            if (cardsOfSuit.isEmpty()) {
                for (Seat player : Seat.values()) {
                    if (player != this.player.seat) {
                        Set<Suit> emptySuits = emptySuitsByPlayer.get(player);
                        emptySuits.add(currentSuit);
                        if (emptySuitsByPlayer.get(player).size() != emptySuits.size())
                            AiLogger.logException(new Exception("playerEmptySuitMap is not updated properly, change all the places"));
                        AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, this.player.seat.toString(), "updateEmptySuitPlayerMapFromCardsOfAllOther :: Empty player suit set added :: Player :: " + player.toString() + "Suit : " + currentSuit.toString() + " Set of empty suit is :: " + emptySuits.toString());
                    }
                }
            }
        }
    }

    /**
     * Marks only this player's own seat.
     */
    void markOwnEmptySuits(List<Card> handCards) {
        for (Suit currentSuit : Suit.values()) {
            List<Card> cards = BridgeUtils.filterBySuit(handCards, currentSuit);
            if (cards.isEmpty()) {
                Set<Suit> emptySuits = emptySuitsByPlayer.get(player.seat);
                emptySuits.add(currentSuit);
                AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), " Added to empty suit map of me " + currentSuit.toString() + " My set of empty suits : " + emptySuits.toString());
            }
        }
    }

    void updateEmptySuitsFromLists(List<Turn> turnsOfPrevRound, List<Turn> turnsPlayedSoFarInRound) {
        /**
         * We check if turn is empty before trying to check for player not following suit
         * */
       this.markEmptySuitsInTurn(turnsOfPrevRound);
       this.markEmptySuitsInTurn(turnsPlayedSoFarInRound);

    }

    /**
     * An empty trick is skipped because get(0) would throw. Example: the lead is in suit A and
     * East then plays suit B, so East is marked empty in A; players who follow with A are not
     * marked.
     */
    void markEmptySuitsInTurn(List<Turn> turn) {
        if (turn.isEmpty()) {
            return;
        }
        Suit firstSuit = turn.get(0).getCard().getSuit();

        for (Turn pCard : turn) {
            if (pCard.getCard().getSuit() != firstSuit) {
                Seat player = pCard.getPlayer();
                Set<Suit> emptySuits = emptySuitsByPlayer.get(player);
                emptySuits.add(firstSuit);
                emptySuitsByPlayer.put(player, emptySuits);
                AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, this.player.seat.toString(), " updateEmptySuitPlayerMap :  for player :: " + player.toString() + "Added Empty Suit :  " + firstSuit.toString() + "Empty Suits are : " + emptySuits.toString());
            }
        }
    }

	/**
	 * Both lists are merged so previous and current trick cards are handled alike. Recording and
	 * removing must happen before updateEmptySuits, whose card-count check reads inHandCards.
	 * Repeating a card seen in an earlier call is harmless because both sets ignore it.
	 */
	public void updateWithTurns(List<Turn> turnsOfPrevRound, List<Turn> turnsPlayedSoFarInRound) {
		
		AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "turnsOfPrevRound :: " + turnsOfPrevRound.toString());
		AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "turnsPlayedSoFarInRound :: " + turnsPlayedSoFarInRound.toString());
		
		List<Turn> playedCards = new ArrayList<>();
		playedCards.addAll(turnsOfPrevRound);
		playedCards.addAll(turnsPlayedSoFarInRound);
	    this.recordPlayedCards(playedCards);
	    this.removeHandCards(playedCards);
	    
	    AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "playedCardList  :: " + this.playedCards.toString());
		AiLogger.logIfEnabled("CardAccounting", false, LogLevel.DEBUG, player.seat.toString(), "inHandCardList  :: " + this.inHandCards.toString());

        this.updateEmptySuits(turnsOfPrevRound, turnsPlayedSoFarInRound);
	}


}
