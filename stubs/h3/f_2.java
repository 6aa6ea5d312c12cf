// Stand-in for Firebase Dynamic Links' ShortDynamicLink.
package h3;

import android.net.Uri;

public class f_2 {
    private final Uri shortLink;

    f_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /** getShortLink */
    public Uri K() {
        return shortLink;
    }
}
