/*
 * Builds a five-row star rating picker with a submit button and routes every tap through one
 * onTouch. The row arrays are indexed by rating minus one. Each row has a right-aligned title on
 * its left half and, on its right half, a star bar holding that many stars; rating 5 is placed at
 * the top. A star bar's id is starIdBase plus its rating, so onTouch turns a tap back into a
 * rating, fills that row's stars and enables submit. Submitting opens the store for a rating of
 * passScore or more, otherwise a feedback form, and then notifies the listener.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import app.graphics.ScreenSizeManager;
import app.graphics.TextureManager;
import app.game.GameUtils;
import app.prefs.AppPreferences;
import app.crypto.AnalyticsLogger;
import y6.FontStyle;
import y6.SpriteSheet;
import app.theme.ScoreMode;

public class RatingPopup extends TableElement implements TouchHandler {

    private RectangleButton[] starRows = new RectangleButton[5];
    private CustomText[] starTitles = new CustomText[5];
    private RectangleButton[] starBars = new RectangleButton[5];
    /**
     * Used as a triangle: row index r holds r+1 stars, so only starIcons[r][0..r] are ever set.
     */
    private CustomTiledSprite[][] starIcons = new CustomTiledSprite[5][5];
    private ga.a_2 root;
    private int titleTag = 10;
    private PrimaryTextButton submitButton;
    int starIdBase = 9134;
    int passScore = 4;
    private int submitTextId;
    /**
     * -1 means no row is selected; resetStars restores it.
     */
    int selectedRating = -1;
    private pa.c_2 textStyle;
    private RatingListener ratingListener;

    public RatingPopup(BaseScene scene) {
        super(scene);
        initViews();
    }

    /**
     * Rows stack downward from the top: y is (5 - rating) * height, so rating 5 sits at 0 and
     * rating 1 at 4 * height. The title is tagged and also kept in starTitles so refreshTexts and
     * setMode can reach it. The row group itself is fully transparent.
     */
    private RectangleButton createRatingRow(String title, int rating, float height, float width) {
        FontStyle style = FontStyle.ROBOTO_BOLD_42_WHITE;
        TextureManager.getInstance().getFont(style);

        CustomText ratingHeading = new CustomText(0, 25, style, title + " :   ", textStyle);

        ratingHeading.setTag(titleTag);
        starTitles[rating - 1] = ratingHeading;
        RectangleButton group = new RectangleButton(0, (int) ((5 - rating) * height), (int) width, (int) height, rating);
        group.setAlpha(0);
        group.attachChild(ratingHeading);
        group.attachChild(createStarRow(rating, height, width));
        return group;
    }

    private RectangleButton createStarRow(int rating, float height, float width) {
        // The bar covers the right half of the row, starting at width / 2.
        starBars[rating - 1] = new RectangleButton((int) (width / 2), 0, (int) width / 2, (int) height, rating);
        starBars[rating - 1].setAlpha(0);
        // Each star row is identified by starIdBase + rating so a tap maps back to its rating
        starBars[rating - 1].setId(starIdBase + rating);
        int starWidth = getIntegerRes(R.integer.achievement_star_width);

        // Stars are spaced starWidth + 15 apart; with a star width of 60, the three-star row
        // places them at x 0, 75 and 150. Tile 0 is the state resetStars restores, and tile 1 is
        // the one selectRating sets.
        for (int i = 1; i <= rating; i++) {
            starIcons[rating - 1][i - 1] = new CustomTiledSprite((starWidth + 15) * (i - 1), 5, SpriteSheet.MENU_CORNER_ICON, 0);
            starIcons[rating - 1][i - 1].setScale(.9f);
            starBars[rating - 1].setAlpha(0);
            starBars[rating - 1].attachChild(starIcons[rating - 1][i - 1]);
            starBars[rating - 1].setOnClickListener(this);
        }
        return starBars[rating - 1];
    }

    private void initViews() {
        float height = GameUtils.getIntegerRes(R.integer.rating_row_height);
        float width = GameUtils.getIntegerRes(R.integer.rating_row_width);

        // Titles wrap at half the row width less 30, which keeps them in the left half beside the
        // star bar.
        float stringWidth = width / 2.0F - 30.0F;
        textStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(stringWidth), nb.b_2.RIGHT);
        root = new ga.a_2(0.0F, 0.0F);

        starRows[4] = createRatingRow(GameUtils.getString(R.string.five_star_title), 5, height, width);
        starRows[3] = createRatingRow(GameUtils.getString(R.string.four_star_title), 4, height, width);
        starRows[2] = createRatingRow(GameUtils.getString(R.string.three_star_title), 3, height, width);
        starRows[1] = createRatingRow(GameUtils.getString(R.string.two_star_title), 2, height, width);
        starRows[0] = createRatingRow(GameUtils.getString(R.string.one_star_title), 1, height, width);

        root.attachChild(starRows[4]);
        root.attachChild(starRows[3]);
        root.attachChild(starRows[2]);
        root.attachChild(starRows[1]);
        root.attachChild(starRows[0]);

        // Only the star bars and the submit button are added as items; the row groups that hold
        // them are not.
        addItem(starBars[4]);
        addItem(starBars[3]);
        addItem(starBars[2]);
        addItem(starBars[1]);
        addItem(starBars[0]);

        submitTextId = R.string.submit;

        submitButton = new PrimaryTextButton(getIntegerRes(R.integer.rating_submit_button_x),
            getIntegerRes(R.integer.rating_submit_button_y),
            getFormattedString(submitTextId),
            R.id.rating_submit_button);
        submitButton.setEnabled(false);
        submitButton.setClickListener(this);
        submitButton.setScale(.8f);
        root.attachChild(submitButton);
        addItem(submitButton);
    }

    /**
     * Clearing all rows first leaves filled stars in only the chosen row. A tap on the three-star
     * bar (id 9137) fills starIcons[2][0..2].
     */
    private void selectRating(int rating) {
        resetStars();
        selectedRating = rating;
        for (int i = 0; i < rating; i++) {
            starIcons[rating - 1][i].setTileIndex(1);
        }
        submitButton.setEnabled(true);
        AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RatingSelected, String.valueOf(selectedRating));
    }

    public void setListener(RatingListener listener) {
        this.ratingListener = listener;
    }

    public void setMode(ScoreMode mode) {
        // Titles get one of two colors, chosen by whether the mode is CLASSIC.
        yb.a_2 textColor = (mode == ScoreMode.CLASSIC) ? yb.a_2.h : yb.a_2.g;
        for (CustomText starTitle : starTitles) {
            starTitle.setTint(textColor);
        }
        submitButton.applyTheme(mode);
    }

    /**
     * Each title is found again by titleTag and its string is re-read, along with the submit
     * label.
     */
    public void refreshTexts() {
        submitButton.setLabelText(GameUtils.getString(submitTextId));
        ((CustomText) starRows[4].getChildByTag(titleTag)).setText(GameUtils.getString(R.string.five_star_title));
        ((CustomText) starRows[3].getChildByTag(titleTag)).setText(GameUtils.getString(R.string.four_star_title));
        ((CustomText) starRows[2].getChildByTag(titleTag)).setText(GameUtils.getString(R.string.three_star_title));
        ((CustomText) starRows[1].getChildByTag(titleTag)).setText(GameUtils.getString(R.string.two_star_title));
        ((CustomText) starRows[0].getChildByTag(titleTag)).setText(GameUtils.getString(R.string.one_star_title));
    }

    @Override
    public void onTouch(ua.a_2 view, float touchAreaLocalX, float touchAreaLocalY, int id) {
        // Any id other than the submit button's is taken as a star bar and decoded by subtracting
        // starIdBase.
        if (id != R.id.rating_submit_button) {
            selectRating(id - starIdBase);
        } else {
            // The submission is logged and marked in preferences before the selection check. A
            // submit with nothing selected is therefore still recorded, and then only disables the
            // button.
            AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RatingSubmitted, String.valueOf(selectedRating));
            AppPreferences.peekInstance().markRatingSubmitted();
            if (selectedRating == -1) {
                submitButton.setEnabled(false);
                return;
            }
            // With passScore 4, ratings 4 and 5 open the store and ratings 1 to 3 open the
            // feedback form.
            if (selectedRating >= passScore) {
                GameUtils.openPlayStore();
            } else {
                GameUtils.openFeedbackForm();
            }
            if (ratingListener != null) {
                ratingListener.onRatingSubmitted();
            }
        }
    }

    @Override
    public ga.a_2 getRoot() {
        return root;
    }

    /**
     * The loops follow the triangular star layout. Submit stays disabled until a new rating is
     * chosen.
     */
    public void resetStars() {
        selectedRating = -1;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j <= i; j++) {
                starIcons[i][j].setTileIndex(0);
            }
        }
        submitButton.setEnabled(false);
    }

    public interface RatingListener {
        void onRatingSubmitted();
    }
}
