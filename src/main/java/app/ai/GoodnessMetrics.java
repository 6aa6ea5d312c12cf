package app.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.cards.Card;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;

/**
 * Holds a goodness score per card for this AI player and computes the level 3 score that gets
 * stored in it.
 */
public class GoodnessMetrics {
    public String logTag = "AILevel4_GoodnessMetrics";
   boolean debugEnabled = true;
    final double neutralGoodness = 0.0;
    final double minGoodness = -1000.0;
    final double maxGoodness = 1000.0;
    AiPlayer context;

        /**
         * Keys are Card and values are Double. The map is declared raw, so every read casts.
         * Values must be non-null, because the getters unbox them.
         */
        Map cardGoodnessMap = null;
        GoodnessMetrics(AiPlayer context){
            this.context = context;
            Objects.requireNonNull(context);
            debugEnabled = true;
            logTag = "AILevel4";
            cardGoodnessMap = new HashMap<Card, Double>();
        }
        /**
         * Returns the highest stored score that is above minGoodness. Entries at or below -1000.0
         * are logged and skipped. An empty map returns minGoodness.
         */
        Double getGoodnessMetricBest(){
            double bestGoodness = minGoodness;
            double goodness;
            AiStatus status = AiStatus.AI_SUCCESS;
            for(Object keyObj : cardGoodnessMap.keySet()){
                Card card = (Card) keyObj;
                // Unboxing a null value here throws NullPointerException.
                goodness = (double) cardGoodnessMap.get(card);
                if ( goodness <= minGoodness) {
                    status  = AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
                    AiLogger.logMessage(logTag, LogLevel.ERROR, context.player.toString(), "getGoodnessMetricBest :: card =  " + card.toString() + "GoodnessMetric invalid error =  " + status);
                }
                else if (goodness >bestGoodness) {
                    bestGoodness = goodness;
                }
            }
            return bestGoodness;
        }



        /**
         * Returns the card with the highest valid score. Returns null when the map is empty or
         * every entry is at or below minGoodness. On ties the strict comparison keeps the first
         * card met, which depends on HashMap iteration order.
         */
        Card getBestGoodnessCard(){
            double bestGoodness = minGoodness;
            double goodness;
            Card bestCard = null;
            AiStatus status = AiStatus.AI_SUCCESS;
            for(Object keyObj : cardGoodnessMap.keySet()){
                Card card = (Card) keyObj;
                goodness = (double) cardGoodnessMap.get(card);
                if ( goodness <= minGoodness) {
                   status  = AiStatus.AI_ERROR_INVALID_DATA_STRUCTURE;
                   AiLogger.logMessage(logTag, LogLevel.ERROR, context.player.toString(), "card =  " + card.toString() + "GoodnessMetric invalid error =  " + status);
                }
                else if (goodness >bestGoodness) {
                    bestGoodness = goodness;
                    bestCard = card;
                }
            }
            return  bestCard;
        }

    /**
     * Evaluates and assigns a goodness score for a card in my hand.
     * @param card my card in hand
     * @param expectedPointGain points expected to be earned if the trick is won (positive) or lost (negative)
     * @param winChance how sure we are to win the trick; 0 means cannot win, 1 means surely wins
     * @param riskFactor risk of losing the trick
     * @param sureness sureness value weighed against the risk factor
     * @param certainty how certain we are about the win chance
     * @param isTrumpBid whether the trump branch is evaluated
     * @param isTrumpRevealed whether the trump has been revealed
     * @param leadingSuit suit led in the current trick, or null
     * @return the goodness metric of the card
     */
        double getGoodnessMetricLevel3(Card card, double expectedPointGain, double winChance, double riskFactor,double sureness, double certainty, boolean isTrumpBid, boolean isTrumpRevealed,Suit leadingSuit){

                // Exactly one of three branches sets gain, limit and penalty: trump bid, trump
                // revealed, or neither. Only the trump branch adds the high-certainty penalty.
                double modifiedExpectedPointGainNow;
                double limitedExpectedGain;
                double expectedBasedGoodness;
                double penalty;
                double goodnessMeticGainTurn;

                if(isTrumpBid) {
                    modifiedExpectedPointGainNow = getGoodnessMetricTrump(card, expectedPointGain, winChance, riskFactor, sureness, certainty, isTrumpBid, isTrumpRevealed);
                    limitedExpectedGain = getLimitedGain(card,winChance,certainty,sureness);
                     expectedBasedGoodness =  modifiedExpectedPointGainNow * limitedExpectedGain ;
                     penalty = riskFactor * sureness;
                    if (certainty >0.9){
                        penalty += 0.33; // extra penalty when certainty is high
                    }
                } else {
                    if(isTrumpRevealed){
                        modifiedExpectedPointGainNow = getGoodnessMetricTrumpCard(card, expectedPointGain, winChance, riskFactor, sureness, certainty, isTrumpBid, isTrumpRevealed);
                        limitedExpectedGain = getCappedGain(card,winChance,certainty,sureness);
                        expectedBasedGoodness = modifiedExpectedPointGainNow * limitedExpectedGain ;
                        penalty = riskFactor * sureness;
                    } else {
                        modifiedExpectedPointGainNow = getGoodnessMetricNormalCard(card, expectedPointGain, winChance, riskFactor, sureness, certainty, isTrumpBid, isTrumpRevealed,leadingSuit);
                        limitedExpectedGain = getNoTrumpAdjustment(card,winChance,certainty,sureness);
                        expectedBasedGoodness = modifiedExpectedPointGainNow * limitedExpectedGain ;
                        penalty = riskFactor * sureness;
                    }
                }
                /** Calculating final goodness metric factor*/
                double cardRiskBasedGoodnessFactor = (limitedExpectedGain - sureness )*0.25;
                double riskyCardPenalty = (modifiedExpectedPointGainNow - riskFactor)*0.1;
                goodnessMeticGainTurn = expectedBasedGoodness - penalty + cardRiskBasedGoodnessFactor + riskyCardPenalty;
                AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getGoodnessMetricLevel3_2 :: card =  " + card.toString() + " :: modifiedExpectedPointGainNow = " + modifiedExpectedPointGainNow + " goodnessMetricgain = " + goodnessMeticGainTurn);

                // card points push the metric further away from zero
                if(goodnessMeticGainTurn > 0){
                    // The bonus is computed in float, so it carries float rounding before it is
                    // widened back to double.
                    goodnessMeticGainTurn+= (float) (card.getPoints() / 50f);
                }else if( goodnessMeticGainTurn < 0){
                    goodnessMeticGainTurn-= (float) (card.getPoints() / 50f);
                }
                AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getGoodnessMetricLevel3_2 :: card =  " + card.toString() + " goodness metric at the end = " + goodnessMeticGainTurn + " isTrump = " + isTrumpBid);

            return goodnessMeticGainTurn;
        }

    /**
     * Modifies the expected point gain for a non trump card, depending on the leading suit and
     * whether the trick can be won.
     *
     * @param card                    which we check for
     * @param expectedPointGain       the expected points of the current turn (sign is gain or loss)
     * @param winChance
     * @param riskFactor
     * @param sureness
     * @param certainty
     * @param isTrumpBid
     * @param isTrumpRevealed
     * @param leadingSuit
     * @return the modified expected point gain
     */
    double getGoodnessMetricNormalCard(Card card, double expectedPointGain, double winChance, double riskFactor, double sureness, double certainty, boolean isTrumpBid, boolean isTrumpRevealed,Suit leadingSuit){
            // Only the first matching condition applies. With no match, the expected gain is
            // returned unchanged.
            double modifiedExpectedPointGainNow = expectedPointGain;
            boolean isCardOfLeadSuit = (leadingSuit != null && card.getSuit() == leadingSuit);
            if(certainty >= 0.75 && sureness <= 0.5) {
                // Example: gain 5, a 10 point card and certainty 0.8 give 5 + 10 + 1.6 = 16.6.
                modifiedExpectedPointGainNow = modifiedExpectedPointGainNow + card.getPoints() + 2*certainty;
            }else if(winChance <0.5 && sureness < 0.5){
                // Low win chance and low sureness cut the gain to a quarter. Example: gain 8
                // becomes 2.
                modifiedExpectedPointGainNow = modifiedExpectedPointGainNow /4;
            } else if(leadingSuit != null && !isCardOfLeadSuit && (winChance >0.75 || winChance > sureness)) {
                // a card of another suit than the leading one
                modifiedExpectedPointGainNow = 2*(winChance -sureness)*card.getPoints()+modifiedExpectedPointGainNow;
            }else if(winChance >0.75 ){
                modifiedExpectedPointGainNow = modifiedExpectedPointGainNow + card.getPoints() ;
            }
            AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getGoodnessMetricLevel3_2_normalCard :: card =  " + card.toString() + " modifiedExpectedPointGainNow = " + modifiedExpectedPointGainNow + " expectedPointGain = " + expectedPointGain);

            return modifiedExpectedPointGainNow;
        }

    /**
     * Modifies the expected point gain when the trump branch is evaluated.
     * @param card
     * @param expectedPointGain
     * @param winChance
     * @param riskFactor
     * @param sureness
     * @param certainty
     * @param isTrumpBid
     * @param isTrumpRevealed
     * @return the modified expected point gain
     */
    double getGoodnessMetricTrump(Card card, double expectedPointGain, double winChance, double riskFactor, double sureness, double certainty, boolean isTrumpBid, boolean isTrumpRevealed) {
        // The first branch needs certainty to be exactly 1.0. It replaces the expected gain with a
        // points-based value. Example: 20 points at sureness 0.5 gives 20 * 1.0 = 20.
        double modifiedExpectedPointGainNow = expectedPointGain;
        if (certainty == 1) {
            modifiedExpectedPointGainNow = card.getPoints() * (1.5 - sureness);
        } else if ((winChance > 0.5) && (winChance > sureness)) {
            // Example: certainty 0.7, winChance 0.8, sureness 0.4 add (0.3 / 0.3) + 10 * 0.4 = 1 +
            // 4 = 5.
            modifiedExpectedPointGainNow = modifiedExpectedPointGainNow + (1 - certainty) / .3 + 10 * (winChance - sureness);
        }
        AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getGoodnessMetricLevel3_2_trump :: card =  " + card.toString() + " isTrump :: modifiedExpectedPointGainNow = " + modifiedExpectedPointGainNow + " expectedPointGain = " + expectedPointGain);
        return modifiedExpectedPointGainNow;
    }

    /**
     * Modifies the expected gain when trump is revealed but the trump branch is not evaluated.
     * Both conditions use exact double comparison with 1.
     */
    double getGoodnessMetricTrumpCard(Card card, double expectedPointGain, double winChance, double riskFactor, double sureness, double certainty, boolean isTrumpBid, boolean isTrumpRevealed) {
        double modifiedExpectedPointGainNow = expectedPointGain;
        if (certainty == 1 && sureness == 1) {
            modifiedExpectedPointGainNow = expectedPointGain / 4;
        } else if (winChance > 0.5 && sureness < 0.5) {
            // Example: winChance 0.9 and sureness 0.1 add 5 * 0.8 = 4.
            modifiedExpectedPointGainNow = modifiedExpectedPointGainNow + 5 * (winChance - sureness);
        }
        AiLogger.logIfEnabled(logTag, debugEnabled, LogLevel.DEBUG, context.player.toString(), "getGoodnessMetricLevel3_2_trumpCard :: card =  " + card.toString() + " isTrump :: modifiedExpectedPointGainNow = " + modifiedExpectedPointGainNow + " expectedPointGain = " + expectedPointGain);
        return modifiedExpectedPointGainNow;
    }

    /**
     * Uses half the certainty as win chance for a card that cannot win while the certainty is high
     * and the sureness is low.
     * @param card
     * @param winChance
     * @param certainty
     * @param sureness
     * @return the adjusted win chance
     */
    double getNoTrumpAdjustment(Card card, double winChance, double certainty, double sureness){
        double modifiedWinChance = winChance;
        // Needs winChance to be exactly 0. Example: certainty 0.95 gives 0.475.
        if(!(sureness > 0.65) && winChance == 0 && certainty > 0.9) {
            modifiedWinChance = certainty/2;
        }
        return modifiedWinChance;
    }

    /**
     * Returns the win chance used to scale the gain in the trump branch.
     */
    double getLimitedGain(Card card, double winChance, double certainty, double sureness){
        double limitedWinChance = winChance;
        double difference = winChance - certainty;
        // The points test applies to both alternatives. A zero point card drops to 0 when
        // certainty is at least 0.9, or when winChance exceeds certainty by no more than 0.1.
        if( (certainty >= 0.9 || (difference > 0 ? difference : (double)0) <= 0.1) && card.getPoints() ==0){
            // winChance is at most slightly above the certainty and the card has no points
            limitedWinChance = 0;
        } else if ( sureness > 0.75 ) {
            // Example: winChance 0.6 and certainty 0.5 give min(0.6, 0.2) = 0.2. When certainty
            // exceeds winChance the result is negative: 0.4 and 0.6 give -0.4.
            limitedWinChance = Math.min(winChance, 2 * (winChance - certainty));
        }
        return limitedWinChance;
    }

    double getCappedGain(Card card , double winChance, double certainty, double sureness){
        double cappedWinChance = winChance;
        // Applies the same min(winChance, 2 * (winChance - certainty)) limit as getLimitedGain.
        // Here it triggers when sureness is above 0.5 or the card has no points.
        if(sureness > 0.5 || card.getPoints() <= 0) {
            cappedWinChance = Math.min(winChance, 2 * (winChance - certainty));
        }
        return cappedWinChance;
    }


    /**
     * Only adds to a card that already has a score. For an unknown card the map stays unchanged
     * and the method returns AI_ERROR_NULL_VARIABLE, so setGoodnessMetric must come first.
     */
    AiStatus addGoodnessMetric(Card card, double goodness){
            AiStatus status = AiStatus.AI_ERROR_NULL_VARIABLE;
            if (cardGoodnessMap!= null) {
                Double cardPrevGoodness = (Double)cardGoodnessMap.get(card);
                if(cardPrevGoodness != null) {
                    Double newGoodness = cardPrevGoodness + goodness;
                    cardGoodnessMap.put(card, newGoodness);
                    status = AiStatus.AI_SUCCESS;
                }
            }
            return status;
        };

        /**
         * Always returns AI_SUCCESS.
         */
        AiStatus clearGoodnessMetrics(){
            AiStatus status = AiStatus.AI_SUCCESS;
            if(cardGoodnessMap != null ) {
                cardGoodnessMap.clear();
            }
            return AiStatus.AI_SUCCESS;
        };

        /**
         * Overwrites any earlier score. A null value would make the getters throw when they unbox
         * it.
         */
        AiStatus setGoodnessMetric(Card card, Double metricValue){
            AiStatus status = AiStatus.AI_ERROR_NULL_VARIABLE;
            if(cardGoodnessMap != null ) {
                cardGoodnessMap.put(card, metricValue);
	            status = AiStatus.AI_SUCCESS;
            }
            return status;
        };
}
