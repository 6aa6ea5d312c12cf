/*
 * Loads, plays and controls the game's sound effects and looping music. Both kinds are held in
 * SparseArrays keyed by enum ordinal, loaded either on the calling thread through loadInitialMusic
 * and initSoundEffects or on a new thread by playMusic and preloadSounds, where the load is
 * guarded by the instance lock. currentMusic tracks the track in use so pauseMusic, resumeMusic
 * and stopMusic act on it. init subscribes event handlers that play effects and, for trump reveals
 * and invalid moves, vibrate.
 */
package app.graphics;

import android.content.Context;
import android.util.SparseArray;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.TrumpRevealEvent;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;

import com.solsalia.cardgame29.CardGame29Application;

import music.MediaPlayerMusic;
import music.MusicFactory;
import music.MusicManager;

import y6.MusicTrack;
import y6.SoundEffect;

import sfx.SfxFactory;
import sfx.SfxManager;
import sfx.SfxSound;

public class SoundManager {

    private static SoundManager instance;
    private static final AppLogger logger = Logging.getLogger();
    /**
     * Volatile so an array published by a loader thread is seen by the playing thread; null means
     * not yet loaded.
     */
    private volatile SparseArray sounds;
    private volatile SparseArray music;
    public int soundLevel = 2;
    /**
     * Track that pause and resume act on; set by playMusicTrack and loadInitialMusic, cleared by
     * stopMusic.
     */
    private MediaPlayerMusic currentMusic;

    private SoundManager() {
    }

    /**
     * Synchronized so threads racing on first use get a single instance.
     */
    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            logger.debug("GameSoundManager", "Creating GameSound Manager object.");
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Builds into a local array and assigns the field only at the end, so readers see either null
     * or a finished array. On a failed track the partly filled array is still published before the
     * RuntimeException, so later calls do not reload and the missing tracks are logged as not
     * found.
     */
    private void loadMusicTracks(MusicManager musicManager, Context context) {
        SparseArray music = new SparseArray(MusicTrack.values().length);
        // Set before any create call so track file names resolve under the music folder.
        MusicFactory.setAssetBasePath("mfx/music/");

        MediaPlayerMusic gameSound;
        for (MusicTrack sound : MusicTrack.values()) {
            try {
                gameSound = MusicFactory.create(musicManager, context, sound.getFileName());
                gameSound.setLooping(true);
                music.put(sound.ordinal(), gameSound);
                logger.debug("GameSoundManager", "Music file loaded - " + sound.getFileName());
            } catch (Exception e) {
                logger.exception("GameSoundManager", "Error in loading Sound file - " + sound.getFileName(), e);
                this.music = music;
                throw new RuntimeException("Error in loading Sound file - " + sound.getFileName());
            }
        }
        this.music = music;

    }

    /**
     * Same build-then-publish pattern as loadMusicTracks, including publishing a partial array on
     * failure.
     */
    private void loadSoundEffects(SfxManager soundManager, Context context) {
        SparseArray sounds = new SparseArray(SoundEffect.values().length);

        SfxSound gameSound;
        SfxFactory.setAssetBasePath("mfx/sound/");

        for (SoundEffect sound : SoundEffect.values()) {
            try {
                gameSound = SfxFactory.create(soundManager, context, sound.getFileName());
                sounds.put(sound.ordinal(), gameSound);
                logger.debug("GameSoundManager", "Sound file loaded - " + sound.getFileName());
            } catch (Exception e) {
                logger.exception("GameSoundManager", "Error in loading Sound file - " + sound.getFileName(), e);
                this.sounds = sounds;
                throw new RuntimeException("Error in loading Sound file - " + sound.getFileName());
            }
        }
        this.sounds = sounds;
    }

    private void registerListeners() {
        EventManager.getInstance().subscribe(EventType.TRUMP_REVEAL, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return onTrumpReveal((TrumpRevealEvent) event);
            }

            public boolean onTrumpReveal(TrumpRevealEvent event) {
                playSound(SoundEffect.TRUMP_REVEAL);
                VibrationManager.getInstance().vibrateDefault();
                return false;
            }
        });

        EventManager.getInstance().subscribe(EventType.PAIR_REVEAL, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                playSound(SoundEffect.PAIR_REVEAL);
                return false;
            }
        });

        EventManager.getInstance().subscribe(EventType.INVALID_MOVE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                playSound(SoundEffect.ERROR_PING);
                VibrationManager.getInstance().vibrateDefault();
                return false;
            }
        });

    }

    public void init() {
        registerListeners();
    }

    /**
     * If music is not loaded yet, loading and playing happen on a new thread; the null check is
     * repeated under the instance lock so two concurrent calls load the tracks once, and the track
     * plays after the load finishes.
     */
    public void playMusic(final BaseScene baseScene, final MusicTrack track) {
        if (music != null) {
            playMusicTrack(track);
        } else {
            Runnable uiUpdater = new Runnable() {
                @Override
                public void run() {
                    synchronized (SoundManager.this) {
                        if (music == null) {
                            loadMusicTracks(baseScene.getActivity().getMusicManager(), CardGame29Application.getInstance().getAppContext());
                        }
                    }
                    playMusicTrack(track);
                }
            };
            (new Thread(uiUpdater)).start();
        }

    }

    /**
     * Returns at once when effects are loaded; otherwise loads them on a new thread with the same
     * locked double check as playMusic.
     */
    public void preloadSounds(final BaseScene baseScene) {
        if (sounds != null) {
            // Do nothing
        } else {
            Runnable uiUpdater = new Runnable() {
                @Override
                public void run() {
                    synchronized (SoundManager.this) {
                        if (sounds == null) {
                            loadSoundEffects(baseScene.getActivity().getSfxManager(), CardGame29Application.getInstance().getAppContext());
                        }
                    }
                }
            };
            (new Thread(uiUpdater)).start();
        }

    }

    public void pauseMusic() {
        if (currentMusic != null && !currentMusic.isReleased()) {
            currentMusic.pause();
        }
    }

    /**
     * Does nothing when music is disabled. Music must be loaded first; until then the track is
     * logged as not found. Restarts the track from zero and makes it current for pause and resume.
     */
    public void playMusicTrack(MusicTrack track) {
        if (!AppPreferences.peekInstance().getMusicEnabled()) {
            return;
        }
        // Reads the volatile field once so the null check and the lookup use the same array.
        SparseArray loaded = music;
        MediaPlayerMusic mfxSound = loaded == null ? null : (MediaPlayerMusic) loaded.get(track.ordinal());
        if (mfxSound == null) {
            logger.exception("GameSoundManager", "Music not found pre loaded :" + track.name(), new RuntimeException("Sound not found"));
        } else {
            currentMusic = mfxSound;
            mfxSound.seekToMillis(0);
            mfxSound.play();
        }
    }

    public void playSound(SoundEffect soundEffect) {
        if (!AppPreferences.peekInstance().getSoundEnabled()) {
            return;
        }
        SparseArray loaded = sounds;
        SfxSound mfxSound = loaded == null ? null : (SfxSound) loaded.get(soundEffect.ordinal());
        if (mfxSound == null) {
            logger.exception("GameSoundManager", "Sound not found pre loaded :" + soundEffect.name(), new RuntimeException("Sound not found"));
        } else {
            mfxSound.play();
        }
    }

    /**
     * When music is disabled nothing loads here and music stays null until a later playMusic loads
     * it; otherwise it loads on the calling thread and makes the first track current without
     * playing it.
     */
    public void loadInitialMusic(MusicManager musicManager, Context context) {
        if (!AppPreferences.peekInstance().getMusicEnabled()) {
            logger.debug("GameSoundManager", "Sound not on. escaping loading sound");
            return;
        }

        loadMusicTracks(musicManager, context);
        currentMusic = (MediaPlayerMusic) music.get(MusicTrack.values()[0].ordinal());
    }

    /**
     * Loads effects on the calling thread, unlike preloadSounds; skipped when sound is disabled,
     * which leaves sounds null for preloadSounds to fill.
     */
    public void initSoundEffects(SfxManager soundManager, Context context) {
        if (!AppPreferences.peekInstance().getSoundEnabled()) {
            logger.debug("GameSoundManager", "Sound not on. escaping loading sound");
            return;
        }

        loadSoundEffects(soundManager, context);
    }

    public void resumeMusic() {
        if (currentMusic != null && !currentMusic.isReleased()) {
            currentMusic.play();
        }
    }

    /**
     * Clears currentMusic after pausing, so resumeMusic does nothing until a track is played
     * again.
     */
    public void stopMusic() {
        if (currentMusic != null) {
            currentMusic.pause();
            currentMusic = null;
        }
    }

}
