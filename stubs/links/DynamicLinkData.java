// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData.
package links;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class DynamicLinkData {
    private final Uri link;
    private final int minimumAppVersion;

    DynamicLinkData(Uri link, int minimumAppVersion) {
        this.link = link;
        this.minimumAppVersion = minimumAppVersion;
    }

    public Uri getLink() {
        return link;
    }

    public int getMinimumAppVersion() {
        return minimumAppVersion;
    }

    /** The store page of this app when the installed version is older than the link asks for, else null. */
    public Intent getUpdateAppIntent(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode >= minimumAppVersion) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
