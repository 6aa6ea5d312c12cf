package app.cards;

/**
 * What a bot asks to do when its move is invited; see BotTurn.
 */
public enum TurnCommand {
    /* Play a card. */
    MOVE,

    /* Reveal trump */
    REVEAL_TRUMP
}
