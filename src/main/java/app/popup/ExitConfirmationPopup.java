/*
 * Yes/no popup for leaving a game or the app. showPopup resets the question and button labels,
 * switches them to either the exit wording or the in-game wording, and logs the current game mode.
 * Pressing no just hides the popup; pressing yes goes through handleExit, which picks an action
 * from the game mode and from whether multiplayer is allowed. A detail label exists but starts
 * hidden and is hidden again on every hide.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameExitEvent;
import app.game.GameUtils;
import app.game.session.GameMode;
import color.Color;
import y6.FontStyle;
import app.logging.AppLogger;
import app.logging.Logging;
import app.crypto.AnalyticsLogger;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import app.theme.ScoreMode;

public class ExitConfirmationPopup extends SmallPopup implements TouchHandler
{
    private static final AppLogger LOG4 = Logging.getCombinedLogger();

    private PrimaryTextButton yesButton;
    private PrimaryTextButton noButton;

    private CustomText questionLabel;
    private CustomText detailLabel;

    private int titleRes;
    private int yesRes;
    private int noRes;

    public ExitConfirmationPopup(BaseScene host)
    {
        super(host, false);
        initialize();
    }

    private void initialize()
    {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, 720.0f, nb.b_2.CENTER);

        titleRes = R.string.exit_confirmation_dialog;
        questionLabel = new CustomText(getIntegerRes(R.integer.exit_confirmation_question_x),
                                       getIntegerRes(R.integer.exit_confirmation_question_y),
                                       FontStyle.ROBOTO_BOLD_64_WHITE,
                                       getFormattedString(titleRes),
                                       style);

        // Placed at a fixed y of 900 with the question's text; it starts hidden, and hidePopup
        // hides it again.
        detailLabel = new CustomText(getIntegerRes(R.integer.exit_confirmation_question_x),
                                     900,
                                     FontStyle.ROBOTO_REG_48_WHITE,
                                     getFormattedString(titleRes),
                                     style);
        detailLabel.setVisible(false);
                
        yesRes = R.string.yes;

        yesButton = new PrimaryTextButton(getIntegerRes(R.integer.yes_button_x),
                                          getIntegerRes(R.integer.yes_button_y),
                                          getFormattedString(yesRes) + "                  ",
                                          R.id.popup_yes_btn);
        yesButton.setClickListener(this);

        noRes = R.string.no;
        noButton = new PrimaryTextButton(getIntegerRes(R.integer.no_button_x),
                                         getIntegerRes(R.integer.no_button_y),
                                         getFormattedString(noRes),
                                         R.id.popup_no_btn,
                                         null);
        noButton.setClickListener(this);

        attachChild(questionLabel);
        attachChild(yesButton);
        attachChild(noButton);
        attachChild(detailLabel);

        addItem(yesButton);
        addItem(noButton);
    }

    private void handleExit(GameMode gamePlayDetail)
    {
        // If there is no known game mode, or multiplayer is not allowed, a plain exit event is
        // sent straight away; this path returns without hiding the popup.
        boolean mpAllowed = AppPreferences.peekInstance().isMpAllowed(AppContext.getActivity());
        if(gamePlayDetail == null || !mpAllowed)
        {
            EventManager.getInstance().dispatch(GameExitEvent.create());
            return;
        }

        // OFFLINE and MULTIPLAYER publish a leave event and close the popup. MENU_SCREEN
        // dispatches the exit event and leaves the popup up. Any other mode does nothing.
        switch(gamePlayDetail)
        {
            case OFFLINE:
                EventManager.getInstance().publish(EventType.LEAVE_OFFLINE_GAME);
                LOG4.debug("ExitConfirmationPopup", "LEAVE_OFFLINE_GAME");
                hidePopup();
                break;
            case MULTIPLAYER:
                EventManager.getInstance().publish(EventType.LEAVE_MULTIPLAYER_GAME);
                LOG4.debug("ExitConfirmationPopup", "LEAVE_MULTIPLAYER_GAME");
                hidePopup();
                break;
            case MENU_SCREEN:
                EventManager.getInstance().dispatch(GameExitEvent.create());
                LOG4.debug("ExitConfirmationPopup", "GameExitEvent");
                break;
        }
    }

    /**
     * In-game wording: no becomes continue and yes becomes leave game, so the yes path through
     * handleExit acts as the leave action.
     */
    private void showInGameOptions()
    {
        questionLabel.setText(getFormattedString(R.string.what_do_want_to_do));
        noButton.setLabelText(GameUtils.getString(R.string.continue_text));
        yesButton.setLabelText(getFormattedString(R.string.leave_game));
    }

    private void showExitOptions()
    {
        questionLabel.setText(getFormattedString(R.string.exit_confirmation_dialog));
        detailLabel.setVisible(false);
        noButton.setLabelText(getFormattedString(R.string.no));
        yesButton.setLabelText(getFormattedString(R.string.yes));
    }

    @Override
    public void onTouch(ua.a_2 ui, float localX, float localY, int id)
    {
        // The mode is read at touch time, not at show time, so a mode change while the popup is
        // open affects the yes action.
        GameMode mode = AppContext.getGameMode();

        switch(id)
        {
            case R.id.popup_no_btn:
                hidePopup();
                break;
            case R.id.popup_yes_btn:
                handleExit(mode);
                break;
            default:
                break;
        }
    }

    @Override
    public void hidePopup()
    {
        super.hidePopup();
        detailLabel.setVisible(false);
    }

    @Override
    public void applyTheme(ScoreMode theme)
    {
        super.applyTheme(theme);
        yesButton.applyTheme(theme);
        noButton.applyTheme(theme);

        // Only CLASSIC gets the dark question color; the buttons apply the theme themselves.
        if(theme == ScoreMode.CLASSIC)
        {
            questionLabel.setColor(Color.DARK);
        }
        else
        {
            questionLabel.setColor(Color.LIGHT);
        }
    }
    
    /**
     * isExitOptionsShown true gives the exit question with yes/no; false gives the in-game
     * question with continue and leave game.
     */
    public void showPopup(boolean isExitOptionsShown)
    {
        super.showPopup2();
        // These defaults are set first and then overwritten by whichever of the two option methods
        // runs.
        questionLabel.setText(GameUtils.getString(titleRes));
        
        yesButton.setLabelText(GameUtils.getString(yesRes));
        noButton.setLabelText(GameUtils.getString(noRes));
        GameMode mode = AppContext.getGameMode();
                
        if(!isExitOptionsShown)
        {
            showInGameOptions();
        }
        else
        {
            showExitOptions();
        }

        // Logs the mode name as the detail, or an empty string when no mode is set.
        AnalyticsLogger.getInstance().logEventWithDetail(AnalyticsLogger.GameEvent.Game_Exit_Popup,
                                                         "GamePlayMode",
                mode == null ? "" : mode.name());
    }
}
