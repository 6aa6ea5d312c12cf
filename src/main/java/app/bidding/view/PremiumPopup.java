/*
 * Shows a premium purchase panel on a scaled background. It holds a price title, a " / period"
 * subtitle and a purchase button; the title and subtitle are each drawn twice, with a shadow copy
 * offset by a few units. The texts start from the product passed in, and the button stays disabled
 * until updatePrices supplies fetched prices and enables it. A tap records the click in
 * DrariViaPreferences, marks the purchase IN_PROGRESS, then asks the listener to launch billing.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.popup.DrariViaPopup;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.crypto.AnalyticsLogger;
import drarivia.DrariViaPreferences;
import drarivia.DrariViaProduct;
import drarivia.PurchaseStatus;
import y6.FontStyle;
import y6.SpriteSheet;

public class PremiumPopup extends TableElement implements TouchHandler {

    private static final String tag = LastHandPopup.class.getSimpleName();
    float width;
    float height;
    ScaledNode background;
    PrimaryTextButton purchaseButton;
    DrariViaProduct drariViaInfo;
    DrariViaPopup listener;
    CustomText titleText;
    CustomText titleShadowText;
    CustomText subtitleText;
    CustomText subtitleShadowText;

    public PremiumPopup(float width, float height, BaseScene scene, DrariViaPopup listener, DrariViaProduct drariViaInfo) {
        super(scene);
        this.width = width;
        this.height = height;
        this.drariViaInfo = drariViaInfo;
        this.listener = listener;
        initViews();
    }

    /**
     * The button is the only child that registers this popup as its click handler, and it starts
     * disabled.
     */
    private void addPurchaseButton() {
        addItem(purchaseButton = new PrimaryTextButton(0, 0, SpriteSheet.POPUP_PREMIUM_BUTTON, "         ", R.id.disable_ads_btn, GameUtils.getIntegerRes(R.integer.primary_btn_text_top), true, FontStyle.ROBOTO_BOLD_48_WHITE, FontStyle.ROBOTO_BOLD_48_SHADOW));
        purchaseButton.setClickListener(this);
        background.attachChild(purchaseButton);
        purchaseButton.setEnabled(false);
    }

    private void addSubtitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.premium_pass_text_width)), nb.b_2.LEFT);
        // The subtitle shadow uses a fixed offset of 3 on both axes, while the title shadow takes
        // its offset from a resource.
        int shadowOffset = 3;
        subtitleShadowText = new CustomText(429 + shadowOffset, 59 + shadowOffset, FontStyle.ROBOTO_BOLD_36_SHADOW, "               ", style);
        subtitleShadowText.setText(" / " + GameUtils.getString(drariViaInfo.getDuration().getMonths()));
        subtitleText = new CustomText(429, 59, FontStyle.ROBOTO_BOLD_36_WHITE, "               ", style);
        subtitleText.setText(" / " + GameUtils.getString(drariViaInfo.getDuration().getMonths()));
        background.attachChild(subtitleShadowText);
        background.attachChild(subtitleText);
    }

    private void addTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.premium_pass_text_width)), nb.b_2.RIGHT);
        int shadowOffset = GameUtils.getIntegerRes(R.integer.primary_btn_text_margin);
        titleShadowText = new CustomText(155 + shadowOffset, 57 + shadowOffset, FontStyle.ROBOTO_BOLD_64_SHADOW, "               ", style);
        titleShadowText.setText(drariViaInfo.getFormattedActualPrice());
        titleText = new CustomText(155, 57, FontStyle.ROBOTO_BOLD_64_WHITE, "               ", style);
        titleText.setText(drariViaInfo.getFormattedActualPrice());
        background.attachChild(titleShadowText);
        background.attachChild(titleText);
    }

    /**
     * The background must exist before the three add methods run, because each of them attaches
     * its children to it.
     */
    private void initViews() {
        background = new ScaledNode(width, height);
        addPurchaseButton();
        addTitle();
        addSubtitle();
    }

    @Override
    public void onTouch(ua.a_2 view, float touchAreaLocalX, float touchAreaLocalY, int id) {
        DrariViaPreferences preferences = DrariViaPreferences.getInstance();
        preferences.incrementButtonClickCounter();
        preferences.setButtonLastClickedTime(System.currentTimeMillis());
        preferences.setStatus(PurchaseStatus.IN_PROGRESS);
        listener.launchBilling();
        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpPurchaseBtnClicked);
    }

    /**
     * Enables purchasing and overwrites both text pairs; for example, a ppPrice of "month" gives
     * the subtitle " / month".
     */
    public void updatePrices(String price, String ppPrice) {
        purchaseButton.setEnabled(true);
        titleText.setText(price);
        titleShadowText.setText(price);
        subtitleText.setText(" / " + ppPrice);
        subtitleShadowText.setText(" / " + ppPrice);
    }

    @Override
    public ga.a_2 getRoot() {
        return background;
    }

}
