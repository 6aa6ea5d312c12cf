/*
 * Builds the configuration page of the settings popup and handles its controls. createContent
 * makes a TitledTab, subscribes to premium and close events, and fills the tab with label and
 * control rows for sound, music, game speed and language. It adds a premium row only when remote
 * config enables in-app purchases, then attribution and privacy buttons, a developer-only text-log
 * button and a version label. Slider changes arrive in onStateChange, which writes AppPreferences,
 * starts or stops audio and logs analytics. Button taps arrive in onTouch by resource id, and
 * refreshTexts and setListener re-apply strings and theme to controls that createContent must
 * already have built.
 */
package app.settings2;

import android.content.Intent;
import android.net.Uri;

import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.crypto.AdsSettings;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.rules.RuleKey;
import app.theme.ScoreMode;
import app.game.presenter.GamePlayScene;
import app.game.session.NewFeatureLabelController;
import app.game.session.RemoteConfigManager2;
import app.graphics.SoundManager;
import app.graphics.TextureManager;
import app.graphics.VibrationManager;
import y6.FontStyle;
import y6.MusicTrack;
import y6.SoundEffect;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import drarivia.DrariViaController;
import drarivia.DrariViaPreferences;
import app.settings.AnimationSpeed;
import app.tabs.AbstractTabHolder;
import app.tabs.PivotTab;
import app.tabs.Tab;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ResourceToggleSlider;
import app.ui.popup.StateListener;
import app.ui.popup.TableElement;
import app.ui.popup.ToggleSlider;
import app.ui.popup.TouchHandler;

/**
 * One object serves as the listener for every slider and the click listener for every button, so
 * both callbacks tell controls apart only by the resource id each control was built with.
 */
public class ConfigurationTab extends AbstractTabHolder implements StateListener, TouchHandler {
        private static String logTag = "b";
        private static final AppLogger logger = Logging.getLogger();
    /**
     * The tab returned from createContent; refreshTexts calls setTitle on it, so createContent has
     * to run before any text refresh.
     */
    TitledTab tab2;
        /**
         * Kept as a resource id rather than a string so refreshTexts can re-read the title in the
         * current language.
         */
        int titleResId;
    private CustomText soundLabel;
    private CustomText musicLabel;
    private CustomText gameSpeedLabel;
    private CustomText languageLabel;
    private CustomText versionLabel;
    private CustomText premiumLabel;
    private PrimaryTextButton drariViaButton;
    private PrimaryTextButton dumpTextButton;
        private ResourceToggleSlider soundSlider;
        private ResourceToggleSlider musicSlider;
    private ToggleSlider gameSpeedSlider;

    private PrimaryTextButton languageButton;
    private PrimaryTextButton attributionButton;
    private PrimaryTextButton privacyPolicyButton;

    /**
     * Text variant number read from remote config by loadPremiumLevel; the two getPremium*Text
     * methods map it to string resources.
     */
    int premiumLevel;
    /**
     * Set once while building; premiumLabel and drariViaButton are created only when it is true,
     * so later uses check this flag or test the button for null.
     */
    boolean premiumActive;

        public ConfigurationTab(BaseScene baseScene) {
        super(baseScene);
    }

    @Override
    protected Tab createTab () {
        // The tab icon carries the new-feature mark for as long as the controller still reports
        // the configuration tab as due.
        boolean showNewLabel = NewFeatureLabelController.getInstance().shouldShow(RuleKey.CONFIGURATION_TAB);

        return new PivotTab(SpriteSlot.TAB_ICON_CONFIG_NORMAL,
                SpriteSlot.TAB_ICON_CONFIG_ACTIVE, showNewLabel);

    }

    /**
     * Position comes from integer resources; clicks reach onTouch under attribution_btn, and
     * addItem places the button in the tab's touch list next to the other controls.
     */
    private void addAttributionButton (TitledTab tab) {
        this.attributionButton = new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.config_tab_attribution_btn_x),
                GameUtils.getIntegerRes(R.integer.config_tab_attribution_btn_y),
                GameUtils.getString(R.string.attribution),
                R.id.attribution_btn);
        attributionButton.Q(0.7f);
        attributionButton.setClickListener(this);
        tab.attachChild(attributionButton);
        tab.addItem(attributionButton);
    }

    /**
     * In normal builds this returns before creating anything, leaving dumpTextButton null;
     * refreshTexts checks for that. The button reuses the attribution x with a fixed y of 950.
     */
    private void addDumpButton (TitledTab tab) {
        if (!AdsSettings.isDeveloperMode()) {
            return;
        }
        this.dumpTextButton = new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.config_tab_attribution_btn_x),
                950,
                "Text log",
                R.id.dump_text_measure_btn,
                SoundEffect.TAP,
                FontStyle.ROBOTO_BOLD_48_WHITE);
        dumpTextButton.Q(0.7f);
        dumpTextButton.setClickListener(this);
        dumpTextButton.J0(yb.a_2.g);
        tab.attachChild(dumpTextButton);
        tab.addItem(dumpTextButton);
    }

    private void addPrivacyButton (TitledTab tab) {
        this.privacyPolicyButton = new PrimaryTextButton(GameUtils.getIntegerRes(R.integer.config_tab_privacy_policy_btn_x),
                GameUtils.getIntegerRes(R.integer.config_tab_privacy_policy_btn_y),
                GameUtils.getString(R.string.privacy_policy),
                R.id.privacy_policy_btn,
                SoundEffect.TAP,
                FontStyle.ROBOTO_BOLD_48_WHITE);
        privacyPolicyButton.Q(0.7f);
        privacyPolicyButton.setClickListener(this);
        tab.attachChild(privacyPolicyButton);
        tab.addItem(privacyPolicyButton);
    }

    /**
     * Worked example: premiumLevel 3 with a purchase counter of 2 becomes 7 and yields
     * premium_btn_7. An active premium pass overrides everything with 9, the post-purchase text.
     * Any value outside 2..9, such as 0 or 1 with no purchases, falls to premium_btn_1.
     */
    private int getPremiumButtonText () {
        long purchaseCounter = DrariViaPreferences.getInstance().getPurchaseCounter();
        int effectivePremiumLevel = premiumLevel;
        // Earlier purchases move the text to the variants 5..8
        if (purchaseCounter > 0) {
            effectivePremiumLevel += 4;
        }
        if (DrariViaController.getInstance().isPremiumActive()) {
            effectivePremiumLevel = 9;
        }
        switch (effectivePremiumLevel) {
            case 2: {
                return R.string.premium_btn_2;
            }
            case 3: {
                return R.string.premium_btn_3;
            }
            case 4: {
                return R.string.premium_btn_4;
            }
            case 5: {
                return R.string.premium_btn_5;
            }
            case 6: {
                return R.string.premium_btn_6;
            }
            case 7: {
                return R.string.premium_btn_7;
            }
            case 8: {
                return R.string.premium_btn_8;
            }
            case 9: {
                return R.string.premium_btn_post_purchase;
            }
            default: {
                return R.string.premium_btn_1;
            }
        }
    }

    /**
     * Unlike the button text, purchase history has no effect here. An active pass forces 5, the
     * post-purchase label; otherwise 2..4 select their own label and any other level, for example
     * 0, selects premium_label_1.
     */
    private int getPremiumLabelText () {
        int effectivePremiumLevel = premiumLevel;
        if (DrariViaController.getInstance().isPremiumActive()) {
            effectivePremiumLevel = 5;
        }
        switch (effectivePremiumLevel) {
            case 2: {
                return R.string.premium_label_2;
            }
            case 3: {
                return R.string.premium_label_3;
            }
            case 4: {
                return R.string.premium_label_4;
            }
            case 5: {
                return R.string.premium_label_post_purchase;
            }
            default: {
                return R.string.premium_label_1;
            }
        }
    }

    /**
     * Despite the name, this only hides the badge on the PivotTab built by createTab; the cast
     * relies on createTab returning that type.
     */
    private void closeSettings () {
        PivotTab t = (PivotTab) getTab();
        t.hideBadge();
    }

        /**
         * Event subscriptions are registered around addControls. Their handlers later use
         * premiumLabel, drariViaButton and the tab, so those events must only fire after this
         * method has finished.
         */
        @Override
        public TableElement createContent() {
        titleResId = R.string.configuration;
            tab2 = new TitledTab(getActivity(), GameUtils.getString(titleResId));
        registerPremiumListeners();
            addControls(tab2);
        registerSettingsClose();
        registerPremiumPopupClose();
        return tab2;
    }

    /**
     * Each row is placed at currentRowY, which grows by rowHeight after every row. For example,
     * with a start y of 200 and a margin of 100, sound sits at 200, music at 300, speed at 400,
     * language at 500 and premium at 600.
     */
    private void addControls(TitledTab tab) {
        loadPremiumLevel();

        pa.c_2 ls = new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.config_tab_label_width), nb.b_2.RIGHT);
        int rowHeight = GameUtils.getIntegerRes(R.integer.config_tab_vertical_margin);
        int currentRowY = GameUtils.getIntegerRes(R.integer.config_tab_label_start_y);
        // Controls start where the label column ends plus a margin, so every control lines up in
        // one column to the right of its label.
        int toggleX = GameUtils.getIntegerRes(R.integer.config_tab_label_width) + GameUtils.getIntegerRes(R.integer.config_tab_button_left_margin);
        GameUtils.getIntegerRes(R.integer.config_tab_button_center_x);



        soundLabel = new CustomText(0, currentRowY,
                FontStyle.ROBOTO_MED_48_GREY, GameUtils.getString(R.string.sound) + " :", ls);

        soundSlider = new ResourceToggleSlider(toggleX,
                currentRowY,
                AppPreferences.peekInstance().getSoundEnabled(),
                R.id.sound_slider_btn);
        soundSlider.setListener(this);
        currentRowY += rowHeight;
        //music

        musicLabel = new CustomText(0, currentRowY,
                FontStyle.ROBOTO_MED_48_GREY, GameUtils.getString(R.string.music) + " :", ls);

        musicSlider = new ResourceToggleSlider(toggleX,
                currentRowY,
                AppPreferences.peekInstance().getMusicEnabled(),
                R.id.music_slider_btn);
        musicSlider.setListener(this);
        currentRowY += rowHeight;

        gameSpeedLabel = new CustomText(0, currentRowY,
                FontStyle.ROBOTO_MED_48_GREY, GameUtils.getString(R.string.game_speed) + " :", ls);
        // The slider's on state means FAST; onStateChange maps true back to AnimationSpeed.FAST,
        // so both places must keep the same polarity.
        gameSpeedSlider = new ToggleSlider(toggleX,
                currentRowY,
                GameUtils.getString(R.string.fast),
                GameUtils.getString(R.string.slow),
                AppPreferences.peekInstance().getGameSpeed().equals(AnimationSpeed.FAST),
                R.id.game_speed_slider_btn);
        gameSpeedSlider.setListener(this);
        currentRowY += rowHeight;

        //Language
        languageLabel = new CustomText(0, currentRowY,
                FontStyle.ROBOTO_MED_48_GREY, GameUtils.getString(R.string.language) + " :", ls);
        // Placed 35 units above the row's y, the same offset the premium button uses.
        languageButton = new PrimaryTextButton(
                toggleX, currentRowY - 35,
                SpriteSheet.PRIMARY_BUTTON,
                GameUtils.getString(R.string.language_name),
                R.id.language_btn,
                SoundEffect.TAP,
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top) - 2,
                FontStyle.ROBOTO_BOLD_54_WHITE, true, FontStyle.ROBOTO_BOLD_64_WHITE, FontStyle.ROBOTO_BOLD_64_SHADOW);
        languageButton.L0(0.0f, 0.0f);
        languageButton.Q(0.7f);
        languageButton.setClickListener(this);
        currentRowY += rowHeight;

        // Read only while building, so a remote-config change does not add or remove the premium
        // row until the content is built again.
        premiumActive = RemoteConfigManager2.getInstance(AppContext.getContext()).isIapEnabled();

        if (premiumActive) {
            //Premium
            premiumLabel = new CustomText(0, currentRowY,
                    FontStyle.ROBOTO_MED_48_GREY, GameUtils.getString(getPremiumLabelText()) + " :", ls);
            // The premium button shows the new-feature mark while the controller reports it due;
            // the PREMIUM_PASS_POPUP_CLOSE handler hides it later.
            boolean showPremiumNew = NewFeatureLabelController.getInstance().shouldShow(RuleKey.PREMIUM_PASS_BUTTON);
            drariViaButton = new PrimaryTextButton(
                    toggleX, currentRowY - 35,
                    SpriteSheet.PRIMARY_BUTTON,
                    GameUtils.getString(getPremiumButtonText()),
                    R.id.premium_pass_btn,
                    SoundEffect.TAP,
                    GameUtils.getIntegerRes(R.integer.primary_btn_text_top) - 2,
                    FontStyle.ROBOTO_BOLD_54_WHITE, true, FontStyle.ROBOTO_BOLD_64_WHITE, FontStyle.ROBOTO_BOLD_64_SHADOW, showPremiumNew);
            drariViaButton.L0(0.0f, 0.0f);
            drariViaButton.Q(0.7f);
            drariViaButton.setLabelScale(1.429f);
            drariViaButton.setClickListener(this);
        }

        // Attach them all
        tab.attachChild(soundLabel);
        tab.attachChild(soundSlider);
        tab.attachChild(musicLabel);
        tab.attachChild(musicSlider);
        tab.attachChild(gameSpeedLabel);
        tab.attachChild(gameSpeedSlider);
        tab.attachChild(languageLabel);
        tab.attachChild(languageButton);
        if (premiumActive) {
            tab.attachChild(premiumLabel);
            tab.attachChild(drariViaButton);
        }
        // Add to touch list controls
        tab.addItem(soundSlider);
        tab.addItem(musicSlider);
        tab.addItem(gameSpeedSlider);
        tab.addItem(languageButton);
        if (premiumActive) {
            tab.addItem(drariViaButton);
        }
        // These helpers attach and register their own buttons, and the dump button is skipped
        // outside developer mode.
        addAttributionButton(tab);
        addPrivacyButton (tab);
        addDumpButton(tab);

        // The version text is a literal here and is repeated in refreshTexts and in the debug log
        // line.
        versionLabel = new CustomText(GameUtils.getIntegerRes(R.integer.config_tab_version_label_x),
                GameUtils.getIntegerRes(R.integer.config_tab_version_label_y),
                FontStyle.ROBOTO_MED_36_GREY, "v6.57");
        tab.attachChild(versionLabel);

        logger.debug(logTag, "App Version: 6.57");

    }

    /**
     * Runs first in addControls, so premiumLevel is set before either premium text is looked up.
     */
    private void loadPremiumLevel () {
        RemoteConfigManager2 manager = RemoteConfigManager2.getInstance(AppContext.getContext());

        premiumLevel = manager.getIapDrariViaBtnTextId();
    }

    /**
     * Both activation and deactivation refresh the premium texts, so they switch between the
     * post-purchase and regular variants without rebuilding the tab; each handler returns false.
     */
    private void registerPremiumListeners () {
        EventManager.getInstance().subscribe(EventType.ACTIVATE_PREMIUM_PASS, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                refreshPremiumTexts();
                return false;
            }
        });

        EventManager.getInstance().subscribe(EventType.DEACTIVATE_PREMIUM_PASS, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                refreshPremiumTexts();
                return false;
            }
        });
    }

    /**
     * When the popup closes, the premium button's new-feature mark is hidden once the controller
     * no longer reports PREMIUM_PASS_BUTTON as due.
     */
    private void registerPremiumPopupClose () {
        EventManager.getInstance().subscribe(EventType.PREMIUM_PASS_POPUP_CLOSE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (!NewFeatureLabelController.getInstance().shouldShow(RuleKey.PREMIUM_PASS_BUTTON)) {
                    drariViaButton.hideNewLabel();
                }
                return false;
            }
        });
    }

    /**
     * On settings close, the tab badge is hidden once the configuration tab is no longer due for
     * its new-feature mark.
     */
    private void registerSettingsClose () {
        EventManager.getInstance().subscribe(EventType.SETTINGS_POPUP_CLOSE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (!NewFeatureLabelController.getInstance().shouldShow(RuleKey.CONFIGURATION_TAB)) {
                    closeSettings();
                }
                return false;
            }
        });
    }

    /**
     * Re-reads both strings, so a change in purchase state or language is reflected at the same
     * time on the label and the button.
     */
    private void refreshPremiumTexts () {
        premiumLabel.u1(GameUtils.getString(getPremiumLabelText()) + " :");
        drariViaButton.setLabelText(GameUtils.getString(getPremiumButtonText()));
    }

    /**
     * Each branch runs its action and then logs an analytics event; ids with no case, such as the
     * slider ids, are ignored.
     */
    @Override
    public void onTouch(ua.a_2 sender, float touchX, float touchY, int id) {
        switch (id) {
            case R.id.language_btn:
                ((GamePlayScene) getActivity()).refreshSpecialView();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Language_Tap);
                break;
            case R.id.attribution_btn:
                ((GamePlayScene) getActivity()).refreshMenu();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Attribution_Tap);
                break;
            case R.id.premium_pass_btn:
                ((GamePlayScene) getActivity()).refreshRules();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpPopupSettingsShown);
                break;
            case R.id.privacy_policy_btn:
                GameUtils.openUrl(GameUtils.getString(R.string.privacy_policy_link));
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PrivacyPolicy_Tap);
                break;
            // Builds an ACTION_VIEW intent for the feedback form link and starts it from the
            // Android activity reached through the scene's getActivity.
            case R.id.give_feedback_btn:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(GameUtils.getString(R.string.dev_feedback_form_link)));
                getActivity().getActivity().startActivity(browserIntent);
                break;
            // Prefixes the current time to the font measurement text from TextureManager, copies
            // it to the clipboard and shows a toast.
            case R.id.dump_text_measure_btn:
                String fontMeasuremeants = TextureManager.getInstance().getFontMeasurements();
                String data = "Time: " + AppContext.getCurrentTime() + "---\n" + fontMeasuremeants;
                GameUtils.copyToClipboard("Text dump", data);
                AppContext.showToast("Logs copied", 0);
        }
    }

    /**
     * CONFIGURATION_TAB_SEEN is published only when the tab is shown without animation while its
     * new-feature mark is still due, so an animated show does not count as seen.
     */
    @Override
    public void show(boolean toShow, boolean animated) {
        super.show(toShow, animated);
        boolean shouldShowNew = NewFeatureLabelController.getInstance().shouldShow(RuleKey.CONFIGURATION_TAB);
        if (toShow && !animated && shouldShowNew) {
            logger.debug(logTag, "Configuration tab made active.");
            EventManager.getInstance().publish(EventType.CONFIGURATION_TAB_SEEN);
        }
    }

    /**
     * Re-reads every string resource after a language change. Every control except the optional
     * premium and dump buttons is used without a null check, so createContent must have run first.
     */
    @Override
    public void refreshTexts() {
        tab2.setTitle(GameUtils.getString(titleResId));
        soundLabel.u1(GameUtils.getString(R.string.sound) + " :");
        musicLabel.u1(GameUtils.getString(R.string.music) + " :");
        gameSpeedLabel.u1(GameUtils.getString(R.string.game_speed) + " :");
        languageLabel.u1(GameUtils.getString(R.string.language) + " :");
        soundSlider.resetLabels();
        musicSlider.resetLabels();
        gameSpeedSlider.setLabels(GameUtils.getString(R.string.fast), GameUtils.getString(R.string.slow));
        languageButton.setLabelText(GameUtils.getString(R.string.language_name));
        if (premiumActive) {
            refreshPremiumTexts();
            drariViaButton.showNewAchievement();
        }
        attributionButton.setLabelText(GameUtils.getString(R.string.attribution));
        privacyPolicyButton.setLabelText(GameUtils.getString(R.string.privacy_policy));

        versionLabel.u1("v6.57");

        // The inherited tab field is cast to PivotTab, the type createTab returns.
        PivotTab t = (PivotTab) tab;
        t.showAchievement();
        // The dump button exists only if developer mode was on during building, hence both checks.
        if (dumpTextButton != null && AdsSettings.isDeveloperMode()) {
            dumpTextButton.setLabelText("Text log");
        }
    }

    /**
     * Applies the score-mode theme to the buttons only; the premium button is null unless in-app
     * purchases were enabled while building.
     */
    @Override
    public void setListener(ScoreMode newMode) {
        if (drariViaButton != null) {
            drariViaButton.applyTheme(newMode);
        }
        attributionButton.applyTheme(newMode);
        privacyPolicyButton.applyTheme(newMode);
        languageButton.applyTheme(newMode);
    }

    /**
     * Each slider case first saves the preference, then applies the side effect and then logs
     * YES/NO or FAST/SLOW.
     */
    @Override
    public void onStateChange(int id, boolean newState) {
        switch (id) {
            case R.id.sound_slider_btn: {
                AppPreferences.peekInstance().setSoundEnabled(newState);
                // Sounds are preloaded only when sound is switched on.
                if (newState) {
                    SoundManager.getInstance().preloadSounds(getActivity());
                }
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Sound, newState ? AnalyticsLogger.EventParam.YES.name() : AnalyticsLogger.EventParam.NO.name());
                break;
            }
            case R.id.music_slider_btn: {
                AppPreferences.peekInstance().setMusicEnabled(newState);
                if (newState) {
                    SoundManager.getInstance().playMusic(getActivity(), MusicTrack.MUSIC_BOX);
                } else {
                    SoundManager.getInstance().stopMusic();
                }
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Music, newState ? AnalyticsLogger.EventParam.YES.name() : AnalyticsLogger.EventParam.NO.name());
                break;
            }
            case R.id.vibration_slider_btn: {
                AppPreferences.peekInstance().setVibrationEnabled(newState);
                // Switching vibration on gives one immediate default vibration.
                if (newState) {
                    VibrationManager.getInstance().vibrateDefault();
                }
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Vibration, newState ? AnalyticsLogger.EventParam.YES.name() : AnalyticsLogger.EventParam.NO.name());
                break;
            }
            case R.id.game_speed_slider_btn: {
                AppPreferences.peekInstance().setGameSpeed(newState ? AnimationSpeed.FAST : AnimationSpeed.SLOW);
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.GameSpeed, newState ? AnalyticsLogger.EventParam.FAST.name() : AnalyticsLogger.EventParam.SLOW.name());
                break;
            }
        }
    }

}
