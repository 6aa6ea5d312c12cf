package ai.strategy;

import ai.state.AiGameState;
import ai.state.AiGlobalState;
import ai.state.CardTracker;
import ai.state.GlobalCardPlayedDataHelper;
import ai.state.TrumpState;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Turn;
import galdano.AiLogger;
import galdano.LogLevel;
import java.util.List;
import java.util.Set;

/**
 * Turns cards into expected point values: points won in the current trick and points expected from
 * a card in later play.
 */
public class PointGainEstimator {
    /**
     * Information required for estimating point gain by cards that player wants to play
     */
    AiLevel3Player gameContext;
    public String logTag = "AILevel3_CalculatePointGain";
    boolean debugEnabled;
    AiGameState roundInfo;

    PointGainEstimator(AiLevel3Player parent,  AiGameState roundInfo){
        // The log tag set in the field initializer is replaced here, so every log from an instance
        // uses "AILevel3", and debug logging is always on.
        this.gameContext = parent;
        this.debugEnabled = true;
        this.roundInfo = roundInfo;
        this.logTag = "AILevel3";
    }

    double calculateExpectedPointGainLaterFirstTurn(Card myCard, List<Turn> turns,  boolean isTrumpCard){
        double expectedPointGainLaterFirstTurn = 0.0;
        Suit myCardSuit = myCard.getSuit();
        GlobalCardPlayedDataHelper playedCardsHelper = gameContext.gameState.getPlayedDataHelper();
        int numRemainingHigherCard = playedCardsHelper.countHigherRemainingCards(myCard);
        int numLowerCards = playedCardsHelper.countLowerHeldCards(myCard);
        double totalPointsRemainingThisSuite = playedCardsHelper.sumRemainingPoints(myCardSuit);
        int totalRemainingCardsIncThisSuite = playedCardsHelper.countRemainingCardsOfSuit(myCardSuit);

        if(isTrumpCard == true){
            int totalPlayd = playedCardsHelper.countPlayedInSuit(myCardSuit);
            double weight = 1.0;
            // The else-if order decides the weight: the first matching test wins. Example: 5
            // trumps remaining with 1 played and a higher trump still out gives 2, not 1.5.
            if(totalRemainingCardsIncThisSuite == 0){
                //if there is no other card in this suite than atleast you can earn 3 point
                weight = 3;
            }
            else if(totalRemainingCardsIncThisSuite > 0 && totalPlayd <=1 && playedCardsHelper.countHigherRemainingCards(myCard) > 0){
                //If there are play less than two  cards in this suite then if there is any card higher than this card then there
                //are chances you will lose it.
                weight = 2;
            }
            else if(totalRemainingCardsIncThisSuite >= 4 && totalPlayd <=2){
                weight = 1.5; //I need to win two more card, it is not so easy
            }
            else if(totalPlayd > 2){
                weight = 0; //Trump has almost exausted
            }

            // Example: a 1-point trump with weight 1.5 scores 2.5; with no trumps left it scores 3
            // + 1 = 4.
            expectedPointGainLaterFirstTurn = weight + myCard.getPoints();
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGainLaterFirstTurn :: trump card after adjustment expectedPointGainLaterFirstTurn =  " + expectedPointGainLaterFirstTurn);
        }
        else if(numRemainingHigherCard == 0){
            // Each seat contributes: my seat adds the card's points, the partner adds a share of
            // the suit's points still out, and each opponent adds a quarter of the average card,
            // or -1 when void in the suit.
            for (Seat player2 : Seat.values()){
                if(player2 == this.gameContext.seat){
                    expectedPointGainLaterFirstTurn += myCard.getPoints();
                }
                else if(player2 == gameContext.rules.getPartner()){
                    //Since you are going to lead, your partner has great chances to get the point on this card, check if is already show void
                    //in this suite
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        expectedPointGainLaterFirstTurn += 1.0;
                    }
                    else{
                        // Example: 10 points over 8 remaining cards gives the partner 10 / 6 =
                        // 1.67, while each opponent below adds 10 / 8 * 0.25 = 0.31.
                        expectedPointGainLaterFirstTurn += (totalPointsRemainingThisSuite/(totalRemainingCardsIncThisSuite * 0.75));
                    }
                }
                else{
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        expectedPointGainLaterFirstTurn += -1.0; //It is bad to have low card in this suite
                        // Because opponent who has a empty for this suite is going to get majority of all points remaining in this suite.
                    }
                    //normal case
                    else{
                        expectedPointGainLaterFirstTurn += (totalPointsRemainingThisSuite/totalRemainingCardsIncThisSuite) * 0.25;
                    }                                    
                }                
            }
        }
        //Few higher cards remain and at least one lower card is held
        else if(numRemainingHigherCard < 3 && numLowerCards > 0){
            for (Seat player2 : Seat.values()){
                if(player2 == gameContext.seat){
                    expectedPointGainLaterFirstTurn += myCard.getPoints();
                }
                else if(player2 == gameContext.rules.getPartner()){
                    //Since you are going to lead, your partner has great chances to get the point on this card, check if is already show void
                    //in this sute
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        expectedPointGainLaterFirstTurn += 1.0;
                    }
                    else{
                        expectedPointGainLaterFirstTurn += (totalPointsRemainingThisSuite/(totalRemainingCardsIncThisSuite * 0.75));
                    }
                }
                else{
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true && isTrumpCard == false){
                        expectedPointGainLaterFirstTurn += -1.0;
                    }
                    //normal case
                    else{
                        //You have fair chance to get the points, consider treating it equal to questionable case.
                        expectedPointGainLaterFirstTurn += (totalPointsRemainingThisSuite/totalRemainingCardsIncThisSuite) * 0.25;
                    }                            
                }
            }
        }
        return expectedPointGainLaterFirstTurn;
    }

     /**
      * Scores a card played after the lead. An empty turns list is only logged and yields 0.0.
      */
     double calExpPointGainLaterIntermediateTurn(Card myCard, List<Turn> turns,  boolean isTrumpCard, Suit TrumpSuit){    
        GlobalCardPlayedDataHelper playedCardsHelper;
        Card leadCard = null;
        double expectedPointGainLaterIntermediate = 0.0;

        int totalRemainingCards;
        double totalRemainingPoints;
        int numGreaterRemainingCards;

        if(turns.size() <= 0){
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.ERROR, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn :: Not an intermediate turn ");
        }
        else{
            playedCardsHelper = gameContext.gameState.getPlayedDataHelper();
            leadCard = turns.get(0).getCard();
            totalRemainingCards = playedCardsHelper.countRemainingCardsOfSuit(myCard.getSuit());
            totalRemainingPoints = playedCardsHelper.sumRemainingPoints(myCard.getSuit());
            numGreaterRemainingCards = playedCardsHelper.countHigherRemainingCards(myCard);
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn++ :: card = " +  
                myCard.toString());
            // The lead suit is tested before trump, so a card that follows a trump lead is scored
            // by the lead-suit rule, with isTrumpCard passed along.
            if(myCard.getSuit() == leadCard.getSuit()){
                expectedPointGainLaterIntermediate = calcPointGainLeadSuitNormalCard(myCard, turns, isTrumpCard, TrumpSuit, totalRemainingCards, totalRemainingPoints);
            }
            else if(isTrumpCard == true){
                expectedPointGainLaterIntermediate = calcPointGainTrumpCard(myCard, turns, isTrumpCard, TrumpSuit, numGreaterRemainingCards);
            }
            else if(isTrumpCard == false){
                expectedPointGainLaterIntermediate = calcPointGainNonTrumpNonLeadSuit(myCard, turns, isTrumpCard, TrumpSuit, numGreaterRemainingCards, totalRemainingCards, totalRemainingPoints);
            }
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn :: card = " +  myCard.toString() + 
                " expectedPointGainLaterIntermediate = " +  expectedPointGainLaterIntermediate);
        }
        return  expectedPointGainLaterIntermediate;
    }

    /**
     * Scores a discard, a card that is neither trump nor the lead suit. If a higher card of its
     * suit remains, only half of its own points count.
     */
    double calcPointGainNonTrumpNonLeadSuit(Card myCard, List<Turn> turns,  boolean isTrumpCard, Suit TrumpSuit, int numGreaterRemainingCards, int totalRemainingCards, double totalRemainingPoints){
        double expectedPointGainLaterIntermediate = 0.0;
        Suit myCardSuit = myCard.getSuit();
        boolean dumpping = false;

        if(numGreaterRemainingCards > 0){
            expectedPointGainLaterIntermediate += myCard.getPoints()/2;
        }
        else{
            for (Seat player2 : Seat.values()){
                if(player2 == gameContext.seat){
                    expectedPointGainLaterIntermediate += myCard.getPoints();
                }
                else if(player2 == gameContext.rules.getPartner()){
                    //Since your partner is in dummping mode, your partner has very limited chance to get the point on this card, check if is already show void
                    //in this suite
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        expectedPointGainLaterIntermediate += 1.0;
                    }
                    else{
                        // Example: 10 points over 5 remaining cards gives the partner 1.5 * 2 =
                        // 3.0.
                        expectedPointGainLaterIntermediate += totalRemainingCards == 0 ? 0.0 : 1.5 * totalRemainingPoints/totalRemainingCards;
                    }
                }
                else{
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        if(TrumpSuit != null){
                            if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, TrumpSuit) == true){
                                expectedPointGainLaterIntermediate += 0.1;
                            }
                            else{
                                expectedPointGainLaterIntermediate += 0.0; //opp may have empty in trump, so you are not sure
                                dumpping = true;
                            }
                        }
                        else{
                            expectedPointGainLaterIntermediate += 0.0; //opp may have empty in trump, so you are not sure
                            dumpping = true;
                        }
                    }
                    //normal case
                    else{
                        // An opponent who can still follow adds half the average points per
                        // remaining card.
                        expectedPointGainLaterIntermediate += totalRemainingCards == 0 ? 0.0 : (totalRemainingPoints/(totalRemainingCards * 2));
                    }                            
                }
            }
            // Halves the whole sum, including this card's own points. Example: 6.0 becomes 3.0.
            if(dumpping == true){
                expectedPointGainLaterIntermediate = expectedPointGainLaterIntermediate/2.0; //it is like  dumping card , point gain is uncertain
            }            
        }

        AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn :: card = " +  myCard.toString() + 
                        " this is not a trump , neither lead suit expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);

        return expectedPointGainLaterIntermediate;
    }

    /**
     * Scores a card of the lead suit. The partner and opponent shares use the points and cards
     * expected to remain after the players still to act in this trick.
     */
    double calcPointGainLeadSuitNormalCard(Card myCard, List<Turn> turns,  boolean isTrumpCard, Suit TrumpSuit, int totalRemainingCards, double totalRemainingPoints){
        double expectedPointGainLaterIntermediate = 0.0;       
        double remainingCardsOtherLater;
        double remainingPointsOtherLater;
        Suit myCardSuit = myCard.getSuit();
        boolean dumpping = false;

        AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurnNormalCard ++ card = " +  
                myCard.toString()); 

        // Both values must come from the same totalRemainingCards so the per-card average below
        // stays consistent.
        remainingPointsOtherLater = getRemainingPointsLaterOthers(totalRemainingPoints, turns, totalRemainingCards);
        remainingCardsOtherLater = getNumCardRemainingLaterOthers(totalRemainingCards,  turns);
        
        //if greater cards may still be played later, winning this turn is not certain
        if(getNumGreaterCardRemainingLater(myCard, turns) > 0){
            //Only half of point , since it is not certain that you will be the winner of this turn, i.e. someone else may use trump.
            expectedPointGainLaterIntermediate += myCard.getPoints()/2;
            
        }
        else{
            for (Seat player2 : Seat.values()){
                if(player2 == gameContext.seat){
                    expectedPointGainLaterIntermediate += myCard.getPoints();
                }
                else if(player2 == gameContext.rules.getPartner()){
                    //Since you are playing same shit as your partner, your partner has great chances to get the point. If he has already shows void,
                    //depending upon how did he do that, if the void show was by playing a higher card of this suite,
                    //there may not be any gain from this suit.
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        expectedPointGainLaterIntermediate += 1.0;
                    }
                    else{
                        // Uses the later-remaining figures, not the suit totals, so cards expected
                        // in this trick are not counted twice.
                        expectedPointGainLaterIntermediate += 1.5 * remainingPointsOtherLater/remainingCardsOtherLater;
                    }
                    
                    AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurnNormalCard :: card = " +  
                        myCard.toString() + " after considering partner "  + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate); 
                }
                else{
                    if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, myCardSuit) == true){
                        //You may get 0. This is going to be win only when you trump the card, becaue opp has a void in lead suit
                        if(isTrumpCard == true){
                            expectedPointGainLaterIntermediate += 0.1;
                        }
                        else{
                            if(TrumpSuit != null){
                                if(gameContext.gameState.getCardTracker().hasEmptySuit(player2, TrumpSuit) == true){
                                    expectedPointGainLaterIntermediate += 0.1;
                                }
                                else{
                                    expectedPointGainLaterIntermediate += 0.0; //opp may have empty in trump, so you are not sure
                                    dumpping = true;
                                }
                            }
                            else{
                                expectedPointGainLaterIntermediate += 0.0; //opp may have empty in trump, so you are not sure
                                dumpping = true;
                            }
                        }
                    }
                    //Playing same shit, chances are there for this guy to pickup card /cards which was again played but not been played when
                    //I am going to play , so lets consider half the point gain
                    else{
                        expectedPointGainLaterIntermediate += remainingPointsOtherLater/ (2 * remainingCardsOtherLater);
                    }
                    AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurnNormalCard :: card = " +  
                        myCard.toString() + " after considering opponent "  + " expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);
                }
                
            }
            
            if(dumpping == true){
                expectedPointGainLaterIntermediate = expectedPointGainLaterIntermediate /2; //it is like  dumping card , point gain is uncertain
            }

        }
        AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn :: card = " +  myCard.toString() + 
                        " this is not a trump , playing card of lead suit  expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);

        return expectedPointGainLaterIntermediate;
    }

    /**
     * Scores a trump played on another suit's lead. With no higher trump out the card earns 1.1
     * times its points, ranking it above a comparable sure non-trump win.
     */
    double calcPointGainTrumpCard(Card myCard, List<Turn> turns,  boolean isTrumpCard, Suit TrumpSuit, int numGreaterRemainingCards){
        double expectedPointGainLaterIntermediate = 0.0;
        int numLowerHeldCard;
        Suit myCardSuit = myCard.getSuit();
        GlobalCardPlayedDataHelper playedDataHelper = gameContext.gameState.getPlayedDataHelper(); 

        numLowerHeldCard = playedDataHelper.countLowerHeldCards(myCard);
        if(numGreaterRemainingCards == 0){
            //No higher trump remains, so this card wins the trick
            expectedPointGainLaterIntermediate = myCard.getPoints() * 1.1;
            
        }
        else if (numGreaterRemainingCards <=2 * numLowerHeldCard){
            expectedPointGainLaterIntermediate = myCard.getPoints();
        }
        else{
            expectedPointGainLaterIntermediate = 0.0;
        }
        AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calExpPointGainLaterIntermediateTurn :: card = " +  myCard.toString() + 
        " this is a trump  expectedPointGainLaterIntermediate = " + expectedPointGainLaterIntermediate);

        return expectedPointGainLaterIntermediate;
    }
    
    /**
     * Estimates the points gained by playing myCard after the turns played so far in this round.
     * If the partner is winning, the gain is the card's own points plus the gain from other cards.
     * If an opponent is winning, the gain is zero.
     * Otherwise the points in the trick so far, the points expected from the players yet to play
     * and the gain from other cards are added up.
     * @param myCard card that my player want to play in this turn.
     * @param turns turn collected so far in this round
     * @return expected point that this player may gain by playing myCard
     */
    double calculateExpectedPointGain(Card myCard, List<Turn> turns){
        
        SeatPosition winner = roundInfo.getRoundState().getWinningPlayer();
        List<Card> remainingHighCards = gameContext.gameState.getPlayedDataHelper().getHigherRemainingCards(myCard);
        TrumpState trumpState = gameContext.gameState.getTrumpState();
        
        // A missing winner after cards were played is only logged; scoring falls through to the
        // open case below.
        if(winner == SeatPosition.none && turns.size() > 0){
            AiLogger.logMessage("aiLogic", LogLevel.ERROR, this.gameContext.seat.toString(), "calculateExpectedPointGain :: none of the player is winning  ");
        }

        // Computed before the winner checks because the partner-winning branch and the open branch
        // both add it; the opponent-winning branch returns 0.0 without it.
        double pointGainOtherCards = gameContext.moveEvaluator.calculateExpectedPointGain(myCard, turns, trumpState);

        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: Card is ::  " + myCard.toString() + " expectedPointGainOtherCards : " + pointGainOtherCards);

        // A likely and a confirmed partner win are scored the same.
        if((winner == SeatPosition.partner_confirmed || winner == SeatPosition.partner)){
            AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: partner is winning certainly, point gain is its own point  ");
            return (myCard.getPoints() + pointGainOtherCards); 
        }
        else if((winner == SeatPosition.opponnet || winner == SeatPosition.opponent_confirmed)){
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: opponent is winning mostly, point gain is zero");
            return 0.0;
        }
        else {
            //Sum of points of the cards played so far in this round
            double pointsInTurnSoFar = 0.0;

            // Adds the points of every card already on the table in this trick.
            for (Turn t: turns) {
                //Add card points to total points
                pointsInTurnSoFar += t.getCard().getPoints() ;
            }

            //add cards points of played card which is definitely winning.
            pointsInTurnSoFar += myCard.getPoints();
            /*
            * Either opponent or parter is going to be the winner,
            * or you are going to loose if some card are higher then what you have played.
            */
            if (((winner == SeatPosition.opponnet || winner == SeatPosition.opponent_confirmed))||(remainingHighCards.size() > 0 && winner != SeatPosition.me_confirmed)) {
                // The trick's points are dropped whenever a higher card of my suit is still out,
                // unless my win is confirmed; the expected points from later players and
                // pointGainOtherCards are still added below.
                pointsInTurnSoFar = 0.0;  // 0 being Neutral - no points gained/Lost
            }   
            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: Card is ::  " + myCard.toString() + " point in turn so far in current round : "+ pointsInTurnSoFar);         
            //Points expected from the players yet to play in this turn
            double totalPointTurnExpectedMore = calculateExpectedPointGainMore(myCard, turns);

            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: Card is ::  " + myCard.toString() + " totalPointTurnExpectedMore : "+ totalPointTurnExpectedMore);

            double totalPointTurnExpectedOrProjected = pointsInTurnSoFar + totalPointTurnExpectedMore;

            totalPointTurnExpectedOrProjected += pointGainOtherCards;

            AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
                "calculateExpectedPointGain :: Total Point in this round projected :: " + totalPointTurnExpectedOrProjected);

            return totalPointTurnExpectedOrProjected;
        }    
    }

    /**
     * A card counts as trump if its suit matches the revealed trump or the king-vacant suit. Only
     * the revealed trump suit is passed on, so trumpSuite stays null while trump is hidden.
     */
    double calculateExpectedPointGainLater(Card myCard, List<Turn> turns){
        double expectedPointGain = 0.0;
        Suit trumpSuite = null;
        Suit kingVacantSuite = null;
        boolean isTrumpCard = false;
        boolean isTrumpRevealed = roundInfo.getGlobalState().getTrumpState().isTrumpRevealed();
        if (isTrumpRevealed == true) {
            trumpSuite = roundInfo.getGlobalState().getTrumpState().getRevealedTrump().getSuit();     
        }
        boolean isKingVacant = roundInfo.getGlobalState().getTrumpState().isTrumpSetByMe();
        if(isKingVacant == true){
            kingVacantSuite = roundInfo.getGlobalState().getTrumpState().getMyTrump().getSuit();
        }
        
        
        if((isTrumpRevealed == true && trumpSuite == myCard.getSuit()) ||
            (isKingVacant == true && kingVacantSuite == myCard.getSuit())){
            isTrumpCard = true;
        }
        if(turns.size() == 0){
            expectedPointGain = calculateExpectedPointGainLaterFirstTurn(myCard,  turns,  isTrumpCard);
        }
        else{            
            expectedPointGain = calExpPointGainLaterIntermediateTurn(myCard,  turns,  isTrumpCard, trumpSuite);
        }
        //add a small bonus for the rank of the card
        expectedPointGain +=  myCard.getRank().getOrder()/80.0f;
        AiLogger.logIfEnabled(logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(),  "calculateExpectedPointGainLater :: at the end , card = " +  myCard.toString() + " expectedPointGainLater =  " + expectedPointGain);

        return expectedPointGain;
    }

    /**
     *  Calculate the points expected from the players yet to play in this turn.
     */
    double calculateExpectedPointGainMore(Card myCard, List<Turn> turns){
        double totalPointExpectedMore = 0.0;
        Suit suitOfCurrentTurn;
        Set<Seat> playersYetToPlay;
        double ptGain = 0;

        if(turns.size() == 0){
            suitOfCurrentTurn = myCard.getSuit();
        }
        else{
            suitOfCurrentTurn = turns.get(0).getCard().getSuit();
        }
        playersYetToPlay = AiHelper.getPlayersYetToPlay(turns);
        for(Seat player2 : playersYetToPlay){
            // My own seat is skipped; my card's points are counted by the caller.
            if(player2 != gameContext.seat){
                if(player2 == gameContext.rules.getPartner()){
                    ptGain = calculateExpectedPointGainMoreFromOthers(myCard, suitOfCurrentTurn);//Partner 
                }
                else{
                    ptGain = expPointGainFromOpponent(myCard, suitOfCurrentTurn, player2); //opponents
                }
                totalPointExpectedMore += ptGain;
            }
        }
        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
        "calculateExpectedPointGainMore :: totalPointTurnExpectedMore = " + totalPointExpectedMore );
        return  totalPointExpectedMore;
    }

    /**
     * Expected points one opponent still to play adds to the trick. Trump is the revealed trump,
     * or the king-vacant suit if trump is hidden.
     */
    double expPointGainFromOpponent(Card card, Suit leadSuit, Seat remainingPlayer){        
        double expected_point_more = 0.0;
        CardTracker tracker = gameContext.gameState.getCardTracker();
        AiGlobalState globalState = gameContext.gameState.getGlobalState();
        GlobalCardPlayedDataHelper playedCardsHelper = gameContext.gameState.getPlayedDataHelper();
        List<Card> higherRemainingCards = playedCardsHelper.getHigherRemainingCards(card);
        boolean isLeadSuitOff = false;
        boolean isTrumpOff = false;
        Suit trumpSuit = null;
        
        if(globalState.getTrumpState().isTrumpRevealed()  == true){
            trumpSuit = globalState.getTrumpState().getRevealedTrump().getSuit();   
        }
        else if(globalState.getTrumpState().isTrumpSetByMe()  == true) {
            trumpSuit = globalState.getTrumpState().getMyTrump().getSuit();
        }

        isLeadSuitOff = tracker.hasEmptySuit(remainingPlayer, leadSuit);
        isTrumpOff = tracker.hasEmptySuit(remainingPlayer, trumpSuit) ? tracker.hasEmptySuit(remainingPlayer, trumpSuit) : false;

        //A higher card is still out, so no gain is expected from this opponent
        if(higherRemainingCards.size() > 0){            
            return 0.0;
        }

        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
        "expPointGainFromOpponent :: till now expected point more = " + expected_point_more + " Playing card :: " + card.toString());
        // A void opponent, with or without trump, adds 0.0; only an opponent who can follow adds
        // points.
        if(isLeadSuitOff == true && isTrumpOff == true){
            AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
            "expPointGainFromOpponent :: opponent off in lead suit and color");
        }
        else if (isLeadSuitOff == true){
            AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
            "expPointGainFromOpponent :: opponent off in leadsuit");
        }
        else{
            double totalRemainingPointsThisSuite = playedCardsHelper.sumRemainingPoints(leadSuit);
            int totalRemainingCardIncurrentSuit = playedCardsHelper.countRemainingCardsOfSuit(leadSuit);
            // A zero count is logged and adds nothing.
            if(totalRemainingCardIncurrentSuit == 0){
                AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.ERROR, this.gameContext.seat.toString(), 
                "expPointGainFromOpponent :: Error :: totalRemainingCards = 0");
            }
            // Example: 12 points over 6 remaining cards gives 12 / 12 = 1.0 from this opponent.
            expected_point_more += totalRemainingCardIncurrentSuit == 0 ? 0.0 : (totalRemainingPointsThisSuite/(totalRemainingCardIncurrentSuit * 2));
            AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
            "expPointGainFromOpponent :: remainingPoints = " + totalRemainingPointsThisSuite + "totalRemainingCards = " + totalRemainingCardIncurrentSuit);
            
        }

        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
        "expPointGainFromOpponent :: After opponent expected point more =  "
         + expected_point_more);
        return expected_point_more;        
    }

    /**
     * Expected points the partner adds to the trick. Returns 0.0 if any card higher than myCard
     * remains.
     */
    double calculateExpectedPointGainMoreFromOthers(Card myCard, Suit leadSuit){
        double expected_point_more_from_partner = 0.0;
        double remainingPoints = 0.0;
        int totalRemainingCards = 0;
        int numGreaterCard = 0;

        CardTracker tracker = gameContext.gameState.getCardTracker();
        GlobalCardPlayedDataHelper playedCardsHelper = gameContext.gameState.getPlayedDataHelper();

        remainingPoints = playedCardsHelper.sumRemainingPoints(leadSuit);
        totalRemainingCards = playedCardsHelper.countRemainingCardsOfSuit(leadSuit);
        numGreaterCard = playedCardsHelper.getHigherRemainingCards(myCard).size();

        if(numGreaterCard > 0){            
            return 0.0;
        }
        
        // A void partner adds a flat 1.0, or 2.0 once 4 or more cards of the suit remain, and
        // nothing when none remain.
        if(tracker.hasEmptySuit(gameContext.rules.getPartner(), leadSuit) == true){
            if(totalRemainingCards != 0){
                if (totalRemainingCards < 4){
                    expected_point_more_from_partner += 1.0;
                }
                else{
                    expected_point_more_from_partner += 2.0;
                }
            }
        }
        else if(totalRemainingCards != 0){
            // Example: 12 points over 6 remaining cards gives 2.0 from the partner.
            expected_point_more_from_partner += (remainingPoints / totalRemainingCards);
        }
        
        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
        "calculateExpectedPointGainMoreFromOthers :: After partner expected point more = "+expected_point_more_from_partner);

        return expected_point_more_from_partner;
    }

   double getNumCardRemainingLaterOthers(int remainingCardsIncCurrent, List<Turn> turns){
        double remainingCardsOtherLater = 0.0;
        // Each player still to play after me (3 minus the turns already taken) is expected to
        // remove countFavourableCases/countAllCases cards of the suit. Example: with the ratio at
        // 0.5, 8 cards remaining and one turn played, 8 - 2 * 0.5 = 7 cards are left for later
        // tricks.
        remainingCardsOtherLater = remainingCardsIncCurrent - (( 3 - turns.size()) * gameContext.accounting.distributionDelta(remainingCardsIncCurrent, 3)/gameContext.accounting.countDistributions(remainingCardsIncCurrent, 3));
        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
        "getNumCardRemainingLaterOthers ::  remainingCardsOtherLater = " + remainingCardsOtherLater);
        return remainingCardsOtherLater;
    }

    /**
     * Counts the higher cards of this card's suit still out, minus one when the strongest
     * lead-suit card already played does not already outrank every remaining card.
     */
    int getNumGreaterCardRemainingLater(Card currentCard, List<Turn> turns){
        Suit leadSuit =  currentCard.getSuit();
        int numGreaterCardRemainingLater = 0;
        GlobalCardPlayedDataHelper playedCardsHelper = gameContext.gameState.getPlayedDataHelper();
        Card playedMine = AiHelper.getStrongestCardLeadSuitCurrentRound2(turns);
        Card highestRemaining = playedCardsHelper.getHighestRemainingCard(leadSuit);
        numGreaterCardRemainingLater = playedCardsHelper.countHigherRemainingCards(currentCard);
        // && binds tighter than ||, so this reads (highestRemaining present and the strongest card
        // already played outranks it) or no higher card remains; in either case the count is left
        // unchanged, otherwise one higher card is taken off.
        if(highestRemaining != null && playedMine.getRank().getOrder() > highestRemaining.getRank().getOrder() || numGreaterCardRemainingLater < 1){
            numGreaterCardRemainingLater -= 0;
        }
        else{
            numGreaterCardRemainingLater  -= 1;
        }
        
        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
            "getNumGreaterCardRemainingLater :: card = " + currentCard.toString() + 
            " numGreaterCardRemainingLater = " +  numGreaterCardRemainingLater);
        return numGreaterCardRemainingLater;
    }

    double getRemainingPointsLaterOthers(double totalRemainingPoints, List<Turn> turns, int totalRemainingCards){
        double remainingPointsOtherLater = 0.0;

        // Each player still to play after me takes one card worth the suit's average points.
        // Example: 12 points over 6 cards with one turn played gives 12 - 2 * 2 = 8.
        remainingPointsOtherLater = totalRemainingPoints - ((3 - turns.size()) * (totalRemainingPoints/totalRemainingCards));
        AiLogger.logIfEnabled(this.logTag, this.debugEnabled, LogLevel.DEBUG, this.gameContext.seat.toString(), 
            "getNumCardRemainingLaterOthers ::  remainingPointsGainLaterOther = " + remainingPointsOtherLater + 
            " remainingPointsOthers = " + totalRemainingPoints + " totalRemainingCardsOthers " + totalRemainingCards);
        return remainingPointsOtherLater;
    }
}
