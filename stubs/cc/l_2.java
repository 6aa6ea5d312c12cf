// Stand-in for the 2D engine's ease function (IEaseFunction).
package cc;

public interface l_2 {
    /** The eased progress, 0 at the start and 1 at the end, for the time passed of the duration. */
    float a(float elapsed, float duration);
}
