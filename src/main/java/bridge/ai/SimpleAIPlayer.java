package bridge.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.CardComparator;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.TurnCommand;

import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import galdano.NoOpLogger;

/**
 * Bot that plays the first legal-looking card and makes random bidding choices.
 */
public class SimpleAIPlayer implements BotPlayer {
	
	public enum BidMode {
		AllPass,
		EastWin, 
		Random
	};
	
	Seat seat;
	String logTag = "AISimple";
	BidMode bidMode = BidMode.Random;
	float acceptProbability = 0.15f;
	
	// Chance of choosing a no-trump contract.
	float noTrumpChance = 0.15f;
	/**
	 * Per instance, so a reveal by one seat changes only that seat's next turn.
	 */
	boolean trumpRevealedLastTurn = false;

	/**
	 * Returns this player's move for the current turn: the Card to
	 * play or a command.
	 */
	@Override
	public BotTurn playTurn(
			GameType gameType,
			List playedCardsThisRound,
			List cards, 
			List currentTrick, 
			Seat trickLeader,
			Trump revealedTrump,
			Seat turnSeat,
			int retryNumber,
			String retryReason)
	{
		// Games other than Normal use the shared default move.
		if(gameType == GameType.Normal) {
			return chooseNormalPlay(playedCardsThisRound, cards, currentTrick, trickLeader, revealedTrump,
					retryNumber, retryReason);
		}
		return BridgeUtils.chooseDefaultMove(cards, currentTrick, turnSeat, seat);

	}

	@Override
	public Trump getBid(List cards) {
		// 15% of the time choose no trump.
		if(Math.random() < noTrumpChance) {
			return new Trump(TrumpNature.NoTrump, null);
		}
		
		// Math.random() is below 1, so the index is 0 to 3; the hand needs at least four cards.
		int randomIndex = (int)(Math.random()*4.0);
		return new Trump(TrumpNature.NormalTrump, ((Card)cards.get(randomIndex)).getSuit());
	}

	@Override
	public boolean isValidPlay(List cards, int currentBid, Seat bidWinner, Seat myPartner, ScoreSet scores) {
		
		return Math.random() <= 0.5;
	}


	@Override
	public boolean isValidLead(List cards, int currentBid, Seat bidWinner, ScoreSet scores) {
		return Math.random() <= 0.5;
	}

	private BotTurn chooseNormalPlay(
			List<Turn> playedCardsThisRound,
			List cards, 
			List<Turn> currentTrick, 
			Seat trickLeader,
			Trump revealedTrump,
			int retryNumber,
			String retryReason) {
		
		BotTurn action = null;
		// >1 means it's not the first time.
		if(retryNumber > 1) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, "","RetryNumber: " + retryNumber +
					"; Reason: " + retryReason);
		}
		
		// If trump was revealed in our last chance, play a trump card.
		if(trumpRevealedLastTurn) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, "","Trump was revealed in this turn.");
			// A null suit marks a no-trump contract, so no suit is preferred; so does a reveal
			// that left the trump unknown.
			if(revealedTrump == null || revealedTrump.getSuit() == null) {
				action = new BotTurn(TurnCommand.MOVE, (Card)cards.get(0));
				AiLogger.logMessage(logTag, LogLevel.DEBUG, "","This is a NO TRUMP game.");
			}
			else {
				List<Card> trumpCards = BridgeUtils.filterBySuit((List)cards, revealedTrump.getSuit());
				if(trumpCards.size() == 0) {
					// Just play whatever...
					action = new BotTurn(TurnCommand.MOVE, (Card)cards.get(0));
					AiLogger.logMessage(logTag, LogLevel.DEBUG, "","No card of trump suit.");
				}
				else {
					Card card = trumpCards.get(0);
					action = new BotTurn(TurnCommand.MOVE, card);
					
				}
			}
			// Cleared so trump is forced only on the turn right after the reveal.
			trumpRevealedLastTurn = false;
			
		}
		// If no card was played yet, I'm the trick leader. Play whatever.
		else if(currentTrick.size() == 0) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, "","No card played so far in round.");
			action = new BotTurn(TurnCommand.MOVE, (Card)cards.get(0));
		}
		else {
			// Cards of the lead suit in hand.
			List<Card> filtered = BridgeUtils.filterBySuit((List)cards, ((Turn)currentTrick.get(0)).getCard().getSuit());
			
			// If lead suit card is not available in my hand, reveal trump.
			if(filtered.size() == 0) {
				AiLogger.logMessage(logTag, LogLevel.DEBUG, "","No card of lead suit.");
				
				// Trump is not revealed yet, so ask to reveal it
				if(revealedTrump == null) {
					// Remember the reveal so the next call plays a trump.
					action = new BotTurn(TurnCommand.REVEAL_TRUMP, null);
					trumpRevealedLastTurn = true;
				}
				else {					
					// With no trump suit, or no trumps in hand, any card may be played.
					if(revealedTrump.getNature() == TrumpNature.NoTrump || 
							BridgeUtils.filterBySuit((List)cards, revealedTrump.getSuit()).size() == 0) {
						action = new BotTurn(TurnCommand.MOVE, (Card)cards.get(0));
						AiLogger.logMessage(logTag, LogLevel.DEBUG, "","No card of trump suit.");
					}
					else {
						int totalTrumpCards = BridgeUtils.filterBySuit((List)cards, revealedTrump.getSuit()).size();
						// Avoid under-trumping the highest trump in the trick.
						if(totalTrumpCards != cards.size()) {
							// Drops trumps that rank below the highest trump already in the trick;
							// the hand holds at least one non-trump here, so the list is never
							// empty.
							List<Card> canPlay = cardsNotBeating(
									highestCardOfSuit(revealedTrump.getSuit(), currentTrick),
									(List)cards);
							action = new BotTurn(TurnCommand.MOVE, (Card)canPlay.get(0));
							AiLogger.logMessage(logTag, LogLevel.DEBUG, "","Playing a non under-trump card.");
						}
						else {
							// There are no other cards, so just play whatever card
							Card card = (Card) BridgeUtils.filterBySuit((List)cards, revealedTrump.getSuit()).get(0);
							action = new BotTurn(TurnCommand.MOVE, (Card)card);
							AiLogger.logMessage(logTag, LogLevel.DEBUG, "","All cards are trump.");
						}
					}
				}
			}
			else {
				action = new BotTurn(TurnCommand.MOVE, (Card)filtered.get(0));
			}
		}
		
		AiLogger.logMessage(logTag, LogLevel.DEBUG, "","Returning this turn: " + action);
		return action;
	}

	@Override
	public void setDealer(Seat dealer) {
		this.seat = dealer;
		
	}

	@Override
	public BidDecision getMoveFallback(List cards, int currentBid, List bidHistory,
	HashMap retriedMoves){
		// bidMode defaults to Random; AllPass and EastWin give fixed bidding outcomes.
		if(bidMode == BidMode.AllPass) {
			return new BidDecision(BidAction.PASS, currentBid);
		}
		else if(bidMode == BidMode.EastWin) {
			if(seat == Seat.East) {
				return new BidDecision(BidAction.BID, currentBid);
			}
			return new BidDecision(BidAction.PASS, currentBid);
		}
		
		// Random
		if(Math.random() <= 0.5) {
			return new BidDecision(BidAction.BID, currentBid);
		}
		return new BidDecision(BidAction.PASS, currentBid);
		
	}

	@Override
	public boolean canRevealTrump(List cards) {
		// canRevealTrump and canBid share the same 15% chance.
		return Math.random() <= acceptProbability;
	}

	@Override
	public void reset() {
		NoOpLogger.debug(logTag, "single hand approved for : "+seat);
	}

	@Override
	public boolean canBid(List cards) {
		return Math.random() <= acceptProbability;
	}
	
	/**
	 * Returns the highest card of the given suit played in the trick,
	 * or null if there is none.
	 */
	Card highestCardOfSuit(Suit suit,List currentTrick) {
		
		Card max = null;
		
		if(suit==null){
			AiLogger.logMessage(logTag, LogLevel.ERROR, "", " TrumpSuit is null  ");
			return max;
		}
			
		for ( Turn turn : (List<Turn>)currentTrick ){		
			if(turn.getCard().getSuit() == suit) {
				Card currentCard = turn.getCard();
				CardComparator comparator = new CardComparator();
				
				if(max==null) {
					max = turn.getCard();
				} 
				else
					if (comparator.compareCards(max, currentCard)==1)
						max = turn.getCard();
			}	
		}
		
		return max;
		
	}
	
	/**
	 * Returns the cards without those of the given card's suit that the
	 * comparator ranks after it, i.e. cards that would under-trump it.
	 * @param card
	 * @param cards
	 * @return
	 */
	List cardsNotBeating(Card card, List cards) {
		
		// Cards are removed from a copy while the original is iterated, so the loop does not
		// modify the list it walks and the caller's list is unchanged.
		List newList = new ArrayList();
		newList.addAll(cards);
	
		// A null card (no trump in the trick yet) returns every card.
		if(card!=null) {		
			System.out.println("maxTrumpSuitCardThisTurn = " + card.toString());			
		
			for (Card cardToCheck : (List<Card>) cards)
			{
				if(cardToCheck.getSuit() == card.getSuit()) {
					
					CardComparator comparator = new CardComparator();
					if(comparator.compareCards(cardToCheck, card)==1) 
						newList.remove(cardToCheck);
				}
			}
		}
		
		return newList;
	}

}
