/*
 * Persists premium purchase state and the popup and button counters in a private SharedPreferences
 * file wrapped by ObscuredSharedPreferences, with an in-memory field for each value. Getters load
 * a value from storage on first use, while its field is still null, and reuse the field
 * afterwards. Setters update the field and write through with an asynchronous apply.
 * savePurchaseInfo records a new purchase and resets the counters. clearPurchaseInfo copies the
 * current purchase into the last-purchase values, marks a renewal as needed and resets the current
 * values.
 */
package drarivia;

import android.content.Context;
import android.content.SharedPreferences;

import app.stats.ObscuredSharedPreferences;
import app.logging.AppLogger;
import app.logging.Logging;
import app.core.AppContext;

public class DrariViaPreferences {
    private final String tag = DrariViaPreferences.class.getSimpleName();
    private static final AppLogger logger = Logging.getLogger();
    /**
     * Static and created once in getPrefs, so every access goes through the same wrapped
     * preferences object.
     */
    private static SharedPreferences prefs;

    /**
     * The boxed type of a default picks the typed read in getValue: a Long default reads with
     * getLong, an Integer default with getInt.
     */
    private static final Long zeroLong = 0L;
    private static final String nullString = null;
    private static final Integer zeroInt = 0;

    private static DrariViaPreferences instance;

    public static DrariViaPreferences getInstance() {
        if (instance == null) {
            instance = new DrariViaPreferences(AppContext.getContext());
        }
        return instance;
    }

    private DrariViaPreferences(Context context) {
        prefs = getPrefs(context);
    }

    private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = new ObscuredSharedPreferences(context, context.getSharedPreferences("drariVia", Context.MODE_PRIVATE));
        }

        return prefs;
    }

    /**
     * Chooses the typed read from the runtime type of the default; a null key, or a default of any
     * other type, returns the default without reading storage.
     */
    private Object getValue(String key, Object defaultValue) {
        if (key == null) return defaultValue;

        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        return defaultValue;
    }

    private void putValue(String key, Object value) {
        // A null key or value returns before an editor is opened; a value that is not a String,
        // Long or Integer opens an editor but puts nothing.
        if (key == null || value == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }

    // ============================ SETTERS ==========================================
    public void setPopupShownCounter(Long counter) {
        // Every setter follows this pattern: cache first, then persist under its key, and several
        // keys differ from the field names, such as purchaseTime stored as "currentPurchaseTime".
        popupShownCounter = counter;
        putValue("popupShownCounter", counter);
    }

    public void setPopupShownDate(Long date) {
        popupShownDate = date;
        putValue("popupShownDate", date);
    }

    public void setLastPurchaseProductId(String productId) {
        lastPurchaseProductId = productId;
        putValue("lastPurchaseProductId", productId);
    }

    public void setLastPurchaseBasePlanId(String basePlanId) {
        lastPurchaseBasePlanId = basePlanId;
        putValue("lastPurchaseBasePlanId", basePlanId);
    }

    public void setLastPurchaseTime(Long time) {
        lastPurchaseTime = time;
        putValue("lastPurchaseTime", time);
    }

    public void setFormattedPrice(String price) {
        formattedPrice = price;
        putValue("currentPurchaseFormattedPrice", price);
    }

    public void setPurchaseTime(Long time) {
        purchaseTime = time;
        putValue("currentPurchaseTime", time);
    }

    public void setBasePlanId(String basePlanId) {
        this.basePlanId = basePlanId;
        putValue("currentPurchaseBasePlanId", basePlanId);
    }

    public void setButtonClickCounter(Long counter) {
        buttonClickCounter = counter;
        putValue("purchaseButtonClickCounter", counter);
    }

    public void setButtonLastClickedTime(Long time) {
        buttonLastClickedTime = time;
        putValue("purchaseButtonLastClickedTime", time);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        putValue("currentPurchaseOrderId", orderId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
        putValue("currentPurchaseProductId", productId);
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
        putValue("currentPurchaseDuration", duration);
    }

    public void setStatus(PurchaseStatus status) {
        this.status = status;
        // The status is stored by enum name so that getStatus can rebuild it with valueOf.
        putValue("purchaseStatus", status.name());
    }

    // ============================ GETTERS =========================================
    public Long getPopupShownDate() {
        if(popupShownDate == null) {
            // Like every getter here, it reads storage only while the cached field is null and
            // returns the cached value afterwards.
            popupShownDate = (Long) getValue("popupShownDate", zeroLong);
        }
        return popupShownDate;
    }

    public Long getPopupShownCounter() {
        if(popupShownCounter == null) {
            popupShownCounter = (Long) getValue("popupShownCounter", zeroLong);
        }
        return popupShownCounter;
    }

    public String getBasePlanId() {
        if(basePlanId == null) {
            basePlanId = (String) getValue("currentPurchaseBasePlanId", nullString);
        }
        return basePlanId;
    }

    public Long getButtonClickCounter() {
        if(buttonClickCounter == null) {
            buttonClickCounter = (Long) getValue("purchaseButtonClickCounter", zeroLong);
        }
        return buttonClickCounter;
    }

    public Long getPurchaseCounter() {
        if(purchaseCounter == null) {
            purchaseCounter = (Long) getValue("purchaseCounter", zeroLong);
        }
        return purchaseCounter;
    }

    public Integer getDuration() {
        if(duration == null) {
            duration = (Integer) getValue("currentPurchaseDuration", zeroInt);
        }
        return duration;
    }

    public String getOrderId() {
        if(orderId == null) {
            orderId = (String) getValue("currentPurchaseOrderId", nullString);
        }
        return orderId;
    }

    public String getProductId() {
        if(productId == null) {
            productId = (String) getValue("currentPurchaseProductId", nullString);
        }
        return productId;
    }

    public PurchaseStatus getStatus() {
        if(status == null) {
            // NOT_STARTED is used when nothing is stored; a stored name that matches no constant
            // makes valueOf throw IllegalArgumentException.
            String name = (String) getValue("purchaseStatus", PurchaseStatus.NOT_STARTED.name());
            status = PurchaseStatus.valueOf(name);
        }
        return status;
    }

    public Long getPurchaseTime() {
        if (purchaseTime == null) {
            purchaseTime = (Long) getValue("currentPurchaseTime", zeroLong);
        }
        return purchaseTime;
    }

    // ============================ INCREMENTORS =====================================
    public void incrementPopupCounter() {
        // Reads through the getter so the stored value is loaded first: a stored count of 2 is
        // saved back as 3.
        setPopupShownCounter(getPopupShownCounter() + 1L);
    }

    public void incrementButtonClickCounter() {
        setButtonClickCounter(getButtonClickCounter() + 1L);
    }

    public void incrementPurchaseCounter() {
        // Has no setter, so it updates the field and storage directly.
        purchaseCounter = getPurchaseCounter() + 1L;
        putValue("purchaseCounter", purchaseCounter);
    }

    // ============================ RESETTERS =======================================
    public void resetPopupCounter() {
        setPopupShownCounter(0L);
    }

    public void resetButtonClickCounter() {
        setButtonClickCounter(0L);
    }

    // ============================ ACTIONS ==========================================
    public void clearPurchaseInfo() {
        logger.debug(tag, "Clearing purchase info.");
        setStatus(PurchaseStatus.RENEWAL_NEEDED);
        // The last-purchase values are copied from the getters before the current values are reset
        // below; reversing this order would copy the reset values.
        setLastPurchaseBasePlanId(getBasePlanId());
        setLastPurchaseProductId(getProductId());
        setLastPurchaseTime(getPurchaseTime());

        setPurchaseTime(0L);
        setBasePlanId(nullString);
        setOrderId(nullString);
        setProductId(nullString);
        setFormattedPrice(nullString);
        setDuration(0);
    }

    public void savePurchaseInfo(PurchaseInfo purchaseInfo) {
        logger.debug(tag, "Saving purchase information.");
        // Status becomes SUCCESS before the details are written, and the purchase counter goes up.
        // The click counter, popup counter and last-click time return to zero, so the expired
        // popup can show again once this purchase lapses.
        setStatus(PurchaseStatus.SUCCESS);
        setPurchaseTime(purchaseInfo.getPurchaseTime());
        setDuration(purchaseInfo.getDurationInMonths());
        setBasePlanId(purchaseInfo.getBasePlanId());
        setOrderId(purchaseInfo.getOrderId());
        setProductId(purchaseInfo.getProductId());
        setFormattedPrice(purchaseInfo.getPrice());
        incrementPurchaseCounter();
        resetButtonClickCounter();
        resetPopupCounter();
        setButtonLastClickedTime(zeroLong);
    }


    // ============================ MEMORY VARIABLES =================================
    private Long popupShownCounter;
    /**
     * A null field means not yet loaded; each getter fills it from storage on first read.
     */
    private Long popupShownDate;
    private String lastPurchaseProductId;
    private String lastPurchaseBasePlanId;
    private Long lastPurchaseTime;
    private String formattedPrice;
    private Long purchaseTime;
    private String basePlanId;
    private Long buttonClickCounter;
    private Long buttonLastClickedTime;
    private Long purchaseCounter;
    private String orderId;
    private String productId;
    private Integer duration;
    private PurchaseStatus status;
}
