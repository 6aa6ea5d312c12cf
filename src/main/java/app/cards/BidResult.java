/*
 * Holds the outcome of bidding: the winning seat, trump, bid value and points, plus who doubled,
 * redoubled or went single hand. BiddingStage creates it with points equal to the bid. Later
 * setters fill in the double chain and recompute the score.
 */
package app.cards;

public class BidResult {

	public Seat bidWinner;
	public Trump trump;
	int bid;
	int score;
	public Seat doubler;
	Seat doubleBy;
	Seat redoubleBy;
	Seat singleHandBy;

	int points;

	private boolean doubled;

	public BidResult(Seat bidWinner, Trump trump, int bid, Seat doubler,
					 int points) {
		super();
		this.bidWinner = bidWinner;
		this.trump = trump;
		this.bid = bid;
		this.doubler = doubler;
		this.points = points;

		this.doubleBy = null;
		this.redoubleBy = null;
		this.singleHandBy = null;
		// The score is 5 until setPoints replaces it.
		this.score = 5;

		this.doubled = false;
	}

	public int getBid() {
		return bid;
	}

	public int getScore() {
		return score;
	}

	public Seat getBidWinner() {
		return bidWinner;
	}

	public Seat getDoubleBy() {
		return doubleBy;
	}

	public int getPoints() {
		return points;
	}

	public Seat getDoubler() {
		return doubler;
	}

	public Seat getRedoubleBy() {
		return redoubleBy;
	}

	public Seat getSingleHandBy() {
		return singleHandBy;
	}

	public Trump getTrump() {
		return trump;
	}

	public boolean isDoubled() {
		return doubled;
	}

	public void setDoubleBy(Seat doubleBy) {
		this.doubleBy = doubleBy;
	}

	public void setPoints(int pointFetched) {
		this.points = pointFetched;
		// Score is points minus bid, so 20 points on a 17 bid gives 3, and 15 points gives -2.
		int score = this.points - this.bid;
		this.score = score;
	}

	public void setDoubler(Seat doubler) {
		// Only this setter turns doubled on; setDoubleBy records a seat without touching the flag.
		this.doubled = true;
		this.doubler = doubler;
	}

	public void setRedoubleBy(Seat redoubleBy) {
		// A redouble is accepted only after setDoubleBy has recorded a seat; otherwise the call
		// fails with a RuntimeException.
		if (this.getDoubleBy() == null)
			throw new RuntimeException("Redouble cannot be set when double is not given.");
		this.redoubleBy = redoubleBy;
	}

	public void setSingleHandBy(Seat singleHandBy) {
		this.singleHandBy = singleHandBy;
	}

	public String describe() {
		return bidWinner + " " + bid + "; " + trump.describe();
	}

	@Override
	public String toString() {
		return "BidResult [bidWinner=" + bidWinner + ", bid=" + bid
				+ ", trump=" + trump + "]";
	}
	
	

}
