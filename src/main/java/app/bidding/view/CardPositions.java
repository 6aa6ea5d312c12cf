/*
 * Builds and caches two fixed points per seat, read from integer resources once at construction:
 * where that seat's hand card starts, and where its card rests in the play area. The constructor
 * fills both maps, so the getters only look values up and never read resources again.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import java.util.HashMap;
import java.util.Map;

import app.cards.Seat;
import app.game.GameUtils;
import app.geometry.Point;

/**The class storing card positions
 *  (card positions in hand and in play area)*/
public class CardPositions
{
	/**
	 * Raw map from Seat to Point for hand positions; every point already has the play-area origin
	 * combined into it.
	 */
	Map playerPositions;
	/**
	 * Raw map from Seat to Point for play-area slots, stored exactly as read from resources with
	 * no origin added.
	 */
	Map areaPositions;
	
	public CardPositions()
	{
		playerPositions= new HashMap();
		areaPositions=new HashMap();
		initPlayerPositions();
		initAreaPositions();
	}

	/**
	 * Picks the seat's resource pair and combines it with the play-area origin through add. The
	 * default branch serves South and any seat not named above.
	 */
	private Point computePlayerPosition(Seat position)
	{
		Point playAreaPoint=new Point(GameUtils.getIntegerRes(R.integer.play_area_x),GameUtils.getIntegerRes(R.integer.play_area_y));
		Point point;
		switch(position)
		{
		case West:point= new Point(GameUtils.getIntegerRes(R.integer.west_player_card_x),GameUtils.getIntegerRes(R.integer.west_player_card_y));
			break;
		case North:point= new Point(GameUtils.getIntegerRes(R.integer.north_player_card_x),GameUtils.getIntegerRes(R.integer.north_player_card_y)); 
			break;
		case East:point= new Point(GameUtils.getIntegerRes(R.integer.east_player_card_x),GameUtils.getIntegerRes(R.integer.east_player_card_y)); 
			break;
		default:point= new Point(GameUtils.getIntegerRes(R.integer.south_player_card_x),GameUtils.getIntegerRes(R.integer.south_player_card_y));
			break;
		}
		return point.add(playAreaPoint);
	}
	
	private void initPlayerPositions()
	{
		Point pt=computePlayerPosition(Seat.East);
		playerPositions.put(Seat.East,pt);
		pt=computePlayerPosition(Seat.West);
		playerPositions.put(Seat.West,pt);
		pt=computePlayerPosition(Seat.North);
		playerPositions.put(Seat.North,pt);
		pt=computePlayerPosition(Seat.South);
		playerPositions.put(Seat.South,pt);
	}
	
	private void initAreaPositions()
	{
		Point pt= new Point(GameUtils.getIntegerRes(R.integer.pa_east_card_x),GameUtils.getIntegerRes(R.integer.pa_east_card_y)); 
		areaPositions.put(Seat.East,pt);
		pt= new Point(GameUtils.getIntegerRes(R.integer.pa_west_card_x),GameUtils.getIntegerRes(R.integer.pa_west_card_y)); 
		areaPositions.put(Seat.West,pt);
		pt= new Point(GameUtils.getIntegerRes(R.integer.pa_north_card_x),GameUtils.getIntegerRes(R.integer.pa_north_card_y)); 
		areaPositions.put(Seat.North,pt);
		pt= new Point(GameUtils.getIntegerRes(R.integer.pa_south_card_x),GameUtils.getIntegerRes(R.integer.pa_south_card_y)); 
		areaPositions.put(Seat.South,pt);
	}
	
	/**
	 * Returns null for a seat that is not one of the four stored by initPlayerPositions; the cast
	 * is needed because the map is raw.
	 */
	public Point getPlayerPosition(Seat seat)
	{
		return (Point) playerPositions.get(seat);
	}
	
	public Point getAreaPosition(Seat seat)
	{
		return (Point) areaPositions.get(seat);
	}
}
