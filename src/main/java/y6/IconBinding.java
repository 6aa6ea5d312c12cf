/*
 * Maps each of four icon roles to a fixed ImageAsset entry of the same name, which getAsset
 * returns.
 */
package y6;

public enum IconBinding
{
    ICON			(ImageAsset.ICON),
    LOADING_BOTTOM	(ImageAsset.LOADING_BOTTOM),
    CHECK_MARK		(ImageAsset.CHECK_MARK),
    PREMIUM_PASS_TOP_ASSET(ImageAsset.PREMIUM_PASS_TOP_ASSET);

    private ImageAsset asset;

    private IconBinding(ImageAsset asset)
    {
        this.asset = asset;
    }

    public ImageAsset getAsset()
    {
        return asset;
    }
}
