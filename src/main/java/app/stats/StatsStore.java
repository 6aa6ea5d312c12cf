package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsalia.cardgame29.R;

import java.util.Arrays;
import java.util.List;

/**
 * The achievement counters, one int per key, and the three stars each key earns at its
 * thresholds. Only AchievementTracker writes them.
 */
public class StatsStore {
    public static final String GAMES_WON = "key_total_games_won";
    public static final String GAMES_PLAYED = "key_total_games_played";
    public static final String SETS_WON = "key_total_sets_won";

    private static final List<String> KEYS = Arrays.asList(GAMES_WON, GAMES_PLAYED, SETS_WON);
    private static final int[][] THRESHOLDS = {{1, 10, 50}, {5, 25, 100}, {1, 5, 20}};
    private static final int[] DESCRIPTIONS = {R.string.achievement_games_won, R.string.achievement_games_played,
            R.string.achievement_sets_won};

    private static StatsStore instance;
    private SharedPreferences prefs;

    public static StatsStore getInstance() {
        if (instance == null) {
            instance = new StatsStore();
        }
        return instance;
    }

    public void initialize(Context context) {
        prefs = context.getSharedPreferences("29Stats", Context.MODE_PRIVATE);
    }

    public List<String> getTrackedKeys() {
        return KEYS;
    }

    public int getStatValue(String key) {
        return prefs.getInt(key, 0);
    }

    public void setStatValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Stars reached, 0 to 3. */
    public int getStarRatingLevel(String key) {
        int value = getStatValue(key);
        int level = 0;
        for (int threshold : THRESHOLDS[KEYS.indexOf(key)]) {
            if (value >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** The count that earns the next star; the last one once all three are reached. */
    public int getStarRatingThreshold(String key) {
        int[] thresholds = THRESHOLDS[KEYS.indexOf(key)];
        return thresholds[Math.min(getStarRatingLevel(key), thresholds.length - 1)];
    }

    public int getDescriptionId(String key) {
        return DESCRIPTIONS[KEYS.indexOf(key)];
    }
}
