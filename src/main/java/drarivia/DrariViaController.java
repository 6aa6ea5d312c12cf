/*
 * Singleton that tracks the premium subscription state, drives the premium popup and starts or
 * stops the premium benefits. init must run first: it stores the host scene, installs a
 * placeholder product, reads the product id and base plan test id from remote config, and only
 * then registers this object as the purchase listener for that product id. Each onPurchaseResult
 * replaces the product when fresh billing details arrive. It then activates premium for a live
 * purchase, or otherwise deactivates it, checking the purchase state cached in
 * DrariViaPreferences. The saved purchase time and duration in DrariViaPreferences drive the local
 * expiry check.
 */
package drarivia;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;

import app.ui.popup.BaseScene;
import app.popup.DrariViaPopup;
import app.event.EventManager;
import app.event.EventType;
import app.crypto.AnalyticsLogger;
import app.game.session.PopupTriggerController;
import app.game.session.RemoteConfigManager2;
import app.logging.AppLogger;
import app.logging.Logging;
import app.core.AppContext;
import billing.BenefitHandler;
import billing.BillingManagerProvider;
import billing.PremiumFeature;
import billing.ProductInfo;
import billing.PurchaseListener;

public class DrariViaController implements ProductInfo, PurchaseListener {
    private static final AppLogger logger = Logging.getLogger();
    private final String tag = "DrariViaController";
    private final String productName = "DrariVia";
    /**
     * Scene handed to DrariViaPopup.getInstance; it stays null until init runs.
     */
    BaseScene host;
    DrariViaPreferences preferences;
    private ProductDetails productDetails;
    private DrariViaProduct product;
    private String productId;
    private long basePlanTestId;
    /**
     * Becomes true only when real product details have arrived; shouldShowExpiredPopup requires
     * it.
     */
    private Boolean productLoaded = false;
    /**
     * Nothing here resets this to false, so after one purchase callback isPremiumActive returns
     * true for the rest of this instance's life, even if a later callback has no purchase.
     */
    private Boolean purchaseDetected = false;
    private ProductList productHolder;
    private Purchase purchase;

    private DrariViaController() {
        preferences = DrariViaPreferences.getInstance();
    }

    private static DrariViaController instance = null;

    private void subscribeToProductInfo() {
        subscribeEvents();
    }

    private void trackPurchaseSuccess(PurchaseInfo purchaseInfo) {
        Map map = purchaseInfo.toMap();
        AnalyticsLogger.getInstance().logTimedEvent(AnalyticsLogger.GameEvent.PpPurchaseSuccess, map);
    }

    private void activatePremium(Purchase purchase, boolean mustTrackSuccess) {
        logger.debug(tag, "Updating state to active subscription.");
        // The popup is switched first; savePurchaseInfoIfNew runs last and reads the current
        // product when it builds the stored record.
        DrariViaPopup.getInstance(host).showSubscribed(purchase, product);
        startBenefits();
        EventManager.getInstance().publish(EventType.ACTIVATE_PREMIUM_PASS);
        savePurchaseInfoIfNew(purchase, mustTrackSuccess);
    }

    private void deactivatePremium(DrariViaProduct product) {
        logger.debug(tag, "Updating state to product details");
        DrariViaPopup.getInstance(host).showProductDetails(product);

        stopBenefits();
        EventManager.getInstance().publish(EventType.DEACTIVATE_PREMIUM_PASS);

        // Runs after the benefits stop; it acts only while the stored status is still SUCCESS, and
        // clearPurchaseInfo changes it to RENEWAL_NEEDED, so expiry handling runs once per saved
        // purchase.
        showExpiredPopupIfNeeded();
    }

    private void showExpiredPopupIfNeeded() {
        if(preferences.getStatus() == PurchaseStatus.SUCCESS) {
            preferences.clearPurchaseInfo();
            if (shouldShowExpiredPopup()) {
                PopupTriggerController.getInstance().showPremiumPopup();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpPopupExpiredShown);
            }
        }
    }

    /**
     * The first and third arguments come from the live purchase, while base plan id, duration and
     * price come from whichever product is current at call time.
     */
    private PurchaseInfo createPurchaseInfo(Purchase purchase) {
        return new PurchaseInfo(
                purchase.e(),
                product.getBasePlanId(),
                purchase.a(),
                getProductId(),
                product.getDuration(),
                product.getFormattedDiscountedPrice()
        );
    }

    public static DrariViaController getInstance() {
        if (instance == null) {
            instance = new DrariViaController();
        }

        return instance;
    }

    /**
     * Returns null when product info is disabled. Otherwise it uses the offer builder when the
     * discount offer is enabled, or the base-plan builder if not. PremiumBenefits supplies both
     * flags.
     */
    private ProductList buildProductInfo(ProductDetails productDetails) {
        if(PremiumBenefits.isProductInfoDisabled()) {
            return null;
        }

        ProductBuilder builder;

        if(PremiumBenefits.isDiscountOfferEnabled()) {
            builder = new OfferProductBuilder();
        } else {
            builder = new BasePlanProductBuilder();
        }

        return new ProductBuilderHolder(builder).build(productDetails);
    }

    /**
     * A month is taken as 30 days: a duration of 1 gives 30*24*60*60*1000 = 2,592,000,000 ms. The
     * 30L literal makes the product long, so it does not overflow int.
     */
    private long monthsToMillis(int duration) {
        return duration * 30L * 24 * 60 * 60 * 1000;
    }

    private void storeProductDetails(ProductDetails productDetails) {
        logger.debug(tag, "Product details available");
        this.productDetails = productDetails;
        productHolder = buildProductInfo(productDetails);
        // The first product of the built list becomes the current product, replacing the
        // placeholder set in init.
        product = (DrariViaProduct) productHolder.getProducts().get(0);
    }

    /**
     * Premium counts as active only if the stored status is SUCCESS and purchase time plus the
     * duration in months is still in the future. For example, a purchase at time T with duration 1
     * expires at T + 2,592,000,000 ms.
     */
    private boolean isPremiumActiveAndValid() {
        boolean status = preferences.getStatus() == PurchaseStatus.SUCCESS;
        long expiryDateTime = calculateExpiry(
                preferences.getPurchaseTime(),
                preferences.getDuration()
        );
        long currentDateTime = System.currentTimeMillis();
        return status && expiryDateTime > currentDateTime;
    }

    /**
     * The placeholder keeps product non-null until billing details arrive, so the popup, the
     * benefit loops and launchBilling have a product to read.
     */
    private void loadDummyProduct() {
        logger.debug(tag, "loading dummy Premium Pass Product.");
        product = DummyProductFactory.create();
    }

    /**
     * Must run before subscribeEvents, which registers the listener under the productId read here.
     */
    private void fetchRemoteConfig() {
        RemoteConfigManager2 config = RemoteConfigManager2.getInstance(AppContext.getActivity());
        productId = config.getIapDrariViaProductId();
        basePlanTestId = config.getIapDrariViaBasePlanAbTestId();
        logger.debug(tag, "Fetching remote config variables: ProductId = " + productId + ", basePlanTestId = " + basePlanTestId);
    }

    private void savePurchaseInfoIfNew(Purchase purchase, boolean mustTrackSuccess) {
        logger.debug(tag, "savePurchaseInfoIfNew called");
        // An equal stored time means this purchase is already saved, so repeated callbacks for the
        // same purchase neither overwrite the record nor log success again.
        if (preferences.getPurchaseTime() != purchase.e()) {
            PurchaseInfo purchaseInfo = createPurchaseInfo(purchase);
            preferences.savePurchaseInfo(purchaseInfo);
            if (mustTrackSuccess) {
                trackPurchaseSuccess(purchaseInfo);
            }
        }
    }

    private boolean shouldShowExpiredPopup() {
        // The expired popup shows only if the stored popup counter is still 0 and real product
        // details have loaded.
        return preferences.getPopupShownCounter() < 1 && productLoaded;
    }

    private void startBenefits() {
        logger.debug(tag, "Starting Premium Pass benefits.");

        if (product == null || product.benefits == null) {
            logger.error(tag, "No Premium Pass product or benefits found.");
            return;
        }

        // PremiumBenefits maps each feature of the current product to a handler; a null handler is
        // skipped instead of stopping the loop.
        for (PremiumFeature benefit : (List<PremiumFeature>) product.benefits) {
            logger.debug(tag, "Starting benefit: " + benefit.name());
            BenefitHandler handler = PremiumBenefits.getBenefitHandler(benefit);
            if (handler != null) {
                handler.start();
            }
        }
    }

    private void stopBenefits() {
        logger.debug(tag, "Stopping Premium Pass benefits.");

        if (product == null || product.benefits == null) {
            logger.error(tag, "No Premium Pass product or benefits found.");
            return;
        }

        // Mirrors startBenefits, stopping the handler of every feature in the current product.
        for (PremiumFeature benefit : (List<PremiumFeature>) product.benefits) {
            logger.debug(tag, "Stopping benefit: " + benefit.name());
            BenefitHandler handler = PremiumBenefits.getBenefitHandler(benefit);
            if (handler != null) {
                handler.stop();
            }
        }
    }

    /**
     * Order matters: the placeholder and remote config values must exist before the listener is
     * registered.
     */
    public void init(BaseScene scene) {
        host = scene;
        logger.debug(tag, "Initializing DrariViaController.");
        loadDummyProduct();
        fetchRemoteConfig();
        subscribeToProductInfo();
    }

    @Override
    public void onPurchaseResult(ProductDetails productDetails, Purchase purchase, boolean mustTrackSuccess) {
        logger.debug(tag, "onProductAvailable called");
        this.purchase = purchase;

        if (productDetails != null) {
            storeProductDetails(productDetails);
            productLoaded = true;
        } else {
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpNullProductDetails);
        }

        if (purchase != null) {
            logger.debug(tag, "Purchase detected: " + purchase);
            purchaseDetected = true;
            activatePremium(purchase, mustTrackSuccess);
        } else {
            logger.debug(tag, "Purchase not detected. Proceeding to display product details");
            boolean isActiveAndValid = isPremiumActiveAndValid();
            if(isActiveAndValid) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpValidButNullPurchases);
            }
            deactivatePremium(product);
        }
    }

    private void subscribeEvents() {
        logger.debug(tag, "Subscribing to product info available event.");
        // Registers under the productId loaded by fetchRemoteConfig, so that value must already be
        // read.
        BillingManagerProvider.getInstance().addPurchaseListener(getProductId(), this);
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getBillingId() {
        // Billing type string reported through ProductInfo for subscriptions.
        return "subs";
    }

    public long getBasePlanTestId() {
        return basePlanTestId;
    }

    public long calculateExpiry(long purchaseTime, int duration) {
        return purchaseTime + monthsToMillis(duration);
    }

    public boolean isProductLoaded() {
        return productLoaded;
    }

    public DrariViaProduct getProduct() {
        return product;
    }

    public long getPurchaseTime() {
        // Prefers the purchase from the latest callback; otherwise it returns the stored time,
        // which is 0 after clearPurchaseInfo.
        if(purchase != null) {
            return purchase.e();
        }
        return preferences.getPurchaseTime();
    }

    public Boolean isPremiumActive() {
        // A purchase callback seen in this session wins; otherwise the stored status and expiry
        // decide.
        if (purchaseDetected)
            return true;

        return isPremiumActiveAndValid();
    }

    public void launchBilling() {
        logger.debug(tag, "Launching billing for Premium Pass.");
        // Launches the purchase with the current product's offer token and the last product
        // details received from billing.
        BillingManagerProvider.getInstance().launchPurchase(
            product.offerToken,
            productDetails
        );
        AnalyticsLogger.getInstance().logEventWithDetail(
                AnalyticsLogger.GameEvent.PpPurchaseInitiated,
                AnalyticsLogger.EventParam.Pp_Purchase_Game_Mode.name(), AppContext.getGameMode().name());
    }
}
