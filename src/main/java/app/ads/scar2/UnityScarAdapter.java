/*
 * Builds and starts loads of interstitial, rewarded and banner ads for k_2 and f_2. The
 * constructor wraps the ad string in an AdUnitInfo and an AdRequestFactory that every loader here
 * shares, and gives the same factory to an AdQueryGenerator stored in a. Each of c, d and e makes
 * one loader from the context, the shared factory, the request, the inherited d and the caller's
 * callback, then passes a lambda that calls load to l_2.a. Interstitial and rewarded loaders are
 * put into b under the request's placement once they report a load; banner loaders are not.
 */
package app.ads.scar2;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import adunit.AdUnitInfo;

import scar.AdLoadListener;
import scar.AdLoadRequest;

import adrequest.AdRequestFactory;

import adloader.BannerAdLoader;
import app.ads.scar3.InterstitialAdLoader;
import app.ads.scar3.RewardedAdLoader;

import app.ads.query.AdQueryGenerator;

public class UnityScarAdapter extends k_2 implements f_2 {
    /**
     * Holds the request factory built from the ad string; the d_2 constructor argument of the same
     * name goes only to super.
     */
    private AdRequestFactory config;

    public UnityScarAdapter(d_2 config, String ad) {
        super(config);
        this.config = new AdRequestFactory(new AdUnitInfo(ad));
        // Must follow the line above, since it reads the field that line assigns; swapped, the
        // generator would get null.
        this.a = new AdQueryGenerator(this.config);
    }

    @Override
    public void c(final Context context, final AdLoadRequest request,
            final h_2 callback) {
        final InterstitialAdLoader loader =
                new InterstitialAdLoader(context, config, request, d, callback);

        // The loader is built before the lambda, so the lambda and the listener below both capture
        // the same instance.
        l_2.a(
                () ->
                        loader.load(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Runs only when the loader reports a loaded ad, so b gets
                                        // this loader under its placement only after a successful
                                        // load.
                                        UnityScarAdapter.this.b.put(request.getPlacement(), loader);
                                    }
                                }));
    }

    @Override
    public void d(
            final Context context,
            final AdLoadRequest request,
            final i_2 callback) {
        final RewardedAdLoader loader =
                new RewardedAdLoader(context, config, request, d, callback);

        l_2.a(
                () ->
                        loader.load(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        UnityScarAdapter.this.b.put(request.getPlacement(), loader);
                                    }
                                }));
    }

    @Override
    public void e(
            final Context context,
            final RelativeLayout bannerView,
            final AdLoadRequest request,
            final int bannerWidth,
            final int bannerHeight,
            final g_2 callback) {
        final BannerAdLoader loader =
                new BannerAdLoader(
                        context,
                        bannerView,
                        config,
                        request,
                        bannerWidth,
                        bannerHeight,
                        d,
                        callback);

        // A null listener means a loaded banner is never put into b, unlike the other two ad
        // kinds.
        l_2.a(() -> loader.load(null));
    }
}
