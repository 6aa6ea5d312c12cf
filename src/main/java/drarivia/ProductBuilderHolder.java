/*
 * Wraps one chosen ProductBuilder and forwards build to it unchanged; DrariViaController creates
 * one for each build.
 */
package drarivia;

import com.android.billingclient.api.ProductDetails;

public class ProductBuilderHolder {
    ProductBuilder builder;
    public ProductBuilderHolder(ProductBuilder builder) {
        this.builder = builder;
    }

    public ProductList build(ProductDetails productDetails) {
        return builder.build(productDetails);
    }
}
