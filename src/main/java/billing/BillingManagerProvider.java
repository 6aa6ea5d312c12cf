/*
 * Lazily builds one InAppPurchaseManager on the first getInstance call and returns that same
 * object afterwards.
 */
package billing;

public abstract class BillingManagerProvider {
    private static PurchaseManager instance;

    public static PurchaseManager getInstance() {
        if(instance == null) {
            instance = new InAppPurchaseManager();
        }
        return instance;
    }
}
