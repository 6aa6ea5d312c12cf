// Stand-in for Firebase Dynamic Links' DynamicLink.AndroidParameters, with its builder a_2.
package h3;

public class b_2 {
    final int minimumVersion;

    b_2(int minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public static class a_2 {
        private int minimumVersion;

        /** setMinimumVersion */
        public a_2 b(int minimumVersion) {
            this.minimumVersion = minimumVersion;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(minimumVersion);
        }
    }
}
