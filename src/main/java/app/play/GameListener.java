package app.play;

import app.event.TrumpRevealEvent;

/**
 * Hears a bot's trump reveal while its move is asked for.
 */
public interface GameListener {
    void onEvent(TrumpRevealEvent event);
}
