package callbacks;

/**
 * Result of a request for a seat: onOpen when it failed or timed out, onActiveChanged when the host
 * refused it (with whether the room is full), onClose when the seat was taken.
 */
public interface TurnListener {
    void onOpen();

    void onActiveChanged(boolean isRoomFull);

    void onClose();
}
