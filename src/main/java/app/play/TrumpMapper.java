package app.play;

import app.cards.Trump;
import app.cards.TrumpNature;
import app.cards.TrumpSuit;

/**
 * Turns the trump picked in the trump popup into the game's Trump.
 */
public class TrumpMapper {

    /**
     * A seventh-card trump gets its suit from the caller. The four suits become a normal trump.
     */
    public static Trump fromCard(TrumpSuit suit) {
        switch (suit) {
            case SeventhCard:
                return new Trump(TrumpNature.SeventhCard, null);
            case NoTrump:
                return new Trump(TrumpNature.NoTrump, null);
            default:
                return new Trump(TrumpNature.NormalTrump, suit.toSuit());
        }
    }
}
