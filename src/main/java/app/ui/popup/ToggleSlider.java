/*
 * An on/off switch drawn from the slider sheet, with a round knob and a status text as children.
 * The enabled field holds the state; toggle, setOn and setOff change it, and applySliderState then
 * redraws the tile, the text and the knob position. The playSound flag marks a user-facing change:
 * only then is the tap sound played and the StateListener told.
 */
package app.ui.popup;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;




import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import y6.SpriteSlot;

public class ToggleSlider extends CustomTiledSprite {
    private StateListener listener;

    private boolean enabled;

    private CustomTiledSprite roundIcon;
    private CustomText statusText;
    private String onText;
    private String offText;

    /**
     * Starts in the on state; the last argument becomes the default index.
     */
    public ToggleSlider(int x, int y, String onText, String offText, int off) {
        this(x, y, onText, offText, true, off);
    }

    /**
     * The disabled tile overrides the state tile when touch is off, but the text and knob still
     * follow the state. The listener fires only when playSound is true, so silent updates from
     * code do not report back.
     */
    private void applySliderState(boolean playSound) {
        if (playSound) {
            SoundManager.getInstance().playSound(SoundEffect.TAP);
        }
        if (enabled) {
            setTileIndex(SpriteSlot.SLIDER_ICON_POSITIVE.getIndex());
            statusText.setText(onText);
            statusText.setX(GameUtils.getScaledX(R.integer.slider_on_text_x));
            roundIcon.setX(GameUtils.getIntegerRes(R.integer.slider_on_round_x));
        } else {
            setTileIndex(SpriteSlot.SLIDER_ICON_NEGATIVE.getIndex());
            statusText.setText(offText);
            statusText.setX(GameUtils.getScaledX(R.integer.slider_off_text_x));
            roundIcon.setX(GameUtils.getIntegerRes(R.integer.slider_off_round_x));
        }
        if (!isTouchEnabled()) {
            setTileIndex(SpriteSlot.SLIDER_ICON_DISABLED.getIndex());
        }
        if (listener != null && playSound) {
            listener.onStateChange(getTag(), enabled);
        }
    }

    /**
     * The on text gets three trailing spaces here, which later setText calls do not add. In the
     * off case the tile is set to the negative slot; the on case keeps what super was given.
     */
    private void createSliderViews(boolean isOn) {
        pa.c_2 labelStyle = new pa.c_2(
                pa.a_2.WORDS,
                ScreenSizeManager.getInstance()
                        .scaledHeightInt(GameUtils.getIntegerRes(R.integer.slider_btn_text_width)),
                nb.b_2.CENTER);
        if (isOn) {
            roundIcon =
                    new CustomTiledSprite(
                            GameUtils.getIntegerRes(R.integer.slider_on_round_x),
                            GameUtils.getIntegerRes(R.integer.slider_round_y),
                            SpriteSlot.SLIDER_ICON_ROUND);
            statusText =
                    new CustomText(
                            GameUtils.getIntegerRes(R.integer.slider_on_text_x),
                            GameUtils.getIntegerRes(R.integer.slider_status_text_y),
                            FontStyle.ROBOTO_BOLD_36_WHITE,
                            onText + "   ",
                            labelStyle);
        } else {
            roundIcon =
                    new CustomTiledSprite(
                            GameUtils.getIntegerRes(R.integer.slider_off_round_x),
                            GameUtils.getIntegerRes(R.integer.slider_round_y),
                            SpriteSlot.SLIDER_ICON_ROUND);
            statusText =
                    new CustomText(
                            GameUtils.getIntegerRes(R.integer.slider_off_text_x),
                            GameUtils.getIntegerRes(R.integer.slider_status_text_y),
                            FontStyle.ROBOTO_BOLD_36_WHITE,
                            offText,
                            labelStyle);
            setTileIndex(SpriteSlot.SLIDER_ICON_NEGATIVE.getIndex());
        }
        addChild(roundIcon);
        addChild(statusText);
    }

    public void toggle(boolean playSound) {
        enabled = !enabled;
        applySliderState(playSound);
    }

    /**
     * Changes only the text, not its x or the knob; the stored strings are used by the next
     * applySliderState.
     */
    public void setLabels(String on, String off) {
        this.onText = on;
        this.offText = off;
        if (enabled) {
            statusText.setText(on);
        } else {
            statusText.setText(off);
        }
    }

    /**
     * Acts on action-down only, and only when A0 and touch are both true; then it flips the state
     * with sound and consumes the event.
     */
    @Override
    public boolean e(ua.a_2 entity, float x, float y) {
        if (entity.isActionDown() && A0() && isTouchEnabled()) {
            toggle(true);
            return true;
        }
        return false;
    }

    /**
     * With playSound, an already-off slider returns untouched, so no sound or listener call
     * repeats. Without it, the off state is always reapplied, which redraws without notifying.
     */
    public void setOff(boolean playSound) {
        if (!enabled && playSound) {
            return;
        }
        enabled = false;
        applySliderState(playSound);
    }

    /**
     * Mirrors setOff: setOn(false) always redraws silently, while setOn(true) does nothing when
     * already on.
     */
    public void setOn(boolean playSound) {
        if (enabled && playSound) {
            return;
        }
        enabled = true;
        applySliderState(playSound);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setRoundOffset(int tileIndex) {
        roundIcon.setTileIndex(tileIndex);
    }

    public ToggleSlider(
            int x, int y, String on, String off, boolean isOn, int defaultIndex) {
        // The sprite is raised by a quarter of the sheet height, using integer division: a sheet
        // 200 high puts it at y - 50.
        super(
                x,
                y - SpriteSheet.SLIDER_ICONS.getHeight() / 4,
                SpriteSheet.SLIDER_ICONS,
                SpriteSlot.SLIDER_ICON_POSITIVE,
                defaultIndex);
        this.onText = on;
        this.offText = off;
        // Set before createSliderViews, though that method reads its argument rather than this
        // field.
        enabled = isOn;
        createSliderViews(isOn);
    }
}
