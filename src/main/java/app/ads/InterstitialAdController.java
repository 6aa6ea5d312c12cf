package app.ads;

import app.cards.GameRound;

import java.util.List;

/**
 * Implemented by InterstitialAdController2 and MultiSdkInterstitialAdController, chosen from
 * remote config.
 */
public interface InterstitialAdController {
    /*
     * Initialize the AdSdks within this InterstitialAdController.
     */
    void delayedInitialize(List adsSdks);

    /*
     * Set the game model.
     */
    void setModel(GameRound model);

    /*
     * Stop the ad loading/showing.
     */
    void disable();
}
