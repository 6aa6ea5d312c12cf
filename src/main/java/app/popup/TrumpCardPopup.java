/*
 * Shows a card image with a title and an OK button on the shared small-popup root. The card is a
 * tiled sprite taken from the SEVENTH_CARD_POPUP slot. refresh(index) is the way to show it: it
 * shows the popup, sets the card sprite's tile to the given index and refreshes both texts. Any
 * touch handled here publishes SEVENTH_CARD_VIEWING_OVER and hides the popup.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SpriteSlot;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.SpriteManager;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class TrumpCardPopup extends SmallPopup implements TouchHandler{
    private CustomText title;
    private PrimaryTextButton okButton;
    private CustomTiledSprite trumpCard;

    private int trumpTitleRes;
    /**
     * Resource ids are kept so refresh can fetch the strings again each time.
     */
    private int okTextRes;

    public TrumpCardPopup(BaseScene baseScene) {
        super(baseScene, true);
        initialize();
    }

    private void initialize() {
        // Children are added to root in this order: title, card, then button.
        initTitle();
        initTrumpCard();
        initOkButton();
    }
    private void initOkButton(){
        okTextRes = R.string.ok;
        this.okButton = new PrimaryTextButton(getIntegerRes(R.integer.small_popup_one_button_x), getIntegerRes(R.integer.small_popup_button_y), getFormattedString(okTextRes), R.id.seventh_card_ok_btn);
        this.okButton.setClickListener(this);
        root.addChild(okButton);
        this.addItem(okButton);
    }

    private void initTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, scaleDimension(GameUtils.getIntegerRes(R.integer.popup_width)), nb.b_2.CENTER);
        trumpTitleRes = R.string.seventh_card_trump_is;
        title = new CustomText(getIntegerRes(R.integer.trump_card_popup_title_x), getIntegerRes(R.integer.trump_card_popup_title_y), FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(trumpTitleRes), style);
        root.addChild(title);
    }

    private void initTrumpCard() {
        int x = GameUtils.getIntegerRes(R.integer.seventh_card_trump_card_x);
        int y = GameUtils.getIntegerRes(R.integer.seventh_card_trump_card_y);
        // Fetched with getTiledSprite for a named slot, rather than created new. Its tile is set
        // later by refresh.
        trumpCard = SpriteManager.getInstance().getTiledSprite(SpriteSlot.SEVENTH_CARD_POPUP, x, y);
        root.addChild(trumpCard);
    }

    @Override
    public void onTouch(ua.a_2 component, float v, float v1, int i) {
        // There is no id check here. okButton is the only item registered with this handler.
        EventManager.getInstance().postponePublishEmpty(EventType.SEVENTH_CARD_VIEWING_OVER);
        hidePopup();
    }

    @Override
    public void applyTheme(ScoreMode mode) {
        super.applyTheme(mode);
        okButton.applyTheme(mode);
        // CLASSIC gets one title colour and every other mode gets the other.
        if(mode == ScoreMode.CLASSIC) {
            title.setColor(yb.a_2.h);
        } else {
            title.setColor(yb.a_2.g);
        }
    }

    public void refresh(int index){
        // Unlike the other popups here, the superclass show runs before the card and texts are
        // updated. For example, refresh(2) shows the popup and then switches the card sprite to
        // tile 2.
        super.showPopup2();
        trumpCard.setTileIndex(index);
        title.setText(GameUtils.getString(trumpTitleRes));
        okButton.setLabelText(GameUtils.getString(okTextRes));
    }

    @Override
    protected void initBaseEntity(){
        // Holds the title, card and button, at the same base coordinates as the other small popups
        // here.
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x), baseY);
    }
}
