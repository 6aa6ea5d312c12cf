// Stand-in for one of the 2D engine's ease functions: an ease-in-out curve (quadratic).
package cc;

public class d_2 implements l_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        float t = elapsed / duration;
        return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
    }
}
