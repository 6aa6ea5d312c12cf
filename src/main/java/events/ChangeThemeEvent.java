/*
 * Event of type CHANGE_THEME_EVENT whose payload is the ScoreMode passed to the constructor.
 */
package events;

import app.event.Event;
import app.event.EventType;
import app.theme.ScoreMode;

public class ChangeThemeEvent implements Event {

    ScoreMode scoreMode;
    public ChangeThemeEvent(ScoreMode scoreMode){
        this.scoreMode = scoreMode;
    }

    @Override
    public EventType getType() {
        return EventType.CHANGE_THEME_EVENT;
    }

    @Override
    public ScoreMode getPayload() {
        return scoreMode;
    }
}
