/*
 * An icon tab drawn from a sprite sheet, swapping between inactive and active tiles as it is
 * selected, with an optional achievement badge attached as a child. When active, the tab is moved
 * 5 units down; when inactive, it is moved back up. A hover icon is stored but not used in the
 * shown code. A locked tab ignores state changes and consumes every touch.
 */
package app.tabs;

import com.solsalia.cardgame29.R;

import y6.SpriteSlot;
import app.game.GameUtils;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.RectangleButton;

/**
 * Tab comprised of one icon with a pivot feature.
 */
public class PivotTab extends CustomTiledSprite implements Tab {

    /**
     * Used both as the argument to createAchievementRow and as the index of the badge child that
     * holds its text.
     */
    private final int badgeIndex = 14;
    private boolean active;
    private boolean showBadge;
    private boolean locked2;
    private SpriteSlot activeIcon;
    private SpriteSlot inactiveIcon;
    private SpriteSlot hoverIcon;
    private RectangleButton badge;

    public PivotTab(SpriteSlot inactiveIcon, SpriteSlot activeIcon, SpriteSlot hoverIcon, boolean showBadge) {
        super(0, 0, GameUtils.createTableView(inactiveIcon.getSheet()), inactiveIcon.getIndex());
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.hoverIcon = hoverIcon;
        this.active = false;
        this.showBadge = showBadge;
        // Without the flag no badge exists, so hideBadge has nothing to hide.
        if(showBadge) {
            addBadge();
        }
    }

    private void addBadge() {
        badge = GameUtils.createAchievementRow(0, 0, badgeIndex);
        this.attachChild(badge);
    }

    @Override
    public float getWidth() {
        return GameUtils.getIntegerRes(R.integer.setting_tab_icon_width);
    }

    @Override
    public void setActive(boolean active) {
        // Returning early when the state is unchanged makes the 5-unit shift happen only once per
        // change; for example, y 100 becomes 105 when active and 100 again when inactive.
        if(this.active == active || locked2) {
            return;
        }
        this.active = active;
        // The active tab is shifted by a fixed offset
        if(active) {
            setTileIndex(activeIcon.getIndex());
            setY(getY() + 5.0f);
        } else {
            setTileIndex(inactiveIcon.getIndex());
            setY(getY() - 5.0f);
        }
    }

    @Override
    public boolean e(ua.a_2 touch, float xPosition, float yPosition) {
        if(locked2) {
            return true;
        }
        // When not locked, touch handling is left to the sprite base class.
        return super.e(touch, xPosition, yPosition);
    }

    @Override
    public ka.c_2 getTabView() {
        return this;
    }

    public void hideBadge() {
        if(badge != null) {
            badge.setVisible(false);
        }
    }

    /**
     * Does nothing unless the tab was built with a badge; it casts the badge's child at badgeIndex
     * to text and sets the new-achievement string on it.
     */
    public void showAchievement() {
        if(showBadge) {
            CustomText text = (CustomText) badge.getChildAt(badgeIndex);
            text.setText(GameUtils.getString(R.string.new_achievement));
        }
    }

    /**
     * The inactive icon is used again as the hover icon.
     */
    public PivotTab(SpriteSlot inactiveIcon, SpriteSlot activeIcon, boolean showBadge) {
        this(inactiveIcon, activeIcon, inactiveIcon, showBadge);
    }
}
