/*
 * Popup that reports who doubled and who redoubled, and can offer the player a redouble.
 * showDoublingInfo fills the two lines, chooses the title, switches the buttons between a single
 * continue button and a no/redouble pair, and then shows the popup. Either button posts its event
 * through postponePublishEmpty and hides the popup. The root node is placed at the bidding popup
 * position by overriding initBaseEntity.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import y6.FontStyle;
import app.logging.AppLogger;
import app.logging.Logging;
import app.event.EventManager;
import app.event.EventType;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import app.ui.popup.BaseScene;
import app.theme.ScoreMode;
import color.Color;

public class RedoublePopup extends SmallPopup implements TouchHandler {
    
    private static final AppLogger LOG3 = Logging.getLogger();
    
    CustomText titleLabel;
    
    private CustomText doubleLabel;
    private CustomText redoubleLabel;

    private PrimaryTextButton continueButton;
    private PrimaryTextButton redoubleButton;

    private static String TAG4 = "j";
    
    /**
     * Center-aligned wrap style shared by the title and both info lines, as wide as the scaled
     * popup width.
     */
    pa.c_2 textStyle = new pa.c_2(pa.a_2.WORDS,
                                          scaleDimension(GameUtils.getIntegerRes(R.integer.popup_width)),
                                          nb.b_2.CENTER);
    public RedoublePopup(BaseScene scene)
    {
        super(scene, true);
        initialize();
    }

    private void initialize() {
        initTitle();
        initLabels();
        initButtons();
    }

    /**
     * The continue button starts visible and registered as an item. The redouble button starts
     * hidden and is registered only when updateButtons shows it.
     */
    private void initButtons()
    {
        continueButton = new PrimaryTextButton(getIntegerRes(R.integer.small_popup_one_button_x),
                                               getIntegerRes(R.integer.small_popup_button_y),
                                               getFormattedString(R.string.continue_text),
                                               R.id.continue_btn);
        continueButton.setClickListener(this);
        continueButton.setVisible(true);
        root.attachChild(continueButton);
        addItem(continueButton);

        redoubleButton = new PrimaryTextButton(getIntegerRes(R.integer.yes_button_x),
                                               getIntegerRes(R.integer.small_popup_button_y),
                                               getFormattedString(R.string.redouble_text),
                                               R.id.redouble_btn);
        redoubleButton.setClickListener(this);
        root.attachChild(redoubleButton);
        redoubleButton.setVisible(false);
    }

    private void initLabels()
    {
        doubleLabel = new CustomText(getIntegerRes(R.integer.trump_card_popup_title_x), getIntegerRes(R.integer.double_line_y), FontStyle.ROBOTO_BOLD_48_WHITE, "Double by: NORTH_TEST", textStyle);
        root.attachChild(doubleLabel);

        redoubleLabel = new CustomText(getIntegerRes(R.integer.trump_card_popup_title_x), getIntegerRes(R.integer.redouble_line_y), FontStyle.ROBOTO_BOLD_48_WHITE, "Double by: NORTH_TEST", textStyle);
        root.attachChild(redoubleLabel);
    }

    private void initTitle() {
        titleLabel = new CustomText(getIntegerRes(R.integer.trump_card_popup_title_x),
                                                   getIntegerRes(R.integer.trump_card_popup_title_y),
                                                   FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(R.string.give_redouble), textStyle);
        root.attachChild(titleLabel);
    }

    /**
     * When a redouble is offered, continue is relabeled no and moved to the no position beside the
     * redouble button. Otherwise it returns to the single-button position with the continue label,
     * and the redouble button is hidden and removed from the items.
     */
    private void updateButtons(boolean shouldRedoubleButtonBeShown)
    {
        LOG3.debug(TAG4, "shouldRedoubleButtonBeShown: " + shouldRedoubleButtonBeShown);
        if (shouldRedoubleButtonBeShown) {
            continueButton.setLabelText(GameUtils.getString(R.string.no));
            continueButton.setX(getIntegerRes(R.integer.no_button_x));
            
            redoubleButton.setVisible(true);
            redoubleButton.setLabelText(GameUtils.getString(R.string.redouble_text));
            
            addItem(redoubleButton);
        } else {
            continueButton.setLabelText(GameUtils.getString(R.string.continue_text));
            continueButton.setX(getIntegerRes(R.integer.small_popup_one_button_x));
                    
            redoubleButton.setVisible(false);
            removeItem(redoubleButton);
        }
    }

    @Override
    public void onTouch(ua.a_2 ui, float localX, float localY, int id) {

        // Both events go through postponePublishEmpty rather than an immediate publish, and the
        // popup hides right after.
        switch(id) {
            case R.id.continue_btn :
                EventManager.getInstance().postponePublishEmpty(EventType.DOUBLE_POPUP_CONTINUE);
                hidePopup();
                break;
            case R.id.redouble_btn:
                EventManager.getInstance().postponePublishEmpty(EventType.HUMAN_PLAYER_REDOUBLE_GIVEN);
                hidePopup();
                break;
        }
    }

    @Override
    public void applyTheme(ScoreMode theme)
    {

        super.applyTheme(theme);
        continueButton.applyTheme(theme);
        redoubleButton.applyTheme(theme);
        // CLASSIC gets dark text for the title and both lines; all other modes get light text. The
        // buttons theme themselves.
        if(theme == ScoreMode.CLASSIC)
        {
            titleLabel.setColor(Color.DARK);
            doubleLabel.setColor(Color.DARK);
            redoubleLabel.setColor(Color.DARK);
        } else {
            titleLabel.setColor(Color.LIGHT);
            doubleLabel.setColor(Color.LIGHT);
            redoubleLabel.setColor(Color.LIGHT);
        }
    }
    
    public void showDoublingInfo(String doubleGiverName,
                                 String redoubleGiverName,
                                 boolean shouldRedoubleButtonBeShown) {
        LOG3.debug(TAG4, "Double giver: " + doubleGiverName +
                                       "; redoubleGiverName: " + redoubleGiverName +
                                       "; Shouldredoublebutton be shown: "
                                       + shouldRedoubleButtonBeShown);

        // The double line is always set; the redouble line is shown only when redoubleGiverName is
        // non-null.
        doubleLabel.setText(GameUtils.getString(R.string.double_by, doubleGiverName));
        
        if (redoubleGiverName != null) {
            redoubleLabel.setText(GameUtils.getString(R.string.redouble_by, redoubleGiverName));
            redoubleLabel.setVisible(true);
            titleLabel.setText(getFormattedString(R.string.redouble_game));
        } else {
            redoubleLabel.setVisible(false);
            titleLabel.setText(getFormattedString(R.string.double_game));
        }

        // An offered redouble overrides the title chosen above. For example, with no redouble
        // giver and shouldRedoubleButtonBeShown true, the title ends as give_redouble, not
        // double_game.
        if(shouldRedoubleButtonBeShown)
        {
            titleLabel.setText(getFormattedString(R.string.give_redouble));
        }

        // Buttons and texts are updated before the base show, so the popup appears already in its
        // final state.
        updateButtons(shouldRedoubleButtonBeShown);
        super.showPopup2();
    }

    /**
     * Places the root node at the bidding small-popup position and records that y in baseY.
     */
    @Override
    protected void initBaseEntity()
    {
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(
                GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x),
                baseY);
    }
}
