package drarivia;

import app.benefits.NoAdsBenefit;
import app.benefits.DefaultBenefit;
import app.benefits.PremiumRulesBenefit;
import billing.BenefitHandler;
import billing.PremiumFeature;

public abstract class PremiumBenefits {
    /**
     * Never returns null: every feature besides NO_ADS and ACCESS_PREMIUM_RULES maps to the
     * default handler.
     */
    public static BenefitHandler getBenefitHandler(PremiumFeature feature) {
        if(feature == PremiumFeature.NO_ADS) {
            return NoAdsBenefit.getInstance();
        } else if (feature == PremiumFeature.ACCESS_PREMIUM_RULES) {
            return PremiumRulesBenefit.getInstance();
        }
        else {
            return DefaultBenefit.getInstance();
        }
    }

    // Selects the discount offer builder instead of the base plan builder.
    public static boolean isDiscountOfferEnabled() {
        // Constant false, so the controller always uses the base plan builder.
        return false;
    }

    // Skips building product info from the billing product details.
    public static boolean isProductInfoDisabled() {
        return false;
    }

}
