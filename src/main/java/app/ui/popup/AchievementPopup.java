/*
 * Message popup with an extra achievement icon from the menu-corner sprite sheet, created hidden.
 * The icon uses frame iconIndex while locked and the next frame once unlocked; setEnabled switches
 * between the two. unlockIcon shows the icon either at once or through a two-stage animation whose
 * first stage, on finishing, plays the unlock sound and makes the sprite visible.
 */
package app.ui.popup;

import org.andengine.util.modifier.IModifier;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import app.graphics.SoundManager;
import y6.SoundEffect;
import y6.SpriteSheet;

public class AchievementPopup extends MessagePopup {
    private CustomTiledSprite icon;
    private int lockedIndex;
    private int unlockedIndex;
    /**
     * Applied to the icon at creation and passed as a value to the second animation stage.
     */
    private float iconScale = 0.8f;
    public AchievementPopup(int x, int y, String message, SpriteSheet sheet, int width, int iconIndex, int height, boolean showNewLabel) {
        super(x, y, message, sheet, width, height, showNewLabel);
        K0(false);
        lockedIndex = iconIndex;
        // The unlocked tile must sit directly after the locked one in the sheet; for example,
        // iconIndex 4 gives locked 4 and unlocked 5.
        unlockedIndex = iconIndex + 1;
        createIcon(iconIndex);
    }

    private void createIcon (int iconIndex) {
        icon = new CustomTiledSprite(GameUtils.getIntegerRes(R.integer.achievement_unlocked_icon_x),
                GameUtils.getIntegerRes(R.integer.achievement_unlocked_icon_y), SpriteSheet.MENU_CORNER_ICON, iconIndex);
        icon.setVisible(false);
        icon.K0(false);
        icon.Q(iconScale);
        m0(icon);
    }

    public void hideIcon () {
        icon.setVisible(false);
    }

    /**
     * Nothing happens if the icon is already visible. Otherwise the unlocked frame is set before
     * either branch, so both the instant and the animated paths show the unlocked tile.
     */
    public void unlockIcon (boolean animatePopup) {
        if (!icon.isVisible() && icon.f() != 1) {
            icon.p1(unlockedIndex);
            if (!animatePopup) {
                icon.setVisible(true);
            } else {
                // First stage: its start and finish callbacks are passed the icon as a ga.b_2, and
                // the finish callback plays the unlock sound and makes the sprite visible before
                // the second stage values apply.
                ha.f_2 start = new ha.b_2(2, new ha.f_2.a_2() {
                    @Override
                    public void a(IModifier iModifier, Object o) {
                        onAnimationFinished(iModifier, (ga.b_2) o);
                    }

                    @Override
                    public void d(IModifier iModifier, Object o) {
                        onAnimationStarted(iModifier, (ga.b_2) o);
                    }

                    public void onAnimationStarted(IModifier modifier, ga.b_2 sprite) {
                        icon.N0(1);
                    }

                    public void onAnimationFinished(IModifier modifier, ga.b_2 sprite) {
                        icon.N0(0);
                        SoundManager.getInstance().playSound(SoundEffect.ACHIEVEMENT_UNLOCKED);
                        sprite.Q(1.5f);
                        sprite.setVisible(true);
                        sprite.G(0.3f);
                    }

                });

                ha.f_2 end = new ha.k_2(new ha.m_2(0.5f, 1.5f, iconScale, cc.a_2.b()),
                        new ha.l_2(0.5f, 360f),
                        new ha.a_2(0.5f, 0.3f, 1.0f));

                // Both stages are combined into one object that is given to the icon; the icon
                // stays hidden until the first stage finishes.
                ha.n_2 popupAnimation = new ha.n_2(start, end);
                popupAnimation.e(true);
                icon.H0(popupAnimation);
            }
        }
    }

    public void showIcon () {
        icon.setVisible(true);
    }

    /**
     * Keeps the icon frame matching the enabled state whether or not the icon is visible.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);

        if (isEnabled) {
            icon.p1(unlockedIndex);
        } else {
            icon.p1(lockedIndex);
        }
    }
}
