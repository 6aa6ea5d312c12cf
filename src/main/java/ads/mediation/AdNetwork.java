/*
 * Names the ad networks passed to listeners and logged with analytics events.
 */
package ads.mediation;

public enum AdNetwork {
    ADMOB, FACEBOOK, INMOBI, IRONSOURCE
}
