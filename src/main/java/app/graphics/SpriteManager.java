/*
 * Builds one shared sprite per icon binding and per sprite slot from textures that TextureManager
 * already holds, and hands those cached sprites out on request. It also has factory methods that
 * build fresh sprites. initialize fills the caches for icons whose asset is flagged preload and
 * for slots whose sheet is flagged transparent; release runs the same loaders for the remaining
 * entries. The loaders only read from TextureManager, so that manager must be initialized first or
 * the lookups find nothing.
 */
package app.graphics;

import android.util.SparseArray;

import gb.b_2;
import gb.c_2;

import app.logging.AppLogger;
import app.logging.Logging;

import app.ui.popup.CustomSprite;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;

import y6.ImageAsset;
import y6.IconBinding;
import y6.SpriteSheet;
import y6.SpriteSlot;

public final class SpriteManager {
    private final static String tag = "j";
    private final static AppLogger logger = Logging.getLogger();
    private static SpriteManager instance;

    private TextureManager textureManager;
    /**
     * Cached sprites keyed by IconBinding ordinal; the constructor's size argument only sets
     * initial capacity, so more entries still fit.
     */
    private SparseArray imageSpriteMaps;
    private SparseArray tiledSpriteMaps;

    public static synchronized SpriteManager getInstance() {
        if (instance == null) {
            logger.debug(tag, "Creating SpriteManager object.");
            instance = new SpriteManager();
        }
        return instance;
    }

    private SpriteManager() {
        textureManager = TextureManager.getInstance();
        imageSpriteMaps = new SparseArray(SpriteSlot.values().length);
        tiledSpriteMaps = new SparseArray(SpriteSlot.values().length);
    }

    private void preloadImageSprites() {
        loadImageSprites(true);
    }

    /**
     * Creates and stores a sprite for each binding whose asset preload flag equals the argument,
     * so a call with true and one with false together cover every binding once; repeating a flag
     * replaces the stored sprites.
     */
    private void loadImageSprites(boolean preload) {
        for (IconBinding icon : IconBinding.values()) {
            if(icon.getAsset().isPreload() == preload) {

                b_2 texture = textureManager.getImage(icon.getAsset());
                CustomSprite sprite = new CustomSprite(0, 0, texture);
                imageSpriteMaps.put(icon.ordinal(), sprite);
                logger.debug(tag, "ImageSpriteMap put: " + icon + "; Ordinal: " + icon.ordinal());
            }
        }
    }

    private void preloadTiledSprites() {
        loadTiledSprites(true);
    }

    /**
     * Same pattern as loadImageSprites, but selection uses the sheet's transparent flag, and each
     * sprite gets the slot's index as its last constructor argument.
     */
    private void loadTiledSprites(boolean preload) {
        for (SpriteSlot spriteSlot : SpriteSlot.values())
            if(spriteSlot.getSheet().isTransparent() == preload) {
                c_2 texture = textureManager.getTiledImage(spriteSlot.getSheet());
                CustomTiledSprite sprite = new CustomTiledSprite(0, 0, texture, spriteSlot.getIndex());
                tiledSpriteMaps.put(spriteSlot.ordinal(), sprite);
                logger.debug(tag, "Tiled ImageSpriteMap put: " + spriteSlot + "; Ordinal: " + spriteSlot.ordinal());
            }
    }

    /**
     * Returns the cached instance itself, not a copy: x goes to Y and y to S on it, so two callers
     * asking for the same icon share one object and the later call's values win. If the icon was
     * never loaded, the lookup yields null and the call to Y throws NullPointerException.
     */
    public CustomSprite getImageSprite(IconBinding icon, int x, int y) {
        CustomSprite originalSprite = (CustomSprite) imageSpriteMaps.get(icon.ordinal());
        originalSprite.Y(x);
        originalSprite.S(y);
        return originalSprite;
    }

    public CustomTiledSprite getTiledSprite(SpriteSlot spriteSlot, int x, int y) {
        CustomTiledSprite originalSprite = (CustomTiledSprite) tiledSpriteMaps.get(spriteSlot.ordinal());
        originalSprite.Y(x);
        originalSprite.S(y);
        return originalSprite;
    }

    /**
     * Unlike getImageSprite, builds a new sprite on each call from the texture TextureManager
     * holds for the asset.
     */
    public CustomSprite createImageSprite(ImageAsset asset, int x, int y) {
        b_2 texture = textureManager.getImage(asset);
        return new CustomSprite(x, y, texture);
    }

    public CustomTiledSprite createTiledSprite(SpriteSheet spriteSheet, int x, int y) {
        return new CustomTiledSprite(x, y, spriteSheet, 0);
    }

    public CustomTiledSpriteButton createAnimatedTiledSprite(SpriteSheet spriteSheet, int x, int y, int startIndex) {
        return new CustomTiledSpriteButton(x, y, spriteSheet, startIndex);
    }

    /**
     * An exception stops the remaining loading and is only logged, so the caller gets no signal;
     * sprites stored before the failure stay cached.
     */
    public void initialize() {
        try {
            logger.debug(tag, "Initializing SpriteManager object.");
            preloadImageSprites();
            preloadTiledSprites();
        } catch (Exception e) {
            logger.exception(tag, "Exception while Initializing SpriteManager", e);
        }
    }
    public void release(){
        loadImageSprites(false);
        loadTiledSprites(false);
    }
}
