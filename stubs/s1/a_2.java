// Stand-in for the nativetemplates sample's NativeTemplateStyle (obfuscated s1.a_2), with its builder a_3.
package s1;

import android.graphics.drawable.ColorDrawable;

public class a_2 {
    public ColorDrawable background;

    public static class a_3 {
        private final a_2 style = new a_2();

        /** withMainBackgroundColor */
        public a_3 b(ColorDrawable background) {
            style.background = background;
            return this;
        }

        /** build */
        public a_2 a() {
            return style;
        }
    }
}
