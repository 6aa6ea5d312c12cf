/*
 * Builds a one-product list for the subscription base plan chosen by the A/B test id that
 * DrariViaController read from remote config. build takes that test id and looks for the offer
 * entry whose id has the same number in its second dash-separated field and "base" in its third.
 * It then copies that entry's first pricing phase into a DrariViaProduct. The same price is passed
 * as both actual and discounted price, so the product shows no discount. findBasePlanDetails is
 * public so that OfferProductBuilder can reuse the same lookup.
 */
package drarivia;

import com.android.billingclient.api.ProductDetails;

import java.util.Arrays;
import java.util.List;

import billing.PremiumFeature;

public class BasePlanProductBuilder implements ProductBuilder {

    private long getBasePlanTestId() {
        DrariViaController controller = DrariViaController.getInstance();
        return controller.getBasePlanTestId();
    }

    /**
     * An id such as "pp-7-base" matches test id 7: the split gives ["pp", "7", "base"], field 1
     * parses to 7 and field 2 equals "base". Null or empty ids return false before any split is
     * attempted.
     */
    private boolean matchesBasePlan(String basePlanID, long basePlanTestId) {
        if (basePlanID == null || basePlanID.isEmpty()) {
            return false;
        }
        String[] parts = basePlanID.split("-");
        String expectingTestId = parts[1];
        String expectingBaseNumber = parts[2];
        return Integer.parseInt(expectingTestId) == basePlanTestId && "base".equals(expectingBaseNumber);
    }

    @Override
    public ProductList build(ProductDetails productDetails) {
        long testId = getBasePlanTestId();
        ProductDetails.SubscriptionOfferDetails targetDetails = findBasePlanDetails(productDetails, testId);

        // Only the first pricing phase of the matched entry is read, and its price, price text and
        // period fill the product.
        ProductDetails.PricingPhase priceDetails = (ProductDetails.PricingPhase) targetDetails.c().a().get(0);
        float actualPrice = priceDetails.c();
        String formattedPrice = priceDetails.b();
        String period = priceDetails.a();
        String offerToken = targetDetails.b();
        String basePlanId = targetDetails.a();
        List benefits = Arrays.asList(PremiumFeature.values());

        DrariViaProduct basePlanProduct = new DrariViaProduct(
                actualPrice,
                actualPrice,
                formattedPrice,
                formattedPrice,
                period,
                benefits,
                offerToken,
                basePlanId
        );

        ProductList productList = new ProductList();
        productList.add(basePlanProduct);
        return productList;
    }
    /**
     * Scans entries in list order and returns the first match, or null when no entry matches the
     * test id.
     */
    public ProductDetails.SubscriptionOfferDetails findBasePlanDetails(ProductDetails productDetails, long basePlanTestId) {
        List<ProductDetails.SubscriptionOfferDetails> subsDetails = productDetails.d();
        for (int i = 0; i < subsDetails.size(); i++) {
            ProductDetails.SubscriptionOfferDetails targetDetails = subsDetails.get(i);
            String basePlanId = targetDetails.a();

            if (matchesBasePlan(basePlanId, basePlanTestId)) {
                return targetDetails;
            }
        }
        return null;
    }

}
