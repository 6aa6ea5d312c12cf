/*
 * Shows an AI debug popup with one label for the bid, four for cards, eight for rounds and one for
 * the score, stacked in a single column under a fixed title. updateLog shows the popup, then
 * fillLog rewrites every label and rebuilds logBuilder with the same lines, each ending in a
 * newline. The copy button puts that accumulated text on the clipboard, so it relies on updateLog
 * having run at least once, since logBuilder is created only in fillLog.
 */
package app.popup;

import android.widget.Toast;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.List;

import y6.FontStyle;
import y6.SpriteSheet;
import app.cards.BidResult;
import app.cards.Round;
import app.cards.RoundPoints;
import app.game.GameUtils;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.MessagePopup;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class AiDebugPopup extends SmallPopup {

    private CustomText titleLabel;
    private CustomText bidLabel;
    private List roundLabels;
    private List cardLabels;
    private CustomText scoreLabel;
    private MessagePopup copyButton;
    private final int roundCount = 8;
    private final int cardCount = 4;
    private StringBuilder logBuilder;

    public AiDebugPopup(BaseScene scene) {
        super(scene, false);
        initialize();
    }

    private void initialize() {
        initTitle();
        initLogLines();
        initCopyButton();
    }

    private void initCopyButton() {
        copyButton = new MessagePopup(getIntegerRes(R.integer.ai_log_copy_btn_x),
                getIntegerRes(R.integer.ai_log_copy_btn_y),"Copy",
                SpriteSheet.SQUARE_MENU_BUTTON, 6, Integer.MIN_VALUE);
        copyButton.setScale(0.85f);
        copyButton.setClickListener(createCopyListener());
        this.attachChild(copyButton);
        addItem(copyButton);
    }

    private void initTitle() {
        pa.a_2 autoWrap = pa.a_2.WORDS;
        int limit = (int) GameUtils.getScaledHeight(R.integer.small_popup_width);
        pa.c_2 textOptions = new pa.c_2(autoWrap, limit, nb.b_2.CENTER);
        int x = GameUtils.getIntegerRes(R.integer.small_popup_title_x);
        int y = GameUtils.getIntegerRes(R.integer.avatar_popup_label_y);
        titleLabel = new CustomText(
                x,
                y, FontStyle.ROBOTO_BOLD_54_WHITE,
                "AI Debug", textOptions);
        attachChild(titleLabel);
    }


    private void initLogLines() {
        int x = GameUtils.getIntegerRes(R.integer.ai_log_body_x);
        // Each label sits one gap below the previous; with 14 labels the score line ends up at the
        // body y plus 13 gaps.
        int yOffset = GameUtils.getIntegerRes(R.integer.ai_log_body_y_gap);
        int y = GameUtils.getIntegerRes(R.integer.ai_log_body_y);

        bidLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(R.string.dummy_text_40));
        this.attachChild(bidLabel);
        y = y + yOffset;
        cardLabels = new ArrayList();
        // The card labels come first, then the round labels, so the round block starts five gaps
        // below the bid label.
        for (int i = 0; i < this.cardCount; i++) {
            CustomText label = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(R.string.dummy_text_40));
            cardLabels.add(label);
            this.attachChild(label);
            y = y + yOffset;
        }
        roundLabels = new ArrayList();
        for (int i = 0; i < this.roundCount; i++) {
            CustomText label = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(R.string.dummy_text_40));
            roundLabels.add(label);
            this.attachChild(label);
            y = y + yOffset;
        }
        scoreLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(R.string.dummy_text_40));
        this.attachChild(scoreLabel);
    }

    private TouchHandler createCopyListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 l, float touchX, float touchY, int id) {
                GameUtils.copyToClipboard("label", logBuilder.toString());
                // The toast is shown through the owning scene once the text is on the clipboard.
                getScene().showToast2("Text copied to clipboard", Toast.LENGTH_SHORT);
            }
        };
    }

    private void appendLine(CustomText label, String text) {
        label.setText(text);
        // Every label written here also adds one line to the copied text, so the copy mirrors what
        // the labels show.
        logBuilder.append(text + "\n");
    }

    public void updateLog(BidResult bid, List rounds, RoundPoints score, List cards) {
        // The popup is shown before its labels are filled.
        super.showPopup2();

        fillLog(bid, rounds, score, cards);
        refreshLabels();
    }

    private void fillLog(BidResult bid, List rounds, RoundPoints score, List cards) {
        logBuilder = new StringBuilder();

        if (bid != null) {
            appendLine(this.bidLabel, bid.describe());
        } else {
            appendLine(this.bidLabel, "BidResult: Null");
        }
        int k = 0;
        // A null or empty card list shows a message in the first card label and blanks the other
        // three.
        if (cards == null || cards.size() == 0) {
            appendLine((CustomText) this.cardLabels.get(0), "card sequence is null");
            for (int j = 1; j < cardCount; j++) {
                appendLine((CustomText) this.cardLabels.get(j), "");
            }
        } else {
            // Entries are cast to String; more than four cards would index past cardLabels and
            // throw, and fewer are padded with blank lines up to four.
            for (Object each : cards) {
                String cardString = (String) each;
                appendLine((CustomText) this.cardLabels.get(k++), cardString);
            }
            for (; k < cardCount; k++) {
                appendLine((CustomText) this.cardLabels.get(k), "");
            }
        }
        int i = 0;
        // Only null rounds get the message; an empty list leaves all eight round labels blank, and
        // more than eight Round entries would index past roundLabels and throw.
        if (rounds == null) {
            appendLine((CustomText) this.roundLabels.get(0), "rounds is null");
            for (int j = 1; j < roundCount; j++) {
                appendLine((CustomText) this.roundLabels.get(j), "");
            }
        } else {
            for (Object each : rounds) {
                Round round = (Round) each;
                appendLine((CustomText) this.roundLabels.get(i++), round.describe());
            }
            for (; i < roundCount; i++) {
                appendLine((CustomText) this.roundLabels.get(i), "");
            }
        }

        if (score == null) {
            appendLine(this.scoreLabel, "ScoreGame: null");
        } else {
            appendLine(this.scoreLabel, score.describe());
        }
    }

    /**
     * Resets the fixed title and button caption; the log labels keep what fillLog set.
     */
    public void refreshLabels() {
        if (titleLabel != null)
            titleLabel.setText("AI Debug");
        if (copyButton != null)
            copyButton.updateMessage("Copy");
    }
}
