/*
 * Holds static state for the ad provider and the consent flow. requestConsent asks the consent
 * platform for an update; on success showConsentForm shows the form only if the platform requires
 * it and onConsentResult records the outcome, while a failed update goes to onConsentError. Each
 * outcome is sent to the analytics logger as its own event.
 */
package app.graphics;

import app.ads.AdvertisementController;
import app.crypto.AnalyticsLogger;
import app.logging.AppLogger;
import app.logging.Logging;
import ads.mediation.AdSdk;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import consent.ConsentError;
import consent.ConsentInfo;
import consent.ConsentPlatform;
import consent.ConsentRequest;

 public abstract class ConsentManager{

    /**
     * Created on the first getProvider call and then shared by every caller.
     */
    private static AdSdk provider = null;
    /**
     * Kept from the latest requestConsent call; each call replaces it.
     */
    private static ConsentInfo consentForm;
    private static final AppLogger logger = Logging.getCombinedLogger();
    private static String tag = ConsentManager.class.getSimpleName();

    /**
     * Gets the ad provider, creating it on first use.
     */
    public static AdSdk getProvider(){
        if(provider == null){
            provider = new AdvertisementController();
        }

        return provider;
    }

    public static void requestConsent(MainControllerActivity activity){
        ConsentRequest consentRequest = new ConsentRequest.Builder().build();

        // On success the consent form is shown if required; on failure the error is logged.
        consentForm = ConsentPlatform.getConsentInfo(activity);
        consentForm.requestUpdate(activity, consentRequest, () -> showConsentForm(activity),
                       formError -> onConsentError(formError));
    }

    /**
     * A null error from the form step counts as success.
     */
    private static void onConsentResult(ConsentError formError){
        if(formError != null){
            // Consent gathering failed.
            logger.debug(tag, String.format("%s: %s", formError.getCode(), formError.getMessage()));
            AnalyticsLogger
                 .getInstance()
                 .logEvent(AnalyticsLogger.GameEvent.ConsentGatheringFailure1);
        }else{
            AnalyticsLogger
                 .getInstance()
                 .logEvent(AnalyticsLogger.GameEvent.ConsentGatheringSuccess);
        }
    }

    private static void showConsentForm(MainControllerActivity activity){
        ConsentPlatform.showFormIfRequired(activity,
                   formError -> onConsentResult(formError));
    }

    /**
     * Logged as ConsentGatheringFailure2 so a failed update can be told apart from a failed form
     * step, which logs ConsentGatheringFailure1.
     */
    private static void onConsentError(ConsentError error){
        logger.debug(tag, String.format("%s: %s", error.getCode(), error.getMessage()));
        // Consent gathering failed.
        AnalyticsLogger
             .getInstance()
             .logEvent(AnalyticsLogger.GameEvent.ConsentGatheringFailure2);

    }

}
