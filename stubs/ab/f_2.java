// Stand-in for the 2D engine's texture options (TextureOptions).
package ab;

public class f_2 {
    public static final f_2 k = new f_2();
}
