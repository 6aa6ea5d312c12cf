// Stand-in for the 2D engine's entity modifier (IEntityModifier) and its listener.
package ha;

import org.andengine.util.modifier.IModifier;

public interface f_2 extends IModifier<ga.b_2> {
    /** Advances by the given seconds on the item; returns the seconds used. */
    float onUpdate(float seconds, ga.b_2 item);

    boolean isFinished();

    float getDuration();

    void e(boolean autoUnregister);

    boolean isAutoUnregisterWhenFinished();

    /**
     * Told when a modifier starts (d) and finishes (a). Implementations override either these or
     * onModifierStarted/onModifierFinished, which d and a call by default.
     */
    interface a_2 {
        default void d(IModifier modifier, Object item) {
            onModifierStarted(modifier, (ga.b_2) item);
        }

        default void a(IModifier modifier, Object item) {
            onModifierFinished(modifier, (ga.b_2) item);
        }

        default void onModifierStarted(IModifier<ga.b_2> modifier, ga.b_2 item) {
        }

        default void onModifierFinished(IModifier<ga.b_2> modifier, ga.b_2 item) {
        }
    }
}
