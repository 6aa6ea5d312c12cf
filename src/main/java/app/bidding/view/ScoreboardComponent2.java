/*
 * Drives a scoreboard sprite and two sets of text labels: a bid layout (team names, per-team
 * points, trump or bid winner, bid number, bid mode, signed pair score) and a classic layout (bid
 * info, team and opponent rounds-won lines, bidding-stage text). The constructor builds the sprite
 * and every label, all hidden, and setGameMode later shows one set, hides the other and picks the
 * sprite tile. The refresh methods read the shared roundState, so setRoundState must run first;
 * refreshBid and refreshScores do not check it for null. onPositionChanged stores the human seat's
 * axis in teamSide, which swaps the team names and label x positions so the player's side is
 * labelled as their team.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;

import app.bidding.data.Axis;
import app.cards.BidResult;
import app.cards.GameRound;
import app.cards.GameType;
import app.cards.Seat;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import y6.FontStyle;
import y6.SpriteSlot;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;

public class ScoreboardComponent2 extends ScoreboardComponent {

    /**
     * Root sprite for every label; its tile index is set by onPositionChanged, setGameMode and
     * showBiddingStage.
     */
    private CustomTiledSprite scoreboard;

    private CustomText nsTricksLabel;
    private CustomText ewTricksLabel;
    private CustomText nsTeamLabel;
    private CustomText ewTeamLabel;
    private CustomText bidWinnerLabel;
    private CustomText bidNumberLabel;
    private CustomText singleHandLabel;
    private CustomText pairLabel;

    private CustomText classicBidInfo;
    private CustomText classicTeamLabel;
    private CustomText classicOpponentLabel;
    private CustomText classicBidStage;

    /**
     * Null until setRoundState is called; updateLanguage2 and setGameMode check it, while
     * refreshBid, refreshScores and updateTrickCounts dereference it directly.
     */
    private GameRound roundState;

    private int yourTeamStringId;
    private int opponentStringId;
    /**
     * Cached text for the two points labels; updateLanguage2 reapplies these strings rather than
     * recomputing them from roundState.
     */
    private String nsTrickText;
    private String ewTrickText;
    private boolean pending = false;

    /**
     * Axis of the human player's seat, NS until onPositionChanged runs; it selects names, x
     * positions and the sprite tile.
     */
    private Axis teamSide = Axis.NS;

    private static final AppLogger log = Logging.getLogger();

    private static String logTag = "r";

    public ScoreboardComponent2(final BaseScene stage) {
        super(stage);
        createScoreboard();
    }

    private void setClassicVisible(boolean visible)
    {
        classicBidInfo.setVisible(visible);
        classicTeamLabel.setVisible(visible);
        classicOpponentLabel.setVisible(visible);
        classicBidStage.setVisible(visible);

    }

    /**
     * Puts the bid layout back to placeholders, keeping the localized trump prefix so the label
     * reads like "Trump: --".
     */
    private void resetBidLabels()
    {
        bidWinnerLabel.setText(GameUtils.getString(R.string.trump) + ": --");
        bidNumberLabel.setText("--");
        pairLabel.setText("");
        singleHandLabel.setText("");
        classicBidInfo.setText("");
        classicBidStage.setText("");
    }

    /**
     * Both points labels show "-" until updateTrickText runs again.
     */
    private void resetTrickLabels()
    {
        nsTrickText = "-";
        ewTrickText = "-";
        nsTricksLabel.setText(ewTrickText);
        ewTricksLabel.setText(ewTrickText);
        classicTeamLabel.setText("");
        classicOpponentLabel.setText("");
    }

    /**
     * Text for the NS name label: when the player sits EW the NS pair are the opponents, so the
     * opponent string is returned; the result is uppercased.
     */
    private String getYourTeamName()
    {
        String teamName = null;

        if(teamSide == Axis.EW)
        {
            teamName = getFormattedString(R.string.opponent).toUpperCase();
        }
        else
        {
            teamName = getFormattedString(R.string.your_team).toUpperCase();
        }

        return teamName;
    }

    /**
     * Mirror of getYourTeamName for the EW name label, so exactly one of the two labels shows the
     * your-team string.
     */
    private String getOpponentTeamName()
    {
        String teamName = null;

        if(teamSide == Axis.EW)
        {
            teamName = getFormattedString(R.string.your_team).toUpperCase();
        }
        else
        {
            teamName = getFormattedString(R.string.opponent).toUpperCase();
        }

        return teamName;
    }


    /**
     * Tile 0 for an NS player and 1 for EW; onPositionChanged applies it to the scoreboard.
     */
    private int getTeamIndex()
    {
        if(teamSide == Axis.NS)
            return 0;

        return 1;
    }

    /**
     * The four x getters swap columns by axis: for an EW player the NS name and points move to the
     * EW column and the EW ones to the NS column, keeping the player's team in the same on-screen
     * spot.
     */
    private float getTeamLabelX()
    {
        return teamSide == Axis.NS ? ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_NS_team_name_x_v3)) :     ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_EW_team_name_x_v3));
    }

    private float getPlayerScoreX()
    {
        return teamSide == Axis.NS ?  ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_player_score_x_v3)) :  ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_opponent_score_x_v3));
    }

    private float getOpponentLabelX()
    {
        return teamSide == Axis.NS ?  ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_EW_team_name_x_v3)):  ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_NS_team_name_x_v3));
    }

    private float getOpponentScoreX()
    {
        return teamSide == Axis.NS ?   ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_opponent_score_x_v3)) :  ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.scoreboard_player_score_x_v3));
    }

    /**
     * Every label is attached invisible, so nothing shows until setGameMode or setBidVisible turns
     * a set on.
     */
    private void hideLabel(CustomText element)
    {
        element.setVisible(false);
        attachChild(element);
    }

    private void createBidLabels() {
        final FontStyle trickTitleFont = FontStyle.ROBOTO_BOLD_36_RED;
        final FontStyle teamTitleFont = FontStyle.ROBOTO_BOLD_36_TORQUES;
        final FontStyle scoreFont = FontStyle.ROBOTO_BOLD_54_WHITE;
        final FontStyle playerScoreFont = FontStyle.ROBOTO_BOLD_30_BLACK;
        final FontStyle roundNumberFont = FontStyle.ROBOTO_REG_42_BLACK;
        final FontStyle bidLabelFont = FontStyle.ROBOTO_MED_48_BLACK;
        final FontStyle bidDescFont = FontStyle.ROBOTO_REG_30_BLACK;

        pa.c_2 scoreStyle = new pa.c_2(pa.a_2.WORDS,  120, nb.b_2.CENTER);

        // Both points labels start at x 0; their real x comes from getPlayerScoreX and
        // getOpponentScoreX in onPositionChanged.
        nsTricksLabel = new CustomText(
                0,
                getIntegerRes(R.integer.scoreboard_NS_team_name_y_v3),
                scoreFont,
                "     ",
                scoreStyle
        );

        ewTricksLabel = new CustomText(
                0,
                getIntegerRes(R.integer.scoreboard_EW_team_name_y_v3),
                scoreFont,
                "     ",
                scoreStyle
        );

        yourTeamStringId =  R.string.your_team;
        nsTeamLabel = new CustomText(
                getIntegerRes(R.integer.scoreboard_NS_team_name_x_v3),
                getIntegerRes(R.integer.scoreboard_NS_team_name_y_v3),
                teamTitleFont,
                 getFormattedString(yourTeamStringId)
        );

        opponentStringId =  R.string.opponent;
        // The EW name uses the red title font while the NS name uses the other title font.
        ewTeamLabel = new CustomText(
                getIntegerRes(R.integer.scoreboard_EW_team_name_x_v3),
                getIntegerRes(R.integer.scoreboard_EW_team_name_y_v3),
                trickTitleFont,
                 getFormattedString(opponentStringId)
        );

        pa.c_2 bidStyle = new pa.c_2(pa.a_2.WORDS,  getIntegerRes(R.integer.scoreboard_bid_game_mode), nb.b_2.CENTER);

        bidWinnerLabel = new CustomText(getIntegerRes(R.integer.scoreboard_bid_winner_label_x_v3),
                getIntegerRes(R.integer.scoreboard_bid_winner_label_y_v3),
                playerScoreFont,
                "                  ",
                bidStyle
        );

        bidNumberLabel = new CustomText( getIntegerRes(R.integer.scoreboard_bid_number_label_x_v3),
                getIntegerRes(R.integer.scoreboard_bid_number_label_y_v3),
                bidLabelFont,
                "             ",
                bidStyle
        );

        singleHandLabel = new CustomText(getIntegerRes(R.integer.scoreboard_single_hand_label_x_v3),
                getIntegerRes(R.integer.scoreboard_single_hand_label_y_v3),
                bidDescFont,
                GameUtils.getString(R.string.single_hand_caps),
                bidStyle
        );

        // The pair label is built without the centered wrapping style the other bid labels share.
        pairLabel = new CustomText(getIntegerRes(R.integer.scoreboard_pair_label_x_v3),
                getIntegerRes(R.integer.scoreboard_pair_label_y_v3),
                roundNumberFont,
                "             "
        );


         hideLabel(nsTeamLabel);
         hideLabel(ewTeamLabel);

         hideLabel(nsTricksLabel);
         hideLabel(ewTricksLabel);

         hideLabel(bidWinnerLabel);
         hideLabel(bidNumberLabel);
         hideLabel(singleHandLabel);
         hideLabel(pairLabel);

        // Classic mode
        createClassicLabels();
    }

    /**
     * Builds the four classic-mode labels in one font; only the bid-stage label gets a wrapping
     * style.
     */
    private void createClassicLabels()
    {
        final FontStyle font = FontStyle.ROBOTO_REG_48_WHITE;
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS,  720, nb.b_2.CENTER);

        classicBidInfo = new CustomText(getIntegerRes(R.integer.scoreboard_classic_bid_info_x),
                getIntegerRes(R.integer.scoreboard_classic_bid_info_y),
                font,
                "                                   "
        );

        classicTeamLabel = new CustomText(
                getIntegerRes(R.integer.scoreboard_classic_team_x),
                getIntegerRes(R.integer.scoreboard_classic_team_y),
                font,
                "                                   "
        );

        classicOpponentLabel = new CustomText(
                getIntegerRes(R.integer.scoreboard_classic_opponent_x),
                getIntegerRes(R.integer.scoreboard_classic_opponent_y),
                font,
                "                                   "
        );


        classicBidStage = new CustomText(
                getIntegerRes(R.integer.scoreboard_classic_bid_stage_x),
                getIntegerRes(R.integer.scoreboard_classic_bid_stage_y),
                font,
                "                                   ",
                labelStyle
        );

        hideLabel(classicBidInfo);
        hideLabel( classicTeamLabel);
        hideLabel(classicOpponentLabel);
        hideLabel(classicBidStage);
    }

    /**
     * The sprite is created before the labels so hideLabel can attach them under it; touches on
     * the scoreboard are turned off.
     */
    private void createScoreboard() {
          scoreboard = createSprite(
                SpriteSlot.SCOREBOARD_V3,
                getIntegerRes(R.integer.scoreboard_x_v3),
                getIntegerRes(R.integer.scoreboard_y_v3)
        );

         scoreboard.setTouchEnabled(false);
         createBidLabels();
    }


    /**
     * Shows or hides all eight bid-layout labels together; setGameMode pairs it with the opposite
     * setClassicVisible call.
     */
    private void setBidVisible(boolean visible)
    {
        nsTricksLabel.setVisible(visible);
        ewTricksLabel.setVisible(visible);
        nsTeamLabel.setVisible(visible);
        ewTeamLabel.setVisible(visible);

        bidWinnerLabel.setVisible(visible);
        bidNumberLabel.setVisible(visible);
        singleHandLabel.setVisible(visible);
        pairLabel.setVisible(visible);

    }

    private void clearUnused() {
    }

    /**
     * A score of exactly 5 blanks the pair label; any other value is shown signed, e.g. 3 gives "+
     * 3" and -2 gives "- 2".
     */
    private void updatePairLabel() {
        BidResult bidResult =  roundState.getBidResult();

        if(bidResult.getScore() == 5) {
            pairLabel.setText("");
        } else {
            updatePairScore(bidResult.getScore());
        }
    }

    /**
     * For a single-hand game the winner label shows only the declaring player's name with no trump
     * prefix; otherwise it reads trump plus the bid winner. Bid mode and pair score are refreshed
     * afterwards, and the declared exception passes up through refreshBid.
     */
    private void updateBidText() throws Card29AllBidderPassedAt16Exception {
        BidResult bidResult =  roundState.getBiddingStage().getBidResult();

        if(roundState.getPlayingStage().getGameType() == GameType.SingleHand) {
            bidWinnerLabel.setText(GameUtils.getPlayerName(bidResult.getSingleHandBy()));
        } else {
            bidWinnerLabel.setText(GameUtils.getString(R.string.trump) + ": " + GameUtils.getPlayerName(bidResult.getBidWinner()));
        }

        bidNumberLabel.setText(GameUtils.localizeNumber(bidResult.getBid()));
        updateBidModeLabel();
        updatePairLabel();
    }

    /**
     * NS shows team-two points and EW team-one points. In a single-hand round a target is appended
     * from the dealer's axis: with dealer North and team two on 3 points, NS reads "3/8" and EW
     * reads its points plus "/1"; an east or west dealer swaps the 8 and 1.
     */
    private void updateTrickText()
    {
         if(roundState.getRoundType() == GameType.SingleHand)
        {
             nsTrickText = GameUtils.localizeNumber(roundState.getPlayingStage().getPointsTeamTwo()) + "/" ;
             ewTrickText = GameUtils.localizeNumber(roundState.getPlayingStage().getPointsTeamOne()) + "/" ;

            if (roundState.getPlayingStage().getDealer() == Seat.North || roundState.getPlayingStage().getDealer() == Seat.South) {
                 nsTrickText = nsTrickText + GameUtils.localizeNumber(8);
                 ewTrickText = ewTrickText + GameUtils.localizeNumber(1);
            } else {
                 nsTrickText = nsTrickText + GameUtils.localizeNumber(1);
                 ewTrickText = ewTrickText + GameUtils.localizeNumber(8);
            }
        }
        else
        {
             nsTrickText = GameUtils.localizeNumber(roundState.getPlayingStage().getPointsTeamTwo());
             ewTrickText = GameUtils.localizeNumber(roundState.getPlayingStage().getPointsTeamOne());
        }

         nsTricksLabel.setText(nsTrickText);
         ewTricksLabel.setText(ewTrickText);

        nsTeamLabel.setText(getYourTeamName());
        ewTeamLabel.setText(getOpponentTeamName());
    }


    /**
     * Rebuilds text after a language change. Errors from refreshBid or reset are logged and
     * swallowed so the name and points labels below are still updated.
     */
    @Override
    public void updateLanguage2() {
        try {
            if (roundState != null && roundState.getBidResult() != null && roundState.getBidResult().getBidWinner() != null) {
                refreshBid();
            } else {
                reset();
            }

        } catch (Exception e) {
            log.exception(logTag, "Exception while updateLanguage() in scoreBoardViewComponent.", e);
        }

        nsTeamLabel.setText(getYourTeamName());
        ewTeamLabel.setText(getOpponentTeamName());

        // With a playing stage the classic rounds-won lines are rebuilt in the new language;
        // otherwise the classic bid-stage line shows the bidding-stage text.
        if(roundState != null && roundState.getBidResult() != null && roundState.getPlayingStage() != null)
        {
            updateTrickCounts();
        }
        else
        {
            classicBidStage.setText(GameUtils.getString(R.string.bidding_stage));
        }

        nsTricksLabel.setText(nsTrickText);
        ewTricksLabel.setText(ewTrickText);
    }

    /**
     * Updates the classic rounds-won lines, then the bid-layout points and names; both read the
     * playing stage, which must exist.
     */
    @Override
    public void refreshScores() {
         updateTrickCounts();
         updateTrickText();
    }

    /**
     * Takes the seat's axis, then relabels and repositions both name and points labels and picks
     * the matching sprite tile.
     */
    @Override
    public void onPositionChanged(Seat seat)
    {
        teamSide =  seat.getAxisTeam();
        nsTeamLabel.setText(getYourTeamName());
        nsTeamLabel.setX(getTeamLabelX());
        nsTricksLabel.setX(getPlayerScoreX());
        ewTeamLabel.setText(getOpponentTeamName());
        ewTeamLabel.setX(getOpponentLabelX());
        ewTricksLabel.setX(getOpponentScoreX());
        scoreboard.setTileIndex(getTeamIndex());
    }

    @Override
    public CustomTiledSprite getRoot() {
        return scoreboard;
    }

    /**
     * Precedence is single hand, then redouble, then double; with none of them set the label is
     * emptied. The text is uppercased.
     */
    public void updateBidModeLabel() {

        String bidMode = "";
        if (roundState.getSingleHandBy() != null) {
            bidMode = GameUtils.getString(R.string.single_hand);
        } else if (roundState.getRedoubledBy() != null) {
            bidMode = GameUtils.getString(R.string.redouble_text);
        } else if (roundState.getDoubledBy() != null) {
            bidMode = GameUtils.getString(R.string.double_text);
        } else {
            bidMode = "";
        }

       singleHandLabel.setText(bidMode.toUpperCase());
    }

    /**
     * Zero counts as negative and shows "- 0"; a negative value is flipped so only the sign prefix
     * carries it, e.g. -4 gives "- 4".
     */
    public void updatePairScore(int productValue) {
        String sign;

        if (productValue <= 0) {
            productValue = productValue * -1;
            sign = "- ";
        } else {
            sign = "+ ";
        }
        String text = sign + Integer.toString(productValue);
        pairLabel.setText(text);
    }

    /**
     * The team line uses team-two points and the opponent line team-one points, matching the NS
     * and EW points labels. The two classic lines are made visible only under the classic theme.
     */
    public void updateTrickCounts() {
        updateTeamTrickText(roundState.getPlayingStage().getPointsTeamTwo(), roundState.getPlayingStage().getPointsTeamTwo(),
                roundState.getPlayingStage().getGameType(), roundState.getPlayingStage().getDealer());
        updateOpponentTrickText(roundState.getPlayingStage().getPointsTeamOne(),roundState.getPlayingStage().getPointsTeamOne(),
                roundState.getPlayingStage().getGameType(), roundState.getPlayingStage().getDealer());

        if(AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC)
        {
            classicOpponentLabel.setVisible(true);
            classicTeamLabel.setVisible(true);
        }
    }

    /**
     * In a single-hand round the target is 1 when the dealer sits North or South and 8 otherwise,
     * the reverse of updateTeamTrickText; roundWon is used there and tricksWon in all other
     * rounds.
     */
    public void updateOpponentTrickText(int tricksWon, int roundWon, GameType type,  Seat seat) {
        String text;
        if (type == GameType.SingleHand) {
            text = GameUtils.getString(R.string.opponents_round_won_single_hand, roundWon,
                    (seat == Seat.North || seat == Seat.South) ? 1 : 8);
        } else {
            text = GameUtils.getString(R.string.opponents_rounds_won, tricksWon);
        }

        log.debug(logTag, "Text to show opponent : " + text);

        classicOpponentLabel.setText(text);
    }

    /**
     * Uses target 8 for a North or South dealer and 1 otherwise, so together with the opponent
     * line the two targets are always 8 and 1.
     */
    public void updateTeamTrickText(int tricksWon, int roundWon, GameType type, Seat seat) {
        String text;
        if (type == GameType.SingleHand) {
            text = GameUtils.getString(R.string.your_round_won_single_hand, roundWon,
                    (seat == Seat.North || seat == Seat.South) ? 8 : 1);
        } else {
            text = GameUtils.getString(R.string.your_rounds_won, tricksWon);
        }
        log.debug(logTag, "Text to show team : " + text);

        classicTeamLabel.setText(text);
    }

    /**
     * Clears both trick and bid text; updateLanguage2 calls this when no bid winner is known yet.
     */
    @Override
    public void reset() {
        clearUnused();
        resetTrickLabels();
        resetBidLabels();
    }

    @Override
    public void setRoundState(GameRound roundState) {
        this.roundState = roundState;
    }

    /**
     * Classic mode uses tile 1 whether or not a round is in play and shows only the classic
     * labels. Every other mode uses tile 0, whatever teamSide picked, and shows only the bid
     * labels.
     */
    @Override
    public void setGameMode(ScoreMode theme) {


       if((theme == ScoreMode.CLASSIC))
        {
            if(roundState != null && roundState.getBidResult() != null && roundState.getPlayingStage() != null)
            {
                scoreboard.setTileIndex(1);
            }
            else
            {
                scoreboard.setTileIndex(1);
            }
            setClassicVisible(true);
            setBidVisible(false);
        }
        else
        {
            scoreboard.setTileIndex(0);
            setClassicVisible(false);
            setBidVisible(true);
        }
    }

    /**
     * The bid-stage text is always set, but the tile switches to 1 only under the classic theme.
     */
    @Override
    public void showBiddingStage() {
        classicBidStage.setText(GameUtils.getString(R.string.bidding_stage));

        if(AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC)
        {
            scoreboard.setTileIndex(1);
        }
    }

    /**
     * Does nothing until the round has a bidding stage; roundState itself must already be set.
     */
    @Override
    public void refreshBid() throws Card29AllBidderPassedAt16Exception {

        if(roundState.getBiddingStage() != null) {
            updateBidText();
        }
    }
}
