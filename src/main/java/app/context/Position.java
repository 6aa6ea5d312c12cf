package app.context;

/**
 * A sprite's x and y, as the engine keeps them.
 */
public class Position {
    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
