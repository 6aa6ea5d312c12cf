package app.event;

import app.cards.ScoreSet;

/**
 * A team reached the end of the set.
 */
public class SetWonEvent implements Event {
    private ScoreSet score;

    public SetWonEvent(ScoreSet score) {
        this.score = score;
    }

    @Override
    public EventType getType() {
        return EventType.SET_OVER;
    }

    @Override
    public ScoreSet getPayload() {
        return score;
    }
}
