/*
 * Maps five Achievement rules to the resource ids of each rule's slider, label string and
 * description string, in a fixed display order that the rules popup uses when it builds its rows.
 */
package app.rules.ui;

import com.solsalia.cardgame29.R;

import app.bidding.data.Achievement;

import java.util.LinkedHashMap;
import java.util.Map;

public class RuleDisplayInfo {
	
	/**
	 * The LinkedHashMap keeps insertion order, so iterating its keys yields the rules in the order
	 * they are put below, and get returns null for any rule not put here.
	 */
	public static Map infoByRule = new LinkedHashMap(); 
	
	static {
		infoByRule.put(Achievement.LAST_POINT, new RuleDisplayInfo(R.id.last_round_rule_slider, R.string.last_round_point_label, R.string.last_round_point_description));
		infoByRule.put(Achievement.HALF_BID, new RuleDisplayInfo(R.id.half_score_rule_slider, R.string.half_score_rule_label, R.string.half_score_rule_description));
		infoByRule.put(Achievement.AUTO_REDOUBLE, new RuleDisplayInfo(R.id.auto_double_slider, R.string.auto_double_rule_label, R.string.auto_double_rule_description));
		infoByRule.put(Achievement.AUTO_BID_16, new RuleDisplayInfo(R.id.auto_bid_16_rule_slider, R.string.auto_bid_16_rule_label, R.string.auto_bid_16_rule_description));
		infoByRule.put(Achievement.BID_WINNER, new RuleDisplayInfo(R.id.bid_winner_slider, R.string.bid_winner_rule_label, R.string.bid_winner_rule_description));
	}
	
	public int sliderId;
	public int labelId;
	public int descriptionId;
	
	/**
	 * Holds only the three ids; the values are used only where they are read.
	 */
	public RuleDisplayInfo(int sliderId, int labelId, int descriptionId) {
		this.sliderId = sliderId;
		this.labelId = labelId;
		this.descriptionId = descriptionId;

	}
}
