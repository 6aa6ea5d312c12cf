/*
 * Shows a popup saying the app needs to be updated, with one button that calls
 * GameUtils.openPlayStore and then hides the popup. The message and button hang from their own
 * node, root3, which is attached directly to the popup instead of the inherited root. showPopup2
 * refreshes both texts from their stored resource ids.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class AppUpdatePopup extends SmallPopup implements TouchHandler {
    private PrimaryTextButton updateButton;
    private CustomText message;
    private ScaledNode root3;

    private int buttonTextRes;
    private int messageRes;

    public AppUpdatePopup(BaseScene baseScene) {
        super(baseScene, false);
        initialize();
    }

    private void initialize() {
        // new base entity
        root3 = new ScaledNode(getIntegerRes(R.integer.mp_empty_entity_x), getIntegerRes(R.integer.mp_empty_entity_y));
        // text
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width) - 50), nb.b_2.CENTER);
        messageRes = R.string.app_needs_to_be_updated;
        // Unlike the button, the message uses a fixed position of 100,200 inside root3 rather than
        // a resource value.
        message = new CustomText(100, 200, FontStyle.ROBOTO_BOLD_54_WHITE, getFormattedString(messageRes), style);
        buttonTextRes = R.string.update_app;
        updateButton = new PrimaryTextButton(getIntegerRes(R.integer.user_profile_next_btn_x), getIntegerRes(R.integer.user_profile_next_btn_y), getFormattedString(buttonTextRes), R.id.app_update_btn);
        // The method reference points at this class's own onTouch, so the id check there still
        // applies.
        updateButton.setClickListener(this::onTouch);
        root3.addChild(message);
        root3.addChild(updateButton);
        attachChild(root3);
        addItem(updateButton);
    }

    @Override
    public void onTouch(ua.a_2 component, float v, float v1, int i) {
        // Other ids are ignored. The store is opened before the popup hides.
        if (i == R.id.app_update_btn) {
            GameUtils.openPlayStore();
            hidePopup();
        }
    }

    @Override
    public void showPopup2() {
        super.showPopup2();
        message.setText(getFormattedString(messageRes));
        updateButton.setLabelText(getFormattedString(buttonTextRes));
    }
}
