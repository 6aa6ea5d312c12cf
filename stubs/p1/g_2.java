// Stand-in for Play Billing's PurchasesResponseListener (obfuscated p1.g_2).
package p1;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface g_2 {
    /** onQueryPurchasesResponse */
    void a(BillingResult billingResult, List purchases);
}
