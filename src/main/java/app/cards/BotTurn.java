package app.cards;

/**
 * Models what a bot can do when its move is invited.
 */
public class BotTurn {
    /**
     * Any command and card pair is accepted. Nothing here ties the card to MOVE.
     */
    TurnCommand command;
    Card card;

    public BotTurn(TurnCommand command, Card card) {
        this.command = command;
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public TurnCommand getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "BotPlayerTurn [command=" + command + ", card=" + card + "]";
    }
}
