// Stand-in for Play Billing's ProductDetails, read from the product JSON. The billing stand-in never makes one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    private final JSONObject json;

    public ProductDetails(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    /** getSubscriptionOfferDetails */
    public List<SubscriptionOfferDetails> d() {
        // Gives an empty list when the JSON has no offers, unlike Play Billing, which returns null
        // for a product that is not a subscription.
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        JSONArray array = json.optJSONArray("subscriptionOfferDetails");
        for (int i = 0; array != null && i < array.length(); i++) {
            offers.add(new SubscriptionOfferDetails(array.optJSONObject(i)));
        }
        return offers;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "'}";
    }

    public static class SubscriptionOfferDetails {
        private final JSONObject json;

        SubscriptionOfferDetails(JSONObject json) {
            this.json = json;
        }

        /** getBasePlanId */
        public String a() {
            return json.optString("basePlanId");
        }

        /** getOfferToken */
        public String b() {
            return json.optString("offerIdToken");
        }

        /** getPricingPhases */
        public PricingPhases c() {
            return new PricingPhases(json.optJSONArray("pricingPhases"));
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> list = new ArrayList<>();

        PricingPhases(JSONArray array) {
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new PricingPhase(array.optJSONObject(i)));
            }
        }

        /** getPricingPhaseList */
        public List<PricingPhase> a() {
            return list;
        }
    }

    public static class PricingPhase {
        private final JSONObject json;

        PricingPhase(JSONObject json) {
            this.json = json;
        }

        /** getBillingPeriod, ISO 8601 such as "P1M" */
        public String a() {
            return json.optString("billingPeriod");
        }

        /** getFormattedPrice */
        public String b() {
            return json.optString("formattedPrice");
        }

        /** getPriceAmountMicros */
        public long c() {
            return json.optLong("priceAmountMicros");
        }
    }
}
