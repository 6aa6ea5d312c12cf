// Stand-in for the 2D engine's engine options (EngineOptions).
package ea;

public class b_2 {
    private final a_2 audioOptions = new a_2();
    private final aa.a_2 camera;

    public b_2(boolean fullscreen, e_2 orientation, fa.b_2 resolutionPolicy, aa.a_2 camera) {
        this.camera = camera;
    }

    public a_2 a() {
        return audioOptions;
    }

    public aa.a_2 getCamera() {
        return camera;
    }
}
