/*
 * Popup on the medium background sheet, with its own close-button position and background y. It
 * shares the small popup's background x and root position. It also replaces the back handler with
 * one that can swallow the back key.
 */
package app.ui.popup;

import android.graphics.Point;

import com.solsalia.cardgame29.R;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.SpriteManager;

import y6.SpriteSheet;

public abstract class MediumPopup extends BasePopup {

    public MediumPopup(BaseScene scene, boolean dismissable) {
        super(scene, dismissable);
    }

    @Override
    protected Point getCloseButtonPosition() {
        return new Point(
                getIntegerRes(R.integer.medium_popup_close_btn_x),
                getIntegerRes(R.integer.medium_popup_close_btn_y));
    }

    @Override
    protected CustomTiledSprite createBackgroundView() {
        int backgroundX  = getIntegerRes(R.integer.small_popup_background_x);
        int backgroundY = getIntegerRes(R.integer.medium_popup_background_y);
        return SpriteManager.getInstance().createTiledSprite(SpriteSheet.POPUP_MEDIUM, backgroundX, backgroundY);
    }

    /**
     * Unlike the base handler, this one hides this popup itself, not the top of PopupStack. When
     * isBackBlocked returns true the event is consumed and nothing is hidden; otherwise it is
     * consumed only while closable is false and the overlay is visible.
     */
    @Override
    protected void registerBackHandler() {
        backHandler =
                new EventHandler(7) {
                    @Override
                    public boolean handle(Event event) {
                        if (isBackBlocked()) return true;

                        if (!closable && overlay.isVisible()) {
                            hidePopup();
                            return true;
                        } else {
                            return false;
                        }
                    }

                    // Returns 0 for every object, so this handler compares as tied with any other
                    // handler.
                    @Override
                    public int compareTo(Object o) {
                        return 0;
                    }
                };
        EventManager.getInstance().subscribe(EventType.BACK_PRESSED, backHandler);
    }

    /**
     * Hook for subclasses: returning true keeps the popup open on back while still consuming the
     * key.
     */
    protected boolean isBackBlocked() {
        return false;
    }

    @Override
    protected void initBaseEntity() {
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_default_base_entity_y);
        root =
                new ScaledNode(
                        GameUtils.getIntegerRes(R.integer.small_popup_default_base_entity_x), baseY);
    }
}
