/*
 * A primary-sheet button with blue bold labels, primary_btn_text_top as the y of both label rows,
 * no secondary label and a theme index of 3.
 */
package app.ui.popup;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;

import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;

public class BluePrimaryButton extends PrimaryTextButton {
    public BluePrimaryButton(int x, int y, String text, int defaultIndex) {
        super(
                x,
                y,
                SpriteSheet.PRIMARY_BUTTON,
                text,
                defaultIndex,
                SoundEffect.TAP,
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                FontStyle.ROBOTO_BOLD_48_BLUE,
                false,
                FontStyle.ROBOTO_BOLD_48_BLUE,
                FontStyle.ROBOTO_BOLD_48_SHADOW,
                3);
    }

    /**
     * PrimaryTextButton.applyTheme reads this as baseIndex in non-classic themes, so this button
     * uses 3 there instead of 0. It is read during the superclass constructor, which works because
     * it returns a constant.
     */
    @Override
    public int getLabelOffset() {
        return 3;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
    }
}
