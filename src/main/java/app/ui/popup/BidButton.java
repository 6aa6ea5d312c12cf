/*
 * Builds a bid-panel button whose labels depend on a BidAction mode and a ScoreMode style.
 * Construction runs buildLabels, then addBidLabel. buildLabels creates hidden shadow and plain
 * name labels, and for BID also hidden number labels. addBidLabel adds a visible classic label,
 * and touch starts disabled. applyStyle later picks which label set shows and the sprite's base
 * tile, setBidValue and refreshText rewrite the label text, and setVisible reports each show or
 * hide to the owning BaseScene.
 */
package app.ui.popup;

import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.cards.BidAction;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.theme.ScoreMode;
import com.solsalia.cardgame29.R;

public class BidButton extends CustomButton {

    /**
     * Owning scene; every setVisible call passes this button to its W0 or a1 method.
     */
    private BaseScene listener;
    /**
     * BID creates the extra number labels and picks bid text; any other mode gets only the name
     * labels and the pass text.
     */
    private BidAction mode;
    /**
     * valueShadowLabel and valueLabel stay null unless mode is BID, so each use of them either
     * checks the mode or expects a BID button.
     */
    private CustomText valueShadowLabel;
    private CustomText valueLabel;
    private CustomText shadowLabel;
    private CustomText normalLabel;
    private CustomText bidLabel;
    private int bidValue;

    public BidButton(int pX, int pY, SpriteSheet resource,
                     int baseIndex, int stateCount, BidAction mode,
                     int bidValue, BaseScene listener) {
        // Integer.MIN_VALUE is passed as the touch id; touch stays off until
        // setTouchEnabled(true), since e returns false while it is disabled.
        super(pX, pY, resource, baseIndex, stateCount, Integer.MIN_VALUE);
        this.mode = mode;
        this.bidValue = bidValue;
        this.listener = listener;
        // initLayout must run after mode and bidValue are assigned, because which labels exist and
        // their texts come from them.
        initLayout();
        setTouchEnabled(false);
    }

    public BidButton(int pX, int pY, SpriteSheet resource,
                     int baseIndex, int stateCount, BidAction mode,
                     int bidValue, BaseScene listener, SoundEffect touchType) {
        super(pX, pY, resource, baseIndex, stateCount, Integer.MIN_VALUE,
                touchType);
        this.mode = mode;
        this.bidValue = bidValue;
        this.listener = listener;
        initLayout();
        setTouchEnabled(false);
    }

    /**
     * Classic-style label. It is left visible after construction and starts with the button's
     * bid value.
     */
    private void addBidLabel() {
        final float width = ScreenSizeManager.getInstance().scaledHeightInt(
                GameUtils.getIntegerRes(R.integer.bid_button_width_classic));
        final pa.c_2 style = new pa.c_2(pa.a_2.WORDS, width,
                nb.b_2.CENTER);
        // A BID button formats bid_button_text with bidValue; any other mode shows the pass
        // string.
        final String text = mode == BidAction.BID ? GameUtils.getString(R.string.bid_button_text, bidValue)
                : GameUtils.getString(R.string.pass);
        bidLabel = new CustomText(
                GameUtils.getIntegerRes(R.integer.bid_button_value_classic_x),
                GameUtils.getIntegerRes(R.integer.bid_button_text_classic_top),
                FontStyle.ROBOTO_BOLD_48_WHITE, text, style);
        this.m0(bidLabel);
    }

    private void buildLabels() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager
                .getInstance().scaledHeightInt(
                        GameUtils.getIntegerRes(R.integer.bid_button_width)),
                nb.b_2.CENTER);
        // Pass-style buttons use the single-line vertical offset because they show only the name,
        // while BID buttons use bid_button_text_top.
        final int textTop = mode == BidAction.BID ? GameUtils
                .getIntegerRes(R.integer.bid_button_text_top)
                : GameUtils
                .getIntegerRes(R.integer.single_line_button_modern_text_top);

        // The shadow copy sits at the plain label's position plus the shadow offsets, e.g. value_x
        // 100 with offset_x 2 places it at 102, and it is added before the plain label.
        shadowLabel = new CustomText(GameUtils
                .getIntegerRes(R.integer.bid_button_value_x)
                + GameUtils
                .getIntegerRes(R.integer.bid_button_shadow_offset_x),
                textTop
                        + GameUtils
                        .getIntegerRes(R.integer.bid_button_shadow_offset_y),
                FontStyle.ROBOTO_BOLD_42_SHADOW,
                GameUtils.bidTypeName(this.mode), style);
        shadowLabel.setVisible(false);
        this.m0(shadowLabel);

        normalLabel = new CustomText(
                GameUtils.getIntegerRes(R.integer.bid_button_value_x),
                textTop, FontStyle.ROBOTO_BOLD_42_WHITE,
                GameUtils.bidTypeName(this.mode), style);
        normalLabel.setVisible(false);
        this.m0(normalLabel);

        // Only BID buttons get the large number labels, which use their own wrap width from
        // bid_button_number_width.
        if (this.mode == BidAction.BID) {
            final float numberWidth = ScreenSizeManager.getInstance()
                    .scaledHeightInt(
                            GameUtils
                                    .getIntegerRes(R.integer.bid_button_number_width));
            final pa.c_2 numberStyle = new pa.c_2(pa.a_2.WORDS,
                    numberWidth, nb.b_2.CENTER);
            valueShadowLabel = new CustomText(
                    GameUtils.getIntegerRes(R.integer.bid_button_value_x)
                            + GameUtils
                            .getIntegerRes(R.integer.bid_button_shadow_offset_x),
                    GameUtils.getIntegerRes(R.integer.bid_button_value_y)
                            + GameUtils
                            .getIntegerRes(R.integer.bid_button_shadow_offset_y),
                    FontStyle.ROBOTO_BOLD_72_SHADOW, Integer.toString(bidValue),
                    numberStyle);
            valueShadowLabel.setVisible(false);
            this.m0(valueShadowLabel);

            valueLabel = new CustomText(
                    GameUtils.getIntegerRes(R.integer.bid_button_value_x),
                    GameUtils.getIntegerRes(R.integer.bid_button_value_y),
                    FontStyle.ROBOTO_BOLD_72_WHITE, Integer.toString(bidValue),
                    numberStyle);
            valueLabel.setVisible(false);
            this.m0(valueLabel);
        }
    }

    private void initLayout() {
        this.buildLabels();
        this.addBidLabel();
    }

    /**
     * Only valid on a BID button, because the number labels exist only in that mode. The number
     * labels get localizeNumber, while the classic label gets the formatted bid string.
     */
    public void setBidValue(int bid) {
        this.bidValue = bid;
        valueLabel.u1(GameUtils.localizeNumber(bid));
        valueShadowLabel.u1(GameUtils.localizeNumber(bid));
        bidLabel.u1(GameUtils.getString(R.string.bid_button_text, bidValue));
    }

    public void applyStyle(ScoreMode style) {
        // Classic style uses tiles from index 3 and shows only the classic label; any other style
        // uses index 0 and shows the number labels for BID or the name labels otherwise.
        if (style == ScoreMode.CLASSIC) {
            baseIndex = 3;
            this.bidLabel.setVisible(true);
            this.normalLabel.setVisible(false);
            this.shadowLabel.setVisible(false);
            if (mode == BidAction.BID) {
                valueLabel.setVisible(false);
                valueShadowLabel.setVisible(false);
            }
        } else {
            baseIndex = 0;
            this.bidLabel.setVisible(false);
            if (mode == BidAction.BID) {
                valueLabel.setVisible(true);
                valueShadowLabel.setVisible(true);
            } else {
                normalLabel.setVisible(true);
                shadowLabel.setVisible(true);
            }
        }
        // Re-applying NORMAL recomputes the tile from the new baseIndex, so the background
        // switches at once, e.g. classic NORMAL shows tile 3 plus NORMAL's value.
        this.setState(app.sprite.ButtonState.NORMAL);
    }

    /**
     * Re-reads the name, bid and pass strings from resources and reapplies them, leaving label
     * visibility unchanged.
     */
    public void refreshText() {
        final String name = GameUtils.bidTypeName(mode);
        shadowLabel.u1(name);
        normalLabel.u1(name);
        if (mode == BidAction.BID) {
            bidLabel.u1(GameUtils.getString(R.string.bid_button_text, bidValue));
            valueLabel.u1(GameUtils.localizeNumber(bidValue));
            valueShadowLabel.u1(GameUtils.localizeNumber(bidValue));
        } else {
            bidLabel.u1(GameUtils.getString(R.string.pass));
        }
    }

    @Override
    public boolean e(final ua.a_2 pSceneTouchEvent,
                                   final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // A disabled button declines the event before CustomButton's own press and click handling
        // runs.
        if (!isTouchEnabled()) {
            return false;
        }
        return super.e(pSceneTouchEvent, pTouchAreaLocalX,
                pTouchAreaLocalY);
    }

    @Override
    public void setVisible(boolean visible) {
        // The base visibility is set first, then the scene is told: W0 on show, a1 on hide.
        super.setVisible(visible);
        if (visible) {
            listener.W0(this);
        } else {
            listener.a1(this);
        }
    }
}
