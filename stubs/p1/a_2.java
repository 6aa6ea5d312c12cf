// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated p1.a_2), with its builder a_3.
package p1;

public class a_2 {
    /** newBuilder */
    public static a_3 b() {
        return new a_3();
    }

    public static class a_3 {
        /** setPurchaseToken */
        public a_3 b(String purchaseToken) {
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2();
        }
    }
}
