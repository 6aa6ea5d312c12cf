/*
 * Gets product details, the purchase or null, and whether a fresh purchase triggered it.
 */
package billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchaseResult(ProductDetails productDetails, Purchase purchase, boolean purchased);
}
