/*
 * A playing card as a suit and rank pair, with its points taken from the rank. Equality and
 * hashing use both fields, so two Card objects with the same suit and rank count as the same card
 * in lists and hash sets.
 */
package app.cards;

public class Card {

    public Suit suit;
    public Rank rank;

    public Card(Suit suit, Rank rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public Rank getRank() {
        return rank;
    }

    public int getPoints() {
        return rank.getPoints();
    }

    public Suit getSuit() {
        return suit;
    }

    public String describe() {
        // Gives the first letter of the suit name, a space, then the rank symbol. For example, any
        // Heart begins with "H ".
        return String.format(suit.name().substring(0, 1) + " " + rank.getSymbol());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Card other = (Card) obj;
        if (rank != other.rank)
            return false;
        if (suit != other.suit)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null-safe hashing, so a card with a null suit or rank still hashes without error, and
        // equal cards give equal hashes.
        result = prime * result + ((rank == null) ? 0 : rank.hashCode());
        result = prime * result + ((suit == null) ? 0 : suit.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return String.format("(" + suit + "," + rank + ")");
    }
}
