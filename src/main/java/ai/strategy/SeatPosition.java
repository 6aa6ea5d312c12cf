/*
 * Seven seat labels: me, partner and opponnet, each with a confirmed form, plus none.
 */
package ai.strategy;

public enum SeatPosition{
	me,
	me_confirmed,
	partner,
	partner_confirmed,
	opponnet,
	opponent_confirmed,
	none
}
