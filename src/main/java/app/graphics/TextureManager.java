/*
 * Loads and caches the textures behind every ImageAsset and SpriteSheet, and builds fonts on
 * demand, with TextureLoader doing the actual loading. initialize creates the caches and loads
 * images flagged preload and sheets flagged transparent. release loads the rest, and getImage,
 * getTiledImage and getFont serve from the caches afterwards. TextureLoader must already be
 * initialized, since its loads read the folder path and controller stored there. Images and sheets
 * are keyed by enum ordinal in sparse arrays, and fonts by a string built from the style.
 */
package app.graphics;

import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gb.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mb.b_2;

import xa.a_2;

import app.crypto.AdsSettings;
import app.logging.AppLogger;
import app.logging.Logging;

import y6.FontStyle;
import y6.ImageAsset;
import y6.SpriteSheet;

public final class TextureManager {
    private static final AppLogger logger = Logging.getLogger();
    private static TextureManager instance;

    private b_2 mainController;
    private TextureLoader textureLoader;

    /**
     * ImageAsset ordinal to loaded image; an asset has no entry if it failed to load or its group
     * has not been loaded yet.
     */
    private SparseArray imageTextures;
    private SparseArray tiledImageTextures;
    /**
     * Font cache keyed by the string built in getFont; the 5 is only initial capacity.
     */
    private HashMap fontTextures;

    private int imageCount = 0;
    private int tiledImageCount = 0;

    public static synchronized TextureManager getInstance() {
        if (instance == null) {
            logger.debug("TextureManager", "Creating TextureManager object.");
            instance = new TextureManager();
        }
        return instance;
    }

    private TextureManager() {

    }

    private void loadImage(ImageAsset imageAsset) {
        gb.b_2 textureRegion = textureLoader.loadAssetImage(imageAsset.getFileName());
        imageTextures.put(imageAsset.ordinal(), textureRegion);
    }

    /**
     * Each asset has its own try, so a failed file is logged and skipped while the others still
     * load, leaving no entry for it.
     */
    private void loadImages(boolean preload) {
        for (ImageAsset iconBinding : ImageAsset.values()) {
            if(iconBinding.isPreload() == preload) {
                try {
                    loadImage(iconBinding);
                    logger.debug("TextureManager", iconBinding.isPreload() + "; Loaded image resource: " + iconBinding.getFileName());
                } catch (Exception e) {
                    logger.exception("TextureManager", "Exception while loading image: " + iconBinding.getFileName(), e);
                }
            }
        }
    }

    private void loadTiledImage(SpriteSheet spriteSheet) {
        // Sheet dimensions are scaled to the screen before loading, so the texture size follows
        // the device rather than the sheet's declared width and height.
        int scaledWidth = (int) ScreenSizeManager.getInstance().scaledWidthInt(spriteSheet.getWidth());
        int scaledHeight = (int) ScreenSizeManager.getInstance().scaledHeightInt(spriteSheet.getHeight());

        logger.debug("TextureManager", "Original width: " + spriteSheet.getWidth()
                + "; New width: " + scaledWidth);
        logger.debug("TextureManager", "Original height: " + spriteSheet.getHeight()
                + "; New height: " + scaledHeight);

        c_2 tiledImage =
                textureLoader.loadTexture(spriteSheet.getFileName(), scaledWidth, scaledHeight,
                        spriteSheet.getColumns(), spriteSheet.getRows());
        tiledImageTextures.put(spriteSheet.ordinal(), tiledImage);
    }

    private void loadTiledImages(boolean preload) {
        for (SpriteSheet spriteSheet : SpriteSheet.values()) {
            if(spriteSheet.isTransparent() == preload) {
                try {
                    loadTiledImage(spriteSheet);
                    logger.debug("TextureManager", "Loaded tiled image resource: " + spriteSheet.getFileName());
                } catch (Exception e) {
                    logger.exception("TextureManager", "Exception while loading tiled image: " + spriteSheet.getFileName(), e);
                }
            }
        }
    }

    /**
     * Reports the fonts loaded so far, sorted by cache key so the order is stable; with no fonts
     * loaded it returns an empty string. Each line is logged, also sent to Crashlytics when that
     * is enabled, and appended with a blank line after it.
     */
    public String getFontMeasurements() {
        List<String> ketSet = new ArrayList<>(fontTextures.keySet());
        Collections.sort(ketSet);
        StringBuilder result = new StringBuilder();
        for (String asset : ketSet) {
            String line = asset + " Height = " + ((a_2) fontTextures.get(asset)).h()
                    + " TextureY = " + ((a_2) fontTextures.get(asset)).i()
                    + " Texture height = " + ((a_2) fontTextures.get(asset)).a().getHeight()
                    + "\n\n";
            logger.debug("FontMeasure", line);
            if(AdsSettings.isCrashlyticsEnabled())
            FirebaseCrashlytics.getInstance().log(line);
            result.append(line);
        }
        return result.toString();
    }

    public a_2 getFont(FontStyle style) {
        // The key joins sheet index, file name, texture width and texture height with no
        // separator, e.g. 1, "main.ttf", 512 and 256 give "1main.ttf512256".
        String fontName = style.getSheetIndex() + style.getFileName() + style.getTextureWidth() + style.getTextureHeight();
        // Each font loads on its first request and is reused after that. Every style shares
        // FontStyle.defaultSize.
        if (fontTextures.get(fontName) == null) {
            fontTextures.put(fontName,
                    textureLoader.loadFont(style.getFileName(), FontStyle.defaultSize, -1, style.getTextureWidth(), style.getTextureHeight()));
        }

        logger.debug("TextureManager", "Loaded Fonts=" + fontTextures.size());
        return (a_2) fontTextures.get(fontName);
    }

    /**
     * Returns null when the asset has not been loaded yet or failed to load.
     */
    public gb.b_2 getImage(ImageAsset imageAsset) {
        return (gb.b_2) imageTextures.get(imageAsset.ordinal());
    }

    public c_2 getTiledImage(SpriteSheet spriteSheet){
        return (c_2) tiledImageTextures.get(spriteSheet.ordinal());
    }

    /**
     * The caches are created here, so any getter called before this throws NullPointerException on
     * a null collection. A second call replaces every cache, dropping loaded fonts too.
     */
    public void initialize(b_2 mainController) {
        try {
            logger.debug("TextureManager", "Initializing TextureManager object.");
            this.mainController = mainController;
            textureLoader = TextureLoader.getInstance();

            imageCount = ImageAsset.values().length;
            tiledImageCount = SpriteSheet.values().length;

            imageTextures = new SparseArray(imageCount);
            tiledImageTextures = new SparseArray(tiledImageCount);
            fontTextures = new HashMap(5);

            loadImages(true);
            loadTiledImages(true);
        } catch (Exception e) {
            logger.exception("TextureManager", "Exception while Initializing TextureManager", e);
        }
    }
    /**
     * Loads the groups initialize skipped: sheets not flagged transparent, then images not flagged
     * preload. Calling it again reloads and overwrites those entries.
     */
    public void release(){
        loadTiledImages(false);
        loadImages(false);
    }
}
