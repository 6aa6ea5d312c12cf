/*
 * Receives show, close, click, failure and readiness events for a placement; providers take it
 * through setRewardedListener.
 */
package ads.mediation;

public interface AdStateListener {
    void onPlacementShown(AdNetwork suppliedAd);
    void onPlacementClosed(AdNetwork suppliedAd);
    void onPlacementClicked(AdNetwork suppliedAd);
    void onPlacementFailed(AdNetwork suppliedAd);
    void onPlacementReady(AdNetwork suppliedAd);
}
