package app.stats;

import android.content.Context;

/** Started with the Application beside StatsStore; the ads themselves start from the activity. */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }
}
