/*
 * Receives banner load outcomes, each tagged with the reporting network.
 */
package ads.mediation;

public interface BannerListener {

    void onBannerFailedToLoad(AdNetwork network);

    void onBannerLoaded(AdNetwork network);
}
