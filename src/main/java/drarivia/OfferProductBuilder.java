/*
 * Builds a one-product list for a discounted offer, priced against its base plan. build reads the
 * discount test id from remote config, finds the entry whose id has that number in its second dash
 * field and "offer" in its third, and finds the base plan entry with the same number through
 * BasePlanProductBuilder. The base plan's first pricing phase supplies the actual price and its
 * text. The offer's first phase supplies the discounted price, its text and the period. The offer
 * entry itself supplies the offer token and the id stored as base plan id.
 */
package drarivia;

import com.android.billingclient.api.ProductDetails;

import java.util.Arrays;
import java.util.List;

import app.game.session.RemoteConfigManager2;
import app.core.AppContext;
import billing.PremiumFeature;

public class OfferProductBuilder implements ProductBuilder {

    private ProductDetails.SubscriptionOfferDetails findOfferDetails(ProductDetails productDetails, long basePlanTestId) {
        List<ProductDetails.SubscriptionOfferDetails> subsDetails = productDetails.d();

        for (int i = 0; i < subsDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails targetDetails = subsDetails.get(i);
            String offerID = targetDetails.a();

            if (matchesOffer(offerID, basePlanTestId)) {
                return targetDetails;
            }
        }
        return null;
    }

    /**
     * Reads the discount test id directly from RemoteConfigManager2, not from a value cached in
     * DrariViaController.
     */
    private long getOfferId() {
        return RemoteConfigManager2.getInstance(AppContext.getActivity()).getIapDrariViaDiscountPlanAbTestId();
    }

    /**
     * An id such as "pp-4-offer" matches test id 4: field 1 parses to 4 and field 2 equals
     * "offer". Null or empty ids return false.
     */
    private boolean matchesOffer(String offerID, long basePlanTestId) {
        if (offerID == null || offerID.isEmpty()) {
            return false;
        }
        String[] parts = offerID.split("-");
        String expectingTestId = parts[1];
        String expectingOfferNumber = parts[2];
        return Integer.parseInt(expectingTestId) == basePlanTestId && "offer".equals(expectingOfferNumber);
    }

    @Override
    public ProductList build(ProductDetails productDetails) {
        long offerId = getOfferId();

        ProductDetails.SubscriptionOfferDetails offerDetails = findOfferDetails(productDetails, offerId);
        // Both lookups use the same number, so the base plan and offer ids must share it, for
        // example "pp-4-base" and "pp-4-offer".
        ProductDetails.SubscriptionOfferDetails basePlanDetails = new BasePlanProductBuilder().findBasePlanDetails(productDetails, offerId);

        ProductDetails.PricingPhase priceDetailsBasePlan = (ProductDetails.PricingPhase) basePlanDetails.c().a().get(0);
        ProductDetails.PricingPhase priceDetails = (ProductDetails.PricingPhase) offerDetails.c().a().get(0);

        float actualPrice = priceDetailsBasePlan.c();
        String formattedActualPrice = priceDetailsBasePlan.b();
        String period = priceDetails.a();
        float discountedPrice = priceDetails.c();
        String formattedDiscountedPrice = priceDetails.b();
        String offerToken = offerDetails.b();
        // This id comes from the offer entry, so purchases made through this product record the
        // offer's id, such as "pp-4-offer", as their base plan id.
        String basePlanId = offerDetails.a();
        List benefits = Arrays.asList(PremiumFeature.values());

        DrariViaProduct basePlanProduct = new DrariViaProduct(
                actualPrice,
                discountedPrice,
                formattedActualPrice,
                formattedDiscountedPrice,
                period,
                benefits,
                offerToken,
                basePlanId
        );

        ProductList productList = new ProductList();
        productList.add(basePlanProduct);
        return productList;
    }

}
