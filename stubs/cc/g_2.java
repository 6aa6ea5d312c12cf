// Stand-in for one of the 2D engine's ease functions: a sine ease-in-out curve.
package cc;

public class g_2 implements l_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        return (float) (0.5 - 0.5 * Math.cos(Math.PI * elapsed / duration));
    }
}
