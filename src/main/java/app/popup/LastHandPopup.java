/*
 * Shows the cards of the last hand, one card view per seat around the popup, under a title drawn
 * with an offset shadow copy. A caller passes the viewing seat and the list of turns to setCards.
 * showPopup2 resets the titles, hides every seat view, shows the popup and then fills the views
 * from that list. Each turn's player is converted to a position relative to the viewing seat, and
 * that position picks the view. Closing publishes LAST_HAND_POPUP_CLOSED.
 */
package app.popup;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.multiplayer.ProtoConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.cards.GameRound;
import app.cards.Turn;
import app.cards.Seat;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import color.Color;
import y6.FontStyle;
import app.logging.AppLogger;
import app.logging.Logging;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

/**
 * Popup to display the last hand played by all players.
 */
public class LastHandPopup extends SmallPopup implements TouchHandler {

	private static String TAG = "r";
	private static final AppLogger LOG = Logging.getLogger();

	/**
	 * Turn objects of the last hand, set by setCards and read in updateCards.
	 */
	@SuppressWarnings("rawtypes")
	private List cards;
	private int titleResId;
	private GameRound game;
	/**
	 * Seat the hand is viewed from; each turn's position is computed relative to it.
	 */
	private Seat direction;
	private CustomText whiteTitle;
	private CustomText shadowTitle;

	/**
	 * Constructor
	 * 
	 * @param host
	 *            the parent scene of this popup.
	 */
	public LastHandPopup(BaseScene host) {
		super(host, false);
		this.initialize();
	}

	/**
	 * Raw map from Seat to app.bidding.view.LastHandPopup; values are cast on every read.
	 */
	HashMap playerViews = null;

	private void initialize() {
		initTitles();
		initPlayerViews();
	}
	private void initPlayerViews(){
		playerViews = new HashMap();
		addPlayerView(Seat.East);
		addPlayerView(Seat.West);
		addPlayerView(Seat.North);
		addPlayerView(Seat.South);
	}
	/**
	 * Each seat's view is keyed by its Seat and its root is attached to this popup, so all four
	 * views exist from construction.
	 */
	private void addPlayerView(Seat d){
		app.bidding.view.LastHandPopup p = new app.bidding.view.LastHandPopup(getScene(), d);
		playerViews.put(d, p);
		attachChild(p.getRoot());
	}
	private void initTitles() {
		pa.c_2 style = new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.small_popup_width),
				nb.b_2.CENTER);
		
		// The shadow copy sits two shadow offsets right and down of the white title, and is
		// attached before it.
		int x = GameUtils.getIntegerRes(R.integer.small_popup_title_x) + (2* GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset));
		int y = GameUtils.getIntegerRes(R.integer.small_popup_title_y) +  (2* GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset));
		titleResId = R.string.last_hand;

		shadowTitle = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_SHADOW,
				GameUtils.getString(titleResId) + "        ", style);
		
		attachChild(shadowTitle);

		x = GameUtils.getIntegerRes(R.integer.small_popup_title_x);
		y = GameUtils.getIntegerRes(R.integer.small_popup_title_y);

		whiteTitle = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_WHITE,
				GameUtils.getString(titleResId), style);
		
		attachChild(whiteTitle);

	}

	/**
	 * Hides all four views so that a seat with no turn in the list stays empty after updateCards.
	 */
	private void hideAllCards() {
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.East)).getRoot().setVisible(false);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.West)).getRoot().setVisible(false);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.North)).getRoot().setVisible(false);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.South)).getRoot().setVisible(false);
	}
	
	@SuppressWarnings("rawtypes")
	private void updateCards() {
		// Any exception is logged and ends the loop, leaving the remaining turns unshown.
		try {
			Iterator itr = cards.iterator();
			while (itr.hasNext()) {
				Turn pc = (Turn)itr.next();
				
				// The seat index of the turn's player is turned into a position relative to the
				// viewing seat's index. That Seat picks the view, which gets the card and the
				// player's name and is made visible.
				app.bidding.view.LastHandPopup p= (app.bidding.view.LastHandPopup)playerViews.get(ProtoConverter.toSeat(GameUtils.relativePosition(ProtoConverter.toSeatNumber(direction) , ProtoConverter.toSeatNumber(pc.getPlayer()))));
				p.setCard(pc.getCard());
				p.setText(GameUtils.getPlayerName(pc.getPlayer()));
				p.getRoot().setVisible(true);

			}
		} catch (Exception e) {
			LOG.exception(TAG,"Exception in updateCards of LastHandPopup", e);
		}
	}

	@Override
	public void onTouch(ua.a_2 src, float x, float y, int id) {

	}
	
	@Override
	public void hidePopup() {
		super.hidePopup();
		// Published after the base class has hidden the popup.
		EventManager.getInstance().publish(EventType.LAST_HAND_POPUP_CLOSED);
	}

	@Override
	public void applyTheme(ScoreMode theme){
		super.applyTheme(theme);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.East)).applyTheme(theme);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.West)).applyTheme(theme);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.North)).applyTheme(theme);
		((app.bidding.view.LastHandPopup) playerViews.get(Seat.South)).applyTheme(theme);

		// Only the white title is recoloured; the shadow keeps its font style's colour.
		if (theme == ScoreMode.CLASSIC){
			whiteTitle.setColor(Color.CLASSIC_TITLE_COLOR);
		} else {
			whiteTitle.setColor(Color.TITLE_COLOR);
		}
	}

	@Override
	public void showPopup2() {
		// Resets both titles to the current-locale string, which also drops the padding spaces the
		// shadow text got at construction.
		shadowTitle.setText(GameUtils.getString(titleResId));
		whiteTitle.setText(GameUtils.getString(titleResId));
		hideAllCards();
		// Views are hidden before the popup shows and filled after, so it opens with only the
		// seats present in the list.
		super.showPopup2();
		updateCards();
	}

	public void setGame(GameRound game) {
		this.game = game;
	}

	@SuppressWarnings("rawtypes")
	public void setCards(Seat direction, List cards) {
		this.cards = cards;
		this.direction = direction;
		// Updates at once only while the overlay is visible; otherwise showPopup2 fills the views
		// the next time the popup shows.
		if (overlay.isVisible()) {
			updateCards();
		}
	}
}
