/*
 * Shows a settings popup with a shadowed title and an embedded SettingsView. Construction builds
 * both and subscribes to the engine language-change event, which refreshes the title texts and the
 * view's language labels. Each show reselects the view's current tab, hiding publishes a
 * settings-close event, and persistSettings hands saving to the view.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.settings2.SettingsView;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.BasePopup;
import app.ui.popup.CustomText;

public class SettingsPopup extends BasePopup {

	private CustomText titleText;
	private CustomText titleShadowText;
	private SettingsView settingsView;


	public SettingsPopup(BaseScene noGameScene) {
		super(noGameScene, false);
		initialize();
		initListeners();
	}

    private void initialize() {
		pa.a_2 autoWrap = pa.a_2.WORDS;
		int limit = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.popup_width));
		pa.c_2 textOptions = new pa.c_2(autoWrap, limit, nb.b_2.CENTER);

		titleText = new CustomText(
                getIntegerRes(R.integer.setting_popup_title_x),
                getIntegerRes(R.integer.setting_popup_title_y),
				FontStyle.ROBOTO_MED_72_WHITE, getFormattedString(R.string.action_settings), textOptions);

		// The shadow sits 2 units right and down and is attached before the title so the title
		// draws on top.
		titleShadowText = new CustomText(
                getIntegerRes(R.integer.setting_popup_title_x) + 2,
                getIntegerRes(R.integer.setting_popup_title_y) + 2,
				FontStyle.ROBOTO_MED_72_SHADOW, getFormattedString(R.string.action_settings), textOptions);

		this.attachChild(titleShadowText);
		this.attachChild(titleText);


		// Add Settings View to Popup
		settingsView = new SettingsView(getScene());
		absorb(settingsView);

	}

	private void initListeners() {
		registerLanguageListener();
	}

	private void registerLanguageListener() {
		// Each constructed popup adds its own handler.
		EventManager.getInstance().subscribe(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED, new EventHandler() {
			@Override
			public boolean handle(Event event) {
				refreshTitles();
				return false;
			}
		});
	}

	private void refreshTitles() {
		titleText.setText(GameUtils.getString(R.string.action_settings));
		titleShadowText.setText(GameUtils.getString(R.string.action_settings));
		// The view's labels are refreshed through a static call, not through this popup's view
		// instance.
		SettingsView.refreshLanguageLabels();
	}

	@Override
	public void hidePopup() {
		super.hidePopup();
        EventManager.getInstance().publish(EventType.SETTINGS_POPUP_CLOSE);
	}

	@Override
	public void onShown() {
		int selected = settingsView.getCurrentIndex();
		// Selects the tab the view reports as current again on every show.
		settingsView.selectTab(selected);
	}

	@Override
	public void applyTheme(ScoreMode theme) {
		super.applyTheme(theme);
        // Theming the view is also a static call, made after the base popup is themed.
        SettingsView.applyTheme(theme);
	}

	public void persistSettings() {
		settingsView.save();
	}
}
