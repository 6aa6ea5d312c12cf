package app.benefits;

import billing.BenefitHandler;

/** A benefit with nothing to start or stop, such as the crown that PlayerView draws itself. */
public class DefaultBenefit implements BenefitHandler {
    private static DefaultBenefit instance;

    public static DefaultBenefit getInstance() {
        if (instance == null) {
            instance = new DefaultBenefit();
        }
        return instance;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
