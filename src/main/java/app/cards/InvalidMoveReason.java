package app.cards;

/**
 * Why a played card was refused.
 */
public enum InvalidMoveReason {
    UNKNOWN, CARD_DOESNT_BELONG, SUIT_LEAD, SUIT_TRUMP_NOW, UNDER_TRUMP
}
