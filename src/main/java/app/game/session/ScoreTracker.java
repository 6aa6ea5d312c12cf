/*
 * Forwards game events to AchievementTracker and builds a star-rating row for each tracked stat.
 * The constructor registers itself as the tracker's callback and subscribes one handler to
 * GAME_OVER, SET_OVER and NEW_SET, which passes each payload on. Unlock messages from the tracker
 * collect in a list and trigger NEW_ACHIEVEMENT_UNLOCKED. buildRecords reads that list to flag
 * rows and recomputes the point totals that the getters return.
 */
package app.game.session;

import java.util.ArrayList;
import java.util.List;

import app.cards.ScoreSet;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameOverEvent;
import app.game.GameUtils;
import stats.AchievementTracker;
import app.stats.StatsStore;
import com.solsalia.cardgame29.MessageCallback;

public class ScoreTracker implements MessageCallback {

    private final StatsStore scoreRepository;
    private final AchievementTracker eventBus;
    private int maxPoints = 0;
    private int totalPoints = 0;
    private EventHandler eventListener;
    /**
     * Holds the keys reported by onMessage, duplicates included. Only clearUnlocked removes them,
     * so a key stays flagged across buildRecords calls until then.
     */
    private List unlockedAchievements = new ArrayList( 20 );

    public ScoreTracker() {
        scoreRepository = StatsStore.getInstance();
        eventBus = AchievementTracker.getInstance();

        eventBus.setCallback( this );
        registerListeners();
    }

    /**
     * playCount is the current stat value and requiredPlayCount is the star threshold; the
     * threshold is also the argument to the description string.
     */
    private ScoreRecord buildRecord( String key ) {
        int playCount = scoreRepository.getStatValue( key );
        int requiredPlayCount = scoreRepository.getStarRatingThreshold( key );
        int starCount = scoreRepository.getStarRatingLevel( key );
        String rating = GameUtils.getString( scoreRepository.getDescriptionId( key ), scoreRepository.getStarRatingThreshold( key ) );
        // The constructor takes points, label, tier, goal in that order, so the star count becomes
        // points, the play count becomes tier and the threshold becomes goal.
        ScoreRecord record = new ScoreRecord(starCount, rating, playCount, requiredPlayCount, key);
        boolean unlocked = false;
        // The size check only skips contains on an empty list; the result would be the same
        // without it.
        if( unlockedAchievements.size() > 0 ) {
            if( unlockedAchievements.contains( key ) ) {
                unlocked = true;
            }
        }
        record.unlocked = unlocked;
        return record;
    }

    private void registerListeners() {

        eventListener = new EventHandler() {
            public boolean handle( Event event ) {
                EventType eventType = event.getType();
                switch( eventType ) {
                case GAME_OVER:
                    GameOverEvent.Payload payload = (GameOverEvent.Payload) event.getPayload();
                    eventBus.onGameOver( payload.result, payload.details );
                    break;
                case NEW_SET:
                    // NEW_SET carries no payload here, so the tracker receives null.
                    eventBus.onNewSet( null );
                    break;
                case SET_OVER:
                    ScoreSet scoreData = (ScoreSet) event.getPayload();
                    eventBus.onSetOver( scoreData );
                    break;
                default:
                    break;
                }
                return false;
            }
        };
        EventManager.getInstance().subscribe(EventType.GAME_OVER, eventListener);
        EventManager.getInstance().subscribe(EventType.SET_OVER, eventListener);
        EventManager.getInstance().subscribe(EventType.NEW_SET, eventListener);
    }

    @Override
    public void onMessage( String message ) {
        unlockedAchievements.add( message );
        EventManager.getInstance().publish( EventType.NEW_ACHIEVEMENT_UNLOCKED );
    }

    public void clearUnlocked() {
        unlockedAchievements.clear();
    }

    public List buildRecords() {
        List unlockedKeys = scoreRepository.getTrackedKeys();
        // Three points per tracked key, so 10 keys give a maximum of 30.
        maxPoints = unlockedKeys.size() * 3;
        List scores = new ArrayList( unlockedKeys.size() );
        // Reset on each call so the totals reflect only this build. getMaxPoints and
        // getTotalPoints return 0 until buildRecords first runs.
        totalPoints = 0;

        for( Object star : unlockedKeys ) {
            ScoreRecord record = buildRecord( (String) star );
            // Sums each record's star level, stored in its points field.
            totalPoints += record.points;
            scores.add( record );
        }

        return scores;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    /**
     * A non-static inner class, so each record holds a reference to the ScoreTracker that built
     * it. unlocked is set after construction.
     */
    public class ScoreRecord {

        public int points;
        public String label;
        public int tier;
        public int goal;
        public boolean unlocked;
        public String key;

        public ScoreRecord( int points, String label, int tier, int goal, String key ) {
            this.points = points;
            this.label = label;
            this.tier = tier;
            this.goal = goal;
            this.key = key;
        }
    }

}
