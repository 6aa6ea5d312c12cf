/*
 * Draws one playing card from the CARDS tiled sheet and handles moving, dragging and releasing it.
 * The moveTo and moveHumanPlayer variants build animations and record targetX and targetY as the
 * home position, which returnToPosition and isBelowBoundary read. Touch handling reads the
 * touchable, dragging and highlighted flags. A highlighted card cannot be moved by hand, and
 * releasing a card past its boundary dispatches a CardReleasedEvent. Some variants publish an
 * Event or EventType when their animation finishes.
 */
package app.ui.popup;

import y6.ImageAsset;
import y6.SpriteSheet;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.graphics.TextureManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.event.CardReleasedEvent;
import app.settings.AnimationDuration;
import com.solsalia.cardgame29.R;
import org.andengine.util.modifier.IModifier;

public class Card extends CustomTiledSprite {

    /**
     * Tile index shown while dragging; setCard and resetFace switch back to the face tile from
     * GameUtils.cardIndex.
     */
    private final int cardCount = 52;
    private int index;
    /**
     * Home position: updated by every move call, by setHomePosition and by the Y override, and
     * used to snap the card back.
     */
    private float targetX;
    private float targetY;
    /**
     * Set true by setCard and false by clearSelected and reset.
     */
    private boolean selected;
    private CustomSprite overlay;
    private app.cards.Card card;

    private final static String TAG = "h";
    private final static AppLogger LOGGER = Logging.getLogger();
    private boolean touchable;
    private boolean dragging;
    /**
     * Also mirrors the overlay's visibility; a highlighted card reports isPlayable false and
     * ignores case 2 touch moves.
     */
    private boolean highlighted;
    /**
     * Ease shared by both moveHumanPlayer variants; other moves default to cc.f_2.b() or take an
     * ease argument.
     */
    private cc.l_2 moveEase = cc.d_2.b();

    /**
     * Constructor
     */
    public Card(int pX, int pY) {
        this(pX, pY, 0);
    }

    /**
     * Constructor
     */
    public Card(int pX, int pY, int index) {
        super(pX, pY, TextureManager.getInstance().getTiledImage(
                SpriteSheet.CARDS), 0);

        // Cards start hidden, untouchable, not dragging and unhighlighted; the overlay is attached
        // hidden and shown only through the highlight setters.
        this.setVisible(false);

        // The click listener only logs the card; releases are handled in e instead.
        this.setClickListener(this.createClickListener());
        selected = false;
        targetX = pX;
        targetY = pY;
        touchable = false;
        dragging = false;
        highlighted = false;
        this.K0(false);
        this.index = index;
        this.L0(0, 0);
        overlay = SpriteManager.getInstance().createImageSprite(
                ImageAsset.CARD_OVERLAY,
                GameUtils.getIntegerRes(R.integer.card_overlay_x),
                GameUtils.getIntegerRes(R.integer.card_overlay_y));
        overlay.setVisible(false);
        m0(overlay);
    }

    private TouchHandler createClickListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 event, float localX, float localY, int id) {
                LOGGER.debug(TAG, "Card clicked: " + card);
            }
        };
    }

    private ha.f_2.a_2 createEntryListener(final Event event) {
        return new ha.f_2.a_2() {
            @Override
            public void a(IModifier pModifier, Object pItem) {
                // When the animation finishes, the captured Event is handed to postponePublish;
                // the start callback does nothing.
                onModifierFinished(pModifier, (ga.b_2) pItem);
            }

            public void onModifierFinished(IModifier pModifier, ga.b_2 pItem) {
                EventManager.getInstance().postponePublish(event);
            }

            public void onModifierStarted(IModifier pModifier, ga.b_2 pItem) {
            }

            @Override
            public void d(IModifier pModifier, Object pItem) {
                onModifierStarted(pModifier, (ga.b_2) pItem);
            }
        };
    }

    private ha.f_2.a_2 createMoveListener(final EventType eventType) {
        return new ha.f_2.a_2() {
            @Override
            public void a(IModifier pModifier, Object pItem) {
                onModifierFinished(pModifier, (ga.b_2) pItem);
            }

            public void onModifierFinished(IModifier pModifier, ga.b_2 pItem) {
                // On finish, the captured type is published with a delay argument of 100 rather
                // than immediately.
                EventManager.getInstance().publishWithDelay(eventType, 100);
            }

            public void onModifierStarted(IModifier pModifier, ga.b_2 pItem) {
            }

            @Override
            public void d(IModifier pModifier, Object pItem) {
                onModifierStarted(pModifier, (ga.b_2) pItem);
            }
        };
    }

    public app.cards.Card getCard() {
        return card;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Restores the bidding-start state. dragging is cleared before setHighlightIfFree so the
     * unhighlight is not skipped, and the Y call also resets targetX through the override.
     */
    public void reset() {
        dragging = false;
        highlighted = false;
        this.setVisible(false);
        clearSelected();
        Y(GameUtils
                .getIntegerRes(R.integer.south_card_starting_x));
        S(GameUtils
                .getIntegerRes(R.integer.south_card_line_2_starting_y));
        Q(GameUtils
                .getFloatRes(R.dimen.default_card_scale_bidding));
        this.setTouchEnabled(false);
        setHighlightIfFree(false);
    }

    public boolean isBelowBoundary() {
        // True when e0() is more than half of Y0() past targetY, e.g. targetY 400 and Y0() 200
        // give a threshold of 500; a release in that zone snaps back instead of playing.
        return e0() > targetY + Y0()
                / 2.0F;
    }

    /**
     * A card dimmed by dimCardsExcept may not be played.
     */
    public boolean isPlayable() {
        return !highlighted;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Shows the cardCount tile and blocks case 2 drag moves and setHighlightIfFree until resetFace
     * or setCard clears dragging.
     */
    public void markDragging() {
        dragging = true;
        setTileIndex(cardCount);
    }

    public void moveTo(final int x, final int y, final float scale) {
        moveTo(x, y, scale, cc.f_2.b());
    }

    public void moveTo(final int x, final int y, final float scale,
                       cc.l_2 ease) {

        moveTo(x, y, scale, ease, AnimationDuration.PLAY_AREA_CARD_ENTRY_DURATION.getDuration());
    }

    public void moveTo(final int x, final int y, final float scale,
                       cc.l_2 ease, float time) {
        // Position and scale animations share one duration and ease and are grouped so they run
        // together; the group gets e(true) before being passed to H0.
        ha.h_2 position = new ha.h_2(
                time,
                o, x, p, y, ease);

        ha.m_2 scaling = new ha.m_2(
                time,
                y0(), scale,
                ease);

        ha.k_2 modifiers = new ha.k_2(position, scaling);
        modifiers.e(true);
        H0(modifiers);

        // Home is recorded when the animation starts, not when it ends, so a release during the
        // move snaps back to the destination.
        targetX = x;
        targetY = y;
    }

    public void moveTo(final int x, final int y, final float scale,
                       Event event) {

        // Unlike the other variants, this one passes no ease argument and signals completion
        // through the captured Event.
        ha.f_2.a_2 positionListener = this
                .createEntryListener(event);

        ha.h_2 position = new ha.h_2(
                AnimationDuration.PLAY_AREA_CARD_ENTRY_DURATION.getDuration(),
                o, x, p, y);

        ha.m_2 scaling = new ha.m_2(
                AnimationDuration.PLAY_AREA_CARD_ENTRY_DURATION.getDuration(),
                y0(), scale);

        ha.k_2 modifiers = new ha.k_2(positionListener, position,
                scaling);
        modifiers.e(true);
        H0(modifiers);

        targetX = x;
        targetY = y;
    }

    public void moveTo(final int x, final int y, final float scale,
                       EventType type) {
        moveTo(x, y, scale, type, cc.f_2.b());
    }

    public void moveTo(final int x, final int y, final float scale,
                       EventType type, cc.l_2 ease) {
        moveTo(x, y, scale, type, ease, AnimationDuration.PLAY_AREA_CARD_ENTRY_DURATION.getDuration());
    }

    public void moveTo(final int x, final int y, final float scale,
                       EventType type, cc.l_2 ease, float time) {
        // Completion publishes the EventType through createMoveListener, so callers can sequence
        // the next step after the move.
        ha.f_2.a_2 eventDispatcher = this
                .createMoveListener(type);

        ha.h_2 position = new ha.h_2(time,
                o, x, p, y, ease);

        ha.m_2 scaling = new ha.m_2(
                time,
                y0(), scale, ease);

        ha.k_2 modifiers = new ha.k_2(eventDispatcher, position, scaling);

        modifiers.e(true);
        H0(modifiers);

        targetX = x;
        targetY = y;
    }

    public void moveHumanPlayer(final int x, final int y) {
        // Human-hand moves animate position only, keeping the current scale, using the shared
        // moveEase and their own duration.
        ha.h_2 position = new ha.h_2(
                AnimationDuration.HUMAN_PLAYER_CARD_MOVE_DURATION.getDuration(),
                o, x, p, y,
                moveEase);

        position.e(true);
        H0(position);

        targetX = x;
        targetY = y;
    }

    public void moveHumanPlayer(final int x, final int y, EventType type) {
        ha.f_2.a_2 eventDispatcher = this
                .createMoveListener(type);

        // Here the listener goes into the position animation itself, as there is no grouped scale
        // animation.
        ha.h_2 position = new ha.h_2(
                AnimationDuration.HUMAN_PLAYER_CARD_MOVE_DURATION.getDuration(),
                o, x, p, y,
                eventDispatcher, moveEase);

        position.e(true);
        H0(position);
        targetX = x;
        targetY = y;
    }

    public void clearSelected() {
        selected = false;
    }

    public void returnToPosition() {
        // Calls the base u directly with the stored home, without animation.
        super.u(targetX, targetY);
    }

    public void resetFace() {
        dragging = false;
        setTileIndex(GameUtils.cardIndex(card));
    }

    public void setCard(app.cards.Card pCard) {
        card = pCard;
        selected = true;
        dragging = false;
        setTileIndex(GameUtils.cardIndex(pCard));
    }

    public void setHighlight(final boolean enabled) {
        highlighted = enabled;
        overlay.setVisible(enabled);
    }

    /**
     * Ignored while dragging, so a dragged card keeps its current overlay; setHighlight applies
     * regardless.
     */
    public void setHighlightIfFree(final boolean enabled) {
        if (!dragging) {
            highlighted = enabled;
            overlay.setVisible(enabled);
        }
    }

    public void setHomePosition(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void Y(float value) {
        super.Y(value);
        // Besides the base Y, stores the scaled value as home x; the cast truncates first, so 10.7
        // is scaled as 10.
        targetX = ScreenSizeManager.getInstance().scaledHeight((int) value);
    }

    @Override
    public boolean e(ua.a_2 pSceneTouchEvent,
                                   float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // A locked card consumes every event without reacting.
        if (locked) {
            return true;
        }

        // Hidden or untouchable cards pass the event on.
        if (!this.isVisible() || !touchable) {
            return false;
        }

        switch (pSceneTouchEvent.a()) {
            case 0:
                // Case 0 restores the face tile of a card marked as dragging.
                if (dragging) {
                    setTileIndex(GameUtils.cardIndex(card));
                }
                break;
            case 1:
                // Case 1 snaps back cards left past the boundary; otherwise a dragging card shows
                // the cardCount tile and any other card dispatches CardReleasedEvent.
                if (isBelowBoundary()) {
                    returnToPosition();
                } else {
                    LOGGER.debug(TAG, "Card released: " + card);
                    if (dragging) {
                        setTileIndex(cardCount);
                    } else {
                        EventManager.getInstance().dispatch(
                                new CardReleasedEvent(card));
                    }
                }
                break;
            case 2:
                if (!highlighted && !dragging) {
                    // Case 2 follows the event only for cards that are neither highlighted nor
                    // dragging. The offset is the parent's Z() and e0(), half of b1() and five
                    // sixths of Z0(), e.g. Z0() 120 shifts it by 100.
                    this.u(pSceneTouchEvent.d() - this.getParent().Z()
                                    - (b1() / 2.0F),
                            pSceneTouchEvent.e() - this.getParent().e0()
                                    - (Z0() * 5.0F / 6.0F));
                }
                break;
        }

        return true;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        // Only stores touchable, which e checks; reset also calls it.
        touchable = enabled;
    }
}
