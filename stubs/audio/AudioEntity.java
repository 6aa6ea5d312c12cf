// Stand-in for the 2D engine's audio entity base (BaseAudioEntity): its manager and the released
// state; play, pause and stop check it.
package audio;

public abstract class AudioEntity {
    private final AudioEntityManager manager;
    private boolean released;

    protected AudioEntity(AudioEntityManager manager) {
        this.manager = manager;
    }

    protected AudioEntityManager getManager() {
        return manager;
    }

    public boolean isReleased() {
        return released;
    }

    protected void assertNotReleased() {
        if (released) throwOnReleased();
    }

    protected abstract void throwOnReleased();

    public void play() {
        assertNotReleased();
    }

    public void pause() {
        assertNotReleased();
    }

    public void stop() {
        assertNotReleased();
    }

    public void setLooping(boolean looping) {
        assertNotReleased();
    }

    public void release() {
        assertNotReleased();
        released = true;
    }
}
