package app.util.math;

import kotlin.math.MathKt;

public abstract class MathHelper {


    /**
     * Delegates to kotlin.math's roundToInt, whose conversion rules apply unchanged.
     */
    public static int roundToInt(double i) {
        return MathKt.roundToInt(i);
    }

    public static int roundToInt(float i) {
        return MathKt.roundToInt(i);
    }

}
