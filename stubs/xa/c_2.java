// Stand-in for the 2D engine's font manager (FontManager).
package xa;

public class c_2 {
}
