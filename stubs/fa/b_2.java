// Stand-in for the 2D engine's fill resolution policy (FillResolutionPolicy): the camera fills the
// view.
package fa;

public class b_2 {
}
