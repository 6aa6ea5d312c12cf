/*
 * Decides which "new" badges to show and keeps the result per RuleKey in memory. init first loads
 * the stored rule flags, then lets UserPrefsInitializer set up label values, computes the flags,
 * and finally subscribes to UI events. Each subscribed event saves one or more keys as seen, so
 * badges disappear without a reload. The shouldShow methods only read the map, so init must run
 * before any of them.
 */
package app.game.session;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.rules.RuleKey;
import app.rules.RuleValue;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.prefs.UserPrefsInitializer;

/**
 * Caches, for each RuleKey, whether it should show. init fills the cache and the seen events
 * clear entries.
 */
public class NewFeatureLabelController {
    private static final AppLogger logger = Logging.getLogger();
    private static NewFeatureLabelController instance;
    /**
     * Age limit for a badge, in days. Once it passes, refreshLabelStates hides the badge and
     * records that on the stored value.
     */
    private int hideDays = 7;
    /**
     * refreshLabelStates fills this for every RuleKey. Before init, lookups return null.
     */
    private Map labelShown = new HashMap();

    private NewFeatureLabelController() {
    }

    public static NewFeatureLabelController getInstance() {
        if( instance == null ) {
            instance = new NewFeatureLabelController();
        }
        return instance;
    }

    /**
     * A key shows only when its stored value exists, is neither dismissed, seen nor expired, and
     * first install is within hideDays. For example, an install 3 days ago gives true.
     */
    private void refreshLabelStates() {

        RuleKey[] featureLabels = RuleKey.values();
        for( RuleKey label : featureLabels ) {
            boolean isLabelShown = false;
            RuleValue labelState = AppPreferences.peekInstance().getRuleSetting( label );
            String labelStateMsg = labelState == null ? "null" : "" + labelState;
            logger.debug( "NewFeatureLabelController",
                    "UserPref value for " + label + " is: " + labelStateMsg );
            if( labelState != null ) {
                if( !labelState.isDismissed() && !labelState.isSeen() && !labelState.isExpired() ) {
                    if( hasPassedThreshold( labelState.getFirstInstall() ) ) {
                        // An install 8 days ago lands here: the value is saved with
                        // setShown(true), yet isLabelShown stays false, so the badge is hidden.
                        labelState.setShown( true );
                        AppPreferences.peekInstance().saveRuleValue( label, labelState );
                    }
                    else {
                        isLabelShown = true;
                    }
                }
            }
            logger.debug( "NewFeatureLabelController", "shouldShow for: " + label + " is " + isLabelShown );
            labelShown.put( label, isLabelShown );

        }
    }

    private boolean hasPassedThreshold( long firstInstall ) {
        // With hideDays at 7, the threshold is 7 × 86,400,000 = 604,800,000 ms. The product is
        // computed as an int and then widened to long.
        long hideNewLabelThresholdInMillis = hideDays * 86400000;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        logger.debug( "NewFeatureLabelController",
                "currentTime: " + currentTime +
                        "; firstInstall: " + firstInstall );
        // firstInstall is compared as epoch milliseconds against Calendar's current time. A diff
        // exactly equal to the threshold still counts as not passed.
        long diff = currentTime - firstInstall;
        logger.debug( "NewFeatureLabelController",
                "diff: " + diff +
                        "; hideNewLabelThresholdInMillis: " + hideNewLabelThresholdInMillis );
        return diff > hideNewLabelThresholdInMillis;
    }

    private void registerConfigurationTabListener() {
        EventManager.getInstance().subscribe( EventType.CONFIGURATION_TAB_SEEN, new EventHandler() {
            public boolean handle( Event event ) {
                markSeen( RuleKey.CONFIGURATION_TAB );
                return false;
            }
        } );
    }

    /**
     * Only init calls this, after the flags have been computed.
     */
    private void registerTabListeners() {
        registerConfigurationTabListener();
        registerFeedbackTabListener();
        registerRulesListener();
        registerDrariViaListener();
    }

    private void registerFeedbackTabListener() {
        EventManager eventMgr = EventManager.getInstance();
        eventMgr.subscribe( EventType.FEEDBACK_TAB_SEEN, new EventHandler() {
            public boolean handle( Event event ) {
                markSeen( RuleKey.FEEDBACK_TAB );
                return false;
            }
        } );
    }

    private void registerDrariViaListener() {
        EventManager.getInstance().subscribe( EventType.PREMIUM_PASS_POPUP_SEEN, new EventHandler() {
            public boolean handle( Event event ) {
                markSeen( RuleKey.PREMIUM_PASS_BUTTON );
                return false;
            }
        } );
    }

    /**
     * Opening the rules screen clears all four rule-related keys at once; these are the same keys
     * that shouldShowRulesLabel combines.
     */
    private void registerRulesListener() {
        EventManager.getInstance().subscribe( EventType.SHOW_RULES_UI, new EventHandler() {
            public boolean handle( Event event ) {
                markSeen( RuleKey.RULES_SETTING );
                markSeen( RuleKey.HALF_BID_RULE );
                markSeen( RuleKey.AUTO_BID_16_RULE );
                markSeen( RuleKey.BID_WINNER_RULE );
                return false;
            }
        } );
    }

    /**
     * Does nothing if the key has no stored value or is already seen. Otherwise it saves seen=true
     * and sets the map entry to false, whatever its earlier value was.
     */
    private void markSeen( RuleKey featureLabel ) {
        RuleValue labelState = AppPreferences.peekInstance().getRuleSetting( featureLabel );
        if( labelState != null ) {
            if( !labelState.isSeen() ) {
                labelState.setSeen( true );
                AppPreferences.peekInstance().saveRuleValue( featureLabel, labelState );
                labelShown.put( featureLabel, Boolean.FALSE );
            }
        }
    }

    public void init() {
        AppPreferences.peekInstance().loadRuleFlags();
        UserPrefsInitializer.getInstance().initNewFeatureLabels();
        refreshLabelStates();
        registerTabListeners();
    }

    /**
     * Called before init, the key has no entry, so the cast unboxes null and throws
     * NullPointerException.
     */
    public boolean shouldShow( RuleKey featureLabel ) {
        return (Boolean) this.labelShown.get( featureLabel );
    }

    public boolean shouldShowRulesLabel() {
        // True when any of the four rule keys still shows. The || stops at the first true, and
        // every key it reads must already have an entry.
        return (Boolean) labelShown.get( RuleKey.RULES_SETTING ) ||
                (Boolean) labelShown.get( RuleKey.HALF_BID_RULE ) ||
                (Boolean) labelShown.get( RuleKey.AUTO_BID_16_RULE ) ||
                (Boolean) labelShown.get( RuleKey.BID_WINNER_RULE );
    }

    public boolean shouldShowTabLabel() {
        // Combines the configuration tab, feedback tab and premium pass button keys in the same
        // way.
        return (Boolean) labelShown.get( RuleKey.CONFIGURATION_TAB ) ||
                (Boolean) labelShown.get( RuleKey.FEEDBACK_TAB ) ||
                (Boolean) labelShown.get( RuleKey.PREMIUM_PASS_BUTTON );
    }
}
