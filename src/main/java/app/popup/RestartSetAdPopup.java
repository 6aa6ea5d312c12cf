/*
 * Asks the player to confirm restarting the set, with a native ad shown alongside. Yes queues a
 * NEW_SET event through postponePublishEmpty and hides; No only hides. The ad view is not attached
 * as a child, so showPopup2 and hidePopup show and hide it explicitly. The labels are read again
 * from their ids on every show.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.bidding.view.NativeAdPopup;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.MediumPopup;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.TouchHandler;

public class RestartSetAdPopup extends MediumPopup implements TouchHandler {

    private CustomText message;
    private PrimaryTextButton yesButton;
    private PrimaryTextButton noButton;

    private int titleTextId;
    private int yesTextId;
    private int noTextId;

    private NativeAdPopup adView;

    public RestartSetAdPopup(BaseScene scene) {
        super(scene, false);
        initialize();
    }

    private void initialize() {
        int width = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.restart_set_confirmation_popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.CENTER);

        titleTextId = R.string.restart_confirmation_dialog;
        // Title and buttons use the _with_ad y resources, unlike RestartSetPopup, which uses the
        // plain ones.
        message = new CustomText(getIntegerRes(R.integer.restart_set_popup_title_x), getIntegerRes(R.integer.restart_set_popup_title_y_with_ad), FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleTextId), labelStyle);

        yesTextId = R.string.restart_set;
        yesButton = new PrimaryTextButton(getIntegerRes(R.integer.yes_button_x), getIntegerRes(R.integer.yes_button_y_with_ad), getFormattedString(yesTextId), R.id.popup_yes_btn);
        yesButton.setClickListener(this);

        noTextId = R.string.no;
        noButton = new PrimaryTextButton(getIntegerRes(R.integer.no_button_x), getIntegerRes(R.integer.no_button_y_with_ad), getFormattedString(noTextId), R.id.popup_no_btn);
        noButton.setClickListener(this);

        attachChild(message);
        attachChild(yesButton);
        attachChild(noButton);

        // Both buttons are attached and also passed to addItem; this popup is their click listener
        // and receives their ids in onTouch.
        addItem(yesButton);
        addItem(noButton);

        // Built with position and size from resources but not attached as a child; its visibility
        // is driven only by showPopup2 and hidePopup.
        adView = new NativeAdPopup(getIntegerRes(R.integer.restart_ad_view_x), getIntegerRes(R.integer.restart_ad_view_y), getIntegerRes(R.integer.restart_ad_view_width), getIntegerRes(R.integer.restart_ad_view_height));

    }

    @Override
    public void onTouch(ua.a_2 component, float localX, float localY, int id) {
        // Any id other than the two button ids is ignored.
        if (id == R.id.popup_yes_btn) {
            EventManager.getInstance().postponePublishEmpty(EventType.NEW_SET);
            hidePopup();
        } else if (id == R.id.popup_no_btn) {
            hidePopup();
        }
    }

    @Override
    public void hidePopup() {
        super.hidePopup();
        // The ad is hidden after the base hide, on both the Yes and No paths, because onTouch goes
        // through this override.
        adView.hide();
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
        // The ad is shown last, after the labels are refreshed.
        adView.show();
    }

}
