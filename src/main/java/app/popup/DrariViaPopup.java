/*
 * Builds and drives the premium pass popup. There is one shared instance. It shows a title, a
 * tier-dependent description and sales pitch, three benefit rows with ticks, an expiry line, and
 * either a purchase button or a subscribed box. The constructor reads two tier numbers from remote
 * config, then the add methods build every node once, most of them inside one scaled content node.
 * Later state arrives through showProductDetails and showSubscribed, which store the product and
 * purchase and then call refreshTexts. refreshTexts resolves every string again and recomputes the
 * ids that depend on premium state, and onShown records the show in DrariViaPreferences before
 * refreshing too.
 */
package app.popup;

import android.graphics.Point;

import com.android.billingclient.api.Purchase;
import com.solsalia.cardgame29.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import y6.FontStyle;
import y6.IconBinding;
import y6.ImageAsset;
import y6.SpriteSheet;
import app.bidding.view.PremiumPopup;
import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.NewFeatureLabelController;
import app.game.session.RemoteConfigManager2;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.rules.RuleKey;
import app.ui.popup.BasePopup;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomSprite;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.ScaledNode;
import drarivia.DummyProductFactory;
import drarivia.DrariViaController;
import drarivia.DrariViaPreferences;
import drarivia.DrariViaProduct;

public class DrariViaPopup extends BasePopup {

    private static final AppLogger log = Logging.getLogger();

    /**
     * Passed as the tag to both debug log calls in this class.
     */
    private final String tag = DrariViaPopup.class.getSimpleName();

    /**
     * Created lazily by getInstance; later calls reuse it and ignore their scene argument.
     */
    private static DrariViaPopup instance = null;

    /**
     * Purchase button component; showProductDetails makes its root visible and showSubscribed
     * hides it, always the opposite of subscribedBox.
     */
    private PremiumPopup adButton;

    private CustomText titleShadow;
    private CustomText subscribedShadow;
    private CustomText descriptionShadow;

    private CustomText titleLabel;
    private CustomText subscribedLabel;
    private CustomText descriptionLabel;
    private CustomText expiryLabel;
    private CustomText salesPitchLabel;
    private CustomText rulesBenefit;
    private CustomText adsRemovedBenefit;
    private CustomText goldenBenefit;

    private CustomTiledSprite benefitTick1;
    private CustomTiledSprite benefitTick2;
    private CustomTiledSprite benefitTick3;
    private CustomTiledSprite subscribedTick;

    private CustomSprite topAsset;
    private CustomSprite subscribedBox;

    /**
     * initialize gives this the ScaledNode; every add method except addTopAsset passes its nodes
     * to content.m0.
     */
    private ga.a_2 content;

    /**
     * String resource ids are kept so refreshTexts can resolve the current text again. The
     * description, sales pitch and expiry ids stored here are used only at build time, because
     * refreshTexts recomputes those three.
     */
    private int titleTextId;
    private int subscribedTextId;
    private int subscribedShadowTextId;
    private int descriptionTextId;
    private int expiryTextId;
    private int salesPitchTextId;
    private int rulesTextId;
    private int adsRemovedTextId;
    private int goldenTextId;

    /**
     * Both stay null until a show method runs: productDetails is set by showProductDetails and
     * showSubscribed, purchase only by showSubscribed.
     */
    private DrariViaProduct productDetails = null;
    private Purchase purchase = null;

    /**
     * Read once from remote config by loadPremiumState; premiumTier picks the description and
     * sales pitch, expiryTier the expiry pitch.
     */
    private int premiumTier;
    private int expiryTier;

    /**
     * Shared by the title and description shadow labels.
     */
    private yb.a_2 shadowColor = yb.a_2.l(70, 70, 70);

    private DrariViaPopup(BaseScene scene) {
        super(scene, false);
        // Must run before initialize, because addSalesPitch already calls getSalesPitchTextId,
        // which reads premiumTier.
        loadPremiumState();
        initialize();
    }

    private void initialize() {

        // Created first since the later add methods pass their nodes to it; its position comes
        // from integer resources.
        content = new ScaledNode(GameUtils.getIntegerRes(R.integer.premium_pass_content_parent_x), GameUtils.getIntegerRes(R.integer.premium_pass_content_parent_y));
        attachChild(content);

        addTitleText();
        addTitle();
        addBenefits();
        addExpiryLabel();
        addPurchaseButton();
        addSubscribedBox();
        addTopAsset();
        addSalesPitch();
    }

    private void addTopAsset() {
        // Attached to the popup itself with attachChild rather than to content, so it is not
        // inside the scaled content node.
        topAsset = SpriteManager.getInstance().getImageSprite(IconBinding.PREMIUM_PASS_TOP_ASSET, GameUtils.getIntegerRes(R.integer.premium_pass_top_asset_x), GameUtils.getIntegerRes(R.integer.premium_pass_top_asset_y));
        attachChild(topAsset);
        topAsset.O0(-1);

        getRoot().P0();
    }

    private void addBenefits() {
        // Wrap width is the small popup width run through scaledHeightInt, with left alignment,
        // unlike the centred labels elsewhere.
        int centerTextWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.small_popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, centerTextWidth, nb.b_2.LEFT);

        int benefitTextX = getIntegerRes(R.integer.premium_pass_benefit_x);
        int benefitTextY = getIntegerRes(R.integer.premium_pass_benefit_y);
        int benefitTickX = getIntegerRes(R.integer.premium_pass_benefit_tick_x);
        int benefitTickY = getIntegerRes(R.integer.premium_pass_benefit_tick_y);
        int verticalMargin = getIntegerRes(R.integer.premium_pass_benefit_vertical_gap);

        adsRemovedTextId = R.string.ads_removed_benefit;
        adsRemovedBenefit = new CustomText(benefitTextX, benefitTextY, FontStyle.ROBOTO_MED_54_WHITE, getFormattedString(adsRemovedTextId), labelStyle);
        SpriteManager spriteManager = SpriteManager.getInstance();
        benefitTick1 = spriteManager.createTiledSprite(SpriteSheet.TICK_MARK, benefitTickX, benefitTickY);

        // Each row moves text and tick down by the same gap. With a text y of 300 and a gap of 80,
        // the three texts sit at 300, 380 and 460, and the ticks keep their own base y with the
        // same steps.
        benefitTextY += verticalMargin;
        benefitTickY += verticalMargin;
        rulesTextId = R.string.premium_rules_benefit;
        rulesBenefit = new CustomText(benefitTextX, benefitTextY, FontStyle.ROBOTO_MED_54_WHITE, getFormattedString(rulesTextId), labelStyle);
        benefitTick2 = SpriteManager.getInstance().createTiledSprite(SpriteSheet.TICK_MARK, benefitTickX, benefitTickY);

        benefitTextY += verticalMargin;
        benefitTickY += verticalMargin;
        goldenTextId = R.string.golden_crown_benefit;
        goldenBenefit = new CustomText(benefitTextX, benefitTextY, FontStyle.ROBOTO_MED_54_WHITE, getFormattedString(goldenTextId), labelStyle);
        benefitTick3 = SpriteManager.getInstance().createTiledSprite(SpriteSheet.TICK_MARK, benefitTickX, benefitTickY);

        content.m0(adsRemovedBenefit);
        content.m0(benefitTick1);
        content.m0(rulesBenefit);
        content.m0(benefitTick2);
        content.m0(goldenBenefit);
        content.m0(benefitTick3);
    }

    private void addTitle() {
        // The shadow copy is shifted by shadowOffset on both axes, so an offset of 4 turns (x, y)
        // into (x + 4, y + 4).
        int shadowOffset = getIntegerRes(R.integer.premium_pass_description_text_shadow_offset);

        int centerTextWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.premium_pass_description_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, centerTextWidth, nb.b_2.CENTER);

        // Built with the fixed premium_pass_description id; refreshTexts later swaps in the id
        // from getDescriptionTextId, which depends on premium state and premiumTier.
        descriptionTextId = R.string.premium_pass_description;
        descriptionShadow = new CustomText(getIntegerRes(R.integer.premium_pass_description_x) + shadowOffset, getIntegerRes(R.integer.premium_pass_description_y) + shadowOffset, FontStyle.ROBOTO_BOLD_54_SHADOW, getFormattedString(descriptionTextId), labelStyle);
        descriptionShadow.J0(shadowColor);
        descriptionLabel = new CustomText(getIntegerRes(R.integer.premium_pass_description_x), getIntegerRes(R.integer.premium_pass_description_y), FontStyle.ROBOTO_BOLD_54_WHITE, getFormattedString(descriptionTextId), labelStyle);
        descriptionLabel.J0(yb.a_2.l(248, 211, 102));

        content.m0(descriptionShadow);
        content.m0(descriptionLabel);
    }

    private void addPurchaseButton() {
        int x = getIntegerRes(R.integer.premium_pass_button_x);
        int y = getIntegerRes(R.integer.premium_pass_button_y);
        // The button starts from the product returned by DummyProductFactory.create(). Prices from
        // productDetails reach it only through updatePrice, when refreshTexts runs with premium
        // inactive.
        DrariViaProduct drariViaProduct = DummyProductFactory.create();
        adButton = new PremiumPopup(x, y, scene, this, drariViaProduct);
        content.m0(adButton.getRoot());
        // The button's items are handed to the popup through addItems.
        addItems(adButton.getItems());
    }

    private void addSalesPitch() {
        int centerTextWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, centerTextWidth, nb.b_2.CENTER);

        salesPitchTextId = getSalesPitchTextId();
        salesPitchLabel = new CustomText(getIntegerRes(R.integer.premium_pass_sales_pitch_x), getIntegerRes(R.integer.premium_pass_sales_pitch_y), FontStyle.ROBOTO_REG_36_WHITE, getFormattedString(salesPitchTextId), labelStyle);

        content.m0(salesPitchLabel);
    }

    private void addExpiryLabel() {
        int centerTextWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, centerTextWidth, nb.b_2.CENTER);

        expiryTextId = R.string.expires_on;
        // At build time purchase is still null, so formatExpiryDate returns an empty string and
        // the expires_on text receives that as its argument; refreshTexts later replaces both the
        // id and the date.
        expiryLabel = new CustomText(getIntegerRes(R.integer.setting_popup_title_x), getIntegerRes(R.integer.premium_pass_status_y), FontStyle.ROBOTO_REG_36_WHITE, getFormattedString(expiryTextId, formatExpiryDate()), labelStyle);

        content.m0(expiryLabel);
    }

    private void addSubscribedBox() {

        int namahdarX = getIntegerRes(R.integer.premium_pass_subscribed_box_x);
        int namahdarY = getIntegerRes(R.integer.premium_pass_subscribed_box_y);
        int subTextX = getIntegerRes(R.integer.premium_pass_subscribed_text_x);
        int subTextY = getIntegerRes(R.integer.premium_pass_subscribed_text_y);
        int shadowOffset = getIntegerRes(R.integer.premium_pass_subscribed_text_shadow_offset);

        // The shadow, label and tick built below become children of subscribedBox, so toggling the
        // box's visibility covers all three.
        subscribedBox = SpriteManager.getInstance().createImageSprite(ImageAsset.PREMIUM_POPUP_SUBSCRIBED, namahdarX, namahdarY);

        int textWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.premium_pass_center_text_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, textWidth, nb.b_2.CENTER);

        // Label and shadow use the same subscribed string but keep separate ids, and refreshTexts
        // reads both again.
        subscribedShadowTextId = R.string.subscribed;
        subscribedShadow = new CustomText(subTextX + shadowOffset, subTextY + shadowOffset, FontStyle.ROBOTO_BOLD_64_SHADOW, getFormattedString(subscribedShadowTextId), labelStyle);

        subscribedTextId = R.string.subscribed;
        subscribedLabel = new CustomText(subTextX, subTextY, FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(subscribedTextId), labelStyle);

        subscribedTick = SpriteManager.getInstance().createTiledSprite(SpriteSheet.TICK_MARK, getIntegerRes(R.integer.premium_pass_subscribed_tick_x), getIntegerRes(R.integer.premium_pass_subscribed_tick_y));

        subscribedTick.p1(1);

        content.m0(subscribedBox);
        subscribedBox.m0(subscribedShadow);
        subscribedBox.m0(subscribedLabel);
        subscribedBox.m0(subscribedTick);
        // Hidden at build; showSubscribed makes it visible and showProductDetails hides it again.
        subscribedBox.setVisible(false);
    }

    private void addTitleText() {
        int shadowOffset = getIntegerRes(R.integer.premium_pass_title_text_shadow_offset);

        int centerTextWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, centerTextWidth, nb.b_2.CENTER);

        titleTextId = R.string.premium_pass_title;
        // Same offset scheme as the description shadow, using the title shadow offset resource.
        titleShadow = new CustomText(getIntegerRes(R.integer.setting_popup_title_x) + shadowOffset, getIntegerRes(R.integer.setting_popup_title_y) + shadowOffset, FontStyle.ROBOTO_BOLD_90_BLACK, getFormattedString(titleTextId), labelStyle);
        titleShadow.J0(shadowColor);

        titleLabel = new CustomText(getIntegerRes(R.integer.setting_popup_title_x), getIntegerRes(R.integer.setting_popup_title_y), FontStyle.ROBOTO_BOLD_90_WHITE, getFormattedString(titleTextId), labelStyle);
        content.m0(titleShadow);
        content.m0(titleLabel);
    }

    /**
     * An active premium forces tier 0, which gives the post-purchase text. Otherwise premiumTier
     * maps 2, 3 and 4 to their own texts, and any other value, such as 1 or 7, gives
     * description_1. A premiumTier of 0 also yields the post-purchase text.
     */
    private int getDescriptionTextId() {

        int tier;

        if (DrariViaController.getInstance().isPremiumActive()) {
            tier = 0;
        } else {
            tier = premiumTier;
        }

        switch (tier) {

            case 0: {
                return R.string.premium_pass_post_purchase_description;
            }

            case 2: {
                return R.string.premium_pass_description_2;
            }

            case 3: {
                return R.string.premium_pass_description_3;
            }

            case 4: {
                return R.string.premium_pass_description_4;
            }

            default: {
                return R.string.premium_pass_description_1;
            }

        }
    }

    /**
     * An active premium returns expires_on directly. Otherwise a purchase counter above zero
     * selects expiryTier, while a counter of zero or less forces tier 5, which falls to the
     * default pitch_0. For example, counter 2 with expiryTier 3 gives pitch_3, and counter 0 gives
     * pitch_0 whatever expiryTier is.
     */
    private int getExpiryTextId() {

        if (DrariViaController.getInstance().isPremiumActive()) {
            return R.string.expires_on;
        }

        int tier;

        long lastPurchaseDate = DrariViaPreferences.getInstance().getPurchaseCounter();
        if (lastPurchaseDate > 0) {
            tier = expiryTier;
        } else {
            tier = 5;
        }

        switch (tier) {

            case 1: {
                return R.string.premium_pass_expiry_pitch_1;
            }

            case 2: {
                return R.string.premium_pass_expiry_pitch_2;
            }

            case 3: {
                return R.string.premium_pass_expiry_pitch_3;
            }

            case 4: {
                return R.string.premium_pass_expiry_pitch_4;
            }

            default: {
                return R.string.premium_pass_expiry_pitch_0;
            }

        }
    }

    /**
     * Expiry comes from DrariViaController.calculateExpiry, given the purchase's e() value and the
     * product's duration in months. It is formatted as day, abbreviated month and four-digit year
     * in the game locale. Once purchase is set, productDetails must be too, and showSubscribed
     * sets both together.
     */
    private String formatExpiryDate() {

        if (purchase == null) {
            return "";
        }

        int months = productDetails.getDurationMonths();
        long millis = DrariViaController.getInstance().calculateExpiry(purchase.e(), months);
        Date expiryDate = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", GameUtils.getLocale());
        return sdf.format(expiryDate);
    }

    public static DrariViaPopup getInstance(BaseScene scene) {
        if (instance == null) {
            instance = new DrariViaPopup(scene);
        }
        return instance;
    }

    /**
     * Same tier rule as getDescriptionTextId: an active premium or a premiumTier of 0 gives the
     * post-purchase pitch, 2 to 4 give their own pitch, and anything else gives pitch_1.
     */
    private int getSalesPitchTextId() {

        int tier;

        if (DrariViaController.getInstance().isPremiumActive()) {
            tier = 0;
        } else {
            tier = premiumTier;
        }

        switch (tier) {

            case 0: {
                return R.string.premium_pass_post_purchase_sales_pitch;
            }

            case 2: {
                return R.string.premium_pass_sales_pitch_2;
            }

            case 3: {
                return R.string.premium_pass_sales_pitch_3;
            }

            case 4: {
                return R.string.premium_pass_sales_pitch_4;
            }

            default: {
                return R.string.premium_pass_sales_pitch_1;
            }

        }
    }

    /**
     * Called only from the constructor, so values that change in remote config afterwards are not
     * seen by the existing instance.
     */
    private void loadPremiumState() {
        RemoteConfigManager2 manager = RemoteConfigManager2.getInstance(AppContext.getContext());
        premiumTier = manager.getIapDrariViaPopupTextId();
        expiryTier = manager.getIapDrariViaExpiredPopupTextId();
    }

    /**
     * A null product leaves the button's prices untouched. Otherwise the button gets the formatted
     * discounted price and the string GameUtils.getString returns for the duration's months value.
     */
    private void updatePrice(DrariViaProduct product) {
        if (product != null) {
            adButton.updatePrices(product.getFormattedDiscountedPrice(), GameUtils.getString(product.getDuration().getMonths()));
        }
    }

    /**
     * Resolves every label again from its id. The description, sales pitch and expiry ids are
     * recomputed on each call, so they follow the current premium state and tiers.
     */
    private void refreshTexts() {
        titleLabel.u1(getFormattedString(titleTextId));
        titleShadow.u1(getFormattedString(titleTextId));
        descriptionLabel.u1(getFormattedString(getDescriptionTextId()));
        descriptionShadow.u1(getFormattedString(getDescriptionTextId()));

        subscribedLabel.u1(getFormattedString(subscribedTextId));
        subscribedShadow.u1(getFormattedString(subscribedShadowTextId));

        adsRemovedBenefit.u1(getFormattedString(adsRemovedTextId));
        rulesBenefit.u1(getFormattedString(rulesTextId));
        goldenBenefit.u1(getFormattedString(goldenTextId));

        salesPitchLabel.u1(getFormattedString(getSalesPitchTextId()));

        // While premium is active this becomes expires_on with the formatted date; before
        // showSubscribed has run, the date argument is an empty string.
        expiryLabel.u1(getFormattedString(getExpiryTextId(), formatExpiryDate()));

        // Prices are pushed to the button only while premium is not active.
        if (!DrariViaController.getInstance().isPremiumActive()) {
            updatePrice(productDetails);
        }
    }

    @Override
    protected Point getCloseButtonPosition() {
        Point p = new Point(getIntegerRes(R.integer.premium_pass_close_btn_x), getIntegerRes(R.integer.premium_pass_close_btn_y));
        return p;
    }

    @Override
    protected CustomTiledSprite createBackgroundView() {
        int x = getIntegerRes(R.integer.premium_pass_background_x);
        int y = getIntegerRes(R.integer.premium_pass_background_y);

        CustomTiledSprite customTiledSprite = SpriteManager.getInstance().createTiledSprite(SpriteSheet.POPUP_PREMIUM, x, y);
        return customTiledSprite;
    }

    @Override
    public void hidePopup() {
        super.hidePopup();
        // The close event is published after the base hide has run, on every hide call.
        EventManager.getInstance().publish(EventType.PREMIUM_PASS_POPUP_CLOSE);
    }

    @Override
    protected void onShown() {

        super.onShown();

        DrariViaPreferences prefs = DrariViaPreferences.getInstance();
        // The shown time is stored on every show, but the popup counter rises only while premium
        // is not active.
        prefs.setPopupShownDate(System.currentTimeMillis());
        if (!DrariViaController.getInstance().isPremiumActive()) {
            prefs.incrementPopupCounter();

            // The analytics event is logged only when the popup opens, without premium, before
            // DrariViaController reports the product as loaded.
            if (!DrariViaController.getInstance().isProductLoaded()) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpPopupShownWithLoadingState);
            }
        }

        // Texts are rebuilt on every show, not only when product or purchase data arrive.
        refreshTexts();
        // PREMIUM_PASS_POPUP_SEEN is published only when NewFeatureLabelController.shouldShow
        // returns true for RuleKey.PREMIUM_PASS_BUTTON.
        if (NewFeatureLabelController.getInstance().shouldShow(RuleKey.PREMIUM_PASS_BUTTON)) {
            EventManager.getInstance().publish(EventType.PREMIUM_PASS_POPUP_SEEN);
        }
    }

    // Darkens the scene behind the popup
    @Override
    protected void setOverlayColor() {
        overlay.I0(0.0f, 0.0f, 0.0f, 0.75f);
    }

    public void launchBilling() {
        log.debug(tag, "Launch billing");
        // Billing is started by DrariViaController; this popup changes its state only when
        // showSubscribed or showProductDetails is called.
        DrariViaController.getInstance().launchBilling();
    }

    public void showSubscribed(Purchase purchase, DrariViaProduct product) {
        log.debug(tag, "Updating UI to subscribed state");

        // Both fields are stored before refreshTexts, because formatExpiryDate reads purchase and
        // productDetails.
        this.purchase = purchase;
        this.productDetails = product;

        adButton.getRoot().setVisible(false);
        subscribedBox.setVisible(true);

        refreshTexts();
    }

    public void showProductDetails(DrariViaProduct product) {
        log.debug(tag, "Updating UI with Premium Pass product details.");

        // Stored before refreshTexts so updatePrice receives this product; visibility is switched
        // after the texts are updated.
        productDetails = product;
        refreshTexts();

        adButton.getRoot().setVisible(true);
        subscribedBox.setVisible(false);
    }

}
