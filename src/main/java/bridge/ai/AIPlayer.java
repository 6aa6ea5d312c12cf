/*
 * A card-playing bot behind the BotPlayer interface. In bidding, the first getMoveFallback call
 * builds a BidPlanner from the dealt cards, and later bids and getBid's contract are taken from
 * it, so getBid relies on that first call having succeeded. Each playTurn does six things in
 * order: it feeds the round's played cards to the jack tracker, stores the hand on round 0,
 * updates the known trump suit, gets legal moves from Level1CardStrategy, may drop trumps, and
 * then asks for the best card. The trumpRevealed flag carries a reveal request from one turn into
 * the next, and roundNumber counts the playTurn calls.
 */
package bridge.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.BotPlayer;
import app.cards.BotTurn;
import app.cards.Card;
import app.cards.GameType;
import app.cards.Turn;
import app.cards.Rank;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TurnCommand;

import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import galdano.NoOpLogger;

public class AIPlayer implements BotPlayer {
	
	// Player data
	Seat seat; // This variable store the Player details
	BidPlanner bidding;
	List initialHand;
	Seat trickLeaderSeat; // This variable store the Round's leader details
	SeatPartnerMap cardTracker;

	boolean trumpKnown; // Flag that the trump suit is known
	boolean trumpChosen; // Flag if player has chosen the trump
	Suit trumpSuit; // Store trump suit
	
	//Log Tag
	String logTag = "AILevel1";
	
	//round
	int roundNumber = 0;
	int previousRound = -1;
	
	//different strategy 
	GlobalCardRanking handTracker;
	HandChecker handEvaluator;
	
	List handCopy = null;
	Suit revealedTrumpSuit = null;
	boolean trumpRevealed = false;
	Level1CardStrategy cardSelector = new Level1CardStrategy(this);

	public AIPlayer(Seat seat){
		this.seat = seat;
		this.cardTracker = new SeatPartnerMap(seat);
		this.trumpRevealed = false;
		this.trumpKnown = false;
		this.trumpChosen = false;
		handTracker = new GlobalCardRanking(this);
		handEvaluator = new HandChecker();
		
	}

	@Override
	public Trump getBid(List cards){
		this.trumpChosen = true;
		// getContract is called twice with the same cards; the stored trumpSuit comes from the
		// first call and the returned Trump from the second.
		this.trumpSuit = bidding.getContract((List)cards).getSuit();
		return bidding.getContract((List)cards);
	}

	@Override
	public BotTurn playTurn(GameType gameType, List playedCardsThisRound, List cards, List currentTrick, Seat leaderSeat, Trump revealedTrump, Seat turnSeat, int retryNumber, String retryReason){
		
		// Runs before anything else, so the jack tracker has seen earlier tricks before the
		// strategy picks a card.
		recordTurns(playedCardsThisRound);
		// log repeated attempts of the same turn
		
		if(retryNumber>1) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"AIPlayer"
					+ " : " + "RetryNumber: " + retryNumber +
					"; Reason: " + retryReason);
			resetRetry();
		}
		
		// roundNumber rises once per playTurn call and never resets, so a ninth call on an
		// eight-card hand logs this.
		if(roundNumber>=8)
			AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString()," Round >= 8 : someting wrong");
		
		if(roundNumber==0) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString(),"Initial cardsInHand :: " + cards.toString());
			
			if(cards.size() != 8 )
				AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"Didnt get 8 card in first hand");
			
			initHand(cards,leaderSeat,revealedTrump);
		}

		// The flag is still true only when the previous turn returned REVEAL_TRUMP, so this turn
		// takes the trump suit from revealedTrump.
		if(this.trumpRevealed ){
			if(revealedTrump==null)
				AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"Something wrong  trumpSuit is null ");
			else {
				AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString()," trumpSuit is " + revealedTrump.toString());
				this.revealedTrumpSuit = revealedTrump.getSuit();
				this.trumpKnown = true;
			}
		}
		
		//step to check if something wrong is happened in trump or not
		Suit trumpSuit = this.revealedTrumpSuit;
		// The first non-null revealedTrump fixes revealedTrumpSuit. A later null or a different
		// suit is only logged, and the stored suit is kept.
		if(trumpSuit==null && revealedTrump!=null){
			this.revealedTrumpSuit = revealedTrump.getSuit();
			this.trumpKnown = true;
		}
		else if(trumpSuit!=null && revealedTrump==null){
			AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"Something wrong  trumpSuit is already revealed but now null");
		}
		else if(trumpSuit!=null && revealedTrump!=null && trumpSuit != revealedTrump.getSuit()) {
			AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"Something wrong  trumpSuit is changed");
		}
		
		
		List<Card> possibleMoves = new ArrayList<Card>();
		Card bestMove = new Card(null,null);
		
		try {
			
			possibleMoves = cardSelector.getPossibleMoves(cards, currentTrick, this.trumpRevealed);
			AiLogger.logMessage(logTag, LogLevel.INFO, seat.toString()," Possible Card to Play : " + possibleMoves.toString());
			
			// edge case:: we play last and the second card of the trick is winning, so do not play trump over it
			if(currentTrick.size()==3 && revealedTrump!=null) {
				
				List<Card> cardsToRemove = new ArrayList<Card>();
				Suit leadSuit = ((Turn) currentTrick.get(0)).getCard().getSuit();		
				// The strongest card is compared by reference with the second turn's card. When we
				// play fourth and that card leads, every trump is dropped from the choices.
				if(cardSelector.winProbability.findStrongestCard(leadSuit, currentTrick) == ((Turn) currentTrick.get(1)).getCard()) {
					//condition is satisfied
					cardsToRemove = BridgeUtils.filterBySuit(possibleMoves, revealedTrump.getSuit());
					
					// If every possible move is a trump, nothing is removed, so the list keeps at
					// least one card.
					if(cardsToRemove.size()!=possibleMoves.size()) // do not remove if only trump left
						possibleMoves.removeAll(cardsToRemove);					
				}
			}
		}
		catch (Exception e) {
			AiLogger.logException(e);		
		}
		
		// Cleared before getBestCard; REVEAL_TRUMP is returned only if the flag is true again
		// after that call.
		this.trumpRevealed = false;
		BotTurn action;
		try {

			bestMove = cardSelector.getBestCard(possibleMoves,currentTrick);
			if(this.trumpRevealed)
				 action  = new BotTurn(TurnCommand.REVEAL_TRUMP, null);
			else
				action  = new BotTurn(TurnCommand.MOVE, bestMove);
			
		}
		catch (Exception e) {
			AiLogger.logException(e);
			// Any failure in choosing a card falls back to the first possible move.
			action = new BotTurn(TurnCommand.MOVE, (Card)possibleMoves.get(0));
		}
	
		nextRound();
		return action;
		
	}

	@Override
	public boolean isValidPlay(List cards, int currentBid, Seat bidWinner, Seat myPartner, ScoreSet scores) {
		
		AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString(),
				"Cards count: " + cards.size() + "; Bid: " + currentBid +
						"; bidWinner: " + bidWinner);
		
		
		// Example: with two Jacks and bid 20 the answer is true; with one Jack and bid 19 it is
		// always false; with bid 18 and fewer than two Jacks it is true about one time in five.
		if((BridgeUtils.countCardsOfRank((List)cards, Rank.Jack)>=2 && currentBid <= 20)
				|| (Math.random() <= 0.2 && currentBid<=18)){
			return true;
		}
		return false;
		
	}

	@Override
	public boolean isValidLead(List cards, int currentBid, Seat bidWinner, ScoreSet scores) {
		AiLogger.logMessage(logTag, LogLevel.DEBUG, seat.toString(),
				"Cards count: " + cards.size() + "; Bid: " + currentBid +
						"; bidWinner: " + bidWinner);
		
		// The rule is the mirror image of isValidPlay: two Jacks need a bid of at least 18, and
		// the random 20% branch needs a bid above 20.
		if((BridgeUtils.countCardsOfRank((List)cards, Rank.Jack)>=2 && currentBid >= 18)
				|| (Math.random() <= 0.2 && currentBid>20)){
			return true;
		}
		return false;
	}

	@Override
	public void setDealer(Seat dealer) {
		// Replaces the seat used in log lines and by getSeat; cardTracker keeps the seat given to
		// the constructor.
		this.seat = dealer;
	}

	@Override
	public BidDecision getMoveFallback(List cards, int currentBid, List bidHistory,
	HashMap retriedMoves){
		
		String UClogTag ="Bidding";
		BidDecision bidState = new BidDecision(BidAction.PASS, currentBid);
		
		AiLogger.logMessage(UClogTag, LogLevel.DEBUG, seat.toString(),"Bidding Started"
				+ " no of cards :  " +  cards.size() + " Cards are :: " + cards.toString());
		
		if(cards.size() != 4)
			AiLogger.logMessage(UClogTag, LogLevel.ERROR, seat.toString(),"Did not got 4 cards in first hand");
		
		// Built only once, from the first cards and bid. If construction throws, PASS at the
		// current bid is returned and bidding stays null, so the next call tries again.
		if(bidding==null) {
				try {
					bidding = new  BidPlanner(this, cards, currentBid);
					AiLogger.logMessage(UClogTag, LogLevel.INFO, seat.toString(),
							" Player: " + seat + " Creating bidding class complete");
				}
				catch (Exception e) {
					AiLogger.logException(e);
					return bidState;
				}
		}
		
		
		return bidding.getBid(currentBid, bidHistory, retriedMoves);
	}

	@Override
	public boolean canRevealTrump(List cards) {
		// canBid uses the same hasSpecialHand test, so for the same cards both answers always
		// match.
		return handEvaluator.hasSpecialHand(cards);
	}

	@Override
	public void reset() {
		// Only logs; roundNumber, trump state and the planner are left as they are.
		NoOpLogger.debug(logTag, "single hand approved for : "+seat);
		
	}

	@Override
	public boolean canBid(List cards) {
		return handEvaluator.hasSpecialHand(cards);
	}
	
	//-------------------------------------------------------------------------
	// Record the played card in each hands
	void recordTurns(List<Turn> playedCardsThisRound)
	{
		Card latestCard = (new Card(null, null));
		
		// A valid call carries either no turns or a full four-card trick.
		if(playedCardsThisRound.size() != 4 && playedCardsThisRound.size() != 0)
			AiLogger.logMessage(logTag, LogLevel.ERROR, seat.toString(),"Something wrong turn size dont contain "+ playedCardsThisRound.size() +" turns");
		
		for ( Turn playedCard : playedCardsThisRound )
		{
			latestCard = playedCard.getCard();
			this.cardSelector.jackTracker.addToJackList(latestCard);
		}
	}
	
	public Seat getSeat() {
		return this.seat;
	}
	
	//-------------------------------------------------------------------------
	// called on a retried turn; does nothing
	void resetRetry() {
		
	}
	
	void initHand(List cards,Seat leaderSeat,Trump revealedTrump) {
		// Two separate lists are made from the dealt cards, so later changes to the caller's list
		// don't reach them.
		this.initialHand = new ArrayList(cards);
		this.handCopy = new ArrayList(cards);
		this.trickLeaderSeat = leaderSeat;
	}
	
	void nextRound() {
		this.roundNumber++;
	}

}
