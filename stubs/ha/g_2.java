// Stand-in for the 2D engine's jump modifier (JumpModifier): moves with u(x, y) along the line,
// lifted by jumpCount arcs of jumpHeight, and ends exactly at (toX, toY).
package ha;

public class g_2 extends c_2 {
    private final float fromX, toX, fromY, toY, jumpHeight;
    private final int jumpCount;

    public g_2(float duration, float fromX, float toX, float fromY, float toY, float jumpHeight, int jumpCount) {
        super(duration, null, null);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.jumpHeight = jumpHeight;
        this.jumpCount = jumpCount;
    }

    protected void apply(ga.a_2 item, float progress) {
        float lift = progress == 1 ? 0 : jumpHeight * (float) Math.abs(Math.sin(Math.PI * jumpCount * progress));
        item.u(between(fromX, toX, progress), between(fromY, toY, progress) - lift);
    }
}
