// Stand-in for one of the 2D engine's ease functions: the linear ease.
package cc;

public class f_2 implements l_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 b() {
        return INSTANCE;
    }

    public float a(float elapsed, float duration) {
        return elapsed / duration;
    }
}
