package ai.strategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.cards.Card;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

/**
 * Keeps one goodness score per card. Scores at or below lowerBound (-1000) are treated as invalid:
 * they are logged and never picked as best.
 */
public class GoodnessMetricCalculator {
	public String logTag="AILevel3_GoodnessMetrics";
	boolean logEnabled=true;
	AiLevel3Player game;
	final double zero=0;
	final double lowerBound=-1000;
	final double upperBound=1000;
	Map cardGoodness=null;
	
	/**
	 * The constructor replaces the field's initial logTag, so this class logs under "AILevel3".
	 */
	GoodnessMetricCalculator(AiLevel3Player game) {
		this.game=game;
		this.logEnabled=true;
		this.logTag="AILevel3";
		cardGoodness = new HashMap();
	}
	
	
	/**
	 * Returns the highest valid score, or lowerBound when the map is empty or every entry is
	 * invalid. Every stored value must be non-null, because the comparison unboxes it.
	 */
	Double bestGoodness(){
		double bestGoodnessValue = lowerBound;
		AiStatus status = AiStatus.AI_SUCCESS;
		
		Set hs = cardGoodness.keySet();
		Iterator it = hs.iterator();
		
		Card card = null;
		Double goodness = (double) 0;
		
		while(it.hasNext()){
			card = (Card)it.next();
			goodness = (Double)cardGoodness.get(card);
			// The test is strict, so a score of exactly -1000 counts as invalid.
			if(goodness > lowerBound) {
				if(goodness > bestGoodnessValue) { bestGoodnessValue = goodness; }
			} else {
				status = AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
				AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "getGoodnessMetricBest :: card =  " + card.toString() + "GoodnessMetric invalid error =  "+ status );					
			}
		}
		return bestGoodnessValue;
	}


	/**
	 * Returns null when no score is above lowerBound. On equal scores the first one in HashMap
	 * order wins, and that order is unspecified.
	 */
	Card bestCard(){
		Card bestCard = null;
		double bestGoodnessValue = lowerBound;
		AiStatus status = AiStatus.AI_SUCCESS;
		
		
		Set hs = cardGoodness.keySet();
		//Iterator Interface
		Iterator it = hs.iterator();
		//Iterate Map
		Card card = null;
		Double goodness = (double) 0;
		
		while(it.hasNext()){
			card = (Card)it.next();
			goodness = (Double)cardGoodness.get(card);
			if(goodness > lowerBound) {
				if(goodness > bestGoodnessValue) {
					bestGoodnessValue = goodness;
					bestCard = card;
				}
			} else {
				status = AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
				AiLogger.logMessage(logTag, LogLevel.ERROR, game.seat.toString(), "card =  " + card.toString() + "GoodnessMetric invalid error =  "+ status );					
			}
		}
		return bestCard;
	}


	/**
	 * Worked example for a normal card: iLannoRix 0.8, gainEst 10, opponentLannoRix 0.2, lossRisk 5
	 * gives 8 - 1 + 0.25*0.6 + 0.10*5 = 7.65. A 3-point card then adds 3/50, giving 7.71.
	 */
	double computeGoodness(Card card, double pointGain, double iLannoRix, double lossRisk, double opponentLannoRix,
						   double ownershipConf, boolean trumpcard, boolean specialtrump, Suit leadSuit)
	{
		double gainEst;    // The actual expected point gain value to use.
		double adjScore;   // Secondary value used in correction terms

		// trumpcard is checked first, so it takes precedence when specialtrump is also true.
		if (trumpcard) {
			gainEst = trumpGain(card, pointGain, iLannoRix, lossRisk, opponentLannoRix,
					ownershipConf, trumpcard, specialtrump);
			adjScore = iLannoRix;
		} else if (specialtrump) {
			gainEst = trumpCardGain(card, pointGain, iLannoRix, lossRisk, opponentLannoRix,
					ownershipConf, trumpcard, specialtrump);
			// Only the special-trump branch replaces iLannoRix with the capped value.
			adjScore = capGain(card, iLannoRix, ownershipConf, opponentLannoRix);
		} else {
			gainEst = normalCardGain(card, pointGain, iLannoRix, lossRisk, opponentLannoRix,
					ownershipConf, trumpcard, specialtrump, leadSuit);
			adjScore = iLannoRix;
		}

		double goodness = (iLannoRix * gainEst - opponentLannoRix * lossRisk
							  + 0.25 * (adjScore - opponentLannoRix)
							  + 0.10 * (gainEst - lossRisk));
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getGoodnessMetricLevel3_2 :: card =  " + card.toString() + " :: modifiedExpectedPointGainNow = " + gainEst + " goodnessMetric"+ "gain = " + goodness);
		// The card's points/50 push the score further from zero in either direction. A score of
		// exactly 0 is left unchanged.
		if (goodness > 0) {
			goodness = goodness + (double) (card.getPoints() / (float) 50);
		} else if (goodness < 0) {
			goodness = goodness - (double) (card.getPoints() / (float) 50);
		}
				
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getGoodnessMetricLevel3_2 :: card =  " + card.toString() + " goodness metric"+ " at the end = " + goodness + " isTrump = "+ trumpcard);
		
		return goodness;
	}


	// Computing goodness when playing a regular (non-trump, non-special) card
	double normalCardGain(Card card, double pointGain, double iLannoRix, double lossRisk, double opponentLannoRix,
							double ownershipConf, boolean trumpcard, boolean specialtrump, Suit leadSuit)
	{
		// The branches are tried in order and the first match wins. If none match, pointGain is
		// returned as is.
		double modGain = pointGain;
		boolean follows = ((leadSuit != null) && (card.getSuit() == leadSuit));

		// High ownership confidence and opponent likely to lose
		if (ownershipConf >= 0.75 && opponentLannoRix <= 0.5) {
			modGain = card.getPoints() + pointGain + ownershipConf * 2;	
		}  // Everyone is likely to lose - might as well dump points
		else if ((iLannoRix < 0.5) && (opponentLannoRix < 0.5)) {
			modGain = pointGain/4;  	// TODO: Can do (somewhat) better than this
		}
		else if (leadSuit != null && !follows
				&& (iLannoRix > 0.75 || iLannoRix > opponentLannoRix)) {
			// This branch applies only when discarding off-suit, never when leading (leadSuit is
			// null then). Example: iLannoRix 0.8, opponentLannoRix 0.3, 10 points, pointGain 4 gives
			// 0.5*2*10 + 4 = 14.
			modGain = (iLannoRix - opponentLannoRix) * 2 * card.getPoints() + pointGain;
		}  // Decent confidence, play bigger card
		else if (iLannoRix > 0.75) {
			modGain = pointGain + card.getPoints();
		}
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getGoodnessMetricLevel3_2_normalCard :: card =  " + card.toString() + " modifiedExpectedPointGainNow = " + modGain + " expectedPointGain = " +pointGain);
		return modGain;
	}


	// Computing goodness when playing a trump card
	double trumpGain(Card card, double pointGain, double iLannoRix, double lossRisk, double opponentLannoRix,
					 double ownershipConf, boolean trumpcard, boolean specialtrump)
	{
		double modGain = pointGain;
		// This is an exact double comparison, so only an ownershipConf of exactly 1.0 takes this
		// branch. Example: opponentLannoRix 0.5 with a 10-point card gives 10.
		if (ownershipConf == 1) {
			modGain = (1.5 - opponentLannoRix) * card.getPoints();
		}
		else if (iLannoRix > 0.5 && iLannoRix > opponentLannoRix) {
			// Example: iLannoRix 0.8, opponentLannoRix 0.2, ownershipConf 0.7, pointGain 2 gives 6 +
			// 1 + 2 = 9.
			modGain = 10*(iLannoRix - opponentLannoRix) + ((1-ownershipConf)/(double)0.3 + pointGain);}
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getGoodnessMetricLevel3_2_trump :: card =  " + card.toString() + " isTrump :: modifiedExpectedPointGainNow = " + modGain + " expectedPointGain = " +pointGain);
		return modGain;
	}


	// Computing goodness when playing a special (cap) trump card
	double trumpCardGain(Card card, double pointGain, double iLannoRix, double lossRisk, double opponentLannoRix,
							double ownershipConf, boolean trumpcard, boolean specialtrump)
	{
		double modGain = pointGain;

		// Both values must equal 1.0 exactly for this branch.
		if (ownershipConf == 1 && opponentLannoRix == 1) {
			modGain = pointGain/4;  // every one is likely to lose
		}
		else if (iLannoRix > 0.5 && opponentLannoRix < 0.5) {
			// Example: pointGain 4, iLannoRix 0.9, opponentLannoRix 0.1 gives 4 + 4 = 8.
			modGain = pointGain + 5*(iLannoRix - opponentLannoRix);
		}
		AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, game.seat.toString(), "getGoodnessMetricLevel3_2_trumpCard :: card =  " + card.toString() + " isTrump :: modifiedExpectedPointGainNow = " + modGain + " expectedPointGain = " +pointGain);
		return modGain;
	}
	

	// Caps the win estimate when the opponent is likely to win or the card
	// carries no points.
	double capGain(Card card, double iLannoRix, double ownershipConf, double opponentLannoRix) {
		if (opponentLannoRix > 0.5 || card.getPoints() <= 0) {
			// This lowers the value whenever iLannoRix < 2*ownershipConf and can go negative.
			// Example: iLannoRix 0.6, ownershipConf 0.9 gives min(0.6, -0.6) = -0.6.
			return Math.min(iLannoRix,(iLannoRix-ownershipConf)*2);
		}
		return iLannoRix;
	}


	/**
	 * Only adds to a card that already has an entry. An absent card gets no entry and
	 * AI_ERROR_NULL_VARIABLE is returned, so call setGoodness first.
	 */
	AiStatus addGoodness(Card card, double goodness) {
		Double goodnessMetricCard;
		AiStatus status = AiStatus.AI_ERROR_NULL_VARIABLE;
		if(cardGoodness != null) {
			goodnessMetricCard =  (Double)cardGoodness.get(card);
			if(goodnessMetricCard != null) {
				goodnessMetricCard += goodness;
				cardGoodness.put(card,goodnessMetricCard);
				status = AiStatus.AI_SUCCESS;
			}
		}
		return status;
	}


	/**
	 * Always reports success, even if the map is absent.
	 */
	AiStatus clearGoodness() {
		if(cardGoodness != null) {
			cardGoodness.clear();
		}
		return AiStatus.AI_SUCCESS;
	}

	
	/**
	 * Overwrites any earlier score. A null value is stored as is.
	 */
	AiStatus setGoodness(Card card, Double goodness) {
		AiStatus status = AiStatus.AI_ERROR_NULL_VARIABLE;
		if(cardGoodness != null) {
			cardGoodness.put(card,goodness);
			status = AiStatus.AI_SUCCESS;
		}
		return status;
	}	
}
