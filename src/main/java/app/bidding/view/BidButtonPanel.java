/*
 * Holds the human player's bid controls: a bid button that shows a value, and a "+" multi-bid
 * button. Touches on them do no bidding here; they only publish BID or MULTI_BID events through
 * EventManager for other code to handle. In CLASSIC mode the panel shows and hides at once. Other
 * modes use BidAnimator modifiers, and the "+" entry starts only when the BID_BUTTON_ENTRY_DONE
 * event arrives. The constructor must run build before init, because the subscribed handler uses
 * multiBidButton.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.cards.BidAction;
import app.crypto.AnalyticsLogger;
import app.crypto.AnalyticsLogger.GameEvent;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.BidAnimator;
import app.prefs.AppPreferences;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.BidButton;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;

public class BidButtonPanel extends TableElement {

    private ScaledNode root;
    private BidButton bidButton;
    private PrimaryTextButton multiBidButton;
    private BaseScene parent;

    public BidButtonPanel(BaseScene parent, int width, int height) {
        super(parent);

        this.parent = parent;
        build(width, height);
        init();
    }

    /**
     * Runs when BID_BUTTON_ENTRY_DONE is published, so in animated themes the "+" entry follows
     * the bid button's own entry.
     */
    private void updateMultiBidTexture() {
        // Play the entry animation of the multi bid (+) button
        multiBidButton.H0(BidAnimator.getInstance().createMultiBidEntryModifier());
    }

    /**
     * The handler always returns true, and its compareTo treats every handler as equal.
     */
    private void registerListeners() {
        EventManager.getInstance().subscribe(EventType.BID_BUTTON_ENTRY_DONE,
                new EventHandler() {
                    @Override
                    public boolean handle(Event event) {
                        updateMultiBidTexture();

                        return true;
                    }

                    @Override
                    public int compareTo(Object other) {
                        return 0;
                    }
                });
    }

    private void init() {
        registerListeners();
    }

    /**
     * Publishes the event without a bid value. The value is held by bidButton through setBid.
     */
    private TouchHandler bidClickListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float pX, float pY, int pointerID) {
                EventManager.getInstance().publish(EventType.HUMAN_PLAYER_BID_RECEIVED);
            }
        };
    }

    /**
     * Besides publishing the click, logs a MultiBidButtonClick analytics event.
     */
    private TouchHandler multiBidClickListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float pX, float pY, int pointerID) {
                EventManager.getInstance().publish(EventType.MULTI_BID_BUTTON_CLICKED);
                AnalyticsLogger.getInstance().logEvent(GameEvent.MultiBidButtonClick);
            }
        };
    }

    private void build(int width, int height) {
        root = new ScaledNode(width, height);
        root.K0(false);
        root.setVisible(false);

        // Starts hidden, labelled "+", at the start position from resources. showFor or the entry
        // modifier moves it.
        multiBidButton = new
                PrimaryTextButton(GameUtils.getIntegerRes(R.integer.multibid_button_start_x),
                GameUtils.getIntegerRes(R.integer.multibid_button_start_y),
                SpriteSheet.BUTTONS_SHORT_WIDTH, "+", Integer.MIN_VALUE,
                SoundEffect.TAP, 70, FontStyle.ROBOTO_BOLD_90_WHITE,
                false, FontStyle.ROBOTO_REG_120_BLACK,
                null);
        multiBidButton.setClickListener(multiBidClickListener());
        multiBidButton.Q(0.6f);
        multiBidButton.setVisible(false);
        attachChild(multiBidButton);
        multiBidButton.K0(false);

        // Starts with a value of 16, the same value reset restores.
        bidButton = new BidButton(0, 0, SpriteSheet.BUTTONS,
                0, 3, BidAction.BID, 16, parent);
        bidButton.setClickListener(bidClickListener());
        bidButton.setVisible(false);
        attachChild(bidButton);
        bidButton.K0(false);
    }

    /**
     * Reports the bid button's touch-enabled state, which setBidEnabled controls.
     */
    public boolean isBidPressed() {
        return bidButton.isTouchEnabled();
    }

    public boolean isShowing() {
        return root.isVisible();
    }

    public void setBid(int bid) {
        bidButton.setBidValue(bid);
    }

    /**
     * Turns touch on the bid button on or off. The "+" button is passed to the parent scene
     * through W0 when enabling and a1 when disabling.
     */
    public void setBidEnabled(boolean enabled) {
        bidButton.setTouchEnabled(enabled);

        if(enabled) {
            parent.W0(multiBidButton);
        } else {
            parent.a1(multiBidButton);
        }
    }

    public void applyTheme(ScoreMode newMode) {
        bidButton.applyStyle(newMode);
        multiBidButton.applyTheme(newMode);
    }

    /**
     * Sets the root and both buttons to the same visibility.
     */
    public void setShown(boolean shown) {
        root.setVisible(shown);
        bidButton.setVisible(shown);
        multiBidButton.setVisible(shown);
    }

    /**
     * CLASSIC places the panel and the "+" button straight at their resource positions. Other
     * themes only start the entry modifier here and leave the "+" entry to the
     * BID_BUTTON_ENTRY_DONE handler.
     */
    public void showFor() {
        setShown(true);

        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            getRoot().Y(GameUtils.getIntegerRes(R.integer.bid_button_x));
            multiBidButton.setVisible(true);
            multiBidButton.Y(GameUtils.getIntegerRes(R.integer.multibid_button_x));
            multiBidButton.S(GameUtils.getIntegerRes(R.integer.multibid_button_y));
        } else {
            getRoot().H0(BidAnimator.getInstance().createButtonEntryModifier());
        }

    }

    /**
     * With no exit animation in CLASSIC, MULTI_BID_BUTTON_EXIT_DONE is published here directly
     * after hiding. Other themes run the exit modifier instead.
     */
    public void hideMultiBid() {
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            multiBidButton.setVisible(false);
            EventManager.getInstance().publish(EventType.MULTI_BID_BUTTON_EXIT_DONE);
        } else {
            multiBidButton.H0(BidAnimator.getInstance().createMultiBidExitModifier());
        }

    }

    /**
     * Restores the starting state: bid value 16 and the "+" label.
     */
    public void reset() {
        bidButton.setBidValue(16);
        multiBidButton.setLabelText("+");
    }

    public void refreshText() {
        bidButton.refreshText();
    }

    @Override
    public void show() {
        showFor();
    }

    @Override
    public void hide() {
        hideMultiBid();
    }

    @Override
    public ScaledNode getRoot() {
        return root;
    }
}
