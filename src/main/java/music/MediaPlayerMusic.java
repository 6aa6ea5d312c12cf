/*
 * Wraps an Android MediaPlayer as an audio entity that a MusicManager tracks. Each playback call
 * first updates the base entity state and then drives the player. Release frees the player,
 * removes the entity from its manager and then lets the base class mark it released. The
 * throwOnReleased method supplies MusicReleasedException as this entity's release error.
 */
package music;

import android.media.MediaPlayer;

import audio.AudioEntity;

import org.andengine.audio.music.exception.MusicReleasedException;

public class MediaPlayerMusic extends AudioEntity {
    // ===========================================================
    // Fields
    // ===========================================================

    private MediaPlayer player;

    // ===========================================================
    // Constructors
    // ===========================================================

    MediaPlayerMusic(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
        super(pMusicManager);
        this.player = pMediaPlayer;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    protected MusicManager getMusicManager() {
        // The cast holds because the constructor accepts only a MusicManager as the manager.
        return (MusicManager) super.getManager();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void pause() {
        super.pause();

        this.player.pause();
    }

    @Override
    public void play() {
        super.play();

        this.player.start();
    }

    @Override
    public void release() {
        // The check runs before the player is touched, because the field is nulled below and a
        // second release would otherwise reach a null player.
        this.assertNotReleased();

        this.player.release();
        // Nulling the field means no later call can reach the freed player.
        this.player = null;

        // The manager stops tracking this entity before the base class marks it released.
        this.getMusicManager().remove(this);

        super.release();
    }

    @Override
    public void setLooping(boolean pLooping) {
        super.setLooping(pLooping);

        this.player.setLooping(pLooping);
    }

    @Override
    protected void throwOnReleased() {
        throw new MusicReleasedException();
    }

    @Override
    public void stop() {
        super.stop();

        this.player.stop();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void seekToMillis(final int pMilliSecond) {
        this.assertNotReleased();

        // The position is passed to seekTo in milliseconds, unchanged.
        this.player.seekTo(pMilliSecond);
    }
}
