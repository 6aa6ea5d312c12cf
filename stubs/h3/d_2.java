// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (building side, obfuscated h3.d_2).
package h3;

public class d_2 {
    private static final d_2 instance = new d_2();

    /** getInstance */
    public static d_2 c() {
        return instance;
    }

    /** createDynamicLink */
    public c_2 a() {
        return new c_2();
    }
}
