/*
 * Lets the player pick a trump by tapping one of six card sprites from the TRUMP_CARDS sheet. Four
 * sit in a row, and two more sit on their own rows at the second and third column positions. The
 * class does not handle touches itself. Instead, createClickListener gives each sprite its own
 * handler, which turns the sprite's tile index into a TrumpSuit, publishes a
 * TrumpCardSelectedEvent and hides the popup. Every element is attached directly with attachChild,
 * and showPopup2 refreshes only the title.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SpriteSheet;
import app.cards.TrumpSuit;
import app.event.EventManager;
import app.game.GameUtils;
import app.event.TrumpCardSelectedEvent;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class TrumpSelectPopup extends SmallPopup {
    private static String logTag = "f0";
    private static final AppLogger log = Logging.getLogger();
    private CustomText title;
    private CustomTiledSprite seventhCard;
    private CustomTiledSprite jokerCard;
    /**
     * The number in each name matches the tile index the card is created with, not its place in
     * the row.
     */
    private CustomTiledSprite card0, card1, card2, card3;

    private int titleRes;

    public TrumpSelectPopup(BaseScene baseScene) {
        super(baseScene, true);
        initialize();
    }

    private void initialize() {
        initTitle();
        init7thCard();
        initJokerCard();
        initRowCards();
    }

    private void init7thCard() {
        // One column step from the row start, in line with the second row card. For example, with
        // row_x 100, width 150 and margin 20, x is 270.
        int x = getIntegerRes(R.integer.trump_card_row_x) + getIntegerRes(R.integer.trump_card_width) + getIntegerRes(R.integer.trump_card_right_margin);
        int y = getIntegerRes(R.integer.trump_card_7th_y);
        seventhCard = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x, y, 4);
        seventhCard.setClickListener(createClickListener(seventhCard));
        addItem(seventhCard);
        attachChild(seventhCard);
    }

    private void initJokerCard() {
        // Two column steps from the row start, in line with the third row card. With the same
        // example numbers, x is 100 + 2 × 170 = 440.
        int x = getIntegerRes(R.integer.trump_card_row_x) + 2 * (getIntegerRes(R.integer.trump_card_width) + getIntegerRes(R.integer.trump_card_right_margin));
        int y = getIntegerRes(R.integer.trump_card_joker_y);
        jokerCard = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x, y, 8);
        jokerCard.setClickListener(createClickListener(jokerCard));
        addItem(jokerCard);
        attachChild(jokerCard);
    }

    private void initTitle() {
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS, scaleDimension(GameUtils.getIntegerRes(R.integer.popup_width)), nb.b_2.CENTER);
        titleRes = R.string.select_the_trump;
        title = new CustomText(getIntegerRes(R.integer.trump_card_popup_title_x), getIntegerRes(R.integer.trump_card_popup_title_y), FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleRes), style);
        attachChild(title);
    }

    private void initRowCards() {
        int x = getIntegerRes(R.integer.trump_card_row_x), y = getIntegerRes(R.integer.trump_card_row_y);
        // The column spacing is the card width plus the right margin.
        int step = getIntegerRes(R.integer.trump_card_width) + getIntegerRes(R.integer.trump_card_right_margin);
        // From left to right the row holds tiles 2, 1, 0 and 3. For example, step 170 and row_x
        // 100 put tile 0 at x 440.
        card2 = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x, y, 2);
        card2.setClickListener(createClickListener(card2));
        addItem(card2);
        card1 = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x + step, y, 1);
        card1.setClickListener(createClickListener(card1));
        addItem(card1);
        card0 = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x + step * 2, y, 0);
        card0.setClickListener(createClickListener(card0));
        addItem(card0);
        card3 = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, x + step * 3, y, 3);
        card3.setClickListener(createClickListener(card3));
        addItem(card3);
        // Attached in tile order 0 to 3, while their positions follow the 2, 1, 0, 3 layout above.
        attachChild(card0);
        attachChild(card1);
        attachChild(card2);
        attachChild(card3);
    }

    /**
     * The handler ignores the component and id passed to onTouch. It reads the captured sprite's
     * tile index at touch time, so the suit follows whatever tile the sprite shows at that moment.
     */
    private TouchHandler createClickListener(CustomTiledSprite sprite) {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 component, float v, float v1, int i) {
                log.debug(logTag, "Trump set card clicked index: " + sprite.getTileIndex());
                try {
                    // If fromIndex or publishing throws, the exception is logged and hidePopup is
                    // skipped, so the popup stays open for another tap.
                    TrumpSuit suit = app.cards.TrumpSuit.fromIndex(sprite.getTileIndex());
                    EventManager.getInstance().postponePublish(new TrumpCardSelectedEvent(suit));
                    hidePopup();
                } catch (Exception e) {
                    log.exception(logTag, "Exception while handling click on trump cards selection.", e);
                }
            }
        };
    }

    @Override
    public void applyTheme(ScoreMode mode) {
        super.applyTheme(mode);
        // CLASSIC gets one title colour and every other mode gets the other.
        if (mode == ScoreMode.CLASSIC) {
            title.setColor(yb.a_2.h);
        } else {
            title.setColor(yb.a_2.g);
        }
    }

    @Override
    public void showPopup2() {
        // Only the title is refreshed. The card sprites keep their tiles.
        super.showPopup2();
        title.setText(GameUtils.getString(titleRes));
    }

    @Override
    protected void initBaseEntity() {
        // Created like the other small popups' root, though this popup attaches its own elements
        // directly with attachChild.
        baseY = GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_y);
        root = new ScaledNode(GameUtils.getIntegerRes(R.integer.small_popup_bidding_base_entity_x), baseY);
    }
}
