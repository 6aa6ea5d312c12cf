/*
 * Rewarded-ad counterpart of the interstitial loader. The constructor builds a
 * RewardedListenerHolder tied to this loader, and startLoad calls RewardedAd.load with the
 * holder's load listener. show presents the stored ad with the holder's reward listener.
 */
package app.ads.scar3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;

import adrequest.AdRequestFactory;
import scar.AdLoadListener;
import scar.AdLoadRequest;
import scar.AdPresenter;

public class RewardedAdLoader extends AdLoader2 implements AdPresenter {

    public RewardedAdLoader(Context context, AdRequestFactory requestFactory,
                            AdLoadRequest adConfig,
                            d_2 errorHandler,
                            i_2 rconfig){

        super( context, adConfig, requestFactory, errorHandler);
        // startLoad and show both cast listener to RewardedListenerHolder, so it must be this
        // type.
        this.listener = new RewardedListenerHolder( rconfig, this );
    }
    @Override
    public void show(Activity activity) {

        // loadedAd stays null until setLoadedAd is called, and the cast assumes a RewardedAd was
        // stored there.
        if( loadedAd != null ) {
            ((RewardedAd) loadedAd).show( activity,
                    ((RewardedListenerHolder)listener).getRewardListener());
        }
        else {
            // With no stored ad, an error is built from the ad config and passed to the error
            // handler instead of showing anything.
            errorHandler.handleError( b_2.a( adConfig ) );
        }

    }

    @Override
    protected void startLoad(AdRequest adRequest, AdLoadListener adLoadListener) {
        RewardedAd.load( context, adConfig.getAdUnitId(), adRequest,
                ((RewardedListenerHolder)listener).getAdListener() );
    }
}
