/*
 * Holds a 2D affine transform as six floats and edits it in place, where mapPoints maps x' =
 * x*scaleX + y*skewX + translateX and y' = x*skewY + y*scaleY + translateY. rotate, scale, skew
 * and translate each apply their step after the current transform, as concatenate does with
 * another matrix, while preConcatenate applies the other matrix first. A new or reset matrix is
 * the identity.
 */
package graphics.matrix;

public class Matrix2D {

    private float scaleX = 1, skewX = 0, translateX = 0;
    private float scaleY = 1, skewY = 0, translateY = 0;

    // this = this * other, with points as row vectors
    private void multiplyValues(float scaleX_, float skewX_, float translateX_, float skewY_, float scaleY_, float translateY_) {
        // The old values are copied first because each new field is built from several old ones,
        // so updating fields directly would mix old and new values.
        float tempScaleX = scaleX, tempSkewX = skewX, tempTranslateX = translateX;
        float tempSkewY = skewY, tempScaleY = scaleY, tempTranslateY = translateY;

        // A point now goes through this transform first and then the argument's, e.g. this
        // translating x by 5 and the argument scaling x by 2 gives translateX 2*5 = 10.
        scaleX = (tempScaleX * scaleX_ + tempSkewY * skewX_);
        skewX = (tempSkewX * scaleX_ + tempScaleY * skewX_);
        translateX = (scaleX_ * tempTranslateX + skewX_ * tempTranslateY + translateX_);
        skewY = (tempScaleX * skewY_ + tempSkewY * scaleY_);
        scaleY = (tempSkewX * skewY_ + tempScaleY * scaleY_);
        translateY = (tempTranslateX * skewY_ + tempTranslateY * scaleY_ + translateY_);
    }

    // this = other * this, with points as row vectors
    private void preMultiplyValues(float scaleX_, float skewX_, float translateX_, float skewY_, float scaleY_, float translateY_) {
        float tempScaleX = scaleX, tempSkewX = skewX, tempTranslateX = translateX;
        float tempSkewY = skewY, tempScaleY = scaleY, tempTranslateY = translateY;

        // The argument's transform comes first here, e.g. with this scaling x by 2 and the
        // argument translating x by 5, translateX becomes 2*5 = 10.
        scaleX = (scaleX_ * tempScaleX + skewY_ * tempSkewX);
        skewX = (skewX_ * tempScaleX + scaleY_ * tempSkewX);
        translateX = (tempScaleX * translateX_ + tempSkewX * translateY_ + tempTranslateX);
        skewY = (scaleX_ * tempSkewY + skewY_ * tempScaleY);
        scaleY = (skewX_ * tempSkewY + scaleY_ * tempScaleY);
        translateY = (translateX_ * tempSkewY + translateY_ * tempScaleY + tempTranslateY);
    }

    public final void concatenate(Matrix2D matrix) {
        multiplyValues(matrix.scaleX, matrix.skewX, matrix.translateX, matrix.skewY, matrix.scaleY, matrix.translateY);
    }

    public final void rotate(float t) {
        // Converts degrees to radians; rotate(90) gives cosine near 0 and sine 1, so a point
        // currently mapped to (1, 0) ends at about (0, 1).
        t *= 0.017453292f;
        float cosine = (float) Math.cos(t);
        float sine = (float) Math.sin(t);

        float tempScaleX = scaleX, tempSkewX = skewX, tempTranslateX = translateX;
        float tempSkewY = skewY, tempScaleY = scaleY, tempTranslateY = translateY;

        scaleX = (tempScaleX * cosine - tempSkewY * sine);
        skewX = (tempSkewX * cosine - tempScaleY * sine);
        translateX = (tempTranslateX * cosine - tempTranslateY * sine);
        skewY = (tempScaleX * sine + tempSkewY * cosine);
        scaleY = (tempSkewX * sine + tempScaleY * cosine);
        translateY = (tempTranslateX * sine + tempTranslateY * cosine);
    }

    public final void scale(float sx, float sy) {
        // The translation is scaled too, so scaling follows any earlier translate: translateX 5
        // with scale(2, 3) becomes 10.
        scaleX *= sx;
        skewY *= sy;
        skewX *= sx;
        scaleY *= sy;
        translateX *= sx;
        translateY *= sy;
    }

    public final void skew(float degreesX, float degreesY) {
        // Angles are negated before the tangent, so skew(45, 0) on the identity sets skewX to
        // about -1 and maps (0, 1) to (-1, 1).
        float angleX = -0.017453292f * degreesX;
        float angleY = -0.017453292f * degreesY;
        float tanx = (float) Math.tan(angleX);
        float tany = (float) Math.tan(angleY);

        float tempScaleX = scaleX, tempSkewX = skewX, tempTranslateX = translateX;
        float tempSkewY = skewY, tempScaleY = scaleY, tempTranslateY = translateY;

        scaleX = (tanx * tempSkewY + tempScaleX);
        skewX = (tanx * tempScaleY + tempSkewX);
        translateX = (tanx * tempTranslateY + tempTranslateX);
        skewY = (tany * tempScaleX + tempSkewY);
        scaleY = (tany * tempSkewX + tempScaleY);
        translateY = (tany * tempTranslateX + tempTranslateY);
    }

    public final void translate(float dx, float dy) {
        // Adds to the translation without scaling it, so the shift comes after every earlier step.
        translateX += dx;
        translateY += dy;
    }

    public final void preConcatenate(Matrix2D other) {
        preMultiplyValues(other.scaleX, other.skewX, other.translateX, other.skewY, other.scaleY, other.translateY);
    }

    public final void set(Matrix2D matrix2D) {
        this.scaleX = matrix2D.scaleX;
        this.scaleY = matrix2D.scaleY;
        this.skewY = matrix2D.skewY;
        this.skewX = matrix2D.skewX;
        this.translateX = matrix2D.translateX;
        this.translateY = matrix2D.translateY;
    }

    public final void reset() {
        scaleX = 1; scaleY = 1; skewY = 0;
        skewX = 0; translateX = 0; translateY = 0;
    }

    public final void mapPoints(float[] arr) {
        // The array holds interleaved x, y pairs transformed in place; v counts whole pairs, so a
        // length-5 array maps two points and leaves its last element alone.
        int i = 0, j = 0, v = arr.length >> 1;
        while (--v >= 0) {
            // Both coordinates are read before either is written, and i and j advance together.
            float x = arr[i++];
            float y = arr[i++];
            arr[j++] = (x * scaleX + y * skewX + translateX);
            arr[j++] = (x * skewY + y * scaleY + translateY);
        }
    }

    @Override
    public String toString() {
        // The third row is not stored and is always printed as 0, 0, 1.
        return "Transformation{[" + scaleX + ", " + skewX + ", " + translateX + ']' + '[' + skewY + ", " + scaleY + ", " + translateY + ']' + '[' + 0.0 + ", " + 0.0 + ", " + 1.0 + ']' + '}';
    }
}
