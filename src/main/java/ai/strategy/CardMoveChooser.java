/*
 * Chooses the card this AI seat plays into the current trick, picking one of three strategies
 * based on whether this seat set the trump, is the bid winner's partner, or is an opponent. For
 * each candidate card, a strategy gathers a win probability for this trick and a later one from
 * the accounting helpers. It also gets two expected point gains from the hand selector, writes all
 * of these into the shared round state, and passes them to trickTracker.computeGoodness, which
 * records a score per card. The best card the trick tracker then reports is returned, and flagF is
 * raised when the best score is not positive and isVoidInLedSuit holds. The probability
 * calculators must run before setProbableWinnerThisTurn for each card, because that method reads
 * the mine and partner probabilities they store. getPossibleCardMovesFromRound builds the
 * candidate set beforehand: it follows the led suit and filters trumps through
 * removeLesserThanTrumpCards.
 */
package ai.strategy;

import ai.state.AiGameState;
import ai.state.AiRoundState;
import ai.state.GlobalCardPlayedDataHelper;
import ai.state.TrumpState;
import app.cards.Card;
import app.cards.Suit;
import app.cards.TrumpNature;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.BridgeUtils;
import galdano.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardMoveChooser {
	/**
	 * Gates every logIfEnabled debug line in this class; the constructor sets it true again, so
	 * debug output is on unless changed afterwards.
	 */
	boolean logEnabled = true;
	/**
	 * Supplies the accounting, hand selector, trick tracker, seat and game state that every
	 * strategy below relies on.
	 */
	AiLevel3Player aiState;
	/**
	 * Game state whose round state receives the per-card metrics written here and later read back
	 * by setProbableWinnerThisTurn.
	 */
	AiGameState cardTracker;
	public String logTag;

	CardMoveChooser(AiLevel3Player aiState, AiGameState cardTrack) {
		super();
		this.aiState = aiState;
		this.logEnabled = true;
		this.cardTracker = cardTrack;
		this.logTag = "AILevel3";
	}

	/**
	 * Default for the from-round and from-cards parts when a branch does not compute them;
	 * setProbableWinnerThisTurn reads mine and partner both equal to it as opponent_confirmed.
	 */
	final double neutralProbability = 0.0;
	/**
	 * Starting value for winningProbability; every branch of the three calculators overwrites it,
	 * so it is never returned.
	 */
	final double unsetValue = -1000.0;

	/**
	 * Opponent calculator, branching on how many cards are already in the trick. Leading uses only
	 * getLannoRixFromRound, and playing fourth uses only getLannoRixOfCard. Any other count uses
	 * getLannoRixOfCard first and falls back to getLannoRixFromRound unless that gives exactly 0
	 * or 1. Example: two cards played, OfCard gives 0.4, FromRound gives 0.7, so 0.7 is returned,
	 * roundMine is 0.4 and fromCardsMine is 0.7.
	 */
	double calculateWinningProbability(Card currentCard, List trickTurns, Suit trumpSuit) {
		double winningProbability = unsetValue;
		double winningProbabilityFromRound = neutralProbability;
		double winningProbabilityFromCards = neutralProbability;
		int numberTurnDone = trickTurns.size();
		// The round number from the game state is what gets passed on as seatIndex.
		int seatIndex = aiState.gameState.getRoundState().getRoundNumber();

		if (numberTurnDone == 0) {
			winningProbability = aiState.accounting.getLannoRixFromRound(currentCard, trickTurns,
					trumpSuit, seatIndex);
			winningProbabilityFromCards = winningProbability;
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("calculateWinningProbability :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = "
							+ numberTurnDone));
		} else if (numberTurnDone == 3) {// last turn of round
			winningProbability = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns, trumpSuit);
			winningProbabilityFromRound = winningProbability;
		} else {
			winningProbabilityFromRound = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns,
					trumpSuit);
			// Only an exact 0 or 1 is taken as final; any value in between triggers the second
			// estimate. The early setWinningProbabilityMine is rewritten with the same value
			// below.
			if (winningProbabilityFromRound == 1 || winningProbabilityFromRound==0) {
				winningProbability = winningProbabilityFromRound;
				cardTracker.getRoundState().setWinningProbabilityMine(winningProbability);
			} else {
				winningProbabilityFromCards = aiState.accounting.getLannoRixFromRound(currentCard,
						trickTurns, trumpSuit, seatIndex);
				winningProbability = winningProbabilityFromCards;
			}
		}

		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
				("calculateWinningProbabilityCurrent :: numberTurnDone = " + numberTurnDone + " cards = "
						+ currentCard.toString() + " winningProbabilityFromCardsMine = " + winningProbabilityFromCards
						+ "  winningProbabilityFromRoundMine = " + winningProbabilityFromRound
						+ "  winningProbabilityMine = " + winningProbability));

		// These writes run on every call, so the round state always describes the card evaluated
		// last; setProbableWinnerThisTurn reads winningProbabilityMine right after this returns.
		cardTracker.setRoundMineProbability(winningProbabilityFromRound);
		cardTracker.getRoundState().setWinningProbabilityFromCardsMine(winningProbabilityFromCards);
		cardTracker.getRoundState().setWinningProbabilityMine(winningProbability);

		return winningProbability;
	}

	/**
	 * Same three-way split as calculateWinningProbability, but getLannoRixFromCards stands in for
	 * getLannoRixFromRound for the lead and middle cases.
	 */
	double calculateWinningProbabilityBidPartner(Card currentCard, List trickTurns, Suit trumpSuit) {
		double winningProbability = unsetValue;
		double winningProbabilityFromRound = neutralProbability;
		double winningProbabilityFromCards = neutralProbability;
		int numberTurnDone = trickTurns.size();
		int seatIndex = aiState.gameState.getRoundState().getRoundNumber();

		if (numberTurnDone == 0) {
			winningProbability = aiState.accounting.getLannoRixFromCards(currentCard, trickTurns,
					trumpSuit, seatIndex);
			winningProbabilityFromCards = winningProbability;
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("calLannoRixCurrBidPartner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = "
							+ numberTurnDone));
		} else if (numberTurnDone == 3) {// last turn of round
			winningProbability = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns, trumpSuit);
			winningProbabilityFromRound = winningProbability;
		} else {
			winningProbabilityFromRound = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns,
					trumpSuit);
			if (winningProbabilityFromRound == 1 || winningProbabilityFromRound == 0) {
				winningProbability = winningProbabilityFromRound;
				cardTracker.getRoundState().setWinningProbabilityMine(winningProbability);
			} else {
				winningProbabilityFromCards = aiState.accounting.getLannoRixFromCards(currentCard,
						trickTurns, trumpSuit, seatIndex);
				winningProbability = winningProbabilityFromCards;
			}
		}

		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
				("calLannoRixCurrBidPartner :: " + "numberTurnDone = " + numberTurnDone + " cards = "
						+ currentCard.toString() + " winningProbabilityFromCardsMine = " + winningProbabilityFromCards
						+ "  winningProbabilityFromRoundMine = " + winningProbabilityFromRound
						+ "  winningProbabilityMine = " + winningProbability));

		cardTracker.setRoundMineProbability(winningProbabilityFromRound);
		cardTracker.getRoundState().setWinningProbabilityFromCardsMine(winningProbabilityFromCards);
		cardTracker.getRoundState().setWinningProbabilityMine(winningProbability);

		return winningProbability;
	}

	/**
	 * Bid-winner calculator with the same split, using getLannoRixFromRoundLead. trumpSuit is null
	 * until trump is revealed, while trumpSuitSetByMe carries the suit this seat chose.
	 */
	double calculateWinningProbabilityBidWinner(Card currentCard, List trickTurns, Suit trumpSuit,
			Suit trumpSuitSetByMe) {
		double winningProbability = unsetValue;
		double winningProbabilityFromRound = neutralProbability;
		double winningProbabilityFromCards = neutralProbability;
		int numberTurnDone = trickTurns.size();

		if (numberTurnDone == 0) {
			winningProbability = aiState.accounting.getLannoRixFromRoundLead(currentCard, trickTurns,
					trumpSuit, trumpSuitSetByMe);
			winningProbabilityFromCards = winningProbability;
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("calLannoRixCurrBidWinner :: first turn in round skipping winningProbabilityFromRound :: numberTurnDone = "
							+ numberTurnDone));
		} else if (numberTurnDone == 3) {// last turn of round
			winningProbability = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns, trumpSuit);
			winningProbabilityFromRound = winningProbability;
		} else {
			winningProbabilityFromRound = aiState.accounting.getLannoRixOfCard(currentCard, trickTurns,
					trumpSuit);
			// Unlike the other two calculators, the settled 0 or 1 case stores nothing early; the
			// common writes below still record it.
			if (winningProbabilityFromRound == 1 || winningProbabilityFromRound==0) {
				winningProbability = winningProbabilityFromRound;
			} else {
				winningProbabilityFromCards = aiState.accounting.getLannoRixFromRoundLead(currentCard,
						trickTurns, trumpSuit, trumpSuitSetByMe);
				winningProbability = winningProbabilityFromCards;
			}
		}

		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
				("calLannoRixCurrBidWinner :: " + "numberTurnDone = " + numberTurnDone + " cards = "
						+ currentCard.toString() + " winningProbabilityFromCardsMine = " + winningProbabilityFromCards
						+ "  winningProbabilityFromRoundMine = " + winningProbabilityFromRound
						+ "  winningProbabilityMine = " + winningProbability));

		cardTracker.setRoundMineProbability(winningProbabilityFromRound);
		cardTracker.getRoundState().setWinningProbabilityFromCardsMine(winningProbabilityFromCards);
		cardTracker.getRoundState().setWinningProbabilityMine(winningProbability);

		return winningProbability;
	}

	/**
	 * Later-trick estimate for opponents, delegated unchanged to the accounting's Secondary
	 * variant.
	 */
	double winningProbabilityLaterOpponent(Card currentCard, List trickTurns, Suit trumpSuit, int seatIndex) {
		return this.aiState.accounting.getLannoRixFromRoundSecondary(currentCard, trickTurns, trumpSuit, seatIndex);
	}

	/**
	 * Later-trick estimate for the bid winner's partner, delegated to
	 * getLannoRixFromCardsSecondary.
	 */
	double winningProbabilityLaterPartner(Card currentCard, List trickTurns, Suit trumpSuit, int seatIndex) {
		return this.aiState.accounting.getLannoRixFromCardsSecondary(currentCard, trickTurns, trumpSuit, seatIndex);
	}

	/**
	 * Later-trick estimate for the bid winner, which also passes the suit this seat chose as
	 * trump.
	 */
	double winningProbabilityLaterBidWinner(Card currentCard, List trickTurns, Suit trumpSuit,
			Suit trumpSuitSetByMe) {
		return this.aiState.accounting.getLannoRixFromRoundLeadSecondary(currentCard, trickTurns, trumpSuit,
				trumpSuitSetByMe);
	}

	/**
	 * Dispatches to one strategy. The isTrumpSetByMe test comes first, so the bid winner never
	 * takes the partner path. Partner win probabilities are refreshed from the trick before any
	 * strategy reads getWinningProbabilityPartner.
	 */
	Card getBestCardMove(List validCardMoves, List trickTurns) {

		// Placeholder only; each branch below replaces it.
		Card bestCardMove = new Card(null, null);

		this.aiState.accounting.getPartnerWinProbability().updateWinProbabilities(trickTurns);

		// I am bid winner
		if (this.cardTracker.getGlobalState().getTrumpState().isTrumpSetByMe()) {
			bestCardMove = getBestCardMovesBidWinner(validCardMoves, trickTurns);
		} else // I am partner of bid winner
		if (this.cardTracker.getGlobalState().getTrumpState().getBidWinner() == BridgeUtils
				.getPartner(this.aiState.getSeat())) {
			bestCardMove = getBestCardMovesPartner(validCardMoves, trickTurns);
		} else
		// I am opponent
		{
			bestCardMove = getBestCardMovesOpponent(validCardMoves, trickTurns);
		}

		return bestCardMove;
	}

	/**
	 * Bid-winner strategy. It scores every candidate card, then returns the trick tracker's best
	 * card, which may be null or suitless and is returned as is.
	 */
	Card getBestCardMovesBidWinner(List validCardMoves, List trickTurns) {
		boolean trumpRevealedInCurrentTurnByMe = false;
		double goodnessMeticBest = 0;
		boolean isTrumpRevealed;
		Suit trumpSuitSetByMe;

		Card maxTrumpSuitCardThisTurn = new Card(null, null);

		TrumpState trumpState = this.cardTracker.getTrumpState();

		// Stays null while trump is hidden, so the calculators and the trump flags below treat no
		// suit as trump.
		Suit bidWinnerTrumpSuit = null;
		if (trumpState.getRevealedTrump() != null) {
			bidWinnerTrumpSuit = trumpState.getRevealedTrump().getSuit();
			isTrumpRevealed = true;
		} else {
			isTrumpRevealed = false;
		}
		trumpSuitSetByMe = trumpState.getMyTrump().getSuit();

		// A missing own trump is only logged; scoring continues with a null suit.
		if (trumpSuitSetByMe == null) {
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.ERROR, aiState.seat.toString(),
					"getBestCardMovesBidWinner :: trumpSuitsetByMe == null ");
		}

		Suit leadSuit = null;
		// leadSuit stays null when this seat leads the trick.
		if (trickTurns.size() > 0) {
			leadSuit = ((Turn) trickTurns.get(0)).getCard().getSuit();
		}

		for (Iterator iterator = validCardMoves.iterator(); iterator.hasNext();) {
			Card currentCard = (Card) iterator.next();

			// Must run before setProbableWinnerThisTurn, which reads the mine probability this
			// call stores for the current card.
			double winningProbability = calculateWinningProbabilityBidWinner(currentCard, trickTurns, bidWinnerTrumpSuit,
					trumpSuitSetByMe);
			setProbableWinnerThisTurn(trickTurns);
			// metrics
			double expectedPointGain = this.aiState.handSelector.calculateExpectedPointGain(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGain(expectedPointGain);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					"My turn number is (from 1-4) : " + (trickTurns.size() + 1));
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesBidWinner :: " + "getBestCardMoves  :: " + "Card = " + currentCard.toString()
							+ " expectedPointGain = " + expectedPointGain + " winningProbability : "
							+ winningProbability));

			double expectedPointGainLater = this.aiState.handSelector.calculateExpectedPointGainLater(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGainLater(expectedPointGainLater);

			double winningProbabilityLater = winningProbabilityLaterBidWinner(currentCard, trickTurns, bidWinnerTrumpSuit,
					trumpSuitSetByMe);
			cardTracker.getRoundState().setWinningProbabilityLater(winningProbabilityLater);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesBidWinner :: getBestCardMoves  :: " + "Card = " + currentCard.toString()
							+ " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : "
							+ winningProbabilityLater));

			// False whenever trump is hidden. Example: hearts revealed as trump, spades led, heart
			// played: both flags are true; with hearts led, only trumpCardCompared is true.
			boolean trumpCardCompared = isTrumpRevealed && ((Card) (currentCard)).getSuit() == bidWinnerTrumpSuit;
			// a revealed trump played on a non-trump lead
			boolean trumpPlayedInCurrentTurnOnNonTrumpLead = trickTurns.size() > 0 && trumpCardCompared
					&& ((Turn) trickTurns.get(0)).getCard().getSuit() != bidWinnerTrumpSuit;

			cardTracker.displayCardParameters(currentCard);

			// The last three flags fill the slots where the other strategies pass
			// trumpUnderTrumpCondition and trumpPlayedInCurrentTurn; here the second one is true
			// for any revealed-trump card, not only on a trump lead.
			double goodnessMeticCurrent = this.aiState.trickTracker.computeGoodness(currentCard,
					expectedPointGain, winningProbability, expectedPointGainLater, winningProbabilityLater,
					cardTracker.getRoundState().getWinningProbabilityPartner(), trumpPlayedInCurrentTurnOnNonTrumpLead,
					trumpCardCompared, leadSuit);

			// Records this card's score; bestGoodness and bestCard after the loop choose from
			// these records.
			this.aiState.trickTracker.setGoodness(currentCard, goodnessMeticCurrent);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					"getBestCardMovesBidWinner :: getBestCardMoves  :: " + "Card = " + currentCard.toString()
            + "goodness metric :: " + goodnessMeticCurrent);
		}

		// return card
		goodnessMeticBest = aiState.trickTracker.bestGoodness();
		// The best score and card come from the trick tracker, not from locals, so the scores set
		// in the loop decide the pick.
		Card bestCard = aiState.trickTracker.bestCard();
		// A non-positive best score while isVoidInLedSuit holds sets flagF to true; nothing in
		// this class ever sets it back to false.
		if (goodnessMeticBest <= 0.0
				&& cardTracker.getPlayedDataHelper().isVoidInLedSuit(
						trickTurns, trumpState)) {
			trumpRevealedInCurrentTurnByMe = true;
			cardTracker.getRoundState().setFlagF(trumpRevealedInCurrentTurnByMe);
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					"getBestCardMovesBidWinner :: setTrumpRevealedInThisTurnByMe = true");
		}

		// The card is returned whether or not it has a suit; only the log level differs.
		if (bestCard != null && bestCard.getSuit() != null) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					"getBestCardMovesBidWinner :: card is :: " + bestCard.toString());
		} else {
			AiLogger.logMessage("aiLogic", LogLevel.ERROR, aiState.seat.toString(),
					"getBestCardMovesBidWinner :: not geting card to play");
		}

		return bestCard;
	}

	// Opponent approach
	Card getBestCardMovesOpponent(List validCardMoves, List trickTurns) {

		// Filled from the trick tracker after scoring; a suitless result makes this method return
		// null.
		Card bestCombinationOfTurns = null;
		int seatIndex = aiState.gameState.getRoundState().getRoundNumber();

		double goodnessMeticBest = 0;

		Card maxTrumpSuitCardThisTurn = new Card(null, null);
		boolean isTrumpRevealed;

		// Opponents see only the revealed trump, so the trump suit stays null until it is
		// revealed.
		TrumpState trumpState = this.cardTracker.getTrumpState();
		Suit trumpSuitSetByBidWinner = null;
		if (trumpState.getRevealedTrump() != null) {
			trumpSuitSetByBidWinner = trumpState.getRevealedTrump().getSuit();
			isTrumpRevealed = true;
		} else {
			isTrumpRevealed = false;
		}
		Suit leadSuit = null;

		if (trickTurns.size() > 0) {
			leadSuit = ((Turn) trickTurns.get(0)).getCard().getSuit();
		}

		for (Iterator iter = validCardMoves.iterator(); iter.hasNext();) {
			Card currentCard = (Card) iter.next();

			// check for trumpUnderTrumpCondition
			boolean trumpUnderTrumpCondition = false;
			boolean trumpPlayedInCurrentTurn = false;
			boolean trumpCardCompared = isTrumpRevealed && ((Card) (currentCard)).getSuit() == trumpSuitSetByBidWinner;

			// True for a revealed-trump card on any non-trump lead, including when leading, since
			// a null leadSuit never equals the trump suit. Example: clubs revealed, leading a
			// club, gives trumpUnderTrumpCondition true.
			if (trumpCardCompared && trumpSuitSetByBidWinner != leadSuit) {
				trumpUnderTrumpCondition = true;
			} else {
				// Reached only when the card is trump and trump was led, so this flag is never
				// true together with trumpUnderTrumpCondition.
				if (trumpCardCompared) {
					trumpPlayedInCurrentTurn = true;
				}
			}

			// metrics
			double winningProbability = calculateWinningProbability(currentCard, trickTurns, trumpSuitSetByBidWinner);
			// Uses the mine probability just stored by calculateWinningProbability for this card.
			setProbableWinnerThisTurn(trickTurns);

			double expectedPointGain = this.aiState.handSelector.calculateExpectedPointGain(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGain(expectedPointGain);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesOpponent :: " + "My turn number is (from 1-4) :: " + (trickTurns.size() + 1)
							+ " Card = " + currentCard.toString() + " expectedPointGain = " + expectedPointGain
							+ " winningProbability : " + winningProbability));

			double expectedPointGainLater = this.aiState.handSelector.calculateExpectedPointGainLater(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGainLater(expectedPointGainLater);

			// seatIndex here is the round number read at the top of the method.
			double winningProbabilityLater = winningProbabilityLaterOpponent(currentCard, trickTurns,
					trumpSuitSetByBidWinner, seatIndex);
			cardTracker.getRoundState().setWinningProbabilityLater(winningProbabilityLater);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesOpponent :: " + "Card = " + currentCard.toString()
							+ " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : "
							+ winningProbabilityLater));

			double goodnessMeticCurrent = 0;

			cardTracker.displayCardParameters(currentCard);

			// Opponent scoring passes the two mutually exclusive trump flags together with the
			// partner probability held in the round state.
			goodnessMeticCurrent = this.aiState.trickTracker.computeGoodness(currentCard, expectedPointGain,
					winningProbability, expectedPointGainLater, winningProbabilityLater,
					cardTracker.getRoundState().getWinningProbabilityPartner(), trumpUnderTrumpCondition,
					trumpPlayedInCurrentTurn, leadSuit);

			this.aiState.trickTracker.setGoodness(currentCard, goodnessMeticCurrent);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesOpponent :: " + "Card = " + currentCard.toString() + "goodness metric :: "
							+ goodnessMeticCurrent));
		}

		// return card
		goodnessMeticBest = aiState.trickTracker.bestGoodness();
		bestCombinationOfTurns = aiState.trickTracker.bestCard();

		// Same flagF rule as the bid winner: a non-positive best score and a void led suit.
		if (goodnessMeticBest <= 0.0
				&& cardTracker.getPlayedDataHelper().isVoidInLedSuit(
						trickTurns, trumpState)) {

			cardTracker.getRoundState().setFlagF(true);
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					"getBestCardMovesOpponent :: setTrumpRevealedInThisTurnByMe = true");
		} else {

			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesOpponent :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid "));
		}

		// Unlike the bid-winner path, a suitless best card turns into a null return.
		if (bestCombinationOfTurns.getSuit() != null) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesOpponent :: card is :: " + bestCombinationOfTurns.toString()));

		} else {
			AiLogger.logMessage("aiLogic", LogLevel.ERROR, aiState.seat.toString(),
					"getBestCardMovesOpponent :: not geting card to play");
			return null;
		}
		return bestCombinationOfTurns;
	}

	// Partner approach
	Card getBestCardMovesPartner(List validCardMoves, List trickTurns) {

		// Round number passed on as seatIndex to winningProbabilityLaterPartner.
		int seatIndex = aiState.gameState.getRoundState().getRoundNumber();

		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
				"" + " getBestCardMovesPartner++");

		double goodnessMeticBest = 0;
		Card bestCombinationOfTurns = null;

		Card maxTrumpSuitCardThisTurn = new Card(null, null);
		boolean isTrumpRevealed;

		TrumpState trumpState = this.cardTracker.getTrumpState();
		Suit trumpSuitSetByBidWinner = null;

		if (trumpState.getRevealedTrump() != null) {
			trumpSuitSetByBidWinner = trumpState.getRevealedTrump().getSuit();
			isTrumpRevealed = true;
		} else {
			isTrumpRevealed = false;
		}

		Suit leadSuit = null;
		if (trickTurns.size() > 0) {
			leadSuit = ((Turn) trickTurns.get(0)).getCard().getSuit();
		}

		for (Iterator iter = validCardMoves.iterator(); iter.hasNext();) {
			Card currentCard = (Card) iter.next();
			boolean trumpUnderTrumpCondition = false;
			boolean trumpPlayedInCurrentTurn = false;
			boolean trumpCardCompared = isTrumpRevealed && ((Card) (currentCard)).getSuit() == trumpSuitSetByBidWinner;

			// Same trump flag rule as the opponent path: revealed trump on a non-trump or absent
			// lead versus revealed trump on a trump lead.
			if (trumpCardCompared && trumpSuitSetByBidWinner != leadSuit) {
				trumpUnderTrumpCondition = true;
			} else {
				if (trumpCardCompared) {
					trumpPlayedInCurrentTurn = true;
				}
			}

			// metrics

			double winningProbability = calculateWinningProbabilityBidPartner(currentCard, trickTurns,
					trumpSuitSetByBidWinner);
			setProbableWinnerThisTurn(trickTurns);

			double expectedPointGain = this.aiState.handSelector.calculateExpectedPointGain(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGain(expectedPointGain);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesPartner :: " + "My turn number is (from 1-4) : " + (trickTurns.size() + 1)));
			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					(" getBestCardMovesPartner  :: " + "Card = " + currentCard.toString() + " expectedPointGain = "
							+ expectedPointGain + " winningProbability : " + winningProbability));

			double expectedPointGainLater = this.aiState.handSelector.calculateExpectedPointGainLater(currentCard, trickTurns);
			cardTracker.getRoundState().setExpectedPointGainLater(expectedPointGainLater);

			double winningProbabilityLater = winningProbabilityLaterPartner(currentCard, trickTurns,
					trumpSuitSetByBidWinner, seatIndex);
			cardTracker.getRoundState().setWinningProbabilityLater(winningProbabilityLater);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					(" getBestCardMovesPartner  :: " + "Card = " + currentCard.toString()
							+ " expectedPointGainLater = " + expectedPointGainLater + " winningProbabilityLater : "
							+ winningProbabilityLater));

			double goodnessMeticCurrent = 0;

			cardTracker.displayCardParameters(currentCard);

			// Scored with the same inputs as the opponent path; only the probability sources
			// differ.
			goodnessMeticCurrent = this.aiState.trickTracker.computeGoodness(currentCard, expectedPointGain,
					winningProbability, expectedPointGainLater, winningProbabilityLater,
					cardTracker.getRoundState().getWinningProbabilityPartner(), trumpUnderTrumpCondition,
					trumpPlayedInCurrentTurn, leadSuit);

			this.aiState.trickTracker.setGoodness(currentCard, goodnessMeticCurrent);

			AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
					(" getBestCardMovesPartner  :: " + "Card = " + currentCard.toString() + "goodness metric :: "
							+ goodnessMeticCurrent));
		}

		// return card
		goodnessMeticBest = aiState.trickTracker.bestGoodness();
		bestCombinationOfTurns = aiState.trickTracker.bestCard();

		// Same flagF rule as the other strategies.
		if (goodnessMeticBest <= 0.0
				&& cardTracker.getPlayedDataHelper().isVoidInLedSuit(
						trickTurns, trumpState)) {

			cardTracker.getRoundState().setFlagF(true);
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					"getBestCardMovesPartner :: setTrumpRevealedInThisTurnByMe = true");

		} else {

			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesPartner :: goodnessMeticBest >= GOODNESS_METRIC_BASELINE or trump reveal not valid "));
		}

		// A suitless best card yields null, matching the opponent path.
		if (bestCombinationOfTurns.getSuit() != null) {
			AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
					("getBestCardMovesPartner :: card is :: " + bestCombinationOfTurns.toString()));
		} else {
			AiLogger.logMessage(logTag, LogLevel.ERROR, aiState.seat.toString(),
					"getBestCardMovesPartner :: not geting card to play");
			return null;
		}

		return bestCombinationOfTurns;
	}

	/**
	 * Builds the candidate cards in one of two modes. With trumpReveal it offers the revealed
	 * trump suit, or the whole hand under NoTrump. Without it, the led suit must be followed when
	 * held; otherwise the whole hand is offered, minus trumps filtered against the strongest trump
	 * already played.
	 */
	List getPossibleCardMovesFromRound(List hand, List trickTurns, boolean trumpReveal) {

		List validCardMoves = new ArrayList();

		List validCardMovesUnderTrump = new ArrayList();
		TrumpState trumpState = aiState.gameState.getGlobalState().getTrumpState();

		if (trumpReveal) {
			try {
				// The reveal mode expects no led-suit cards in hand; holding some is only logged
				// and does not stop the filtering.
				if (!BridgeUtils.filterBySuit(hand, ((Turn) trickTurns.get(0)).getCard().getSuit()).isEmpty()) {
					AiLogger.logMessage(logTag, LogLevel.ERROR, aiState.seat.toString(),
					 "getPossibleCardMovesFromRound :: Something is wrong , getPossibleCardMovesFromRound , called for trump reveal but have lead suit"); 
				}
				if (trumpState.getRevealedTrump().getNature() != TrumpNature.NoTrump) {
					validCardMoves = BridgeUtils.filterBySuit(hand,
							trumpState.getRevealedTrump().getSuit());
				}
				else
				{
					// Returns the hand list object itself, so callers that change the result also
					// change the hand.
					validCardMoves = hand;
				}
			} catch (Exception e) {
				AiLogger.logException(e);
				// Exceptions here can only come before any assignment, so the list is still empty
				// and ends up holding just the first hand card.
				validCardMoves.add(hand.get(0));
			}
			
			// No trump-suit cards in hand means the whole hand is offered instead.
			if(validCardMoves.isEmpty()) {validCardMoves.addAll(hand);}
			return validCardMoves;
		}

		// Leading allows any card, copied into a new list.
		if (trickTurns.size() == 0)// first turn
		{
			validCardMoves.addAll(hand);
		} else {
			try {
				// Following the led suit is required when possible, so a non-empty match is
				// returned at once.
				validCardMoves = BridgeUtils.filterBySuit(hand, ((Turn) trickTurns.get(0)).getCard().getSuit());
				if (!validCardMoves.isEmpty()) {
					return validCardMoves;
				} else {
					// Void in the led suit: every card in hand becomes a candidate before the
					// trump filtering.
					validCardMoves.addAll(hand);
				}

				// no lead suit in hand: avoid playing a trump lower than the highest trump already played
				if (trumpState.isTrumpRevealed()) {
					AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
							("getPossibleCardMovesFromRound :: In getPossibleCardMovesFromRound :: inside under trump logic"));

					// Null when no revealed-trump card has been played yet in this trick, in which
					// case nothing is filtered.
					Card maxTrumpSuitCardThisTurn = AiHelper.getStrongestTrumpSuitCard(trumpState.getRevealedTrump().getSuit(),
							trickTurns);
					if (maxTrumpSuitCardThisTurn != null) {
						validCardMovesUnderTrump = removeLesserThanTrumpCards(maxTrumpSuitCardThisTurn,
								validCardMoves);
						AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
								("getPossibleCardMovesFromRound :: " + "In getPossibleCardMovesFromRound :: "
										+ "avoid possible Under trump  \nvalidSetCardMoves = "
										+ validCardMoves.toString() + "\nvalidSetCardMovesUnderTrump = "
										+ validCardMovesUnderTrump.toString()));

						if (validCardMovesUnderTrump.size() != validCardMoves.size()) {
							AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG,
									aiState.seat.toString(), ("getPossibleCardMovesFromRound :: " + "Prevented under trump !!!! "));
						}
					} else {
						validCardMovesUnderTrump = validCardMoves;
					}

					// If the filter removes every card, for example a hand of only lower trumps,
					// the unfiltered list is kept so a move always remains.
					if (validCardMovesUnderTrump.size() != 0) {
						validCardMoves = validCardMovesUnderTrump;
					}
				}
			} catch (Exception e) {
				AiLogger.logException(e);
				// Any failure falls back to offering the first hand card.
				validCardMoves.add(hand.get(0));
			}
		}

		return validCardMoves;
	}

	/**
	 * Filters against the strongest trump in the trick. It copies the candidates and walks the
	 * original while removing from the copy, so the iterator is never disturbed. Only cards of the
	 * same suit as maxTrumpSuitCardThisTurn for which compareCards returns 1 are dropped.
	 */
	List removeLesserThanTrumpCards(Card maxTrumpSuitCardThisTurn, List setCardMoves) {
		List validSetCardMovesUnderTrump = new ArrayList();
		GlobalCardPlayedDataHelper playedCardData = aiState.gameState.getPlayedDataHelper();

		validSetCardMovesUnderTrump.addAll(setCardMoves);

		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
				("removeLesserThanTrumpCardThisHand :: "
						+ "inside removeLesserThanTrumpCardThisHand maxTrumpSuitCardThisTurn = "
						+ maxTrumpSuitCardThisTurn.toString() + "setCardMoves = " + setCardMoves.toString()));

		for (Iterator iterator = setCardMoves.iterator(); iterator.hasNext();) {
			Card otherCard = (Card) iterator.next();
			if (((Card) otherCard).getSuit() == maxTrumpSuitCardThisTurn.getSuit()) {
				if (playedCardData.compareCards(((Card) otherCard), maxTrumpSuitCardThisTurn) == 1)
				{
					validSetCardMovesUnderTrump.remove(otherCard);
					AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, aiState.seat.toString(),
							("removeLesserThanTrumpCardThisHand :: " + "after removal :: "
									+ "validSetCardMovesUnderTrump :: " + validSetCardMovesUnderTrump.toString()));
				}
			}
		}
		return validSetCardMovesUnderTrump;
	}

	/**
	 * Guesses who currently wins the trick from the mine and partner probabilities already in the
	 * round state. It resets the guess to none first, so leading leaves it at none. My turn number
	 * is stored as 1 to 4.
	 */
	void setProbableWinnerThisTurn(List trickTurns) {
		AiRoundState aiRoundGameState = cardTracker.getRoundState();
		aiRoundGameState.setWinningPlayer(SeatPosition.none);
		aiRoundGameState.setMyCurrentTurnNumber(trickTurns.size() + 1);

		if (trickTurns.size() == 0) {
			return;
		}

		final double partnerWinningProbability = aiRoundGameState.getWinningProbabilityPartner();
		final double myWinningProbability = aiRoundGameState.getWinningProbabilityMine();

		// Tests run in order, so a partner certainty outranks a mine certainty. Example: partner
		// 0.6 and mine 0.3 gives partner; 0.7 and 0.7 gives opponnet, because neither is strictly
		// greater.
		if (aiRoundGameState.getWinningProbabilityPartner() == 1) {
			aiRoundGameState.setWinningPlayer(SeatPosition.partner_confirmed);

		} else if (aiRoundGameState.getWinningProbabilityMine() == 1) {
			aiRoundGameState.setWinningPlayer(SeatPosition.me_confirmed);

		} else if (partnerWinningProbability == neutralProbability && myWinningProbability == neutralProbability) {
			aiRoundGameState.setWinningPlayer(SeatPosition.opponent_confirmed);

		} else if (aiRoundGameState.getWinningProbabilityPartner() > 0.5
				&& partnerWinningProbability > myWinningProbability) {
			aiRoundGameState.setWinningPlayer(SeatPosition.partner);

		} else if (myWinningProbability > 0.5 && myWinningProbability > partnerWinningProbability) {
			aiRoundGameState.setWinningPlayer(SeatPosition.me);

		} else {
			aiRoundGameState.setWinningPlayer(SeatPosition.opponnet);
		}
 
		AiLogger.logMessage(logTag, LogLevel.DEBUG, aiState.seat.toString(),
				("setProbableWinnerThisTurnThisCard :: "
						+ "aiRoundGameState.setWinningPlayerCurrentRound = "
						+ aiRoundGameState.getWinningPlayer()));
	}
}
