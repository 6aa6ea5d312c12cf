// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores the list, and build() never throws, unlike Play Billing, which rejects an empty
         * list.
         */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static class ProductDetailsParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }
}
