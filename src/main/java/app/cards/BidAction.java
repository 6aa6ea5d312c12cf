/*
 * The two choices on a bidding turn: pass, or name a bid.
 */
package app.cards;

public enum BidAction {
	PASS, BID;
}
