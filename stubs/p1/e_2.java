// Stand-in for Play Billing's ProductDetailsResponseListener (obfuscated p1.e_2).
package p1;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface e_2 {
    /** onProductDetailsResponse */
    void b(BillingResult billingResult, List productDetailsList);
}
