/*
 * Event of type SET_REAL_AVATAR whose payload wraps one Seat in a RealAvatarData built at
 * construction.
 */
package events;

import app.cards.Seat;
import app.event.Event;
import app.event.EventType;

public class SetRealAvatarEvent implements Event {
    RealAvatarData payload;

    public SetRealAvatarEvent(Seat avatar){
        this.payload = new RealAvatarData(avatar);
    }

    @Override
    public EventType getType() {
        return EventType.SET_REAL_AVATAR;
    }

    @Override
    public RealAvatarData getPayload() {
        return payload;
    }

    /**
     * Inner, not static, so each instance holds a reference to its enclosing event.
     */
    public class RealAvatarData{
        Seat avatar;
        public RealAvatarData(Seat avatar){
            this.avatar = avatar;
        }
        public Seat getAvatar(){
            return this.avatar;
        }
    }
}
