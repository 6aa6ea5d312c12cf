// Stand-in for the 2D engine's parallel modifier (ParallelEntityModifier): runs its modifiers
// together and finishes with the longest.
package ha;

/**
 * Steps each modifier by the same seconds, reports the most any used, and finishes once all have.
 */
public class k_2 extends d_2 {
    private final f_2[] modifiers;

    public k_2(f_2... modifiers) {
        this(null, modifiers);
    }

    public k_2(f_2.a_2 listener, f_2... modifiers) {
        super(listener);
        this.modifiers = modifiers;
    }

    public float getDuration() {
        float duration = 0;
        for (f_2 modifier : modifiers) duration = Math.max(duration, modifier.getDuration());
        return duration;
    }

    protected float advance(float seconds, ga.b_2 item) {
        float used = 0;
        for (f_2 modifier : modifiers) used = Math.max(used, modifier.onUpdate(seconds, item));
        return used;
    }

    protected boolean isDone() {
        for (f_2 modifier : modifiers) if (!modifier.isFinished()) return false;
        return true;
    }
}
