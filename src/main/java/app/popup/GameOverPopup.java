/*
 * Shows the outcome of a finished round or set: a ribbon, a title and description with shadow
 * copies, and score views for both partnerships. It also offers buttons to continue, start a new
 * set, share, or open the AI log. setPlayer and setSeat supply the round and the viewer's seat.
 * showPopup2 then runs refreshAll, which builds a GameOverState from that round and pushes it into
 * the texts, score views, ribbon and buttons before the popup appears. Button touches post events
 * through EventManager: in landscape the popup stays open with a waiting label, otherwise it
 * closes.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import app.bidding.data.Axis;
import app.cards.GameRound;
import app.cards.Seat;
import app.theme.ScoreMode;
import color.Color;
import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import app.graphics.TextureLoader;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.crypto.AdsSettings;
import app.crypto.AnalyticsLogger;
import app.core.AppContext;
import app.core.GameOverState;
import app.event.EventManager;
import app.event.EventType;
import events.GameOverPopupEvent;
import app.game.GameUtils;

public class GameOverPopup extends SmallPopup implements TouchHandler {

    private static final String TAG5 = "m";
    private static final AppLogger log = Logging.getLogger();

    private CustomTiledSprite ribbon;
    private PrimaryTextButton continueButton, newSetButton;
    private CustomTiledSpriteButton shareButton;
    private app.ui.popup.MessagePopup aiLogButton;
    private CustomText titleLabel, titleShadowLabel, descriptionLabel, descriptionShadowLabel, waitingLabel;
    private ia.c_2 separatorLine, separatorShadow;

    /**
     * These defaults hold until setSeat runs, and setSeat always derives partnership from the
     * seat.
     */
    private Axis partnership = Axis.NS;
    private Seat seat = Seat.South;
    /**
     * Set by setPlayer. updateButtons calls player.getScore() without a guard, so setPlayer has to
     * run before the popup is shown.
     */
    private GameRound player;
    private BaseScene screen;
    private app.bidding.view.GameOverPopup nsScoreView, ewScoreView;

    /**
     * highlightColor colours the title and description. separatorColor is the separator line
     * colour outside the classic theme, and applyTheme restores it.
     */
    private Color highlightColor = new Color(1.0f, 0.91764706f, 0.003921569f);
    private Color separatorColor = new Color(0.3019608f, 0.65882355f, 0.78039217f);

    private int continueTextResId, newSetTextResId, waitingTextResId;

    public GameOverPopup(BaseScene scene) {
        super(scene, true);
        this.screen = scene;
        initialize();
        // Both animations are set to null after the base constructor and initialize have run.
        hideAnimation = null;
        showAnimation = null;
    }

    private void initialize() {
        // createTexts has to run before createButtons, because createButtons attaches the
        // waitingLabel that createTexts builds.
        createRibbon();
        createTexts();
        createSuitViews();
        createSeparators();
        createButtons();
    }

    private void createButtons() {
        continueTextResId = R.string.continue_text;
        continueButton = new PrimaryTextButton(
                getIntegerRes(R.integer.gameover_popup_continue_x),
                getIntegerRes(R.integer.gameover_popup_continue_y),
                getFormattedString(continueTextResId), R.id.game_over_continue_btn);
        continueButton.setClickListener(this);
        attachChild(continueButton);
        addItem(this.continueButton);
        continueButton.setVisible(false);

        newSetTextResId = R.string.new_set_text;
        // The new-set button uses the continue button's exact position, and updateButtons keeps at
        // most one of the two visible.
        newSetButton = new PrimaryTextButton(
                getIntegerRes(R.integer.gameover_popup_continue_x),
                getIntegerRes(R.integer.gameover_popup_continue_y),
                getFormattedString(newSetTextResId), R.id.new_set_btn);
        newSetButton.setClickListener(this);
        attachChild(newSetButton);
        addItem(this.newSetButton);
        newSetButton.setVisible(false);

        shareButton = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.SHARE,
                getIntegerRes(R.integer.gameover_popup_share_x),
                getIntegerRes(R.integer.gameover_popup_share_y), 0);
        shareButton.setScale(0.87f);
        shareButton.setClickListener(createShareListener());
        attachChild(shareButton);
        addItem(shareButton);

        // The waiting label stays hidden until a continue or new-set touch in landscape reveals
        // it.
        waitingLabel.setVisible(false);
        attachChild(waitingLabel);

        // aiLogButton exists only when AI log is enabled, so later uses check the same flag or
        // test for null.
        if (AdsSettings.isAiLogEnabled()) {
            aiLogButton = new app.ui.popup.MessagePopup(
                    getIntegerRes(R.integer.gameover_popup_ailog_x),
                    getIntegerRes(R.integer.gameover_popup_ailog_y),
                    GameUtils.getString(R.string.ai_log), SpriteSheet.SQUARE_MENU_BUTTON,
                    6, Integer.MIN_VALUE);
            aiLogButton.setPivot(0f, 0f);
            aiLogButton.setScale(0.85f);
            aiLogButton.setClickListener(createAiLogListener());
            attachChild(aiLogButton);
            addItem(aiLogButton);
        }
    }

    private void createRibbon() {
        int x = getIntegerRes(R.integer.gameover_popup_ribbon_x);
        int y = getIntegerRes(R.integer.gameover_popup_ribbon_y);
        ribbon = SpriteManager.getInstance().getTiledSprite(SpriteSlot.GAME_OVER_POPUP_RIBBON, x, y);
        ribbon.setTileIndex(0);
        attachChild(ribbon);
    }

    private void createSuitViews() {
        nsScoreView = new app.bidding.view.GameOverPopup(screen, Axis.NS);
        absorb(nsScoreView);
        ewScoreView = new app.bidding.view.GameOverPopup(screen, Axis.EW);
        absorb(ewScoreView);
    }

    private void createSeparators() {
        // Positions and sizes are scaled per axis: x and width with getScaledX, y and height with
        // getScaledY.
        float x = GameUtils.getScaledX(R.integer.gameover_popup_separator_line_x);
        float y = GameUtils.getScaledY(R.integer.gameover_popup_separator_line_y);
        float w = GameUtils.getScaledX(R.integer.gameover_popup_separator_line_width);
        float h = GameUtils.getScaledY(R.integer.gameover_popup_separator_line_height);

        // The shadow sits 3 units right and 1 unit down, is 1 unit taller than the line, and is
        // translucent dark blue. It is attached before the line.
        separatorShadow = new ia.c_2(x + 3, y + 1, w, h + 1,
                TextureLoader.getMainController().getTextureRegion());
        Color shadowColor = new Color(0.039215688f, 0.28235295f, 0.3764706f, 0.3137255f);
        separatorShadow.setColor(shadowColor);

        separatorLine = new ia.c_2(x, y, w, h,
                TextureLoader.getMainController().getTextureRegion());
        separatorLine.setColor(separatorColor);

        attachChild(separatorShadow);
        attachChild(separatorLine);
    }

    private void createTexts() {
        // The wrap width is the small popup width minus the total text padding, then scaled. For
        // example, a width of 1000 with padding 100 wraps at the scaled value of 900.
        float maxWidth = ScreenSizeManager.getInstance().scaledHeightInt(
                GameUtils.getIntegerRes(R.integer.small_popup_width) -
                        GameUtils.getIntegerRes(R.integer.gameover_popup_text_padding_total));
        var labelStyle = new pa.c_2(pa.a_2.WORDS, maxWidth, nb.b_2.CENTER);
        // The shadow copies sit 5 units (title) and 4 units (description) down and right of their
        // white labels. They are attached before those labels.
        titleShadowLabel = new CustomText(
                getIntegerRes(R.integer.gameover_popup_title_x) + 5,
                getIntegerRes(R.integer.gameover_popup_title_y) + 5,
                FontStyle.ROBOTO_MED_60_SHADOW,
                getFormattedString(R.string.setover_popup_result_you_have_lost_the_set), labelStyle);

        titleLabel = new CustomText(
                getIntegerRes(R.integer.gameover_popup_title_x),
                getIntegerRes(R.integer.gameover_popup_title_y),
                FontStyle.ROBOTO_MED_60_WHITE,
                getFormattedString(R.string.setover_popup_result_you_have_lost_the_set), labelStyle);

        descriptionShadowLabel = new CustomText(
                getIntegerRes(R.integer.gameover_popup_result_description_x) + 4,
                getIntegerRes(R.integer.gameover_popup_result_description_y) + 4,
                FontStyle.ROBOTO_MED_48_SHADOW,
                getFormattedString(R.string.gameover_popup_result_description), labelStyle);

        descriptionLabel = new CustomText(
                getIntegerRes(R.integer.gameover_popup_result_description_x),
                getIntegerRes(R.integer.gameover_popup_result_description_y),
                FontStyle.ROBOTO_MED_48_WHITE,
                getFormattedString(R.string.gameover_popup_result_description), labelStyle);

        waitingTextResId = R.string.waiting_for_others_to_start_new_game;
        // The waiting label reuses the description's x and sits 40 units below the AI log button's
        // y.
        waitingLabel = new CustomText(
                getIntegerRes(R.integer.gameover_popup_result_description_x),
                getIntegerRes(R.integer.gameover_popup_ailog_y) + 40,
                FontStyle.ROBOTO_BOLD_42_WHITE, getFormattedString(waitingTextResId), labelStyle);

        attachChild(titleShadowLabel);
        attachChild(titleLabel);
        attachChild(descriptionShadowLabel);
        attachChild(descriptionLabel);
    }

    private TouchHandler createAiLogListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 button, float x, float y, int event) {
                // This only publishes an event; the popup itself is left as it is.
                EventManager.getInstance().publish(EventType.AI_LOG_BUTTON_CLICKED);
            }
        };
    }

    /**
     * A null effect plays no sound; refreshAll passes the state's effect straight through.
     */
    private void playEffect(SoundEffect effect) {
        if (effect != null) {
            SoundManager.getInstance().playSound(effect);
        }
    }

    /**
     * Compact mode always hides share and AI log; the default layout shows them depending on the
     * result and settings.
     */
    private void updateButtons() {
        if (AppContext.isCompactMode()) {
            updateButtonsCompact();
        } else {
            updateButtonsDefault();
        }
    }

    private void updateButtonsDefault() {
        // Once the set is over, only new-set is offered. Share appears only when the seat's
        // partnership has at least 6 points or the other side has -6 or fewer. For example, for an
        // NS seat, NS 5 with EW -5 hides it, and NS 6 shows it.
        if (player.getScore().isGameOver()) {
            newSetButton.setLabelText(GameUtils.getString(newSetTextResId));
            continueButton.setVisible(false);
            newSetButton.setVisible(true);
            boolean ownSideWon = (partnership == Axis.NS)
                    ? (player.getScore().getClampedNS() >= 6 || player.getScore().getClampedEW() <= -6)
                    : (player.getScore().getClampedEW() >= 6 || player.getScore().getClampedNS() <= -6);
            if (!ownSideWon) {
                shareButton.setVisible(false);
            } else {
                shareButton.setVisible(true);
                GameUtils.maybeAnimateShareButton(log, screen.getActivity(), shareButton);
            }
        } else {
            continueButton.setLabelText(GameUtils.getString(continueTextResId));
            continueButton.setVisible(true);
            newSetButton.setVisible(false);
            shareButton.setVisible(false);
        }
        if (AdsSettings.isAiLogEnabled()) {
            aiLogButton.setVisible(true);
        }
    }

    /**
     * The continue or new-set choice matches the default layout, but share is always hidden, and
     * the AI log button is hidden whenever it exists.
     */
    private void updateButtonsCompact() {
        if (player.getScore().isGameOver()) {
            newSetButton.setLabelText(GameUtils.getString(newSetTextResId));
            continueButton.setVisible(false);
            newSetButton.setVisible(true);
        } else {
            continueButton.setLabelText(GameUtils.getString(continueTextResId));
            continueButton.setVisible(true);
            newSetButton.setVisible(false);
        }
        shareButton.setVisible(false);
        if (AdsSettings.isAiLogEnabled()) {
            aiLogButton.setVisible(false);
        }
    }

    /**
     * The state is built once from player and then drives the texts, score views, ribbon, buttons
     * and sound. updateLabels runs last to refresh the AI log and waiting strings.
     */
    private void refreshAll() {
        // Hide waiting label initially
        waitingLabel.setVisible(false);

        GameOverState result = buildGameOverState();
        updateTexts(result);
        updateSuitViews(result);
        updateRibbon(result);
        updateButtons();
        playEffect(result.effect);
        updateLabels();
    }

    private void updateRibbon(GameOverState result) {
        ribbon.setTileIndex(result.getRibbonIndex());
    }

    /**
     * nsScoreView always gets the viewer's own partnership result and ewScoreView the other
     * side's. For an EW seat the two results are swapped.
     */
    private void updateSuitViews(GameOverState result) {
        if (partnership == Axis.NS) {
            nsScoreView.showResult(result.getNsResult());
            ewScoreView.showResult(result.getEwResult());
        } else {
            nsScoreView.showResult(result.getEwResult());
            ewScoreView.showResult(result.getNsResult());
        }
    }

    /**
     * The shadow labels get the same text but keep their font colours; only the white labels are
     * recoloured below.
     */
    private void updateTexts(GameOverState result) {
        log.debug(TAG5, "GameOverText: " + result);
        titleShadowLabel.setText(result.getTitle());
        descriptionShadowLabel.setText(result.getDescription());

        titleLabel.setText(result.getTitle());
        descriptionLabel.setText(result.getDescription());

        // Under the modern theme, both labels turn light for ribbon tile 2 and highlight yellow
        // otherwise. Other themes apply that rule to the title only and keep the description dark.
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.MODERN) {
            if (result.getRibbonIndex() == 2) {
                titleLabel.setColor(Color.LIGHT);
                descriptionLabel.setColor(Color.LIGHT);
            } else {
                titleLabel.setColor(highlightColor);
                descriptionLabel.setColor(highlightColor);
            }
        } else {
            if (result.getRibbonIndex() == 2) {
                titleLabel.setColor(Color.LIGHT);
            } else {
                titleLabel.setColor(highlightColor);
            }
            descriptionLabel.setColor(Color.DARK);
        }
    }

    @Override
    public void onTouch(ua.a_2 button, float x, float y, int event) {
        if (event == R.id.game_over_continue_btn) {
            // In landscape the pressed button is swapped for the waiting label and the popup stays
            // open. The continue event carries whether the ribbon tile index differs from 2.
            if (isLandscape()) {
                waitingLabel.setVisible(true);
                continueButton.setVisible(false);
            }
            EventManager.getInstance().postponePublish(
                    new GameOverPopupEvent(ribbon.getTileIndex() != 2));
        } else if (event == R.id.new_set_btn) {
            if (isLandscape()) {
                waitingLabel.setVisible(true);
                newSetButton.setVisible(false);
            }
            EventManager.getInstance().postponePublishEmpty(EventType.NEW_SET);
        }

        // Outside landscape, every touch reaching this handler closes the popup, including ids
        // that match neither button.
        if (!isLandscape()) {
            hidePopup();
        }
    }

    @Override
    public void applyTheme(app.theme.ScoreMode theme) {
        super.applyTheme(theme);
        nsScoreView.applyTheme(theme);
        ewScoreView.applyTheme(theme);
        continueButton.applyTheme(theme);
        newSetButton.applyTheme(theme);

        // Classic uses a dark separator and share tile 0; other themes restore separatorColor and
        // use tile 1.
        if (theme == ScoreMode.CLASSIC) {
            separatorLine.setColor(Color.DARK);
            shareButton.setTileIndex(0);
        } else {
            separatorLine.setColor(separatorColor);
            shareButton.setTileIndex(1);
        }
    }

    @Override
    public void showPopup2() {
        // The content is refreshed before the base show, so the popup appears with the current
        // round's data.
        refreshAll();
        super.showPopup2();
    }

    /**
     * The state starts from the seat, and populate is given the round's team points, the bidding
     * trump, the score, the bid trump suit (passed twice) and the bid points. If any getter or
     * populate throws, the exception is logged and the seat-based state is still returned, so
     * refreshAll carries on.
     */
    public GameOverState buildGameOverState() {
        GameOverState result = new GameOverState(seat);
        try {
            result.populate(player.getPlayingStage().getPointsTeamTwo(),
                    player.getBiddingStage().getTrump(), player.getPlayingStage().getPointsTeamOne(),
                    player.getScore(), player.getPlayingStage().getBidTrump().getSuit(),
                    player.getBidResult().getPoints(), player.getPlayingStage().getBidTrump().getSuit(),
                    false);
        } catch (Exception e) {
            log.exception(TAG5, "Exception: ", e);
        }
        return result;
    }

    /**
     * The share listener logs a share analytics event with the game-over reason, then shares the
     * fixed set-won text.
     */
    public TouchHandler createShareListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 button, float x, float y, int event) {
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Share,
                        AnalyticsLogger.EventParam.GameOver.name());
                var text = getFormattedString(R.string.share_set_won);
                GameUtils.shareDefaultText(text);
            }
        };
    }

    public void setPlayer(GameRound player) {
        // Both score views get the same round.
        this.player = player;
        nsScoreView.setGameState(player);
        ewScoreView.setGameState(player);
    }

    /**
     * The partnership comes from the seat's axis and sets the focus side of both score views. It
     * also decides which side counts as the player's own in updateSuitViews and
     * updateButtonsDefault.
     */
    public void setSeat(Seat newSeat) {
        seat = newSeat;
        partnership = newSeat.getAxisTeam();
        nsScoreView.setFocusSide(partnership);
        ewScoreView.setFocusSide(partnership);
    }

    /**
     * Strings are reloaded from resources. The AI log message is only updated when that button
     * exists.
     */
    public void updateLabels() {
        if (aiLogButton != null) {
            aiLogButton.updateMessage(GameUtils.getString(R.string.ai_log));
        }
        waitingLabel.setText(GameUtils.getString(waitingTextResId));
    }

}
