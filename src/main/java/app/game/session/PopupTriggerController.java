/*
 * After a GAME_OVER_POPUP_CONTINUE event, decides whether to follow up with the premium pass,
 * rating or social media popup. It tries them in that order and shows at most one. Each check
 * combines remote settings from RemoteConfigManager2, stored preferences and stats, then makes a
 * random draw. A chosen popup is requested by publishing its event with a 500 ms delay. Nothing
 * happens until start subscribes the listener.
 */
package app.game.session;

import java.util.Date;

import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.prefs.AppPreferences;
import app.stats.StatsStore;
import events.GameOverPopupEvent;
import drarivia.DrariViaController;
import drarivia.DrariViaPreferences;

public class PopupTriggerController {

    /**
     * Chance of passing the final random draw in each check. With 0.2, Math.random() <= 0.2 passes
     * about one time in five.
     */
    private static float ratingChance = 0.2F;
    private static float socialChance = 0.2F;
    private static float premiumChance = 0.2F;
    private static PopupTriggerController instance;
    /**
     * Source of the remote enable flags, rollout, counts and campaign dates used by the checks.
     */
    private final RemoteConfigManager2 userState;
    private final StatsStore prefs;

    private PopupTriggerController() {

        userState = RemoteConfigManager2.getInstance( AppContext.getActivity() );
        prefs = StatsStore.getInstance();
    }

    /**
     * The order sets priority: a later popup is considered only when every earlier check returned
     * false, and a failed random draw also falls through to the next popup.
     */
    private void tryShowPopup( boolean isGameWon ) {
        if( canShowPremiumPopup( isGameWon ) ) {
            showPremiumPopup();
            AnalyticsLogger.getInstance().logEvent( AnalyticsLogger.GameEvent.PpPopupAutoTriggerShown);
        }
        else if( canShowRatingPopup( isGameWon ) ) {
            showRatingPopup();
        }
        else if( canShowSocialPopup( isGameWon ) ) {
            showSocialPopup();
        }
    }

    private boolean canShowPremiumPopup( boolean isGameWon ) {
        if( AppContext.isGameInProgress() ) {
            return false;
        }
        if( !isGameWon ) {
            return false;
        }
        if( DrariViaController.getInstance().isPremiumActive() ) {
            return false;
        }
        if( !userState.isIapEnabled() ) {
            return false;
        }
        // The popup is blocked if it was last shown after the latest campaign date, so publishing
        // a newer campaign date allows it again. For example, a popup shown on day 10 against a
        // day-5 campaign is blocked, but against a day-12 campaign it passes.
        String popupDisabledDate = userState.getIapDrariViaLatestCampaignDate();
        DrariViaPreferences passPrefs = DrariViaPreferences.getInstance();
        Long popupShownDate = passPrefs.getPopupShownDate();
        Date campaignDate = AppContext.parseDate( popupDisabledDate );
        if( (new Date( popupShownDate )).getTime() > campaignDate.getTime() ) {
            return false;
        }
        int popupMinSessionRequired = userState.getIapDrariViaPopupMinSessionRequired();
        // At least popupMinSessionRequired sessions are needed; a count exactly equal to it
        // passes.
        if( AppPreferences.peekInstance().getSessionCounter() < popupMinSessionRequired ) {
            return false;
        }
        if( !DrariViaController.getInstance().isProductLoaded() ) {
            return false;
        }
        return Math.random() <= (double) premiumChance;
    }

    private boolean canShowRatingPopup( boolean isGameWon ) {
        if( AppContext.isGameInProgress() ) {
            return false;
        }
        if( !isGameWon ) {
            return false;
        }
        if( AppPreferences.peekInstance().getRatingSubmitted() ) {
            return false;
        }
        if( !userState.isRatingPopupEnabled() ) {
            return false;
        }
        // A bucket equal to the rollout still passes; only a larger bucket is excluded.
        if( AppPreferences.peekInstance().getRatingPopupBucket() > userState.getRatingPopupRollout() ) {
            return false;
        }
        // Stops once the shown count reaches the maximum. With a maximum of 3, counts 0 to 2 pass.
        if( AppPreferences.peekInstance().getRatingPopupShownCount() >= userState.getRatingPopupMaxCount() ) {
            return false;
        }

        int minWins = this.userState.getRatingPopupMinGameWinCount();
        int gamesWon = this.prefs.getStatValue( "key_total_games_won" );
        // Fewer wins than the minimum fails before any random draw is taken.
        return gamesWon < minWins ? false : Math.random() <= (double) ratingChance;
    }

    private boolean canShowSocialPopup( boolean isGameWon ) {
        if( AppContext.isGameInProgress() ) {
            return false;
        }
        if( !isGameWon ) {
            return false;
        }
        if( !userState.isUiSocialMediaPopupEnabled() ) {
            return false;
        }
        // Applies the same campaign-date rule as the premium check, but here the last-shown date
        // is a stored string parsed by AppContext.parseDate.
        String campaignDate = userState.getSocialMediaLatestCampaignDate();
        String disabledDate = AppPreferences.peekInstance().getSocialPopupDate();
        Date latestCampaign = AppContext.parseDate( campaignDate );
        if( AppContext.parseDate( disabledDate ).getTime() > latestCampaign.getTime() ) {
            return false;
        }
        // The social popup reuses the rating popup's minimum win count.
        int minWins = userState.getRatingPopupMinGameWinCount();
        int gamesWon = prefs.getStatValue( "key_total_games_won" );
        if( gamesWon < minWins ) {
            return false;
        }
        return Math.random() <= (double) socialChance;
    }

    public static PopupTriggerController getInstance() {
        if( instance == null ) {
            instance = new PopupTriggerController();
        }
        return instance;
    }

    private void showRatingPopup() {
        EventManager.getInstance().publishWithDelay( EventType.SHOW_RATING_POPUP, 500 );
    }

    private void showSocialPopup() {
        EventManager.getInstance().publishWithDelay( EventType.SHOW_SOCIAL_MEDIA_POPUP, 500 );
    }

    private void registerGameOverListener() {

        EventManager.getInstance().subscribe( EventType.GAME_OVER_POPUP_CONTINUE, new EventHandler() {
            public boolean handle( Event event ) {
                // The cast assumes every GAME_OVER_POPUP_CONTINUE event is a GameOverPopupEvent
                // whose payload is the win flag.
                return handleGameOverPopup( (GameOverPopupEvent) event );
            }

            public boolean handleGameOverPopup( GameOverPopupEvent event ) {
                boolean isGameWon = event.getPayload();
                tryShowPopup( isGameWon );
                return false;
            }
        } );
    }

    public void start() {
        registerGameOverListener();
    }

    public void showPremiumPopup() {
        // Public, so other code can request the premium popup directly. Unlike the automatic path
        // in tryShowPopup, no analytics event is logged here.
        EventManager.getInstance().publishWithDelay( EventType.SHOW_PREMIUM_PASS_POPUP, 500 );
    }

}
