/*
 * Loads fonts, single images and tiled textures from the app's assets through the controller
 * object passed to initialize. initialize must run before any load call, because it records the
 * asset folder path used to build image paths and stores the controller that every loader
 * dereferences. The loader itself is a lazily created singleton, while the controller is kept in a
 * static field that getMainController also exposes.
 */
package app.graphics;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import mb.b_2;

import xa.a_2;
import xa.c_2;

import app.logging.AppLogger;
import app.logging.Logging;

public final class TextureLoader {

    private final static AppLogger logger = Logging.getLogger();

    private static TextureLoader instance;

    private static b_2 mainController;
    private String basePath;

    static int loadCount = 0;
    static int errorCount = 0;

    public static synchronized TextureLoader getInstance() {
        if (instance == null) {
            logger.debug("TextureLoader", "Creating TextureLoader object.");
            instance = new TextureLoader();
        }
        return instance;
    }

    public static b_2 getMainController() {
        return mainController;
    }

    private TextureLoader() {

    }

    /**
     * Errors are only logged; if reading the asset folder throws, the assignment at the end is
     * skipped and the controller keeps its previous value, null on a first call.
     */
    public void initialize(b_2 mainController) {
        try {
            logger.debug("TextureLoader", "Initializing TextureLoader object.");
            ScreenSizeManager manager = ScreenSizeManager.getInstance();
            basePath = manager.getAssetFolder();
            cb.b_2.e(basePath);
            TextureLoader.mainController = mainController;
        } catch (Exception e) {
            logger.exception("TextureLoader", "Exception while Initializing TextureLoader", e);
        }
    }

    /**
     * fontSize is cast to int before scaling by screen width, so 14.7 is scaled as 14; the debug
     * line records both the original and the scaled value.
     */
    public a_2 loadFont(String fontFile, float fontSize, final int color, int textureWidth, int textureHeight) {
        cb.a_2 textureForFont = new cb.a_2(mainController.n(),
                textureWidth, textureHeight, ab.f_2.k);
        c_2 fontLibrary = mainController.k().g();
        AssetManager assetManager = mainController.getAssets();

        a_2 font = xa.b_2.a(fontLibrary, textureForFont, assetManager, fontFile, ScreenSizeManager.getInstance().scaledWidthInt((int) fontSize), true, color);

        logger.debug("TextureLoader", "Original font size: " + fontSize
                + "; Modified fontSize: " + ScreenSizeManager.getInstance().scaledWidthInt((int) fontSize));
        font.n();
        return font;
    }

    public gb.b_2 loadAssetImage(final String fileName) {
        if (mainController == null) logger.debug("TextureLoader", "Main controller is null");
        // The provider opens the stream from basePath plus fileName, so the name must be relative
        // to the asset folder chosen in initialize.
        ab.a_2 textureForImage = new fb.a_2(mainController.n(),
                new ob.a_2() {
                    @Override
                    public InputStream a() throws IOException {
                        return mainController.getAssets().open(basePath + fileName);
                    }
                }, ab.f_2.k);
        textureForImage.load();

        return gb.e_2.d(textureForImage);
    }

    /**
     * TextureManager passes a sheet's scaled width and height as argb and cols and its column and
     * row counts as rows and tilesize; the first pair goes to the cb.a_2 constructor, the second
     * to cb.b_2.a.
     */
    public gb.c_2 loadTexture(final String fileName, int argb, int cols, int rows, int tilesize) {
        final cb.a_2 backgroundFast = new cb.a_2(mainController.n(),
                argb, cols, ab.f_2.k);
        backgroundFast.load();

        return cb.b_2.a(backgroundFast, mainController, fileName, 0, 0, rows, tilesize);
    }
}
