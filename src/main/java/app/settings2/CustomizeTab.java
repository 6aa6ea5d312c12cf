/*
 * Builds the customize page of settings, where the player picks between the classic and modern
 * themes. createContent creates the titled page and fills it with a selector rectangle, two
 * tappable theme icons, their captions and description texts, then moves the selector under the
 * theme stored in preferences. Tapping the icon of a theme other than the stored one moves the
 * selector at once, logs the change and queues a ChangeThemeEvent. show and setListener move the
 * selector again from a theme value. Every string's resource id is kept in a field so refreshTexts
 * can fetch the text again.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import app.crypto.AnalyticsLogger;
import app.crypto.AnalyticsLogger.GameEvent;
import app.event.EventManager;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import color.Color;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.theme.ScoreMode;
import app.prefs.AppPreferences;
import app.tabs.AbstractTabHolder;
import app.tabs.PivotTab;
import app.tabs.Tab;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import events.ChangeThemeEvent;

public class CustomizeTab extends AbstractTabHolder {

    private CustomTiledSprite classicIcon;
    private CustomTiledSprite modernIcon;
    private CustomText classicLabel;
    private CustomText modernLabel;
    private CustomText themeTitle;
    /**
     * The outer selector rectangle is created at the modern x and is only moved later by
     * refreshSelector; innerSelector is attached to it as a child.
     */
    private RectangleButton outerSelector;
    private RectangleButton innerSelector;
    private CustomText classicContent;
    private CustomText modernContent;
    /**
     * Assigned in createContent and read by refreshTexts, so it is null until the content has been
     * created.
     */
    TitledTab page;//NOPMD

    /**
     * String resource ids recorded while building, so refreshTexts can fetch each string again
     * without knowing how the page was built.
     */
    int titleRes;
    int themeTitleRes;
    int classicLabelRes;
    int modernLabelRes;
    int classicTextRes;
    int modernTextRes;

    public CustomizeTab(BaseScene activity) {
        super(activity);
    }

    /**
     * Creates the section heading and the two theme captions, tints both captions with the theme
     * label colour and attaches all three to table. Unlike the icons, they are not registered with
     * addItem.
     */
    private void addThemeLabels(final TitledTab table) {
        themeTitleRes = R.string.select_theme;
        themeTitle = new CustomText(GameUtils.getIntegerRes(R.integer.custom_tab_theme_label_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_label_y), FontStyle.ROBOTO_MED_48_BLACK, GameUtils.getString(themeTitleRes));
        classicLabelRes = R.string.theme_classic;
        classicLabel = new CustomText(GameUtils.getIntegerRes(R.integer.custom_tab_theme_classic_label_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_classic_label_y), FontStyle.ROBOTO_MED_42_GREY_LIGHT, GameUtils.getString(classicLabelRes));
        classicLabel.setColor(Color.THEME_LABEL);
        modernLabelRes = R.string.theme_modern;
        modernLabel = new CustomText(GameUtils.getIntegerRes(R.integer.custom_tab_theme_modern_label_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_modern_label_y), FontStyle.ROBOTO_MED_42_GREY_LIGHT, GameUtils.getString(modernLabelRes));
        modernLabel.setColor(Color.THEME_LABEL);
        table.attachChild(themeTitle);
        table.attachChild(classicLabel);
        table.attachChild(modernLabel);
    }

    private void addThemeSelectors(final TitledTab table) {
        // Starts at the modern x whatever the stored theme is; buildContent corrects it right
        // after building through refreshSelector.
        outerSelector =
                new RectangleButton(GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_modern_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_y), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_width), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_height));
        outerSelector.setColor(new Color(0.11764706f, 0.67058825f, 0.92941177f));
        innerSelector =
                new RectangleButton(GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_inner_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_inner_y), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_inner_width), GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_inner_height));
        outerSelector.attachChild(innerSelector);
        // Both icons come from the THEME sprite sheet: the classic icon keeps its default tile,
        // the modern one is switched to tile 1. Each gets its own listener bound to its theme.
        classicIcon = SpriteManager.getInstance().createTiledSprite(SpriteSheet.THEME, GameUtils.getIntegerRes(R.integer.custom_tab_theme_classic_icon_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_classic_icon_y));
        classicIcon.setClickListener(themeTapListener(ScoreMode.CLASSIC));
        modernIcon = SpriteManager.getInstance().createTiledSprite(SpriteSheet.THEME, GameUtils.getIntegerRes(R.integer.custom_tab_theme_modern_icon_x), GameUtils.getIntegerRes(R.integer.custom_tab_theme_modern_icon_y));
        modernIcon.setTileIndex(1);
        modernIcon.setClickListener(themeTapListener(ScoreMode.MODERN));
        // One wrap setting, built from the scaled content width, is shared by both description
        // texts.
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.custom_tab_content_width), nb.b_2.LEFT);
        Color greyColor = new Color(0.9019608f, 0.9019608f, 0.9019608f, 0.6666667f);
        classicTextRes = R.string.classic_theme_text;
        classicContent = new CustomText(GameUtils.getIntegerRes(R.integer.custom_tab_content_classic_x), GameUtils.getIntegerRes(R.integer.custom_tab_content_classic_y), FontStyle.ROBOTO_REG_48_GREY, GameUtils.getString(classicTextRes), labelStyle);
        classicContent.setColor(greyColor);
        modernTextRes = R.string.modern_theme_text;
        modernContent = new CustomText(GameUtils.getIntegerRes(R.integer.custom_tab_content_modern_x), GameUtils.getIntegerRes(R.integer.custom_tab_content_modern_y), FontStyle.ROBOTO_REG_48_GREY, GameUtils.getString(modernTextRes), labelStyle);
        modernContent.setColor(greyColor);
        table.attachChild(outerSelector);
        table.attachChild(classicIcon);
        table.attachChild(modernIcon);
        table.attachChild(classicContent);
        table.attachChild(modernContent);
        // Only the two icons are registered as items of the table, on top of being attached.
        table.addItem(classicIcon);
        table.addItem(modernIcon);
    }

    /**
     * refreshSelector moves outerSelector, so addThemeSelectors must run before it; the labels are
     * built in between and do not affect the selector.
     */
    private void buildContent(final TitledTab table) {
        addThemeSelectors(table);
        addThemeLabels(table);
        ScoreMode selectedTheme = AppPreferences.peekInstance().getTheme();
        refreshSelector(selectedTheme);
    }

    /**
     * Picks the classic x when the theme is CLASSIC and the modern x for any other value,
     * including MODERN. It scales that value through scaledHeight before setting it. Despite its
     * name, adjustedWidth holds an x position, not a width.
     */
    private void refreshSelector(final ScoreMode selectedTheme) {
        int adjustedWidth = selectedTheme == ScoreMode.CLASSIC ? GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_classic_x) : GameUtils.getIntegerRes(R.integer.custom_tab_theme_selector_rectangle_outer_modern_x);
        outerSelector.setX(ScreenSizeManager.getInstance().scaledHeight(adjustedWidth));
    }

    @Override
    public void show(boolean yes, boolean animated) {
        // Logs the open event and moves the selector from the stored theme on every call, whatever
        // yes and animated are, so a theme changed elsewhere shows up when the tab returns.
        super.show(yes, animated);
        AnalyticsLogger.getInstance().logEvent(GameEvent.Customization_Tab_Open);
        refreshSelector(AppPreferences.peekInstance().getTheme());
    }

    @Override
    public void refreshTexts() {
        page.setTitle(GameUtils.getString(titleRes));
        themeTitle.setText(GameUtils.getString(themeTitleRes));
        classicLabel.setText(GameUtils.getString(classicLabelRes));
        modernLabel.setText(GameUtils.getString(modernLabelRes));
        classicContent.setText(GameUtils.getString(classicTextRes));
        modernContent.setText(GameUtils.getString(modernTextRes));
        ((PivotTab) tab).showAchievement();
    }

    @Override
    public void setListener(final ScoreMode selectedTheme) {
        refreshSelector(selectedTheme);
    }

    @Override
    public TableElement createContent() {
        titleRes = R.string.customize;
        page = new TitledTab(getActivity(), GameUtils.getString(titleRes));
        buildContent(page);
        return page;
    }

    @Override
    protected Tab createTab() {
        // The customize tab icon has a normal and an active sprite and starts without a badge.
        return new PivotTab(SpriteSlot.TAB_ICON_CUSTOMIZE_NORMAL, SpriteSlot.TAB_ICON_CUSTOMIZE_ACTIVE, false);
    }

    /**
     * Returns a handler bound to one theme. A tap on the icon of the theme already stored does
     * nothing, not even the tap sound.
     */
    public TouchHandler themeTapListener(final ScoreMode selectedTheme) {
        return new TouchHandler() {
            @Override
            public void onTouch(final ua.a_2 sprite, final float TouchX, final float TouchY, final int index) {
                if (AppPreferences.peekInstance().getTheme() != selectedTheme) {
                    SoundManager.getInstance().playSound(SoundEffect.TAP);
                    ChangeThemeEvent eventChangeTheme = new ChangeThemeEvent(selectedTheme);
                    // The selector moves before the event is published, so the page reflects the
                    // choice without waiting for the queued event, which postponePublish sends
                    // later.
                    refreshSelector(selectedTheme);
                    AnalyticsLogger.getInstance().logEventWithReason(GameEvent.Theme_Change, selectedTheme.name());
                    EventManager.getInstance().postponePublish(eventChangeTheme);
                    // Only a switch to classic refreshes the trump view, and the cast requires the
                    // scene to be a GamePlayScene.
                    if (selectedTheme == ScoreMode.CLASSIC) {
                        ((GamePlayScene) getActivity()).refreshTrumpView();
                    }
                }
            }
        };
    }


}
