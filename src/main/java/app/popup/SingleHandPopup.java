/*
 * Tells the user that a given seat is playing a single hand, and waits for them to continue.
 * setPlayer is the way to show it: it writes the player's name into the title, refreshes the
 * button label and then shows the popup, because there is no showPopup2 override here. Touching
 * the button publishes SINGLE_HAND_POPUP_CONTINUE and hides the popup.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.cards.Seat;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.logging.AppLogger;
import app.logging.Logging;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class SingleHandPopup extends SmallPopup implements TouchHandler {
    private static final AppLogger log = Logging.getLogger();
    private static String logTag = "d0";
    private CustomText title;
    private PrimaryTextButton okButton;

    /**
     * Kept so setPlayer can fetch the button label again each time the popup is shown.
     */
    private int okTextRes;

    public SingleHandPopup(BaseScene baseScene) {
        super(baseScene, true);
        initialize();
    }

    private void initialize() {
        initTitle();
        initOkButton();
    }

    private void initOkButton() {
        okTextRes = R.string.continue_text;
        this.okButton = new PrimaryTextButton(getIntegerRes(R.integer.small_popup_one_button_x), getIntegerRes(R.integer.small_popup_button_y), getFormattedString(okTextRes), R.id.single_hand_continue_btn);
        this.okButton.setClickListener(this);
        root.addChild(okButton);
        this.addItem(okButton);
    }

    private void initTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, scaleDimension(GameUtils.getIntegerRes(R.integer.all_players_passed_popup_width)), nb.b_2.CENTER);
        // setPlayer replaces this initial text before it shows the popup.
        title = new CustomText(getIntegerRes(R.integer.all_players_passed_popup_title_x), getIntegerRes(R.integer.trump_card_popup_title_y), FontStyle.ROBOTO_BOLD_64_WHITE, "Placeholder " + getFormattedString(R.string.is_playing_single_hand), style);
        root.addChild(title);
    }

    @Override
    public void onTouch(ua.a_2 component, float v, float v1, int i) {
        // There is no id check, so any touch routed here continues. okButton is the only item that
        // registers this handler.
        EventManager.getInstance().postponePublishEmpty(EventType.SINGLE_HAND_POPUP_CONTINUE);
        hidePopup();
    }

    @Override
    public void applyTheme(ScoreMode mode) {
        super.applyTheme(mode);
        okButton.applyTheme(mode);
        // CLASSIC gets one title colour and every other mode gets the other.
        if (mode == ScoreMode.CLASSIC) {
            title.setColor(yb.a_2.h);
        } else {
            title.setColor(yb.a_2.g);
        }
    }

    public void setPlayer(Seat player){
        log.debug(logTag, "Single hand player giver: " + player);
        // The title is the player's display name followed directly by the localized suffix. No
        // separator is added here.
        title.setText(GameUtils.getPlayerName(player) + getFormattedString(R.string.is_playing_single_hand));
        okButton.setLabelText(GameUtils.getString(okTextRes));
        // The popup is shown only after both texts are set, so it appears with the new player's
        // name already in place.
        super.showPopup2();
    }

    @Override
    protected void initBaseEntity() {
        // Holds the title and button added during construction, at the same base coordinates as
        // the other small popups here.
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x), baseY);
    }
}
