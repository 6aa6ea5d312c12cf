/*
 * Shows the achievements popup: a title, an optional offline note, a progress total, a share
 * button and one row per record from its ScoreTracker. The constructor builds all nodes once, and
 * buildRows stacks the rows in a container and indexes them in a SparseArray by the hash of each
 * record key. Each showPopup2 fetches the records again, pushes every record into the row found
 * under the same hash, and rewrites the texts so a language change shows up. hidePopup clears the
 * tracker's unlocked state and tells the gameplay scene to hide the view.
 */
package app.popup;

import android.util.SparseArray;

import com.solsalia.cardgame29.R;

import java.util.List;

import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.bidding.view.AchievementRow;
import app.crypto.AnalyticsLogger;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.game.session.ScoreTracker;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.BasePopup;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.TouchHandler;

public class AchievementsPopup extends BasePopup {

    private static String TAG3 = AchievementsPopup.class.getSimpleName();
    private static final AppLogger log = Logging.getLogger();

    private CustomText titleText;
    private CustomText offlineText;
    private CustomText progressText;
    private CustomText progressLabel;
    private ga.a_2 rowContainer;
    private SparseArray rowViews;
    private CustomTiledSpriteButton shareButton;
    private int titleResId;
    private int progressResId;
    private int offlineResId;
    private ScoreTracker achievementManager = new ScoreTracker();

    public AchievementsPopup(BaseScene gameScene) {
        super(gameScene, false);
        initialize();
    }

    private AchievementRow createRow(float rowX, float rowY, ScoreTracker.ScoreRecord each) {
        AchievementRow row = new AchievementRow(getScene(), rowX, rowY, each);
        row.getRoot().N0(each.key.hashCode());
        return row;
    }

    private void buildRows() {
        float height = GameUtils.getIntegerRes(R.integer.achievement_row_height);
        float margin = GameUtils.getIntegerRes(R.integer.achievement_row_margin);
        // Each row sits height plus margin below the previous one; with height 80 and margin 10
        // the rows start at 0, 90 and 180.
        float rowY = 0f;
        List<ScoreTracker.ScoreRecord> records = achievementManager.buildRecords();
        rowContainer = new ga.a_2
                (GameUtils.getScaledX(R.integer.achievement_row_wrapper_x),
                        GameUtils.getScaledY(R.integer.achievement_row_wrapper_y));
        // Rows are indexed by key hash; two keys with equal hashes would leave both rows in the
        // container but only the later one in this map.
        rowViews = new SparseArray(records.size());
        for (ScoreTracker.ScoreRecord each : records) {
            AchievementRow row = createRow(0f, rowY, each);
            rowContainer.m0(row.getRoot());
            rowViews.put(each.key.hashCode(), row);
            rowY = rowY + height + margin;
        }
    }

    @Override
    public void hidePopup() {
        super.hidePopup();
        achievementManager.clearUnlocked();
        // The popup must be built on a GamePlayScene, or this cast throws when the popup hides.
        GamePlayScene game = (GamePlayScene) this.getScene();
        game.hideAchievementsView();
    }

    public void initialize() {
        pa.a_2 autoWrap;
        pa.c_2 textOptions;
        autoWrap = pa.a_2.WORDS;
        nb.b_2 align = nb.b_2.CENTER;
        // Both wrap widths are scaled from height, not width, through ScreenSizeManager.
        int widthTitle = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.achievement_title_width));
        int widthProgress = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.achievement_progress_width));
        textOptions = new pa.c_2(autoWrap, widthTitle, align);
        pa.c_2 progressOptions = new pa.c_2(autoWrap, widthProgress, align);

        // Main Title
        titleResId = R.string.achievements;
        titleText = new CustomText(
                getIntegerRes(R.integer.achievement_popup_title_x),
                getIntegerRes(R.integer.achievement_popup_title_y),
                FontStyle.ROBOTO_BOLD_54_WHITE, getFormattedString(titleResId), textOptions);

        offlineResId = R.string.offline;
        offlineText = new CustomText(
                getIntegerRes(R.integer.achievement_popup_title_x),
                getIntegerRes(R.integer.achievement_popup_offline_label_y),
                FontStyle.ROBOTO_REG_30_WHITE, "(" + getFormattedString(offlineResId) + ")", textOptions);
        // Stays hidden until showPopup2 checks the multiplayer preference.
        offlineText.setVisible(false);

        // Progress description
        progressText = new CustomText(
                getIntegerRes(R.integer.achievement_progress_text_x),
                getIntegerRes(R.integer.achievement_progress_text_y),
                FontStyle.ROBOTO_MED_48_WHITE, "                  ", progressOptions);
        progressResId = R.string.progress;
        progressLabel = new CustomText(
                getIntegerRes(R.integer.achievement_progress_text_x),
                getIntegerRes(R.integer.achievement_progress_label_text_y),
                FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(progressResId), progressOptions);


        shareButton = SpriteManager
                .getInstance()
                .createAnimatedTiledSprite(
                        SpriteSheet.SHARE,
                        getIntegerRes(R.integer.achievement_share_button_x),
                        getIntegerRes(R.integer.achievement_share_button_y), 0);
        shareButton.setClickListener(createShareListener());
        shareButton.setScale(0.67f);
        // buildRows creates rowContainer, so it must run before the container is attached below.
        buildRows();
        this.attachChild(titleText);
        this.attachChild(offlineText);
        this.attachChild(progressText);
        this.attachChild(progressLabel);
        this.attachChild(rowContainer);
        this.attachChild(shareButton);
        // Only the share button is passed to addItem; the texts and the row container are just
        // attached.
        addItem(shareButton);
    }

    @Override
    public void applyTheme(ScoreMode theme) {
        // Walks the SparseArray by index and reads each row through its key, so every row gets the
        // theme before the base popup does.
        for (int i = 0; i < rowViews.size(); i++) {
            int key = rowViews.keyAt(i);
            // get the object by the key.
            AchievementRow rowView = (AchievementRow) rowViews.get(key);
            rowView.applyTheme(theme);
        }
        super.applyTheme(theme);

        // The share sprite uses tile 0 for the classic theme and tile 1 for any other.
        if (theme == ScoreMode.CLASSIC) {
            shareButton.setTileIndex(0);
        } else {
            shareButton.setTileIndex(1);
        }
    }

    @Override
    public void showPopup2() {
        super.showPopup2();

        // With the global multiplayer preference on, the offline note shows and the title keeps
        // its base y; otherwise the note is hidden and the title moves 25 units lower, added
        // before scaling.
        if (AppPreferences.peekInstance().getMpGlobalEnabled()) {
            offlineText.setVisible(true);
            titleText.setY(ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.achievement_popup_title_y)));
        } else {
            offlineText.setVisible(false);
            titleText.setY(ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.achievement_popup_title_y) + 25));
        }

        // Texts are read from their resource ids on every show, so they follow the current
        // language.
        titleText.setText(GameUtils.getString(titleResId));
        offlineText.setText("(" + GameUtils.getString(offlineResId) + ")");
        progressLabel.setText(GameUtils.getString(progressResId));

        List<ScoreTracker.ScoreRecord> records = achievementManager.buildRecords();
        for (ScoreTracker.ScoreRecord each : records) {
            AchievementRow child = (AchievementRow) rowViews.get(each.key.hashCode());
            // A record with no matching row is logged as an exception and skipped; the remaining
            // rows still update.
            if (child != null)
                child.setAchievement(each);
            else
                log.exception(TAG3, "Achievement Row View Component not found for key :" + each.key, new Exception("Data inconsistency in Achievements_Tap"));
        }
        progressText.setText(achievementManager.getTotalPoints() + "/" + achievementManager.getMaxPoints());
        // Shows total over maximum with each number passed through localizeNumber, for example
        // 12/40.
        progressText.setText(GameUtils.localizeNumber(achievementManager.getTotalPoints()) + "/" + GameUtils.localizeNumber(achievementManager.getMaxPoints()));

        // animate share button
        GameUtils.maybeAnimateShareButton(log, scene.getActivity(), shareButton);

    }

    public TouchHandler createShareListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 l, float touchX, float touchY, int id) {
                // Plays the tap sound, logs a share event with the Achievements reason, then
                // shares the formatted share text.
                SoundManager.getInstance().playSound(SoundEffect.TAP);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Share, AnalyticsLogger.EventParam.Achievements.name());
                String text = getFormattedString(R.string.achievement_share_text);
                GameUtils.shareDefaultText(text);
            }
        };
    }
}
