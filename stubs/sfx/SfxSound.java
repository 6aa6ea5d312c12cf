// Stand-in for the 2D engine's sound (Sound): playing makes no sound here.
package sfx;

public class SfxSound extends audio.AudioEntity {
    SfxSound(SfxManager manager) {
        super(manager);
    }

    protected void throwOnReleased() {
        throw new IllegalStateException("The sound was released");
    }
}
