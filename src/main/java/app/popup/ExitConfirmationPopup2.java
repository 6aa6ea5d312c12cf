/*
 * Asks the player to confirm leaving the current game, with yes and no buttons and a native ad
 * panel. Touches on both buttons arrive in onTouch through the shared TouchHandler and are told
 * apart by button id. No closes the popup, and yes turns the current game mode into a leave or
 * exit event. setupForState opens the popup, picks one of two text sets, shows the ad and logs an
 * analytics event. hidePopup hides the ad together with the popup, so the ad follows the popup's
 * visibility.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.game.session.GameMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.MediumPopup;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.TouchHandler;
import app.bidding.view.NativeAdPopup;
import y6.FontStyle;
import app.theme.ScoreMode;
import color.Color;
import app.core.AppContext;
import app.prefs.AppPreferences;
import app.logging.AppLogger;
import app.logging.Logging;
import app.event.GameExitEvent;
import app.event.EventManager;
import app.event.EventType;
import app.crypto.AnalyticsLogger;
import app.game.GameUtils;

public class ExitConfirmationPopup2 extends MediumPopup implements TouchHandler {

    private static final AppLogger log = Logging.getCombinedLogger();

    private CustomText questionLabel;
    private PrimaryTextButton yesButton, noButton;
    /**
     * Resource ids are kept so setupForState can reload these strings each time the popup opens.
     */
    private int titleResId, yesResId, noResId;
    private NativeAdPopup adView;

    public ExitConfirmationPopup2(BaseScene screen) {
        super(screen, false);
        initialize();
    }

    private void initialize() {
        // The question text uses a word-wrapped, centred layout 720 units wide.
        var labelStyle = new pa.c_2(pa.a_2.WORDS, 720, nb.b_2.CENTER);
        titleResId = R.string.exit_confirmation_dialog;
        // The *_with_ad y positions leave room for the ad view below the question and buttons.
        questionLabel = new CustomText(
                getIntegerRes(R.integer.exit_confirmation_question_x),
                getIntegerRes(R.integer.exit_confirmation_question_y_with_ad),
                FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleResId), labelStyle);

        yesResId = R.string.yes;
        yesButton = new PrimaryTextButton(
                getIntegerRes(R.integer.yes_button_x),
                getIntegerRes(R.integer.yes_button_y_with_ad),
                getFormattedString(yesResId), R.id.popup_yes_btn);
        yesButton.setClickListener(this);

        noResId = R.string.no;
        noButton = new PrimaryTextButton(
                getIntegerRes(R.integer.no_button_x),
                getIntegerRes(R.integer.no_button_y_with_ad),
                getFormattedString(noResId), R.id.popup_no_btn, null);
        noButton.setClickListener(this);

        attachChild(questionLabel);
        attachChild(yesButton);
        attachChild(noButton);

        addItem(yesButton);
        addItem(noButton);

        // The ad view is built here but only shown by setupForState and hidden by hidePopup.
        adView = new NativeAdPopup(
                getIntegerRes(R.integer.exit_ad_view_x),
                getIntegerRes(R.integer.exit_ad_view_y),
                getIntegerRes(R.integer.exit_ad_view_width),
                getIntegerRes(R.integer.exit_ad_view_height));
    }


    /**
     * When the mode is known and multiplayer is allowed, multiplayer and offline games publish
     * their own leave event and close the popup. The menu screen dispatches a GameExitEvent and
     * leaves the popup open, and any other mode does nothing. With a null mode or multiplayer not
     * allowed, a GameExitEvent is dispatched whatever the mode.
     */
    private void handleExitChoice(GameMode gameMode) {
        boolean isMultiplayerAllowed =
                AppPreferences.peekInstance().isMpAllowed(AppContext.getActivity());
        if (gameMode != null && isMultiplayerAllowed) {
            switch (gameMode) {
                case MULTIPLAYER:
                    EventManager.getInstance().publish(EventType.LEAVE_MULTIPLAYER_GAME);
                    log.debug("ExitConfirmationPopup", "LEAVE_MULTIPLAYER_GAME");
                    hidePopup();
                    break;
                case OFFLINE:
                    EventManager.getInstance().publish(EventType.LEAVE_OFFLINE_GAME);
                    log.debug("ExitConfirmationPopup", "LEAVE_OFFLINE_GAME");
                    hidePopup();
                    break;
                case MENU_SCREEN:
                    EventManager.getInstance().dispatch(GameExitEvent.create());
                    log.debug("ExitConfirmationPopup", "GameExitEvent");
                    break;
                default:
                    break;
            }
        } else {
            EventManager.getInstance().dispatch(GameExitEvent.create());
        }
    }

    /**
     * Menu wording: the no button becomes continue and the yes button becomes leave game.
     */
    private void applyMenuTexts() {
        questionLabel.setText(getFormattedString(R.string.what_do_want_to_do));
        noButton.setLabelText(GameUtils.getString(R.string.continue_text));
        yesButton.setLabelText(getFormattedString(R.string.leave_game));
    }

    private void applyDefaultTexts() {
        questionLabel.setText(getFormattedString(R.string.exit_confirmation_dialog));
        noButton.setLabelText(getFormattedString(R.string.no));
        yesButton.setLabelText(getFormattedString(R.string.yes));
    }

    @Override
    public void onTouch(ua.a_2 component, float x, float y, int event) {
        // The mode is read before the id check but only used by the yes branch.
        var gameMode = AppContext.getGameMode();
        if (event == R.id.popup_no_btn) {
            hidePopup();
        } else if (event == R.id.popup_yes_btn) {
            handleExitChoice(gameMode);
        }
    }

    @Override
    public void hidePopup() {
        super.hidePopup();
        adView.hide();
    }

    @Override
    public void applyTheme(app.theme.ScoreMode theme) {
        super.applyTheme(theme);
        yesButton.applyTheme(theme);
        noButton.applyTheme(theme);
        // The classic theme gets dark question text, and every other theme gets light text.
        if (theme == ScoreMode.CLASSIC) {
            questionLabel.setColor(Color.DARK);
        } else {
            questionLabel.setColor(Color.LIGHT);
        }
    }

    /**
     * The popup is shown first, then the labels are filled. When isMultiplayer is false the menu
     * wording from applyMenuTexts ends up on screen, otherwise the default exit wording.
     */
    public void setupForState(boolean isMultiplayer) {
        super.showPopup2();
        questionLabel.setText(GameUtils.getString(titleResId));
        yesButton.setLabelText(GameUtils.getString(yesResId));
        noButton.setLabelText(GameUtils.getString(noResId));
        var gameMode = AppContext.getGameMode();

        if (!isMultiplayer) {
            applyMenuTexts();
        } else {
            applyDefaultTexts();
        }
        adView.show();
        // A null game mode is logged with an empty detail string.
        AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.Game_Exit_Popup,
                "GamePlayMode", gameMode != null ? gameMode.name() : "");
    }

}
