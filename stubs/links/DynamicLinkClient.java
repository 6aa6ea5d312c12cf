// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (reading side): a link built by h3.c_2 carries its
// deep link and minimum version as the "link" and "amv" parameters, read back here from the intent's data.
package links;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLinkClient {
    private static final DynamicLinkClient instance = new DynamicLinkClient();

    public static DynamicLinkClient getInstance() {
        return instance;
    }

    /** A null result: the intent holds no dynamic link. */
    public Task<DynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        if (link == null) {
            return Task.forResult(null);
        }
        String amv = data.getQueryParameter("amv");
        return Task.forResult(new DynamicLinkData(Uri.parse(link), amv == null ? 0 : Integer.parseInt(amv)));
    }
}
