package app.ui.popup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.solsalia.cardgame29.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.graphics.ScreenSizeManager;
import app.graphics.TextureLoader;
import app.graphics.TextureLoadingTest;
import app.logging.LoggerConfig;
import app.logging.Logging;

/** Touches on the game's surface view reach a tiled sprite registered on the scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTiledSpriteTouchTest {
    private final ka.d_2 scene = new ka.d_2();
    private View surface;
    private gb.c_2 buttons;
    private final int[] touched = {0};

    @Before
    public void setUp() {
        TextureLoadingTest.Host host = Robolectric.buildActivity(TextureLoadingTest.Host.class).create().get();
        Logging.setConfig(new LoggerConfig(false, false, false, 0, 0, 0, host));
        ScreenSizeManager.getInstance().init(host);
        TextureLoader.getInstance().initialize(host);
        buttons = TextureLoader.getInstance().loadTexture("Buttons6.png", 300, 200, 3, 2);
        host.k().setScene(scene);
        surface = host.findViewById(R.id.SurfaceViewId);
    }

    private CustomTiledSprite register(int x, int y, int tag) {
        CustomTiledSprite sprite = new CustomTiledSprite(x, y, buttons, 0, tag);
        sprite.setClickListener((event, localX, localY, id) -> touched[0] = id);
        scene.m0(sprite);
        scene.W0(sprite);
        return sprite;
    }

    private void touch(int action, CustomTiledSprite sprite, float localX) {
        float[] point = sprite.convertLocalToSceneCoordinates(localX, 10);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    @Test
    public void aTouchReleasedOnARegisteredSpriteReachesItsHandlerWithItsTag() {
        CustomTiledSprite sprite = register(100, 200, 7);
        touch(MotionEvent.ACTION_DOWN, sprite, 10);
        assertEquals(0, touched[0]);
        touch(MotionEvent.ACTION_UP, sprite, 10);
        assertEquals(7, touched[0]);
    }

    @Test
    public void theLastRegisteredSpriteUnderThePointTakesTheTouchUnlessItIsHiddenOrDisabled() {
        CustomTiledSprite below = register(100, 200, 7);
        CustomTiledSprite above = register(100, 200, 8);
        touch(MotionEvent.ACTION_UP, above, 10);
        assertEquals(8, touched[0]);
        above.setVisible(false);
        touch(MotionEvent.ACTION_UP, above, 10);
        assertEquals(7, touched[0]);
        below.setTouchEnabled(false);
        touched[0] = 0;
        touch(MotionEvent.ACTION_UP, above, 10);
        assertEquals(0, touched[0]);
        below.setTouchEnabled(true);
        touch(MotionEvent.ACTION_UP, below, -10);
        assertEquals(0, touched[0]);
    }
}
