package app.benefits;

import app.event.EventManager;
import app.event.EventType;
import billing.BenefitHandler;

/** The pass's "no ads": its start stops every ad controller through DISABLE_ADS. */
public class NoAdsBenefit implements BenefitHandler {
    private static NoAdsBenefit instance;

    public static NoAdsBenefit getInstance() {
        if (instance == null) {
            instance = new NoAdsBenefit();
        }
        return instance;
    }

    @Override
    public void start() {
        EventManager.getInstance().publish(EventType.DISABLE_ADS);
    }

    /** Ads come back only with the next launch, which checks the pass again. */
    @Override
    public void stop() {
    }
}
