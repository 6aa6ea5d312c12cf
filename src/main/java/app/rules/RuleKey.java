package app.rules;

/** The features that carry a "new" label, each stored under nflll_<lower-case name>. */
public enum RuleKey {
    RULES_SETTING,
    AUTO_BID_16_RULE,
    BID_WINNER_RULE,
    HALF_BID_RULE,
    PREMIUM_PASS_BUTTON,
    CONFIGURATION_TAB,
    FEEDBACK_TAB
}
