// Stand-in for one of the 2D engine's ease functions: a sine ease-out curve.
package cc;

public class h_2 implements l_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        return (float) Math.sin(Math.PI / 2 * elapsed / duration);
    }
}
