/*
 * A tab header drawn as a text title over a rectangle, with a thin marker under the text that is
 * visible only while the tab is active. The constructor sizes the rectangle from resources or from
 * a given width, then builds the title text and the marker, whose width is set to match the text.
 * setActive shows or hides the marker and switches the text colour. Touches go through e: when a
 * listener is set and the touch is pressed, it is passed on to that listener, which the TabGroup
 * uses to select this tab.
 */
package app.tabs;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.game.GameUtils;
import app.graphics.ColorCache;
import app.graphics.TextureLoader;
import app.logging.AppLogger;
import app.logging.Logging;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.TouchHandler;
import color.Color;

/**
 * Text based tab for help screen.
 */
public class HelpTitleTab extends ia.c_2 implements Tab {

    private static final String TAG = CustomTiledSprite.class.getSimpleName();
    private final static Color inactiveColor = ColorCache.getInstance().fromResource(R.color.inactive_tab_title_text_color);
    private final static Color activeBorderColor = ColorCache.getInstance().fromResource(R.color.active_tab_title_text_border_color);
    private static final AppLogger logger = Logging.getLogger();
    private String title;
    private boolean active;
    private ia.c_2 activeMarker;
    private boolean locked;
    private CustomText titleText;
    private TouchHandler clickListener;

    public HelpTitleTab(String title) {
        // The width comes from help_tab_title_width scaled with the height factor, and the height
        // comes from help_tab_title_height scaled with the width factor.
        super(0, 0, GameUtils.getScaledHeight(R.integer.help_tab_title_width), GameUtils.getScaledWidth(R.integer.help_tab_title_height), TextureLoader.getMainController().getVertexBufferManager());
        this.title = title;
        initialize();
    }

    private void initialize() {
        titleText = createTitle();
        // The marker is sized to the text width measured just after createTitle, so it underlines
        // the title exactly; its y and height come from resources.
        activeMarker = new ia.c_2(0, GameUtils.getScaledY(R.integer.help_tab_title_active_marker_y), titleText.getWidth(), GameUtils.getScaledWidth(R.integer.help_tab_title_active_marker_height), TextureLoader.getMainController().getVertexBufferManager());
        activeMarker.setColor(activeBorderColor);
        activeMarker.setVisible(false);
        this.attachChild(titleText);
        this.attachChild(activeMarker);
    }

    /**
     * Always the resource width, even for a tab built with an explicit width; TabGroup uses this
     * value unscaled as the spacing to the next tab.
     */
    @Override
    public float getWidth() {
        return GameUtils.getScaledHeight(R.integer.help_tab_title_width);
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        activeMarker.setVisible(active);
        // Active tabs use the fixed active colour; inactive ones use the colour read from
        // resources when the class loads.
        titleText.setColor(active ? Color.ACTIVE_TITLE : inactiveColor);
    }

    /**
     * Returns true to consume the touch. A locked tab swallows every touch, a hidden tab lets it
     * pass, and a visible tab consumes it only when a listener is set and the touch is pressed, in
     * which case the pointer id is passed on as the component id.
     */
    @Override
    public boolean e(ua.a_2 touch, float xPosition, float yPosition) {
        if(locked) {
            return true;
        }

        if(!isVisible()) {
            return false;
        }

        if(clickListener != null && touch.isTouched()) {
            logger.debug(TAG, "Calling onClick tab title - " + title);
            clickListener.onTouch(touch, xPosition, yPosition, getPointerId());
        } else {
            return false;
        }

        return true;
    }

    public CustomText createTitle() {
        CustomText titleItem = new CustomText(0, GameUtils.getIntegerRes(R.integer.help_tab_title_y), FontStyle.ROBOTO_MED_42_GREY_LIGHT, title);
        return titleItem;
    }

    /**
     * The marker is resized after the text changes, so it keeps the new title's width.
     */
    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
        activeMarker.setWidth(titleText.getWidth());
    }

    @Override
    public ka.c_2 getTabView() {
        return this;
    }

    @Override
    public void setClickListener(TouchHandler clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Like the first constructor, but with a caller-chosen width; getWidth still reports the
     * resource width.
     */
    public HelpTitleTab(String title, float width) {
        super(0, 0, width, GameUtils.getScaledWidth(R.integer.help_tab_title_height), TextureLoader.getMainController().getVertexBufferManager());
        this.title = title;
        initialize();
    }
}
