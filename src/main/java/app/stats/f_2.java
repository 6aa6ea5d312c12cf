/*
 * Contract for an ad adapter. k_2 forwards a and b to an AdQueryProvider and implements f by
 * showing a stored ad, while c, d and e take an AdLoadRequest with a listener and are left to
 * subclasses.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import adquery.SdkListener;
import ads.AdFormatType;
import ads.AdLoadRequest;

public interface f_2 {
    void a(Context context, boolean flag, SdkListener sdkListener);

    void b(Context context, String query, AdFormatType adFormatType, SdkListener sdkListener);

    void e(Context context, RelativeLayout relativeLayout, AdLoadRequest adLoadRequest, int width, int height, g_2 listener);

    void c(Context context, AdLoadRequest adLoadRequest, h_2 listener);

    void d(Context context, AdLoadRequest adLoadRequest, i_2 listener);

    void f(Activity activity, String adUnitId, String placement);
}
