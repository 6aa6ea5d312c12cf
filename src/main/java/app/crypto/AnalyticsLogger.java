/*
 * Sends app and game events to Firebase Analytics and, for sticky events, also passes a line to
 * Crashlytics. Events are mostly GameEvent constants whose number is a percentage sample rate, and
 * passesSampling draws against that rate before an event reaches Firebase. Most entry points go
 * through logEventWithReason into logEventWithDetail, while logDuration, logEventWithValue and
 * logTimedEvent build their own bundles. Each of those four Firebase paths adds the multiplayer
 * gameId when a session exists and refreshes user properties first. getInstance creates the single
 * instance and registers it with AnalyticsProvider, and logEventOnce keeps a process-wide set of
 * names already sent.
 */
package app.crypto;

import android.os.Bundle;

import app.bidding.data.Axis;
import app.core.AppContext;
import app.multiplayer.MultiplayerController;
import app.prefs.AppPreferences;
import galdano.AnalyticsProvider;
import galdano.AnalyticsTracker;
import galdano.DurationEvent;
import galdano.TimedEvent;
import galdano.TrackableEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solsalia.cardgame29.CardGame29Application;
import drarivia.DrariViaController;

import java.util.Map;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public final class AnalyticsLogger implements AnalyticsTracker {
    public static enum EventParam {
        YES,
        NO,

        Not_Opening_Of_Trump,
        Single_Hand_Invalid_1st_Card,
        Bot_Player_Turn_Null,
        Bot_Player_Invalid_Trump_Revealed,
        Bot_Player_Invalid_Move,

        ON,
        OFF,

        FAST,
        SLOW,

        Achievements,
        GameOver,
        AdProvider,

        // Pp specific
        Pp_Purchase_Game_Mode,
        Pp_Purchase_Order_Id,

        // Billing API related
        Iap_Purchase_Error_Response_Code,
        Iap_Purchase_Error_Product_Name,
        Billing_Setup_Async_Response_Code,
        Query_Purchase_Async_Response_Code,
        Product_Details_Async_Response_Code,
    }

    /**
     * Each constant exposes its sample rate through getDuration and its sticky flag through
     * isSticky. A sticky event also sends a Crashlytics line from logEventWithLabel.
     */
    public static enum GameEvent implements TimedEvent {
        Help,
        /**
         * A rate of 0 means Firebase never receives this unless sampling is disabled. Because the
         * one-argument constructor makes it sticky, it still reaches Crashlytics through
         * logEventWithLabel when that logging is on.
         */
        Help_Close(0),

        // ----------------------------
        // Bid Events
        // ----------------------------
        Single_Hand,
        Set_Score(/* ms */ 0),
        Bid_Start,

        Double,
        Redouble,
        Show_Trump(/* ms */ 0),

        Achievements_Tap,
        /**
         * This is sent to Firebase about 1% of the time, because passesSampling keeps it only when
         * nextInt(100) is below 1. It is explicitly not sticky, so it sends no Crashlytics line.
         */
        Invalid_Move(1, false),
        Game_Win,
        Game_Pause,
        /**
         * This is sticky and has a rate of 1. Every logEventWithLabel call sends a Crashlytics
         * line, but only about 1 call in 100 reaches Firebase.
         */
        Game_Exit_Popup(1),
        Language_Selection_Popup(1),
        Game_Exit_Cancelled(1),
        Game_Cancelled,
        Orientation_Landscape(/* 0 sample rate */ 0),
        AI_INVALID_MOVE,


        // ----------------------------
        // Player Profile Events
        // ----------------------------
        Avatar_Tap,
        Avatar_chose,

        // ----------------------------
        // Settings Screen Events
        // ----------------------------
        Settings_Tap,

        // ----------------------------
        // Customization Screen Events
        // ----------------------------
        First_Open_Custom2,

        Theme_Change,

        Customization_Tab_Open,

        // ----------------------------
        // Sound Toggle Events
        // ----------------------------
        Sound,
        Music,
        Vibration,
        GameSpeed,

        // ----------------------------
        // Privacy Policy Events
        // ----------------------------
        Attribution_Tap,
        PrivacyPolicy_Tap,
        Language_Tap,

        Buy_Button_Click,

        // ----------------------------
        // Social Events
        // ----------------------------
        Invite_Friends,
        Rate_App,
        Feedback,
        Facebook,
        Instagram,
        Share,

        // ----------------------------
        // Error Tracking Events
        // ----------------------------
        ActivityNullError,
        EngineNullApiLt17,
        EngineNullOnDestroy,
        EngineNullOnNoDestroy,

        AdsTrafficDefinitionMissing,
        AdsTrafficRatioIncorrectFormat,
        AdsTrafficRatioIncorrectCount,

        // ----------------------------
        // Rating Popup Events
        // ----------------------------
        RatingSelected,
        RatingSubmitted,
        RatingPopupShown,

        LastHandButtonClick,
        SkipButtonClick,
        MultiBidButtonClick,

        // ----------------------------
        // Multiplayer Events
        // ----------------------------
        PlayOfflineClick(),
        PlayOnlineClick(),
        CreateMpGame,
        JoinMpGame,
        JoinMpGameEnter,
        InviteMPFriends,
        GameCodeCopy,
        PlayerSeatTapped,
        CreateMpGameSuccess,
        MpBiddingStarted,
        MpGameStarted,
        MpGameOver,
        MpSetOver,
        MultiPlayerPopupClose,

        // ----------------------------
        // Admob Events
        // ----------------------------
        AdShownAppOpen,
        AdShownBanner,
        AdShownInterstitial,
        AdShownRewarded,

        AdmobHeightExceedsLimitTop,
        AdmobHeightExceedsLimitBottom,
        AdmobHeightExceedsLimitBottomWithinLegalLimit,

        // ----------------------------
        // BannerAds events
        // ----------------------------
        BannerAdsV2Option1Request,
        BannerAdsV2Option1Failed,
        BannerAdsV2Option1Succeeded,

        BannerAdsV2Option2Request,
        BannerAdsV2Option2Failed,
        BannerAdsV2Option2Succeeded,

        BannerAdsV2IncorrectState1,
        BannerAdsV2IncorrectState2,

        BannerAdsV3Cycle0Option0Request2,
        BannerAdsV3Cycle0Option0Failed2,
        BannerAdsV3Cycle0Option0Succeeded2,
        BannerAdsV3StopAds,

        // Interstitial events, V3
        InterstitialAdsV3Cycle0Option0Request,
        InterstitialAdsV3Cycle0Option0Failed,
        InterstitialAdsV3Cycle0Option0Succeeded,

        InterstitialAdsV3StopAds,

        // ----------------------------
        // Chat Events
        // ----------------------------
        ChatDrawerOpened,
        ChatSent,

        // ----------------------------
        // Rules Button Events
        // ----------------------------
        RulesButtonClick,
        RulesRewardedAdsNotLoadedError,

        // ----------------------------
        // Rule Unlock Events
        // ----------------------------
        RuleUnlockExpired,
        RuleUnlockClicked,
        RuleUnlockFailed,
        RuleUnlocked,
        RuleUpdated,
        RuleUnlockRetry,
        RuleAutoUnlockedAfterRetry,
        RuleInteractedOncePerUser,

        // ----------------------------
        // RewardedAd Events
        // ----------------------------
        RewardedAdLoaded,
        RewardedAdLoadingError,
        RewardedAdShown,
        RewardedAdFailedToShow,
        RewardedAdEarned,
        RewardedAdDismissed,

        // ----------------------------
        // Notification permission events
        // ----------------------------
        NotificationPermissionDenied,
        NotificationPermissionGranted,

        FirstGameComplete,

        // ----------------------------
        // Social Media Popup events
        // ----------------------------
        SocialMediaPopupShown,
        SocialMediaPopupFacebookClicked,
        SocialMediaPopupInstagramClicked,
        SocialMediaSettingsFacebookClicked,
        SocialMediaSettingsInstagramClicked,

        // ----------------------------
        // Consent Gathering events
        // ----------------------------
        ConsentGatheringSuccess,
        ConsentGatheringFailure1,
        ConsentGatheringFailure2,

        // Popup Related
        PpPopupSettingsShown,
        PpPopupTriggeredByRules,
        PpPopupExpiredShown,
        PpPopupAutoTriggerShown,
        PpPopupShownWithLoadingState,
        // button clicked
        PpPurchaseBtnClicked,
        PpPurchaseInitiated,
        PpPurchaseSuccess,

        // ----------------------------
        // In-app billing events
        // ----------------------------
        IapBillingSetupAsyncInitiated,

        IapBillingSetupAsyncSuccess,
        IapBillingSetupAsyncFailed,

        IapQueryPurchaseAsyncInitiated,
        IapQueryPurchaseAsyncSuccess,
        IapQueryPurchaseAsyncFailed,

        IapProductDetailsAsyncInitiated,
        IapProductDetailsAsyncSuccess,
        IapProductDetailsAsyncFailed,

        IapPurchaseInitiated,
        IapPurchaseSuccess,
        IapPurchaseAcknowledged,
        IapUserCancelled,
        IapItemAlreadyOwned,
        IapDeveloperError,
        IapPurchaseError,

        GoldenCrownShown,
        PpNullProductDetails,
        PpValidButNullPurchases,
        // ----------------------------
        // Customer support events
        // ----------------------------
        CustomerSupportSettingsClicked,
        PpCustomerHelpClicked,
        MpCustomerHelpClicked,
        OtherCustomerHelpClicked,
        ;

        /**
         * Returns the sample rate as a percentage, not a time; passesSampling reads it through the
         * TimedEvent interface.
         */
        @Override
        public float getDuration() {
            return sampleRate;
        }

        @Override
        public boolean isSticky() {
            return hasSampleRate;
        }

        @Override
        public String getName() {
            return name();
        }

        /**
         * The no-argument constructor gives a rate of 100 and leaves the sticky flag false. The
         * one-argument constructor sets the rate and forces sticky to true. The two-argument
         * constructor sets both values as given.
         */
        public float sampleRate;
        public boolean hasSampleRate;
        GameEvent() {
            this.sampleRate = 100f;
        }
        GameEvent(float duration) {
            this.sampleRate = duration;
            this.hasSampleRate = true;
        }
        GameEvent(float duration, boolean hasSampleRate) {
            this.sampleRate = duration;
            this.hasSampleRate = hasSampleRate;
        }
    }

    private static AnalyticsTracker instance;

    /**
     * The instance is created on the first call, and only that call registers it with
     * AnalyticsProvider; later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (null == instance) {
            instance = new AnalyticsLogger();
            // save for others
            AnalyticsProvider.setAnalytics(instance);
        }

        return instance;
    }

    /**
     * Holds the names already sent by logEventOnce and lasts for the whole process. Because it is
     * keyed by name, two events that share a name count as one.
     */
    private static final Set<String> loggedOnce = new HashSet<String>();

    private AnalyticsLogger() {}

    /**
     * Builds SOURCE_DEST, or SOURCE_Cancel when destination is null. The source must be non-null,
     * or name() throws.
     */
    private static String buildEventName(Axis source, Axis destination) {
        if (null == destination) return source.name() + "_Cancel";
        return source.name() + "_" + destination.name();
    }

    private static FirebaseAnalytics getFirebase() {
        return CardGame29Application.getInstance().getFirebaseAnalytics();
    }

    /**
     * Sets the language and premium status right before each Firebase event so that the event
     * carries the current values. The premium flag becomes the string Premium or NonPremium.
     */
    private void logUserProperties() {
        getFirebase().setUserProperty("AppLanguage", AppPreferences.peekInstance().getLanguage().name());
        final String pp = DrariViaController.getInstance().isPremiumActive() ? "Premium" : "NonPremium";
        getFirebase().setUserProperty("DrariViaStatus", pp);
    }

    /**
     * Rates between 0 and 100 are drawn with a new Random on each call. For example, a rate of
     * 25.7 floors to 25, so the event passes when nextInt(100) is below 25. When AdsSettings
     * reports that sampling is disabled, every event passes, even one with a rate of 0.
     */
    public static boolean passesSampling(TimedEvent event) {
        boolean passes = true;
        // Rates of 100 or more are always logged
        if (event.getDuration() < 100f && !AdsSettings.isSamplingDisabled()) {
            // A rate of 0 or less is never logged
            if (event.getDuration() <= 0f) {
                return false;
            }
            // scale fractional rates up so they can be drawn against an integer bound
            float duration = event.getDuration();
            int max = 100;
            // Multiplies both numbers by 10 until the rate reaches 1, which keeps the ratio. For
            // example, 0.05 becomes 0.5 with max 1000, then 5 with max 10000, so about 0.05% of
            // calls pass.
            while ( duration < 1) {
                duration = duration*10;
                max = max*10;
            }
            passes = new Random().nextInt(max) < (int) Math.floor(duration);
        }
        return passes;
    }

    @Override
    public void logEventWithLabel(TrackableEvent event, String label) {
        // Sticky events reach Crashlytics before any sampling happens. The ER:name:label string is
        // therefore passed on every call, even when the Firebase event below is dropped.
        if (AdsSettings.isCrashlyticsLoggingEnabled() && event.isSticky()) {
            // A null label becomes "" only inside this branch; in every other case a null label
            // goes on to logEventWithReason unchanged.
            if (label == null) {
                label = "";
            }
            FirebaseCrashlytics.getInstance().c("ER:" + event.getName() + ":" + label);
        }
        logEventWithReason(event, label);
    }

    @Override
    public void logEvent(TrackableEvent event) {
        // Sends an empty string as prop_dim, so the bundle always carries that key.
        logEventWithReason(event, "");
    }

    /** Logs the event the first time it comes in this process only. */
    @Override
    public void logEventOnce(TrackableEvent event) {
        // HashSet.add returns false for a name already present, so repeated calls for the same
        // name do nothing.
        if (loggedOnce.add(event.getName())) {
            logEvent(event);
        }
    }

    @Override
    public void logSimpleEvent(TrackableEvent event) {
        // Passes a null label, so a sticky event writes ER:name: to Crashlytics and a non-sticky
        // event is logged with a null prop_dim value.
        logEventWithLabel(event, null);
    }

    @Override
    public void logDuration(DurationEvent anEvent, long duration) {
        // Sampled in the same way as other events; the Firebase event name comes from
        // anEvent.name(), and the duration is stored under the key duration.
        if (!passesSampling(anEvent)) return;
        Bundle bundle = new Bundle();
        bundle.putLong("duration", duration);
        // so we can track from the game perspective here
        if (AppContext.isMultiplayerGame() && null != AppContext.getActivity() &&
                null != MultiplayerController.getInstance(AppContext.getActivity()).getSessionData()) {
            // gameId is added only when a multiplayer game is running, an activity exists and the
            // controller holds session data. Each earlier check protects the call after it from a
            // null.
            bundle.putString("gameId", MultiplayerController.getInstance(
                    AppContext.getActivity()).getSessionData().getGameCode());
        }
        logUserProperties();
        getFirebase().logEvent(anEvent.name(), bundle);
    }

    @Override
    public void logPlayerMove(Axis source, Axis destination) {
        // The move is logged as the reason of a Game_Win event; for example, a null destination
        // gives prop_dim SOURCE_Cancel.
        String eventName = buildEventName(source, destination);
        logEventWithReason(GameEvent.Game_Win, eventName);
    }

    @Override
    public void logEventWithValue(TrackableEvent event, String key, Long value) {
        // Only TimedEvent instances are sampled; any other TrackableEvent is always sent.
        if (event instanceof TimedEvent && !passesSampling((TimedEvent) event)) return;
        Bundle bundle = new Bundle();
        // A non-null value takes priority and is stored as a long under key. With no value, a
        // non-empty key is itself stored as the string prop. If neither applies, the bundle holds
        // only gameId, or nothing.
        if (null != value) {
            bundle.putLong(key, value);
        } else if (null != key && !key.isEmpty()) {
            bundle.putString("prop", key);
        }

        if (AppContext.isMultiplayerGame() && null != AppContext.getActivity() &&
                null != MultiplayerController.getInstance(AppContext.getActivity()).getSessionData()) {
            bundle.putString("gameId", MultiplayerController.getInstance(
                    AppContext.getActivity()).getSessionData().getGameCode());
        }
        logUserProperties();
        getFirebase().logEvent(event.getName(), bundle);

    }

    @Override
    public void logEventWithDetail(TrackableEvent event, String key, String value) {
        // Every other entry point except logDuration, logEventWithValue and logTimedEvent ends
        // here, through logEventWithReason.
        if (event instanceof TimedEvent && !passesSampling((TimedEvent) event)) return;
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (AppContext.isMultiplayerGame() && null != AppContext.getActivity() &&
                null != MultiplayerController.getInstance(AppContext.getActivity()).getSessionData()) {
            bundle.putString("gameId", MultiplayerController.getInstance(
                    AppContext.getActivity()).getSessionData().getGameCode());
        }
        logUserProperties();
        getFirebase().logEvent(event.getName(), bundle);
    }

    @Override
    public void logEventWithReason(TrackableEvent event, String reason) {
        logEventWithDetail(event, "prop_dim", reason);
    }

    @Override
    public void logTimedEvent(TimedEvent event, Map params) {
        // Sampling happens before the params map is read, so a dropped event costs nothing more.
        if (!passesSampling(event)) return;

        Bundle bundle = new Bundle();
        if (params != null) {
            // The map is a raw type, so each key is cast to String and a non-String key throws
            // ClassCastException. Values that are not String, Long or Integer are skipped without
            // notice.
            for (Object entryObj : params.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                Object valueObj = entry.getValue();
                if (valueObj instanceof String) {
                    bundle.putString((String) entry.getKey(), (String) valueObj);
                } else if (valueObj instanceof Long) {
                    bundle.putLong((String) entry.getKey(), (Long) valueObj);
                } else if (valueObj instanceof Integer) {
                    bundle.putInt((String) entry.getKey(), (Integer) valueObj);
                }
            }
        }
        // so we can track from the game perspective here
        if (AppContext.isMultiplayerGame() && null != AppContext.getActivity() &&
                null != MultiplayerController.getInstance(AppContext.getActivity()).getSessionData()) {
            bundle.putString("gameId", MultiplayerController.getInstance(
                    AppContext.getActivity()).getSessionData().getGameCode());
        }
        logUserProperties();
        getFirebase().logEvent(event.getName(), bundle);
    }
}
