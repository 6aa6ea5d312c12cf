/*
 * Asks the player to confirm restarting the set. Yes queues a NEW_SET event through
 * EventManager.postponePublishEmpty and hides the popup; No only hides it. Labels are built once
 * and read again from their stored ids on each showPopup2, and applyTheme styles both buttons and
 * the message by score mode.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class RestartSetPopup extends SmallPopup implements TouchHandler {

    private CustomText message;
    private PrimaryTextButton yesButton;
    private PrimaryTextButton noButton;

    /**
     * Stored string ids let showPopup2 resolve the texts again on each show.
     */
    private int titleTextId;
    private int yesTextId;
    private int noTextId;

    public RestartSetPopup(BaseScene scene) {
        super(scene, false);
        initialize();
    }

    private void initialize() {
        int width = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.restart_set_confirmation_popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.CENTER);

        titleTextId = R.string.restart_confirmation_dialog;
        message = new CustomText(getIntegerRes(R.integer.restart_set_popup_title_x), getIntegerRes(R.integer.restart_set_popup_title_y), FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleTextId), labelStyle);

        yesTextId = R.string.restart_set;
        yesButton = new PrimaryTextButton(getIntegerRes(R.integer.yes_button_x), getIntegerRes(R.integer.yes_button_y), getFormattedString(yesTextId), R.id.popup_yes_btn);
        // Each button carries its resource id, which onTouch receives to tell Yes from No; this
        // popup is the listener for both.
        yesButton.setClickListener(this);

        noTextId = R.string.no;
        noButton = new PrimaryTextButton(getIntegerRes(R.integer.no_button_x), getIntegerRes(R.integer.no_button_y), getFormattedString(noTextId), R.id.popup_no_btn);
        noButton.setClickListener(this);

        attachChild(message);
        attachChild(yesButton);
        attachChild(noButton);

        // Passed to addItem in addition to being attached as children.
        addItem(yesButton);
        addItem(noButton);
    }

    @Override
    public void onTouch(ua.a_2 component, float localX, float localY, int id) {
        if (id == R.id.popup_yes_btn) {
            // The event goes through postponePublishEmpty rather than an immediate publish, and
            // the popup hides right after queuing it; ids other than the two buttons do nothing.
            EventManager.getInstance().postponePublishEmpty(EventType.NEW_SET);
            hidePopup();
        } else if (id == R.id.popup_no_btn) {
            hidePopup();
        }
    }

    @Override
    public void applyTheme(ScoreMode scoreMode) {
        super.applyTheme(scoreMode);

        yesButton.applyTheme(scoreMode);
        noButton.applyTheme(scoreMode);

        // CLASSIC gets yb.a_2.h on the message, every other mode yb.a_2.g.
        if (scoreMode == ScoreMode.CLASSIC) {
            message.J0(yb.a_2.h);
        } else {
            message.J0(yb.a_2.g);
        }
    }

    @Override
    public void showPopup2() {
        super.showPopup2();
        message.u1(GameUtils.getString(titleTextId));
        yesButton.setLabelText(GameUtils.getString(yesTextId));
        noButton.setLabelText(GameUtils.getString(noTextId));
    }
}
