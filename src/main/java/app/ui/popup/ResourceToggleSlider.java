/*
 * A ToggleSlider whose on and off texts come from string resources.
 */
package app.ui.popup;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;

public class ResourceToggleSlider extends ToggleSlider {

    /**
     * Starts in the on state, through ToggleSlider's five-argument constructor.
     */
    public ResourceToggleSlider(int x, int y, int r) {
        super(
                x,
                y,
                GameUtils.getString(R.string.on),
                GameUtils.getString(R.string.off),
                r);
    }

    /**
     * Reads both strings again and lets setLabels update the shown text for the current state.
     */
    public void resetLabels() {
        super.setLabels(GameUtils.getString(R.string.on), GameUtils.getString(R.string.off));
    }

    public ResourceToggleSlider(int x, int y, boolean isOn, int r) {
        super(
                x,
                y,
                GameUtils.getString(R.string.on),
                GameUtils.getString(R.string.off),
                isOn,
                r);
    }
}
