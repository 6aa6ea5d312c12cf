/*
 * Builds the feedback page of settings. The page has two social boxes, each with a person icon, a
 * logo, a caption and a join or follow button, plus customer support, feedback and rate buttons in
 * two rows. The class is its own touch handler: each button is built with a distinct id, and
 * onTouch switches on that id to log analytics and open a page, a form or a scene action. The tab
 * icon shows a new-feature badge while NewFeatureLabelController wants one for the feedback tab.
 * show publishes FEEDBACK_TAB_SEEN when the tab becomes active. A close listener registered in
 * createContent hides the badge when settings close, once the controller no longer wants it.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import app.crypto.AnalyticsLogger;
import app.crypto.AnalyticsLogger.GameEvent;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.NewFeatureLabelController;
import app.logging.AppLogger;
import app.logging.Logging;
import y6.SoundEffect;
import y6.SpriteSlot;
import app.rules.RuleKey;
import app.theme.ScoreMode;
import app.prefs.AppPreferences;
import app.tabs.AbstractTabHolder;
import app.tabs.PivotTab;
import app.tabs.Tab;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomSprite;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import y6.FontStyle;
import y6.ImageAsset;
import y6.SpriteSheet;
import app.graphics.SpriteManager;

public class FeedbackTab extends AbstractTabHolder implements TouchHandler {

    private static final String TAG = "d";
    private static final AppLogger LOG = Logging.getLogger();

    private CustomText joinFbText;
    private CustomText followInstaText;
    private PrimaryTextButton joinButton;
    private PrimaryTextButton followButton;
    private PrimaryTextButton rateButton;
    private PrimaryTextButton feedbackButton;
    private PrimaryTextButton customerSupportButton;
    private pa.c_2 labelStyle;
    /**
     * Assigned in createContent before buildContent runs, because the two social box builders add
     * to this field directly rather than to their table argument.
     */
    TitledTab page;	//NOPMD

    /**
     * String resource ids kept for refreshTexts. joinRes and followRes depend on the stored click
     * flags at build time.
     */
    int titleRes;
    int rateRes;
    int feedbackRes;
    int joinFbRes;
    int followInstaRes;
    int joinRes;
    int followRes;
    int customerSupportRes;

    /**
     * Parts of the two social boxes: box1 holds the Facebook icon, logo, speech box and button,
     * and box2 holds the Instagram ones.
     */
    private CustomTiledSprite person1Icon;
    private CustomTiledSprite logo1Icon;
    private CustomTiledSprite person2Icon;
    private CustomTiledSprite logo2Icon;
    private CustomSprite textBox1;
    private CustomSprite textBox2;
    private RectangleButton box1;
    private RectangleButton box2;

    public FeedbackTab(final BaseScene activity) {
        super(activity);
    }

    /**
     * Removes the badge from the tab icon; the cast relies on getTab returning the PivotTab made
     * by createTab.
     */
    private void hidePopup() {
        ((PivotTab) getTab()).hideBadge();
    }

    /**
     * Places the customer support button at the given point, scaled to 0.7, and sends its taps to
     * onTouch, which recognises it by customer_support_btn.
     */
    private void addCustomerSupport(final TitledTab table, int x, int y) {
        new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.feedback_tab_label_width), nb.b_2.RIGHT);
        customerSupportRes = R.string.customer_support;
        customerSupportButton =
                new PrimaryTextButton(x, y, GameUtils.getString(customerSupportRes), FontStyle.ROBOTO_BOLD_54_WHITE, FontStyle.ROBOTO_BOLD_54_SHADOW, R.id.customer_support_btn);
        customerSupportButton.setClickListener(this);
        customerSupportButton.setScale(0.7f);
        table.attachChild(customerSupportButton);
        table.addItem(customerSupportButton);
    }

    /**
     * Builds the first social box on a pale blue rectangle, using tile 0 of both the people and
     * the logo sheets. Every part is attached to box1, and box1 is attached to page.
     */
    private void addFacebookBox() {
        box1 =
                new RectangleButton(GameUtils.getIntegerRes(R.integer.feedback_social_box1_x), GameUtils.getIntegerRes(R.integer.feedback_social_box1_y), GameUtils.getIntegerRes(R.integer.feedback_social_box_width), GameUtils.getIntegerRes(R.integer.feedback_social_box_height),
                        R.id.social_box_1);
        box1.setColor(GameUtils.paleBlue);
        person1Icon =
                SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_PEOPLE, GameUtils.getIntegerRes(R.integer.feedback_social_box_person1_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_person_y));
        person1Icon.setTileIndex(0);
        logo1Icon =
                SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_LOGOS, GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_y));
        logo1Icon.setTileIndex(0);
        textBox1 = SpriteManager.getInstance().createImageSprite(ImageAsset.SOCIAL_MEDIA_BOX, GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_y));
        joinFbRes = R.string.join_fb;
        joinFbText = new CustomText(GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box1_text_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_text_y), FontStyle.ROBOTO_BOLD_36_BLACK, GameUtils.getString(joinFbRes));
        joinFbText.setColor(GameUtils.pinkColor);
        // joinRes is fixed here. The flag that onTouch sets does not change it, so the label reads
        // visit only after the content is built again.
        if (AppPreferences.peekInstance().getFacebookClicked()) {
            joinRes = R.string.visit;
        } else {
            joinRes = R.string.join;
        }
        joinButton =
                new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.feedback_social_box_button_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_button_y), SpriteSheet.PRIMARY_BUTTON, GameUtils.getString(joinRes), R.id.social_button_fb, SoundEffect.TAP, 65, 54, FontStyle.ROBOTO_BOLD_54_WHITE, false, FontStyle.ROBOTO_MED_72_WHITE, null);
        joinButton.setScale(0.7f);
        joinButton.setClickListener(this);
        // The button is registered with page as an item even though its parent in the tree is
        // box1.
        page.addItem(joinButton);
        box1.attachChild(person1Icon);
        box1.attachChild(logo1Icon);
        // The caption is a child of the speech box image, and the image in turn is a child of
        // box1.
        textBox1.attachChild(joinFbText);
        box1.attachChild(textBox1);
        box1.attachChild(joinButton);
        page.attachChild(box1);
    }

    /**
     * Same pattern as the rate and customer support buttons: a primary button at the given point,
     * scaled to 0.7, with this class as its listener.
     */
    private void addFeedbackButton(final TitledTab table, int x, int y) {
        feedbackRes = R.string.feedback_btn;
        feedbackButton = new PrimaryTextButton(x, y, GameUtils.getString(feedbackRes), FontStyle.ROBOTO_BOLD_54_WHITE, FontStyle.ROBOTO_BOLD_54_SHADOW, R.id.feedback_btn);
        feedbackButton.setClickListener(this);
        feedbackButton.setScale(0.7f);
        table.attachChild(feedbackButton);
        table.addItem(feedbackButton);
    }

    /**
     * Mirrors addFacebookBox for the second box: blue rectangle, tile 1 of both sheets, purple
     * caption, and a follow or visit label chosen from the Instagram click flag.
     */
    private void addInstagramBox() {
        box2 =
                new RectangleButton(GameUtils.getIntegerRes(R.integer.feedback_social_box2_x), GameUtils.getIntegerRes(R.integer.feedback_social_box2_y), GameUtils.getIntegerRes(R.integer.feedback_social_box_width), GameUtils.getIntegerRes(R.integer.feedback_social_box_height), R.id.social_box_2);
        box2.setColor(GameUtils.blueColor);
        person2Icon =
                SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_PEOPLE, GameUtils.getIntegerRes(R.integer.feedback_social_box_person2_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_person_y));
        person2Icon.setTileIndex(1);
        logo2Icon =
                SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_LOGOS, GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_y));
        logo2Icon.setTileIndex(1);
        textBox2 = SpriteManager.getInstance().createImageSprite(ImageAsset.SOCIAL_MEDIA_BOX, GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_y));
        followInstaRes = R.string.follow_insta;
        followInstaText = new CustomText(GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box2_text_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_text_y), FontStyle.ROBOTO_BOLD_36_BLACK, GameUtils.getString(followInstaRes));
        followInstaText.setColor(GameUtils.purpleColor);
        if (AppPreferences.peekInstance().getInstagramClicked()) {
            followRes = R.string.visit;
        } else {
            followRes = R.string.follow;
        }
        followButton =
                new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.feedback_social_box_button_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_button_y), SpriteSheet.PRIMARY_BUTTON, GameUtils.getString(followRes), R.id.social_button_insta, SoundEffect.TAP, 65, 54, FontStyle.ROBOTO_BOLD_54_WHITE, false, FontStyle.ROBOTO_MED_72_WHITE, null);
        followButton.setScale(0.7f);
        followButton.setClickListener(this);
        page.addItem(followButton);
        box2.attachChild(person2Icon);
        box2.attachChild(logo2Icon);
        textBox2.attachChild(followInstaText);
        box2.attachChild(textBox2);
        box2.attachChild(followButton);
        page.attachChild(box2);
    }

    /**
     * The rate button sits to the right of the feedback button on the second row; onTouch
     * recognises it by rate_btn.
     */
    private void addRateButton(final TitledTab table, int x, int y) {
        rateRes = R.string.rate_us;
        rateButton = new PrimaryTextButton(x, y, GameUtils.getString(rateRes), FontStyle.ROBOTO_BOLD_54_WHITE, FontStyle.ROBOTO_BOLD_54_SHADOW, R.id.rate_btn);
        rateButton.setClickListener(this);
        rateButton.setScale(0.7f);
        table.attachChild(rateButton);
        table.addItem(rateButton);
    }

    private void addSocialBoxes(final TitledTab table) {
        addFacebookBox();
        addInstagramBox();
    }

    /**
     * Lays out two rows. With, say, top 500, rowX 600 and dy 150, customer support goes to (600,
     * 500), feedback to (400, 650) and rate to (800, 650). The social boxes take their positions
     * from their own resources instead.
     */
    private void buildContent(final TitledTab table) {
        int top = GameUtils.getIntegerRes(R.integer.feedback_content_top);
        int rowX = GameUtils.getIntegerRes(R.integer.feedback_row_x);
        int dy = GameUtils.getIntegerRes(R.integer.feedback_row_height);
        labelStyle = new pa.c_2(pa.a_2.WORDS, GameUtils.getIntegerRes(R.integer.feedback_tab_width), nb.b_2.CENTER);
        addSocialBoxes(table);
        addCustomerSupport(table, rowX, top);
        top += dy;
        addFeedbackButton(table, rowX - 200, top);
        addRateButton(table, rowX + 200, top);
    }

    /**
     * Subscribes a new handler each time it is called, and createContent calls it once per content
     * build. The handler hides the badge on settings close only when shouldShow for the feedback
     * tab has turned false, and it always returns false.
     */
    private void registerCloseListener() {
        EventManager.getInstance().subscribe(EventType.SETTINGS_POPUP_CLOSE, new EventHandler() {

            @Override
            public boolean handle(final Event event) {
                if (!NewFeatureLabelController.getInstance().shouldShow(RuleKey.FEEDBACK_TAB)) {
                    hidePopup();
                }
                return false;
            }
        });
    }

    @Override
    public void onTouch(final ua.a_2 view, final float x, final float y, final int id) {
        switch (id) {
            case R.id.customer_support_btn:
                LOG.debug(TAG, "Customer Support clicked");
                ((GamePlayScene) getActivity()).refreshPlayerInfo();
                AnalyticsLogger.getInstance().logEvent(GameEvent.CustomerSupportSettingsClicked);
                break;
            case R.id.feedback_btn:
                AnalyticsLogger.getInstance().logEvent(GameEvent.Feedback);
                GameUtils.openFeedbackForm();
                break;
            case R.id.rate_btn:
                AnalyticsLogger.getInstance().logEvent(GameEvent.Rate_App);
                ((GamePlayScene) getActivity()).refreshAchievements();
                break;
            // Logs the generic Facebook event, opens the page, stores the click flag and then logs
            // the settings-specific event. The Instagram case follows the same order.
            case R.id.social_button_fb:
                AnalyticsLogger.getInstance().logEvent(GameEvent.Facebook);
                GameUtils.openUrl("https://www.facebook.com/examplestudio");
                AppPreferences.peekInstance().markFacebookClicked();
                AnalyticsLogger.getInstance().logEvent(GameEvent.SocialMediaSettingsFacebookClicked);
                break;
            case R.id.social_button_insta:
                AnalyticsLogger.getInstance().logEvent(GameEvent.Instagram);
                GameUtils.openUrl("https://www.instagram.com/example_studio/");
                AppPreferences.peekInstance().markInstagramClicked();
                AnalyticsLogger.getInstance().logEvent(GameEvent.SocialMediaSettingsInstagramClicked);
                break;
            default:
                break;
        }
    }

    @Override
    public void show(final boolean yes, boolean animated) {
        super.show(yes, animated);
        boolean shouldShow = NewFeatureLabelController.getInstance().shouldShow(RuleKey.FEEDBACK_TAB);
        if (yes && !animated && shouldShow) {
            LOG.debug(TAG, "Feedback tab made active.");
            EventManager.getInstance().publish(EventType.FEEDBACK_TAB_SEEN);
        }
    }

    @Override
    public void refreshTexts() {
        page.setTitle(GameUtils.getString(titleRes));
        rateButton.setLabelText(GameUtils.getString(rateRes));
        feedbackButton.setLabelText(GameUtils.getString(feedbackRes));
        joinFbText.setText(GameUtils.getString(joinFbRes));
        followInstaText.setText(GameUtils.getString(followInstaRes));
        joinButton.setLabelText(GameUtils.getString(joinRes));
        followButton.setLabelText(GameUtils.getString(followRes));
        customerSupportButton.setLabelText(GameUtils.getString(customerSupportRes));
        ((PivotTab) tab).showAchievement();
    }

    @Override
    public void setListener(final ScoreMode theme) {
        rateButton.applyTheme(theme);
        feedbackButton.applyTheme(theme);
    }

    @Override
    public TableElement createContent() {
        titleRes = R.string.appreciate_developer_effort;
        page = new TitledTab(getActivity(), GameUtils.getString(titleRes));
        buildContent(page);
        registerCloseListener();
        return page;
    }

    @Override
    protected Tab createTab() {
        boolean showBadge = NewFeatureLabelController.getInstance().shouldShow(RuleKey.FEEDBACK_TAB);
        return new PivotTab(SpriteSlot.TAB_ICON_FEEDBACK_NORMAL, SpriteSlot.TAB_ICON_FEEDBACK_ACTIVE, showBadge);
    }
}
