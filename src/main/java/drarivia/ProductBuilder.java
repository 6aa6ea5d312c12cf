/*
 * Strategy for turning billing product details into a ProductList; DrariViaController chooses the
 * implementation.
 */
package drarivia;

import com.android.billingclient.api.ProductDetails;

public interface ProductBuilder {
    public abstract ProductList build(ProductDetails productDetails);
}
