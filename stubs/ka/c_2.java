// Stand-in for the 2D engine's touch area (ITouchArea): what the scene dispatch needs.
package ka;

public interface c_2 {
    /** Whether the scene point lies inside the area. */
    boolean K(float x, float y);

    float[] convertSceneToLocalCoordinates(float x, float y);

    /** Handles a touch; true consumes it. */
    boolean e(ua.a_2 event, float localX, float localY);
}
