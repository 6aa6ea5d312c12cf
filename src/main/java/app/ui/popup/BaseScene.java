/*
 * Holds three layers (main, overlay and message) that a subclass fills through helper methods and
 * then passes to its own m0 in attachAllLayers. The sprite helpers build sprites from
 * SpriteManager and place them on the main layer. The TableElement helpers place an element's root
 * on a chosen layer and pass its ka.c_2 items to W0. The toast sits on the message layer:
 * initToast creates it and showToast2 posts its show step to the activity.
 */
package app.ui.popup;

import y6.IconBinding;
import y6.SpriteSlot;
import app.game.GameUtils;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.settings.AnimationDuration;
import com.solsalia.cardgame29.ai.exception.Card29GenericException;
import com.solsalia.cardgame29.controller.MainControllerActivity;

public abstract class BaseScene extends ka.d_2 {

    private ga.a_2 mainLayer = new ga.a_2();
    private ga.a_2 overlayLayer = new ga.a_2();
    private ga.a_2 messageLayer = new ga.a_2();
    protected MainControllerActivity activity;
    private static final AppLogger logger = Logging.getLogger();
    protected ToastLayer toast;

    public BaseScene(MainControllerActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Passes the sprite to W0 only when it already has a touch handler, so set the handler before
     * calling this.
     */
    protected CustomTiledSprite addTiledSprite(CustomTiledSprite sprite) {
        addToMainLayer(sprite);
        if (sprite.getTouchHandler() != null) {
            W0(sprite);
        }
        return sprite;
    }

    protected CustomSprite createSprite(IconBinding slot, int x, int y) {
        final CustomSprite sprite = newSprite(slot, x, y);
        addToMainLayer(sprite);
        return sprite;
    }

    public void hideOverlay(ga.a_2 overlay) {
        overlayLayer.m0(overlay);
        overlay.setVisible(false);
    }

    public void hidePanel(BasePopup dialog) {
        dialog.getRoot().setVisible(false);
        overlayLayer.m0(dialog.getRoot());
    }

    protected CustomTiledSprite createTiledSprite(SpriteSlot slot, int x, int y) {
        final CustomTiledSprite sprite = newTiledSprite(slot, x, y);
        addTiledSprite(sprite);
        return sprite;
    }

    protected ga.a_2 addToMainLayer(ga.a_2 v) {
        mainLayer.m0(v);
        return v;
    }

    protected void attachToMain(TableElement abstactElement) {
        attachTo(abstactElement, mainLayer);
    }

    /**
     * Does nothing when the element has no root. A null or empty item list skips the W0 step, and
     * items that are not ka.c_2 are ignored.
     */
    protected void attachTo(TableElement abstactElement, ga.a_2 p_sText) {
        if (abstactElement.getRoot() == null) return;
        p_sText.m0(abstactElement.getRoot());
        if (abstactElement.getItems() != null && !abstactElement.getItems().isEmpty()) {
            for (Object entityModifier : abstactElement.getItems()) {
                if (entityModifier instanceof ka.c_2)
                    W0((ka.c_2) entityModifier);
            }
        }
    }

    protected void attachToMessage(TableElement element) {
        attachTo(element, messageLayer);
    }

    /**
     * Each layer goes to m0 only while its R() returns false, in the order main, overlay, message.
     * X0 runs on every call either way.
     */
    public void attachAllLayers() {
        if (!mainLayer.R()) {
            m0(mainLayer);
        }
        if (!overlayLayer.R()) {
            m0(overlayLayer);
        }
        if (!messageLayer.R()) {
            m0(messageLayer);
        }
        X0();
    }

    /**
     * Treats value as an integer resource id and returns whatever GameUtils.getIntegerRes gives
     * for it.
     */
    protected int scaleX(int value) {
        return GameUtils.getIntegerRes(value);
    }

    public MainControllerActivity getActivity() {
        return activity;
    }

    public ga.a_2 getOverlayLayer() {
        return overlayLayer;
    }

    protected CustomSprite newSprite(IconBinding slot
            , int x, int y) {
        return getSpriteFactory().getImageSprite(slot, x, y);
    }

    protected SpriteManager getSpriteFactory() {
        return SpriteManager.getInstance();
    }

    protected CustomTiledSprite newTiledSprite(SpriteSlot slot, int x, int y) {
        return getSpriteFactory().getTiledSprite(slot, x, y);
    }

    /**
     * toast is assigned only here, so this must run before showToast2, which uses toast without a
     * null check.
     */
    protected void initToast() {
        toast = new ToastLayer(this);
        toast.hide();
        messageLayer.m0(toast.getRoot());
    }

    /**
     * Empty here; subclasses can override it.
     */
    public void destroyScene() {

    }

    /**
     * Message and icon are set even when activity is null. In that case the show step is skipped
     * and an exception is logged, not thrown. Otherwise toast.show runs inside a Runnable handed
     * to activity.post, with the notification display duration.
     */
    public void showToast2(final String text, int toastIcon) {
        toast.setMessage(text);
        toast.setIcon(toastIcon);
        if (activity == null) {
            Card29GenericException e = new Card29GenericException("Suppressing exception. MainController null in CustomScene:showToast(). " + "Text: " + text + "; toastIcon: " + toastIcon);
            logger.exception("CustomScene", "Exception while showing toast", e);
        } else
            activity.post(new Runnable() {

                @Override
                public void run() {
                    toast.show(AnimationDuration.NOTIFICATION_DISPLAY_DURATION.getDuration());
                }
            });
    }

}
