/*
 * Base for menu buttons that show a centred message and, optionally, a new-feature row. The
 * message y is chosen from a one-line or two-line resource based on how many entries n1() returns,
 * both at construction and in updateMessage. When the remote-config flag is on, an empty message
 * is left unattached until updateMessage first gets non-empty text. AchievementPopup builds on
 * this and adds its own icon child.
 */
package app.ui.popup;

import app.core.AppContext;
import app.game.GameUtils;
import app.theme.ScoreMode;
import app.game.session.RemoteConfigManager2;
import app.graphics.ScreenSizeManager;
import y6.FontStyle;
import y6.SpriteSheet;

import com.solsalia.cardgame29.R;

/**
 * Popup holding a centred message, with an optional new-feature label. setGameMode shifts
 * baseIndex by ROW_COUNT*step between score modes.
 */
public class MessagePopup extends CustomButton {
    /**
     * Passed to the CustomButton constructor and multiplied by step to get the baseIndex shift
     * used by setGameMode.
     */
    private static int ROW_COUNT = 3;
    private int step = 5;
    private boolean skipEmpty;
    private boolean messageDetached;

    private CustomText messageText;
    private RectangleButton newLabel;
    /**
     * The same id goes to createAchievementRow and is later passed to u0 to find the row's text
     * child.
     */
    private final int newLabelId = 14;
    private boolean showNewLabel;

    public MessagePopup(int x, int y, String message, SpriteSheet sheet, int width, int height, boolean createNewLabel) {
        super(x, y, sheet, width, ROW_COUNT, height, null);
        // Must run before setMessage, because setMessage reads skipEmpty to decide whether to
        // attach the text.
        loadSkipFlag();
        setMessage(message);
        showNewLabel = createNewLabel;
        if (showNewLabel) {
            addNewLabel();
        }
    }

    public MessagePopup(int x, int y, String message, SpriteSheet sheet, int width, int height) {
        this(x, y, message, sheet, width, height, false);
    }

    public MessagePopup(int x, int y, SpriteSheet sheet, int width, int height, boolean createNewLabel) {
        // An empty message here stays unattached when the skip flag is on, until updateMessage
        // supplies text.
        this(x, y, "", sheet, width, height, createNewLabel);
    }

    private void addNewLabel() {
        newLabel = GameUtils.createAchievementRow(GameUtils.getIntegerRes(R.integer.menu_button_new_label_x),
                GameUtils.getIntegerRes(R.integer.menu_button_new_label_y), newLabelId);
        newLabel.Q(1.176f);
        m0(newLabel);
    }

    private void loadSkipFlag () {
        RemoteConfigManager2 manager = RemoteConfigManager2.getInstance(AppContext.getContext());
        skipEmpty = manager.isApi27BlackScreenFixEnabled();
    }

    /**
     * When n1() returns two entries, the two-lines y resource is used; any other count uses the
     * one-line y.
     */
    private void setMessage(String message) {
        pa.c_2 ls = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(190), nb.b_2.CENTER);
        messageText = new CustomText(10, 40, FontStyle.ROBOTO_BOLD_42_WHITE, message, ls);
        if (messageText.n1().size() == 2) {
            messageText.S(GameUtils.getScaledY(R.integer.menu_button_2_lines_y));
        } else {
            messageText.S(GameUtils.getScaledY(R.integer.menu_button_1_line_y));
        }
        // With the flag set, an empty message is not attached at all
        if (skipEmpty) {
            if (!message.isEmpty()) {
                m0(messageText);
            } else {
                messageDetached = true;
            }
        } else {
            m0(messageText);
        }
    }

    /**
     * newLabel is null unless the popup was built with createNewLabel true.
     */
    public void hideNewLabel() {
        if (newLabel != null) {
            newLabel.setVisible(false);
        }
    }


    /**
     * Attaches text that setMessage left out once it becomes non-empty; clearing messageDetached
     * keeps it from being attached a second time.
     */
    public void updateMessage(String message) {
        messageText.u1(message);
        if (messageDetached && !message.isEmpty()) {
            m0(messageText);
            messageDetached = false;
        }
        if (messageText.n1().size() == 2) {
            messageText.S(GameUtils.getScaledY(R.integer.menu_button_2_lines_y));
        } else {
            messageText.S(GameUtils.getScaledY(R.integer.menu_button_1_line_y));
        }
    }

    /**
     * Example: baseIndex 2 with CLASSIC becomes 17, and a later non-CLASSIC call returns it to 2.
     */
    public void setGameMode(ScoreMode mode) {
        if (mode == ScoreMode.CLASSIC) {
            // With ROW_COUNT 3 and step 5 the shift is 15. The guards let each mode apply or undo
            // it once, so repeated calls with the same mode leave baseIndex unchanged.
            if (baseIndex < ROW_COUNT*step) {
                baseIndex += ROW_COUNT*step;
            }
            messageText.J0(yb.a_2.h);
        } else {
            if (baseIndex >= ROW_COUNT*step) {
                baseIndex -= ROW_COUNT*step;
            }

            messageText.J0(yb.a_2.g);
        }
        // Reapplies the current state so the changed baseIndex takes effect.
        setState(state);
    }

    /**
     * Does nothing without the new label, since newLabel exists only when showNewLabel was set in
     * the constructor.
     */
    public void setNewAchievementText () {
        if (showNewLabel) {
            ((CustomText)(newLabel.u0(newLabelId))).u1(GameUtils.getString(R.string.new_achievement));
        }
    }
}
