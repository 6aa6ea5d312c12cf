package app.game.presenter;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import y6.IconBinding;
import app.ui.popup.BaseScene;

/**
 * Scene shown while the resources load: the game icon in the middle and the loading strip at the
 * bottom, both preloaded images.
 */
public class SplashScene extends BaseScene {

    public SplashScene(MainControllerActivity activity, SplashModel model) {
        super(activity);
    }

    @Override
    public void attachAllLayers() {
        super.attachAllLayers();
        createSprite(IconBinding.ICON, 390, 810);
        createSprite(IconBinding.LOADING_BOTTOM, 0, 1620);
    }
}
