/*
 * Shows a single shared popup of rule toggles, one RuleSettingRow per displayable rule, under a
 * title and subtitle and above a closing label. The constructor builds the widgets through
 * initialize and then subscribes handlers for reward, ad-failure, premium lock and language
 * events. onTouch stores the touched row's slider id in pendingRuleId and asks for a rewarded
 * video. The reward or failure event later resolves that id back to its row through
 * getRowByEntityId. Slider changes reach onStateChange, which stores each rule's suppressed state
 * in the rules provider and, in offline games, flags rows that differ from the running round.
 */
package app.rules.ui;

import com.solsalia.cardgame29.R;

import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.bidding.data.Achievement;
import app.bidding.data.UnlockType;
import app.bidding.view.NativeAdRow;
import app.bidding.view.RuleSettingRow;
import app.ui.popup.BaseScene;
import app.ui.popup.BasePopup;
import app.ui.popup.CustomText;
import app.ui.popup.RectangleButton;
import app.ui.popup.ToastLayer;
import app.ui.popup.TouchHandler;
import app.ui.popup.StateListener;
import app.cards.GameRound;
import app.play.PlayController;
import app.play.RulesProvider;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.GameMode;
import app.game.session.NewFeatureLabelController;
import app.game.session.RemoteConfigManager2;
import app.game.session.RulesManager;
import app.prefs.AppPreferences;
import app.logging.AppLogger;
import app.logging.Logging;
import app.graphics.ConsentManager;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import drarivia.DrariViaController;
import app.core.AppContext;
import app.rules.RuleKey;
import color.Color;
import y6.FontStyle;
import y6.SoundEffect;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class RulesPopup extends BasePopup implements StateListener, TouchHandler {

    private static final AppLogger log = Logging.getCombinedLogger();
    private static String TAG7 = RulesPopup.class.getSimpleName();

    // sub widgets
    private CustomText titleLabel;
    private CustomText subtitleLabel;
    private CustomText moreToComeLabel;
    private NativeAdRow adView;
    /**
     * Maps each shown Achievement to its RuleSettingRow in display order; buildRuleRows fills it
     * and every row loop below reads it.
     */
    private LinkedHashMap ruleRows;
    private RulesProvider ruleManager;
    /**
     * Slider id of the row whose unlock is in flight, or -1 when there is none; onTouch ignores
     * new touches while it is set, and every outcome path sets it back to -1.
     */
    private int pendingRuleId = -1;
    /**
     * Counts unlock attempts. Trace: the first touch makes it 1, and a failure then shows the
     * failed state. The second touch makes it 2, and a failure then unlocks the rule anyway and
     * sets it to -1, so the next touch starts again at 0.
     */
    private int unlockRetryCount = 0;

    /**
     * Created once by getInstance and then reused.
     */
    private static RulesPopup instance;
    /**
     * The string resource ids are kept so that refreshTexts can resolve them again after a
     * language change.
     */
    private int titleRes;
    private int subtitleRes;
    private int moreToComeRes;

    /**
     * The first call creates the popup with the RulesManager singleton as its provider; later
     * calls return that same popup and ignore their scene argument.
     */
    public static RulesPopup getInstance(BaseScene scene) {
        if(instance == null) {
            instance = new RulesPopup(scene, RulesManager.getInstance());
        }
        return instance;
    }

    /**
     * initialize runs before the listeners are registered, because the language and premium
     * handlers use the labels and ruleRows that it builds.
     */
    private RulesPopup(BaseScene scene, RulesProvider ruleManager)
    {
        super(scene, false);
        this.ruleManager = ruleManager;
        initialize();
        registerRewardUnlockListener();
        registerRewardedAdsFailedListener();
        registerUnlockPremiumListener();
        registerLockPremiumListener();
        registerLanguageChangeListener();
    }

    /**
     * Scans the Achievement values for the RuleDisplayInfo whose sliderId matches and returns that
     * rule's row; for example, R.id.bid_winner_slider gives the BID_WINNER row. An id that matches
     * no rule throws a RuntimeException.
     */
    private RuleSettingRow getRowByEntityId(int sliderEntityId) {
        for(Achievement rules : Achievement.values()) {
            RuleDisplayInfo info = (RuleDisplayInfo)RuleDisplayInfo.infoByRule.get(rules);
            if(info.sliderId==sliderEntityId) {
                return (RuleSettingRow)ruleRows.get(rules);
            }
        }

        throw new RuntimeException("Invalid entityId passed getRulesRowByEntityId: " + sliderEntityId);
    }

    /**
     * Called from hidePopup to clear the new-feature marker on every built row.
     */
    private void refreshRows() {
        Collection<RuleSettingRow> rows = ruleRows.values();
        for(RuleSettingRow row : rows ) {
            row.hideNewAchievement();
        }
    }

    /**
     * Lays the rows out top to bottom inside a transparent container, adds the more-to-come label
     * after them, and registers the rows' touch items with this popup.
     */
    private void buildRuleRows() {
        int x = 0;

        // The rows are 100 units narrower than the space right of the left margin; the label below
        // them is 400 units narrower.
        int fullWidth = GameUtils.getIntegerRes(R.integer.popup_width) - GameUtils.getIntegerRes(R.integer.setting_tab_margin_left);
        int width = fullWidth - 100; // leave space between the rows and the right edge

        int height = GameUtils.getIntegerRes(R.integer.rules_setting_popup_wrapper_height);

        RectangleButton listContainer = new RectangleButton( GameUtils.getIntegerRes(R.integer.setting_tab_margin_left),
                GameUtils.getIntegerRes(R.integer.rules_setting_popup_wrapper_y), width,height);
        listContainer.setColor(Color.TRANSPARENT);

        int y_step = GameUtils.getIntegerRes(R.integer.rules_setting_vertical_margin);
        int y = GameUtils.getIntegerRes(R.integer.rules_setting_label_start_y);

        ruleRows = new LinkedHashMap();

        // for each rule add a settings row
        Set allRules = RuleDisplayInfo.infoByRule.keySet();
        Iterator allRulesIter = allRules.iterator();
        while(allRulesIter.hasNext()){
            Achievement rules = (Achievement)allRulesIter.next();

            // Non-repeatable rules get no row.
            if(!rules.isRepeatable()) {
                continue;
            }

            // Premium-pass rules are hidden only when in-app purchases are disabled and no premium
            // is active.
            boolean isPremiumActive = DrariViaController.getInstance().isPremiumActive();
            RemoteConfigManager2 rC = RemoteConfigManager2.getInstance(AppContext.getInstance());
            if( !rC.isIapEnabled() && !isPremiumActive &&  //decide whether to show premium rules
                    rules.getUnlockType()  == UnlockType.PREMIUM_PASS) {
                continue;
            }

            // Only these three rules can carry the new marker, and each depends on its own
            // RuleKey.
            boolean showNew =
                    (rules == Achievement.HALF_BID && NewFeatureLabelController.getInstance().shouldShow(RuleKey.HALF_BID_RULE)) ||
                    (rules == Achievement.AUTO_BID_16 && NewFeatureLabelController.getInstance().shouldShow(RuleKey.AUTO_BID_16_RULE)) ||
                    (rules == Achievement.BID_WINNER && NewFeatureLabelController.getInstance().shouldShow(RuleKey.BID_WINNER_RULE));

            // Each row starts with the provider's current setting for its rule and reports both
            // touches and state changes back to this popup.
            RuleSettingRow row = new RuleSettingRow(getScene(),
                    x, y, width, rules, ruleManager.getRuleSetting(rules), showNew);
            row.setButtonListener(this);
            row.setUnlockListener(this);

            // y advances only for rows that are added, so a skipped rule leaves no gap; with a
            // start of 100 and a step of 150, the third shown row sits at 400.
            y += y_step;
            ruleRows.put(rules, row);
        }

        int labelWidth = fullWidth - 400;
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, labelWidth, nb.b_2.LEFT);

        moreToComeRes = R.string.rules_more_to_come;
        moreToComeLabel = new CustomText(0,
                GameUtils.getIntegerRes(R.integer.rules_setting_more_to_come_y),
                FontStyle.ROBOTO_MED_42_GREY_LIGHT,
                getFormattedString(moreToComeRes), labelStyle);

        // The rows are added in map order, so the container order matches the layout positions,
        // and the label is added last.
        Iterator ruleRowsIter = ruleRows.keySet().iterator();
        while(ruleRowsIter.hasNext()){
            Achievement rule = (Achievement)ruleRowsIter.next();
            RuleSettingRow row = (RuleSettingRow)ruleRows.get(rule);
            listContainer.addChild(row.getRoot());
        }

        listContainer.addChild(moreToComeLabel);
        attachChild(listContainer);

        // register the rows' touch items
        ruleRowsIter = ruleRows.keySet().iterator();
        while(ruleRowsIter.hasNext()){
            Achievement rule = (Achievement)ruleRowsIter.next();
            RuleSettingRow row = (RuleSettingRow)ruleRows.get(rule);
            this.addItems(row.getItems());
        }
    }

    /**
     * Shows or hides a row's instruction only in offline games; in any other mode the call does
     * nothing. An unknown id throws through getRowByEntityId.
     */
    private void setRowChecked(int entityId, boolean checked) { //only for offline games

        // Check if we are in an offline game
        if (AppContext.getInstance().getGameMode() != GameMode.OFFLINE)
        {
            return;
        }

        getRowByEntityId(entityId).setInstructionVisible(checked);

    }

    private void registerRewardUnlockListener() {
        // Acts only while an unlock is pending and the popup is showing, so reward events that
        // arrive at any other time leave the rules untouched.
        EventHandler rewardListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (pendingRuleId != -1 && isShowing()) {
                    log.debug(TAG7, "Received REWARD_EARNED_RULES_UNLOCK");
                    SoundManager.getInstance().playSound(SoundEffect.PAIR_REVEAL);
                    unlockPendingRule();
                }

                return false;
            }
        };

        EventManager.getInstance().subscribe(EventType.REWARD_EARNED_RULES_UNLOCK, rewardListener);
    }

    private void registerRewardedAdsFailedListener() {
        EventHandler rewardAdsFailedListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // Handles a failed rewarded ad for the pending row only while the popup is
                // showing.
                if (pendingRuleId != -1 && isShowing()) {
                    RuleSettingRow row = getRowByEntityId(pendingRuleId);
                    AnalyticsLogger.getInstance().logEventWithReason(
                            AnalyticsLogger.GameEvent.RuleUnlockFailed, row.getRules().name());
                    // Before the second attempt, the row shows the failed state and the pending id
                    // is cleared, so the user can touch again.
                    if(unlockRetryCount<2) {
                        AnalyticsLogger.getInstance().logEventWithReason(
                                AnalyticsLogger.GameEvent.RuleUnlockRetry, row.getRules().name());
                        row.showUnlockFailed();
                        pendingRuleId = -1;
                    }
                    else {
                        log.debug(TAG7, "Unlocking rules after max retry");
                        // unlockPendingRule already clears pendingRuleId; the line after it clears
                        // the id again.
                        unlockPendingRule();
                        pendingRuleId = -1;
                        AnalyticsLogger.getInstance().logEventWithReason(
                                AnalyticsLogger.GameEvent.RuleAutoUnlockedAfterRetry, row.getRules().name());
                        // Set to -1 so that the next onTouch increment brings the counter to 0.
                        unlockRetryCount = -1;
                    }
                }

                return false;
            }
        };

        EventManager.getInstance().subscribe(EventType.REWARDED_ADS_FAILED, rewardAdsFailedListener);
    }

    private void registerLanguageChangeListener() {
        EventHandler languageChangeListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // Reloads every label from the stored resource ids in the new language.
                refreshTexts();
                return false;
            }
        };

        EventManager.getInstance().subscribe(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED, languageChangeListener);
    }

    /**
     * Requires pendingRuleId to hold a valid slider id. It unlocks the rule with the current
     * epoch-millisecond time, redraws the row from the provider's new setting, clears the pending
     * id and hides the locked icon on the scene. The scene must be a GamePlayScene, or the cast
     * throws.
     */
    private void unlockPendingRule() {
        RuleSettingRow row = getRowByEntityId(pendingRuleId);
        Achievement rule = row.getRules();
        log.debug(TAG7, "Unlocking reward = " + rule);
        ruleManager.unlockRule(rule,false, (new Date()).getTime());
        row.updateState(ruleManager.getRuleSetting(rule));
        AnalyticsLogger.getInstance().logEventWithDetail(
                AnalyticsLogger.GameEvent.RuleUnlocked, rule.name(), "unlocked");
        pendingRuleId = -1;
        // remove the locked icon
        GamePlayScene gamePlayScene = (GamePlayScene)scene;
        gamePlayScene.hideRulesLockedIcon();
    }

    /**
     * Redraws every row from the provider's current setting; called on show and after premium lock
     * changes.
     */
    private void refreshRowStates(){
        Iterator ruleRowsIter = ruleRows.keySet().iterator();
        while(ruleRowsIter.hasNext()){
            Achievement rule = (Achievement)ruleRowsIter.next();
            RuleSettingRow row = (RuleSettingRow)ruleRows.get(rule);
            row.updateState(ruleManager.getRuleSetting(rule));
        }
    }

    @Override
    public void onTouch(ua.a_2 item, float x, float y, int entityId) {
        // Only one unlock can run at a time.
        if (pendingRuleId != -1) {
            // do not allow unlocking again if any one of the row is being unlocked
            return;
        }
        // The id is claimed here, before any checks, so each early return below must reset it to
        // -1.
        pendingRuleId = entityId;

        RuleSettingRow row  = getRowByEntityId(entityId);

        // Premium-pass rules are not unlocked by video; the scene refreshes its rules instead, and
        // the ad row is hidden.
        if (row.getRules().getUnlockType() == UnlockType.PREMIUM_PASS) {
            GamePlayScene gps = (GamePlayScene) getScene();
            gps.refreshRules();
            adView.hide();
            AnalyticsLogger.getInstance().logEvent(
                    AnalyticsLogger.GameEvent.PpPopupTriggeredByRules);
            pendingRuleId = -1;
            return;
        }

        // Check for internet connection
        if (!AppContext.isInternetAvailable())
        {
            // Show not connected toast here
            getScene().showToast2(getFormattedString(R.string.please_check_internet), ToastLayer.jokerIcon);
            pendingRuleId = -1;
            return;
        }

        // Start unlocking animation
        if(unlockRetryCount>2)unlockRetryCount=-1;
        unlockRetryCount++;
        row.showLoading();
        AnalyticsLogger.getInstance().logEventWithReason(
                AnalyticsLogger.GameEvent.RuleUnlockClicked,row.getRules().name());
        // The result arrives later as REWARD_EARNED_RULES_UNLOCK or REWARDED_ADS_FAILED, which the
        // listeners registered in the constructor handle.
        EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK);
    }

    @Override
    public void hidePopup() {
        super.hidePopup();
        ConsentManager.getProvider().onPause();
        unlockRetryCount = 0;
        pendingRuleId = -1;
        EventManager.getInstance().publish(EventType.RULES_POPUP_CLOSE);
        adView.hide();

        // hide the new tick for updated rules
        refreshRows();

    }

    /**
     * Called once from the constructor to create the labels, rows and ad row.
     */
    public void initialize() {
        // Initialize Rules manager
        ruleManager.refreshRuleUnlocks();

        // The centred title style uses the popup width scaled by the screen size manager.
        int width = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width));

        pa.c_2 s = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.CENTER);

        // Create a title
        titleRes = R.string.game_rules;
        subtitleRes = R.string.game_rules_subtitle;
        titleLabel = new CustomText(
                getIntegerRes(R.integer.setting_popup_title_x),
                getIntegerRes(R.integer.setting_popup_title_y),
                FontStyle.ROBOTO_MED_72_WHITE,
                getFormattedString(titleRes),
                s);

        subtitleLabel = new CustomText(
                getIntegerRes(R.integer.setting_popup_title_x),
                getIntegerRes(R.integer.rules_setting_subtitle_y),
                FontStyle.ROBOTO_REG_36_WHITE,
                getFormattedString(subtitleRes),
                s);

        // builds all rule settings rows
        buildRuleRows();

        attachChild(titleLabel);
        attachChild(subtitleLabel);

        // The ad row is created here but not attached in this method; onTouch, hidePopup and
        // onAdStateChanged show or hide it.
        adView = new NativeAdRow(getIntegerRes(R.integer.rules_ad_view_x),
                getIntegerRes(R.integer.rules_ad_view_y), getIntegerRes(R.integer.rules_ad_view_width),
                getIntegerRes(R.integer.rules_ad_view_height));
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Redraws the rows on every show, so unlocks made while the popup was hidden appear.
        refreshRowStates();
    }

    @Override
    public void onStateChange(int entityId, boolean newState) {
        GameRound currentFreeRound = PlayController.getInstance().getGame();
        switch (entityId) {
            case R.id.half_score_rule_slider:
                if(currentFreeRound != null) {
                    // For example, if the round has checkBidHalf true and the slider turns false,
                    // checked is true and the instruction is shown.
                    boolean checked = currentFreeRound.getSettings().checkBidHalf != newState ? true : false;
                    setRowChecked(entityId, checked);
                }
                ruleManager.setRuleSuppressed(Achievement.HALF_BID, newState);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUpdated, String.valueOf(newState));
                return;
            case R.id.last_round_rule_slider:
                if(currentFreeRound != null) {
                    boolean checked = currentFreeRound.getSettings().useTarget29 != newState ? true : false;
                    setRowChecked(entityId, checked);
                }
                ruleManager.setRuleSuppressed(Achievement.LAST_POINT, newState);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUpdated, String.valueOf(newState));
                // A stored preference limits this analytics event to the first interaction with
                // this slider.
                if (!AppPreferences.peekInstance().getRulesInteracted()) {
                    log.debug(TAG7, "Logging RuleInteractedOncePerUser analytics event");
                    AnalyticsLogger.getInstance()
                            .logEvent(AnalyticsLogger.GameEvent.RuleInteractedOncePerUser);
                    AppPreferences.peekInstance().markRulesInteracted();
                }
                return;
            case R.id.auto_double_slider:
                if(currentFreeRound != null) {
                    boolean checked = currentFreeRound.getSettings().autoRedouble != newState ? true : false;
                    setRowChecked(entityId, checked);
                }
                ruleManager.setRuleSuppressed(Achievement.AUTO_REDOUBLE, newState);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUpdated, String.valueOf(newState));
                return;
            case R.id.auto_bid_16_rule_slider:
                if(currentFreeRound != null) {
                    boolean checked = currentFreeRound.getSettings().autoBid16 != newState ? true : false;
                    setRowChecked(entityId, checked);
                }
                ruleManager.setRuleSuppressed(Achievement.AUTO_BID_16, newState);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUpdated, String.valueOf(newState));
                return;
            case R.id.bid_winner_slider:
                if(currentFreeRound != null) {
                    boolean checked = currentFreeRound.getSettings().bidWinner != newState ? true : false;
                    setRowChecked(entityId, checked);
                }
                ruleManager.setRuleSuppressed(Achievement.BID_WINNER, newState);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.RuleUpdated, String.valueOf(newState));
        }
    }

    /**
     * Hides the instruction on every rule row
     */
    public void resetRowsChecked() {

        Iterator ruleRowsIter = ruleRows.keySet().iterator();
        while(ruleRowsIter.hasNext()){
            Achievement rule = (Achievement)ruleRowsIter.next();
            RuleSettingRow row = (RuleSettingRow)ruleRows.get(rule);
            row.setInstructionVisible(false);
        }
    }

    /**
     * Hides the popup if it is showing, then shows it and its ad row again.
     */
    public void onAdStateChanged(boolean newState) {
        if(isShowing()) {
            hide();
        }
        show();
        adView.show();
    }

    /**
     * After the provider locks or unlocks the premium rules, its unlock state is recomputed and
     * every row is redrawn to match.
     */
    public void registerLockPremiumListener() {
        EventHandler lockPremiumListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                ruleManager.lockRulesByDrariVia();
                ruleManager.refreshRuleUnlocks();
                refreshRowStates();
                return false;
            }
        };

        EventManager.getInstance().subscribe(EventType.LOCK_PREMIUM_RULES, lockPremiumListener);
    }

    public void registerUnlockPremiumListener() {
        EventHandler unlockPremiumListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                ruleManager.unlockRulesByDrariVia();
                ruleManager.refreshRuleUnlocks();
                refreshRowStates();

                return false;
            }
        };

        EventManager.getInstance().subscribe(EventType.UNLOCK_PREMIUM_RULES, unlockPremiumListener);
    }

    /**
     * Needs initialize to have run, because it updates the labels and rows built there.
     */
    public void refreshTexts() {
        titleLabel.updateText(getFormattedString(titleRes));
        subtitleLabel.updateText(getFormattedString(subtitleRes));
        moreToComeLabel.updateText(getFormattedString(moreToComeRes));

        Iterator ruleRowsIter = ruleRows.keySet().iterator();
        while(ruleRowsIter.hasNext()){
            Achievement rule = (Achievement)ruleRowsIter.next();
            RuleSettingRow row = (RuleSettingRow)ruleRows.get(rule);
            row.refreshLabels();
        }
    }
}
