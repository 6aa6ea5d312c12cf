/*
 * Picks the card an AI seat plays in a trick when no trump applies. getNoTrumpTurn first narrows
 * the hand to legal cards: the lead suit if held, otherwise the whole hand. If the partner's card
 * already leads the trick and nothing higher remains unplayed, it plays the highest-rank card it
 * can spare. Otherwise it plays the highest-point card that beats the trick and cannot be beaten,
 * or else the lowest-rank card. "Cannot be beaten" is always the test countHigherUnplayed(card) <=
 * 0 on the game's played-card data.
 */
package app.ai;

import java.util.ArrayList;
import java.util.List;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.Turn;
import app.cards.TurnCommand;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

public class NoTrumpPlayer {
    String logTag = "AILevel4_NoTrumpTurn";
    boolean debugEnabled = true;
    AiPlayer context;
    Seat seat;

    /**
     * The seat is taken from context.player once, so later changes to the context do not reach it.
     */
    NoTrumpPlayer(AiPlayer context){
        this.context = context;
        this.seat = context.player;
        // Debug logging in this class follows the context's trump-allowed flag, not a fixed value.
        debugEnabled = context.isTrumpAllowed();
    }


    /**
     * Finds the highest point card of the leading suit that beats the strongest card of the trick
     * and cannot be beaten any more.
     * @param currentTurnList
     * @param myCardsSorted
     * @return the winning card, or null if there is none
     */
    public Card getBestConfirmWinningCard(List<Turn> currentTurnList, List<Card> myCardsSorted){
        Card bestWinningCard = null;
        // With no turns yet there is no lead suit or strongest card to beat, so any card with
        // nothing higher unplayed counts as a sure winner.
        if(currentTurnList.size() ==0){
          return getBestConfirmWinningCardFirstRound(myCardsSorted);
        }
        // The lead suit is always the suit of the first turn's card.
        Suit leadingSuit = currentTurnList.get(0).getCard().getSuit();
        Card strongestCard =AiCards.getStrongestCard( currentTurnList, null);
        for(Card thisCard : myCardsSorted) {
            // Stops at the first off-suit card instead of skipping it. From getNoTrumpTurn the
            // list is either all lead-suit cards or a hand holding none, so in the second case the
            // loop stops at once and returns null.
            if (thisCard.getSuit() != leadingSuit) {
                AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getBestConfirmWinningCard : return best winning card as null because leadsuit =  " + leadingSuit + " and my card = " + thisCard.toString());
                break;
            }
            // A card qualifies only if it beats the trick's current strongest card (compareCards
            // returns it) and no higher card of it is still unplayed.
            if (context.gameState.getCardPlayedData().countHigherUnplayed(thisCard) <= 0 && AiCards.compareCards(strongestCard, thisCard, leadingSuit, null) == thisCard) {
                // On equal rank points the earlier card in the list is kept, since only a strictly
                // greater value replaces it.
                if(bestWinningCard ==null || bestWinningCard.getRank().getPoints() < thisCard.getRank().getPoints()) {
                    bestWinningCard = thisCard;
                }
            } else {
                continue;
            }
        }

        return bestWinningCard;
    }

    public Card getBestConfirmWinningCardFirstRound(List<Card> myCardsSorted){
        Card bestWinningCard = null;
        for(Card thisCard : myCardsSorted) {
            // Any suit may lead here, so every card with no higher unplayed card is a candidate.
            // The highest-point one wins, and the first found wins ties.
            if(context.gameState.getCardPlayedData().countHigherUnplayed(thisCard) <= 0) {
                if(bestWinningCard != null && bestWinningCard.getPoints() < thisCard.getPoints()){
                    AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getBestConfirmWinningCardFirstRound : set best winning card from card = " + bestWinningCard.toString() + " to card = " ,thisCard.toString());
                    bestWinningCard = thisCard;
                } else if (bestWinningCard == null) {
                    AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getBestConfirmWinningCardFirstRound : set best winning card from null to card = " ,thisCard.toString());
                    bestWinningCard = thisCard;
                }
            }
        }
        return bestWinningCard;
    }

    /**
     *Get the highest rank card ( no trump -> strategy to be applied when partner confirmed to win.)
     * @param myCards
     * @return
     */
    public Card getHighestRankCard(List<Card> myCards){
        // The first card is the default, so the list must not be empty. If every card is skipped,
        // the first card is played even though it matched the skip rule.
        Card bestCard = myCards.get(0);
        for(Card thisCard : myCards) {
            // Holds back cards with at most one higher card unplayed while more than one card of
            // their suit is unplayed, keeping likely winners for later tricks.
            if(((context.gameState.getCardPlayedData().countHigherUnplayed(thisCard) <= 1) && context.gameState.getCardPlayedData().countUnplayedInSuit(thisCard.getSuit()) > 1)) {
                continue;
            }
            else if(thisCard.getRank().getOrder() > bestCard.getRank().getOrder()) {
                bestCard = thisCard;
            }
        }
        return bestCard;
    }

    /**
     * Find the lowest rank card.
     * @param myCards
     */
    public Card getLowestRankCard(List<Card> myCards){
        // Ranks by getOrder, and the first card wins ties, so the list must not be empty.
        Card bestCard = myCards.get(0);
        for(Card thisCard : myCards){
            if(thisCard.getRank().getOrder() < bestCard.getRank().getOrder()) {
                bestCard = thisCard;
            }
        }
        return bestCard;
    }

    /**
     * Chooses the card to play as no trump player.
     * 1. If my partner is confirmed to win the trick, play the highest rank card.
     * 2. Otherwise play the best confirmed winning card, or the lowest rank card if there is none.
     */
    public BotTurn getNoTrumpTurn(GameType gameType, List validSetCards, List<Card> myCards, List<Turn> currentTurnList, Seat bidWinner, Trump trumpBid, Seat leadingPlayer, int trickPoints, String bidMessage){
        BotTurn nextBotTurn;
        Card cardToPlay;

        AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString(), " playing as NoTrump player  ");

        // Every choice below draws from these legal cards only, never from the full hand.
        List<Card> validCardMoves = getValidCards(myCards, currentTurnList);

        // When partner already holds the trick for sure, a high card costs nothing, so the
        // highest-rank card is played.
        if(isPartnerWinConfirmed(currentTurnList)) {
            AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), " getNoTrumpTurn :: Partner win confirmed");
            cardToPlay = getHighestRankCard(validCardMoves);
        } else {
            AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getNoTrumpTurn :: Partner win not confirmed");
            cardToPlay = getBestConfirmWinningCard(currentTurnList, validCardMoves);
            // Null means no card is a sure winner, so the cheapest card by rank is thrown instead.
            if(cardToPlay == null) {
                AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getNoTrumpTurn :: getBestConfirmWinningCard returns null calling getLeastCardToMinimizeLoss");
                cardToPlay = getLowestRankCard(validCardMoves);
            }
        }
        AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getNoTrumpTurn :: Playing card " + cardToPlay);
        nextBotTurn = new BotTurn(TurnCommand.MOVE, cardToPlay);
        return  nextBotTurn;
    }

    List<Card> getValidCards(List<Card> myCards, List<Turn> currentTurnList) {
        List<Card> validCardMoves = new ArrayList<Card>();
        // An empty trick means this seat leads, and any card in the hand is legal.
        if(currentTurnList.size() <=0) {
            validCardMoves.addAll(myCards);
            return validCardMoves;
        }
        Card leadCard = currentTurnList.get(0).getCard();
        Suit leadingSuit = leadCard.getSuit();
        validCardMoves = BridgeUtils.filterBySuit(myCards, leadingSuit);
        // When the filter finds no lead-suit card, the whole hand is appended to that same empty
        // list and returned.
        if (!validCardMoves.isEmpty()) {
            return validCardMoves;
        }
        // no card of the leading suit, any card may be played
        validCardMoves.addAll(myCards);
        AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getNoTrumpTurn :: " + "validSetCardMoves = " + validCardMoves.toString());
        return validCardMoves;
    }

    boolean isPartnerWinConfirmed(List<Turn> currentTurnList) {
        Card partnerCard;
        if(currentTurnList.size() >= 2) {
            // In a four-seat trick, the card two places before this seat's turn is the partner's.
            // With two turns it is the leader's card, and with three it is the second card.
            partnerCard = currentTurnList.get(currentTurnList.size() -2).getCard();
            // Compares by identity (==) with the strongest card, so the partner's own Turn card
            // object must be the one returned.
            if (AiCards.getStrongestCard(currentTurnList, null) == partnerCard && context.gameState.getCardPlayedData().countHigherUnplayed(partnerCard) <=0) {
                return true;
            }
        }
        return false;
    }
}
