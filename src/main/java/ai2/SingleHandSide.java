/*
 * Seven constants: three sides, each plain and confirmed, plus none.
 */
package ai2;

public enum SingleHandSide {
    me,
    me_confirmed,
    partner,
    partner_confirmed,
    opponnet,
    opponent_confirmed,
    none
}
