/*
 * Ordered list of DrariViaProduct entries in insertion order; it starts empty, and the shown code
 * reads only its first entry.
 */
package drarivia;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
    private List products = null;

    public ProductList() {
        products = new ArrayList();
    }

    public void add(DrariViaProduct product) {
        products.add(product);
    }

    public List getProducts() {
        return products;
    }
}
