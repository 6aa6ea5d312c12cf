/*
 * Serves as the one shared source of server-tunable game settings: ads, multiplayer, the MQTT
 * connection, in-app purchase popups, rating popups and UI toggles. getInstance builds the single
 * instance. The constructor gives the config object a 43200-second minimum fetch interval and the
 * bundled XML defaults. initialize then starts a fetch, and its completion listener, bound to the
 * activity, logs every value. Each public getter passes one fixed key string to the config object;
 * some narrow the result to int, one parses a list, and two substitute a built-in constant when
 * the stored text is empty. fetchRemoteConfigsIfMpKeyMissing lets callers fetch again when the
 * multiplayer key is blank.
 */
package app.game.session;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.ArrayList;

import app.logging.AppLogger;
import app.logging.Logging;
import remoteconfig.RemoteConfigSettings;

public class RemoteConfigManager2 {

    /**
     * Parameter names looked up on the config object. Each getter below reads exactly one of them,
     * so editing a string here changes which stored value that getter returns and which entry
     * logRemoteConfigs prints.
     */
    private static String mpEnabledKey = "mp_enabled";
    private static String spanishLanguageEnabledKey = "spanish_language_enable";
    private static String mpUpEndpointConfigKey = "mp_up_endpoint";
    private static final String LOG_TAG = RemoteConfigManager2.class.getSimpleName();
    private static String mpUpEndpointKeyConfigKey = "mp_up_endpoint_key";
    private static String gameCodeLengthKey = "mp_game_code_length";
    private static String preFetchUpConfigKey = "mp_pre_fetch_up_config";
    private static String adsAdmobBannerMaxHeightPercentKey = "ads_admob_banner_max_height_percent_from_bottom";
    private static String adsAdmobBannerMaxHeightAdjustKey = "ads_admob_banner_max_height_adjust_enable";
    private static String adsAdmobEnableAbtestMediationBannerKey = "ads_admob_enable_abtest_mediation_banner";
    private static String adsAdmobUseMediationBannerKey = "ads_admob_use_mediation_banner";
    private static String adsAdmobUseMediationInterstitialKey = "ads_admob_use_mediation_interstitial";
    private static String shareButtonAnimationPercentKey = "share_button_animation_percent";
    private static String uiScoreBoardShortEnabledKey = "ui_score_board_short_enabled";
    private static String uiRulesButtonEnabledKey = "ui_rules_button_enabled";
    private static String uiRulesAdsEnabledKey = "ui_rules_ads_enabled";
    private static String uiRulesUnlockDaysKey = "ui_rules_unlock_days";
    private static String uiGreyingCardsEnabledKey = "ui_greying_cards_enabled";
    private static String adsMediationBannerRefactor2bEnabledKey = "ads_mediation_banner_refactor2b_enabled";
    private static String adsMediationBannerFallback2bEnabledKey = "ads_mediation_banner_fallback2b_enabled";
    private static String adsMediationBannerRefactor2bMaxCyclesKey = "ads_mediation_banner_refactor2b_max_cycles";
    private static String uiLanguagePopupShowKey = "ui_language_popup_show";
    private static String uiMoveTrumpCardDownEnabledKey = "ui_move_trump_card_down_enabled";
    private static String adsMediationBannerRefactor3EnabledKey = "ads_mediation_banner_refactor3_enabled";
    private static String adsMediationBannerRefactor3MaxCyclesKey = "ads_mediation_banner_refactor3_max_cycles";
    private static String adsTrafficBannerV1Key = "ads_traffic_banner_v1";
    private static String adsMediationInterstitialIronsourcePercentKey = "ads_mediation_interstitial_ironsource_percent";
    private static String adsMediationInterstitialFallbackV2EnableKey = "ads_mediation_interstitial_fallback_v2_enable";
    private static String adsMediationInterstitialRefactor3MaxCyclesKey = "ads_mediation_interstitial_refactor3_max_cycles";
    private static String adsTrafficInterstitialV2Key = "ads_traffic_interstitial_v2";
    private static String adsMediationFbPercentKey = "ads_mediation_fb_percent";
    private static String adsMediationInterstitialRefactor3EnabledKey = "ads_mediation_interstitial_refactor3_enabled";
    private static String adsMediationBannerFbPercentKey = "ads_mediation_banner_fb_percent";
    private static String adsTrafficBannerV2Key = "ads_traffic_banner_v2";
    private static String adsMediationInterstitialFbPercentKey = "ads_mediation_interstitial_fb_percent";
    private static String enableReminderNotificationKey = "enable_reminder_notification";
    private static String adsMediationFallbackEnableKey = "ads_mediation_fallback_enable"; //true or false
    private static String adsNativePercentageKey = "ads_native_percentage";
    private static String adsMediationBannerFallbackEnableKey = "ads_mediation_banner_fallback_enable"; //true or false
    private static String disableFdlKey = "disable_fdl";
    private static String adsMediationInterstitialFallbackEnableKey = "ads_mediation_interstitial_fallback_enable";
    private static String iapEnabledKey = "iap_enabled";
    private static String adsInterstitialAdmobEnabledOnExitKey = "ads_interstitial_admob_enabled_on_exit";
    private static String iapDrariViaProductIdKey = "iap_premium_pass_product_id";
    private static String adsInterstitialThresholdSetCompleteKey = "ads_interstitial_threshold_set_complete";
    private static String iapDrariViaBasePlanAbTestIdKey = "iap_premium_pass_base_plan_ab_test_id";
    private static String adsInterstitialThresholdSetIncompleteKey = "ads_interstitial_threshold_set_incomplete";
    private static String iapDrariViaDiscountPlanAbTestIdKey = "iap_premium_pass_discount_plan_ab_test_id";
    private static String adsInterstitialThresholdNthGameCompleteKey = "ads_interstitial_threshold_nth_game_complete";
    private static String iapDrariViaPopupMinSessionRequiredKey = "iap_premium_pass_popup_min_session_required";
    private static String adsInterstitialThresholdOnExitKey = "ads_interstitial_threshold_on_exit";
    private static String iapDrariViaLatestCampaignDateKey = "iap_premium_pass_latest_campaign_date";
    private static String adsAppOpenThreshold2Key = "ads_app_open_threshold2";
    private static String iapDrariViaPopupTextIdKey = "iap_premium_pass_popup_text_id";
    private static String adsInterstitialGameIntervalKey = "ads_interstitial_game_interval";
    private static String iapDrariViaExpiredPopupTextIdKey = "iap_premium_pass_expired_popup_text_id";
    private static String adsAdmobUseAdaptiveBannerKey = "ads_admob_use_adaptive_banner"; // true or false
    private static String iapDrariViaBtnTextIdKey = "iap_premium_pass_btn_text_id";
    private static String adsAdmobEnableAbtestAdaptiveBannerKey = "ads_admob_enable_abtest_adaptive_banner";
    private static String adsMediationRefactor3Enabled3Key = "ads_mediation_refactor3_enabled3";
    private static String ratingPopupEnableKey = "rating_popup_enable";
    private static String adsTrafficBannerV3Key = "ads_traffic_banner_v3";
    private static String ratingPopupRolloutKey = "rating_popup_rollout";
    private static String adsTrafficInterstitialV3Key = "ads_traffic_interstitial_v3";
    private static String ratingPopupMaxCountKey = "rating_popup_max_count";
    private static String uiSocialMediaPopupEnabledKey = "ui_social_media_popup_enabled";
    private static String ratingPopupMinGameWinCountKey = "rating_popup_min_game_win_count";
    private static String socialMediaLatestCampaignDateKey = "social_media_latest_campaign_date";
    /**
     * The _v2 suffix is part of the stored parameter name, so the getter reads that parameter and
     * not one without the suffix.
     */
    private static String adsRewardedLastHandIntervalsKey = "ads_rewarded_last_hand_intervals_v2";
    private static String socialMediaPopupTextIdKey = "social_media_popup_text_id";
    private static String adsRewardedLastHandEnablePercentKey = "ads_rewarded_last_hand_enable_percent";
    private static String mqttConnectionRetryMaxRetryCountKey = "mqtt_connection_retry_max_retry_count";
    private static String mqttConnectEncryptedPasswordKey = "mqtt_connect_encrypted_password";
    private static String mqttConnectionRetryDelayKey = "mqtt_connection_retry_delay";
    private static String mqttConnectEncryptionSchemeKey = "mqtt_connect_encryption_scheme";
    private static String enableOutOfOrderMessageCorrectionKey = "enable_out_of_order_message_correction";
    private static String mqttConnectUsernameKey = "mqtt_connect_username";
    private static String api27BlackScreenFixEnableKey = "api_27_black_screen_fix_enable";
    /**
     * Config object obtained in the constructor. Every getter reads through it except
     * isAdsMediationRefactor3Enabled2, which reads nothing. It is package-private, so other
     * classes in app.game.session can reach it directly.
     */
    com.google.firebase.remoteconfig.a_2 remoteConfig;
    /**
     * Activity that scopes the fetch completion listener. It is held for the life of the
     * singleton, so it stays the activity passed to the first getInstance call.
     */
    private MainControllerActivity activity;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static RemoteConfigManager2 instance;
    private static final AppLogger logger = Logging.getLogger();


    /**
     * Package-private, so code outside the package obtains instances only through getInstance.
     * Settings are applied before the defaults resource is passed in, and no fetch starts here;
     * initialize starts it.
     */
    RemoteConfigManager2(MainControllerActivity activity) {
        this.activity = activity;
        this.remoteConfig = com.google.firebase.remoteconfig.a_2.p();
        // 12 hours
        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .setMinimumFetchInterval(43200)
                .build();
        this.remoteConfig.B(configSettings);
        this.remoteConfig.D(com.solsalia.cardgame29.R.xml.firebase_remote_config_defaults);
    }

    /**
     * On the first call, constructs the instance with this activity and starts the initial fetch.
     * Later calls return the same instance and ignore the argument, even when it is a different
     * activity.
     */
    public static RemoteConfigManager2 getInstance(MainControllerActivity activity) {
        if (instance == null) {
            instance = new RemoteConfigManager2(activity);
            instance.initialize();
        }
        return instance;
    }

    /** For callers holding a Context or AppContext: the activity when given one, else AppContext's. */
    public static RemoteConfigManager2 getInstance(Object context) {
        // A MainControllerActivity argument is passed through unchanged. Anything else, including
        // null, is replaced by AppContext.getActivity(), and that result matters only if no
        // instance exists yet.
        return getInstance(context instanceof MainControllerActivity ? (MainControllerActivity) context
                : app.core.AppContext.getActivity());
    }

    /**
     * Reads every logged setting through its public getter and writes all of them in one debug
     * line, so the log shows the values in effect right after a fetch attempt. It is called only
     * from the fetch completion listener.
     */
    private void logRemoteConfigs() {
        double adsMediationFbPercent = getAdsMediationFbPercent();
        double adsMediationBannerFbPercent = getAdsMediationBannerFbPercent();
        double adsMediationInterstitialFbPercent = getAdsMediationInterstitialFbPercent();
        boolean adsMediationFallbackEnableV2 = isAdsMediationFallbackEnabled();
        boolean adsMediationBannerFallbackEnableV2 = isAdsMediationBannerFallbackEnabled();
        boolean adsMediationInterstitialFallbackEnableV2 = isAdsMediationInterstitialFallbackEnabled();
        boolean adsInterstitialAdmobEnabledOnExit = isAdsInterstitialAdmobEnabledOnExit();
        double adsInterstitialThresholdSetComplete = getAdsInterstitialThresholdSetComplete();
        double adsInterstitialThresholdSetIncomplete = getAdsInterstitialThresholdSetIncomplete();
        double adsInterstitialThresholdNthGameComplete = getAdsInterstitialThresholdNthGameComplete();
        double adsInterstitialThresholdOnExit = getAdsInterstitialThresholdOnExit();
        int adsInterstitialGameInterval = getAdsInterstitialGameInterval();
        int ratingPopupMinGameWinCount = getRatingPopupMinGameWinCount();
        double ratingPopupRollout = getRatingPopupRollout();
        // Held as a double here although getRatingPopupMaxCount returns an int, so a stored 3
        // prints as 3.0.
        double ratingPopupMaxCount = getRatingPopupMaxCount();
        boolean ratingPopupEnable = isRatingPopupEnabled();
        boolean adsAdmobUseAdaptiveBanner = isAdsAdmobUseAdaptiveBanner();
        boolean adsAdmobEnableAbtestAdaptiveBanner = isAdsAdmobEnableAbtestAdaptiveBanner();
        ArrayList<Integer> adsRewardedLastHandIntervals = getAdsRewardedLastHandIntervals();
        double adsRewardedLastHandEnablePercent = getAdsRewardedLastHandEnablePercent();
        boolean multiplayerEnabled = isMultiplayerEnabled();

        String multiPlayerUpEndpoint = getMultiPlayerUpEndpoint();
        String multiPlayerUpEndpointKey = getMultiPlayerUpEndpointKey();
        Long gameCodeLength = getGameCodeLength();
        boolean preFetchUpConfigEnabled = isPreFetchUpConfigEnabled();
        getMqttConnectEncryptedPassword();
        getMqttConnectEncryptionScheme();
        getMqttConnectUsername();
        double adsAdmobBannerMaxHeightPercentFromBottom = getAdsAdmobBannerMaxHeightPercentFromBottom();
        boolean adsAdmobBannerMaxHeightAdjustEnabled = isAdsAdmobBannerMaxHeightAdjustEnabled();
        boolean adsAdmobEnableAbtestMediationBanner = isAdsAdmobEnableAbtestMediationBanner();
        boolean adsAdmobUseMediationBanner = isAdsAdmobUseMediationBanner();
        boolean adsAdmobUseMediationInterstitial = isAdsAdmobUseMediationInterstitial();
        double shareButtonAnimationPercent = getShareButtonAnimationPercent();
        boolean uiScoreBoardShortEnabled = isUiScoreBoardShortEnabled();
        boolean uiRulesButtonEnabled = isUiRulesButtonEnabled();
        boolean uiRulesAdsEnabled = isUiRulesAdsEnabled();
        int uiRulesUnlockDays = getUiRulesUnlockDays();
        boolean uiGreyingCardsEnabled = isUiGreyingCardsEnabled();
        boolean adsMediationBannerRefactor2bEnabled = isAdsMediationBannerRefactor2bEnabled();
        boolean adsMediationBannerFallback2bEnabled = isAdsMediationBannerFallback2bEnabled();
        int adsMediationBannerRefactor2bMaxCycles = getAdsMediationBannerRefactor2bMaxCycles();
        boolean isUiLanguagePopupShow = isUiLanguagePopupShow();

        boolean isUiMoveTrumpCardDownEnabled = isUiMoveTrumpCardDownEnabled();
        boolean isAdsMediationBannerRefactor3Enabled = isAdsMediationBannerRefactor3Enabled();
        int bannerRefactor3MaxCycles = getBannerRefactor3MaxCycles();
        String adsTrafficBannerV1 = getAdsTrafficBannerV1();
        double adsMediationInterstitialIronsourcePercent = getAdsMediationInterstitialIronsourcePercent();
        boolean isAdsMediationInterstitialFallbackV2Enabled = isAdsMediationInterstitialFallbackV2Enabled();
        boolean isReminderNotificationEnabled = isReminderNotificationEnabled();
        boolean isDisableFdl = isDisableFdl();
        boolean isIapEnabled = isIapEnabled();
        String adsTrafficInterstitialV3 = getAdsTrafficInterstitialV3();

        String iapDrariViaProductId = getIapDrariViaProductId();
        long iapDrariViaBasePlanAbTestId = getIapDrariViaBasePlanAbTestId();
        long iapDrariViaDiscountPlanAbTestId = getIapDrariViaDiscountPlanAbTestId();
        int iapDrariViaPopupMinSessionRequired = getIapDrariViaPopupMinSessionRequired();
        String iapDrariViaLatestCampaignDate = getIapDrariViaLatestCampaignDate();
        int iapDrariViaPopupTextId = getIapDrariViaPopupTextId();
        int iapDrariViaExpiredPopupTextId = getIapDrariViaExpiredPopupTextId();
        int iapDrariViaBtnTextId = getIapDrariViaBtnTextId();
        double adsNativePercentage = getAdsNativePercentage();
        int adsMediationInterstitialRefactor3MaxCycles = getAdsMediationInterstitialRefactor3MaxCycles();
        String adsTrafficInterstitialV2 = getAdsTrafficInterstitialV2();
        boolean isAdsMediationInterstitialRefactor3Enabled = isAdsMediationInterstitialRefactor3Enabled();
        String adsTrafficBannerV2 = getAdsTrafficBannerV2();
        // isAdsMediationRefactor3Enabled2 reads no key, so this entry always logs true.
        boolean isAdsMediationRefactor3Enabled2 = isAdsMediationRefactor3Enabled2();
        boolean isAdsMediationRefactor3Enabled3 = isAdsMediationRefactor3Enabled3();
        String adsTrafficBannerV3 = getAdsTrafficBannerV3();
        double adsAppOpenThreshold2 = getAdsAppOpenThreshold2();

        boolean isApi27BlackScreenFixEnabled = isApi27BlackScreenFixEnabled();

        logger.debug(LOG_TAG,
                "Remote configs: adsMediationFbPercent: " + adsMediationFbPercent +
                        "; adsMediationBannerFbPercent: " + adsMediationBannerFbPercent +
                        "; adsMediationInterstitialFbPercent: " + adsMediationInterstitialFbPercent +
                        "; adsMediationBannerFallbackEnable: " + adsMediationBannerFallbackEnableV2 +
                        "; adsMediationInterstitialFallbackEnable: " + adsMediationInterstitialFallbackEnableV2 +
                        "; adsInterstitialAdmobEnabledOnExit: " + adsInterstitialAdmobEnabledOnExit +
                        "; adsMediationFallbackEnable: " + adsMediationFallbackEnableV2 +
                        "; adsInterstitialThresholdSetComplete: " + adsInterstitialThresholdSetComplete +
                        "; adsInterstitialThresholdSetIncomplete: " + adsInterstitialThresholdSetIncomplete +
                        "; adsInterstitialThresholdNthGameComplete: " + adsInterstitialThresholdNthGameComplete +
                        "; adsInterstitialThresholdOnExit: " + adsInterstitialThresholdOnExit +
                        "; adsInterstitialGameInterval: " + adsInterstitialGameInterval +
                        "; adsAdmobUseAdaptiveBanner: " + adsAdmobUseAdaptiveBanner +
                        "; adsAdmobEnableAbtestAdaptiveBanner: " + adsAdmobEnableAbtestAdaptiveBanner +
                        "; ratingPopupEnabled: " + ratingPopupEnable +
                        "; ratingPopupMaxCount: " + ratingPopupMaxCount +
                        "; ratingPopupMinGameWinCount: " + ratingPopupMinGameWinCount +
                        "; ratingPopupRollout: " + ratingPopupRollout +
                        "; adsRewardedLastHandIntervals: " + adsRewardedLastHandIntervals +
                        "; adsRewardedLastHandEnablePercent: " + adsRewardedLastHandEnablePercent +
                        "; isMultiplayerEnabled: " + multiplayerEnabled +
                        "; multiPlayerUpEndpoint: " + multiPlayerUpEndpoint +
                        "; multiPlayerUpEndpointKey: " + multiPlayerUpEndpointKey +
                        "; gameCodeLength: " + gameCodeLength +
                        "; isPreFetchUpConfigEnabled: " + preFetchUpConfigEnabled +
                        "; adsAdmobBannerMaxHeightPercentFromBottom: " + adsAdmobBannerMaxHeightPercentFromBottom +
                        "; adsAdmobBannerMaxHeightAdjustEnable: " + adsAdmobBannerMaxHeightAdjustEnabled +
                        "; adsAdmobEnableAbtestMediationBanner: " + adsAdmobEnableAbtestMediationBanner +
                        "; adsAdmobUseMediationBanner: " + adsAdmobUseMediationBanner +
                        "; adsAdmobUseMediationInterstitial: " + adsAdmobUseMediationInterstitial +
                        "; shareButtonAnimationPercent: " + shareButtonAnimationPercent +
                        "; ui_score_board_short_enabled: " + uiScoreBoardShortEnabled +
                        "; ui_rules_button_enabled: " + uiRulesButtonEnabled +
                        "; ui_rules_ads_enabled: " + uiRulesAdsEnabled +
                        "; ui_rules_unlock_days: " + uiRulesUnlockDays +
                        "; ui_greying_cards_enabled: " + uiGreyingCardsEnabled +
                        "; ads_mediation_banner_refactor2b_enabled: " + adsMediationBannerRefactor2bEnabled +
                        "; ads_mediation_banner_fallback2b_enabled: " + adsMediationBannerFallback2bEnabled +
                        "; ads_mediation_banner_refactor2b_max_cycles: " + adsMediationBannerRefactor2bMaxCycles +
                        "; ui_language_popup_show: " + isUiLanguagePopupShow +
                        "; ui_move_trump_card_down_enabled: " + isUiMoveTrumpCardDownEnabled +
                        "; ads_mediation_banner_refactor3_enabled: " + isAdsMediationBannerRefactor3Enabled +
                        "; ads_mediation_banner_refactor3_max_cycles: " + bannerRefactor3MaxCycles +
                        "; ads_traffic_banner_v1: " + adsTrafficBannerV1 +
                        "; ads_mediation_interstitial_ironsource_percent: " + adsMediationInterstitialIronsourcePercent +
                        "; ads_mediation_interstitial_fallback_v2_enable: " + isAdsMediationInterstitialFallbackV2Enabled +
                        "; enable_reminder_notification: " + isReminderNotificationEnabled +
                        "; disable_fdl: " + isDisableFdl +
                        "; iap_enabled: " + isIapEnabled +
                        "; iap_premium_pass_product_id: " + iapDrariViaProductId +
                        "; iap_premium_pass_base_plan_ab_test_id: " + iapDrariViaBasePlanAbTestId +
                        "; iap_premium_pass_discount_plan_ab_test_id: " + iapDrariViaDiscountPlanAbTestId +
                        "; iap_premium_pass_popup_min_session_required: " + iapDrariViaPopupMinSessionRequired +
                        "; iap_premium_pass_latest_campaign_date: " + iapDrariViaLatestCampaignDate +
                        "; iap_premium_pass_popup_text_id: " + iapDrariViaPopupTextId +
                        "; iap_premium_pass_expired_popup_text_id: " + iapDrariViaExpiredPopupTextId +
                        "; iap_premium_pass_btn_text_id: " + iapDrariViaBtnTextId +
                        "; ads_native_percentage: " + adsNativePercentage +
                        "; ads_mediation_interstitial_refactor3_max_cycles: " + adsMediationInterstitialRefactor3MaxCycles +
                        "; ads_traffic_interstitial_v2: " + adsTrafficInterstitialV2 +
                        "; ads_mediation_interstitial_refactor3_enabled: " + isAdsMediationInterstitialRefactor3Enabled +
                        "; ads_traffic_banner_v2: " + adsTrafficBannerV2 +
                        "; ads_mediation_refactor3_enabled2: " + isAdsMediationRefactor3Enabled2 +
                        "; ads_mediation_refactor3_enabled3: " + isAdsMediationRefactor3Enabled3 +
                        "; ads_traffic_banner_v3: " + adsTrafficBannerV3 +
                        "; ads_traffic_interstitial_v3: " + adsTrafficInterstitialV3 +
                        "; ads_app_open_threshold2: " + adsAppOpenThreshold2 +
                        "; api_27_black_screen_fix_enable: " + isApi27BlackScreenFixEnabled
        );
    }

    /**
     * Starts an asynchronous fetch with the given cache expiration in seconds and returns at once;
     * all follow-up work runs in the listener.
     */
    private void fetchRemoteConfigs(long remoteConfigCacheExpiration) {
        logger.debug(LOG_TAG, "Fetching remote configs.");
        Task<Void> task = remoteConfig.j(remoteConfigCacheExpiration);
        // Passing the activity scopes the listener to its lifecycle: the Tasks library removes it
        // when the activity stops, so if the fetch finishes after that, neither the success call
        // nor the logging runs.
        task.addOnCompleteListener(activity, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                try {
                    if (task.isSuccessful()) {
                        logger.debug(LOG_TAG, "Fetch Succeeded");
                        // Reached only when the task reports success; a failed task only logs its
                        // exception.
                        remoteConfig.h();
                    } else {
                        logger.exception(LOG_TAG, "Fetch Failed: ", task.getException());
                    }
                } catch (Exception ex) {
                    logger.exception(LOG_TAG, "Exception while fetching remote configs: " + ex.getMessage(), ex);
                }
                // Placed outside the try so the values are logged after success, failure or
                // exception alike.
                logRemoteConfigs();
            }
        });
    }

    /**
     * Narrows the stored integer to int; a value outside the int range would wrap. The other int
     * getters here use the same narrowing.
     */
    public int getBannerRefactor3MaxCycles() {
        return (int) remoteConfig.r(adsMediationBannerRefactor3MaxCyclesKey);
    }

    /**
     * No getter in this class keeps a copy of a value; each call asks the config object again.
     */
    public boolean isUiSocialMediaPopupEnabled() {
        return remoteConfig.m(uiSocialMediaPopupEnabledKey);
    }

    public boolean isAdsMediationFallbackEnabled() {
        return remoteConfig.m(adsMediationFallbackEnableKey);
    }

    /**
     * Uses the same 43200-second expiration as the constructor's minimum fetch interval. The try
     * catches only failures raised while starting the fetch; failures of the fetch itself arrive
     * in the listener and are logged there.
     */
    public void initialize() {
        try {
            fetchRemoteConfigs(43200);
        } catch (Exception ex) {
            logger.exception(LOG_TAG, "Exception while Initializing RemoteConfigManager", ex);
        }
    }

    public double getAdsMediationFbPercent() {
        return remoteConfig.n(adsMediationFbPercentKey);
    }

    public boolean isDisableFdl() {
        return remoteConfig.m(disableFdlKey);
    }

    public boolean isAdsMediationInterstitialFallbackEnabled() {
        return remoteConfig.m(adsMediationInterstitialFallbackEnableKey);
    }

    public boolean isIapEnabled() {
        return remoteConfig.m(iapEnabledKey);
    }

    public boolean isAdsMediationInterstitialFallbackV2Enabled() {
        return remoteConfig.m(adsMediationInterstitialFallbackV2EnableKey);
    }


    public boolean isMultiplayerEnabled() {
        return remoteConfig.m(mpEnabledKey);
    }


    public double getAdsMediationInterstitialFbPercent() {
        return remoteConfig.n(adsMediationInterstitialFbPercentKey);
    }

    public boolean isPreFetchUpConfigEnabled() {
        return remoteConfig.m(preFetchUpConfigKey);
    }

    public double getAdsMediationInterstitialIronsourcePercent() {
        return remoteConfig.n(adsMediationInterstitialIronsourcePercentKey);
    }

    public boolean isReminderNotificationEnabled() {
        return remoteConfig.m(enableReminderNotificationKey);
    }

    public boolean isAdsMediationInterstitialRefactor3Enabled() {
        return remoteConfig.m(adsMediationInterstitialRefactor3EnabledKey);
    }

    public boolean isOutOfOrderMessageCorrectionEnabled() {
        return remoteConfig.m(enableOutOfOrderMessageCorrectionKey);
    }

    public int getAdsMediationInterstitialRefactor3MaxCycles() {
        return (int) remoteConfig.r(adsMediationInterstitialRefactor3MaxCyclesKey);
    }

    /**
     * Returns true without consulting any key; no parameter name exists for this setting.
     */
    public boolean isAdsMediationRefactor3Enabled2() {
        return true;
    }

    public boolean isAdsMediationRefactor3Enabled3() {
        return remoteConfig.m(adsMediationRefactor3Enabled3Key);
    }

    public double getAdsNativePercentage() {
        return remoteConfig.n(adsNativePercentageKey);
    }

    public double getAdsRewardedLastHandEnablePercent() {
        return remoteConfig.n(adsRewardedLastHandEnablePercentKey);
    }

    /**
     * Splits the stored text on commas and parses each piece with Integer.parseInt, keeping order
     * and duplicates. Example: "2,4,x" gives [2, 4]. "3, 5" gives [3], because the leading space
     * makes " 5" unparsable. An empty string splits into one empty piece and yields an empty list.
     */
    public ArrayList<Integer> getAdsRewardedLastHandIntervals() {
        String adsRewardedLastHandIntervalsRemoteConfig = remoteConfig.s(adsRewardedLastHandIntervalsKey);
        String[] adsRewardedLastHandIntervalsListStr = adsRewardedLastHandIntervalsRemoteConfig.split(",");
        ArrayList<Integer> adsRewardedLastHandIntervalsList = new ArrayList<>();
        for (String item : adsRewardedLastHandIntervalsListStr) {
            try {
                adsRewardedLastHandIntervalsList.add(Integer.parseInt(item));
            } catch (NumberFormatException ex) {
                logger.debug(LOG_TAG, "NumberFormatException in Parsing ADS_REWARDED_LAST_HAND_INTERVALS");
            }
        }
        return adsRewardedLastHandIntervalsList;
    }

    /**
     * The text is returned unparsed; this class does no interpretation of the traffic values.
     */
    public String getAdsTrafficBannerV1() {
        return remoteConfig.s(adsTrafficBannerV1Key);
    }

    public String getAdsTrafficBannerV2() {
        return remoteConfig.s(adsTrafficBannerV2Key);
    }

    public String getAdsTrafficBannerV3() {
        return remoteConfig.s(adsTrafficBannerV3Key);
    }

    public String getAdsTrafficInterstitialV2() {
        return remoteConfig.s(adsTrafficInterstitialV2Key);
    }

    public String getAdsTrafficInterstitialV3() {
        return remoteConfig.s(adsTrafficInterstitialV3Key);
    }

    public boolean isApi27BlackScreenFixEnabled() {
        return remoteConfig.m(api27BlackScreenFixEnableKey);
    }

    /**
     * Unlike the int getters, the value is boxed into a Long without narrowing.
     */
    public Long getGameCodeLength() {
        return remoteConfig.r(gameCodeLengthKey);
    }

    /**
     * Returned as a long with no narrowing, so large test identifiers keep their full range.
     */
    public long getIapDrariViaDiscountPlanAbTestId() {
        return remoteConfig.r(iapDrariViaDiscountPlanAbTestIdKey);
    }

    public long getIapDrariViaBasePlanAbTestId() {
        return remoteConfig.r(iapDrariViaBasePlanAbTestIdKey);
    }

    public String getIapDrariViaProductId() {
        return remoteConfig.s(iapDrariViaProductIdKey);
    }

    /**
     * A null or empty stored value falls back to the built-in constant below, so the method always
     * returns a non-empty string.
     */
    public String getMqttConnectEncryptedPassword() {
        String mqttConnectEncryptedPassword = remoteConfig.s(mqttConnectEncryptedPasswordKey);
        if (mqttConnectEncryptedPassword != null && mqttConnectEncryptedPassword.length() != 0) {
            return mqttConnectEncryptedPassword;
        }
        return "17tVHk70O8r5GErs3f9EOrBopUZGO1SI51VaOpPaCbA=";
    }

    /**
     * No fallback here: an empty or missing stored value is returned as it is.
     */
    public String getMqttConnectEncryptionScheme() {
        return remoteConfig.s(mqttConnectEncryptionSchemeKey);
    }

    /**
     * Same fallback rule as the password: a null or empty stored value gives the built-in account
     * name.
     */
    public String getMqttConnectUsername() {
        String mqttConnectUsername = remoteConfig.s(mqttConnectUsernameKey);
        if (mqttConnectUsername == null || mqttConnectUsername.length() == 0) {
            return "example_account";
        }
        return mqttConnectUsername;
    }

    /**
     * Not printed by logRemoteConfigs, so retry settings are not visible in the fetch log.
     */
    public int getMqttConnectionRetryDelay() {
        return (int) remoteConfig.r(mqttConnectionRetryDelayKey);
    }

    public int getMqttConnectionRetryMaxRetryCount() {
        return (int) remoteConfig.r(mqttConnectionRetryMaxRetryCountKey);
    }

    /**
     * Fetches again only when the multiplayer endpoint key is null, empty or only whitespace,
     * since trim() makes "   " count as missing. The fetch is asynchronous with the usual
     * 43200-second expiration, so the key is not yet available when this method returns.
     */
    public void fetchRemoteConfigsIfMpKeyMissing() {
        String mpUpEndpointKey = getMultiPlayerUpEndpointKey();
        if (mpUpEndpointKey == null || mpUpEndpointKey.trim().isEmpty()) {
            logger.debug(LOG_TAG, "fetching remote configs as MP Values not present");
            fetchRemoteConfigs(43200);
        }
    }

    public String getMultiPlayerUpEndpoint() {
        return remoteConfig.s(mpUpEndpointConfigKey);
    }


    /**
     * Read by fetchRemoteConfigsIfMpKeyMissing to decide whether another fetch is needed.
     */
    public String getMultiPlayerUpEndpointKey() {
        return remoteConfig.s(mpUpEndpointKeyConfigKey);
    }

    public boolean isAdsAdmobBannerMaxHeightAdjustEnabled() {
        return remoteConfig.m(adsAdmobBannerMaxHeightAdjustKey);
    }

    public int getIapDrariViaBtnTextId() {
        return (int) remoteConfig.r(iapDrariViaBtnTextIdKey);
    }

    public double getAdsAdmobBannerMaxHeightPercentFromBottom() {
        return remoteConfig.n(adsAdmobBannerMaxHeightPercentKey);
    }

    public int getIapDrariViaExpiredPopupTextId() {
        return (int) remoteConfig.r(iapDrariViaExpiredPopupTextIdKey);
    }

    public boolean isAdsAdmobEnableAbtestAdaptiveBanner() {
        return remoteConfig.m(adsAdmobEnableAbtestAdaptiveBannerKey);
    }

    public String getIapDrariViaLatestCampaignDate() {
        return remoteConfig.s(iapDrariViaLatestCampaignDateKey);
    }

    public boolean isAdsAdmobEnableAbtestMediationBanner() {
        return remoteConfig.m(adsAdmobEnableAbtestMediationBannerKey);
    }

    public int getIapDrariViaPopupMinSessionRequired() {
        return (int) remoteConfig.r(iapDrariViaPopupMinSessionRequiredKey);
    }

    public boolean isAdsAdmobUseAdaptiveBanner() {
        return remoteConfig.m(adsAdmobUseAdaptiveBannerKey);
    }

    public int getIapDrariViaPopupTextId() {
        return (int) remoteConfig.r(iapDrariViaPopupTextIdKey);
    }

    public boolean isAdsAdmobUseMediationBanner() {
        return remoteConfig.m(adsAdmobUseMediationBannerKey);
    }

    public boolean isRatingPopupEnabled() {
        return remoteConfig.m(ratingPopupEnableKey);
    }

    public boolean isAdsAdmobUseMediationInterstitial() {
        return remoteConfig.m(adsAdmobUseMediationInterstitialKey);
    }

    /**
     * Narrowed to int here, while logRemoteConfigs widens it back to a double for printing.
     */
    public int getRatingPopupMaxCount() {
        return (int) remoteConfig.r(ratingPopupMaxCountKey);
    }

    public double getAdsAppOpenThreshold2() {
        return remoteConfig.n(adsAppOpenThreshold2Key);
    }

    public int getRatingPopupMinGameWinCount() {
        return (int) remoteConfig.r(ratingPopupMinGameWinCountKey);
    }

    public boolean isAdsInterstitialAdmobEnabledOnExit() {
        return remoteConfig.m(adsInterstitialAdmobEnabledOnExitKey);
    }

    /**
     * Returned as a raw double; no getter here checks that percentage or rollout values fall
     * within any range.
     */
    public double getRatingPopupRollout() {
        return remoteConfig.n(ratingPopupRolloutKey);
    }

    public int getAdsInterstitialGameInterval() {
        return (int) remoteConfig.r(adsInterstitialGameIntervalKey);
    }

    public int getUiRulesUnlockDays() {
        return (int) remoteConfig.r(uiRulesUnlockDaysKey);
    }

    public double getAdsInterstitialThresholdNthGameComplete() {
        return remoteConfig.n(adsInterstitialThresholdNthGameCompleteKey);
    }

    public double getShareButtonAnimationPercent() {
        return remoteConfig.n(shareButtonAnimationPercentKey);
    }

    public double getAdsInterstitialThresholdOnExit() {
        return remoteConfig.n(adsInterstitialThresholdOnExitKey);
    }

    public String getSocialMediaLatestCampaignDate() {
        return remoteConfig.s(socialMediaLatestCampaignDateKey);
    }

    public double getAdsInterstitialThresholdSetComplete() {
        return remoteConfig.n(adsInterstitialThresholdSetCompleteKey);
    }

    public int getSocialMediaPopupTextId() {
        return (int) remoteConfig.r(socialMediaPopupTextIdKey);
    }

    public double getAdsInterstitialThresholdSetIncomplete() {
        return remoteConfig.n(adsInterstitialThresholdSetIncompleteKey);
    }

    /**
     * Not printed by logRemoteConfigs. The same holds for isUiSocialMediaPopupEnabled, the two
     * social media getters, the MQTT retry getters, getMqttConnectEncryptionScheme and
     * isOutOfOrderMessageCorrectionEnabled.
     */
    public boolean isSpanishLanguageEnabled() {
        return remoteConfig.m(spanishLanguageEnabledKey);
    }

    public boolean isAdsMediationBannerFallback2bEnabled() {
        return remoteConfig.m(adsMediationBannerFallback2bEnabledKey);
    }

    public boolean isUiGreyingCardsEnabled() {
        return remoteConfig.m(uiGreyingCardsEnabledKey);
    }

    public boolean isAdsMediationBannerFallbackEnabled() {
        return remoteConfig.m(adsMediationBannerFallbackEnableKey);
    }

    public boolean isUiLanguagePopupShow() {
        return remoteConfig.m(uiLanguagePopupShowKey);
    }

    public double getAdsMediationBannerFbPercent() {
        return remoteConfig.n(adsMediationBannerFbPercentKey);
    }

    public boolean isUiMoveTrumpCardDownEnabled() {
        return remoteConfig.m(uiMoveTrumpCardDownEnabledKey);
    }

    public boolean isAdsMediationBannerRefactor2bEnabled() {
        return remoteConfig.m(adsMediationBannerRefactor2bEnabledKey);
    }

    public boolean isUiRulesAdsEnabled() {
        return remoteConfig.m(uiRulesAdsEnabledKey);
    }

    public int getAdsMediationBannerRefactor2bMaxCycles() {
        return (int) remoteConfig.r(adsMediationBannerRefactor2bMaxCyclesKey);
    }

    public boolean isUiRulesButtonEnabled() {
        return remoteConfig.m(uiRulesButtonEnabledKey);
    }

    public boolean isAdsMediationBannerRefactor3Enabled() {
        return remoteConfig.m(adsMediationBannerRefactor3EnabledKey);
    }

    /**
     * Reads only the stored flag, with no fallback beyond what the config object itself returns.
     */
    public boolean isUiScoreBoardShortEnabled() {
        return remoteConfig.m(uiScoreBoardShortEnabledKey);
    }

}
