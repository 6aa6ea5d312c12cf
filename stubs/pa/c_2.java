// Stand-in for the 2D engine's text options (TextOptions): auto-wrap mode and width, alignment.
package pa;

public class c_2 {
    final a_2 autoWrap;
    final float autoWrapWidth;
    final nb.b_2 align;

    public c_2(a_2 autoWrap, float autoWrapWidth, nb.b_2 align) {
        this.autoWrap = autoWrap;
        this.autoWrapWidth = autoWrapWidth;
        this.align = align;
    }

    public float a() {
        return autoWrapWidth;
    }
}
