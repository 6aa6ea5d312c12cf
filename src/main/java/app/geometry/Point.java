package app.geometry;

/**
 * A position in design pixels.
 */
public class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * The vector sum: (-50,100) add (200,300) is (150,400).
     */
    public Point add(Point other) {
        return new Point(x + other.x, y + other.y);
    }
}
