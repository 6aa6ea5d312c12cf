// Stand-in for the 2D engine's sequence modifier (SequenceEntityModifier): runs its modifiers one
// after another, handing the time one leaves over to the next.
package ha;

public class n_2 extends d_2 {
    private final f_2[] modifiers;
    private int current;

    public n_2(f_2... modifiers) {
        super(null);
        this.modifiers = modifiers;
    }

    public float getDuration() {
        float duration = 0;
        for (f_2 modifier : modifiers) duration += modifier.getDuration();
        return duration;
    }

    protected float advance(float seconds, ga.b_2 item) {
        float used = 0;
        while (current < modifiers.length) {
            used += modifiers[current].onUpdate(seconds - used, item);
            if (!modifiers[current].isFinished()) break;
            current++;
        }
        return used;
    }

    protected boolean isDone() {
        return current == modifiers.length;
    }
}
