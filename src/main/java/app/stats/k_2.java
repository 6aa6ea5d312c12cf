/*
 * Partial f_2 implementation: initialization and query loading go straight to the AdQueryProvider
 * in a, and showing looks up the ad stored in b under its placement. Subclasses must set a and
 * fill b, since neither is assigned here. The constructor only stores the error handler used when
 * a placement has no ad.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;

import adquery.AdQueryProvider;
import adquery.SdkListener;
import ads.AdFormatType;
import ads.ScarAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class k_2 implements f_2 {
    protected ScarAd c;
    protected d_2 d;
    protected AdQueryProvider a;
    protected Map b = new ConcurrentHashMap();

    public void a(Context context, boolean flag, SdkListener sdkListener) {
        this.a.initialize(context, flag, sdkListener);
    }

    public void b(Context context, String query, AdFormatType adFormatType, SdkListener sdkListener) {
        this.a.loadAd(context, query, adFormatType, sdkListener);
    }

    public void f(final Activity activity, String adUnitId, String placement) {
        final ScarAd scarAd = (ScarAd) this.b.get(placement);
        // A missing entry reports a NO_AD_ERROR naming the placement through d, and stops without
        // touching c.
        if (scarAd == null) {
            this.d.handleError(b_2.f(placement, adUnitId, "Could not find ad for placement '" + placement + "'."));
            return;
        }
        // The Runnable shows the ad captured here, not whatever c holds when it runs.
        this.c = scarAd;
        l_2.a(new Runnable() {
            public void run() {
                scarAd.show(activity);
            }
        });
    }

    public k_2(d_2 errorHandler) {
        this.d = errorHandler;
    }
}
