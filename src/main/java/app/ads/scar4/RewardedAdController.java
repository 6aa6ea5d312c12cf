/*
 * Rewarded form of the ad controller. Its constructor wires a RewardedCallback that supplies two
 * listeners: a load listener passed to RewardedAd.load, and a show listener passed to
 * RewardedAd.show. show uses the stored ad or, when none has been stored, sends an error built
 * from the ad config to the error handler.
 */
package app.ads.scar4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;

import adcore.AdLoadListener;
import adcore.AdLoadRequest;
import adcore.AdShower;

import adrequest.AdRequestFactory;

public class RewardedAdController extends BaseAdController implements AdShower {

  public RewardedAdController(
      Context context,
      AdRequestFactory requestBuilder,
      AdLoadRequest adConfig,
      d_2 errorHandler,
      i_2 callbackConfig) {
    super(context, adConfig, requestBuilder, errorHandler);
    // Must be assigned here because BaseAdController.loadAd calls setListener on it and both show
    // and startLoad cast it to RewardedCallback.
    loadCallback = new RewardedCallback(callbackConfig, this);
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
      ((RewardedAd) ad).show(activity, ((RewardedCallback) loadCallback).getShowListener());
    } else {
      errorHandler.handleError(b_2.a(adConfig));
    }
  }

  @Override
  protected void startLoad(AdRequest adRequest, AdLoadListener listener) {
    RewardedAd.load(
        context,
        adConfig.getAdUnitId(),
        adRequest,
        ((RewardedCallback) loadCallback).getLoadListener());
  }
}
