/*
 * Scores a candidate card with an expected point gain for the AI's play choice; negative values
 * count against the card. calculateTotalPointGain adds five heuristics: discarding off-suit once
 * the suit's nine is gone, breaking a queen–king pair, winning with a trump, leading a nine after
 * its jack has gone, and a default of zero. Each reads the shared card-played data and trick state
 * through the AiPlayer context. The trump heuristic also uses the RoundState passed in and the
 * GameState held since construction.
 */
package app.ai;

import java.util.List;

import app.cards.Card;
import app.cards.Rank;
import app.cards.Turn;
import app.cards.Suit;
import galdano.AiLogger;
import galdano.LogLevel;
import game.ai.GameState;
import game.ai.GlobalCardPlayedDataHelper;
import game.ai.RoundState;
import game.ai.TrickUtils;

public class AiPointEstimator {
    public String logTag; // for logging
    boolean logEnabled = true;
    AiPlayer context;
    /**
     * A GameState despite its name. Only the trump heuristic reads it, for the round winner
     * status.
     */
    GameState roundState;

    
    AiPointEstimator(AiPlayer ai, GameState rs){
        this.context = ai;
        this.logEnabled = true;
        this.roundState = rs;
        this.logTag = "AILevel4";
    }


    double calculateTotalPointGain(Card card, List currentTrickCards, RoundState rs) {
        return calcPointGainSaveNine(card, currentTrickCards) + calcPointGainAffectedOtherPair(card)
                + calcPointGainAffectedTrumpSuit(card, currentTrickCards, rs) + calcPointGainDefault(card)
                + calcPointGainPlayJackBeforeNine(card, currentTrickCards);

    }

    /**
     * For a queen or king only, and only when its suit matches a pair-state suit. The first suit
     * comes from the lead card once the round is over; the second comes from the last card when
     * there is a lead. Playing it costs 4 points while the other card of that queen–king pair is
     * still unplayed.
     */
    double calcPointGainAffectedOtherPair(Card card) {
        int expectedPointGainForOtherCards = 0;
        // ToDo: Refine logic
        if (card.getRank() == Rank.Queen || card.getRank() == Rank.King) {
            TrickUtils trickUtils = this.context.gameState.getTrickUtils();
            boolean hasFirstPair =  trickUtils.getPairState().getRoundOver();
            Suit firstCardSuit = null;
            if (hasFirstPair)
                firstCardSuit = trickUtils.getPairState().getLeadCard().getSuit();
            boolean hasSecondPair = trickUtils.getPairState().getHasLead();
             Suit secondCardSuit = null;
            if (hasSecondPair)
                secondCardSuit = trickUtils.getPairState().getLastCard().getSuit();
            
            
            if ((hasFirstPair || hasSecondPair) && (firstCardSuit == card.getSuit() || card.getSuit() == secondCardSuit )) {
                Card pair;   
                if (card.getRank() == Rank.Queen) {
                    pair = new Card(card.getSuit(),Rank.King);
                } else {
                    pair = new Card(card.getSuit(),Rank.Queen);
                }
                if (!this.context.gameState.getCardPlayedData().isCardPlayed(pair)) {
                    expectedPointGainForOtherCards -= 4;
                }
            }

        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(),
                "calPointGainAffectedOtherPair :: card =  " + card.toString()
                        + " expectedPointGainForOtherCards = " + expectedPointGainForOtherCards);
        return expectedPointGainForOtherCards;

    }

    /**
     * The trump suit is taken from the lead card of rs, else its last card. When neither exists
     * the suit stays null, so only a card with a null suit could match and the result is 0.
     */
    double calcPointGainAffectedTrumpSuit(Card card, List currentTrickCards, RoundState rs) {
        double expectedPointGainForOtherCards = 0;
        GlobalCardPlayedDataHelper globalCardData  = this.context.gameState.getCardPlayedData();
       
        Suit currentTrumpSuit = null;
        Suit currentLeadSuit = null;

        if (rs.getLeadCard() != null) {
            currentTrumpSuit = rs.getLeadCard().getSuit();
        }else if(rs.getLastCard() != null){
            currentTrumpSuit = rs.getLastCard().getSuit();
        }


        if (card.getSuit() == currentTrumpSuit) {
            Card maxCard = null;
            if (currentTrickCards.size() > 0) {
                // With cards already in the trick, maxCard is whichever of this card and the
                // strongest trick card compareCards rates higher under the lead suit.
                currentLeadSuit = ((Turn) currentTrickCards.get(0)).getCard().getSuit();
                maxCard = AiCards.compareCards(card, AiCards.getStrongestCard(currentTrickCards, currentTrumpSuit),
                        currentLeadSuit, rs);
            }else{
                maxCard = card;
            }

            // No gain is counted when the card is off the lead suit, or when the round winner
            // status is partner_confirmed.
            if (currentLeadSuit != null && currentLeadSuit != card.getSuit()) {
                // no need to play trump card
            } else if (this.roundState.getRoundCounter().getWinnerStatus() == PlayerState.partner_confirmed) {
                // no need to play trump card
            } else {
                int numberOfHigherCardsAvailable = globalCardData.countHigherUnplayed(card);
                int numberOfOtherTrumpAvail = globalCardData.countUnplayedInSameSuit(card);
                if (globalCardData.isCardSuitContested(card)) {
                    // ToDo : Fine tune with better logic
                    expectedPointGainForOtherCards += -0.5;
                } else if (maxCard == card && numberOfHigherCardsAvailable == 0 && numberOfOtherTrumpAvail > 0) {
                    // Example: a top trump with no higher card unplayed and 3 other trumps out
                    // gives 2.5 + 3/2.0 = 4.0.
                    expectedPointGainForOtherCards += 2.5 + (numberOfOtherTrumpAvail / 2.0);
                }
            }
        }
        AiLogger.logMessage(logTag, LogLevel.DEBUG, this.context.player.toString(),
                "calculateExpectedPointGainAffectedForOtherCardsPlayTrumpSuitIntTurn :: for card " + card
                        + " Made expectedPointGainForOtherCards =  " + expectedPointGainForOtherCards);
        return expectedPointGainForOtherCards;

    }

    /**
     * Applies only when following a trick led in another suit, and never to the nine itself. With
     * exactly 2 cards of this suit played, the nine among them, and a card above the nine still
     * unplayed, the gain is the card's points minus 2. Example: a card worth 3 gives 1. Other
     * counts give 0.
     */
    double calcPointGainSaveNine(Card card, List currentTrickCards) {
        int expectedPointGainForOtherCards = 0;
        Card nineCard = new Card(card.getSuit(),Rank.Nine);
        if (currentTrickCards.size() != 0 && ((Turn) currentTrickCards.get(0)).getCard().getSuit() != card.getSuit()) {
            if (card.getRank() == Rank.Nine) {
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(),
                        "calPointGainAffectedOtherSaveNine :: card =  " + card.toString() + " returning 0 ");
            } else {
                GlobalCardPlayedDataHelper globalCards = this.context.gameState.getCardPlayedData();
                int numberOfTotalCardsPlayedOfThisSuit = globalCards.countPlayedInSuit(card.getSuit());
                boolean nineAlreayPlayed = globalCards.isNinePlayed(card.getSuit());
                if (numberOfTotalCardsPlayedOfThisSuit == 2 && !nineAlreayPlayed) {
                    // todo: fine tune
                } else if (numberOfTotalCardsPlayedOfThisSuit == 2 && nineAlreayPlayed) {  
                    if (globalCards.countHigherUnplayed(nineCard) > 0) {
                        expectedPointGainForOtherCards = card.getPoints() - 2;
                    }
                }
            }

        } else {
            AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(),
                    "calPointGainAffectedOtherSaveNine :: card =  " + card.toString() + " returning 0 ");
        }
        AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), 
                    "calPointGainAffectedOtherSaveNine :: card =  " + card.toString()
                            + " returning expectedPointGainForOtherCards  = " + expectedPointGainForOtherCards);
        return expectedPointGainForOtherCards;
    }

    /**
     * Applies only when leading, since a non-empty trick returns 0 at once. A nine whose jack has
     * been played costs 1 point when 3 or more cards of its suit remain.
     */
    double  calcPointGainPlayJackBeforeNine(Card card, List currentTrickCards){
        double expectedPointGainForOtherCards = 0;
        if(currentTrickCards.size() > 0) {
            return 0;
        }
        
        if(card.getRank() == Rank.Nine){
            GlobalCardPlayedDataHelper globalCards = this.context.gameState.getCardPlayedData();
            if(globalCards.isJackPlayed(card.getSuit()) && globalCards.countRemainingInSuit(card.getSuit()) >= 3 )
            {
                expectedPointGainForOtherCards = -1;
                AiLogger.logIfEnabled(logTag, logEnabled, LogLevel.DEBUG, this.context.player.toString(), 
                    "calPointGainAffectedPlayJackBeforeNine :: card =  " + card.toString()
                            + " expectedPointGainForOtherCards = -1");
            }
        }
        return expectedPointGainForOtherCards;
    }

    /**
     * Fixed zero term in the total, so it never changes the score.
     */
    double  calcPointGainDefault(Card card){
        return 0;
    }

   
}
