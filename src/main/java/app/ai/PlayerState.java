/*
 * Seat roles from one player's view, with confirmed forms and none.
 */
package app.ai;

public enum PlayerState {
	me, me_confirmed, partner, partner_confirmed, opponnet, opponent_confirmed, none
}
