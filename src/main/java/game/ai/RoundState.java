/*
 * Holds per-round AI state: whether a lead exists, the lead and last cards, the winning seat and
 * whether the round is over. Everything starts as false or null, and a null lead card is the
 * condition GlobalCardPlayedDataHelper.isSafeToPlay checks for.
 */
package game.ai;

import app.cards.Seat;
import app.cards.Trump;

public class RoundState {
    private boolean hasLead = false;
    private Trump lastCard = null;
    private Seat winner = null;
    private boolean roundOver = false;
    private Trump leadCard = null;

    RoundState(){
        hasLead = false ;
        lastCard = null ;
        winner = null;
        roundOver = false;
        leadCard = null;
    };


    public boolean getRoundOver(){ return roundOver; }
    public boolean getHasLead(){ return hasLead; }
    public Trump getLeadCard(){ return leadCard; }
    public Trump getLastCard(){ return lastCard; }
    public Seat getWinner(){ return winner; }

    public void setRoundOver(boolean roundOver){ this.roundOver = roundOver; }
    public void setHasLead(boolean hasLead){ this.hasLead = hasLead; }
    public void setLeadCard(Trump leadCard){ this.leadCard = leadCard; }
    public void setLastCard(Trump lastCard){ this.lastCard = lastCard; }
    public void setWinner(Seat winner){ this.winner = winner;}
}
