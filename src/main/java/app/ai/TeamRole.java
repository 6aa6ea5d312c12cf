/*
 * Roles a seat can hold relative to the bid, or unknown.
 */
package app.ai;

public enum TeamRole {
    NOT_KNOWN,
    BID_WINNER,
    BID_WINNER_PARTNER,
    OPPONENT
}
