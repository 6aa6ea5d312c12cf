package app.cards;

/**
 * The seat played by the user.
 */
public class HumanPlayer extends SeatedPlayer {

    public HumanPlayer(String name, Seat seat) {
        super(name, seat);
    }
}
