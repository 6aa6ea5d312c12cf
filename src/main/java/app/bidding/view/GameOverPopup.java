/*
 * Shows one team's end-of-round panel: a title line with a caller-supplied message, a tiled score
 * sprite, and up to two result badges (double/redouble/half-bid, and all-rounds/single-hand). The
 * constructor builds the node tree for the given side, and that side also selects every resource
 * and sprite slot. setGameState must supply the round before showResult, otherwise its reads hit a
 * null reference. showResult sets the text, then the score tile, then works out which badges are
 * visible; comparing side with focusSide decides which team's figures it reads.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.bidding.data.Axis;
import app.cards.GameRound;
import app.cards.Seat;
import app.game.GameUtils;
import app.game.ScoreKind;
import app.graphics.SpriteManager;
import y6.FontStyle;
import y6.SpriteSlot;
import color.Color;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import galdano.BridgeUtils;

public class GameOverPopup extends TableElement {
	private ScaledNode container;
	private CustomTiledSprite scoreSprite;
	private CustomText scoreText;
	private GameOverPopup2 redoubleResult;
	private GameOverPopup2 allRoundsResult;
	/**
	 * Round data read by showResult and its helpers; null until setGameState runs.
	 */
	private GameRound gameState;
	/**
	 * Defaults to NS. It is compared with side to decide whether this panel reads team-two or
	 * team-one figures.
	 */
	private Axis focusSide = Axis.NS;
	private Axis side;
	
	public GameOverPopup(BaseScene scene, Axis side) {
		super(scene);
		this.side=side;
		initLayout();
	}
	
	/**
	 * Landscape uses the short team/opponent label in upper case; other orientations use the
	 * longer score label as is.
	 */
	private String buildTitle()
	{
		if(isLandscape())
		{
			if(side==Axis.NS)
				return getFormattedString(R.string.your_team).toUpperCase();
			else
				return getFormattedString(R.string.opponent).toUpperCase();
		}
		if(side==Axis.NS)
			return getFormattedString(R.string.team_score);
		else
			return getFormattedString(R.string.opponent_score);
	}
	
	/**
	 * The container must be built first because the sprite, text and badges are each added to it
	 * as children.
	 */
	private void initLayout()
	{
		initContainer();
		initScoreSprite();
		initScoreText();
		initResultWidgets();
	}
	
	/**
	 * Returns false when there are no settings or half-bid checking is off; otherwise BridgeUtils
	 * makes the below-half test on the given score.
	 */
	private boolean isHalfBidMade(int finalTricks)
	{
		if(gameState.getSettings()==null) return false;
		if(gameState.getSettings().checkBidHalf==false) return false;
		return BridgeUtils.isBelowHalf(finalTricks,gameState.getBidResult());
	}
	
	
	/**
	 * Both badges are hidden first, so a badge shown for an earlier round does not stay up when
	 * the new round shows none.
	 */
	private void updateResultVisibility()
	{
		redoubleResult.getRoot().setVisible(false);
		allRoundsResult.getRoot().setVisible(false);
		if(gameState.getBidResult().getSingleHandBy()==null)
			showBidResults();
		else
			showSingleHandResult();
		
	}
	
	/**Show bid results (half bid, double, redouble and all rounds)*/
	private void showBidResults()
	{
		Seat declarer= gameState.getBidResult().getBidWinner();
		
		gameState.getBidResult().getSingleHandBy();
		Seat doubler= gameState.getBidResult().getDoubleBy();
		Seat redoubler= gameState.getBidResult().getRedoubleBy();
		// When side equals focusSide the panel reads team-two figures and acts only if North or
		// South declared; otherwise it reads team-one figures and acts only for an East or West
		// declarer. Redouble outranks double, and double outranks the half-bid check, so the
		// redouble badge shows at most one of them.
		if(side==focusSide)
		{
			int myTricks= gameState.getPlayingStage().getPointsTeamTwo();
			if( declarer==Seat.North || declarer==Seat.South)
			{
				if(redoubler!=null)
				{
					// A win means the team's score reached the bid points: with a bid of 20, a
					// score of 20 gives REDOUBLE_WIN and 19 gives REDOUBLE_LOSE.
					if(gameState.getPlayingStage().getScoreTeamTwo()>=gameState.getBidResult().getPoints())
						redoubleResult.updateInfo(ScoreKind.REDOUBLE_WIN);
					else
						redoubleResult.updateInfo(ScoreKind.REDOUBLE_LOSE);
						// This runs after either branch of the if/else, so the badge shows for a
						// win and for a loss.
						redoubleResult.getRoot().setVisible(true);
				}
				else if(doubler!=null)
				{
					if(gameState.getPlayingStage().getScoreTeamTwo()>=gameState.getBidResult().getPoints())
						redoubleResult.updateInfo(ScoreKind.DOUBLE_WIN);
					else
						redoubleResult.updateInfo(ScoreKind.DOUBLE_LOSE);
					
					redoubleResult.getRoot().setVisible(true);
				}
				else if(isHalfBidMade(gameState.getPlayingStage().getScoreTeamTwo()))
				{
					redoubleResult.updateInfo(ScoreKind.HALF_BID_LOSE);
					redoubleResult.getRoot().setVisible(true);
				}
				
				// The all-rounds badge is set independently of the redouble badge: a count of 8
				// shows the win, 0 shows the loss, and any value in between shows nothing.
				if(myTricks==8)
				{
					allRoundsResult.updateInfo(ScoreKind.ALL_ROUNDS_WIN);
					allRoundsResult.getRoot().setVisible(true);
				}
				else if(myTricks==0)
				{
					allRoundsResult.updateInfo(ScoreKind.ALL_ROUNDS_LOSE);
					allRoundsResult.getRoot().setVisible(true);
				}	
			}
		}
		else
		{		
			int myTricks= gameState.getPlayingStage().getPointsTeamOne();
		if(declarer==Seat.East || declarer==Seat.West)
		{
			if(redoubler!=null)
			{
				if(gameState.getPlayingStage().getScoreTeamOne()>=gameState.getBidResult().getPoints())
					redoubleResult.updateInfo(ScoreKind.REDOUBLE_WIN);
				else
					redoubleResult.updateInfo(ScoreKind.REDOUBLE_LOSE);
					redoubleResult.getRoot().setVisible(true);
			}
			else if(doubler!=null)
			{		
				if(gameState.getPlayingStage().getScoreTeamOne()>=gameState.getBidResult().getPoints())
					redoubleResult.updateInfo(ScoreKind.DOUBLE_WIN);
				else
					redoubleResult.updateInfo(ScoreKind.DOUBLE_LOSE);
				
				redoubleResult.getRoot().setVisible(true);
			}
			else if(isHalfBidMade(gameState.getPlayingStage().getScoreTeamOne()))
			{
				redoubleResult.updateInfo(ScoreKind.HALF_BID_LOSE);
				redoubleResult.getRoot().setVisible(true);
			}
			if(myTricks==8)
			{
				allRoundsResult.updateInfo(ScoreKind.ALL_ROUNDS_WIN);
				allRoundsResult.getRoot().setVisible(true);
			}
			else if(myTricks==0)
			{
				allRoundsResult.updateInfo(ScoreKind.ALL_ROUNDS_LOSE);
				allRoundsResult.getRoot().setVisible(true);
			}	
		}
		}
	}
	
	/**Show single hand results*/
	private void showSingleHandResult()
	{
		// Nothing is shown once the single-hand result has been revealed.
		if(gameState.getPlayingStage().getSingleHandResult().isRevealed()) return;
		Seat declarer= gameState.getBidResult().getSingleHandBy();
		// The NS panel reports only when the single-hand declarer's axis equals focusSide, and the
		// other panel only when it differs. A win requires that team's count to be exactly 8.
		if(side==Axis.NS)
		{
			if(declarer.getAxisTeam()==focusSide)
			{
				if(gameState.getPlayingStage().getPointsTeamTwo()==8)
					allRoundsResult.updateInfo(ScoreKind.TEAM_SINGLE_HAND_WIN);
				else
					allRoundsResult.updateInfo(ScoreKind.TEAM_SINGLE_HAND_LOSE);
				allRoundsResult.getRoot().setVisible(true);
			}
		}
		else
		{
			if(declarer.getAxisTeam()!=focusSide)
			{
				if(gameState.getPlayingStage().getPointsTeamOne()==8)
					allRoundsResult.updateInfo(ScoreKind.OPPONENT_SINGLE_HAND_WIN);
				else
					allRoundsResult.updateInfo(ScoreKind.OPPONENT_SINGLE_HAND_LOSE);
					allRoundsResult.getRoot().setVisible(true);
			}
		}
	}
	
	private void showPoints()
	{
		int points=0;
		if(side==focusSide)
			points= gameState.getScore().getClampedNS();
		else
			points= gameState.getScore().getClampedEW();
		
		// The clamped total for the chosen team is passed through normalizeDelta to pick the
		// sprite tile.
		scoreSprite.setTileIndex(GameUtils.normalizeDelta(points));
	}
	
	private void showMessage(String text)
	{
		gameState.getBidResult().getBid();
		gameState.getBidResult().getBidWinner();
		gameState.getSingleHandBy();
		
		// The final text is the title, a space, then the message, for example the opponent label
		// followed by whatever the caller passed.
		String result= buildTitle()+" "+ text;
		scoreText.setText(result);
	}
	private void initContainer()
	{
		// The coordinates, and below them the sprite slot, switch on side, so the NS panel and the
		// opponent panel use separate positions and assets.
		int x= GameUtils.getIntegerRes((side==Axis.NS)?R.integer.gameover_popup_team_component_x:R.integer.gameover_popup_opponent_component_x);
		int y= GameUtils.getIntegerRes((side==Axis.NS)?R.integer.gameover_popup_team_component_y:R.integer.gameover_popup_opponent_component_y);
		container=new ScaledNode(x,y);
 	}
	
	private void initScoreSprite()
	{
		int x= GameUtils.getIntegerRes((side==Axis.NS)?R.integer.gameover_popup_team_set_score_x:R.integer.gameover_popup_opponent_set_score_x);
		int y= GameUtils.getIntegerRes((side==Axis.NS)?R.integer.gameover_popup_team_set_score_y:R.integer.gameover_popup_opponent_set_score_y);
		scoreSprite= SpriteManager.getInstance().getTiledSprite((side== Axis.NS)?SpriteSlot.GAME_OVER_TEAM_SET_SCORE:SpriteSlot.GAME_OVER_OPPONENT_SET_SCORE,x,y);
		scoreSprite.setScale(0.6f);
		scoreSprite.setRotation(0f);
		container.addChild(scoreSprite);
	}
	
	private void initResultWidgets()
	{
		// Each badge starts with an initial kind that showBidResults or showSingleHandResult
		// overwrites through updateInfo before making it visible.
		redoubleResult= new GameOverPopup2(getScene(),ScoreKind.REDOUBLE_WIN,(side==Axis.NS)?SpriteSlot.GAME_OVER_TEAM_DOUBLE_REDOUBLE:SpriteSlot.GAME_OVER_OPPONENT_DOUBLE_REDOUBLE);
		container.addChild(redoubleResult.getRoot());
		
		allRoundsResult= new GameOverPopup2(getScene(),ScoreKind.ALL_ROUNDS_WIN,(side==Axis.NS)?SpriteSlot.GAME_OVER_TEAM_ALL_ROUNDS_SINGLE_HAND:SpriteSlot.GAME_OVER_OPPONENT_ALL_ROUNDS_SINGLE_HAND);
		container.addChild(allRoundsResult.getRoot());
	}
	
	private void initScoreText()
	{
		pa.c_2 style= new pa.c_2(pa.a_2.WORDS,280,nb.b_2.CENTER);
		// The starting text is the score label followed by a localized zero in parentheses;
		// showResult replaces it.
		if(side==Axis.NS)
			scoreText= new CustomText(getIntegerRes(R.integer.gameover_popup_team_score_text_x),getIntegerRes(R.integer.gameover_popup_team_score_text_y),FontStyle.ROBOTO_BOLD_42_WHITE,GameUtils.getString(R.string.team_score)+" (-"+GameUtils.localizeNumber(0)+")",style);
		else
			scoreText= new CustomText(getIntegerRes(R.integer.gameover_popup_opponent_score_text_x),getIntegerRes(R.integer.gameover_popup_opponent_score_text_y),FontStyle.ROBOTO_BOLD_42_WHITE,GameUtils.getString(R.string.opponent_score)+" (-"+GameUtils.localizeNumber(0)+")",style);
		container.addChild(scoreText);
	}
	
	public void setGameState(GameRound gameState)
	{
		this.gameState=gameState;
	}
	 
	/**
	 * Here only scoreText is recolored directly; the badges recolor themselves through
	 * updateTextColor.
	 */
	public void applyTheme(ScoreMode theme)
	{
		redoubleResult.updateTextColor(theme);
		allRoundsResult.updateTextColor(theme);
		if(theme==ScoreMode.CLASSIC)
			scoreText.setColor(Color.THEME_CLASSIC);
		else
			scoreText.setColor(Color.THEME_DEFAULT);
	}
	
	public void setFocusSide(Axis side)
	{
		this.focusSide=side;
	}
	
	public void showResult(String text)
	{
		showMessage(text);
		showPoints();
		updateResultVisibility();
	}
	
	@Override
	public ScaledNode getRoot() {
		return container;
	}
}
