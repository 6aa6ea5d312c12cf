/*
 * The three outcomes a deal can be classed as. The enum holds no logic.
 */
package app.cards;

/* enum class */
public enum DealOutcome {
    NO_CARD_BID_LOSER,
    ONE_7TH_CARD_BID_WINNER,
    VALID
}
