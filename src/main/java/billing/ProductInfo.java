/*
 * Id keys purchase lookups, name labels analytics, billing id feeds purchase queries.
 */
package billing;

public interface ProductInfo {
    String getProductId();
    String getProductName();
    String getBillingId();
}
