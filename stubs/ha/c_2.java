// Stand-in for the 2D engine's timed modifier base: over the duration, the eased progress goes
// from 0 to 1 and reaches exactly 1 at the end.
package ha;

public abstract class c_2 extends d_2 {
    private final float duration;
    private final cc.l_2 ease;
    private float elapsed;

    protected c_2(float duration, f_2.a_2 listener, cc.l_2 ease) {
        super(listener);
        this.duration = duration;
        this.ease = ease == null ? cc.f_2.b() : ease;
    }

    public float getDuration() {
        return duration;
    }

    protected final float advance(float seconds, ga.b_2 item) {
        float used = Math.min(seconds, duration - elapsed);
        elapsed += used;
        apply((ga.a_2) item, elapsed >= duration ? 1 : ease.a(elapsed, duration));
        return used;
    }

    protected final boolean isDone() {
        return elapsed >= duration;
    }

    /** Sets the item's value for the given progress (1 is the end value). */
    protected abstract void apply(ga.a_2 item, float progress);

    protected static float between(float from, float to, float progress) {
        return progress == 1 ? to : from + (to - from) * progress;
    }
}
