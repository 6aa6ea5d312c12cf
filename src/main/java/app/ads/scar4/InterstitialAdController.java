/*
 * Interstitial form of the ad controller. Its constructor wires an InterstitialCallback, and
 * startLoad passes that callback's load listener to InterstitialAd.load. show displays the stored
 * ad or, when none has been stored, sends an error built from the ad config to the error handler.
 */
package app.ads.scar4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import adcore.AdLoadListener;
import adcore.AdLoadRequest;
import adcore.AdShower;

import adrequest.AdRequestFactory;

public class InterstitialAdController extends BaseAdController implements AdShower {

  public InterstitialAdController(
      Context context,
      AdRequestFactory requestBuilder,
      AdLoadRequest adConfig,
      d_2 errorHandler,
      h_2 callbackConfig) {
    super(context, adConfig, requestBuilder, errorHandler);
    // Must be assigned here because BaseAdController.loadAd calls setListener on it and startLoad
    // casts it to InterstitialCallback.
    loadCallback = new InterstitialCallback(callbackConfig, this);
  }

  /**
   * Show the ad to the user.
   *
   * @param activity the host Activity
   */
  @Override
  public void show(Activity activity) {
    // ad stays null until setAd stores one, so a show before that goes to the error path.
    if (ad != null) {
      ((InterstitialAd) ad).show(activity);
    } else {
      errorHandler.handleError(b_2.a(adConfig));
    }
  }

  @Override
  protected void startLoad(AdRequest adRequest, AdLoadListener listener) {
    InterstitialAd.load(
        context,
        adConfig.getAdUnitId(),
        adRequest,
        ((InterstitialCallback) loadCallback).getLoadListener());
  }
}
