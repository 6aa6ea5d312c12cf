// Stand-in for the 2D engine's screen orientation (ScreenOrientation).
package ea;

public enum e_2 {
    PORTRAIT_FIXED
}
