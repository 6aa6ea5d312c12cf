/*
 * Contract for an ad SDK that is bound to a game round and an activity, with lifecycle hooks, a
 * view and visibility control.
 */
package ads.mediation;

import android.app.Activity;

import app.cards.GameRound;

public interface AdSdk {
    void setDelegate(GameRound gameRound);
    void attach(Activity activity);
    void onResume();
    void onPause();
    Object getView();
    void setVisible(boolean v);
    void initialize();
}
