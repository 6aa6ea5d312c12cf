/*
 * Holds deal-wide state for one seat: its TrumpState, the current trick cards, the cards in play
 * and the current bid value. Both lists start null and are supplied by callers through setters.
 * The getters hand back the stored references, which GlobalCardPlayedDataHelper iterates, so those
 * lists must be set before its trick and in-play queries run.
 */
package ai.state;

import java.util.List;

import galdano.AiLogger;
import galdano.LogLevel;

import ai.strategy.AiLevel3Player;

public class AiGlobalState {

    AiLevel3Player game;
    AiGameState aiState;
    boolean debug = false;


    private TrumpState trumpState;
    private List trickCards;
    private List cardsInPlay;
    private int bidWinnerIndex = -1;
    /**
     * Stays -1 until setCurrentBidValue or setTrickAndBidValue stores a bid.
     */
    private int currentBidValue = -1;


    void displayGlobalState() {
        // The message is concatenated before logIfEnabled checks debug, so getBidWinner() is
        // dereferenced on every call, and a null bid winner throws even with logging off.
        AiLogger.logIfEnabled("aiGamestate", debug, LogLevel.DEBUG, aiState.seat.toString(), "displayAiGlobalGameStateParameters :: Displaying Global State : " +
                "\n\t bidWinnerName = " + getTrumpState().getBidWinner().toString() +
                "\n\t currentBidValue = " + currentBidValue +
                "\n\t isTrumpSetByme = " + trumpState.isTrumpSetByMe() +
                "\n\t isTrumpRevealed = " + trumpState.isTrumpRevealed());
        // Each trump's suit is read only after its matching flag is true, so in this method a
        // trump that was never set is not dereferenced.
        if (trumpState.isTrumpSetByMe()) {
            AiLogger.logIfEnabled("aiGamestate", debug, LogLevel.DEBUG, aiState.seat.toString(), " \n\tdisplayAiGlobalGameStateParameters :: trumpSuitSetbyMe = " + trumpState.getMyTrump().getSuit().toString());
        }


        if (trumpState.isTrumpRevealed()) {
            AiLogger.logIfEnabled("aiGamestate", debug, LogLevel.DEBUG, aiState.seat.toString(), "\n\tdisplayAiGlobalGameStateParameters:: trumpSuit = " + trumpState.getRevealedTrump().getSuit().toString());
        }
    }

    AiGlobalState(AiLevel3Player game, AiGameState aiState){
        this.game = game;
        this.aiState = aiState;
        trumpState = new TrumpState();
        cardsInPlay = null;
        trickCards = null;
        // The flag is copied once, so later changes to aiState.loggable do not affect this
        // instance.
        if(aiState.loggable == true) debug = true;
    }
    public List getTrickCards() {

        return trickCards;
    }

    public List getCardsInPlay() {
        return cardsInPlay;
    }
    public TrumpState getTrumpState() {

        return trumpState;
    }

    public void setTrickAndBidValue(List trickCards, int bidValue)
    {
        this.trickCards = trickCards;
        this.currentBidValue = bidValue;

    }
    public void setCurrentBidValue(int currentBidValue) {
        this.currentBidValue = currentBidValue;
    }

    public void setCardsInPlay(List cards) {
        this.cardsInPlay = cards;
    }

}
