/*
 * Turns a tiled sprite into a button whose tile follows a ButtonState, with up to three
 * consecutive tiles starting at baseIndex. e moves the state between NORMAL, PRESSED and DISABLED.
 * When a PRESSED state is followed by an i() event that passes K, it plays touchType and calls the
 * touch handler. Subclasses may change baseIndex and reapply a state to switch tile sets.
 */
package app.ui.popup;

import y6.SoundEffect;
import y6.SpriteSheet;
import app.game.GameUtils;
import app.graphics.SoundManager;
import app.logging.AppLogger;
import app.logging.Logging;

/**
 * Clickable Button, can contain multiple states
 */
public class CustomButton extends CustomTiledSprite {

    private static final AppLogger LOG = Logging.getLogger();

    private boolean enabled = true;

    protected app.sprite.ButtonState state;


    /**
     * Number of tiles the sheet holds for this button, from 1 to 3; states whose value is not
     * below it fall back to baseIndex.
     */
    private int stateCount = 1;

    protected int baseIndex = 0;
    private SoundEffect touchType = SoundEffect.TAP;

    /**
     * Constructor
     *
     * @param pX            X Position
     * @param pY            Y Position
     * @param textureRegion Texture containing 1-3 different states
     * @param stateCount    How many States does the Texture contain
     */
    public CustomButton(int pX, int pY, gb.c_2 textureRegion,
                        int baseIndex, int stateCount, int touchId,
                        final SoundEffect touchType) {
        super(pX, pY, textureRegion, baseIndex, touchId);
        this.stateCount = stateCount;
        this.baseIndex = baseIndex;
        // Must run after stateCount is set and before setState; an unsupported count throws before
        // any tile is chosen.
        validateStates();

        setState(app.sprite.ButtonState.NORMAL);
        this.N0(touchId);
        // touchType may be null, in which case clicks are silent.
        this.touchType = touchType;
    }

    public CustomButton(int pX, int pY, SpriteSheet resource,
                        int baseIndex, int stateCount, int touchId) {
        this(pX, pY, GameUtils.createTableView(resource), baseIndex, stateCount,
                touchId, SoundEffect.TAP);

    }

    public CustomButton(int pX, int pY, SpriteSheet resource,
                        int baseIndex, int stateCount, int touchId,
                        final SoundEffect touchType) {
        this(pX, pY, GameUtils.createTableView(resource), baseIndex, stateCount,
                touchId, touchType);
    }

    /**
     * Checks whether the desired amount of states are supported
     */
    private void validateStates() {
        // Cases fall through: 1 logs both missing PRESSED and DISABLED tiles, 2 logs only
        // DISABLED, 3 logs nothing, and any other count, including 0, throws.
        switch (stateCount) {
            case 1:
                LOG.debug("CustomButton", "No TextureRegion supplied for State" + app.sprite.ButtonState.PRESSED);
            case 2:
                LOG.debug("CustomButton", "No TextureRegion supplied for State" + app.sprite.ButtonState.DISABLED);
            case 3:
                break;
            default:
                throw new IllegalArgumentException("The supplied  has an unexpected amount of states: '"
                        + stateCount);

        }
    }

    @Override
    public boolean e(final ua.a_2 pSceneTouchEvent,
                                            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!touchEnabled) {
            return false;
        }

        if (locked) {
            return true;
        }

        // Each check returns before any state change: touch off declines, locked consumes
        // silently, and A0() false declines.
        if (!A0()) {
            return false;
        }


        // A disabled button only shows its DISABLED tile and never fires.
        if (!enabled) {
            setState(app.sprite.ButtonState.DISABLED);
        } else if (pSceneTouchEvent.g()) {
            setState(app.sprite.ButtonState.PRESSED);
        } else if (!pSceneTouchEvent.f()
                && this.K(pSceneTouchEvent.d(),
                pSceneTouchEvent.e())) {
            // The handler fires only if the previous state was PRESSED, so an i() event without an
            // earlier g() event does nothing; the sound plays only when a handler is set.
            if (pSceneTouchEvent.i()) {
                final app.sprite.ButtonState oldState = state;
                if (oldState == app.sprite.ButtonState.PRESSED) {
                    setState(app.sprite.ButtonState.NORMAL);
                    if (getTouchHandler() != null) {
                        if(touchType!= null) {
                            SoundManager.getInstance().playSound(touchType);
                        }
                        getTouchHandler().onTouch(pSceneTouchEvent, pTouchAreaLocalX,
                                pTouchAreaLocalY, this.f());
                    }
                }
            }
        } else {
            // Any other event, including one failing K, resets to NORMAL and cancels the pending
            // press.
            setState(app.sprite.ButtonState.NORMAL);
        }
        return true;
    }

    protected void setState(final app.sprite.ButtonState pState) {
        state = pState;
        final int index = pState.getValue();

        // With stateCount 2 and baseIndex 3, a state of value 1 shows tile 4, while value 2 falls
        // back to tile 3.
        if (index >= stateCount) {
            setTileIndex(baseIndex);
            LOG.debug("CustomButton", this.getClass().getSimpleName() + " changed its State to "
                    + pState.toString()
                    + ", which doesn't have a  TextureRegion supplied. Applying default");
        } else {
            setTileIndex(baseIndex + index);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean pEnabled) {
        enabled = pEnabled;
        // Enabling leaves a PRESSED or NORMAL state alone and only lifts DISABLED back to NORMAL.
        if (pEnabled && state == app.sprite.ButtonState.DISABLED) {
            setState(app.sprite.ButtonState.NORMAL);
        } else if (!pEnabled) {
            setState(app.sprite.ButtonState.DISABLED);
        }
    }
}
