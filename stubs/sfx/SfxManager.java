// Stand-in for the 2D engine's sound manager (SoundManager).
package sfx;

public class SfxManager extends audio.AudioEntityManager {
}
