// Stand-in for the 2D engine's texture manager: textures take it; nothing is uploaded.
package ab;

public class d_2 {
}
