/*
 * A trump choice made of a nature and a suit. setSuit can replace the suit later. describe and
 * toString never read the suit when the nature is NoTrump, so there the suit can be null. Every
 * other nature needs a suit for describe.
 */
package app.cards;

public class Trump {

    TrumpNature nature;

    Suit suit;

    public Trump(TrumpNature trumpNature, Suit trumpSuit) {
        this.nature = trumpNature;
        this.suit = trumpSuit;
    }

    public TrumpNature getNature() {
        return nature;
    }

    public Suit getSuit() {
        return suit;
    }

    public void setSuit(Suit suit) {
        this.suit = suit;
    }

    /**
     * Returns a short string value meaningful in a game context.
     * 
     * @return eg. NormalTrump C. NoTrump.
     */
    public String describe() {

        if (nature == TrumpNature.NoTrump)
            return nature.toString();

        // For example, NormalTrump with Club describes as "NormalTrump C".
        return nature.toString() + " " + suit.name().substring(0, 1);
    }

    @Override
    public String toString() {

        if (nature == TrumpNature.NoTrump) {
            return "Trump [trumpNature=" + nature + ", trumpSuit= null ]";
        }
        return "Trump [trumpNature=" + nature + ", trumpSuit=" + suit + "]";
    }
}
