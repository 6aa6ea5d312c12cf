/*
 * Value object for one purchasable subscription as shown to the user. The constructor takes prices
 * in micro-units and divides them by one million, and turns the ISO 8601 period string into a
 * SubscriptionPeriod. It then computes the savings percentage and the discount flag from the
 * converted prices, so those two steps must follow both price setters. The fields are
 * package-private, and DrariViaController reads benefits and offerToken directly.
 */
package drarivia;

import java.util.ArrayList;
import java.util.List;

import billing.PremiumFeature;
import billing.SubscriptionPeriod;

public class DrariViaProduct {
    /**
     * One million micro-units per currency unit: 4990000 becomes 4.99.
     */
    final long microsPerUnit = 1000000;

    public DrariViaProduct(float actualPrice, float discountedPrice, String formattedActualPrice, String formattedDiscountedPrice, String duration, List benefits, String offerToken, String basePlanId) {
        setActualPrice(actualPrice);
        setDiscountedPrice(discountedPrice);
        setFormattedActualPrice(formattedActualPrice);
        setFormattedDiscountedPrice(formattedDiscountedPrice);
        setDuration(SubscriptionPeriod.fromIsoPeriod(duration));
        setBenefits(benefits);
        setOfferToken(offerToken);
        setBasePlanId(basePlanId);
        // Uses the converted prices: with inputs 10 and 8, this gives (0.00001 - 0.000008) /
        // 0.00001 * 100 = 20.
        setSavingsPercent();
        checkDiscountApplicability();
    }

    private void setSavingsPercent() {
        // Float division does not throw: an actual price of 0 gives NaN or infinity here.
        savingsPercent = (actualPrice - discountedPrice) / actualPrice * 100;
    }

    private void setBenefits(List<PremiumFeature> benefits) {
        this.benefits = benefits;
    }

    private void setBasePlanId(String basePlanId) {
        this.basePlanId = basePlanId;
    }

    String basePlanId = "";

    public String getBasePlanId() {
        return basePlanId;
    }

    private void setOfferToken(String offerToken) {
        this.offerToken = offerToken;
    }

    private void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice/microsPerUnit;
    }

    private void setDuration(SubscriptionPeriod duration) {
        this.duration = duration;
    }
    private void setFormattedDiscountedPrice(String formattedDiscountedPrice) {
        this.formattedDiscountedPrice = formattedDiscountedPrice;
    }


    private void setDiscountedPrice(float discountedPrice) {
        this.discountedPrice = discountedPrice/microsPerUnit;
    }

    private void checkDiscountApplicability() {
        // Exact float comparison: equal prices, as the base-plan builder passes, leave the flag
        // false.
        if (actualPrice != discountedPrice) {
            isDiscountApplicable = true;
        }
    }

    String offerToken = "";
    float actualPrice = 0;
    float discountedPrice = 0;
    float savingsPercent = 0;
    SubscriptionPeriod duration = SubscriptionPeriod.ONE_MONTH;
    String formattedActualPrice = "";
    private void setFormattedActualPrice(String formattedActualPrice) {
        this.formattedActualPrice = formattedActualPrice;
    }

    public String getFormattedActualPrice() {
        return formattedActualPrice;
    }

    String formattedDiscountedPrice = "";
    boolean isDiscountApplicable = false;
    long discountEndDate = 24;
    List benefits = new ArrayList();

    public SubscriptionPeriod getDuration() {
        return duration;
    }

    public String getFormattedDiscountedPrice() {
        return formattedDiscountedPrice;
    }

    /**
     * Converts the stored period to a whole month count through SubscriptionPeriod.monthsOf.
     */
    public int getDurationMonths() {
        return SubscriptionPeriod.monthsOf(duration);
    }

    @Override
    public String toString() {
        return "DrariViaProduct{" +
                "basePlanId=" + basePlanId +
                ", offerToken=" + offerToken +
                ", actualPrice=" + actualPrice +
                ", discountedPrice=" + discountedPrice +
                ", savingsPercent=" + savingsPercent +
                ", duration=" + duration +
                ", formattedActualPrice='" + formattedActualPrice + '\'' +
                ", formattedDiscountedPrice='" + formattedDiscountedPrice + '\'' +
                ", isDiscountApplicable=" + isDiscountApplicable +
                ", discountEndDate=" + discountEndDate +
                '}';
    }
}
