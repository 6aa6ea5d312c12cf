/*
 * Creates one bar at scaled resource positions, hidden and added to the scene's main layer.
 * animate passes bar.H0 a new ha.h_2 built from the duration, the start and end x, an unchanged y,
 * and a listener from GameUtils.createAnimationListener for the given EventType.
 */
package app.ui.popup;

import app.event.EventType;
import app.game.GameUtils;
import app.graphics.TextureLoader;
import com.solsalia.cardgame29.R;

public class ProgressBarController {
    ia.c_2 bar;
    BaseScene scene;
    ha.h_2 progressModifier;

    public ProgressBarController(BaseScene p_sScene) {
        scene = p_sScene;
        float x = GameUtils.getScaledX(R.integer.progress_bar_start_x);
        float y = GameUtils.getScaledY(R.integer.progress_bar_y);
        float width = GameUtils.getScaledX(R.integer.progress_bar_width);
        float height = GameUtils.getScaledY(R.integer.progress_bar_height);


        bar = new ia.c_2(x, y, width, height, TextureLoader.getMainController().getDefaultRegion());
        bar.setVisible(false);
        bar.K0(false);
        bar.J0(yb.a_2.j);
        scene.addToMainLayer(bar);
    }

    public void reset() {
        // progressModifier is null until animate has run, and only the latest one is kept.
        bar.R0(progressModifier);
        hide();
    }

    public void hide() {
        bar.setVisible(false);
    }

    public void show() {
        bar.setVisible(true);
    }

    public void animate(float duration, EventType eventType) {
        if (!bar.isVisible())
            show();
        // Each call builds a new modifier and replaces the stored one, so reset only passes the
        // newest one to R0.
        progressModifier = new ha.h_2(duration,
                GameUtils.getScaledX(R.integer.progress_bar_start_x)
                , GameUtils.getScaledX(R.integer.progress_bar_end_x),
                GameUtils.getScaledY(R.integer.progress_bar_y)
                , GameUtils.getScaledY(R.integer.progress_bar_y),
                GameUtils.createAnimationListener(eventType));
        bar.H0(progressModifier);
    }
}
