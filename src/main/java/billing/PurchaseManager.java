/*
 * Launches a purchase for given product details and registers one result listener per product id.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

public interface PurchaseManager {
    void launchPurchase(String id, ProductDetails productDetails);
    void addPurchaseListener(String id, PurchaseListener onPurchaseListener);
}
