/*
 * Keeps one TrialState per Achievement that records whether that optional game rule is locked or
 * unlocked and until when, persisted as strings in an obscured preferences file named 29Rules.
 * init must run once before getInstance returns anything but null. refreshRuleUnlocks must run
 * before the methods that read the in-memory array without a fallback. Unlock length comes from
 * the premium pass product while it is active, otherwise from the remote setting. A counter in
 * AppPreferences, reset to -1 on each unlock and raised on each completed session, decides when
 * expired rules are cleared and when the rules prompt shows.
 */
package app.game.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.sql.Timestamp;
import java.util.Date;

import app.bidding.data.Achievement;
import app.bidding.data.UnlockType;
import app.cards.GameOptions;
import app.cards.TrialState;
import app.crypto.AnalyticsLogger;
import app.event.EventManager;
import app.event.EventType;
import app.logging.AppLogger;
import app.logging.Logging;
import app.play.RulesProvider;
import app.prefs.AppPreferences;
import app.stats.ObscuredSharedPreferences;
import drarivia.DrariViaController;

public class RulesManager implements RulesProvider {

    private static final AppLogger logger = Logging.getLogger();
    private static String TAG = RulesManager.class.getSimpleName();
    private static RulesManager instance;
    /**
     * Static and set only by init, alongside the remote config manager below.
     */
    private static SharedPreferences prefs;
    /**
     * Never changed in this class, so the first-session auto-unlock in refreshRuleUnlocks depends
     * only on its other conditions.
     */
    private static boolean unlockOnStart = true;
    private static RemoteConfigManager2 remoteConfigManager;
    /**
     * True after refreshRuleUnlocks when at least one loaded rule reports isExpired; it gates
     * shouldShowRules.
     */
    private boolean anyRuleActive;
    /**
     * Set by onSessionCompleted and never cleared in this class, so once a session completes,
     * shouldShowRules returns true for the life of the instance.
     */
    private boolean forceRulesActive;
    private boolean drariViaActive;
    private DrariViaController drariViaManager;
    /**
     * Premium-pass unlock length in days, computed once; nothing in this class clears it, so later
     * product changes are not picked up.
     */
    private Integer cachedRuleDuration;

    /**
     * Keyed by Achievement ordinal and filled by refreshRuleUnlocks; get without a default returns
     * null for any rule not yet loaded.
     */
    private SparseArray<TrialState> rules = new SparseArray<>();

    private RulesManager() {
        drariViaManager = DrariViaController.getInstance();
    }

    /**
     * Returns null until init has run.
     */
    public static RulesProvider getInstance() {
        return instance;
    }

    /**
     * Second and later calls return at once and ignore their arguments, so the first context and
     * config manager stay in use.
     */
    public static void init(Context context, RemoteConfigManager2 remoteConfigManager) {
        if (instance != null) {
            return;
        }
        instance = new RulesManager();
        prefs = new ObscuredSharedPreferences(
                context, context.getSharedPreferences("29Rules", Context.MODE_PRIVATE));
        RulesManager.remoteConfigManager = remoteConfigManager;
    }

    /**
     * Builds a default state with the current unlock days, makes ADS-type rules active or not per
     * the remote ads flag, then applies any stored string through TrialState.loadFrom. A loaded
     * state with zero or fewer remaining days is locked, saved and reported to analytics during
     * this read, so expiry takes effect whenever rules are loaded.
     */
    private TrialState loadRuleSetting(Achievement ruleType) {
        int days = getRuleUnlockDays();
        TrialState rule = new TrialState(ruleType, days);
        if (ruleType.getUnlockType() == UnlockType.ADS) {
            rule.active = isAdsEnabled();
        }
        String key = ruleType.lowerName();
        String value = prefs.getString(key, null);
        if (value == null) {
            return rule;
        }

        TrialState.loadFrom(value, rule);
        if (rule.remainingDays() <= 0) {
            lockRule(rule);
            AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUnlockExpired, ruleType.name());
        }
        return rule;
    }

    /**
     * Locking is expressed as active = true with notified cleared, and the state is persisted
     * immediately.
     */
    private void lockRule(TrialState rule) {
        rule.notified = Boolean.FALSE;
        rule.active = true;
        saveRuleSetting(rule);
    }

    /**
     * SharedPreferences.apply writes to disk asynchronously. The TrialState object is already
     * updated, so readers in this process see the change at once.
     */
    private void saveRuleSetting(TrialState rule) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(rule.key, rule.serialize());
        editor.apply();
    }

    @Override
    public boolean isAdsEnabled() {
        return remoteConfigManager.isUiRulesAdsEnabled();
    }

    @Override
    public void onSessionCompleted() {
        // Set before the counter check, so every completed session forces the rules view on.
        forceRulesActive = true;
        AppPreferences pref = AppPreferences.peekInstance();
        int sessions = pref.getRulesLockedShownCounter();
        sessions++;
        pref.setRulesLockedShownCounter(sessions);
        // Example: starting from -1, completions move the counter to 0, 1 and 2 and return early;
        // the fourth completion reaches 3 and proceeds. The counter keeps rising after that, so
        // each later session also runs the loop.
        if (sessions < 3) {
            return;
        }
        Achievement[] ruleTypes = Achievement.values();
        for (Achievement ruleType : ruleTypes) {
            // Reads the in-memory array, so refreshRuleUnlocks must have run. Each rule reporting
            // isExpired has its expiry cleared and is saved.
            TrialState rule = rules.get(ruleType.ordinal());
            if (!rule.isExpired()) {
                continue;
            }
            rule.expiry = null;
            saveRuleSetting(rule);
        }
    }

    @Override
    public GameOptions getNoRuleFlags() {
        // All five flags off, the baseline when no optional rule applies.
        GameOptions options = new GameOptions();
        options.checkBidHalf = false;
        options.useTarget29 = false;
        options.autoRedouble = false;
        options.autoBid16 = false;
        options.bidWinner = false;
        return options;
    }

    @Override
    public TrialState getRuleSetting(Achievement id) {
        return rules.get(id.ordinal());
    }

    @Override
    public void unlockRule(Achievement id, boolean notified, long expiry) {
        logger.debug(TAG, "Unlock rule called for : " + id + "; isUnlockByDrariVia: " + notified + "; UnlockTime: " + expiry);
        // Takes the entry from the array, so the rule must already have been loaded by
        // refreshRuleUnlocks.
        TrialState rule = rules.get(id.ordinal());
        rule.active = false;
        rule.notified = notified;
        // The expiry is the given moment in epoch milliseconds, wrapped in a Timestamp.
        rule.expiry = new Timestamp(expiry);
        saveRuleSetting(rule);
        // -1 restarts the count used by onSessionCompleted and shouldShowRules.
        AppPreferences.peekInstance().setRulesLockedShownCounter(-1);
    }

    @Override
    public void refreshRuleUnlocks() {
        // Rebuilds every rule from storage. SparseArray.append replaces an existing key, so
        // repeated refreshes overwrite entries rather than duplicate them.
        anyRuleActive = false;
        drariViaActive = drariViaManager.isPremiumActive();
        AppPreferences pref = AppPreferences.peekInstance();
        Achievement[] ruleTypes = Achievement.values();
        for (Achievement ruleType : ruleTypes) {
            TrialState ruleSetting = loadRuleSetting(ruleType);
            logger.debug(TAG, "gameRuleType: " + ruleType +
                    "; ruleSetting: " + ruleSetting.serialize());
            // Stored before the auto-unlock below, because unlockRule reads the entry back from
            // the array.
            rules.append(ruleType.ordinal(), ruleSetting);
            if (ruleSetting.isExpired()) {
                anyRuleActive = true;
            }
            boolean fromAds = ruleType.getUnlockType() == UnlockType.ADS;
            // Auto-unlocks, with expiry set to now, each repeatable ADS-type rule that has never
            // had an expiry. This happens only while the session counter is 0 or 1.
            if (pref.getSessionCounter() < 2
                    && ruleSetting.expiry == null
                    && unlockOnStart
                    && ruleType.isRepeatable()
                    && fromAds) {
                unlockRule(ruleType, false, new Date().getTime());
            }
        }
        int count = pref.getRulesLockedShownCounter();
        // Leaves the counter alone when some rule reports isExpired or the counter is already -1;
        // otherwise resets it to -1.
        if (anyRuleActive || count == -1) {
            return;
        }
        // Reset counter
        pref.setRulesLockedShownCounter(-1);
    }

    @Override
    public void setRuleSuppressed(Achievement id, boolean suppressed) {
        TrialState trialState = rules.get(id.ordinal());
        // The suppressed flag is stored in the licensed field and persisted at once; the array
        // entry must already exist.
        trialState.licensed = suppressed;
        saveRuleSetting(trialState);
    }

    @Override
    public void lockRulesByDrariVia() {
        logger.debug(TAG, "lockRulesByDrariVia called.");
        Achievement[] ruleTypes = Achievement.values();
        for (Achievement ruleType : ruleTypes) {
            // Loads fresh from storage instead of using the array, so lockRule saves a new object
            // and the array keeps its old entry until the next refreshRuleUnlocks. Only rules with
            // notified set, which unlockRulesByDrariVia marks, are locked here.
            TrialState rule = loadRuleSetting(ruleType);
            boolean isUnlockedByDrariVia = rule.notified;
            if (isUnlockedByDrariVia) {
                lockRule(rule);
            }
        }
    }

    @Override
    public boolean shouldShowRules() {
        // The order of checks matters: the forced flag wins, then the no-rule case, then the
        // counter. Counter values -1, 0, 1 and 2 show the rules; 3 and above do not.
        if (forceRulesActive) {
            return true;
        }
        if (!anyRuleActive) {
            return false;
        }
        AppPreferences pref = AppPreferences.peekInstance();
        int count = pref.getRulesLockedShownCounter();
        return count < 3;
    }

    @Override
    public GameOptions getActiveRuleFlags() {
        GameOptions options = new GameOptions();
        Achievement acRuleType = Achievement.AUTO_REDOUBLE;
        // The two-argument get supplies a fresh default state when the array has no entry, so this
        // works before refreshRuleUnlocks. Each flag takes that state's isValid result, and the
        // unlock days are recomputed for every fallback.
        options.autoRedouble = rules.get(acRuleType.ordinal(),
                new TrialState(acRuleType, getRuleUnlockDays())).isValid();
        Achievement rt29 = Achievement.LAST_POINT;
        options.useTarget29 = rules.get(rt29.ordinal(),
                new TrialState(rt29, getRuleUnlockDays())).isValid();
        Achievement hbRuleType = Achievement.HALF_BID;
        options.checkBidHalf = rules.get(hbRuleType.ordinal(),
                new TrialState(hbRuleType, getRuleUnlockDays())).isValid();
        Achievement abRuleType = Achievement.AUTO_BID_16;
        options.autoBid16 = rules.get(abRuleType.ordinal(),
                new TrialState(abRuleType, getRuleUnlockDays())).isValid();
        Achievement lwRuleType = Achievement.BID_WINNER;
        options.bidWinner = rules.get(lwRuleType.ordinal(),
                new TrialState(lwRuleType, getRuleUnlockDays())).isValid();
        return options;
    }

    @Override
    public void unlockRulesByDrariVia() {
        logger.debug(TAG, "unlockRulesByDrariVia called.");
        Achievement[] ruleTypes = Achievement.values();
        boolean isNotificationSent = false;
        for (Achievement ruleType : ruleTypes) {
            // Every rule is unlocked with notified set to true and an expiry equal to the premium
            // pass purchase time; lockRulesByDrariVia later checks the notified flag. Each
            // unlockRule call also resets the shared counter to -1.
            unlockRule(ruleType, true,
                    drariViaManager.getPurchaseTime());

            if (!isNotificationSent) {
                // Send Notification only for first Rule
                EventManager.getInstance().publish(EventType.HIDE_RULES_LOCKED_WARNING_ICON);
                isNotificationSent = true;
            }
        }
    }

    @Override
    public int getRuleUnlockDays() {
        // Refreshes the premium flag on every call. While premium is active, the length is the
        // product's duration in months times 30 (for example, 3 months gives 90 days), and it is
        // cached after the first computation.
        drariViaActive = drariViaManager.isPremiumActive();
        if (drariViaActive) {
            if (cachedRuleDuration == null) {
                cachedRuleDuration = drariViaManager.getProduct().getDurationMonths() * 30;
            }
            return cachedRuleDuration;
        }
        // Without premium, the remote setting is read on each call, so it follows the config
        // object's current value.
        return remoteConfigManager.getUiRulesUnlockDays();
    }
}
