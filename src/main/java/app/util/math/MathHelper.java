package app.util.math;

public abstract class MathHelper extends MathSupport {


    /**
     * Delegates to MathSupport, whose conversion rules apply unchanged.
     */
    public static int roundToInt(double i) {
        return MathSupport.doubleToInt(i);
    }

    public static int roundToInt(float i) {
        return MathSupport.floatToInt(i);
    }

}
