package app.game.presenter;

import android.app.Activity;

import app.ui.popup.ScreenBinding;

/**
 * Binds the splash scene; the splash needs nothing from the activity.
 */
public class SplashPresenter extends ScreenBinding {

    public SplashPresenter(SplashScene scene, SplashModel model) {
        super(scene, model);
    }

    @Override
    public void attach(Activity activity) {
    }
}
