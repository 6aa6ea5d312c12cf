/*
 * Maps layout sizes between a fixed design resolution of 1080 by 1920 and the resolution of the
 * current quality level. init stores the application context and picks the level, which
 * defaultCategory fixes at MEDIUM (720 by 1280); the level then selects a resolution and asset
 * folder from metadataByCategory. Every method that reads the current resolution or folder needs
 * init to have run, since before that the level is null, the map lookup gives null and the call
 * fails with a NullPointerException.
 */
package app.graphics;

import android.content.Context;

import app.logging.AppLogger;
import app.logging.Logging;

import java.util.HashMap;

import y6.QualityLevel;

public final class ScreenSizeManager {

    private static final String tag = "h";
    private static final AppLogger logger = Logging.getLogger();

    private static Context appContext;

    private final int maxHeight = 1080;
    private final int maxWidth = 1920;

    private final int highWidth = 1080;
    private final int highHeight = 1920;

    private final int mediumHeight = 1280;
    private final int mediumWidth = 720;

    private final int tabletWidth = 1600;
    private final int tabletHeight = 1040;

    private final int lowHeight = 800;
    private final int lowWidth = 480;
    /**
     * Design resolution that all scaling is measured against; it equals the HIGH level's size.
     */
    private Resolution baseResolution = new Resolution(highWidth, highHeight);

    private static ScreenSizeManager instance;
    private QualityLevel sizeCategory;
    /**
     * Raw map from QualityLevel to ScreenSizeMetadata, filled once by the constructor.
     */
    private HashMap metadataByCategory;


    private QualityLevel defaultCategory() {
        return QualityLevel.MEDIUM;
    }

    private ScreenSizeManager() {
        initMetadata();
    }

    public static synchronized ScreenSizeManager getInstance() {
        if (instance == null) {
            logger.debug(tag, "Creating ScreenSizeManager object.");
            instance = new ScreenSizeManager();
        }
        return instance;
    }

    private void initMetadata() {
        metadataByCategory = new HashMap();

        /* Each quality level maps to a resolution and the folder its assets are loaded from. */
        ScreenSizeMetadata lowMetadata = new ScreenSizeMetadata(new Resolution(lowWidth, lowHeight), "gfx/low/");
        ScreenSizeMetadata mediumMetadata = new ScreenSizeMetadata(new Resolution(mediumWidth, mediumHeight), "gfx/medium/");
        ScreenSizeMetadata highMetadata = new ScreenSizeMetadata(new Resolution(highWidth, highHeight), "gfx/high/");

        metadataByCategory.put(QualityLevel.LOW, lowMetadata);
        metadataByCategory.put(QualityLevel.MEDIUM, mediumMetadata);
        metadataByCategory.put(QualityLevel.HIGH, highMetadata);
    }

    /**
     * Truncates the product before the integer division, so at MEDIUM scaledWidthInt(100) gives
     * 72000 / 1080 = 66, where scaledWidth(100) gives about 66.67.
     */
    public int scaledWidthInt(float x) {
        return ((int) (x * getResolution().getWidth())) / baseResolution.getWidth();
    }

    /**
     * Converts a design-unit height to current units: at MEDIUM scaledHeight(960) is 960 * 1280 /
     * 1920 = 640.
     */
    public float scaledHeight(float x) {
        return (x * getResolution().getHeight()) / baseResolution.getHeight();
    }

    public float scaledWidth(float x) {
        return (x * getResolution().getWidth()) / baseResolution.getWidth();
    }

    public int scaledHeightInt(float x) {
        return ((int) (x * getResolution().getHeight())) / baseResolution.getHeight();
    }

    /**
     * The design box (base resolution) in which the layout integers are given.
     */
    public aa.a_2 getCamera() {
        return new aa.a_2(0, 0, baseResolution.getWidth(), baseResolution.getHeight());
    }

    /**
     * The box of the scene units that entities report, the current resolution.
     */
    public aa.a_2 getBaseSize() {
        return new aa.a_2(0, 0, getResolution().getWidth(), getResolution().getHeight());
    }

    public Resolution getResolution() {
        return ((ScreenSizeMetadata)metadataByCategory.get(sizeCategory)).getResolution();
    }

    public String getAssetFolder() {
        return ((ScreenSizeMetadata)metadataByCategory.get(sizeCategory)).getAssetFolder();
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Inverse of scaledHeight: at MEDIUM toBaseHeight(640) is 640 * 1920 / 1280 = 960.
     */
    public float toBaseHeight(float height) {
        return ((height * baseResolution.getHeight()) / getResolution().getHeight());
    }

    public float toBaseWidth(float width) {
        return ((width * baseResolution.getWidth()) / getResolution().getWidth());
    }

    /**
     * Must run before any resolution or folder lookup; calling it again only replaces the context
     * and resets the level to MEDIUM.
     */
    public void init(Context context) {
        logger.debug(tag, "Initializing ScreenSizeManager object.");
        appContext = context;

        sizeCategory = defaultCategory();
        logger.debug(tag, "screen size category: " + sizeCategory.toString());
    }
}
