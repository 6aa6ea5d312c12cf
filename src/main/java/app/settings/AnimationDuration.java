/*
 * Holds a slow value and a fast value for each UI animation or delay. Each lookup picks one of
 * them from the saved game speed. UiDelays passes two of the delays to UiDelayProvider as whole
 * numbers.
 */
package app.settings;

import app.play.UiDelayProvider;
import app.prefs.AppPreferences;

public enum AnimationDuration {

    PROGRESS_BAR_DURATION (4f,2f),
    NOTIFICATION_DISPLAY_DURATION (3.3f,1.8f),
    BUTTON_ENTRY_DURATION (1f,0.5f),
    MULTI_BID_BUTTON_ENTRY_DURATION (0.5f,0.25f),
    BUTTON_EXIT_DURATION (1f,0.5f),
    BID_BUBBLE_ZOOM_IN_DURATION(0.3f,0.15f),
    BID_BUBBLE_ZOOM_OUT_DURATION(0.2f,0.1f),
    TRUMP_CARD_MOVE_DURATION(1.5f,0.75f),
    HUMAN_PLAYER_CARD_MOVE_DURATION(0.7f,0.35f),
    PLAY_AREA_CARD_ENTRY_DURATION(0.4f,0.2f),

    //MILI SECONDS
    PLAY_AREA_CARD_DISPLAY_DURATION((float)2000,(float)1000),
    IN_BETWEEN_BID_DURATION((float)1000,(float) 500),
    SINGLE_HAND_SHOW_UI_DELAY_DURATION((float)700,(float)350);


    float slowDuration;
    float fastDuration;

    AnimationDuration(float slowDuration, float fastDuration) {
        this.slowDuration = slowDuration;
        this.fastDuration = fastDuration;
    }

    private float getFastDuration() {
        return this.fastDuration;
    }

    private float getSlowDuration() {
        return this.slowDuration;
    }

    /**
     * Reads the preference on every call, so a speed change applies from the next lookup. Any
     * speed other than SLOW gets the fast value.
     */
    public float getDuration() {
        if (AppPreferences.peekInstance().getGameSpeed() == AnimationSpeed.SLOW)
            return getSlowDuration();
        else
            return getFastDuration();
    }

    public static class UiDelays implements UiDelayProvider {
        @Override
        public int getSingleHandShowUiDelay() {
            // The int cast drops any fraction, so at fast speed 350f becomes 350.
            return (int)(SINGLE_HAND_SHOW_UI_DELAY_DURATION.getDuration());
        }

        @Override
        public int getInBetweenBidDelay() {
            return (int)(IN_BETWEEN_BID_DURATION.getDuration());
        }
    }
}
