// Stand-in for one of the 2D engine's ease functions: an ease-out curve that overshoots a little and settles (back out).
package cc;

public class b_2 implements l_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        float t = elapsed / duration - 1;
        return t * t * (2.70158f * t + 1.70158f) + 1;
    }
}
