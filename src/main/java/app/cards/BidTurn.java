/*
 * One seat's bidding turn: the seat plus a BidDecision, whose points are reported as the bid. The
 * three-argument constructor builds that decision from an action and a value.
 */
package app.cards;

public class BidTurn {

	Seat player;
	BidDecision command;

	public BidTurn(Seat player, BidAction action, int bid) {
		this.player = player;
		this.command = new BidDecision(action, bid);
	}
	
	public BidTurn(Seat player, BidDecision command) {
		this.player = player;
		this.command = command;
	}

	public int getBid() {
		return command.getPoints();
	}

	public BidAction getAction() {
		return command.getAction();
	}

	public Seat getPlayer() {
		return player;
	}

	@Override
	public String toString() {
		return "BidTurn [player=" + player + ", bidTurnCommand=" + command
				+ "]";
	}

}
