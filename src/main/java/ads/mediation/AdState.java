/*
 * States an ad moves through, from empty via loading to loaded or failed.
 */
package ads.mediation;

public enum AdState {
    EMPTY,
    LOADING,
    LOADED,
    LOADING_FAILED,
    FAILED_T0_SHOW
}
