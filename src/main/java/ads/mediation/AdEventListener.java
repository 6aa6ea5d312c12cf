/*
 * Callbacks a provider fires for an interstitial's load, failure and readiness, each identified by
 * placement.
 */
package ads.mediation;

public interface AdEventListener {
    void onAdLoaded(AdNetwork placement);
    void onAdFailed(AdNetwork placement);

    void onAdReady(AdNetwork placement);
}
