/*
 * Estimates the chance that a given card wins the current trick, using the shared card-played data
 * and the seat tracker's off-suit facts from the WinProbabilityModel. getLannoRixFromCardsLater
 * sends an empty trick to the first-turn branch, which further splits on trump versus other suits,
 * and a started trick to the intermediate-turn branch. The subclasses use the
 * getWinningProbabilityCards* family instead, choosing among trump-round, play-trump and
 * normal-round cases. Most estimates share one pattern: for each opponent, multiply the chance
 * they lack the card's suit by the chance they hold a trump, add the products, cap the sum at 1,
 * and return 1 minus it. The trump-known first-turn path also records score changes for cards
 * through getCardContext().recordCardScore.
 */
package ai.dalsavan;

import ai.WinProbabilityModel;
import app.ai.AiCards;
import app.ai.AiStatus;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;
import game.ai.GlobalCardPlayedDataHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWinProbability {
	/**
	 * Tag passed to every AiLogger call in this class and its subclasses.
	 */
	String startLogTag = "AILevel4_LannoRixFromCards";
	WinProbabilityModel bridgeGame;
	Seat currentPlayer;
	/**
	 * Always true here, so each logIfEnabled DEBUG call in this class is passed an enabled flag.
	 */
	boolean logFlag = true;
	/**
	 * Card-played helper fetched once at construction; some methods instead call
	 * getGameState().getCardPlayedData() again at each use.
	 */
	GlobalCardPlayedDataHelper globalCardPlayedDataHelper; 
	/**
	 * bridgeGame is dereferenced straight away to fetch the card-played data, so it must not be
	 * null and must already hold a game state.
	 */
	public BaseWinProbability(WinProbabilityModel bridgeGame, Seat player) {
		this.bridgeGame = bridgeGame;
		this.currentPlayer = player;
		this.globalCardPlayedDataHelper = bridgeGame.getGameState().getCardPlayedData();
	}
	/**
	 * returns probability based on complementry of cards left unplayed to entity, if all cards of suit are
	 * with the entity
	 */
	public double getLannoRixFromCardAccountingData(Card callingCard,
			List<Seat> entityList,int numCardsOfSuitLater, 
			int numEntityMissingCardOfSuit, 
			int currentRoundNum, Suit trumpSuit,
			int numCardsOfTrumpSuitLater, 
			int numEntityMissingCardOfTrumpSuit) {
		// For each seat in entityList, the product P(lacks the calling suit) × P(holds a trump) is
		// added to a running total, which is capped at 1.0. The result is 1 minus that total.
		Suit trumpSuitLater  = trumpSuit;
		double probabWinLater = 0.0;
		double probabTrumpDone = 0.0;
		for (Seat player: entityList) {
			// A seat already known to be off the calling suit keeps probTrumpValidLater at 1.0, so
			// only its trump chance counts.
			boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(player, callingCard.getSuit());
			double probTrumpValidLater = 1.0;
			if (playerKnownToBeDoneWithCallingSuit == false) {
				probTrumpValidLater = bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityMissingCardOfSuit);
			}
			double probTrumpCardExistsLater = 0.0;
			// With a trump suit known, a seat known to be off trump adds nothing. Otherwise it
			// gets the chance of holding at least one of the remaining trumps.
			if (trumpSuitLater != null) {
				boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(player, trumpSuitLater);
				if (trumpSuitDoneLater == false) {			
					probTrumpCardExistsLater = bridgeGame.getProbAtLeastOne(numCardsOfTrumpSuitLater, numEntityMissingCardOfTrumpSuit) ;
				} else {
					probTrumpCardExistsLater = 0.0;
				}
			} else {
				// With no trump suit, a trick-leader seat gets a fixed 0.90. Any other seat gets
				// currentRoundNum × 0.12, so the caller's round value scales the estimate.
				if (this.bridgeGame.getGameState().getCardPlayedData().isTrickLeader(player) == true) {
					probTrumpCardExistsLater = 0.90;
				} else {
					//can be fine tuned by checking additional fact that> 4 card of suit is it valid till now
					probTrumpCardExistsLater = currentRoundNum*0.12;
				}
			}
			probabTrumpDone += (probTrumpValidLater * probTrumpCardExistsLater);
			// The cap keeps the result at or above 0. For example, two seats at 0.6 × 0.9 = 0.54
			// each sum to 1.08, which is capped at 1.0, so the win chance is 0.
			if (probabTrumpDone > 1.0) {
				probabTrumpDone = 1.0;
			}
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, currentPlayer.toString()," getLannoRixFromCardAccountingData : inside loop , considering "+player.toString()+ 
					" probTrumpValidLater = "+ probTrumpValidLater + " probTrumpCardExistsLater = " +probTrumpCardExistsLater 
					+" probTrumpSuccessLater = "+ probabTrumpDone);
		}
		probabWinLater = 1.0 - probabTrumpDone;
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, currentPlayer.toString()," getLannoRixFromCardAccountingData : winProbabLater = " + probabWinLater);
		return probabWinLater;
	}
	/**
	 * Fetches the win probability for card , when the turn done by now are supplied in currentTurn
	 */
	public double getLannoRixFromCardsLater(Card callingCard, List<Turn> currentTurn, Suit trumpSuit, int currentRoundNum) {
		double probabWin =0.0;
		int turnSize = currentTurn.size();
		// An empty trick list means the card leads the trick. Any played turn sends the card to
		// the intermediate branch, which reads the led suit from turn 0.
		if (turnSize == 0) {
			// first turn now
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLater : turn size is 0 , calling getLannoRixFromCardsLaterFirstTurn");
			probabWin = getLannoRixFromCardsLaterFirstTurn(callingCard, trumpSuit, currentRoundNum);
		} else {
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLater : turn size is non zero , calling getLannoRixFromCardsLaterIntermediateTurn");
			probabWin = getLannoRixFromCardsLaterIntermediateTurn(callingCard, currentTurn, trumpSuit, currentRoundNum);
		}
		return probabWin;
	}
	/**
	 * Fetches the probability to win the trick with other players having still to play , at the start of trick
	 */
	public double getLannoRixFromCardsLaterFirstTurn(Card callingCard, Suit trumpSuit, int currentRoundNum) {
		double probabWinLater = 0.0;
		// A null trump suit also takes the normal-suit path, where the trump-null branch does the
		// work. A trump-suit lead has its own estimate.
		if (trumpSuit != null) {
			if (callingCard.getSuit() != trumpSuit) {	
				probabWinLater = this.getLannoRixFromCardsLaterFirstTurnNormalSuit(callingCard, trumpSuit, currentRoundNum);
			} else {
				probabWinLater = this.getLannoRixFromCardsLaterFirstTurnTrumpSuit(callingCard);
			}
		} else {
			probabWinLater = this.getLannoRixFromCardsLaterFirstTurnNormalSuit(callingCard, trumpSuit, currentRoundNum);
		}
		return probabWinLater;
	}
	
	public double getLannoRixFromCardsLaterFirstTurnNormalSuit(Card cardToFollow, Suit trumpSuit,
			int currentRoundNum) {
		List<Card> playerHolding = new ArrayList<>();
		double probabWinLater = 0.0;
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuit ++ ");
		// With trump known, all work is handed to the TrumpKnown variant and the logging below is
		// skipped.
		if (trumpSuit != null) {
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuit "
					+ " calling getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown ");
			return getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown(cardToFollow, trumpSuit);
		} else {
			List<Seat> remainingPlayers = AiCards.getRemainingOpponents(this.currentPlayer, null);
			// Only numCardsOtherSameSuitLater and the two counts passed below are used. The
			// remaining-opponent list comes from AiCards with no turns.
			int numCardsOtherSameSuitLater = this.globalCardPlayedDataHelper.countHigherUnplayed(cardToFollow);
			int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(cardToFollow.getSuit());
			int numCardsOtherLowerLater = this.globalCardPlayedDataHelper.countLowerPlayed(cardToFollow);
			int numEntityWithoutCard = this.globalCardPlayedDataHelper.countPlayersWithoutSuit(cardToFollow.getSuit());
			// When any higher card of the suit is still unplayed, the estimate stays 0.0.
			if (numCardsOtherSameSuitLater == 0) {
				//no higher unplayed card of callingCard suit
				probabWinLater = getLannoRixFromCardAccountingData(cardToFollow, remainingPlayers, 
						numCardsOfSuitLater,numEntityWithoutCard,(8-currentRoundNum), null, 0, 0) ;		
			}
		}
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuit "
				+ " winProbabLater = " + probabWinLater);
		return probabWinLater;
	}
	/**
	 * Builds up to three estimates and returns the largest. The first is a basic estimate that
	 * counts only when no higher card of the suit is unplayed. The second assumes trump is led
	 * first, which needs numCardsSuperior == 0 and isDominatingColorPresentWithMe. The third
	 * assumes a smaller card is played first. The two alternative cases also record score changes
	 * for related cards.
	 */
	public double getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown(Card cardToFollow, Suit trumpSuit) {
		double probabWinLater = 0.0;
		double probabWinLaterPlayTrumpSuitNow = 0.0;
		// running total, reset before each later estimate
		double probabTrumpDone = 0.0;
		List<Seat> remainingPlayers = BridgeUtils.getOpposingTeam(this.currentPlayer);
		// When a trick leader is in the opposing team, each opponent's trump chance in all three
		// estimates is doubled.
		boolean expertAmongstRemaining = this.globalCardPlayedDataHelper.containsTrickLeader(remainingPlayers);
		int numCardsSuperior = this.globalCardPlayedDataHelper.countHigherUnplayed(cardToFollow);
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown ++ ");
		// When higher unplayed cards exist, the first two estimates stay 0, and only the
		// small-card case can raise the result at the end.
		if (numCardsSuperior == 0) {
			for (Seat currentPlayerOpponent: remainingPlayers) {
				double probabSuitSpecificSuccess = 0.0;
				// An opponent known to be off the suit counts as certainly unable to follow (1.0).
				// Otherwise the chance comes from the unplayed count and the number of players
				// without the suit.
				boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, cardToFollow.getSuit());
				if (playerKnownToBeDoneWithCallingSuit == true) {
					probabSuitSpecificSuccess = 1.0;
				} else {
					int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(cardToFollow.getSuit());
					int numEntityWithoutCard = this.globalCardPlayedDataHelper.countPlayersWithoutSuit(cardToFollow.getSuit());
					probabSuitSpecificSuccess = this.bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityWithoutCard);
				}
				// An opponent known to be off trump adds nothing to the running total.
				boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, trumpSuit);
				if (trumpSuitDoneLater == false) {
					int numCardsOfTrumpSuitLater = this.globalCardPlayedDataHelper.countRemainingInSuit(trumpSuit);
					int numEntityWithoutTrumpLater = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(trumpSuit);
					double probTrumpSuccessPlayerOpponent = this.bridgeGame.getProbAtLeastOne(numCardsOfTrumpSuitLater, numEntityWithoutTrumpLater);
					// When a trick leader is among the opponents, each opponent's trump chance is
					// doubled. The sum is capped at 1.
					if (expertAmongstRemaining) {
						probTrumpSuccessPlayerOpponent = 2.0*probTrumpSuccessPlayerOpponent;
					}
					probabTrumpDone += (probabSuitSpecificSuccess*probTrumpSuccessPlayerOpponent);
					if (probabTrumpDone > 1.0) {
						probabTrumpDone = 1.0;
					}
				}
			}
			// For example, opponents contributing 0.3 and 0.25 give a total of 0.55 and a basic
			// win chance of 0.45.
			probabWinLater = 0.0 + (1-probabTrumpDone);
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
					+ " after basic consideration winProbabLater = " , probabWinLater);
			
			// isDominatingColorPresentWithMe only returns true when some trump has already been
			// played.
			if (isDominatingColorPresentWithMe(trumpSuit)) {
				AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
						+ " :: considering case where i can play trump now to defend other big cards from being trumped ");
				probabTrumpDone = 0.0;
				for (Seat currentPlayerOpponent: remainingPlayers) {
					double probabSuitSpecificSuccess = 0.0;
					boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, cardToFollow.getSuit());
					if (playerKnownToBeDoneWithCallingSuit == true) {
						probabSuitSpecificSuccess = 1.0;
					} else {
						int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(cardToFollow.getSuit());
						int numEntityWithoutCard = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(cardToFollow.getSuit());
						probabSuitSpecificSuccess = this.bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityWithoutCard);
					}
					double probTrumpSuccessPlayerOpponent = 0.0;
					boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, trumpSuit);
					if (trumpSuitDoneLater == false) {
						int numCardsOfTrumpWillBeRemaining = this.globalCardPlayedDataHelper.countRemainingInSuit(trumpSuit) - 2; // win chance highly improves if i can trump out 2 card of opp
						int numEntityWithoutTrumpLater = this.globalCardPlayedDataHelper.countPlayersWithoutSuit(trumpSuit);
						// When two or fewer trumps would remain, this opponent's trump chance
						// stays 0, so they add nothing.
						if (numCardsOfTrumpWillBeRemaining > 0) {
							probTrumpSuccessPlayerOpponent = this.bridgeGame.getProbAtLeastOne(numCardsOfTrumpWillBeRemaining, numEntityWithoutTrumpLater);	
						}
						if (expertAmongstRemaining) {
							probTrumpSuccessPlayerOpponent = 2.0*probTrumpSuccessPlayerOpponent;
						}
					}
					probabTrumpDone += (probabSuitSpecificSuccess*probTrumpSuccessPlayerOpponent);
					if (probabTrumpDone > 1.0) {
						probabTrumpDone = 1.0;
					}
				}
				probabWinLaterPlayTrumpSuitNow = 0.0 + (1-probabTrumpDone);
				AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
						+ "  as dominating color present with me lannoRixLaterPlayTrumpSuitNow = " , probabWinLaterPlayTrumpSuitNow);
				
				// The gain from leading trump first is weighted by the card's points. For example,
				// (0.7 - 0.4) × 3 points = 0.9 is recorded for every trump card already played.
				double goodNessMetricImprovement = (probabWinLaterPlayTrumpSuitNow - probabWinLater)*cardToFollow.getPoints();
				List<Card> cardsOfSuitPlayed = this.globalCardPlayedDataHelper.getPlayedCardsInSuit(trumpSuit);
				for (Card card: cardsOfSuitPlayed) {
					this.bridgeGame.getCardContext().recordCardScore(card, goodNessMetricImprovement);
					AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
							+ " for card29 = "+ cardToFollow+" goodness metric of card = "+ card + " increased by goodNessMetricImprovement = " , goodNessMetricImprovement);
				}
			}
		}
		double probabWinLaterPlaySmallCard = 0.0;
		List<Card> cardsOfSameSuitMine = this.globalCardPlayedDataHelper.getLowerPlayedCards(cardToFollow);
		// The list holds the lower played cards of this card's suit. The small-card case runs only
		// when it is non-empty, the card is worth at least 2 points, and trump passes the
		// dominating check.
		if (cardsOfSameSuitMine.size() > 0) {
			if (cardToFollow.getPoints() >= 2) {
				// some points of my may be at stake , consider case of defending some small card
				if (isDominatingColorPresentWithMe(trumpSuit)) {
					AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
							+ " :: considering case where i can play smaller card now to defend nine of same suit ");
					probabTrumpDone = 0.0;
					for (Seat currentPlayerOpponent: remainingPlayers) {
						double probabSuitSpecificSuccess = 0.0;
						boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, cardToFollow.getSuit());
						if (playerKnownToBeDoneWithCallingSuit == true) {
							probabSuitSpecificSuccess = 1.0;
						} else {
							// Three cards are taken off the unplayed count of the suit before the
							// lack-of-suit chance is computed.
							int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(cardToFollow.getSuit()) - 3; // i should hold nine , and good chance few card should be gone in 3 tricks
							int numEntityWithoutCard = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(cardToFollow.getSuit());
							probabSuitSpecificSuccess = this.bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityWithoutCard);
						}
						double probTrumpSuccessPlayerOpponent = 0.0;
						boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(currentPlayerOpponent, trumpSuit);
						if (trumpSuitDoneLater == false) {
							// Unlike the trump-lead case, there is no guard on the reduced count
							// here, so it goes to getProbAtLeastOne as computed.
							int numCardsOfTrumpWillBeRemaining = this.globalCardPlayedDataHelper.countRemainingInSuit(trumpSuit) - 2; // win chance highly improves if i can trump out 2 card of opp
							int numEntityWithoutTrumpLater = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(trumpSuit);
							probTrumpSuccessPlayerOpponent = this.bridgeGame.getProbAtLeastOne(numCardsOfTrumpWillBeRemaining, numEntityWithoutTrumpLater);	
							if (expertAmongstRemaining) {
								probTrumpSuccessPlayerOpponent = 2.0*probTrumpSuccessPlayerOpponent;
							}
						}
						probabTrumpDone += (probabSuitSpecificSuccess*probTrumpSuccessPlayerOpponent);
						if (probabTrumpDone > 1.0) {
							probabTrumpDone = 1.0;
						}
					}
					probabWinLaterPlaySmallCard = 0.0 + (1-probabTrumpDone);
					AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
							+ "  lannoRixLaterPlaySmallCard = " , probabWinLaterPlaySmallCard);
					
					// As above, the gain is weighted by the card's points and recorded for each
					// card in the lower-played list.
					double goodNessMetricImprovement = (probabWinLaterPlaySmallCard - probabWinLater)*cardToFollow.getPoints();
					for (Card card: cardsOfSameSuitMine) {
						this.bridgeGame.getCardContext().recordCardScore(card, goodNessMetricImprovement);
						AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
								+ " for card29 = "+ cardToFollow+" goodness metric of card = "+ card + " increased by goodNessMetricImprovement = " , goodNessMetricImprovement);
					}
				} // end consider since dominating color 
			} //end consider card points at least 2
		} //end consider cardsOfSameSuitMine > 0
		// Cases that were not evaluated stay at 0.0, so they never lower the chosen value.
		probabWinLater = Math.max(probabWinLater, Math.max(probabWinLaterPlaySmallCard, probabWinLaterPlayTrumpSuitNow));
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnNormalSuitTrumpKnown"
				+ "  at the end , winProbabLater = " , probabWinLater);
		return probabWinLater;
	}
	
	/**
	 * Returns 1.0 when no higher trump is unplayed. It also returns 1.0 when exactly one higher
	 * trump is unplayed and at least one lower trump has been played, and in that case adds 0.1 to
	 * each of those lower cards' scores. Otherwise it returns 0.0.
	 */
	public double getLannoRixFromCardsLaterFirstTurnTrumpSuit(Card cardCheckToWin) {
		double probabWinLater = 0.0;
		List<Card> cardsOfSameSuitMine = this.globalCardPlayedDataHelper.getLowerPlayedCards(cardCheckToWin);
		int numBiggerTrumpO = this.globalCardPlayedDataHelper.countHigherUnplayed(cardCheckToWin);
		if (numBiggerTrumpO == 0) {
			probabWinLater = 1.0;
			AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnTrumpSuit "
					+ ":: as no greater card of trumpSuit exist winProbabLater = 1");
		} else {
			if (cardsOfSameSuitMine.size() > 0 && numBiggerTrumpO == 1) {
				probabWinLater = 1.0;
				AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnTrumpSuit "
						+ ":: "
						+ " as opponent have only one bigger card of trump suit and i have smaller card :: winProbabLater = 1");
				// raise the goodness of my smaller cards of this suit
				for (Card card: cardsOfSameSuitMine) {
					this.bridgeGame.getCardContext().recordCardScore(card,0.1);
					AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnTrumpSuit "
						+ ":: for card29 = "+ cardCheckToWin+" goodness metric increased for card "+ card);
				}
			}
		}
		AiLogger.logIfEnabled(startLogTag, logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterFirstTurnTrumpSuit "
				+ ":: winProbabLater = " + probabWinLater);
		return probabWinLater;
	}
	public double getLannoRixFromCardsLaterIntermediateTurn(Card cardToFollow, List<Turn> runningCurrentRound,
			Suit trumpSuit, int currentRoundNum) {
		double probabWinLater = 0.0;
		// For example, with two turns played, 4 - 2 = 2 seats are still to play.
		int madePartnerWeak = 4 - runningCurrentRound.size(); // players still to play in this trick
		// Counts higher unplayed cards of the suit, the top unplayed card, and the unplayed
		// same-suit cards. These counts are then adjusted for the seats still to play.
		int numCardsOtherSameSuitLaterMax = this.bridgeGame.getGameState().getCardPlayedData().countHigherUnplayed(cardToFollow);
		Card highestUnplayedCardOfSameSuit = this.bridgeGame.getGameState().getCardPlayedData().getHighestUnplayedCard(cardToFollow.getSuit());
		int numCardsOtherSameSuitLater = this.bridgeGame.getGameState().getCardPlayedData().countUnplayedInSameSuit(cardToFollow);
		
		Card currentStrongestCard = AiCards.getStrongestCard(runningCurrentRound, trumpSuit);
		// Reads the led suit from turn 0, so the list must be non-empty. getLannoRixFromCardsLater
		// only calls this method in that case.
		Suit roundSuitNow = runningCurrentRound.get(0).getCard().getSuit();
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterIntermediateTurn"+
				"++ :: LannoRixFromCards ");
		int numEntityMissingCardOfSuit = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(cardToFollow.getSuit());
		int numCardsOfTrumpSuitNow = 0;
		int numEntityWithoutTrump = 0;
		if (trumpSuit != null) {
			numCardsOfTrumpSuitNow = this.bridgeGame.getGameState().getCardPlayedData().countUnplayedInSuit(trumpSuit);
			// When trump is led, the unplayed trump count drops by the seats still to play, or by
			// half of them when the count is 2 or 3. For example, 5 trumps with 2 seats left gives
			// 3, and 3 trumps gives 3 - 2/2 = 2.
			if (roundSuitNow == trumpSuit) {
				if (numCardsOfTrumpSuitNow >= 4) {
					numCardsOfTrumpSuitNow -= madePartnerWeak;
				} else if (numCardsOfTrumpSuitNow >= 2) {
					numCardsOfTrumpSuitNow -= madePartnerWeak/2;
				}
			}
			numEntityWithoutTrump = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(trumpSuit);
		}
		// Following the led suit: one higher card is taken off when the top unplayed card outranks
		// the trick's current strongest card. The same-suit count drops by the seats left, halved
		// with integer division when 4 or fewer cards remain. For example, 4 cards with 3 seats
		// left gives 4 - 1 = 3.
		if (cardToFollow.getSuit() == roundSuitNow) {
			if (highestUnplayedCardOfSameSuit != null && highestUnplayedCardOfSameSuit.getRank().getOrder() > currentStrongestCard.getRank().getOrder()) {
				// the highest unplayed card beats the current strongest card, count one bigger card less
				numCardsOtherSameSuitLaterMax--;
			}
			int divide = 1 ;
			if (numCardsOtherSameSuitLater <=4) {
				divide = 2;
			}
			numCardsOtherSameSuitLater = numCardsOtherSameSuitLater - madePartnerWeak/divide;
		}
		// Both adjusted counts are clamped at 0 before they are logged and used.
		if (numCardsOtherSameSuitLaterMax < 0) {
			numCardsOtherSameSuitLaterMax = 0;
		}
		if (numCardsOtherSameSuitLater < 0) {
			numCardsOtherSameSuitLater = 0;
		}
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterIntermediateTurn"+
				" :: LannoRixFromCards :: as per deduction  numBiggerCardOthersLater =  "+ numCardsOtherSameSuitLaterMax+" numCardsOtherOfSuitLater " +numCardsOtherSameSuitLater );
		// A trump played on a non-trump lead uses the dedicated trump estimate.
		if (trumpSuit != null && cardToFollow.getSuit() == trumpSuit && roundSuitNow != cardToFollow.getSuit()) {
			probabWinLater = getLannoRixFromCardsLaterIntermediateTurnTrump(cardToFollow);
		} else {
			// Following a trump lead with trump gives 1.0 when no higher trump remains. Otherwise
			// it gives rank order / 8; for example, order 6 gives 0.75.
			if (trumpSuit != null && cardToFollow.getSuit() == trumpSuit) {
				// accurate review would have considered case where i am sure about having good trump suit cards or i have any
				if (numCardsOtherSameSuitLaterMax <=0) {
					probabWinLater = 1.0;
				} else {
					probabWinLater = (double)cardToFollow.getRank().getOrder()/8.0;
				}
			} else {
				// A non-trump card loses outright (0.0) if any higher card remains. Otherwise the
				// accounting loop runs with the adjusted counts and 8 - currentRoundNum.
				if (numCardsOtherSameSuitLaterMax > 0) {
					probabWinLater = 0.0;
				} else {
					//consider case when no other big suited card later
					List<Seat> remainingPlayers = AiCards.getRemainingOpponents(this.currentPlayer, null);
					probabWinLater = getLannoRixFromCardAccountingData(cardToFollow,remainingPlayers,numCardsOtherSameSuitLater,
							numEntityMissingCardOfSuit,(8-currentRoundNum),trumpSuit,numCardsOfTrumpSuitNow,numEntityWithoutTrump);
				}
			}
		}
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterIntermediateTurn"+
				" :: LannoRixFromCards :: lannoRixLater = "+ probabWinLater);
		return probabWinLater;
	}
	/**
	 * Starts at 1.0 and only drops to rank order / 16 when higher trumps remain, fewer lower
	 * trumps have been played than there are higher unplayed ones, and the compareSameSuit
	 * exemption does not apply. For example, order 5 gives 0.3125.
	 */
	double getLannoRixFromCardsLaterIntermediateTurnTrump(Card cardToFollow) {
		double probabWinLater = 1.0;
		GlobalCardPlayedDataHelper cardPlayedData = this.bridgeGame.getGameState().getCardPlayedData();
		Card highestUnplayedCardOfSameSuit = cardPlayedData.getHighestUnplayedCard(cardToFollow.getSuit());
		int numBiggerCardOthers = cardPlayedData.countHigherUnplayed(cardToFollow);
		Card highestPlayedCardOfSameSuit = cardPlayedData.getHighestPlayedCard(cardToFollow.getSuit());
		int numCardsSmaller = cardPlayedData.countLowerPlayed(cardToFollow);
		if (numBiggerCardOthers > 0) {
				// compareSameSuit runs only when exactly one higher trump is unplayed and one of the
				// suit was played, because the || short-circuits.
				if (numBiggerCardOthers != 1 || highestPlayedCardOfSameSuit == null || AiCards.compareSameSuit(highestPlayedCardOfSameSuit, highestUnplayedCardOfSameSuit) != -1) {
					if (numCardsSmaller < numBiggerCardOthers) { // multiple bigger card remaining later
						probabWinLater = (double)cardToFollow.getRank().getOrder()/16.0;		
					}
				}
		}
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getLannoRixFromCardsLaterIntermediateTurnTrump"+
				" :: returning  lannoRixLater = "+ probabWinLater);
		return probabWinLater;
	}
	/**
	 *  i am first card else other give me assured win
	 *  might use winning chance from cards of suit left later for other community round
	 */
	double getWinningProbabilityCardsNormalRound(Card cardToFollow, List<Turn> runningCurrentRound,
			Suit trumpSuit, int currentRoundNum) {
		double winningProbab = 0.0;
		List<Seat> remainingPlayersOpponent = AiCards.getRemainingOpponents(this.currentPlayer, runningCurrentRound);
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound ++ :: LannoRixFromCards "
				+ " :: remainingPlayersOpponent = "+ remainingPlayersOpponent.toString() + " currentRoundNum = "+ currentRoundNum);
		// A card off the led suit only produces an ERROR log entry; the calculation continues
		// anyway.
		if ((runningCurrentRound.size() > 0) && (runningCurrentRound.get(0).getCard().getSuit() != cardToFollow.getSuit())) {
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.ERROR, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound :: LannoRixFromCards :: "
					+ "Code flow should not come here");
		}
		int numberCardsOfSameSuitOtherMax =this.globalCardPlayedDataHelper.countHigherUnplayed(cardToFollow);
		if (numberCardsOfSameSuitOtherMax > 0) {
				winningProbab = 0.0;
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound "
					+ ":: LannoRixFromCards :: as greater cards present lannoRix = " + winningProbab + " returning ");
			return winningProbab;
		}
		double probabTrumpDone = 0.0;
		for (Seat player: remainingPlayersOpponent) {
			double probabTrump = 0.0;
			double probabTrumpSuccess = 0.0;
			boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(player, cardToFollow.getSuit());
			// probabTrump holds the chance that this opponent cannot follow suit: 1.0 if known off
			// suit, otherwise the model's estimate.
			if (playerKnownToBeDoneWithCallingSuit == true) {
				probabTrump = 1.0;
			} else {
				int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(cardToFollow.getSuit());
				int numEntityWithoutCard = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(cardToFollow.getSuit());
				probabTrump = this.bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityWithoutCard);
			}
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound "
					+ ":: LannoRixFromCards ::  probabTrump = " + probabTrump);
			if (trumpSuit != null) {
				boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(player, trumpSuit);
				if (trumpSuitDoneLater == false) {			
					// The list holds the trump cards still unplayed. Its size is the count used
					// for the at-least-one-trump chance.
					List<Card> playedTrumpCards = this.globalCardPlayedDataHelper.getUnplayedCardsInSuit(trumpSuit);
					int numCardsTrumpWillStay = playedTrumpCards.size();
					int numEntityWithoutTrump = this.globalCardPlayedDataHelper.countPlayersWithoutSuit(trumpSuit);
					probabTrumpSuccess = this.bridgeGame.getProbAtLeastOne(numCardsTrumpWillStay, numEntityWithoutTrump) ;
					// A trick leader's trump chance is scaled by 1.4 and capped at 1. For example,
					// 0.8 becomes 1.12 and is then capped to 1.0.
					if (this.globalCardPlayedDataHelper.isTrickLeader(player)) {
						probabTrumpSuccess = 1.4*probabTrumpSuccess;
						if (probabTrumpSuccess > 1.0) {
							probabTrumpSuccess = 1.0;
						}
					}
				} 
				AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound "
						+ ":: LannoRixFromCards :: probabTrumpSuccess = " + probabTrumpSuccess);
			} else {
				if (this.globalCardPlayedDataHelper.isTrickLeader(player) == true) {
					probabTrumpSuccess = 0.9;
				} else {
					//can be fine tuned by checking additional fact that> 4 card of suit is it valid till now
					probabTrumpSuccess = 0.15 + (0.06*((8.0 - currentRoundNum)));
				}
				AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound "
						+ ":: LannoRixFromCards :: trump not known :: probabTrumpSuccess = " + probabTrumpSuccess);
			}
			probabTrumpDone += (probabTrump*probabTrumpSuccess);
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound "
					+ ":: LannoRixFromCards ::  probabTrump = " + probabTrump +" probabTrumpSuccess "+ probabTrumpSuccess+" probabTrumpDone = "+ probabTrumpDone);
			if (probabTrumpDone > 1.0) {
					probabTrumpDone = 1.0;
			}
		}
		winningProbab = 1.0 - probabTrumpDone;
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsNormalRound :: "
				+ "LannoRixFromCards :: lannoRix = " + winningProbab);
		return winningProbab;
	}
	
	/**
	 * Used when the card is a trump played on a non-trump lead. It returns -1.0 when the trick is
	 * empty, trump is unknown, the card is not trump, or the card matches the led suit. Subclasses
	 * scale this value, so the -1.0 becomes -0.85 or -1.15.
	 */
	double getWinningProbabilityCardsPlayTrump(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuit) {
		double winningProbab = 1.0;
		AiStatus status = AiStatus.AI_SUCCESS;
		if ((runningCurrentRound.size() <=0)|| (trumpSuit == null)) {
			AiLogger.logMessage(startLogTag, LogLevel.ERROR, this.currentPlayer.toString(),"getWinningProbabilityCardsPlayTrump :: Code flow should not come here");
			return -1.0;
		} 
		Suit roundSuitNow = runningCurrentRound.get(0).getCard().getSuit();
		if ((cardToFollow.getSuit() != trumpSuit) || (roundSuitNow == cardToFollow.getSuit())) {
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.ERROR, this.currentPlayer.toString(),"getWinningProbabilityCardsPlayTrump :: Code flow should not come here");
			return -1.0;
		} else {
			double probabOpponentBothNoSuiteDone = 1.0;
			// The seat checked is the result of previousOf called on the last seat that played.
			Seat lastTurnPlayer = runningCurrentRound.get(runningCurrentRound.size()-1).getPlayer();
			Seat imediatePlayer = lastTurnPlayer.previousOf(lastTurnPlayer);
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getWinningProbabilityCardsPlayTrump :: "
					+ "proceed with  probability check ");
			double probabImediatePlayerNoRoundSuite = 0.0;
			double probabImediatePlayerNoTrumpSuite = 0.0;
			boolean playerKnownToBeDoneWithCallingSuit = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(imediatePlayer, roundSuitNow);
			if (playerKnownToBeDoneWithCallingSuit == true) {
				probabImediatePlayerNoRoundSuite = 1.0;
			} else {
				int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(roundSuitNow);
				int numEntityWithoutCard = this.globalCardPlayedDataHelper.countPlayersWithoutSuit(roundSuitNow);
				probabImediatePlayerNoRoundSuite = this.bridgeGame.probNoResourceToEntity(numCardsOfSuitLater, numEntityWithoutCard);
			}
			boolean trumpSuitDoneLater = this.bridgeGame.getGameState().getSeatTracker().isOffSuit(imediatePlayer, trumpSuit);
			if (trumpSuitDoneLater == true) {
				probabImediatePlayerNoTrumpSuite = 0.0;
			} else {
				int numCardsOfSuitLater = this.globalCardPlayedDataHelper.countUnplayedInSuit(trumpSuit);
				int numEntityWithoutTrumpLater = this.bridgeGame.getGameState().getCardPlayedData().countPlayersWithoutSuit(trumpSuit);
				probabImediatePlayerNoTrumpSuite = this.bridgeGame.getProbAtLeastOne(numCardsOfSuitLater, numEntityWithoutTrumpLater);	
			}
			// For example, a 0.5 chance of lacking the led suit times a 0.8 chance of holding
			// trump gives 0.4, so the win chance is 0.6.
			probabOpponentBothNoSuiteDone = probabImediatePlayerNoRoundSuite*probabImediatePlayerNoTrumpSuite;
			winningProbab = 1.0 -  probabOpponentBothNoSuiteDone;
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," getWinningProbabilityCardsPlayTrump :: lannoRix =  " , winningProbab);
		}
		return winningProbab;
	}
	
	/**
	 * Gives 1.0 only for a trump card with no higher trump unplayed. Every other card gets 0.0.
	 */
	double getWinningProbabilityCardsTrumpRound(Card cardToFollow, List<Turn> runningCurrentRound, Suit trumpSuit) {
		double winningProbab = 0.0;
		Suit roundSuitNow = cardToFollow.getSuit();
		if (roundSuitNow != trumpSuit) {
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString(),"getWinningProbabilityCardsTrumpRound :: "
					+ "in trump round this card is of non trump suit, set win probability = 0 ");
		} else {
			int numberCardsOfSameSuitOtherMax = this.globalCardPlayedDataHelper.countHigherUnplayed(cardToFollow);
			if (numberCardsOfSameSuitOtherMax <= 0) {
				winningProbab = 1.0;
			}
		}
		return winningProbab;
	}
	/**
	 * Returns false when no trump has been played yet. It returns true when trump has been played
	 * and none remains unplayed. Otherwise it returns true only if the highest played trump
	 * outranks the highest unplayed one, and both the unplayed count and unplayed points are below
	 * 1.7 times the played count and played points. For example, 4 played trumps set a count
	 * threshold of 6.8.
	 */
	boolean isDominatingColorPresentWithMe(Suit trumpSuit) {
		boolean isDominating = false;
		// A null trump suit is only logged; the method carries on and passes null to the helper
		// calls below.
		if (trumpSuit == null) {
			AiLogger.logMessage(this.startLogTag, LogLevel.ERROR, this.currentPlayer.toString(), 
					" isDominatingColorPresentWithMe : Error: trumpSuit can not be null here");
		}
		float numCardsOfTrumpSuitMine = this.globalCardPlayedDataHelper.countRemainingInSuit(trumpSuit);
		float unplayedPointsTrumpSuitMine = this.globalCardPlayedDataHelper.sumUnplayedPoints(trumpSuit); 
		Card highestOtherPlayedTrumpCardHolding = null;
		float numCardsOfTrumpSuitOthers = 0.0f;
		float playedPointsTrumpSuitOthers = 0.0f;
		Card highestCardOfMineTrumpSuit = null;
		if (numCardsOfTrumpSuitMine > 0.0f) {
			highestCardOfMineTrumpSuit = this.globalCardPlayedDataHelper.getHighestUnplayedCard(trumpSuit);
		}
		numCardsOfTrumpSuitOthers = this.globalCardPlayedDataHelper.countPlayedInSuit(trumpSuit);
		playedPointsTrumpSuitOthers = this.globalCardPlayedDataHelper.sumPlayedPoints(trumpSuit);
		if (numCardsOfTrumpSuitOthers > 0.0f) {
			highestOtherPlayedTrumpCardHolding = this.globalCardPlayedDataHelper.getHighestPlayedCard(trumpSuit);
		}
		if (numCardsOfTrumpSuitOthers ==0) {
			AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," isDominatingColorPresentWithMe :: "
					+ "numCardsOfTrumpSuitMine == 0 ::  isDominating = " + false);
			isDominating = false;
		} else {
			if (numCardsOfTrumpSuitMine == 0) {
				AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," isDominatingColorPresentWithMe :: "
						+ "numCardsOfTrumpSuitOthers == 0 ::  isDominating = " + true);				
				isDominating = true;
			} else {
				if (highestOtherPlayedTrumpCardHolding.getRank().getOrder() > highestCardOfMineTrumpSuit.getRank().getOrder()) {
						if ((numCardsOfTrumpSuitMine < (1.7f*numCardsOfTrumpSuitOthers)) && unplayedPointsTrumpSuitMine < (1.7f*playedPointsTrumpSuitOthers)) {
							AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," isDominatingColorPresentWithMe :: "
									+ "complex reason ::  isDominating = " + true);				
							isDominating = true;
						}			
				}
			}
		}	
		AiLogger.logIfEnabled(this.startLogTag, this.logFlag, LogLevel.DEBUG, this.currentPlayer.toString()," isDominatingColorPresentWithMe : isDominating = "+ isDominating);
		return isDominating;
	}
}
