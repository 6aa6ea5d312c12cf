/*
 * Pairs a quality level's resolution with the folder its assets are loaded from.
 */
package app.graphics;

/**
 * The class has no setters, so both fields keep their constructor values.
 */
public class ScreenSizeMetadata {

    private Resolution resolution;
    private String assetFolder;

    public ScreenSizeMetadata(Resolution res, String assetFolder) {
        this.resolution = res;
        this.assetFolder = assetFolder;
    }

    public String getAssetFolder() {
        return assetFolder;
    }

    public Resolution getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "ScreenSizeMetadata{" +
                "resolution=" + resolution +
                ", assetFolder='" + assetFolder + '\'' +
                '}';
    }
}
