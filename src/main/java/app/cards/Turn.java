/*
 * Records one play in a round: the seat, the card, and whether trump was revealed on that play.
 * All three fields are public and can be changed.
 */
package app.cards;

public class Turn {
    public Seat player;

    public Card card;

    /*
     * Whether the trump was revealed in this turn.
     */
    public boolean trumpRevealed;

    public Turn(Seat player, Card card, boolean revealed) {
        this.player = player;
        this.card = card;
        this.trumpRevealed = revealed;
    }

    public Card getCard() {
        return card;
    }

    public Seat getPlayer() {
        return player;
    }

    public boolean isTrumpRevealed() {
        return trumpRevealed;
    }

    public String describe() {

        String revealed = (trumpRevealed) ? "1" : "0";

        // For example, South playing with trump revealed gives "S: ", then the card's describe
        // text, then ", 1".
        return player.name().substring(0, 1) + ": " + card.describe() + ", " + revealed;
    }

    @Override
    public String toString() {
        return "Turn [player=" + player + ", card=" + card + ", isTrumpRevealedInThisTurn=" + trumpRevealed + "]";
    }
}
