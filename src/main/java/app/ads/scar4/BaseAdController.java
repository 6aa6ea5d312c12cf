/*
 * Shared loading logic for ad adapters: loadAd builds an AdRequest from the config's request id,
 * hands a non-null listener to the callback wrapper, then lets the subclass start the load with
 * the SDK. setAd stores the loaded ad, which subclasses later show.
 */
package app.ads.scar4;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.d_2;

import adcore.AdLoadListener;
import adcore.AdLoadRequest;

import adrequest.AdRequestFactory;

/** Base imp. for adapters */
public abstract class BaseAdController {

  protected Context context;
  protected Object ad;
  protected AdLoadRequest adConfig;
  /**
   * Each subclass constructor assigns this, and loadAd dereferences it, so it must be set before
   * any load is started.
   */
  protected LoadCallbackWrapper loadCallback;
  protected AdRequestFactory requestBuilder;
  protected d_2 errorHandler;

  public BaseAdController(
      Context context,
      AdLoadRequest adConfig,
      AdRequestFactory requestBuilder,
      d_2 errorHandler) {
    this.context = context;
    this.adConfig = adConfig;
    this.requestBuilder = requestBuilder;
    this.errorHandler = errorHandler;
  }

  protected abstract void startLoad(AdRequest adRequest, AdLoadListener listener);

  public void loadAd(final AdLoadListener listener) {
    AdRequest adRequest = requestBuilder.createRequest(adConfig.getRequestId());
    if (listener != null) {
      loadCallback.setListener(listener);
    }
    startLoad(adRequest, listener);
  }

  public void setAd(Object ad) {
    this.ad = ad;
  }
}
