// Stand-in for the 2D engine's audio options (AudioOptions).
package ea;

public class a_2 {
    private boolean sound;
    private boolean music;

    public void e(boolean sound) {
        this.sound = sound;
    }

    public void d(boolean music) {
        this.music = music;
    }
}
