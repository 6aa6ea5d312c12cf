/*
 * Maps trump choices to the integer indices 0 to 5 and 8 and back, and turns the four plain suits
 * into Suit values. fromIndex and getIndex undo each other, so NoTrump goes to 8 and 8 comes back
 * as NoTrump.
 */
package app.cards;

public enum TrumpSuit {
    Spade, Heart, Club, Diamond, SeventhCard, FlipCardTrump, NoTrump;

    /**
     * Indices 6 and 7, and any value outside the listed ones, throw a checked Exception.
     */
    public static TrumpSuit fromIndex(int index) throws Exception {
        switch (index) {
            case 0:
                return Spade;
            case 1:
                return Heart;
            case 2:
                return Club;
            case 3:
                return Diamond;
            case 4:
                return SeventhCard;
            case 5:
                return FlipCardTrump;
            case 8:
                return NoTrump;

            default:
                throw new Exception("No mapping for SpriteIndex : " + index);
        }
    }

    /**
     * Only the SeventhCard nature is checked; every other trump is mapped through its suit, and a
     * suit outside the four plain ones gives 0, the same value as Spade.
     */
    public static int getTrumpValue(Trump trump) {
        if (trump.getNature() == TrumpNature.SeventhCard) {
            return SeventhCard.getIndex();
        }

        switch (trump.getSuit()) {
            case Spade:
                return Spade.getIndex();
            case Diamond:
                return Diamond.getIndex();
            case Club:
                return Club.getIndex();
            case Heart:
                return Heart.getIndex();

            default:
                return 0;

        }
    }

    public int getIndex() {
        switch (this) {
            case Spade:
                return 0;
            case Heart:
                return 1;
            case Club:
                return 2;
            case Diamond:
                return 3;

            case SeventhCard:
                return 4;
            case FlipCardTrump:
                return 5;
            case NoTrump:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Only the four plain suits convert; SeventhCard, FlipCardTrump and NoTrump throw
     * IllegalArgumentException.
     */
    public Suit toSuit() {
        switch (this) {
            case Spade:
                return Suit.Spade;
            case Heart:
                return Suit.Heart;
            case Club:
                return Suit.Club;
            case Diamond:
                return Suit.Diamond;

            default:
                throw new IllegalArgumentException("No mapping for Suit for this card: " + this);

        }
    }
}
