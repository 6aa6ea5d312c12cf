package app.play;

import app.bidding.data.Achievement;
import app.cards.GameOptions;
import app.cards.TrialState;

/**
 * The optional game rules: which are on, and their trial unlocks (RulesManager).
 */
public interface RulesProvider {
    boolean isAdsEnabled();

    void onSessionCompleted();

    GameOptions getNoRuleFlags();

    TrialState getRuleSetting(Achievement id);

    void unlockRule(Achievement id, boolean notified, long expiry);

    void refreshRuleUnlocks();

    void setRuleSuppressed(Achievement id, boolean suppressed);

    void lockRulesByDrariVia();

    boolean shouldShowRules();

    GameOptions getActiveRuleFlags();

    void unlockRulesByDrariVia();

    int getRuleUnlockDays();
}
