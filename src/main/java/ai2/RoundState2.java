/*
 * Holds one round's single-hand state: two flags, a first and last Trump, and the first player's
 * seat. The values are plain fields behind getters and setters, with no checks, so callers decide
 * the order of updates and keep the values consistent.
 */
package ai2;

import app.cards.Seat;
import app.cards.Trump;

public class RoundState2 {


    boolean singleHandActive;
    Trump firstCard;
    Seat firstPlayer;


    boolean singleHandConfirmed;
    Trump lastCard;

    /**
     * Starts a round with both flags false and every reference null.
     */
    RoundState2() {
        singleHandActive = false;
        firstCard = null;
        firstPlayer = null;


        singleHandConfirmed = false;
        lastCard = null;
    }

    public boolean isSingleHandConfirmed() {
        return singleHandConfirmed;
    }

    public boolean isSingleHandActive() {
        return singleHandActive;
    }

    public Trump getLastCard() {
        return lastCard;
    }

    public Trump getFirstCard() {
        return firstCard;
    }

    public void setSingleHandConfirmed(boolean singleHandConfirmed) {
        this.singleHandConfirmed = singleHandConfirmed;
    }

    public void setSingleHandActive(boolean singleHandActive) {
        this.singleHandActive = singleHandActive;
    }

    public void setLastCard(Trump lastCard) {
        this.lastCard = lastCard;
    }

    public void setFirstCard(Trump firstCard) {
        this.firstCard = firstCard;
    }

    /**
     * Only a setter exists for firstPlayer; other code in the package reads the field directly.
     */
    public void setFirstPlayer(Seat firstPlayer) {
        this.firstPlayer = firstPlayer;
    }

}
