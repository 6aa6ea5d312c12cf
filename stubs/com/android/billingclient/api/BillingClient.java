// Stand-in for Play Billing's BillingClient: it connects and answers unpaid. There are no purchases and no
// products, and a purchase flow ends cancelled with no purchase. Answers are posted to the main Looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final p1.h_2 purchasesUpdatedListener;

    BillingClient(p1.h_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(p1.d_2 listener) {
        handler.post(() -> listener.d(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryPurchasesAsync(p1.i_2 params, p1.g_2 listener) {
        handler.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, p1.e_2 listener) {
        handler.post(() -> listener.b(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> purchasesUpdatedListener.c(new BillingResult(BillingResponseCode.USER_CANCELED, "No purchase on this host"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(p1.a_2 params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static class Builder {
        private p1.h_2 listener;

        public Builder setListener(p1.h_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener or without enablePendingPurchases, unlike Play Billing,
         * which throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
