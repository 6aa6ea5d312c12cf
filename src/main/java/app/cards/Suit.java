/*
 * The four suits, each with a strength, points and a sort order. CardComparator uses the points to
 * order suits, from Heart at 1 to Spade at 4. fromIndex maps 1 to 4 onto Heart, Diamond, Club,
 * Spade and throws for any other value. all is an instance method, so it is called through any
 * constant, as in Suit.Club.all().
 */
package app.cards;

import java.util.ArrayList;
import java.util.List;

public enum Suit {

	Club(3, 2, 2), Diamond(2, 3, 3), Heart(1, 1, 1), Spade(4, 4, 0);

	int strength;
	int points; // Used to compare suits.
	int sortOrder;

	private Suit(int strength, int points, int sortOrder) {
		this.strength = strength;
		this.points = points;
		this.sortOrder = sortOrder;
	}

	public static Suit fromIndex(int index) throws Exception {

		switch (index) {
		case 1:
			return Heart;
		case 2:
			return Diamond;
		case 3:
			return Club;
		case 4:
			return Spade;
		default:
			throw new Exception("Invalid Suit: " + index);
		}
	}

	/**
	 * Returns list of all the 4 suits.
	 */
	public List<Suit> all() {

		// Each call builds a new list in Club, Diamond, Heart, Spade order, which is not the
		// fromIndex order.
		List list = new ArrayList();
		list.add(Club);
		list.add(Diamond);
		list.add(Heart);
		list.add(Spade);

		return list;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getPoints() {
		return points;
	}
}
