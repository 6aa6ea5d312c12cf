/*
 * Loads interstitial, rewarded and banner ads by building one controller per request and handing
 * its load to l_2.a inside a Runnable. The constructor builds a single AdRequestFactory from the
 * game id, gives it to an AdQueryGenerator stored in the inherited field a, and passes it to every
 * controller. Interstitial and rewarded controllers are put into b under the request's placement
 * id only once their load listener reports onAdLoaded; banners are loaded with no listener. Each
 * controller also receives the inherited field d and the caller's listener.
 */
package app.ads.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.query.AdQueryGenerator;

import app.ads.scar4.BannerAdController;
import app.ads.scar4.InterstitialAdController;
import app.ads.scar4.RewardedAdController;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import config.AdConfig;
import loading.AdLoadListener;
import loading.AdLoadRequest;
import requests.AdRequestFactory;

public class ScarAdapter extends k_2 implements f_2 {
    /**
     * Built once in the constructor and shared by every controller and the query generator, so all
     * of them read the same AdConfig.
     */
    private AdRequestFactory adapterConfig;


    public ScarAdapter(d_2 queryInfoService, String gameId) {
        super(queryInfoService);
        // The factory must exist before the generator is made, because the generator assigned to
        // the inherited field a is built from it.
        adapterConfig = new AdRequestFactory(new AdConfig(gameId));
        a = new AdQueryGenerator(adapterConfig);
    }

    @Override
    public void c(final Context context, final AdLoadRequest request, final h_2 scarInterstitialAdListener) {
        final InterstitialAdController interstitialAd = new InterstitialAdController(context, adapterConfig, request, d, scarInterstitialAdListener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only after the controller reports a successful load, so b gains an
                        // entry for a placement only when its ad has loaded; this code leaves b
                        // unchanged on any other outcome.
                        ScarAdapter.this.b.put(
                                request.getPlacementId(),
                                interstitialAd
                        );
                    }
                });
            }
        });
    }

    @Override
    public void d(final Context context, final AdLoadRequest request, final i_2 listener) {
        final RewardedAdController rewardedAd = new RewardedAdController(context, adapterConfig, request, d, listener);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarAdapter.this.b.put(
                                request.getPlacementId(),
                                rewardedAd
                        );
                    }
                });
            }
        });
    }

    @Override
    public void e(final Context context,
                  final RelativeLayout layout,
                  final AdLoadRequest request,
                  final int w, final int h,
                  final com.unity3d.scar.adapter.common.g_2 listener) {
        final BannerAdController bannerAd = new BannerAdController(
                context,
                layout,
                adapterConfig,
                request, w, h,
                d, listener
        );
        l_2.a(new Runnable() {
            @Override
            public void run() {
                // No load listener is passed, so unlike c and d nothing here puts the banner
                // controller into b.
                bannerAd.loadAd(null);
            }
        });
    }
}
