/*
 * Checks that a dealt hand is usable: exactly eight cards, a nonzero total from
 * handTracker.sumCardValues, and a tracked hand that still contains the first four cards dealt.
 * Each failure is logged and returns false.
 */
package ai2;

import java.util.List;

import app.cards.Card;
import galdano.AiLogger;
import galdano.LogLevel;

public class TurnValidator
{
    AiPlayer game;
    final boolean valid ;


    TurnValidator(AiPlayer game)
    {
        valid = true;
        this.game = game;
    }

    boolean isEightCardHandValid(List<Card> cards)
    {
        if(cards.size()!=8)
        {
            AiLogger.logMessage("Turn",LogLevel.DEBUG,game.seat.toString(),"Didnot get eight cards");
            return false;
        }

        if(game.handTracker.sumCardValues(cards)==0)
        {
            AiLogger.logMessage("Turn",LogLevel.DEBUG,game.seat.toString(),"total point of 8 cards is 0");
            return false;
        }

        AiLogger.logIfEnabled("Turn",true,LogLevel.DEBUG,game.seat.toString(),"All 8 card : " + game.handTracker.hand.toString());
        AiLogger.logIfEnabled("Turn",true,LogLevel.DEBUG,game.seat.toString(),"Initial 4 card : " + game.handTracker.firstHand.toString());

        // the full hand must still hold the first four cards dealt
        if(game.handTracker.hand.containsAll(game.handTracker.firstHand)==false)
        {
            AiLogger.logIfEnabled("Turn",true,LogLevel.DEBUG,game.seat.toString(),"eight card dont contain first four cards");

            return false;
        }

        return true;
    }

}
