/*
 * Base for modal popups drawn on a scene: a full-screen overlay behind a tiled background, both
 * children of a ScaledNode root, with an optional close button and back-key handler. The
 * constructor runs initialize, which builds root, overlay and background, then the close button
 * and back handler, then registers them with the scene. Subclasses change sizes and sprites by
 * overriding the protected factory methods it calls. Showing and hiding go through PopupStack,
 * with a sound on each. While closable is true, taps on the overlay or close button do nothing and
 * the back handler passes the event on.
 */
package app.ui.popup;

import android.graphics.Point;

import com.solsalia.cardgame29.R;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.PopupStack;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;



import app.theme.ScoreMode;


import y6.SoundEffect;
import y6.SpriteSheet;

public abstract class BasePopup extends TableElement {

    /**
     * Parent node for the background and close button; initBaseEntity assigns it, and it must
     * exist before anything calls getRoot.
     */
    protected ScaledNode root;
    protected EventHandler backHandler;
    protected CustomTiledSprite background;
    protected PopupOverlay overlay;
    protected CustomButton closeButton;
    /**
     * Resting y of root, read by playFadeIn as the end of its animation.
     */
    protected int baseY;
    /**
     * When true, taps and the back key leave the popup open; it also decides at construction
     * whether a close button and back handler are made.
     */
    protected boolean closable;
    /**
     * Sounds played on show and hide, where null skips the sound. They are assigned after
     * initialize, so a subclass may replace them in its own constructor.
     */
    protected SoundEffect showAnimation;
    protected SoundEffect hideAnimation;

    private static final String TAG = "c";
    private static final AppLogger LOG = Logging.getLogger();

    public BasePopup(BaseScene scene, boolean dismissable) {
        super(scene);

        // Set before initialize, because initialize and the methods it calls read closable.
        this.closable = dismissable;
        // Calls overridable methods from the superclass constructor, so subclass overrides run
        // before the subclass's own fields are initialized and must not rely on them.
        initialize();
        this.showAnimation = SoundEffect.POPUP_APPEAR;
        this.hideAnimation = SoundEffect.POPUP_CLOSE;
    }

    /**
     * Hides whichever popup is on top of PopupStack, which may not be this one, then plays the
     * hide sound.
     */
    private void hideTopPopup() {
        LOG.debug(TAG, "Hide top popup called.");
        PopupStack.getInstance().hideTopPopup(getScene());
        if (hideAnimation != null) {
            SoundManager.getInstance().playSound(hideAnimation);
        }
    }

    private void attachOverlayListener() {
        overlay.setListener(createDismissListener());
    }

    private void createCloseButton() {
        Point btnPoint = getCloseButtonPosition();
        closeButton =
                new CustomButton(
                        btnPoint.x, btnPoint.y, SpriteSheet.POPUP_CLOSE, 0, 3, R.id.popup_close_btn, null);
        closeButton.setClickListener(createDismissListener());
        getRoot().addChild(closeButton);
    }

    /**
     * Order matters: root must exist before createBackground adds to it, overlay before
     * attachOverlayListener, and background and closeButton before applyDepthAndRegister. With
     * closable true no close button or back handler is made, and closeButton stays null.
     */
    private void initialize() {
        initBaseEntity();
        createOverlay();
        createBackground();
        attachOverlayListener();
        if (!closable) {
            createCloseButton();
            registerBackHandler();
        }
        applyDepthAndRegister();
        getScene().hidePanel(this);
    }

    private void playFadeIn() {
        // With baseY 400 the action's span runs from 300 to 400; it is marked auto-remove and
        // added to root.
        ha.j_2 action = new ha.j_2(0.3f, baseY - 100, baseY, cc.b_2.b());
        action.setAutoRemove(true);
        getRoot().addAction(action);
    }

    private void createOverlay() {
        int overlayX = getIntegerRes(R.integer.popup_overlay_x);
        int overlayY = getIntegerRes(R.integer.popup_overlay_y);
        int screenWidth = getIntegerRes(R.integer.sceen_width);
        int screenHeight = getIntegerRes(R.integer.sceen_height);
        overlay = new PopupOverlay(overlayX, overlayY, screenWidth, screenHeight);
        setOverlayColor();
        getScene().hideOverlay(overlay);
    }

    /**
     * Overlay and background get the same depth; for the background this replaces the 1001 set in
     * createBackground, which runs earlier in initialize.
     */
    private void applyDepthAndRegister() {
        int depth = 73678983;
        overlay.setDepth(depth);
        background.setDepth(depth);
        addItem(overlay);
        addItem(background);
        addItem(closeButton);
    }

    private void createBackground() {
        background = createBackgroundView();
        background.lock();
        background.setDepth(1001);
        background.setPosition(0, 0);
        background.setScale(2.f);
        getRoot().addChild(background);
    }

    public PopupOverlay getOverlay() {
        return overlay;
    }

    @Override
    public ScaledNode getRoot() {
        return root;
    }

    protected Point getCloseButtonPosition() {
        return new Point(getIntegerRes(R.integer.large_popup_close_btn_x),
                getIntegerRes(R.integer.large_popup_close_btn_y));
    }

    protected void onDismissed() {
    }

    protected void onShown() {
    }

    /**
     * Runs after PopupStack has hidden the popup.
     */
    public void onHide() {
    }

    /**
     * A popup that returns true clears the stack before it shows.
     */
    public boolean hidesOtherPopups() {
        return false;
    }

    /**
     * Shared by the overlay and the close button. It reads closable at tap time, not at creation,
     * so setClosable affects listeners already attached; onDismissed runs before the popup is
     * hidden.
     */
    protected TouchHandler createDismissListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 entity, float x, float y, int primaryContactType) {
                if (closable) {
                    return;
                }
                onDismissed();
                hidePopup();
            }
        };
    }

    protected CustomTiledSprite createBackgroundView() {
        int backgroundX  = getIntegerRes(R.integer.large_popup_background_x);
        int backgroundY = getIntegerRes(R.integer.large_popup_background_y);
        return SpriteManager.getInstance().createTiledSprite(SpriteSheet.POPUP_LARGE, backgroundX, backgroundY);
    }

    /**
     * Hides the popup only while it shows, so a popup already closed plays no close sound.
     */
    public void dismiss() {
        if (isShowing()) {
            hidePopup();
        }
    }

    public void hideOverlay() {
        overlay.setVisible(false);
    }

    /**
     * Also reached through hide and the dismiss listener; it does not check isShowing first.
     */
    public void hidePopup() {
        LOG.debug(TAG, "Hide popup called.");
        PopupStack.getInstance().hidePopup(getScene(), this);
        if (hideAnimation != null) {
            SoundManager.getInstance().playSound(hideAnimation);
        }
    }

    /**
     * Consumes the back event only when closable is false and the overlay is visible, and then
     * hides the top popup of PopupStack rather than this one. In any other case it returns false,
     * so the event goes on.
     */
    protected void registerBackHandler() {
        backHandler =
                new EventHandler() {
                    @Override
                    public boolean handle(Event event) {
                        if (!closable && overlay.isVisible()) {
                            hideTopPopup();
                            return true;
                        } else {
                            return false;
                        }
                    }
                };
        EventManager.getInstance().subscribe(EventType.BACK_PRESSED, backHandler);
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * Reads root's visibility, so showPopup2 and dismiss depend on whatever sets root visible or
     * hidden.
     */
    public boolean isShowing() {
        return getRoot().isVisible();
    }

    protected void setOverlayColor() {
        overlay.setColor(0, 0, 0, .3f);
    }

    /**
     * Keeps the close button's enabled state opposite to closable, and leaves it alone when none
     * was built.
     */
    public void setClosable(boolean closable) {
        this.closable = closable;
        if (closeButton != null) {
            closeButton.setEnabled(!closable);
        }
    }

    /**
     * CLASSIC uses background tile 1; every other theme uses tile 0.
     */
    public void applyTheme(ScoreMode theme) {
        if (theme == ScoreMode.CLASSIC) {
            background.setTileIndex(1);
        } else {
            background.setTileIndex(0);
        }
    }

    /**
     * Returns at once if already showing, so a repeated call neither pushes the popup twice nor
     * replays the sound. The overlay is made visible before PopupStack.showPopup, and onShown runs
     * last, after the animation and sound start.
     */
    public void showPopup2() {
        if (isShowing()) {
            return;
        }
        overlay.setVisible(true);
        PopupStack.getInstance().showPopup(getScene(), this);
        playFadeIn();
        if (showAnimation != null) {
            SoundManager.getInstance().playSound(showAnimation);
        }
        onShown();
    }

    @Override
    public void hide() {
        hidePopup();
    }

    @Override
    public void show() {
        showPopup2();
    }

    /**
     * Called first in initialize, since createBackground and createCloseButton add to root.
     */
    protected void initBaseEntity() {
        baseY = GameUtils.getIntegerRes(R.integer.large_popup_default_base_entity_y);
        root =
                new ScaledNode(
                        GameUtils.getIntegerRes(R.integer.large_popup_default_base_entity_x), baseY);
    }
}
