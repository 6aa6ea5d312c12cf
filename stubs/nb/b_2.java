// Stand-in for the 2D engine's horizontal text alignment (HorizontalAlign).
package nb;

public enum b_2 {
    LEFT, CENTER, RIGHT
}
