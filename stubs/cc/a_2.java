// Stand-in for one of the 2D engine's ease functions: an ease-out curve (quadratic).
package cc;

public class a_2 implements l_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        float t = elapsed / duration;
        return t * (2 - t);
    }
}
