package app.audio;

import android.media.AudioFocusRequest;

/**
 * AudioFocusHelper class : API 26+ relieant helpers for audio focus
 */
public abstract class AudioFocusHelper {
    /**
     * AudioFocusRequest exists only from API 26, so callers must check first.
     */
    public static AudioFocusRequest.Builder createFocusRequestBuilder(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }
}
