/*
 * Holds one table's round state: seats, dealer, turn count, the double, redouble and single-hand
 * seats, and the running ScoreSet. Players are seated first with initPlayers or createPlayers.
 * startBidding then creates a BiddingStage that is driven through getBiddingStage. startPlaying
 * builds the GameRound2 play stage from the bid result. recordScore feeds the finished play into
 * the score. Doubles and redoubles are stored both here and in the bidding stage.
 */
package app.cards;

import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import galdano.AnalyticsEvent;
import galdano.AnalyticsProvider;
import galdano.BridgeUtils;
import galdano.Logger2;
import galdano.LoggerProvider;

/**
 * Performs game round related activities: bidding, playing and scoring.
 * */

public class GameRound {

	private final String tag = GameRound.class.getSimpleName();

	private BiddingStage biddingStage;
	private GameRound2 playingStage = null;

	/**
	 * The dealer is West unless setDealer changes it; advanceDealer moves it one getNextPlayer
	 * step.
	 */
	private Seat dealer = Seat.West;;
	
	private int turnCount = 0;
	private Seat doubledBy = null;
	private Seat redoubledBy = null;
	private Seat singleHandBy = null;

	private boolean roundFlag = false;
	private GameType roundType = GameType.Normal;
	/**
	 * The same map is handed to each new BiddingStage and GameRound2, so replacing or filling it
	 * affects both.
	 */
	private Dictionary playerSeats = new Hashtable();

	private ScoreSet score;
	private GameOptions settings;

	private boolean trumpRevealedByHuman = false;

	private final Logger2 logger = LoggerProvider.getRemoteLogger();
	
	public GameRound(GameOptions settings) {
		
		this.settings = settings;
		this.score = new ScoreSet(0, 0, 0, 0);
		score.setRules(settings);

	}

	public void redouble(Seat redoubleBy) {
		// The analytics event is logged before the duplicate check, so a rejected redouble is
		// still logged. The bidding stage then refuses when no bid result or no double exists.
		AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Redouble, redoubleBy.name() );
		logger.debug(tag, "Redouble given by: " + redoubleBy);
		if (redoubledBy != null) {
			throw new RuntimeException("Redouble already set: " + redoubledBy);
		}
		biddingStage.setRedoubleBy(redoubleBy);
		redoubledBy = redoubleBy;
	}

	public void setSingleHandMode(boolean singleHandMode) {
		// Only roundType changes here; startPlaying picks single-hand play from singleHandBy
		// instead.
		if (singleHandMode)
			this.roundType = GameType.SingleHand;
		else
			this.roundType = GameType.Normal;
	}

	public void setSingleHandBy(Seat singleHandBy) {
		AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Single_Hand, singleHandBy.name() );
		// Records the seat but leaves roundType untouched.
		this.singleHandBy = singleHandBy;
		biddingStage.setSingleHandBy(singleHandBy);
	}

	public void setTrumpRevealedByHuman(boolean frsu) {

		trumpRevealedByHuman = frsu;
	}

	public void startBidding() {

		// Each call builds a fresh bidding stage from the current dealer and seats, and clears the
		// previous round's double, redouble and single-hand state.
		biddingStage = new BiddingStage(dealer, playerSeats);
		doubledBy = null;
		redoubledBy = null;
		singleHandBy = null;
		roundType = GameType.Normal;
	}

	public void setDealer(Seat seat) {
		this.dealer = seat;
	}
	
	public void advanceDealer(){
		
		this.dealer = BridgeUtils.getNextPlayer(this.dealer);
	}

	public void setTurnCount(int turnCount) {
		this.turnCount = turnCount;
	}
	
	public void recordScore() {
		// Needs a started play stage and a non-null bid result.
		score.applyRound(getBidResult(), playingStage.getPoints(), playingStage.isTrumpRevealed(), playingStage.getSingleHandResult().isRevealed());
	}

	public BidResult getBidResult() {
		// Bid Winner - Only Winner
		BidResult bidResult = null;
		// Both the all-passed case and any other failure are logged and turned into null, so
		// callers must handle a null result.
		try{
			bidResult = biddingStage.getBidResult();
		}
		catch (Card29AllBidderPassedAt16Exception e){
			logger.debug(tag, e.getMessage());
		}
		catch (Exception e){
			logger.error(tag, e.getMessage(), e);
		}
		return bidResult;
	}

	public List getHand(Seat seat) {

		return ((SeatedPlayer) playerSeats.get(seat)).getHand();

	}

	public BiddingStage getBiddingStage() {
		return this.biddingStage;
	}
	
	public GameRound2 getPlayingStage() {
		return this.playingStage;
	}
	
	public Seat getDealer() {
		return this.dealer;
	}
	
	public Seat getDoubledBy() {

		return doubledBy;
	}
	
	public GameType getRoundType() {
		return this.roundType;
	}
	
	public int getTurnCount() {
		return this.turnCount;
	}
	
	public GameOptions getSettings() {
		return settings;
	}

	public SeatedPlayer getPlayer(Seat seat){
		return (SeatedPlayer) playerSeats.get(seat);
	}
	
	public Seat getRedoubledBy() {
		return this.redoubledBy;
	}

	public ScoreSet getScore() {
		return this.score;
	}
	
	public Seat getSingleHandBy() {
		return this.singleHandBy;
	}
	
	public int nextTurn(){
		// Pre-increments, so after resetTurnCount the first call returns 1.
		return ++turnCount;
	}

	public void createPlayers() {
		// All four seats become HumanPlayer, so bidding-stage calls that cast a seat to
		// StrategyPlayer would fail for them.
		playerSeats.put(Seat.South, new HumanPlayer(BridgeUtils.getPlayerName(Seat.South), Seat.South));
		playerSeats.put(Seat.East, new HumanPlayer(BridgeUtils.getPlayerName(Seat.East), Seat.East));
		playerSeats.put(Seat.North, new HumanPlayer(BridgeUtils.getPlayerName(Seat.North), Seat.North));
		playerSeats.put(Seat.West, new HumanPlayer(BridgeUtils.getPlayerName(Seat.West), Seat.West));
	}

	public void startPlaying() {
		if (getSingleHandBy() != null) {
			// A single-hand declarer leads the play.
			playingStage = new GameRound2(this.playerSeats, getBidResult(), singleHandBy, GameType.SingleHand, singleHandBy, settings, null);
		} else {
			Seat startPlayer = BridgeUtils.getNextPlayer(dealer);
			// Under the bid-winner rule, the winner leads and the dealer moves to the seat before
			// them, so later advanceDealer steps start from there.
			if (settings.bidWinner == true) {
				startPlayer = getBidResult().bidWinner;
				dealer = BridgeUtils.getPreviousPlayer(startPlayer);
				logger.debug(tag, "Winner bidder rule applied. Current round starts with player: " + startPlayer);
				logger.debug(tag, "current round dealer:" + dealer);
			}
			playingStage = new GameRound2(this.playerSeats, getBidResult(), startPlayer, GameType.Normal, singleHandBy, settings, null);
		}
		// After the stage starts, a seventh-card trump in normal play empties the bid winner's
		// hand. That check reads the bid result built by getBidResult above.
		playingStage.startRound();
		playingStage.resetPoints();
		/* clear the bid winner's hand when the trump is the seventh card */
		if (singleHandBy == null && biddingStage.isSeventhCardTrump() == true) {
			((SeatedPlayer)playerSeats.get(biddingStage.getBidWinner())).clearHand();
		}
	}

	public void initPlayers(Dictionary players) {
		// A supplied dictionary replaces the seats wholesale. Otherwise South stays human, and the
		// other three seats get bots from AiPlayerFactory wrapped in StrategyPlayer.
		if(players != null){
			playerSeats = players;
			return;
		}
		BotPlayer west = AiPlayerFactory.getInstance().createPlayer(Seat.West);
		BotPlayer east = AiPlayerFactory.getInstance().createPlayer(Seat.East);
		BotPlayer north = AiPlayerFactory.getInstance().createPlayer(Seat.North);
		
		playerSeats.put(Seat.South, new HumanPlayer(BridgeUtils.getPlayerName(Seat.South), Seat.South));
		playerSeats.put(Seat.East, new StrategyPlayer(BridgeUtils.getPlayerName(Seat.East), Seat.East, east));
		playerSeats.put(Seat.North, new StrategyPlayer(BridgeUtils.getPlayerName(Seat.North), Seat.North, north));
		playerSeats.put(Seat.West, new StrategyPlayer(BridgeUtils.getPlayerName(Seat.West), Seat.West, west));
	}
	
	public boolean isAiPlayer(Seat seat) {		

		SeatedPlayer p = (SeatedPlayer)this.playerSeats.get(seat);
		return p instanceof StrategyPlayer;
	}

	public boolean isHumanPlayer(Seat seat) {
		SeatedPlayer p = (SeatedPlayer)this.playerSeats.get(seat);
		return p instanceof HumanPlayer;
	}
	
	public boolean isSouthWinningSeventhCardBid() {
		
		// Calls getBidResult twice and needs it to be non-null.
		return getBidResult().getBidWinner() == Seat.South && getBidResult().getTrump().getNature() == TrumpNature.SeventhCard;
	}

	public boolean isTrumpRevealedByHuman() {
		logger.debug(tag, "isTrumpRevealedByHumanPlayerInThisTurn: " + trumpRevealedByHuman);
		return trumpRevealedByHuman;

	}
	
	public void resetTurnCount() { 
		
		turnCount = 0;
	}
	
	public void clearScore() {
		score.reset();
	}

	public void setPlayerHand(Seat seat, List hand) {
		((SeatedPlayer)playerSeats.get(seat)).setHand(hand);
	}
	
	public void setDoubleBy(Seat doubleBy) {
		AnalyticsProvider.getAnalytics().logEventWithLabel(AnalyticsEvent.Double, doubleBy.name() );
		// As with redouble, analytics is logged before the duplicate check.
		if (this.doubledBy != null) {
			throw new RuntimeException("Double already set: " + doubledBy);
		}

		biddingStage.setDoubleBy(doubleBy);
		this.doubledBy = doubleBy;

	}
	
	public void setSettings(GameOptions settings) {
		
		this.settings = settings;
		// Reapplies the new rules to the existing score rather than making a new one.
		score.setRules(settings);
	}
}
