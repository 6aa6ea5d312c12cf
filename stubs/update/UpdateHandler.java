// Stand-in for the 2D engine's update-handler type that the project's touch controllers extend.
package update;

public interface UpdateHandler {
    void setSensitivity(float sensitivity);
}
