/*
 * Draws the in-game scoreboard on one tiled sprite panel in two styles: a default style with team
 * names, points, bid winner, bid number and pair score, and a classic style with four wide text
 * lines. setRoundState supplies the GameRound that the refresh methods read, and refreshScores,
 * refreshBid and updateRoundScores read it without a null check, so it must be set first.
 * onPositionChanged records which axis the local player sits on, and that axis decides which side
 * reads as "your team" and where each side's name sits. setGameMode picks the panel tile and which
 * label set is visible.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;

import app.bidding.data.Axis;
import app.cards.BidResult;
import app.cards.GameRound;
import app.cards.GameType;
import app.cards.Seat;
import app.crypto.AnalyticsLogger;
import app.event.EventManager;
import app.event.TrumpRevealEvent;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.TouchHandler;
import app.theme.ScoreMode;
import y6.FontStyle;
import y6.SpriteSheet;
import y6.SpriteSlot;

public class ScoreboardView extends ScoreboardComponent {
    private static final AppLogger logger = Logging.getLogger();
    private static String logTag = "q";
    private CustomTiledSprite scorePanel;
    private CustomText nsScoreLabel;
    private CustomText ewScoreLabel;
    private CustomText nsTeamLabel;
    private CustomText ewTeamLabel;
    private CustomTiledSpriteButton trumpCards;
    private CustomText trumpLabel;
    private CustomText bidWinnerLabel;
    private CustomText bidNumberLabel;
    private CustomText singleHandLabel;
    private CustomText pairLabel;
    private CustomText classicBidInfoLabel;
    private CustomText classicTeamLabel;
    private CustomText classicOpponentLabel;
    private CustomText classicBidStageLabel;
    /**
     * Axis of the local player, NS until onPositionChanged sets it. It decides which side is
     * labeled "your team" and which panel tile is shown.
     */
    private Axis team;
    private int yourTeamTextId;
    private int opponentTextId;
    private int trumpTextId;
    /**
     * The last score strings built, kept so updateLanguage2 can put them back after relabeling;
     * reset sets them to "-".
     */
    private String nsScoreText;
    private String ewScoreText;
    private GameRound round;
    private boolean ready = false;

    /**
     * team gets its default before buildLayout, because the layout code reads it.
     */
    public ScoreboardView(BaseScene scene) {
        super(scene);
        team = Axis.NS;
        buildLayout();
    }

    private void setClassicLabelsVisible(boolean visible) {
        classicBidInfoLabel.setVisible(visible);
        classicTeamLabel.setVisible(visible);
        classicOpponentLabel.setVisible(visible);
        classicBidStageLabel.setVisible(visible);
    }

    /**
     * Returns the default-style bid labels and the classic info and stage lines to placeholder
     * text ("Trump: --", "--") or to empty.
     */
    private void resetBidLabels() {
        bidWinnerLabel.setText(GameUtils.getString(R.string.trump) + ": --");
        bidNumberLabel.setText("--");
        pairLabel.setText("");
        singleHandLabel.setText("");
        classicBidInfoLabel.setText("");
        classicBidStageLabel.setText("");
    }

    /**
     * Placeholders go into the cached strings too, so a later updateLanguage2 shows "-" rather
     * than old scores.
     */
    private void resetScores() {
        nsScoreText = "-";
        ewScoreText = "-";
        nsScoreLabel.setText("-");
        ewScoreLabel.setText(ewScoreText);
        classicTeamLabel.setText("");
        classicOpponentLabel.setText("");
    }

    /**
     * NS reads as "your team" unless the local player is on EW. For example, a player on EW sees
     * OPPONENT on the NS label; getEwTeamName mirrors this.
     */
    private String getNsTeamName() {
        if (team == Axis.EW) {
            return getFormattedString(R.string.opponent).toUpperCase();
        }
        return getFormattedString(R.string.your_team).toUpperCase();
    }

    private String getEwTeamName() {
        if (team == Axis.EW) {
            return getFormattedString(R.string.your_team).toUpperCase();
        }
        return getFormattedString(R.string.opponent).toUpperCase();
    }

    /**
     * Tile 0 for NS and 1 for EW; onPositionChanged uses it to pick the panel tile.
     */
    private int getTeamIndex() {
        return team == Axis.NS ? 0 : 1;
    }

    /**
     * A tap logs the Show_Trump analytics event and dispatches a trump reveal for the South seat,
     * whoever the local player is.
     */
    private TouchHandler createTrumpClickListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 widget, float x, float y, int action) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Show_Trump);
                EventManager.getInstance().dispatch(new TrumpRevealEvent(Seat.South));
            }
        };
    }

    /**
     * The local player's side always takes the NS name row. With team EW, the NS label moves to
     * the EW row and getEwNameY moves the EW label to the NS row, so the names swap places.
     */
    private float getNsNameY() {
        if (team == Axis.NS) {
            return ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_NS_team_name_y_v2));
        }
        return ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_EW_team_name_y_v2));
    }

    private float getEwNameY() {
        if (team == Axis.NS) {
            return ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_EW_team_name_y_v2));
        }
        return ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_NS_team_name_y_v2));
    }

    /**
     * Hides the label and attaches it to this element, not to the panel, so later visibility
     * changes decide when it appears.
     */
    private void hideLabel(CustomText label) {
        label.setVisible(false);
        attachChild(label);
    }

    /**
     * Builds the default-style labels, all hidden until setGameMode shows them.
     * createClassicLabels runs last, so every label exists before setGameMode or reset touch them.
     */
    private void createBidLabels() {
        pa.c_2 scoreLabelStyle = new pa.c_2(pa.a_2.WORDS, 120.0f, nb.b_2.CENTER);
        nsScoreLabel = new CustomText(getIntegerRes(R.integer.scoreboard_player_score_x_v2), getIntegerRes(R.integer.scoreboard_player_score_y_v2), FontStyle.ROBOTO_BOLD_54_WHITE, "     ", scoreLabelStyle);
        ewScoreLabel = new CustomText(getIntegerRes(R.integer.scoreboard_opponent_score_x_v2), getIntegerRes(R.integer.scoreboard_opponent_score_y_v2), FontStyle.ROBOTO_BOLD_54_WHITE, "     ", scoreLabelStyle);
        this.yourTeamTextId = R.string.your_team;
        nsTeamLabel = new CustomText(getIntegerRes(R.integer.scoreboard_NS_team_name_x_v2), getIntegerRes(R.integer.scoreboard_NS_team_name_y_v2), FontStyle.ROBOTO_BOLD_36_TORQUES, getFormattedString(yourTeamTextId));
        this.opponentTextId = R.string.opponent;
        ewTeamLabel = new CustomText(getIntegerRes(R.integer.scoreboard_EW_team_name_x_v2), getIntegerRes(R.integer.scoreboard_EW_team_name_y_v2), FontStyle.ROBOTO_BOLD_36_RED, getFormattedString(opponentTextId));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.scoreboard_bid_text_width)), nb.b_2.CENTER);
        bidWinnerLabel = new CustomText(getIntegerRes(R.integer.scoreboard_bid_winner_label_x_v2), getIntegerRes(R.integer.scoreboard_bid_winner_label_y_v2), FontStyle.ROBOTO_BOLD_30_BLACK, "                  ", labelStyle);
        pa.c_2 labelStyle2 = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.scoreboard_bid_game_mode)), nb.b_2.CENTER);
        bidNumberLabel = new CustomText(getIntegerRes(R.integer.scoreboard_bid_number_label_x_v2), getIntegerRes(R.integer.scoreboard_bid_number_label_y_v2), FontStyle.ROBOTO_BOLD_90_BLACK, "             ", labelStyle2);
        singleHandLabel = new CustomText(getIntegerRes(R.integer.scoreboard_single_hand_label_x_v2), getIntegerRes(R.integer.scoreboard_single_hand_label_y_v2), FontStyle.ROBOTO_REG_30_BLACK, GameUtils.getString(R.string.single_hand_caps), labelStyle2);
        pairLabel = new CustomText(getIntegerRes(R.integer.scoreboard_pair_label_x_v2), getIntegerRes(R.integer.scoreboard_pair_label_y_v2), FontStyle.ROBOTO_MED_48_BLACK, "             ");
        hideLabel(nsTeamLabel);
        hideLabel(ewTeamLabel);
        hideLabel(nsScoreLabel);
        hideLabel(ewScoreLabel);
        hideLabel(bidWinnerLabel);
        hideLabel(bidNumberLabel);
        hideLabel(singleHandLabel);
        hideLabel(pairLabel);
        createClassicLabels();
    }

    /**
     * Only the stage line gets the 720-wide centered wrap style; the other three classic lines use
     * CustomText's plain constructor.
     */
    private void createClassicLabels() {
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, 720.0f, nb.b_2.CENTER);
        classicBidInfoLabel = new CustomText(getIntegerRes(R.integer.scoreboard_classic_bid_info_x), getIntegerRes(R.integer.scoreboard_classic_bid_info_y), FontStyle.ROBOTO_REG_48_WHITE, "                                   ");
        classicTeamLabel = new CustomText(getIntegerRes(R.integer.scoreboard_classic_team_x), getIntegerRes(R.integer.scoreboard_classic_team_y), FontStyle.ROBOTO_REG_48_WHITE, "                                   ");
        classicOpponentLabel = new CustomText(getIntegerRes(R.integer.scoreboard_classic_opponent_x), getIntegerRes(R.integer.scoreboard_classic_opponent_y), FontStyle.ROBOTO_REG_48_WHITE, "                                   ");
        classicBidStageLabel = new CustomText(getIntegerRes(R.integer.scoreboard_classic_bid_stage_x), getIntegerRes(R.integer.scoreboard_classic_bid_stage_y), FontStyle.ROBOTO_REG_48_WHITE, "                                   ", labelStyle);
        hideLabel(classicBidInfoLabel);
        hideLabel(classicTeamLabel);
        hideLabel(classicOpponentLabel);
        hideLabel(classicBidStageLabel);
    }

    /**
     * The trump sprite starts on tile 5, scaled to 0.8, hidden and with touch off, while its click
     * listener is already set. The trump label is a child of the sprite, so it is positioned
     * relative to it.
     */
    private void createTrumpWidgets() {
        pa.c_2 plainLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.scoreboard_trump_text_width)), nb.b_2.CENTER);
        this.trumpCards = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS, getIntegerRes(R.integer.scoreboard_trump_card_back_x_v2), getIntegerRes(R.integer.scoreboard_trump_card_back_y_v2), 5);
        trumpCards.setScale(0.8f);
        attachChild(trumpCards);
        trumpCards.setClickListener(createTrumpClickListener());
        addItem(trumpCards);
        trumpCards.setTouchEnabled(false);
        trumpCards.setTouchable(false);
        trumpCards.setVisible(false);
        this.trumpTextId = R.string.trump_caps;
        this.trumpLabel = new CustomText(getIntegerRes(R.integer.scoreboard_trump_text_x), getIntegerRes(R.integer.scoreboard_trump_text_y), FontStyle.ROBOTO_BOLD_36_BLACK, GameUtils.getString(trumpTextId), plainLabelStyle);
        trumpLabel.setVisible(false);
        trumpCards.addChild(trumpLabel);
    }

    /**
     * The panel is created first; it is the root returned by getRoot.
     */
    private void buildLayout() {
        this.scorePanel = createSprite(SpriteSlot.SCOREBOARD_V2, getIntegerRes(R.integer.scoreboard_x_v2), getIntegerRes(R.integer.scoreboard_y_v2));
        scorePanel.setTouchable(false);
        createTrumpWidgets();
        createBidLabels();
    }

    private void setBidLabelsVisible(boolean visible) {
        nsScoreLabel.setVisible(visible);
        ewScoreLabel.setVisible(visible);
        nsTeamLabel.setVisible(visible);
        ewTeamLabel.setVisible(visible);
        bidWinnerLabel.setVisible(visible);
        bidNumberLabel.setVisible(visible);
        singleHandLabel.setVisible(visible);
        pairLabel.setVisible(visible);
    }

    private void clearLayout() {
    }

    /**
     * Tile 5 is the same tile the trump sprite starts on, so a reset puts it back to that tile.
     */
    private void hideTrump() {
        trumpCards.setTileIndex(5);
        trumpCards.setVisible(false);
        trumpLabel.setVisible(false);
    }

    /**
     * A score of exactly 5 clears the pair label; any other score is shown with a sign by
     * setPairText.
     */
    private void updatePairLabel() {
        BidResult bid = round.getBidResult();
        if (bid.getScore() == 5) {
            pairLabel.setText("");
        } else {
            setPairText(bid.getScore());
        }
    }

    /**
     * The bid is read from the bidding stage, and the game type from the playing stage, so both
     * stages must be set. A single-hand game shows only the name of the player who declared it;
     * other games show "Trump: " and the bid winner's name.
     */
    private void updateBidLabels() throws Card29AllBidderPassedAt16Exception {
        BidResult bid = round.getBiddingStage().getBidResult();
        if (round.getPlayingStage().getGameType() == GameType.SingleHand) {
            bidWinnerLabel.setText(GameUtils.getPlayerName(bid.getSingleHandBy()));
        } else {
            bidWinnerLabel.setText(GameUtils.getString(R.string.trump) + ": " + GameUtils.getPlayerName(bid.getBidWinner()));
        }
        bidNumberLabel.setText(GameUtils.localizeNumber(bid.getBid()));
        updateSingleHandLabel();
        updatePairLabel();
    }

    /**
     * NS shows team two's points and EW shows team one's. In a single-hand round each side shows
     * points over a target chosen by the dealer. For example, team two with 3 points and a North
     * dealer reads "3/8", and team one reads "x/1". Numbers go through localizeNumber for the
     * current language.
     */
    private void updateScoreLabels() {
        if (round.getRoundType() == GameType.SingleHand) {
            nsScoreText = round.getPlayingStage().getPointsTeamTwo() + "/";
            ewScoreText = round.getPlayingStage().getPointsTeamOne() + "/";
            nsScoreText = GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamTwo()) + "/";
            ewScoreText = GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamOne()) + "/";
            if (round.getPlayingStage().getDealer() == Seat.North || round.getPlayingStage().getDealer() == Seat.South) {
                nsScoreText += GameUtils.localizeNumber(8);
                ewScoreText += GameUtils.localizeNumber(1);
            } else {
                nsScoreText += GameUtils.localizeNumber(1);
                ewScoreText += GameUtils.localizeNumber(8);
            }
        } else {
            nsScoreText = GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamTwo());
            ewScoreText = GameUtils.localizeNumber(round.getPlayingStage().getPointsTeamOne());
        }
        nsScoreLabel.setText(nsScoreText);
        ewScoreLabel.setText(ewScoreText);
        nsTeamLabel.setText(getNsTeamName());
        ewTeamLabel.setText(getEwTeamName());
    }

    /**
     * Either clears the board or rebuilds the bid labels; any exception is logged and swallowed,
     * so the relabeling below still runs. The scores are then put back from the cached strings,
     * not recomputed.
     */
    @Override
    public void updateLanguage2() {
        try {
            if (round == null || round.getBidResult() == null || round.getBidResult().getBidWinner() == null) {
                reset();
            } else {
                refreshBid();
            }
        } catch (Exception e) {
            logger.exception(logTag, "Exception while updateLanguage() in scoreBoardViewComponent.", e);
        }
        this.nsTeamLabel.setText(getNsTeamName());
        this.ewTeamLabel.setText(getEwTeamName());
        this.trumpLabel.setText(getFormattedString(trumpTextId));
        // Without a round, bid result and playing stage, the classic stage line shows the
        // bidding-stage text; otherwise updateRoundScores rewrites the classic team lines.
        if (round == null || round.getBidResult() == null || round.getPlayingStage() == null) {
            classicBidStageLabel.setText(GameUtils.getString(R.string.bidding_stage));
        } else {
            updateRoundScores();
        }
        nsScoreLabel.setText(this.nsScoreText);
        ewScoreLabel.setText(this.ewScoreText);
    }

    @Override
    public void refreshScores() {
        updateScoreLabels();
    }

    /**
     * Each score label sits 9 units above its team name. The panel tile follows the axis whatever
     * the theme, and a later setGameMode can overwrite it.
     */
    @Override
    public void onPositionChanged(Seat position) {
        this.team = position.getAxisTeam();
        this.nsTeamLabel.setText(getNsTeamName());
        this.nsTeamLabel.setY(getNsNameY());
        this.nsScoreLabel.setY(getNsNameY() - 9.0f);
        this.ewTeamLabel.setText(getEwTeamName());
        this.ewTeamLabel.setY(getEwNameY());
        this.ewScoreLabel.setY(getEwNameY() - 9.0f);
        this.scorePanel.setTileIndex(getTeamIndex());
    }

    @Override
    public CustomTiledSprite getRoot() {
        return scorePanel;
    }

    /**
     * Only one modifier is shown, in priority order: single hand, then redouble, then double. With
     * none of them, the label is cleared.
     */
    public void updateSingleHandLabel() {
        String handString = "";
        if (round.getSingleHandBy() != null) {
            handString = GameUtils.getString(R.string.single_hand);
        } else if (round.getRedoubledBy() != null) {
            handString = GameUtils.getString(R.string.redouble_text);
        } else if (round.getDoubledBy() != null) {
            handString = GameUtils.getString(R.string.double_text);
        }
        singleHandLabel.setText(handString.toUpperCase());
    }

    /**
     * Always prints a sign and a space before the number: 3 gives "+ 3", -2 gives "- 2", and 0
     * gives "- 0".
     */
    public void setPairText(int score) {
        String pairNum = score <= 0 ? "- " + ((-1) * score) : "+ " + score;
        pairLabel.setText(pairNum);
    }

    /**
     * Team two feeds the classic "your team" line and team one the opponent line. The lines are
     * made visible only under the CLASSIC theme and are never hidden here.
     */
    public void updateRoundScores() {
        updateTeamText(round.getPlayingStage().getPointsTeamTwo(), round.getPlayingStage().getPointsTeamTwo(), round.getPlayingStage().getGameType(), round.getPlayingStage().getDealer());
        updateOpponentText(round.getPlayingStage().getPointsTeamOne(), round.getPlayingStage().getPointsTeamOne(), round.getPlayingStage().getGameType(), round.getPlayingStage().getDealer());
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            classicOpponentLabel.setVisible(true);
            classicTeamLabel.setVisible(true);
        }
    }

    public void updateOpponentText(int opponentRounds, int opponentHands, GameType roundType, Seat seat) {
        String opponentLabelText;
        if (roundType == GameType.SingleHand) {
            // A single-hand round shows hands won out of the side's target: 8 for the lone
            // player's side, 1 for the other. Other rounds show rounds won.
            opponentLabelText = GameUtils.getString(R.string.opponents_round_won_single_hand, opponentHands,
                    (seat == Seat.North || seat == Seat.South) ? 1 : 8);
        } else {
            opponentLabelText = GameUtils.getString(R.string.opponents_rounds_won, opponentRounds);
        }
        logger.debug(logTag, "Text to show opponent : " + opponentLabelText);
        this.classicOpponentLabel.setText(opponentLabelText);
    }

    /**
     * Targets mirror updateOpponentText: with an East or West dealer this side's target is 1 and
     * the opponent's is 8.
     */
    public void updateTeamText(int teamRounds, int teamHands, GameType roundType, Seat seat) {
        String teamLabelText;
        if (roundType == GameType.SingleHand) {
            teamLabelText = GameUtils.getString(R.string.your_round_won_single_hand, teamHands,
                    (seat == Seat.North || seat == Seat.South) ? 8 : 1);
        } else {
            teamLabelText = GameUtils.getString(R.string.your_rounds_won, teamRounds);
        }
        logger.debug(logTag, "Text to show team : " + teamLabelText);
        this.classicTeamLabel.setText(teamLabelText);
    }

    /**
     * hideTrump also returns the trump sprite to tile 5, so a following round starts from the same
     * state as a new board.
     */
    @Override
    public void reset() {
        clearLayout();
        resetScores();
        resetBidLabels();
        hideTrump();
    }

    @Override
    public void setRoundState(GameRound rounds) {
        this.round = rounds;
    }

    /**
     * Classic uses tile 1 once the round has a bid result and a playing stage, and tile 2 before
     * that; the default style always uses tile 0, replacing the team tile set by
     * onPositionChanged.
     */
    @Override
    public void setGameMode(ScoreMode theme) {
        if (theme == ScoreMode.CLASSIC) {
            if (round != null && round.getBidResult() != null && round.getPlayingStage() != null) {
                scorePanel.setTileIndex(1);
            } else {
                scorePanel.setTileIndex(2);
            }
            setClassicLabelsVisible(true);
            setBidLabelsVisible(false);
        } else {
            scorePanel.setTileIndex(0);
            setClassicLabelsVisible(false);
            setBidLabelsVisible(true);
        }
    }

    /**
     * The stage text is set in every theme, but the panel switches to the bidding tile only under
     * CLASSIC.
     */
    @Override
    public void showBiddingStage() {
        classicBidStageLabel.setText(GameUtils.getString(R.string.bidding_stage));
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            scorePanel.setTileIndex(2);
        }
    }

    /**
     * Does nothing while the round has no bidding stage; updateBidLabels can throw the
     * all-passed-at-16 exception to the caller.
     */
    @Override
    public void refreshBid() throws Card29AllBidderPassedAt16Exception {
        if (this.round.getBiddingStage() != null) {
            updateBidLabels();
        }
    }
}
