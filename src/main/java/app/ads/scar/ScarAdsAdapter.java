/*
 * Loads interstitial, rewarded and banner ads for a placement, using query info cached per
 * placement id. The constructor creates one QueryInfoCache and hands it to a GmaSignalAdapter
 * assigned to the inherited field a, so both share that cache. Each load method reads the cached
 * QueryInfo and wraps it with the request in an ad wrapper. It then passes l_2.a a Runnable that
 * starts the wrapper's load.
 */
package app.ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import app.ads.load.AdLoadListener;
import app.ads.load.AdLoadRequest;

import app.ads.query.QueryInfoCache;

import app.ads.wrapper.BannerAdWrapper;
import app.ads.wrapper.InterstitialAdWrapper;
import app.ads.wrapper.RewardedAdWrapper;

import obvinia.GmaSignalAdapter;

public class ScarAdsAdapter extends k_2 implements f_2 {

    private QueryInfoCache queryInfoCache;

    public ScarAdsAdapter(d_2 adConfig) {
        super(adConfig);
        queryInfoCache = new QueryInfoCache();
        a = new GmaSignalAdapter(queryInfoCache);
    }

    @Override
    public void c(Context context, AdLoadRequest request, h_2 executors) {
        QueryInfo info = (QueryInfo) queryInfoCache.get(request.getPlacementId());
        InterstitialAdWrapper interstitialAd = new InterstitialAdWrapper(context, info, request, d, executors);
        // The wrapper is built here, but load is only called inside the Runnable handed to l_2.a,
        // not directly.
        l_2.a( new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The wrapper is put into b under its placement id only from onAdLoaded,
                        // so a load that never reports success records nothing.
                        ScarAdsAdapter.this.b.put(request.getPlacementId(), interstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void d(Context context, AdLoadRequest request, i_2 connectionParams) {
        QueryInfo info = (QueryInfo) queryInfoCache.get(request.getPlacementId());
        RewardedAdWrapper rewardedAd = new RewardedAdWrapper(context, info, request, d, connectionParams);
        l_2.a( new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as the interstitial path: the rewarded wrapper is recorded in
                        // b only from onAdLoaded.
                        ScarAdsAdapter.this.b.put(request.getPlacementId(), rewardedAd);
                    }
                });
            }
        });
    }

    @Override
    public void e(Context context, RelativeLayout layout, AdLoadRequest request, int height, int width, g_2 bannerSize) {
        QueryInfo info = (QueryInfo) queryInfoCache.get(request.getPlacementId());
        BannerAdWrapper bannerAd = new BannerAdWrapper(context, info, layout, request, height, width, d, bannerSize);
        l_2.a( new Runnable() {
            @Override
            public void run() {
                // The banner load gets a null listener, so unlike the other two ad types the
                // banner wrapper is never put into b.
                bannerAd.load(null);
            }
        });
    }
}
