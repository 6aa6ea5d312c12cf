/*
 * Draws one row of the achievements list for a ScoreRecord. The row shows stars for its points, a
 * description, a progress bar with "tier / goal" text, a "new" badge and a completed label. The
 * constructor only builds the nodes at positions taken from layout resources. setAchievement is
 * the only path into refresh, which writes the numbers and picks between the progress layout and
 * the completed layout, so a row shows no real values until setAchievement is called. applyTheme
 * switches the background and text colors between CLASSIC and every other ScoreMode.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SpriteSheet;
import app.game.GameUtils;
import app.game.session.ScoreTracker.ScoreRecord;
import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.RectangleButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;

public class AchievementRow extends TableElement {

    private ScaledNode root;
    private CustomTiledSprite background;
    private StarRow star;
    private CustomText descriptionLabel, pointsLabel, upperLimitLabel;
    private RectangleButton progressBackground, progressBar, newTextWrapper;
    private CustomText newTextLabel, completedLabel;
    /**
     * Loaded once from a color resource and kept, because applyTheme gives this value back to
     * progressBar whenever it leaves CLASSIC.
     */
    private yb.a_2 progressColor = ColorCache.getInstance()
            .fromResource(R.color.achievement_progress_bar_active_color);
    private ScoreRecord achievement;
    /**
     * The badge's x as built. refresh always offsets from this stored base, so repeated refreshes
     * don't add their shifts on top of each other.
     */
    private float newTextWrapperX;

    public AchievementRow(BaseScene parent, float width, float height, ScoreRecord achievement) {
        super(parent);
        this.achievement = achievement;

        build(width, height);
    }

    // Determine the width of the progress bar based on the current points & total points of the achievement to reach
    private int progressBarWidth() {
        // The cast to float keeps the fraction: with a rect width of 400, tier 3 and goal 10, this
        // gives 400 * 0.3 = 120. When tier reaches the goal, refresh takes the completed branch
        // and does not use this width.
        return (int) (getIntegerRes(R.integer.achievement_row_progress_rect_width) * ((float) achievement.tier / achievement.goal));
    }

    private void build(float width, float height) {
        // Starts with as many stars as the record's points. refresh updates the count later
        // through setStarCount.
        star = new StarRow(getScene(),
                getIntegerRes(R.integer.achievement_row_star_x),
                getIntegerRes(R.integer.achievement_row_star_y),
                achievement.points);

        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.achievement_row_desc_Width)),
                nb.b_2.LEFT);
        descriptionLabel = new CustomText(
                getIntegerRes(R.integer.achievement_row_desc_x),
                getIntegerRes(R.integer.achievement_row_desc_y),
                FontStyle.ROBOTO_BOLD_36_WHITE, achievement.label, labelStyle);

        // Both labels begin as a run of spaces. Their real text and x positions are only written
        // in refresh.
        pointsLabel = new CustomText(getIntegerRes(R.integer.achievement_row_points_x),
                getIntegerRes(R.integer.achievement_row_points_y),
                FontStyle.ROBOTO_MED_48_WHITE, "                  ");
        upperLimitLabel = new CustomText(getIntegerRes(R.integer.achievement_row_upperLimit_x),
                getIntegerRes(R.integer.achievement_row_upperLimit_y),
                FontStyle.ROBOTO_BOLD_36_WHITE, "                  ");

        progressBackground = new RectangleButton(
                getIntegerRes(R.integer.achievement_row_progress_rect_x),
                getIntegerRes(R.integer.achievement_row_progress_rect_y),
                getIntegerRes(R.integer.achievement_row_progress_rect_width),
                getIntegerRes(R.integer.achievement_row_progress_rect_height));

        // Sized from the record passed to the constructor. refresh recomputes the width from the
        // current record.
        progressBar = new RectangleButton(0, 0,
                progressBarWidth(),
                getIntegerRes(R.integer.achievement_row_progress_rect_height));
        progressBar.J0(progressColor);

        progressBackground.m0(progressBar);

        newTextWrapper = new RectangleButton(
                getIntegerRes(R.integer.achievement_row_new_text_wrapper_x),
                getIntegerRes(R.integer.achievement_row_new_text_wrapper_y),
                getIntegerRes(R.integer.achievement_row_new_text_wrapper_width),
                getIntegerRes(R.integer.achievement_row_new_text_wrapper_height));
        newTextWrapper.J0(yb.a_2.i);
        // Read before any refresh moves the badge, so it is the unshifted base position.
        newTextWrapperX = newTextWrapper.Z();

        pa.c_2 newTextStyle = new pa.c_2(pa.a_2.WORDS,
                GameUtils.getScaledX(R.integer.achievement_row_new_text_wrapper_width),
                nb.b_2.CENTER);

        newTextLabel = new CustomText(getIntegerRes(R.integer.achievement_row_new_text_x),
                getIntegerRes(R.integer.achievement_row_new_text_y),
                FontStyle.ROBOTO_BOLD_30_WHITE,
                GameUtils.getString(R.string.new_achievement), newTextStyle);

        newTextWrapper.m0(newTextLabel);
        // Hidden until refresh finds an unlocked record.
        newTextWrapper.setVisible(false);
        newTextWrapper.Q(0.85f);

        // Sits 20 units left of the progress rect, on the same y as pointsLabel. It stays hidden
        // until the goal is reached.
        completedLabel = new CustomText(getIntegerRes(R.integer.achievement_row_progress_rect_x) - 20,
                getIntegerRes(R.integer.achievement_row_points_y),
                FontStyle.ROBOTO_BOLD_42_WHITE,
                GameUtils.getString(R.string.achievement_completed));
        completedLabel.setVisible(false);

        background = SpriteManager.getInstance().createTiledSprite(SpriteSheet.ACHIEVEMENT_BG,
                -15, 0);

        // Every part of the row hangs off this node, and getRoot returns it.
        root = new ScaledNode((int) width, (int) height);
        root.m0(background);
        root.m0(star.getRoot());
        root.m0(descriptionLabel);
        root.m0(pointsLabel);
        root.m0(upperLimitLabel);
        root.m0(progressBackground);
        root.m0(newTextWrapper);
        root.m0(completedLabel);
    }

    private void refresh() {
        star.setStarCount(achievement.points);
        descriptionLabel.u1(achievement.label);

        // Completed case, when tier is at or above goal. The progress bar and the points text are
        // hidden, and upperLimitLabel is moved and reused to show "total points: <tier>".
        if (achievement.tier >= achievement.goal) {
            completedLabel.setVisible(true);
            progressBackground.setVisible(false);
            pointsLabel.setVisible(false);
            progressBar.f1(0f);
            upperLimitLabel.Y(ScreenSizeManager.getInstance()
                    .scaledHeight(getIntegerRes(R.integer.achievement_row_progress_rect_x) - 10));
            upperLimitLabel.S(ScreenSizeManager.getInstance()
                    .scaledWidth(getIntegerRes(R.integer.achievement_row_progress_rect_y) - 25));
            upperLimitLabel.u1(GameUtils.getString(R.string.total_points)
                    + ": " + GameUtils.localizeNumber(achievement.tier));

        } else {
            // In-progress case. This undoes every visibility change the completed case makes, so a
            // reused row can move back from completed to in progress.
            completedLabel.setVisible(false);
            progressBackground.setVisible(true);
            pointsLabel.setVisible(true);
            progressBar.f1(ScreenSizeManager.getInstance()
                    .scaledHeightInt(progressBarWidth()));
            pointsLabel.u1(GameUtils.localizeNumber(achievement.tier));

            int pointsLabelXDefault = getIntegerRes(R.integer.achievement_row_points_x);
            // Moves the points text left to make room for longer numbers: 20 units per digit of
            // tier plus 8 per digit of goal. For example, tier 12 and goal 100 give 2*20 + 3*8 =
            // 64.
            int sliderIndent = String.valueOf(achievement.tier).length() * 20
                    + String.valueOf(achievement.goal).length() * 8;
            int pointsLabelX = pointsLabelXDefault - sliderIndent;

            pointsLabel.Y(ScreenSizeManager.getInstance().scaledHeight(pointsLabelX));
            // Gap between the points text and the "/ goal" text. It grows from 30 to 40 when tier
            // has four digits, the same case that also changes the value given to pointsLabel.Q.
            int pointsIndent = 30;
            pointsLabel.Q(1f);
            if (String.valueOf(achievement.tier).length() == 4) {
                pointsLabel.Q(0.9f);
                pointsIndent = 40;
            }
            // Computed only after pointsLabel's new text and Q value are set above, so it reflects
            // the current number.
            float upperLimitX = pointsLabelX + xa.d_2.a(pointsLabel.h1(), pointsLabel.o1());

            upperLimitLabel.u1("/ " + GameUtils.localizeNumber(achievement.goal));
            upperLimitLabel.Y(ScreenSizeManager.getInstance().scaledHeight(upperLimitX + pointsIndent));
        }

        // Shifts the badge right by one star width for each point past the first. With 3 points it
        // sits two star widths past newTextWrapperX, and with 0 points it moves one width left of
        // it.
        if (achievement.unlocked) {
            newTextLabel.u1(GameUtils.getString(R.string.new_achievement));
            newTextWrapper.setVisible(true);
            float indentX = (achievement.points - 1) * GameUtils.getScaledX(R.integer.achievement_star_width);
            float x = newTextWrapperX + indentX;
            newTextWrapper.Y(x);
        } else {
            newTextWrapper.setVisible(false);
        }
    }

    @Override
    public ga.a_2 getRoot() {
        return root;
    }

    /**
     * CLASSIC and all other modes give the background and labels different values. Outside CLASSIC
     * the bar gets progressColor back, so leaving CLASSIC restores it.
     */
    public void applyTheme(ScoreMode newMode) {
        if (newMode == ScoreMode.CLASSIC) {
            background.p1(1);
            descriptionLabel.J0(yb.a_2.h);
            pointsLabel.J0(yb.a_2.h);
            upperLimitLabel.J0(yb.a_2.h);
            completedLabel.J0(yb.a_2.h);
            progressBar.J0(yb.a_2.h);

        } else {
            background.p1(0);
            descriptionLabel.J0(yb.a_2.g);
            pointsLabel.J0(yb.a_2.g);
            upperLimitLabel.J0(yb.a_2.g);
            completedLabel.J0(yb.a_2.g);
            progressBar.J0(progressColor);
        }

    }

    /**
     * Replaces the shown record and redraws the whole row from it.
     */
    public void setAchievement(ScoreRecord achievement) {
        this.achievement = achievement;

        refresh();
    }
}
