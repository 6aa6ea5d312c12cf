/*
 * Tells the player their chosen trump is not allowed, showing a title, a reason text, the trump
 * card image and a single new-bid button. showInvalidReason fills in the reason and the card tile,
 * reloads the title and button strings, then shows the popup. Pressing the button posts
 * INVALID_TRUMP_POPUP_OK and closes the popup. All parts hang off root, which initBaseEntity
 * places at the bidding-specific small popup position.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import y6.FontStyle;
import y6.SpriteSlot;
import app.graphics.SpriteManager;
import app.theme.ScoreMode;
import color.Color;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;

public class InvalidTrumpPopup extends SmallPopup implements TouchHandler {

    private CustomText titleLabel, reasonLabel;
    private PrimaryTextButton button;
    private CustomTiledSprite trumpCardView;
    private int titleResId, buttonResId;

    public InvalidTrumpPopup(BaseScene screen) {
        super(screen, true);
        initialize();
    }

    private void initialize() {
        createTitle();
        createReasonLabel();
        createTrumpCardView();
        createButton();
    }

    private void createTrumpCardView() {
        int cardX = GameUtils.getIntegerRes(R.integer.invalid_trump_card_x);
        int cardY = GameUtils.getIntegerRes(R.integer.invalid_trump_card_y);
        trumpCardView = SpriteManager.getInstance().getTiledSprite(
                SpriteSlot.TRUMP_CARD_INVALID_POPUP, cardX, cardY);
        root.attachChild(trumpCardView);
    }

    private void createButton() {
        buttonResId = R.string.new_bid;
        button = new PrimaryTextButton(
                getIntegerRes(R.integer.small_popup_one_button_x),
                getIntegerRes(R.integer.small_popup_button_y),
                getFormattedString(buttonResId), R.id.new_bid_btn);
        button.setClickListener(this);
        root.attachChild(button);
        addItem(button);
    }

    private void createTitle() {
        // The title wraps at the scaled popup width, centred.
        var labelStyle = new pa.c_2(pa.a_2.WORDS,
                scaleDimension(GameUtils.getIntegerRes(R.integer.popup_width)), nb.b_2.CENTER);
        titleResId = R.string.invalid_trump;
        titleLabel = new CustomText(
                getIntegerRes(R.integer.trump_card_popup_title_x),
                getIntegerRes(R.integer.trump_card_popup_title_y),
                FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleResId), labelStyle);
        root.attachChild(titleLabel);
    }

    private void createReasonLabel() {
        // The reason text wraps at its own scaled width. Its initial text is a rule string
        // formatted with the heart name, and showInvalidReason replaces it.
        float width = scaleDimension(GameUtils.getIntegerRes(
                R.integer.invalid_trump_popup_reason_text_width));
        var labelStyle = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.CENTER);
        reasonLabel = new CustomText(
                getIntegerRes(R.integer.invalid_trump_popup_reason_text_x),
                getIntegerRes(R.integer.invalid_trump_popup_reason_text_y), FontStyle.ROBOTO_BOLD_48_WHITE,
                getFormattedString(R.string.invalid_trump_rule_1b, GameUtils.getString(R.string.heart)),
                labelStyle);
        root.attachChild(reasonLabel);
    }

    @Override
    public void onTouch(ua.a_2 button, float x, float y, int event) {
        // Any other id is ignored and leaves the popup open.
        if (event == R.id.new_bid_btn) {
            EventManager.getInstance().postponePublishEmpty(EventType.INVALID_TRUMP_POPUP_OK);
            hidePopup();
        }
    }

    @Override
    public void applyTheme(app.theme.ScoreMode theme) {
        super.applyTheme(theme);
        button.applyTheme(theme);
        if (theme == ScoreMode.CLASSIC) {
            titleLabel.setColor(Color.DARK);
            reasonLabel.setColor(Color.DARK);
        } else {
            titleLabel.setColor(Color.LIGHT);
            reasonLabel.setColor(Color.LIGHT);
        }
    }

    /**
     * The reason string is shown as given, and tileIndex picks the frame of the trump card sprite.
     * Title and button strings are reloaded before the base show.
     */
    public void showInvalidReason(String reason, int tileIndex) {
        reasonLabel.setText(reason);
        trumpCardView.setTileIndex(tileIndex);
        titleLabel.setText(GameUtils.getString(titleResId));
        button.setLabelText(GameUtils.getString(buttonResId));
        super.showPopup2();
    }

    @Override
    protected void initBaseEntity() {
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x), baseY);
    }
}
