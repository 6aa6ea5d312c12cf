// Stand-in for the 2D engine's font interface (IFont).
package xa;

public interface e_2 {
    /** Line height. */
    float b();
}
