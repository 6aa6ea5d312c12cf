/*
 * Counts GAME_OVER events in this process and logs FirstGameComplete when the first game ends
 * while the stored session counter is 0. init creates the instance and subscribes once, and later
 * calls return early.
 */
package app.crypto;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameOverEvent;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;

/**
 * Counts finished games and logs the first completed game of the first session.
 */
public class SessionTracker {

    private static final AppLogger logger = Logging.getLogger();
    private static String TAG = SessionTracker.class.getSimpleName();
    private static SessionTracker instance;

    private SessionTracker() {}

    public static void init() {
        if (null != instance) {
            return;
        }
        instance = new SessionTracker();
        instance.start();
    }

    private void start() {
        registerGameOverListener();
    }

    /**
     * Kept in memory only, so it restarts at 0 with each process.
     */
    int gameCounter = 0;

    private void registerGameOverListener() {
        EventManager.getInstance().subscribe(EventType.GAME_OVER,
                new EventHandler() {
                    @Override
                    public boolean handle(Event event) {
                        return handleGameOver((GameOverEvent) event);
                    }
                    public boolean handleGameOver(GameOverEvent e) {
                        onGameOver();
                        return false;
                    }
                });
    }

    private void onGameOver() {
        gameCounter++;
        int sessionCounter = AppPreferences.peekInstance().getSessionCounter();
        logger.debug(TAG, "sessionCounter: " + sessionCounter + "; gameCounter: " + gameCounter);
        // On a first session, where the counter is 0, only the first game over logs the event; the
        // second sees gameCounter 2. Once the stored counter is above 0, nothing is logged.
        if (sessionCounter == 0 && gameCounter == 1) {
            logger.debug(TAG, "Logging StartGameGH event.");
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.FirstGameComplete);
        }
    }

}
