/*
 * Shows one seat's latest bid or pass in a bubble sprite. The constructor picks the sprite slot
 * and position for the seat and builds a hidden bubble with a text label, which starts as the pass
 * text. setBid and setPass record the action, write the text, move the label to the matching x and
 * play a scale pulse. refreshText rewrites the text from the recorded bidType and bid, and reset
 * clears that state. getRoot returns the bubble sprite, so hide and reset act on the bubble
 * itself.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SpriteSlot;
import app.cards.BidAction;
import app.cards.BidDecision;
import app.cards.Seat;
import app.game.GameUtils;
import app.settings.AnimationDuration;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.TableElement;

public class BidBubble extends TableElement {

    /**
     * The pulse scales between these two values, and the bubble starts at normalScale.
     */
    private float zoomScale = 1.4f, normalScale = 1.1f;
    private CustomTiledSprite bubble;
    private CustomText bidLabel;
    private BidDecision listener;
    private BidAction bidType;
    private Seat seat;
    private int bid;

    public BidBubble(BaseScene parent, Seat seat, BidDecision listener) {
        super(parent);

        this.listener = listener;
        placeForSeat(seat);
    }

    /**
     * Each of the four seats has its own sprite slot and x/y resources. Any other Seat value
     * throws IllegalArgumentException before a bubble is made.
     */
    private void placeForSeat(Seat seat) {
        this.seat = seat;
        final int bubbleX, bubbleY;
        final SpriteSlot slot;

        switch (seat) {
            case East:
                slot = SpriteSlot.EAST_PLAYER_BIDDER_BUBBLE;
                bubbleX = GameUtils.getIntegerRes(R.integer.east_player_bidder_bubble_x);
                bubbleY = GameUtils.getIntegerRes(R.integer.east_player_bidder_bubble_y);
                break;
            case West:
                slot = SpriteSlot.WEST_PLAYER_BIDDER_BUBBLE;
                bubbleX = GameUtils.getIntegerRes(R.integer.west_player_bidder_bubble_x);
                bubbleY = GameUtils.getIntegerRes(R.integer.west_player_bidder_bubble_y);
                break;
            case South:
                slot = SpriteSlot.SOUTH_PLAYER_BIDDER_BUBBLE;
                bubbleX = GameUtils.getIntegerRes(R.integer.south_player_bidder_bubble_x);
                bubbleY = GameUtils.getIntegerRes(R.integer.south_player_bidder_bubble_y);
                break;
            case North:
                slot = SpriteSlot.NORTH_PLAYER_BIDDER_BUBBLE;
                bubbleX = GameUtils.getIntegerRes(R.integer.north_player_bidder_bubble_x);
                bubbleY = GameUtils.getIntegerRes(R.integer.north_player_bidder_bubble_y);
                break;
            default: throw new IllegalArgumentException("Invalid player type");
        }

        bubble = GameUtils.createSpriteFromRegion(slot,
                bubbleX, bubbleY);
        bubble.setVisible(false);
        bubble.K0(false);
        bubble.Q(normalScale);

        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, scaleDimension(GameUtils.getIntegerRes(R.integer.bid_bubble_text_width)),
                nb.b_2.CENTER);
        String defaultBidText = GameUtils.getString(R.string.pass);

        // Indicate PASS by default.
        bidType = BidAction.PASS;

        bidLabel = new CustomText(getIntegerRes(R.integer.bid_bubble_text_bid_x),
                getIntegerRes(R.integer.bid_bubble_text_y),
                FontStyle.ROBOTO_BOLD_44_BLACK,
                defaultBidText, style);
        bidLabel.setVisible(false);

        // Attached through TableElement so the label belongs with this element.
        attachChild(bidLabel);
    }

    public void showBid(int currentBid) {
        bubble.p1(currentBid);

        bubble.setVisible(true);
    }

    public void refreshText() {
        // bidType is null only after reset, and then there is nothing to redraw until setBid or
        // setPass runs again.
        if (bidType == null) { return ;}

        String text;
        // Only BID shows the stored number, localized again. PASS and any other action show the
        // pass string.
        if (bidType == BidAction.BID) {
            text = GameUtils.localizeNumber(bid);
        } else {
            text = GameUtils.getString(R.string.pass);
        }

        bidLabel.u1(text);
    }

    public void animatePulse() {
        // The zoom-in step takes normalScale then zoomScale, and the zoom-out step takes them in
        // reverse. Each step uses its own configured duration.
        ha.m_2 scaleUp = new ha.m_2(AnimationDuration.BID_BUBBLE_ZOOM_IN_DURATION.getDuration(), normalScale, zoomScale, cc.g_2.b());
        ha.m_2 scaleDown = new ha.m_2(AnimationDuration.BID_BUBBLE_ZOOM_OUT_DURATION.getDuration(), zoomScale, normalScale, cc.h_2.b());

        // The two steps run one after the other, and the whole pulse is run on the bubble sprite.
        ha.n_2 sequence = new ha.n_2(scaleUp, scaleDown);
        sequence.e(true);


        getRoot().H0(sequence);
    }

    @Override
    public void hide() {
        getRoot().setVisible(false);
    }

    /**
     * Hides the bubble and blanks the label. bidType becomes null, so refreshText writes nothing
     * until the next setBid or setPass.
     */
    public void reset() {
        getRoot().setVisible(false);
        bubble.p1(0);
        bidLabel.u1("");
        bidType = null;
    }

    @Override
    public CustomTiledSprite getRoot() {
        return bubble;
    }

    /**
     * The bid is stored so refreshText can localize it again later. The bid and pass texts use
     * different x resources, so each setter moves the label itself.
     */
    public void setBid(int bid) {
        this.bidType = BidAction.BID;
        this.bid = bid;
        bidLabel.u1(GameUtils.localizeNumber(bid));
        bidLabel.Y(GameUtils.getScaledX(R.integer.bid_bubble_text_bid_x));

        bidLabel.setVisible(true);
        animatePulse();
    }

    public void setPass() {
        this.bidType = BidAction.PASS;
        bidLabel.u1(GameUtils.getString(R.string.pass));

        bidLabel.Y(GameUtils.getScaledX(R.integer.bid_bubble_text_pass_x));
        bidLabel.setVisible(true);
        animatePulse();
    }
}
