// Stand-in for Play Billing's BillingClientStateListener (obfuscated p1.d_2).
package p1;

import com.android.billingclient.api.BillingResult;

public interface d_2 {
    /** onBillingSetupFinished */
    void d(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
