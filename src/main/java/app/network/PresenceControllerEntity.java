/*
 * Identifies the presence controller, with the fixed entity id 6, when it sends or receives
 * messages.
 */
package app.network;

import api.MessageCallback;

public class PresenceControllerEntity implements MessageCallback {
    @Override
    public int getEntityId() {
        return 6;
    }
    public String toString(){
        return "PresenceController";
    }
}
