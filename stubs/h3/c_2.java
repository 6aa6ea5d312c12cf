// Stand-in for Firebase Dynamic Links' DynamicLink.Builder: with no link service, the "short" link is the long
// form, the domain prefix carrying the deep link and minimum version as parameters (read back by links.*).
package h3;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class c_2 {
    private Uri link;
    private String domainUriPrefix;
    private b_2 androidParameters;

    /** setLink */
    public c_2 d(Uri link) {
        this.link = link;
        return this;
    }

    /** setDomainUriPrefix */
    public c_2 c(String domainUriPrefix) {
        this.domainUriPrefix = domainUriPrefix;
        return this;
    }

    /** setAndroidParameters */
    public c_2 b(b_2 androidParameters) {
        this.androidParameters = androidParameters;
        return this;
    }

    /** buildShortDynamicLink */
    public Task<f_2> a() {
        Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
        if (androidParameters != null) {
            builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
        }
        return Task.forResult(new f_2(builder.build()));
    }
}
