package app.benefits;

import app.game.session.RulesManager;
import billing.BenefitHandler;

/** The pass's premium rules: unlocked while the pass is active, locked again when it ends. */
public class PremiumRulesBenefit implements BenefitHandler {
    private static PremiumRulesBenefit instance;

    public static PremiumRulesBenefit getInstance() {
        if (instance == null) {
            instance = new PremiumRulesBenefit();
        }
        return instance;
    }

    @Override
    public void start() {
        RulesManager.getInstance().unlockRulesByDrariVia();
        RulesManager.getInstance().refreshRuleUnlocks();
    }

    @Override
    public void stop() {
        RulesManager.getInstance().lockRulesByDrariVia();
        RulesManager.getInstance().refreshRuleUnlocks();
    }
}
