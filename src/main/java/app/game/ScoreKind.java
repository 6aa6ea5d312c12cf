/*
 * Lists the scoring outcomes of a round, each with a numeric code, a text resource and a signed
 * point value; wins are positive and losses negative, and getLabel combines the text and points
 * for display.
 */
package app.game;

import com.solsalia.cardgame29.R;

public enum ScoreKind {
    DOUBLE_WIN(0, R.string.double_text, 2),
    REDOUBLE_WIN(1, R.string.redouble_text, 4),
    ALL_ROUNDS_WIN(2, R.string.all_rounds, 1),
    TEAM_SINGLE_HAND_WIN(3, R.string.single_hand, 3),
    OPPONENT_SINGLE_HAND_WIN(4, R.string.single_hand, 3),
    // Negatives
    DOUBLE_LOSE(5, R.string.double_text, -2),
    REDOUBLE_LOSE(6, R.string.redouble_text, -4),
    ALL_ROUNDS_LOSE(7, R.string.all_rounds, -1),
    TEAM_SINGLE_HAND_LOSE(8, R.string.single_hand, -3),
    OPPONENT_SINGLE_HAND_LOSE(9, R.string.single_hand, -3),
    HALF_BID_LOSE(10, R.string.half_bid, -1);


    ScoreKind(int code, int textId, int points) {
        this.code = code;
        this.textId = textId;
        this.points = points;
    }

    /**
     * Codes run from 0 to 10 in declaration order.
     */
    int code;
    int textId;
    int points;

    public int getCode() {
        return this.code;
    }

    /**
     * A "+" is added only for positive points, since negative numbers carry their own sign; for
     * example, REDOUBLE_WIN gives the redouble text followed by "(+4)".
     */
    public String getLabel() {
        return GameUtils.getString(textId) + "(" + (this.points > 0 ? "+" : "") + GameUtils.localizeNumber(points) + ")";
    }
}
