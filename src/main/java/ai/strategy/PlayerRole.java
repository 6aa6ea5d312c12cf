/*
 * Roles a player can hold relative to the winning bid.
 */
package ai.strategy;

public enum PlayerRole {

	NOT_KNOWN,
	BID_WINNER,
	BID_WINNER_PARTNER,
	OPPONENT;
}
