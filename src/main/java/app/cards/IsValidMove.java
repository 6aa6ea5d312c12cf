/*
 * Holds the result of checking a card play: a validity flag, the reason when it is invalid, and
 * the card's suit, number and player seat. The fields are filled one at a time through setters or
 * directly, since most are public. The flag starts false until setValid is called.
 */
package app.cards;

public class IsValidMove {
    boolean isValid;
    public InvalidMoveReason invalidReason;

    public Suit suit;
    public int cardNumber;
    public Seat playerLogicalName;

    public InvalidMoveReason getInvalidReason() {
        return invalidReason;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setInvalidReason(InvalidMoveReason invalidMoveReason) {
        this.invalidReason = invalidMoveReason;
    }

    public void setPlayerLogicalName(Seat playerLogicalName) {
        this.playerLogicalName = playerLogicalName;
    }

    public void setSuit(Suit suit) {
        this.suit = suit;
    }

    public void setValid(boolean isValidMove) {
        this.isValid = isValidMove;
    }

    @Override
    public String toString() {
        return "IsValidMove{" +
                "isValidMove=" + isValid +
                ", inValidReason=" + invalidReason +
                ", suit=" + suit +
                ", cardNumber=" + cardNumber +
                ", playerLogicalName=" + playerLogicalName +
                '}';
    }
}
