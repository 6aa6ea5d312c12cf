/*
 * Shows one team's set score as a tiled card sprite with a shadowed name caption, grouped under a
 * ScaledNode placed from team-specific resources. The Axis given to the constructor picks the
 * sprite sheet, position and caption: NS gets the your-team sheet and text, any other axis the
 * opponents'. setScoreSource must be called before refreshScore, which takes the NS or EW clamped
 * score by comparing the fixed team with the one from setCurrentTeam and turns it into a tile
 * index. Touching the card asks the GamePlayScene to refresh its settings view.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.bidding.data.Axis;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.graphics.SpriteManager;
import y6.FontStyle;
import y6.SpriteSheet;
import app.cards.ScoreSet;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;

public class SetScoreComponent extends TableElement {

	/**
	 * team is fixed at construction; currentTeam stays null until setCurrentTeam and is only
	 * compared with team.
	 */
	private Axis team, currentTeam;

	private ScoreSet scoreSource;

	private ScaledNode scoreGroup;
	
	private CustomTiledSprite scoreCard;
	
	CustomText shadowLabel;
	
	CustomText nameLabel;

	private int labelStringId;

	private int scoreValue = 0;

	private BaseScene stage;

	public SetScoreComponent(BaseScene stage, Axis team) {
		super(stage);
		this.stage =  stage;
		this.team = team;
		buildLayout();
	}

	/**
	 * The stage from the constructor must be a GamePlayScene, or the cast throws
	 * ClassCastException when the card is touched.
	 */
	private TouchHandler createClickListener() {
		return new TouchHandler() {
			@Override
			public void onTouch(ua.a_2 component, float touchX, float touchY, int pointerId) {

				((GamePlayScene) stage).refreshSettingsView();
			}
		};
	}

	private void buildLayout() {
		
		SpriteSheet sheet = null;

		int groupX = 0, groupY = 0, labelX = 0, offsetX = 0, labelY = 0, offsetY = 0;

		if (team == Axis.NS) {
			sheet = SpriteSheet.SET_SCORE_TEAM;
			groupX = GameUtils.getIntegerRes(R.integer.set_score_human_team_x);
			groupY = GameUtils.getIntegerRes(R.integer.set_score_human_team_y);
			labelStringId = R.string.your_team;
			labelX = GameUtils.getIntegerRes(R.integer.set_score_offset_x);
			labelY = GameUtils.getIntegerRes(R.integer.set_score_human_team_label_y);
			offsetX = GameUtils.getIntegerRes(R.integer.set_score_offset_x);
			offsetY = GameUtils.getIntegerRes(R.integer.set_score_card_offset_team_y);
		} else {
			sheet = SpriteSheet.SET_SCORE_OPPONENTS;
			groupX = GameUtils.getIntegerRes(R.integer.set_score_opponent_team_x);
			groupY = GameUtils.getIntegerRes(R.integer.set_score_opponent_team_y);
			labelStringId = R.string.opponent;
			labelX = GameUtils.getIntegerRes(R.integer.set_score_offset_x);
			labelY = GameUtils.getIntegerRes(R.integer.set_score_opponent_label_y);
			offsetX = GameUtils.getIntegerRes(R.integer.set_score_offset_x);
			offsetY = GameUtils.getIntegerRes(R.integer.set_score_card_offset_opponent_y);
		}

		// Both branches share the same x offset, so the caption always sits 20 units left of the
		// card.
		labelX -= 20;
		scoreGroup = new ScaledNode(groupX, groupY);
		
		scoreCard = SpriteManager.getInstance().createAnimatedTiledSprite(
				sheet, offsetX, offsetY, 0);
		scoreCard.setScale(0.55f);
		scoreGroup.attachChild(scoreCard);
		
		scoreCard.setClickListener(createClickListener());
		addItem(scoreCard);

		final pa.c_2 style = new pa.c_2(pa.a_2.WORDS,
				GameUtils.getIntegerRes(R.integer.set_score_label_width),
				nb.b_2.CENTER);
		
		// The shadow copy sits at the caption position plus the shadow offsets and shares the
		// caption's text and style.
		shadowLabel = new CustomText(labelX + getIntegerRes(R.integer.set_score_player_name_shadow_offset_x), 
				labelY + getIntegerRes(R.integer.set_score_player_name_shadow_offset_y), 
				FontStyle.ROBOTO_BOLD_30_SHADOW, 
				getFormattedString(labelStringId),
				style);
		
		nameLabel = new CustomText(
				labelX, labelY, FontStyle.ROBOTO_BOLD_30_WHITE,
				getFormattedString(labelStringId), style);
		
		scoreGroup.attachChild(shadowLabel);
		scoreGroup.attachChild(nameLabel);
		
	}

	
	/**
	 * Re-reads the caption string so both the shadow and the name follow a language change.
	 */
	public void refreshNameLabels()
	{
		shadowLabel.setText(getFormattedString(labelStringId));		
		nameLabel.setText(getFormattedString(labelStringId));
	}
	
	public void setCurrentTeam(Axis team)
	{
		this.currentTeam = team;
	}
	
	/**
	 * Matching teams take the NS clamped score, otherwise EW; with currentTeam unset the EW score
	 * is used. For example, an EW component with current team EW reads getClampedNS.
	 */
	public void refreshScore() {

		int value;
		if (currentTeam == this.team) {
			value = scoreSource.getClampedNS();
		} else {
			value = scoreSource.getClampedEW();
		}

		scoreCard.setTileIndex(GameUtils.normalizeDelta(value));
	}

	@Override
	public ScaledNode getRoot() {
		return scoreGroup;
	}

	public void setScoreSource(ScoreSet scoreSource) {
		this.scoreSource = scoreSource;
	}
}
