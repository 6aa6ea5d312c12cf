/*
 * Animates the four seats' cards in the central play area. Each seat owns one reusable card view,
 * created at its play-area slot from CardPositions. playCard moves a card from the seat's hand
 * position into its slot, collectTrick sends every view toward the trick winner's hand position,
 * and hideCards clears the table. applyTheme switches card tiles between the default and classic
 * ranges.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cards.Card;
import app.cards.Seat;
import app.event.EventType;
import app.game.GameUtils;
import app.geometry.Point;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import y6.SoundEffect;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;

public class PlayAreaView extends TableElement
{
	CardPositions positions;
	
	/**
	 * Keyed by Seat; every value is a Card.
	 */
	Map cardViews;

	ga.a_2 container;
	
	public PlayAreaView(BaseScene scene)
	{
		super(scene);
		initLayout();
	}
	
	private void addCardView(Seat position)
	{
		Point point=positions.getAreaPosition(position);
		ga.a_2 card= new app.ui.popup.Card((int)point.getX(),(int)point.getY());
		card.setPivot(0,0);
		// South's card uses its own play-area scale; the other three use the gameplay default.
		if(position==Seat.South)
			card.setScale(GameUtils.getFloatRes(R.dimen.pa_card_scale));
		else
			card.setScale(GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay));
		cardViews.put(position, card);
		container.addChild(card);
	}
	
	private void initLayout()
	{
		cardViews= new HashMap();
		int x= GameUtils.getIntegerRes(R.integer.play_area_x);
		int y= GameUtils.getIntegerRes(R.integer.play_area_y);
		// The container sits at the play-area origin, and the card views are placed inside it at
		// their slot coordinates.
		container=new ScaledNode(x,y);
		initPositions();
		addCardView(Seat.North);
		addCardView(Seat.South);
		addCardView(Seat.East);
		addCardView(Seat.West);
	}
	
	private void initPositions()
	{
		positions= new CardPositions();
	}
	
	/**Collect trick on behalf of specified seat*/
	public void collectTrick(Seat seat)
	{
		Point position= positions.getPlayerPosition(seat);
		int x= (int) ScreenSizeManager.getInstance().scaledHeight(position.getX());
		int y= (int) ScreenSizeManager.getInstance().scaledWidth(position.getY());
		Iterator<Seat> it= cardViews.keySet().iterator();
		
		while(it.hasNext())
		{
			Seat pl= it.next();
			SoundManager.getInstance().playSound(SoundEffect.CARD_PLAYED_HUMAN);
			// Only North's move carries PLAY_AREA_CARDS_REMOVED, so one event goes out per trick
			// instead of one per card. The sound is played once per view.
			if(pl==Seat.North)
				((app.ui.popup.Card)cardViews.get(pl)).moveTo(x,y,GameUtils.getFloatRes(R.dimen.pa_card_removal_scale),EventType.PLAY_AREA_CARDS_REMOVED,cc.f_2.b());
			else
				((app.ui.popup.Card)cardViews.get(pl)).moveTo(x,y,GameUtils.getFloatRes(R.dimen.pa_card_removal_scale),cc.f_2.b());
		}
	}
	
	
	
	/**Plays a card from specified seat*/
	public void playCard(Seat seat,Card card)
	{
		app.ui.popup.Card cardView= (app.ui.popup.Card)cardViews.get(seat);
		cardView.setCard(card);
		

		//set starting position and scale
		Point position= positions.getPlayerPosition(seat);
		cardView.setX( position.getX());
		cardView.setY(position.getY());
		// Scale, highlight and visibility are reset because the same view is reused from trick to
		// trick and may still hold collectTrick's removal scale or a highlight.
		cardView.setScale(GameUtils.getFloatRes(R.dimen.default_card_scale_gameplay));
		cardView.setHighlight(false);
		cardView.setVisible(true);
		//animate to the play area position
		Point endpoint= positions.getAreaPosition(seat);
		int x= (int) ScreenSizeManager.getInstance().scaledHeight(endpoint.getX());
		int y= (int) ScreenSizeManager.getInstance().scaledWidth(endpoint.getY());
		// moveTo receives the target scaled through ScreenSizeManager, together with
		// PLAY_AREA_CARD_PLACED.
		cardView.moveTo(x, y, GameUtils.getFloatRes(R.dimen.pa_card_scale), EventType.PLAY_AREA_CARD_PLACED);
	}
	
	public void applyTheme(ScoreMode theme)
	{
		Iterator<Seat> it= cardViews.keySet().iterator();
		while(it.hasNext())
		{
			Seat pl= it.next();
			app.ui.popup.Card card= (app.ui.popup.Card) cardViews.get(pl);
			int index=card.getTileIndex();
			// classic theme card tiles follow the default ones, offset by 65
			if(theme==ScoreMode.CLASSIC)
			{
				// Example: tile 10 becomes 75 under classic and goes back to 10 otherwise. The
				// range checks stop a repeated call from shifting a tile twice.
				if(index<65) 
				{
					index+=65;
					card.setTileIndex(index);
				}
			}
			else
			{
				if(index>=65) 
				{
					index-=65;
					card.setTileIndex(index);
				}
			}
		}
	}
	
	/**Set hand card without animation*/
	public void setHandCard(Seat seat, Card card)
	{
		app.ui.popup.Card cardView= (app.ui.popup.Card)cardViews.get(seat);
		cardView.setCard(card);
		Point position= positions.getAreaPosition(seat);
		cardView.setX( position.getX());
		cardView.setY(position.getY());
		cardView.setScale(GameUtils.getFloatRes(R.dimen.pa_card_scale));
		cardView.setHighlight(false);
		cardView.setVisible(true);
	}

	@Override
	public ga.a_2 getRoot() {
		return container;
	}
	
	public void highlightPlayer(Seat seat)
	{
		Iterator<Seat> it= cardViews.keySet().iterator();
		while(it.hasNext())
		{
			Seat pl= it.next();
			// The given seat's view has its highlight turned off, and every other view has it
			// turned on.
			if(pl==seat)
				((app.ui.popup.Card)cardViews.get(pl)).setHighlight(false);
			else
				((app.ui.popup.Card)cardViews.get(pl)).setHighlight(true);
		}
	}
	
	public void hideCards()
	{
		Iterator<Seat> it= cardViews.keySet().iterator();
		while(it.hasNext())
		{
			Seat pl= it.next();
			((app.ui.popup.Card)cardViews.get(pl)).setVisible(false);
		}
	}
}
