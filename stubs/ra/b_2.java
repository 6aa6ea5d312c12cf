// Stand-in for the 2D engine's screen capture callback holder (ScreenCapture).
package ra;

public class b_2 {
    /** Told the result of a screen grab. */
    public interface a_2 {
        void y(Exception e);

        void A(android.graphics.Bitmap bitmap);
    }
}
