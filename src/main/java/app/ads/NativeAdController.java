/*
 * Keeps the latest native ad delivered by one AdManager. delayedInitialize attaches the manager,
 * registers this object as its native listener and requests a load on the UI thread.
 * onNativeAdLoaded stores each delivered ad, replacing the previous one. After disable,
 * getNativeAd returns null and refreshNativeAd does nothing.
 */
package app.ads;

import ads.mediation.AdManager;
import ads.mediation.NativeAdListener;

import app.core.AppContext;

import app.logging.AppLogger;
import app.logging.Logging;

public class NativeAdController implements NativeAdListener {

    private static final AppLogger log = Logging.getCombinedLogger();

    private Object nativeAd;
    private AdManager adSdk = null;
    private boolean destroyed = false;

    private String tag = "NativeAdController";

    /* Constructor */
    public NativeAdController() {
        log.debug(this.tag, "Creating NativeAdController.");

    }

    private void attachAdSdk(AdManager adSdk) {
        this.adSdk = adSdk;
        this.adSdk.setNativeListener(this);
        requestNewNativeAd();
    }

    private void requestNewNativeAd() {
        log.debug(tag, "Request for new native ad.");

        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (adSdk != null)
                    adSdk.loadNativeAds();
            }
        });
    }

    @Override
    public void onNativeAdLoaded(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * adSdk stays null until this runs, so earlier refresh requests load nothing.
     */
    public void delayedInitialize(AdManager adSdk) {
        log.debug(tag, "Delayed initialization of NativeAdController.");

        attachAdSdk(adSdk);
    }

    /* Disables native ads */
    public void disable() {
        // destroyed is set before the SDK is disabled, so getNativeAd stops returning the held ad
        // even when no manager was attached.
        destroyed = true;

        if (adSdk != null)
            adSdk.disableNativeAds();
    }

    public Object getNativeAd() {

        if (destroyed)
            return null;

        return nativeAd;
    }

    public void refreshNativeAd() {

        if (destroyed) return;

        requestNewNativeAd();
    }

}
