/*
 * Event whose type is always AVATAR_POPUP_ICON_CLICKED; its payload pairs an int id with a target
 * Seat, both fixed at construction and wrapped in an AvatarPopupData.
 */
package events;

import app.cards.Seat;
import app.event.Event;
import app.event.EventType;

public class AvatarPopupEvent implements Event {
    AvatarPopupData payload;
    public AvatarPopupEvent(int i, Seat target){
        payload = new AvatarPopupData(i, target);
    }

    @Override
    public EventType getType() {
        return EventType.AVATAR_POPUP_ICON_CLICKED;
    }

    @Override
    public AvatarPopupData getPayload() {
        return payload;
    }



    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing event and needs
     * one to be created.
     */
    public class AvatarPopupData {
        int id;
        Seat target;

        public AvatarPopupData(int i, Seat target){
            this.id = i;
            this.target = target;
        }

        public int getId(){
            return id;
        }
        public Seat getTarget(){
            return target;
        }


    }
}
