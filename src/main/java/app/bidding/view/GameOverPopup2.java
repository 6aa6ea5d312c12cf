/*
 * Shows a game-over badge made of a tiled sprite, whose frame comes from a ScoreKind code, and a
 * centred label with that kind's text, both inside one ScaledNode. The constructor must run
 * initPosition first, because it creates the container that the sprite and the label are added to.
 * The popup type picks only the container's coordinates and the sprite's tiles. updateInfo and
 * updateTextColor change the existing sprite and label in place rather than rebuilding them.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import y6.SpriteSlot;
import app.game.GameUtils;
import app.game.ScoreKind;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import y6.FontStyle;
import app.graphics.ScreenSizeManager;

public class GameOverPopup2 extends TableElement {
	private static final String logTag = "u";
	private static final AppLogger logger = Logging.getLogger();
	ScaledNode container;
	CustomTiledSprite sprite;
	CustomText modeLabel;
	ScoreKind gameOverInfo;
	SpriteSlot popupType;

	public GameOverPopup2(BaseScene scene, ScoreKind gameOverInfo, SpriteSlot popupType) {
		super(scene);
		this.gameOverInfo = gameOverInfo;
		this.popupType = popupType;
		initLayout();
	}

	private void initPosition(){
		int x,y;
		// Each of the four handled popup types reads its x and y from its own pair of integer
		// resources.
		switch(popupType){
			case GAME_OVER_TEAM_DOUBLE_REDOUBLE:
				y = GameUtils.getIntegerRes(
						R.integer.gameover_popup_team_special_double_redouble_y);
				x = GameUtils.getIntegerRes(
						R.integer.gameover_popup_team_special_double_redouble_x);
				break;
			case GAME_OVER_TEAM_ALL_ROUNDS_SINGLE_HAND:
				x = GameUtils.getIntegerRes(
						R.integer.gameover_popup_team_special_all_rounds_single_hand_x);
				y = GameUtils.getIntegerRes(
						R.integer.gameover_popup_team_special_all_rounds_single_hand_y);
				break;
			case GAME_OVER_OPPONENT_DOUBLE_REDOUBLE:
				x = GameUtils.getIntegerRes(
						R.integer.gameover_popup_opponent_special_double_redouble_x);
				y = GameUtils.getIntegerRes(
						R.integer.gameover_popup_opponent_special_double_redouble_y);
				break;
			case GAME_OVER_OPPONENT_ALL_ROUNDS_SINGLE_HAND:
				x = GameUtils.getIntegerRes(
						R.integer.gameover_popup_opponent_special_all_rounds_single_hand_x);
				y = GameUtils.getIntegerRes(
						R.integer.gameover_popup_opponent_special_all_rounds_single_hand_y);
				break;
			// Any other type is logged, and the container is placed at 0, 0 instead of failing.
			default:
				logger.debug(logTag,"Unknown tiled image sprite: "+popupType);
				x = 0;
				y =0;
		}
		container = new ScaledNode(x,y);
	}

	private void createSprite(){
		sprite = SpriteManager.getInstance().getTiledSprite(popupType, 0, 0);
		// The tile shown is chosen by gameOverInfo.getCode(); updateInfo sets it again the same
		// way.
		sprite.p1(gameOverInfo.getCode());
		sprite.Q(0.8f);
		sprite.M0(0);
		container.m0(sprite);
	}

	private void createModeText() {
		// The label's wrap width is a resource value passed through scaledHeightInt, and the text
		// is centred within that width.
		pa.c_2 labelStyle = new pa.c_2(
				pa.a_2.WORDS,
				ScreenSizeManager.getInstance().scaledHeightInt(
						GameUtils.getIntegerRes(R.integer.gameover_popup_special_game_mode_text_width)),
				nb.b_2.CENTER);
		int x = GameUtils.getIntegerRes(R.integer.gameover_popup_special_game_mode_text_x);
		int y = GameUtils.getIntegerRes(R.integer.gameover_popup_special_game_mode_text_y);
		modeLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, gameOverInfo.getLabel(),
								   labelStyle);
		container.m0(modeLabel);
	}

	private void initLayout() {
		initPosition();
		createSprite();
		createModeText();
	}

	public void updateInfo(ScoreKind gameOverInfo) {
		// Keeps the new info so the stored field matches what the sprite and label now show.
		this.gameOverInfo = gameOverInfo;
		sprite.p1(gameOverInfo.getCode());
		modeLabel.u1(gameOverInfo.getLabel());
	}

	public void updateTextColor(ScoreMode mode) {
		// CLASSIC mode colours the label with yb.a_2.h; every other mode uses yb.a_2.g.
		if (mode == ScoreMode.CLASSIC) {
			modeLabel.J0(yb.a_2.h);
		} else {
			modeLabel.J0(yb.a_2.g);
		}
	}

	@Override
	public ScaledNode getRoot() {
		return container;
	}

}
