/*
 * Lists image files, each with a flag saying whether to preload it. ICON, LOADING_BOTTOM and
 * CHECK_MARK are flagged true; the other four entries are false.
 */
package y6;

public enum ImageAsset
{
    ICON					("icon2.png", true),
    LOADING_BOTTOM			("loadingSceneBottom.png", true),
    CHECK_MARK				("check-mark.png", true),
    CARD_OVERLAY			("cardOverlay4.png", false),
    SOCIAL_MEDIA_BOX		("social-media-box.png", false),
    PREMIUM_POPUP_SUBSCRIBED("premium-pass-subscribed.png", false),
    PREMIUM_PASS_TOP_ASSET ("premium-pass-top-asset5.png", false);

    private String fileName;
    /**
     * This flag is fixed per entry and only read through isPreload; nothing in this enum acts on
     * it.
     */
    private boolean preload;

    private ImageAsset(String fileName, boolean preload)
    {
        this.fileName = fileName;
        this.preload = preload;
    }

    public boolean isPreload()
    {
        return preload;
    }

    public String getFileName()
    {
        return fileName;
    }
}
