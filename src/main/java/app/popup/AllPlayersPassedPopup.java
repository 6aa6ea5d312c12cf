/*
 * Shows a small popup saying that all players have passed, with one button labelled from the
 * new-bid string. The title and button are added to the root node made by initBaseEntity. The
 * button sends its clicks to onTouch, which publishes ALL_PLAYERS_PASSED_POPUP_OK and then hides
 * the popup. showPopup2 re-reads both texts from their stored resource ids on every show, and
 * applyTheme recolours the title by score mode.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class AllPlayersPassedPopup extends SmallPopup implements TouchHandler {
    private CustomText title;
    private PrimaryTextButton okButton;

    /**
     * Resource ids are kept so showPopup2 can fetch the strings again instead of reusing the text
     * set at construction.
     */
    private int titleRes;
    private int okTextRes;

    public AllPlayersPassedPopup(BaseScene baseScene) {
        super(baseScene, true);
        initialize();
    }

    /**
     * The title is built before the button, and both are added to root, so root must already exist
     * when this runs.
     */
    private void initialize() {
        initTitle();
        initOkButton();
    }

    private void initOkButton() {
        okTextRes = R.string.new_bid;
        this.okButton = new PrimaryTextButton(getIntegerRes(R.integer.small_popup_one_button_x), getIntegerRes(R.integer.small_popup_button_y), getFormattedString(okTextRes), R.id.new_bid_btn);
        this.okButton.setClickListener(this);
        root.addChild(okButton);
        this.addItem(okButton);
    }

    private void initTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, scaleDimension(GameUtils.getIntegerRes(R.integer.all_players_passed_popup_width)), nb.b_2.CENTER);
        titleRes = R.string.all_players_have_passed;
        title = new CustomText(getIntegerRes(R.integer.all_players_passed_popup_title_x), getIntegerRes(R.integer.exit_confirmation_question_y), FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleRes), style);
        root.addChild(title);
    }

    @Override
    public void onTouch(ua.a_2 component, float v, float v1, int i) {
        // Only the new-bid button id reacts. The event is published before the popup hides.
        if (i == R.id.new_bid_btn) {
            EventManager.getInstance().postponePublishEmpty(EventType.ALL_PLAYERS_PASSED_POPUP_OK);
            hidePopup();
        }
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

    @Override
    public void showPopup2() {
        super.showPopup2();
        title.setText(GameUtils.getString(titleRes));
        okButton.setLabelText(GameUtils.getString(okTextRes));
    }

    @Override
    protected void initBaseEntity() {
        // Holds every child added by initTitle and initOkButton. It uses the same base coordinates
        // as the other small popups in this package.
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x), baseY);
    }
}
