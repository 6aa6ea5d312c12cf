package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.solsalia.cardgame29.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.logging.LoggerConfig;
import app.logging.Logging;
import app.ui.popup.CustomText;
import y6.FontStyle;
import y6.ImageAsset;
import y6.SpriteSheet;

/** Sheets, images and fonts load from the assets through TextureLoader and TextureManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextureLoadingTest {
    /** Hosts the engine as MainControllerActivity does, with the game's layout. */
    public static class Host extends mb.c_2 {
        public ea.b_2 d() {
            return new ea.b_2(true, ea.e_2.PORTRAIT_FIXED, new fa.b_2(), new aa.a_2(0, 0, 720, 1280));
        }

        public void f(lb.a_2.a_3 callback) {
        }

        public void g(lb.a_2.b_2 callback) {
        }

        public void a(ka.d_2 scene, lb.a_2.c_2 callback) {
        }

        protected int B() {
            return R.layout.game_layout;
        }

        protected int C() {
            return R.id.SurfaceViewId;
        }
    }

    @Before
    public void setUp() {
        Host host = Robolectric.buildActivity(Host.class).create().get();
        Logging.setConfig(new LoggerConfig(false, false, false, 0, 0, 0, host));
        ScreenSizeManager.getInstance().init(host);
        TextureLoader.getInstance().initialize(host);
        TextureManager.getInstance().initialize(host);
        TextureManager.getInstance().release();
    }

    @Test
    public void eachSheetIsCutIntoItsColumnsAndRowsAtTheScaledSize() {
        gb.c_2 cards = TextureManager.getInstance().getTiledImage(SpriteSheet.CARDS);
        assertEquals(SpriteSheet.CARDS.getColumns() * SpriteSheet.CARDS.getRows(), cards.getTileCount());
        assertEquals(ScreenSizeManager.getInstance().scaledHeightInt(SpriteSheet.CARDS.getWidth()) / SpriteSheet.CARDS.getColumns(), cards.getWidth(), 0);
        assertEquals(ScreenSizeManager.getInstance().scaledWidthInt(SpriteSheet.CARDS.getHeight()) / SpriteSheet.CARDS.getRows(), cards.getHeight(), 0);
        assertNotNull(TextureManager.getInstance().getImage(ImageAsset.CARD_OVERLAY));
    }

    @Test
    public void aTextKeepsItsFirstLineAndHangsTheOthersBelowIt() {
        CustomText text = new CustomText(0, 0, FontStyle.ROBOTO_BOLD_30_WHITE, "first\nsecond", new pa.c_2(pa.a_2.NONE, 0, nb.b_2.LEFT));
        assertEquals("first", text.o1().toString());
        assertEquals(1, text.getChildCount());
        assertEquals("second", ((pa.b_2) text.getChildByIndex(0)).o1().toString());
        assertEquals(0.625f, text.y0(), 0.001f);
    }
}
