package ai.strategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.TurnCommand;
import app.cards.Trump;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

/**
 * Chooses a card when no trump applies: the helper calls pass null as trump.
 */
public class NoTrumpPlayer {
	String logTag="AILevel3_NoTrumpTurn";
	boolean logEnabled=true;
	AiLevel3Player game;
	Seat seat;


	NoTrumpPlayer(AiLevel3Player game) {
		this.game = game;
		this.seat = game.seat;
		// The logging flag and seat are read once, at construction.
		this.logEnabled=game.isPlayEnabled();
	}
	
	/**
	 * Picks a lead-suit card that no unseen card outranks and that beats the trick's current
	 * strongest card. Higher rank points are preferred, and null means none was found.
	 */
	public Card chooseConfirmWinner(List trick, List myCardList)
	{
		Card bestWinningConfirmCard = null;
		
		// I am the first player in this round.
		if(trick.size() == 0) {
			return chooseFirstRoundWinner(myCardList);
		}
		
		Card cardKnown = null;
		Suit leadSuit;
		
		Card myCard;
		Card winningCard;
		int otherSideHigherCard;


		leadSuit = ((Turn)trick.get(0)).getCard().getSuit();
		winningCard = AiHelper.getStrongestCardLeadSuitCurrentRound(trick, null);

		Iterator iter = myCardList.iterator();
		while(iter.hasNext()) {
			myCard = (Card)iter.next();

			// Can't confirm to win
			if(myCard.getSuit() != leadSuit) {
				AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getBestConfirmWinningCard : return best winning card as null " + "because leadsuit =  "  + leadSuit + " and my card = " + myCard.toString());
				// When getValidMoves gives only lead-suit cards this never fires. When void, the
				// first card stops the loop and null results.
				break;
			}

			// Skip cards that an unseen card can beat.
			otherSideHigherCard = game.gameState.getPlayedDataHelper().countHigherRemainingCards(myCard);
			if(otherSideHigherCard > 0) {
				continue;
			}

			cardKnown = AiHelper.compareCards(winningCard, myCard, leadSuit, null);
			if(cardKnown == myCard) {
				if((bestWinningConfirmCard != null)) {
					// Strict comparison: on equal points the earlier card is kept.
					if(bestWinningConfirmCard.getRank().getPoints() < myCard.getRank().getPoints())	{
						bestWinningConfirmCard = myCard;
					}
				}
				else {
					bestWinningConfirmCard = myCard;
				}
			}
		}

		return bestWinningConfirmCard;
	}

	// As first player, choose the card with the most points among those that no
	// unseen card can beat. Returns null if no such card is found.
	public Card chooseFirstRoundWinner(List myCardList)
	{
		Card bestWinningConfirmCard = null;

		Iterator iter = myCardList.iterator();
		Card myCard;
		int otherSideHigherCard;

		while (iter.hasNext()) {
			myCard = (Card) iter.next();
			// (1) Skip cards that an unseen card can beat.
			otherSideHigherCard = game.gameState.getPlayedDataHelper().countHigherRemainingCards(myCard);
			if (otherSideHigherCard > 0) {
				continue;
			}

			if (bestWinningConfirmCard != null) {
				if (bestWinningConfirmCard.getPoints() < myCard.getPoints()) {
					AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getBestConfirmWinningCardFirstRound : set best winning card from card = " + bestWinningConfirmCard.toString() + " to card = ", myCard.toString());
					bestWinningConfirmCard = myCard;
				}
				// (2) if both cards have same points then retain the old card (bestWinningConfirmCard)
			} else {
				AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getBestConfirmWinningCardFirstRound : set best winning card from null to card = ", myCard.toString());
				bestWinningConfirmCard = myCard;
			}
		}
		return bestWinningConfirmCard;
	}

	/**
	 * The list must be non-empty. The first card is the starting pick even if it would be skipped.
	 */
	public Card chooseHighest(List mycards) {
		Card bestCard;
		int otherSideHigherCard;

		bestCard = (Card)mycards.get(0);
		for(Card myCard : (List<Card>) mycards)
		{

			otherSideHigherCard = game.gameState.getPlayedDataHelper().countHigherRemainingCards(myCard);
			// Skip cards with at most one higher unseen card while more than one card of the suit is unseen
			if((otherSideHigherCard <= 1) &&
					(game.gameState.getPlayedDataHelper().countRemainingInSuit(myCard.getSuit()) > 1)) {
				continue;
			}
			if(myCard.getRank().getOrder() > bestCard.getRank().getOrder()) {
				bestCard = myCard;
			}
		}

		return bestCard;
	}

	/**
	 * The list must be non-empty. On equal order the earliest card is kept.
	 */
	public Card chooseLowest(List mycards) {
		Card bestCard;

		bestCard = (Card)mycards.get(0);
		for(Card myCard : (List<Card>) mycards)	{
			if(myCard.getRank().getOrder() < bestCard.getRank().getOrder()) {
				bestCard = myCard;
			}
		}
		return bestCard;
	}

	/**
	 * If partner's card cannot be beaten by an unseen card, play the highest. Otherwise try a
	 * certain winner, then fall back to the lowest. A non-empty valid move list keeps bestCard
	 * non-null.
	 */
	public BotTurn chooseMove(GameType game_type, List removedCards, List myHand,
							  List trickCards, Seat cardPointer, Trump trump, Seat firstPlayer,
							  int round, String suit)
	{
		List validCardsToMove;
		Card bestCard;
		AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString(), " playing as NoTrump player  ");

		validCardsToMove = getValidMoves(myHand, trickCards);

		if (isPartnerWinning(trickCards)) {
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), " " + "getNoTrumpTurn :: Partner win confirmed");
			bestCard = chooseHighest(validCardsToMove);
		}
		else
		{
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getNoTrumpTurn :: Partner win not confirmed");

			//if can win
			bestCard = chooseConfirmWinner(trickCards, validCardsToMove);
			if(bestCard == null)
			{
				//TODO: Check if a trump card can confirm to win
				AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getNoTrumpTurn :: getBestConfirmWinningCard returns null calling getLeastCardToMinimizeLoss");
				bestCard = chooseLowest(validCardsToMove);
			}
		}
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getNoTrumpTurn :: Playing card " + bestCard);
		return new BotTurn(TurnCommand.MOVE, bestCard);
	}

	/**
	 * If any card matches the lead suit, only those cards are valid. A void hand, or leading, may
	 * play any card.
	 */
	List getValidMoves(List myCardList, List trickCards) {
		List firstCards;
		List validSetCardMoves = new ArrayList<Card>();
		Card firstCard;

		//If not first player to play
		if(trickCards.size() > 0) {
			firstCard = ((Turn)trickCards.get(0)).getCard();
			firstCards = BridgeUtils.filterBySuit(myCardList,firstCard.getSuit());
			//Can move only valid cards of the suit not invalid cards if already not set card
			if(!firstCards.isEmpty()) {
				validSetCardMoves = firstCards;
			//No card of suit - free card
			} else {
				validSetCardMoves = firstCards;
				validSetCardMoves.addAll(myCardList);
				AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getNoTrumpTurn :: validSetCardMoves = " + validSetCardMoves.toString());
			}
		}
		else
		{
			//Free card
			validSetCardMoves.addAll(myCardList);
		}
        return validSetCardMoves;
	}
	
	// Check if the player before me from my team is winning the trick
	boolean isPartnerWinning(List trickCards) {
		Card partnerCard;
		int numCards = trickCards.size();

		if (numCards >= 2) {
			partnerCard = ((Turn)trickCards.get(numCards-2)).getCard();
			if (partnerCard == AiHelper.getStrongestCardLeadSuitCurrentRound(trickCards, null)
					&& game.gameState.getPlayedDataHelper().countHigherRemainingCards(partnerCard) <= 0) {
				return true;
			}
		}
		return false;
	}
}
