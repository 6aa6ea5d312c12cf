/*
 * Gathers the level-3 AI's win-probability estimates in one place. The constructor builds a
 * bid-winner calculator, partner and opponent calculators, a round helper and a partner helper,
 * and passes itself to each as the parent so they can reach the game state, player config and log
 * flags held here. The getLannoRix methods only forward to those helpers, while countDistributions
 * and the at-least-one methods do their counting math here. State, logger and config are set
 * before the helpers are built because PartnerWinProbability and RoundWinProbability read parent
 * fields in their own constructors.
 */
package app.ai.probability;

import java.util.List;

import ai.state.AiGameState;
import ai.strategy.AiLevel3Player;
import ai.lannorix.BidOpponentLannoRixCalculator;
import ai.lannorix.BidPartnerLannoRixCalculator;
import ai.lannorix.BidWinnerProbability;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;

import galdano.AiLogger;
import galdano.LogLevel;

public class AILevel3Probability {
    /**
     * The constructor overwrites this with "AILevel3", and PartnerWinProbability copies the
     * overwritten value when it is built.
     */
    String logTag ="AILevel3_CalculateProbability";
    boolean loggingEnabled = true;

    AiGameState state;
    AiLevel3Player config;

    Seat logger;

    BidWinnerProbability roundCalc;
    BidPartnerLannoRixCalculator cardCalc;
    BidOpponentLannoRixCalculator partnerCalc;
    ProbabilityLogSettings logSettings;
    RoundWinProbability roundWinProbability;
    PartnerWinProbability partnerWinProbability;

    public AILevel3Probability(AiLevel3Player parent, AiGameState state, Seat logger){
        this.state = state;
        this.logger = logger;
        this.config=parent;
        logTag = "AILevel3";
        // This must be set before the helpers below are created, because PartnerWinProbability and
        // RoundWinProbability copy loggingEnabled once and do not read it again.
        loggingEnabled = getConfig().isBiddingEnabled();

        roundCalc = new BidWinnerProbability(this, logger);
        cardCalc = new BidPartnerLannoRixCalculator(this, logger);
        partnerCalc = new BidOpponentLannoRixCalculator(this, logger);
        logSettings = new ProbabilityLogSettings(this);
        roundWinProbability = new RoundWinProbability(this);
        partnerWinProbability = new PartnerWinProbability(this,logger);
    }

    // Number of ways to hand out totalResouce resources among totalEntity entities.
    public double countDistributions(int totalResouce, int totalEntity){
        // Returns totalEntity raised to the power totalResouce, since each resource picks one of
        // the entities on its own; for example, 3 resources among 2 entities gives 2^3 = 8. A zero
        // or negative count for either argument yields 0, and large exponents grow toward Infinity
        // as a double instead of overflowing.
        double totalPossibleDistributionOfResourceInEntity = 0;

        if(totalEntity > 0 && totalResouce > 0) {
            totalPossibleDistributionOfResourceInEntity = Math.pow((double)totalEntity, totalResouce);
        }

        AiLogger.logIfEnabled(logTag, loggingEnabled, LogLevel.DEBUG, logger.toString()," distributions:: totalResouce = "+totalResouce + " totalEntity = " +totalEntity+ " totalDistribution = " + totalPossibleDistributionOfResourceInEntity + "\n");
        return totalPossibleDistributionOfResourceInEntity;
    }


    /**
     * Both calls pass numEntity as the resource count and numResource as the entity count, so the
     * result is numResource^numEntity - (numResource-1)^numEntity; for example, numEntity=2 and
     * numResource=3 gives 9 - 4 = 5. When numResource=1 the second term is 0 and the result is 1.
     */
    public  double distributionDelta(int numEntity, int numResource){
        double distributionsWithOneExtraResource = countDistributions(numEntity, numResource);
        double distributionsWithoutExtraResource = countDistributions(numEntity, numResource-1);
        double countDistributionsWithOneExtraResourceToFirstPartner = distributionsWithOneExtraResource - distributionsWithoutExtraResource;
        // A negative delta is only logged at ERROR level; it is still returned unchanged.
        if(countDistributionsWithOneExtraResourceToFirstPartner < 0) {
            AiLogger.logIfEnabled(logTag,loggingEnabled, LogLevel.ERROR, logger.toString(),"\ndistributionsAtLeastOneToFirstEntity:: distWAtLeast1 = " + countDistributionsWithOneExtraResourceToFirstPartner + " for totalResouce = " + numResource + " totalEntity = " + numEntity + "\n");
        }

        return countDistributionsWithOneExtraResourceToFirstPartner;
    }

   public AiGameState getState() {
        return state;
    }

    public AiLevel3Player getConfig() {
        return config;
    }

    public PartnerWinProbability getPartnerWinProbability() {
        return partnerWinProbability;
    }

    /**
     * Despite the method names, getLannoRixFromRound uses the opponent calculator held in
     * partnerCalc, and getLannoRixFromCards uses the partner calculator held in cardCalc.
     */
    public double getLannoRixFromRound(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, int numAi) {
        return partnerCalc.getLannoRixFromCardsBidOpponent( card,  turnsPlayedSoFarInRound,  trump,numAi);
    }

    public double getLannoRixFromCards(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, int numAi) {
        return cardCalc.getLannoRixFromCardsBidPartner( card,  turnsPlayedSoFarInRound,  trump,numAi);
    }


    /**
     * This and getLannoRixFromRoundLeadSecondary are the two entry points that take the partner's
     * bid suit instead of a count.
     */
    public double getLannoRixFromRoundLead(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, Suit partnerBidSuit) {
        return roundCalc.calculateWinProbability( card,  turnsPlayedSoFarInRound,  trump,partnerBidSuit);
    }

    /**
     * Delegates to RoundWinProbability, which judges the card only against the turns already
     * played in this round.
     */
    public double getLannoRixOfCard(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump){
        return roundWinProbability.getLannoRixOfCardFromRound(card, turnsPlayedSoFarInRound, trump);
    }

    /**
     * The Secondary variants use the same two calculators as getLannoRixFromRound and
     * getLannoRixFromCards, but they call getLannoRixFromCardsLater and pass the turn number in
     * place of numAi.
     */
    public double getLannoRixFromRoundSecondary(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, int turnNumber ){
        return partnerCalc.getLannoRixFromCardsLater(card, turnsPlayedSoFarInRound, trump, turnNumber);
    }

    public double getLannoRixFromCardsSecondary(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, int turnNumber ) {
        return cardCalc.getLannoRixFromCardsLater( card,  turnsPlayedSoFarInRound,  trump, turnNumber);
    }


    public double getLannoRixFromRoundLeadSecondary(Card card, List<Turn> turnsPlayedSoFarInRound, Suit trump, Suit partnerBidSuit) {
        return roundCalc.winProbabilityFromCards( card,  turnsPlayedSoFarInRound,  trump,partnerBidSuit);
    }

    /**
     * This is a plain alias that keeps the argument order of computeProbabilityAtLeastOne.
     */
    public double probabilityAtLeastOne(int numResource, int numEntity){
        return computeProbabilityAtLeastOne(numResource, numEntity);
    }

    public double computeProbabilityAtLeastOne(int numResource, int numEntity){
        // Computes (n^r - (n-1)^r) / n^r with r = numResource and n = numEntity, which is the
        // share of distributions in which one chosen entity gets at least one resource; for
        // example, r=2 and n=3 gives (9 - 4)/9 ≈ 0.556, and n=1 gives 1.
        double totalDist = countDistributions(numResource,numEntity);
        double  distWAtLest2 = countDistributions(numResource,numEntity-1);
        double atLeastOneResourceToEntity = 0;

        // totalDist is 0 whenever either count is not positive, so this guard returns 0 instead of
        // dividing by zero.
        if(totalDist != 0){
            atLeastOneResourceToEntity = (totalDist - distWAtLest2)/totalDist;
        }
        // This call does not pass loggingEnabled, unlike the other log calls in this class.
        AiLogger.logMessage(logTag, LogLevel.DEBUG, logger.toString(), "probAtleastOneResouceToAnEntity :: numResource = "  +numResource + " numEntity = " + numEntity +" atLeastOneResourceToEntity = " + atLeastOneResourceToEntity  + "\n");

        return atLeastOneResourceToEntity;
    }

    /**
     * Returns ((n-1)/n)^r when both counts are positive; for example, r=2 and n=3 gives 4/9. It
     * returns 1 when either count is zero or negative.
     */
    public double probabilityNoneAtLeastOne(int totalResource , int totalEntity){
        return 1 - computeProbabilityAtLeastOne(totalResource,totalEntity);
    }
}
