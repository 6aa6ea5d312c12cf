/*
 * Shows a medium popup inviting the user to two social pages. Each page has its own coloured box
 * with a person sprite, a logo, a label and a button. The title and description variant comes from
 * a remote-config id, read in the constructor before any view is built. Button labels depend on
 * the clicked flags stored in AppPreferences. Each show logs an analytics event, saves the current
 * date and refreshes all texts. Button clicks open the matching page, mark it clicked and log
 * analytics, without closing the popup.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import java.util.Date;

import y6.FontStyle;
import y6.ImageAsset;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.game.GameUtils;
import app.game.session.RemoteConfigManager2;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomSprite;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.MediumPopup;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TouchHandler;

public class SocialMediaPopup extends MediumPopup implements TouchHandler {
    /**
     * Shared instance created lazily by getInstance. The constructor is still public, so other
     * instances can be built directly.
     */
    static SocialMediaPopup instance;
    private static final AppLogger log = Logging.getLogger();
    private CustomSprite box1Frame;
    private CustomSprite box2Frame;
    private RectangleButton box1;
    private RectangleButton box2;
    private CustomText box1Label;
    private CustomText box2Label;
    private PrimaryTextButton box1Button;
    private PrimaryTextButton box2Button;
    /**
     * Remote-config text variant. Values 2 to 7 select matching strings, and every other value
     * falls back to variant 1.
     */
    int index;
    ScaledNode root2;
    CustomText title;
    CustomText description;
    /**
     * Resource ids are stored so refreshTexts can fetch the strings again on every show.
     */
    int titleRes;
    int descriptionRes;
    int fbLabelRes;
    int instaLabelRes;
    int fbButtonTextRes;
    int instaButtonTextRes;
    private CustomTiledSprite fbPerson;
    private CustomTiledSprite fbLogo;
    private CustomTiledSprite instaPerson;
    private CustomTiledSprite instaLogo;

    public SocialMediaPopup(BaseScene baseScene) {
        super(baseScene, false);
        // initIndex must run before initialize, because initTitle and initDescription read index
        // to pick their strings.
        initIndex();
        initialize();
    }

    private void initialize() {
        // base root for title and other stuff
        root2 = new ScaledNode(getIntegerRes(R.integer.social_media_popup_base_x), getIntegerRes(R.integer.social_media_popup_base_y));
        attachChild(root2);
        // now initialize text
        initTitle();
        // description
        initDescription();
        // now initialize the button boxes
        initFacebookBox();
        initInstagramBox();
    }

    private void initDescription() {
        // The description wraps at its width resource scaled by screen height.
        pa.c_2 descriptionstyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.social_media_popup_description_width)), nb.b_2.CENTER);
        descriptionRes = descriptionResId();
        description = new CustomText(getIntegerRes(R.integer.social_media_popup_description_x), getIntegerRes(R.integer.social_media_popup_description_y), FontStyle.ROBOTO_MED_48_WHITE, getFormattedString(descriptionRes), descriptionstyle);
        root2.addChild(description);
    }

    private void initFacebookBox() {
        box1 = new RectangleButton(GameUtils.getIntegerRes(R.integer.social_media_popup_social_box1_x), GameUtils.getIntegerRes(R.integer.social_media_popup_social_box1_y), GameUtils.getIntegerRes(R.integer.feedback_social_box_width), GameUtils.getIntegerRes(R.integer.feedback_social_box_height), R.id.social_box_1);
        box1.setColor(GameUtils.paleBlue);

        fbPerson = SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_PEOPLE, GameUtils.getIntegerRes(R.integer.feedback_social_box_person1_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_person_y));
        // The first box uses tile 0 of both the people and logo sheets; the second box uses tile
        // 1.
        fbPerson.setTileIndex(0);
        fbLogo = SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_LOGOS, GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_y));
        fbLogo.setTileIndex(0);
        box1Frame = SpriteManager.getInstance().createImageSprite(ImageAsset.SOCIAL_MEDIA_BOX, GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_y));
        fbLabelRes = R.string.join_fb;
        box1Label = new CustomText(GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box1_text_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_text_y), FontStyle.ROBOTO_BOLD_36_BLACK, GameUtils.getString(fbLabelRes));
        box1Label.setColor(GameUtils.blueColor);

        // The label is chosen only here, from the stored clicked flag. refreshTexts reuses this
        // id, so marking the link clicked later does not change the label on this instance.
        if (AppPreferences.peekInstance().getFacebookClicked())
            fbButtonTextRes = R.string.visit;
        else
            fbButtonTextRes = R.string.join;

        // Uses the long constructor form to set the sprite sheet, tap sound and fonts explicitly.
        // Scaling to 0.7 follows.
        box1Button = new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.feedback_social_box_button_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_button_y),
                SpriteSheet.PRIMARY_BUTTON, GameUtils.getString(fbButtonTextRes), R.id.social_button_fb, SoundEffect.TAP, 65, 54,
                FontStyle.ROBOTO_BOLD_54_WHITE, false, FontStyle.ROBOTO_MED_72_WHITE, null);
        box1Button.setScale(0.7f);
        box1Button.setClickListener(this);
        addItem(box1Button);

        box1.addChild(fbPerson);
        box1.addChild(fbLogo);
        // The label is nested in the frame sprite. The frame, both sprites and the button are
        // children of box1, so the whole group moves with the box.
        box1Frame.addChild(box1Label);
        box1.addChild(box1Frame);
        box1.addChild(box1Button);

        root2.addChild(box1);
    }

    /**
     * Mirrors initFacebookBox with the second position, pink fill, tile 1, and the Instagram ids
     * and strings. The box size resources are shared by both boxes.
     */
    private void initInstagramBox() {
        box2 = new RectangleButton(GameUtils.getIntegerRes(R.integer.social_media_popup_social_box2_x), GameUtils.getIntegerRes(R.integer.social_media_popup_social_box2_y),
                GameUtils.getIntegerRes(R.integer.feedback_social_box_width), GameUtils.getIntegerRes(R.integer.feedback_social_box_height), R.id.social_box_2);
        box2.setColor(GameUtils.pinkColor);

        instaPerson = SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_PEOPLE, GameUtils.getIntegerRes(R.integer.feedback_social_box_person2_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_person_y));
        instaPerson.setTileIndex(1);

        instaLogo = SpriteManager.getInstance().createTiledSprite(SpriteSheet.SOCIAL_MEDIA_LOGOS, GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_logo_y));
        instaLogo.setTileIndex(1);

        box2Frame = SpriteManager.getInstance().createImageSprite(ImageAsset.SOCIAL_MEDIA_BOX, GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_y));
        instaLabelRes = R.string.follow_insta;
        box2Label = new CustomText(GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box2_text_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_text_box_text_y), FontStyle.ROBOTO_BOLD_36_BLACK, GameUtils.getString(instaLabelRes));
        box2Label.setColor(GameUtils.purpleColor);

        // Same rule as the first box: the label reads "follow" until the click flag is stored, and
        // "visit" afterwards.
        if (AppPreferences.peekInstance().getInstagramClicked())
            instaButtonTextRes = R.string.visit;
        else
            instaButtonTextRes = R.string.follow;

        box2Button = new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.feedback_social_box_button_x), GameUtils.getIntegerRes(R.integer.feedback_social_box_button_y),
                SpriteSheet.PRIMARY_BUTTON, GameUtils.getString(instaButtonTextRes), R.id.social_button_insta, SoundEffect.TAP, 65, 54,
                FontStyle.ROBOTO_BOLD_54_WHITE, false, FontStyle.ROBOTO_MED_72_WHITE, null);
        box2Button.setScale(0.7f);
        box2Button.setClickListener(this);
        addItem(box2Button);

        box2.addChild(instaPerson);
        box2.addChild(instaLogo);
        box2Frame.addChild(box2Label);
        box2.addChild(box2Frame);
        box2.addChild(box2Button);

        root2.addChild(box2);
    }

    private void initTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width)), nb.b_2.CENTER);
        titleRes = titleResId();
        // Positioned with the settings popup's title coordinates.
        title = new CustomText(getIntegerRes(R.integer.setting_popup_title_x), getIntegerRes(R.integer.setting_popup_title_y), FontStyle.ROBOTO_MED_72_WHITE, getFormattedString(titleRes), style);
        root2.addChild(title);
    }

    /**
     * For example, index 4 gives description_4, while 1, 0, 8 or any negative value all give
     * description_1.
     */
    private int descriptionResId() {
        switch (index) {
            case 2:
                return R.string.social_media_popup_description_2;
            case 3:
                return R.string.social_media_popup_description_3;
            case 4:
                return R.string.social_media_popup_description_4;
            case 5:
                return R.string.social_media_popup_description_5;
            case 6:
                return R.string.social_media_popup_description_6;
            case 7:
                return R.string.social_media_popup_description_7;
            default:
                return R.string.social_media_popup_description_1;
        }
    }

    /**
     * Once the instance exists, the scene passed on later calls is ignored and the first caller's
     * scene stays in use.
     */
    public static SocialMediaPopup getInstance(BaseScene scene){
        if (instance == null){
            instance = new SocialMediaPopup(scene);
        }
        return instance;
    }


    /**
     * Same mapping as descriptionResId: 2 to 7 pick their own title, and anything else gives
     * title_1.
     */
    private int titleResId() {

        switch (index) {
            case 2:
                return R.string.social_media_popup_title_2;
            case 3:
                return R.string.social_media_popup_title_3;
            case 4:
                return R.string.social_media_popup_title_4;
            case 5:
                return R.string.social_media_popup_title_5;
            case 6:
                return R.string.social_media_popup_title_6;
            case 7:
                return R.string.social_media_popup_title_7;
            default:
                return R.string.social_media_popup_title_1;
        }
    }

    private void initIndex() {
        // Reads the variant id from remote config through the current activity. Nothing else
        // assigns index, so it stays fixed for this instance.
        RemoteConfigManager2 rcManager = RemoteConfigManager2.getInstance(AppContext.getActivity());
        index = rcManager.getSocialMediaPopupTextId();
    }

    private void refreshTexts() {
        // Recomputes the title and description ids from index instead of reading titleRes and
        // descriptionRes. Both give the same ids because index does not change after construction.
        title.setText(GameUtils.getString(titleResId()));
        description.setText(GameUtils.getString(descriptionResId()));
        box1Label.setText(GameUtils.getString(fbLabelRes));
        box2Label.setText(GameUtils.getString(instaLabelRes));
        box1Button.setLabelText(GameUtils.getString(fbButtonTextRes));
        box2Button.setLabelText(GameUtils.getString(instaButtonTextRes));
    }

    @Override
    public void onTouch(ua.a_2 component, float v, float v1, int i) {
        // Each button logs a general event, opens its page, stores its clicked flag and then logs
        // a popup-specific event. The popup stays open afterwards.
        switch (i) {
            case R.id.social_button_fb: {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Facebook);
                GameUtils.openUrl("https://www.facebook.com/examplegames");
                AppPreferences.peekInstance().markFacebookClicked();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.SocialMediaPopupFacebookClicked);
                break;
            }
            case R.id.social_button_insta: {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Instagram);
                GameUtils.openUrl("https://www.instagram.com/example_games/");
                AppPreferences.peekInstance().markInstagramClicked();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.SocialMediaPopupInstagramClicked);
            }
        }
    }

    @Override
    public void hidePopup() {
        // Adds nothing beyond the superclass behaviour.
        super.hidePopup();
    }

    @Override
    public void showPopup2() {
        // The popup is shown first, then the show is logged, the date is saved and the texts are
        // refreshed.
        super.showPopup2();
        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.SocialMediaPopupShown);
        // The date is formatted by AppContext.formatDate and saved through setSocialPopupDate on
        // every show.
        String date = AppContext.formatDate(new Date());
        AppPreferences.peekInstance().setSocialPopupDate(date);
        refreshTexts();
    }
}
