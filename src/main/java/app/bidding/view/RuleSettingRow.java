/*
 * Builds and updates one row of a rules-settings table: a panel holding a rule's title and
 * description, a toggle slider, and two alternative unlock flows (ordinary and premium-pass), each
 * with its own button and labels. The constructor looks up the rule's display info and builds
 * every widget, most of them hidden, then calls updateState to choose which ones show for the
 * given trial state. Callers wire input through setButtonListener and setUnlockListener and drive
 * an unlock attempt with showLoading and showUnlockFailed. refreshLabels re-reads the localized
 * strings after a language change.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.cards.TrialState;
import app.bidding.data.Achievement;
import app.bidding.data.UnlockType;
import app.rules.ui.RuleDisplayInfo;
import app.game.GameUtils;
import app.game.session.RulesManager;
import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.ResourceToggleSlider;
import app.ui.popup.StateListener;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import y6.FontStyle;
import y6.SpriteSheet;

public class RuleSettingRow extends TableElement {
    private int originY;
    private int originX;
    private int rowHeight;
    private ResourceToggleSlider actionButton;
    private CustomText titleLabel;
    private CustomText subtitleLabel;
    private int titleTextId;
    private int subtitleTextId;
    private int unlockTextId;
    /**
     * The rule this row controls; it is the key into RuleDisplayInfo.infoByRule, and its unlock
     * type decides which unlock flow updateState shows.
     */
    private Achievement rules;
    private CustomText unlockLabel;
    private CustomText unlockedLabel;
    private RectangleButton rootPanel;
    /**
     * Despite its name, this holds the slider id from the rule's display info; it is passed to the
     * toggle slider and to both unlock buttons.
     */
    private int ruleColor;
    private CustomText instructionLabel;
    private int instructionTextId;
    private CustomTiledSpriteButton unlockButton;
    private CustomText loadingLabel;
    private int loadingTextId;
    private CustomText premiumUnlockLabel;
    private int premiumUnlockTextId;
    private RectangleButton newAchievementBadge;
    private CustomText premiumUnlockedLabel;
    private int unlockedTextId;
    private CustomTiledSpriteButton premiumUnlockButton;

    /**
     * The rule must have an entry in RuleDisplayInfo.infoByRule, or reading row's fields throws a
     * NullPointerException. buildLayout must run before updateState, because updateState works on
     * the widgets it creates.
     */
    public RuleSettingRow(BaseScene scene, int x, int y, int height, Achievement rules, TrialState status, boolean isNewRule) {
        super(scene);
        RuleDisplayInfo row = (RuleDisplayInfo) RuleDisplayInfo.infoByRule.get(rules);
        originX = x;
        originY = y;
        rowHeight = height;
        ruleColor = row.sliderId;
        this.rules = rules;
        buildLayout(row.labelId, row.descriptionId, isNewRule);
        updateState(status);
    }

    /**
     * Placed at resource-defined coordinates inside rootPanel; it is only created for rows flagged
     * as new.
     */
    private void createNewAchievementBadge() {
        newAchievementBadge = GameUtils.createAchievementRow(getIntegerRes(R.integer.rules_setting_row_new_label_x), getIntegerRes(R.integer.rules_setting_row_new_label_y), 0);
    }

    /**
     * Every widget is positioned relative to rootPanel, which sits 30 units right of the row's x.
     * Each label's text id is stored in a field so refreshLabels can resolve it again in the
     * current language.
     */
    private void buildLayout(int titleId, int subtitleId, boolean newRuleFlag) {
        rootPanel = new RectangleButton(originX + 30, originY, 860, 200);
        rootPanel.createBorders(0, 0, 2, 0, ColorCache.getInstance().fromResource(R.color.tab_title_seperator));
        this.titleTextId = titleId;
        this.subtitleTextId = subtitleId;
        // Wrap width comes from a resource value scaled to the screen height; the title and
        // subtitle share it.
        pa.c_2 info = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.rules_setting_row_label_col_width)), nb.b_2.LEFT);
        titleLabel = new CustomText(-50, 0, FontStyle.ROBOTO_MED_42_BLACK, getFormattedString(titleTextId), info);
        // The subtitle is added as a child of the title, so it is positioned relative to the title
        // rather than to the panel.
        subtitleLabel = new CustomText(-90, getIntegerRes(R.integer.rules_setting_sub_label_y), FontStyle.ROBOTO_REG_36_GREY, getFormattedString(subtitleTextId), info);
        pa.c_2 unlockLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.rules_setting_row_instruction_text_label_col_width)), nb.b_2.LEFT);
        this.instructionTextId = R.string.rule_change_instruction;
        instructionLabel = new CustomText(getIntegerRes(R.integer.rules_setting_instruction_text_x), getIntegerRes(R.integer.rules_setting_instruction_text_label_y), FontStyle.ROBOTO_REG_30_YELLOW, getFormattedString(instructionTextId), unlockLabelStyle);
        instructionLabel.setVisible(false);
        pa.c_2 unlockLabelStyle2 = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.rules_setting_unlock_label_width)), nb.b_2.CENTER);
        this.unlockTextId = R.string.unlock_instruction;
        // Formatted with the current unlock-day count from RulesManager; updateState and
        // refreshLabels rebuild it with a fresh count.
        unlockLabel = new CustomText(getIntegerRes(R.integer.rules_setting_unlock_label_x), getIntegerRes(R.integer.rules_setting_unlock_label_y), FontStyle.ROBOTO_REG_30_YELLOW, getFormattedString(unlockTextId, RulesManager.getInstance().getRuleUnlockDays()), unlockLabelStyle2);
        unlockLabel.setVisible(false);
        this.premiumUnlockTextId = R.string.premium_rule_unlock_instruction;
        premiumUnlockLabel = new CustomText(getIntegerRes(R.integer.rules_setting_unlock_label_x), getIntegerRes(R.integer.rules_setting_unlock_label_y), FontStyle.ROBOTO_REG_30_YELLOW, getFormattedString(premiumUnlockTextId, RulesManager.getInstance().getRuleUnlockDays()), unlockLabelStyle2);
        premiumUnlockLabel.setVisible(false);
        pa.c_2 unlockedLabelStyle2 = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.rules_setting_unlocked_label_width)), nb.b_2.CENTER);
        // This first text is replaced by updateState, which formats it with the status's remaining
        // days.
        unlockedLabel = new CustomText(getIntegerRes(R.integer.rules_setting_unlocked_label_x), getIntegerRes(R.integer.rules_setting_unlock_label_y), FontStyle.ROBOTO_REG_30_GREEN, GameUtils.getString(R.string.unlocked_instruction, 30), unlockedLabelStyle2);
        this.unlockedTextId = R.string.unlocked_instruction;
        premiumUnlockedLabel = new CustomText(getIntegerRes(R.integer.rules_setting_unlocked_label_x), getIntegerRes(R.integer.rules_setting_unlock_label_y), FontStyle.ROBOTO_REG_30_GREEN, getFormattedString(unlockedTextId, RulesManager.getInstance().getRuleUnlockDays()), unlockedLabelStyle2);
        this.loadingTextId = R.string.loading_ads;
        loadingLabel = new CustomText(getIntegerRes(R.integer.rules_setting_unlocked_label_x), getIntegerRes(R.integer.rules_setting_unlock_label_y) + 30, FontStyle.ROBOTO_MED_36_GREY, GameUtils.getString(loadingTextId), unlockedLabelStyle2);
        loadingLabel.setVisible(false);
        // Hidden until updateState shows it for rows that are not in trial mode.
        actionButton = new ResourceToggleSlider(getIntegerRes(R.integer.rules_setting_row_button_x), 30, ruleColor);
        actionButton.setVisible(false);
        unlockButton = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.UNLOCK_BUTTON, getIntegerRes(R.integer.rules_setting_row_button_x), 10, 0);
        unlockButton.N0(ruleColor);
        unlockButton.setVisible(false);
        premiumUnlockButton = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.PREMIUM_RULES_UNLOCK_BUTTON, getIntegerRes(R.integer.rules_setting_row_button_x), 10, 0);
        premiumUnlockButton.N0(ruleColor);
        premiumUnlockButton.setVisible(false);
        rootPanel.addChild(titleLabel);
        titleLabel.addChild(subtitleLabel);
        rootPanel.addChild(instructionLabel);
        rootPanel.addChild(unlockLabel);
        rootPanel.addChild(unlockedLabel);
        rootPanel.addChild(premiumUnlockLabel);
        rootPanel.addChild(premiumUnlockedLabel);
        rootPanel.addChild(loadingLabel);
        rootPanel.addChild(actionButton);
        rootPanel.addChild(unlockButton);
        rootPanel.addChild(premiumUnlockButton);
        // newAchievementBadge stays null when the flag is false; refreshLabels and
        // hideNewAchievement check for that.
        if (newRuleFlag) {
            createNewAchievementBadge();
            rootPanel.addChild(newAchievementBadge);
        }
        // Only the three interactive widgets are registered as items; the labels are just children
        // of rootPanel.
        addItem(actionButton);
        addItem(unlockButton);
        addItem(premiumUnlockButton);
    }

    /**
     * Only the slider gets this listener; the unlock buttons get theirs from setUnlockListener.
     */
    public void setButtonListener(StateListener listener) {
        actionButton.setListener(listener);
    }

    /**
     * Visibility follows two flags: trial mode (status.active) and a premium-pass unlock type. For
     * example, a premium rule in trial mode hides the slider and shows only premiumUnlockLabel and
     * premiumUnlockButton. An ordinary rule out of trial mode shows the slider and, only when
     * RulesManager has ads enabled, unlockedLabel.
     */
    public void updateState(TrialState status) {
        boolean unlockEnabled = RulesManager.getInstance().isAdsEnabled();
        boolean isPremiumRule = rules.getUnlockType() == UnlockType.PREMIUM_PASS;
        boolean isTrialMode = status.active;
        actionButton.setVisible(!isTrialMode);
        if (isPremiumRule) {
            actionButton.setRoundOffset(1);
        }
        unlockLabel.setVisible(!isPremiumRule && isTrialMode);
        unlockedLabel.setVisible(!isPremiumRule && !isTrialMode && unlockEnabled);
        unlockButton.setVisible(isTrialMode && !isPremiumRule);
        premiumUnlockLabel.setVisible(isPremiumRule && isTrialMode);
        premiumUnlockedLabel.setVisible(isPremiumRule && !isTrialMode);
        premiumUnlockButton.setVisible(isTrialMode && isPremiumRule);
        // Rebuilding the texts and resetting them to yellow undoes a failure message and color
        // left by showUnlockFailed.
        if (isTrialMode) {
            premiumUnlockLabel.setText(getFormattedString(premiumUnlockTextId, RulesManager.getInstance().getRuleUnlockDays()));
            unlockLabel.setText(getFormattedString(unlockTextId, RulesManager.getInstance().getRuleUnlockDays()));
            premiumUnlockLabel.setColor(FontStyle.ROBOTO_REG_30_YELLOW.getColor());
            unlockLabel.setColor(FontStyle.ROBOTO_REG_30_YELLOW.getColor());
        }
        if (status.isValid()) {
            actionButton.setOn(false);
        } else {
            actionButton.setOff(false);
        }
        // Negative remaining days are clamped, so a status at -3 days shows 0.
        int remainingDays = (status.remainingDays() < 0) ? 0 : status.remainingDays();
        unlockedLabel.setText(GameUtils.getString(R.string.unlocked_instruction, remainingDays));
        premiumUnlockedLabel.setText(GameUtils.getString(R.string.unlocked_instruction, remainingDays));
        // The panel keeps color yb.a_2.g unless the status has expired and RulesManager says rules
        // should be shown. In that case it gets full alpha and a color built from (240, 240, 210).
        if (!status.isExpired() || !RulesManager.getInstance().shouldShowRules()) {
            rootPanel.setColor(yb.a_2.g);
        } else {
            rootPanel.setAlpha(1.0f);
            rootPanel.setColor(yb.a_2.l(240, 240, 210));
        }
        // Each state update ends any loading display started by showLoading.
        loadingLabel.setVisible(false);
    }

    /**
     * The instruction label is hidden when built; this is the only method here that shows it.
     */
    public void setInstructionVisible(boolean visible) {
        instructionLabel.setVisible(visible);
    }

    /**
     * Only the ordinary unlock label gives way to the loading text; the premium labels are left as
     * they are.
     */
    public void showLoading() {
        unlockLabel.setVisible(false);
        loadingLabel.setVisible(true);
    }

    /**
     * The failure text reuses unlockLabel; the next updateState in trial mode restores the unlock
     * instruction and its yellow color.
     */
    public void showUnlockFailed() {
        unlockLabel.setText(GameUtils.getString(R.string.rewarded_ad_rules_confirmation_failed_desc));
        unlockLabel.setColor(yb.a_2.i);
        unlockLabel.setVisible(true);
        loadingLabel.setVisible(false);
    }

    /**
     * Re-resolves every stored text id in the current language. unlockedLabel and
     * premiumUnlockedLabel are not touched here; updateState rebuilds their text.
     */
    public void refreshLabels() {
        titleLabel.setText(getFormattedString(titleTextId));
        subtitleLabel.setText(getFormattedString(subtitleTextId));
        instructionLabel.setText(getFormattedString(instructionTextId));
        unlockLabel.setText(getFormattedString(unlockTextId, RulesManager.getInstance().getRuleUnlockDays()));
        premiumUnlockLabel.setText(getFormattedString(premiumUnlockTextId, RulesManager.getInstance().getRuleUnlockDays()));
        loadingLabel.setText(getFormattedString(loadingTextId));
        actionButton.resetLabels();
        if (newAchievementBadge != null) {
            // the badge's first child is its text label
            ((CustomText) newAchievementBadge.u0(0)).setText(GameUtils.getString(R.string.new_achievement));
        }
    }

    /**
     * The table positions and shows the whole row through this panel.
     */
    @Override
    public ga.a_2 getRoot() {
        return rootPanel;
    }

    public Achievement getRules() {
        return rules;
    }

    /**
     * Does nothing for rows built without the new flag.
     */
    public void hideNewAchievement() {
        if (newAchievementBadge != null) {
            newAchievementBadge.setVisible(false);
        }
    }

    /**
     * Both unlock buttons share one handler. updateState shows at most one of them, the premium
     * one for premium-pass rules and the other for the rest.
     */
    public void setUnlockListener(TouchHandler listener) {
        unlockButton.setClickListener(listener);
        premiumUnlockButton.setClickListener(listener);
    }
}
