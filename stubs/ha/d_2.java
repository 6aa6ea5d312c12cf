// Stand-in for the 2D engine's modifier base: listener calls on start and finish, the
// auto-unregister flag and the time-based progress that the subclasses apply.
package ha;

public abstract class d_2 implements f_2 {
    private final f_2.a_2 listener;
    private boolean started;
    private boolean finished;
    private boolean autoUnregister;

    protected d_2(f_2.a_2 listener) {
        this.listener = listener;
    }

    public void e(boolean autoUnregister) {
        this.autoUnregister = autoUnregister;
    }

    public void setRemoveWhenFinished(boolean autoUnregister) {
        e(autoUnregister);
    }

    public void setAutoRemove(boolean autoUnregister) {
        e(autoUnregister);
    }

    public boolean isAutoUnregisterWhenFinished() {
        return autoUnregister;
    }

    public boolean isFinished() {
        return finished;
    }

    public final float onUpdate(float seconds, ga.b_2 item) {
        if (finished) return 0;
        if (!started) {
            started = true;
            onStarted(item);
            if (listener != null) listener.d(this, item);
        }
        float used = advance(seconds, item);
        if (isDone()) {
            finished = true;
            if (listener != null) listener.a(this, item);
        }
        return used;
    }

    protected void onStarted(ga.b_2 item) {
    }

    /** Moves on by up to the given seconds; returns the seconds used. */
    protected abstract float advance(float seconds, ga.b_2 item);

    protected abstract boolean isDone();
}
