package app.bidding.view;

import app.cards.Seat;
import app.prefs.SeatInfo;

/**Listens to the event when player plays a card*/
public interface CardPlayListener
{
	/**Called when a card is played*/
	public void onCardPlayed(Seat seat, SeatInfo info,boolean isLast);
}
