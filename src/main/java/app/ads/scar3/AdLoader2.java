/*
 * Base for the ad loaders. load builds a request from the stored config and hands it, along with
 * the caller's listener, to a subclass's startLoad. setLoadedAd stores the loaded result for the
 * subclasses' show methods to use.
 */
package app.ads.scar3;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.d_2;

import adrequest.AdRequestFactory;
import scar.AdLoadListener;
import scar.AdLoadRequest;

public abstract class AdLoader2 {

    protected Context context;
    protected AdLoadRequest adConfig;
    /**
     * Left null here; each subclass constructor must assign it, because load dereferences it
     * whenever a non-null listener is given.
     */
    protected AdListenerHolder listener;
    protected AdRequestFactory requestFactory;
    protected d_2 errorHandler;
    protected Object loadedAd;

    public AdLoader2(Context context, AdLoadRequest adLoadRequestConfig,
                     AdRequestFactory requestFactory,
                     d_2 scarErrorHandler){
        this.context = context;
        this.adConfig = adLoadRequestConfig;
        this.requestFactory = requestFactory;
        this.errorHandler = scarErrorHandler;
    }

    protected abstract void startLoad(AdRequest adRequest, AdLoadListener adLoadListener);

    public void load(AdLoadListener adLoadListener) {
        AdRequest request = requestFactory.createRequest( adConfig.getRequestInfo() );
        // A null listener skips registration, but startLoad still runs, and any listener the
        // holder already had stays in place.
        if( adLoadListener != null ) {
            listener.setLoadListener( adLoadListener );
        }
        startLoad( request, adLoadListener );
    }

    public void setLoadedAd( Object value ) {
        loadedAd = value;
    }
}
