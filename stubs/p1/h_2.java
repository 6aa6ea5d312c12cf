// Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated p1.h_2).
package p1;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface h_2 {
    /** onPurchasesUpdated */
    void c(BillingResult billingResult, List purchases);
}
