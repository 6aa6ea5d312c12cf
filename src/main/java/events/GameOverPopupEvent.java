/*
 * Event of type GAME_OVER_POPUP_CONTINUE carrying a boolean payload.
 */
package events;

import app.event.Event;
import app.event.EventType;

public class GameOverPopupEvent implements Event {

    /**
     * Public and mutable, so getPayload boxes whatever value the field holds at the time of the
     * call.
     */
    public boolean continueGame;
    public GameOverPopupEvent(boolean value){
        continueGame = value;
    }

    @Override
    public EventType getType() {
        return EventType.GAME_OVER_POPUP_CONTINUE;
    }

    @Override
    public Boolean getPayload() {
        return continueGame;
    }
}
