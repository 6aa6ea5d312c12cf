/*
 * Shows the set score popup comparing the player's team with the opponents. The constructor builds
 * titles with shadow copies, two tiled score sprites, a separator line with a shadow and a restart
 * button. Before showPopup2, setGameState must supply the round whose score is read, and
 * setOrientation picks whether the team is the NS or EW side. Each show applies the stored theme,
 * rebuilds the lead or trail message, sets the sprite tiles from the clamped scores and rewrites
 * the texts. The restart button calls refreshPopupView on the GamePlayScene and hides the popup.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SpriteSheet;
import app.bidding.data.Axis;
import app.cards.GameRound;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.graphics.ScreenSizeManager;
import app.graphics.TextureLoader;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class SetScorePopup extends SmallPopup implements TouchHandler {

    private static String TAG = SetScorePopup.class.getSimpleName();
    private static final AppLogger log = Logging.getLogger();
    private int titleResId;
    private int restartResId;
    private int teamLabelResId;
    private int opponentLabelResId;
    private CustomText titleText;
    private CustomText titleShadowText;
    private CustomText descriptionText;
    private CustomText descriptionShadowText;
    private CustomTiledSprite teamScoreSprite;
    private CustomTiledSprite opponentScoreSprite;
    private ia.c_2 separatorLine;
    private ia.c_2 separatorShadow;
    private PrimaryTextButton restartButton;
    private CustomText teamLabel;
    private CustomText opponentLabel;
    private GameRound gameState;
    private int counter = 0;

    /**
     * Channels are 0 to 255 values divided by 255 to get 0 to 1 floats; the separator uses this
     * color outside the classic theme.
     */
    yb.a_2 accentColor = new yb.a_2(77 / 255f, 168 / 255f, 199 / 255f);
    private BaseScene gameScene;

    /**
     * NS by default, so without setOrientation the team score is the NS score.
     */
    private Axis orientation = Axis.NS;

    public SetScorePopup(BaseScene pGameScene) {
        super(pGameScene, false);
        gameScene = pGameScene;
        initialize();
    }

    private void initialize() {
        initTitles();
        initScoreRows();
        initSeparators();
        initRestartButton();
    }

    private void initRestartButton() {
        restartResId = R.string.restart_set;
        // The id given here is the one onTouch matches to run the restart path.
        restartButton = new PrimaryTextButton(getIntegerRes(R.integer.small_popup_one_button_x),
                getIntegerRes(R.integer.gameover_popup_continue_y), getFormattedString(restartResId), R.id.set_score_new_set_btn);
        restartButton.setClickListener(this);
        this.attachChild(restartButton);
        addItem(restartButton);
        // Starts visible; showPopup2 sets visibility again from the screen orientation.
        restartButton.setVisible(true);
    }

    private void initScoreRows() {
        teamScoreSprite = new CustomTiledSprite(
                getIntegerRes(R.integer.set_score_popup_score_team_x),
                getIntegerRes(R.integer.set_score_popup_score_team_y),
                SpriteSheet.SET_SCORE_TEAM, 5);
        this.attachChild(teamScoreSprite);
        opponentScoreSprite = new CustomTiledSprite(
                getIntegerRes(R.integer.set_score_popup_score_opponent_x),
                getIntegerRes(R.integer.set_score_popup_score_opponent_y),
                SpriteSheet.SET_SCORE_OPPONENTS, 5);
        this.attachChild(opponentScoreSprite);
    }

    private void initSeparators() {
        float separatorX = GameUtils.getScaledX(R.integer.set_score_popup_separator_line_x);
        float separatorY = GameUtils.getScaledY(R.integer.set_score_popup_separator_line_y);
        float separatorWidth = GameUtils.getScaledX(R.integer.set_score_popup_separator_line_width);
        float separatorHeight = GameUtils.getScaledY(R.integer.set_score_popup_separator_line_height);
        // The shadow is offset 3 right and 1 down and is one unit taller than the line, added
        // after scaling.
        separatorShadow = new ia.c_2(separatorX + 3, separatorY + 1, separatorWidth,
                separatorHeight + 1, TextureLoader.getMainController()
                .getVertexBufferObjectManager());
        // Alpha 80 of 255 makes the shadow a faint dark band.
        yb.a_2 shadowColor = new yb.a_2(30 / 255f, 30 / 255f, 30 / 255f, 80 / 255f);
        separatorShadow.J0(shadowColor);

        separatorLine = new ia.c_2(separatorX, separatorY,
                separatorWidth, separatorHeight,
                TextureLoader.getMainController().getVertexBufferObjectManager());
        separatorLine.J0(accentColor);
        // The shadow is attached first so the line draws over it.
        this.attachChild(separatorShadow);
        this.attachChild(separatorLine);
    }

    private void initTitles() {


        pa.a_2 autoWrap;
        pa.c_2 textOptions;
        autoWrap = pa.a_2.WORDS;
        float wrapWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.small_popup_width));
        textOptions = new pa.c_2(autoWrap, wrapWidth, nb.b_2.CENTER);

        // Main Title
        titleResId = R.string.set_score_board;
        // Shadow copies are offset 5 units for the title and 4 for the description, and applyTheme
        // never recolors them.
        titleShadowText = new CustomText(getIntegerRes(R.integer.small_popup_title_x) + 5,
                getIntegerRes(R.integer.small_popup_title_y) + 5,
                FontStyle.ROBOTO_MED_60_SHADOW, GameUtils.getString(titleResId), textOptions);
        titleText = new CustomText(getIntegerRes(R.integer.small_popup_title_x),
                getIntegerRes(R.integer.small_popup_title_y),
                FontStyle.ROBOTO_MED_60_WHITE, GameUtils.getString(titleResId), textOptions);

        // Shadow text
        descriptionShadowText = new CustomText(getIntegerRes(R.integer.small_popup_description_x) + 4,
                getIntegerRes(R.integer.small_popup_description_y) + 4,
                FontStyle.ROBOTO_MED_48_SHADOW,
                GameUtils.getString(R.string.your_team_is_trailing, 5, GameUtils.getString(R.string.points)), textOptions);
        // The initial trailing-by-5 text is only a starting value; showPopup2 replaces it with the
        // real message.
        descriptionText = new CustomText(getIntegerRes(R.integer.small_popup_description_x),
                getIntegerRes(R.integer.small_popup_description_y),
                FontStyle.ROBOTO_MED_48_WHITE,
                GameUtils.getString(R.string.your_team_is_trailing, 5, GameUtils.getString(R.string.points)), textOptions);


        autoWrap = pa.a_2.WORDS;
        // The same wrap style is rebuilt with the label width for the two score row captions.
        wrapWidth = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.set_score_popup_label_width));
        textOptions = new pa.c_2(autoWrap, wrapWidth, nb.b_2.CENTER);
        // Score rows titles
        teamLabelResId = R.string.your_team;
        teamLabel = new CustomText(getIntegerRes(R.integer.set_score_popup_score_team_x),
                getIntegerRes(R.integer.set_score_popup_label_team_y),
                FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(teamLabelResId), textOptions);
        opponentLabelResId = R.string.opponent;
        opponentLabel = new CustomText(getIntegerRes(R.integer.set_score_popup_score_opponent_x),
                getIntegerRes(R.integer.set_score_popup_label_opponent_y),
                FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(opponentLabelResId), textOptions);
        attachChild(titleShadowText);
        attachChild(titleText);
        attachChild(descriptionShadowText);
        attachChild(descriptionText);
        attachChild(teamLabel);
        attachChild(opponentLabel);

    }

    private int getTeamScore() {
        // EW orientation reads the EW score as the team's; any other orientation reads NS.
        if (orientation == Axis.EW)
            return gameState.getScore().getClampedEW();
        else
            return gameState.getScore().getClampedNS();
    }

    private int getOpponentScore() {
        // Mirrors getTeamScore: with NS the opponent is EW, otherwise NS, so the two sides differ
        // for NS and EW.
        if (orientation == Axis.NS)
            return gameState.getScore().getClampedEW();
        else
            return gameState.getScore().getClampedNS();
    }

    private String buildScoreMessage(int teamScore, int oppScore) {
        String msg = "";
        String points = "";
        // Positive means leading: team 7 and opponents 4 give 3, the leading text and plural
        // points; team 4 and opponents 5 give -1, which becomes 1 with the singular point in the
        // trailing text.
        int deficit = teamScore - oppScore;
        if (deficit > 0) {
            if (deficit == 1)
                points = GameUtils.getString(R.string.point);
            else
                points = GameUtils.getString(R.string.points);
            msg = GameUtils.getString(R.string.your_team_is_leading,deficit,points);
        } else if (deficit < 0) {
            if (deficit == -1)
                points = GameUtils.getString(R.string.point);
            else
                points = GameUtils.getString(R.string.points);
            msg = GameUtils.getString(R.string.your_team_is_trailing,deficit*-1,points);
        } else
            msg = GameUtils.getString(R.string.set_is_tied);

        return msg;
    }

    @Override
    public void onTouch(ua.a_2 l, float touchX, float touchY, int id) {
        switch (id) {
            case R.id.set_score_continue_btn:
                // Continue only hides the popup.
                hidePopup();
                break;
            case R.id.set_score_new_set_btn:
                // call restart set
                GamePlayScene gps = (GamePlayScene) gameScene;
                gps.refreshPopupView();
                hidePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void applyTheme(ScoreMode theme) {
        super.applyTheme(theme);
        // The restart button is themed separately, after the base popup.
        restartButton.applyTheme(theme);

        // Classic uses the h color for the separator and the four main texts; any other theme uses
        // the accent for the separator and g for the texts.
        if (theme == ScoreMode.CLASSIC) {
            separatorLine.J0(yb.a_2.h);
            titleText.J0(yb.a_2.h);
            descriptionText.J0(yb.a_2.h);
            opponentLabel.J0(yb.a_2.h);
            teamLabel.J0(yb.a_2.h);
        } else {
            separatorLine.J0(accentColor);
            titleText.J0(yb.a_2.g);
            descriptionText.J0(yb.a_2.g);
            opponentLabel.J0(yb.a_2.g);
            teamLabel.J0(yb.a_2.g);

        }
    }

    @Override
    public void showPopup2() {
        try {
            super.showPopup2();
            // In landscape the restart button is hidden; in portrait it is shown.
            boolean land = isLandscape();
            restartButton.setVisible(!land);
            AppPreferences prefs = AppPreferences.peekInstance();
            // The theme is reapplied from preferences on every show.
            applyTheme(prefs.getTheme());
            int teamScore = getTeamScore();
            int oppScore = getOpponentScore();
            String msg = buildScoreMessage(teamScore, oppScore);
            descriptionShadowText.setText(msg);
            descriptionText.setText(msg);
            // Tile indexes come from GameUtils.normalizeDelta applied to each clamped score.
            teamScoreSprite.setTileIndex(GameUtils.normalizeDelta(teamScore));
            opponentScoreSprite.setTileIndex(GameUtils.normalizeDelta(oppScore));
            titleText.setText(GameUtils.getString(titleResId));
            titleShadowText.setText(GameUtils.getString(titleResId));
            teamLabel.setText(getTeamLabelText());
            opponentLabel.setText(getOpponentLabelText());
            restartButton.setLabelText(GameUtils.getString(restartResId));

        } catch (Exception e) {
            // Any failure is logged, and the steps after the failing one are skipped.
            log.exception(TAG, "Exception in showPopup() of SetScorePopup", e);
        }
    }

    public String getOpponentLabelText() {
        // Uppercased with the default locale.
        return getFormattedString(R.string.opponent).toUpperCase();
    }

    public String getTeamLabelText() {
        return getFormattedString(R.string.your_team).toUpperCase();
    }

    public void setGameState(GameRound state) {
        this.gameState = state;
    }

    public void setOrientation(Axis orientation) {
        this.orientation = orientation;
        // Labels are rewritten at once only in landscape; in portrait they pick up the new text on
        // the next show.
        boolean land = isLandscape();
        if (land){
            opponentLabel.setText(getOpponentLabelText());
            teamLabel.setText(getTeamLabelText());
        }
    }
}
