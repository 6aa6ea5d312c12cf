/*
 * Starts the app before each test so the texture and screen-size singletons hold the loaded
 * assets, then checks how the card sheet is cut and how a two-line text is laid out.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.ui.popup.CustomText;
import y6.FontStyle;
import y6.ImageAsset;
import y6.SpriteSheet;

/** Sheets, images and fonts that the started game loaded from its assets. */
@RunWith(AppProcessRunner.class)
public class TextureLoadingTest {
    @Before
    public void setUp() {
        Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
    }

    @Test
    public void eachSheetIsCutIntoItsColumnsAndRowsAtTheScaledSize() {
        // Tile count is columns times rows; each tile's width and height are the scaled sheet size
        // divided, as integers, by columns and rows, compared with no tolerance.
        gb.c_2 cards = TextureManager.getInstance().getTiledImage(SpriteSheet.CARDS);
        assertEquals(SpriteSheet.CARDS.getColumns() * SpriteSheet.CARDS.getRows(), cards.getTileCount());
        assertEquals(ScreenSizeManager.getInstance().scaledHeightInt(SpriteSheet.CARDS.getWidth()) / SpriteSheet.CARDS.getColumns(), cards.getWidth(), 0);
        assertEquals(ScreenSizeManager.getInstance().scaledWidthInt(SpriteSheet.CARDS.getHeight()) / SpriteSheet.CARDS.getRows(), cards.getHeight(), 0);
        assertNotNull(TextureManager.getInstance().getImage(ImageAsset.CARD_OVERLAY));
    }

    @Test
    public void aTextKeepsItsFirstLineAndHangsTheOthersBelowIt() {
        // The newline splits the text: the first line stays on the text itself and the second
        // becomes its only child.
        CustomText text = new CustomText(0, 0, FontStyle.ROBOTO_BOLD_30_WHITE, "first\nsecond", new pa.c_2(pa.a_2.NONE, 0, nb.b_2.LEFT));
        assertEquals("first", text.o1().toString());
        assertEquals(1, text.getChildCount());
        assertEquals("second", ((pa.b_2) text.getChildByIndex(0)).o1().toString());
        // The offset is checked to within 0.001 against 30 over FontStyle.defaultSize.
        assertEquals(30 / FontStyle.defaultSize, text.y0(), 0.001f);
    }
}
