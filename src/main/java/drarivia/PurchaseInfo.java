/*
 * Fixed record of one purchase, saved by DrariViaPreferences.savePurchaseInfo and sent as
 * analytics parameters through toMap. The constructor turns the SubscriptionPeriod into a whole
 * month count with SubscriptionPeriod.monthsOf. DrariViaController later adds that count to the
 * purchase time to compute expiry.
 */
package drarivia;

import java.util.HashMap;
import java.util.Map;

import billing.SubscriptionPeriod;

public class PurchaseInfo {
    public PurchaseInfo(long purchaseTime, String basePlanId, String orderId, String productId, SubscriptionPeriod duration, String formattedPrice) {
        this.purchaseTime = purchaseTime;
        this.basePlanId = basePlanId;
        this.orderId = orderId;
        this.productId = productId;
        this.durationInMonths = SubscriptionPeriod.monthsOf(duration);
        this.price = formattedPrice;
    }
    private final long purchaseTime;
    private final String basePlanId;
    private final String orderId;
    private final String productId;
    private final Integer durationInMonths;
    private final String price;

    public String getBasePlanId() {
        return basePlanId;
    }

    public Integer getDurationInMonths() {
        return durationInMonths;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

     /**
      * Keys match the field names; HashMap accepts null values, so a null id or price is kept as a
      * null entry.
      */
     public Map toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseTime", purchaseTime);
        map.put("basePlanId", basePlanId);
        map.put("orderId", orderId);
        map.put("productId", productId);
        map.put("durationInMonths", durationInMonths);
        map.put("price", price);
        return map;
    }

}
