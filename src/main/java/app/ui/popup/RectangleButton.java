/*
 * Builds a ia.c_2 rectangle, sized through ScreenSizeManager, that acts as a button once a click
 * listener is set. Touches step a private ButtonState, and each change nudges t0() through G. A
 * press followed by an i() event that passes K calls the listener. createBorders adds optional
 * border strips as children, which f1 partly resizes, and i() also triggers an Updatable hook.
 */
package app.ui.popup;

import y6.SoundEffect;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.TextureLoader;
import app.logging.AppLogger;
import app.logging.Logging;

public class RectangleButton extends ia.c_2 implements ka.c_2 {
    private TouchHandler clickListener;
    /**
     * Starts null, so the first applyState call always applies.
     */
    private app.sprite.ButtonState state;
    private final static String TAG = "l";
    private final static AppLogger LOGGER = Logging.getLogger();
    private Updatable stateListener;
    private ia.c_2 topBorder;
    private ia.c_2 rightBorder;
    private ia.c_2 bottomBorder;
    private ia.c_2 leftBorder;
    private yb.a_2 borderStyle;


    /**
     * Constructor
     *
     * @param pX     X Position
     * @param pY     Y Position
     * @param width  displayed Bounds
     * @param height displayed bounds
     */
    public RectangleButton(int pX, int pY, int width, int height) {
        // Integer.MIN_VALUE is the default touch id.
        this(pX, pY, width, height, Integer.MIN_VALUE);
    }


    /**
     * Constructor
     *
     * @param pX      X Position
     * @param pY      Y Position
     * @param width   displayed Bounds
     * @param height  displayed bounds
     */
    public RectangleButton(int pX, int pY, int width, int height, int touchId) {
        super(ScreenSizeManager.getInstance().scaledHeight(pX), ScreenSizeManager.getInstance().scaledHeight(pY),
                ScreenSizeManager.getInstance().scaledWidthInt(width), ScreenSizeManager.getInstance().scaledHeightInt(height),
                TextureLoader.getMainController().o()
        );
        K0(true);
        N0(touchId);
    }

    private void applyState(app.sprite.ButtonState state) {
        // Repeated states are ignored, so the t0() adjustment is applied only once per change.
        if (state == this.state) {
            return;
        }

        this.state = state;
        if (state == app.sprite.ButtonState.PRESSED) {
            if (clickListener != null) {
                // Pressing lowers t0() by 0.1, or sets the marker 0.113 when t0() is zero or
                // below; release undoes either, e.g. 0.5 goes to 0.4 and back, 0 goes to 0.113 and
                // back to 0.
                if (t0() > 0) {
                    G(t0() - 0.1f);
                } else {
                    G(0.113f);
                }
            }
        } else {
            if (clickListener != null) {
                if (t0() == 0.113f) {
                    G(0);
                } else {
                    G(t0() + 0.1f);
                }
            }
        }
    }

    @Override
    public boolean e(final ua.a_2 pSceneTouchEvent,
                                            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Without a listener the rectangle behaves as its base class; with one, DISABLED state or
        // A0() false declines the event.
        if (clickListener == null) {
            return super.e(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        if (!A0() || state == app.sprite.ButtonState.DISABLED) {
            return false;
        }

        if (pSceneTouchEvent.g()) {
            // The tap sound plays on press here, not on release.
            SoundManager.getInstance().playSound(SoundEffect.TAP);
            applyState(app.sprite.ButtonState.PRESSED);
        } else if (!pSceneTouchEvent.f() && K(pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
            if (pSceneTouchEvent.i()) {
                if (state == app.sprite.ButtonState.PRESSED) {
                    applyState(app.sprite.ButtonState.NORMAL);
                    LOGGER.debug(TAG, "Calling on click for Rectangle -");
                    if (clickListener != null) {
                        clickListener.onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, f());
                    }
                }
            }
        } else {
            // Any other event returns to NORMAL, so a press followed by an event failing K never
            // clicks.
            applyState(app.sprite.ButtonState.NORMAL);
        }
        return true;
    }

    @Override
    public void f1(float width) {
        // After the base f1, the right border is moved by Y to a1() minus its own a1(), and the
        // top and bottom borders get f1(a1()); the left border is not touched and missing borders
        // are skipped.
        super.f1(width);
        if (rightBorder != null) {
            rightBorder.Y(a1() - rightBorder.a1());
        }
        if (topBorder != null) {
            topBorder.f1(a1());
        }
        if (bottomBorder != null) {
            bottomBorder.f1(a1());
        }
    }

    @Override
    public void i() {
        super.i();
        // The listener runs after the base i() on every call.
        if (stateListener != null) {
            stateListener.update();
        }
    }

    public void setStateListener(Updatable listener) {
        this.stateListener = listener;
    }

    public void createBorders(final int top, final int right, final int bottom, final int left, yb.a_2 color) {
        borderStyle = color;
        // Each side with a positive size gets its own strip filled with color; zero or negative
        // sizes create nothing. Strips use a1() and Y0() at call time, e.g. a1() 200 and right 4
        // place the right strip at 196.
        if (top > 0) {
            topBorder = new ia.c_2(0, 0,
                    a1(), top, TextureLoader.getMainController()
                    .o());
            topBorder.J0(color);
            m0(topBorder);
        }
        if (right > 0) {
            rightBorder = new ia.c_2(a1() - right,
                    0, right, Y0(),
                    TextureLoader.getMainController().o());
            rightBorder.J0(color);
            m0(rightBorder);
        }
        if (bottom > 0) {
            bottomBorder = new ia.c_2(0, Y0() - bottom,
                    a1(), bottom, TextureLoader.getMainController()
                    .o());
            bottomBorder.J0(color);
            m0(bottomBorder);
        }

        if (left > 0) {
            leftBorder = new ia.c_2(0, 0, left, Y0(), TextureLoader.getMainController().o());
            leftBorder.J0(color);
            m0(leftBorder);
        }
    }

    public void createBorders(final int size, yb.a_2 color) {
        createBorders(size, size, size, size, color);
    }

    public void setOnClickListener(TouchHandler listener) {
        this.clickListener = listener;
    }
}
