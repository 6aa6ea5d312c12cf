/*
 * Runs in-app subscription purchases through the Play Billing client and reports results to
 * per-product listeners. When remote config enables IAP, the constructor builds the client, which
 * connects once the gameplay scene has loaded. d then asks for existing purchases, a processes a
 * purchase list and requests product details, and b caches those details. c handles purchase
 * updates, and launchPurchase starts a purchase flow. Three maps keyed by product id hold the
 * latest purchase, the details and the listener. Failed setup or a lost connection retries with a
 * doubling delay.
 */
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.crypto.AnalyticsLogger;
import app.crypto.AnalyticsLogger.EventParam;
import app.crypto.AnalyticsLogger.GameEvent;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;
import app.core.AppContext;
import p1.h_2;
import drarivia.DrariViaController;

public class InAppPurchaseManager implements PurchaseManager, p1.d_2, h_2, p1.e_2, p1.g_2 {

    private static final AppLogger log = Logging.getCombinedLogger();
    /**
     * Bound to the main looper, so backoff reconnects run on the UI thread whichever thread
     * scheduled them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient billingClient;
    private String tag = "InAppPurchaseManager";
    /**
     * Delay before the next reconnect attempt; it doubles after each scheduling, is capped at
     * 900000 ms, and is reset to 1000 on successful setup.
     */
    private long retryDelayMs = 1000L;
    /**
     * Set true on successful setup and false on disconnect.
     */
    private boolean billingReady = false;
    /**
     * Read once from remote config in the constructor; when false, connect is never called, so
     * billingClient is never built.
     */
    private boolean premiumEnabled = false;
    /**
     * This map and the next two are keyed by product id: the latest verified purchase, the cached
     * details and the single registered listener, filled from billing callbacks and
     * addPurchaseListener.
     */
    private Map purchasesByProduct = new HashMap();
    private Map detailsByProduct = new HashMap();
    private Map listenersByProduct = new HashMap();
    private RemoteConfigManager2 preferences;
    /**
     * Known products; the constructor adds only the controller's singleton, and every product
     * lookup loops over this list.
     */
    private List products;

    InAppPurchaseManager() {
        preferences = RemoteConfigManager2.getInstance(AppContext.getActivity());
        premiumEnabled = preferences.isIapEnabled();

        products = new ArrayList();
        products.add(DrariViaController.getInstance());

        if(premiumEnabled)
            connect();
    }

    /**
     * Base64-decodes the key and reads it as an X.509 public key spec with an RSA key factory; bad
     * input throws, and isSignatureValid turns that into false.
     */
    private PublicKey decodePublicKey(String base64EncodedPublicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] decodedKey = Base64.decode(base64EncodedPublicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    /**
     * Checks the purchase's original JSON against its signature using the embedded key string; a
     * false result makes processPurchases skip the purchase entirely, so it is neither handed to
     * listeners nor acknowledged.
     */
    private boolean verifyPurchase(Purchase purchase) {
        // Get your base64-encoded public key from the Google Play Console
        String base64PublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        return isSignatureValid(base64PublicKey, purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Acknowledgement callback: a zero response code is logged with the order id for analytics,
     * and any other code is ignored.
     */
    private void acknowledgePurchase(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            log.debug(tag, "Purchase acknowledged " + purchase.getProducts().get(0));
            AnalyticsLogger.getInstance().logEventWithDetail(GameEvent.IapPurchaseAcknowledged, EventParam.Pp_Purchase_Order_Id.name(), purchase.getOrderId());
        }
    }

    private void startBillingConnection() {
        billingClient.startConnection(this);
    }

    /**
     * Each purchase in state 1 whose signature verifies is stored under every known product id
     * equal to its first product id, passed to that product's listener if one exists and details
     * are already cached, and acknowledged if it isn't yet. isPurchase goes to listeners and is
     * true only when called from c. Null or empty lists only log.
     */
    private void processPurchases(List purchases, boolean isPurchase) {
        log.debug(tag, "processPurchaseList called");
        if (purchases != null && !purchases.isEmpty()) {
            // Handle the purchases and give content
            log.debug(tag, "Following purchases detected: ");
            for(Purchase decodedPurchase: (List<Purchase>)purchases) {
                log.debug(tag, "onQueryPurchasesResponse: " + decodedPurchase);
            }
            new HashSet<>();
            log.debug(tag, "processPurchaseList: " + purchases);
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.getPurchaseState() == 1) {
                    log.debug(tag, "Purchase is PURCHASED ");

                    if (!verifyPurchase(purchase)) {
                        // Invalid purchase
                        log.debug(tag, "Invalid signature");
                        continue;
                    }
                    if(premiumEnabled) {
                        for(ProductInfo product: (List<ProductInfo>)products) {
                            if(purchase.getProducts().get(0).equals(product.getProductId())) {
                                purchasesByProduct.put(product.getProductId(), purchase);
                                if (listenersByProduct.get(product.getProductId()) != null
                                        && detailsByProduct.get(product.getProductId()) != null) {
                                    ((PurchaseListener) listenersByProduct.get(product.getProductId()))
                                            .onPurchaseResult(((ProductDetails) detailsByProduct.get(product.getProductId())),
                                                    (Purchase) purchasesByProduct.get(product.getProductId()), isPurchase);
                                }
                            }
                        }
                    }
                    // Acknowledge the purchase if not done yet
                    if (!purchase.isAcknowledged()) {
                        log.debug(tag, "ack purchase " + purchase.getProducts().get(0));
                        // The acknowledgement params carry only the purchase token; the result
                        // returns asynchronously to acknowledgePurchase with this purchase
                        // captured by the lambda.
                        p1.a_2 acknowledgePurchaseParams =
                                p1.a_2.b()
                                        .b(purchase.getPurchaseToken())
                                        .a();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> acknowledgePurchase(purchase, billingResult));
                    } else {
                        log.debug(tag, "purchase is already acked " + purchase.getProducts().get(0));
                    }
                } else {
                    // Purchase is not completed yet
                    log.debug(tag, "State is not PURCHASED");
                }
            }
        } else {
            log.debug(tag,"Purchase list is empty");
        }
    }

    /**
     * Schedules startBillingConnection after the current delay and then doubles the delay for next
     * time, capped at 900000 ms: attempts wait 1000, 2000, 4000 ms and so on, and the tenth
     * doubling, 1024000, is cut to 900000.
     */
    private void retryConnectionWithBackoff() {
        log.debug(tag, "retryBillingServiceConnectionWithExponentialBackoff called");

        mainHandler.postDelayed(this::startBillingConnection, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
    }

    private void connect() {
        initBillingClient();
    }

    /**
     * Builds the client with this object as the purchases-updated listener and with pending
     * purchases enabled, but startConnection is deferred to the GAMEPLAY_SCENE_LOADED event
     * handler.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(AppContext.getActivity().getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        EventManager.getInstance().subscribe(EventType.GAMEPLAY_SCENE_LOADED, new EventHandler() {
            @Override
            public boolean handle(Event event) {


                billingClient.startConnection(InAppPurchaseManager.this);
                AnalyticsLogger.getInstance().logEvent(GameEvent.IapBillingSetupAsyncInitiated);
                log.debug(tag, "Billing connection started");

                return false;
            }
        });

    }

    /**
     * Verifies a SHA1withRSA signature over the data's bytes in the platform default charset,
     * after Base64-decoding the signature.
     */
    private boolean verifySignature(PublicKey publicKey, String signedData, String signature) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature signatureVerifier = Signature.getInstance("SHA1withRSA");
        signatureVerifier.initVerify(publicKey);
        signatureVerifier.update(signedData.getBytes());
        return signatureVerifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }

    /**
     * Null data, and any exception from key decoding or verification such as malformed Base64 or a
     * bad key spec, give false instead of propagating.
     */
    private boolean isSignatureValid(String base64PublicKey, String signedData, String signature) {
        if (signedData == null) {
            return false;
        }
        boolean isValid;
        try {
            PublicKey publicKey = decodePublicKey(base64PublicKey);
            isValid = verifySignature(publicKey, signedData, signature);
        } catch (Exception e) {
            return false;
        }
        return isValid;
    }

    /**
     * On a non-OK code only analytics records the failure. On OK the purchases are processed with
     * isPurchase false, then a details query of type subs is built for every known product id and
     * sent with this object as the callback.
     */
    @Override
    public void a(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        log.debug(tag, "onQueryPurchasesResponse: " + responseCode + " " + debugMessage);
        if(responseCode != BillingClient.BillingResponseCode.OK) {
            AnalyticsLogger.getInstance().logEventWithValue(GameEvent.IapQueryPurchaseAsyncFailed, EventParam.Query_Purchase_Async_Response_Code.name(), (long) responseCode);
        } else {
            AnalyticsLogger.getInstance().logEvent(GameEvent.IapQueryPurchaseAsyncSuccess);
            processPurchases(purchases, false);
            log.debug(tag, "Querying for product details");
            // Query for details
            List productList = new ArrayList();
            for (ProductInfo product: (List<ProductInfo>)products) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder().setProductType("subs").setProductId(product.getProductId()).build());
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            billingClient.queryProductDetailsAsync(params,this);
            AnalyticsLogger.getInstance().logEvent(GameEvent.IapProductDetailsAsyncInitiated);

        }
    }

    /**
     * On OK with a non-empty list and premium enabled, each returned details object matching a
     * known product id is cached and passed to that product's listener, if any, with the cached
     * purchase, which may be null, and purchased false. Details for unknown ids are only logged.
     */
    @Override
    public void b(BillingResult billingResult, List productDetailsList) {
        log.debug(tag,"onProductDetailsResponse called");
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        log.debug(tag,"onProductDetailsResponse: " + responseCode + " " + debugMessage);
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            AnalyticsLogger.getInstance().logEventWithValue(GameEvent.IapProductDetailsAsyncFailed, EventParam.Product_Details_Async_Response_Code.name(), (long) responseCode);
        } else {
            AnalyticsLogger.getInstance().logEvent(GameEvent.IapProductDetailsAsyncSuccess);
            if (productDetailsList == null || productDetailsList.isEmpty()) {
                log.debug(tag,"Product list is empty");
            }
            else {
                if(premiumEnabled) {
                    for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                        for(ProductInfo product: (List<ProductInfo>)products) {
                            if (productDetails.getProductId().equals(product.getProductId())) {
                                detailsByProduct.put(product.getProductId(), productDetails);
                                if (listenersByProduct.get(product.getProductId()) != null) {
                                    ((PurchaseListener) listenersByProduct.get(product.getProductId()))
                                            .onPurchaseResult(productDetails, ((Purchase) purchasesByProduct.get(product.getProductId())), false);
                                }
                            }
                        }
                        log.debug(tag,"onProductDetailsResponse: " + productDetails);
                    }
                }
            }
        }
    }

    /**
     * productId receives the name of the known product matching the first purchase's first product
     * id, for analytics; it stays empty when the list is null or empty or nothing matches.
     */
    @Override
    public void c(BillingResult billingResult, List purchases) {
        log.debug(tag,"onPurchasesUpdated called");
        String productId = "";
        if (purchases != null && purchases.size() > 0) {
            for(ProductInfo product: (List<ProductInfo>)products) {
                if(Objects.equals(product.getProductId(), ((Purchase) purchases.get(0)).getProducts().get(0))){
                    productId = product.getProductName();
                    break;
                }
            }
        }
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            // Only OK passes purchases on, with isPurchase true, so listeners can tell a fresh
            // purchase from ones found by the query in a.
            case BillingClient.BillingResponseCode.OK:
                log.debug(tag,"Product Id ");
                AnalyticsLogger.getInstance().logEventWithDetail(GameEvent.IapPurchaseSuccess, EventParam.Iap_Purchase_Error_Product_Name.name(), productId);
                if (purchases != null) {
                    processPurchases(purchases, true);
                }
                else {
                    log.debug(tag,"Null Purchase List Returned from OK response!");
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                AnalyticsLogger.getInstance().logEventWithDetail(GameEvent.IapUserCancelled, EventParam.Iap_Purchase_Error_Product_Name.name(), productId);
                log.debug(tag,"onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                AnalyticsLogger.getInstance().logEventWithDetail(GameEvent.IapItemAlreadyOwned, EventParam.Iap_Purchase_Error_Product_Name.name(), productId);
                log.debug(tag,"onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                AnalyticsLogger.getInstance().logEventWithDetail(GameEvent.IapDeveloperError, EventParam.Iap_Purchase_Error_Product_Name.name(), productId);
                log.debug(tag,"onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
            // Other codes log a timed analytics event that carries the numeric code and the
            // product name.
            default:
                Map paramsMap = new HashMap<String, Object>();
                paramsMap.put(EventParam.Iap_Purchase_Error_Response_Code.name(), (long) billingResult.getResponseCode());
                paramsMap.put(EventParam.Iap_Purchase_Error_Product_Name.name(), productId);
                AnalyticsLogger.getInstance().logTimedEvent(GameEvent.IapPurchaseError, paramsMap);
                log.debug(tag,"BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Setup result: a failure retries with the current backoff; success resets the delay to 1000
     * ms and, when premium is enabled, asks for existing purchases using every product's billing
     * id, with this object as the callback.
     */
    @Override
    public void d(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        log.debug(tag,"onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode !=  BillingClient.BillingResponseCode.OK) {
            AnalyticsLogger.getInstance().logEventWithValue(GameEvent.IapBillingSetupAsyncFailed, EventParam.Billing_Setup_Async_Response_Code.name(), (long) responseCode);
            retryConnectionWithBackoff();
        } else {
            AnalyticsLogger.getInstance().logEvent(GameEvent.IapBillingSetupAsyncSuccess);
            retryDelayMs = 1000L;
            billingReady = true;

            if(premiumEnabled) {
                p1.i_2.a_2 queryProductDetailsParams = p1.i_2.a();
                for (ProductInfo product : (List<ProductInfo>) products) {
                    queryProductDetailsParams.b(product.getBillingId());
                }

                // Now enquiring for previous purchases by this customer
                billingClient.queryPurchasesAsync(
                        queryProductDetailsParams.a()
                        , this
                );
                AnalyticsLogger.getInstance().logEvent(GameEvent.IapQueryPurchaseAsyncInitiated);
                log.debug(tag, "queryPurchasesAsync called");
            }
        }
    }

    // Continue the purchase from the main thread
    @Override
    public void launchPurchase(final String productId, final ProductDetails productDetails) {
        // The billing flow is built and launched on the UI thread through the current activity,
        // with productId set as the offer token of the single ProductDetailsParams entry; the
        // outcome returns to this object as the listener set in initBillingClient.
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List prodDetailsList = new ArrayList();
                prodDetailsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setOfferToken(productId)
                        .setProductDetails(productDetails)
                        .build());

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(prodDetailsList)
                        .build();
                billingClient.launchBillingFlow(AppContext.getActivity(), billingFlowParams);
                AnalyticsLogger.getInstance().logEvent(GameEvent.IapPurchaseInitiated);
                log.debug(tag, "Launching billing flow.");
            }
        });
    }

    @Override
    public void addPurchaseListener(String productId, PurchaseListener listener) {
        // Replaces any earlier listener for this id. If details are already cached, the listener
        // is called at once with the cached purchase, possibly null, and purchased false, so a
        // late registration still sees the current state.
        listenersByProduct.put(productId, listener);
        if(detailsByProduct.get(productId) != null) {
            listener.onPurchaseResult(((ProductDetails) detailsByProduct.get(productId)),
                    ((Purchase) purchasesByProduct.get(productId)), false);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Marks billing as not ready and schedules a reconnect with the current backoff delay.
        log.debug(tag, "onBillingServiceDisconnected");
        billingReady = false;
        retryConnectionWithBackoff();
    }
}
