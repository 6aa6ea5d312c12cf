// Stand-in for Play Billing's QueryPurchasesParams (obfuscated p1.i_2), with its builder a_2.
package p1;

public class i_2 {
    /** newBuilder */
    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        /** setProductType */
        public a_2 b(String productType) {
            return this;
        }

        /** build */
        public i_2 a() {
            return new i_2();
        }
    }
}
