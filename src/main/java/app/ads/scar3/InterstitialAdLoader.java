/*
 * Loads and shows a Google Mobile Ads interstitial. The constructor ties an
 * InterstitialListenerHolder back to this loader, and startLoad passes that holder's listener to
 * InterstitialAd.load. show displays the stored ad, or reports an error through the handler when
 * none is stored.
 */
package app.ads.scar3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import adrequest.AdRequestFactory;
import scar.AdLoadListener;
import scar.AdLoadRequest;
import scar.AdPresenter;

public class InterstitialAdLoader extends AdLoader2 implements AdPresenter{

    public InterstitialAdLoader(Context context, AdRequestFactory requestFactory,
             AdLoadRequest adConfig, d_2 errorHandler,
             h_2 iconfig){

        super( context, adConfig, requestFactory, errorHandler );
        // startLoad casts the inherited field to InterstitialListenerHolder, so it has to hold
        // this type.
        this.listener = new InterstitialListenerHolder( iconfig, this);
    }
    @Override
    public void show(Activity activity) {
        if (this.loadedAd != null) {
            ((InterstitialAd) loadedAd).show( activity );
        }
        else {
            // Reached when show is called before any ad has been stored through setLoadedAd.
            this.errorHandler.handleError( b_2.a( this.adConfig ) );
        }
    }

    @Override
    protected void startLoad(AdRequest adRequest, AdLoadListener adLoadListener) {
        String adUnitId = adConfig.getAdUnitId();
        // The adLoadListener argument is not used here; load results reach callers only through
        // the holder that load configured.
        InterstitialAd.load( context, adUnitId, adRequest,
                ((InterstitialListenerHolder)listener).getAdListener() );

    }
}
