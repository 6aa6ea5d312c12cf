/*
 * Lets the player pick the app language from buttons that are each labelled in their own language,
 * with a check mark on the current choice and an OK button to close. readSettings runs before the
 * layout because the remote flag it reads decides whether a Spanish button exists, and every later
 * use of that button checks the same flag. A language touch stores the choice in AppPreferences,
 * switches the locale and publishes LANGUAGE_CHANGED. The marker and texts move only when the
 * subscribed LANGUAGE_CHANGE_ENGINE_UPDATED handler runs. Closing with no stored choice records
 * Language.DEFAULT.
 */
package app.popup;

import android.content.Context;

import com.solsalia.cardgame29.CardGame29Application;
import com.solsalia.cardgame29.R;

import java.util.Locale;

import app.game.session.RemoteConfigManager2;
import app.core.AppContext;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.LocaleContextFactory;
import color.Color;
import y6.FontStyle;
import y6.IconBinding;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.settings.Language;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomSprite;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class LanguageSelectionPopup extends SmallPopup implements TouchHandler {

	private static final AppLogger LOG = Logging.getLogger();
	private CustomText titleLabel;
	private PrimaryTextButton englishButton;
	private PrimaryTextButton hindiButton;
	private PrimaryTextButton bengaliButton;
	private PrimaryTextButton spanishButton;
	private PrimaryTextButton moreToComeLabel;
	private PrimaryTextButton okButton;
	private CustomSprite checkMark;
	/**
	 * Log tag for the debug lines in onTouch.
	 */
	private final String TAG = LanguageSelectionPopup.class.getSimpleName();
	/**
	 * Set from remote config in readSettings; when false, spanishButton stays null and
	 * moreToComeLabel takes its slot.
	 */
	private boolean moreLanguagesEnabled = false;

	/**
	 * @param host          the parent scene of this popup
	 */
	public LanguageSelectionPopup(BaseScene host) {
		super(host, false);
		// Must precede initialize, since initLanguageButtons branches on moreLanguagesEnabled.
		readSettings();
		initialize();
		registerListeners();
	}

	private void initialize() {
		initTitle();
		initLanguageButtons();
		initCheckMark();
	}

	/**
	 * Lays out a two-column grid: English and Hindi on the first row, then Bengali and either
	 * Spanish or the caption on the second, with the OK button at the single-button x below. The
	 * OK button always lands at firstButtonY plus three vertical gaps, because thirdButtonY is the
	 * second row plus one gap in both branches.
	 */
	private void initLanguageButtons() {
		int firstButtonX = getIntegerRes(R.integer.small_popup_two_button_first_button_x);
		int secondButtonX = getIntegerRes(R.integer.small_popup_two_button_second_button_x);
		int oneButtonX = getIntegerRes(R.integer.small_popup_one_button_x);
		int firstButtonY = getIntegerRes(R.integer.language_button_first_y);

		String label;

		// --- 1. Initialize English Button ---
		Context engContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.DEFAULT.getCode())
		);
		// Reading language_name through a context built for that language's locale shows each name
		// in its own language, whatever the current app locale.
		label = engContext.getString(R.string.language_name);
		englishButton = new PrimaryTextButton(firstButtonX, firstButtonY, label, R.id.english_btn);
		englishButton.setClickListener(this);

		// --- 2. Initialize Hindi Button ---
		Context hinContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.HINDI.getCode())
		);
		label = hinContext.getString(R.string.language_name);
		hindiButton = new PrimaryTextButton(secondButtonX, firstButtonY, label, R.id.hindi_btn);
		hindiButton.setClickListener(this);

		// The second row sits one vertical gap below the first.
		int secondButtonY = firstButtonY + getIntegerRes(R.integer.language_button_vertical_gap_y);
		// --- 3. Initialize Bengali Button ---
		Context benContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.BENGALI.getCode())
		);
		label = benContext.getString(R.string.language_name);
		bengaliButton = new PrimaryTextButton(firstButtonX, secondButtonY, label, R.id.bengali_btn);
		bengaliButton.setClickListener(this);

		int thirdButtonY;
		if (moreLanguagesEnabled){
			// --- 4. Initialize Spanish Button ---
			Context spanishContext = LocaleContextFactory.createLocalizedContext(
					CardGame29Application.getInstance(),
					new Locale(Language.SPANISH.getCode())
			);
			label = spanishContext.getString(R.string.language_name);
			spanishButton = new PrimaryTextButton(secondButtonX, secondButtonY, label, R.id.spanish_btn);
			spanishButton.setClickListener(this);
			thirdButtonY =  secondButtonY + getIntegerRes(R.integer.language_button_vertical_gap_y);

			moreToComeLabel = new PrimaryTextButton(firstButtonX, thirdButtonY,
					getFormattedString(R.string.more_to_come), Integer.MIN_VALUE);
			// With Spanish enabled, the caption drops to a third row under the first column.
			moreToComeLabel.setEnabled(false);
			attachChild(spanishButton);
			addItem(spanishButton);
		}else{
			// Without Spanish, the caption fills the slot in the second row, second column.
			moreToComeLabel = new PrimaryTextButton(secondButtonX, secondButtonY,
					getFormattedString(R.string.more_to_come), Integer.MIN_VALUE);
			moreToComeLabel.setEnabled(false);
			thirdButtonY =  secondButtonY + getIntegerRes(R.integer.language_button_vertical_gap_y);
		}
		int lastButtonY = thirdButtonY + getIntegerRes(R.integer.language_button_vertical_gap_y);

		okButton = new PrimaryTextButton(oneButtonX, lastButtonY,
				getFormattedString(R.string.ok), R.id.popup_ok_btn);
		okButton.setClickListener(this);

		attachChild(englishButton);
		attachChild(hindiButton);
		attachChild(bengaliButton);
		attachChild(moreToComeLabel);
		attachChild(okButton);

		// Only selectable controls are registered as items; the disabled caption is attached for
		// display only.
		addItem(englishButton);
		addItem(hindiButton);
		addItem(bengaliButton);
		addItem(okButton);
	}

	private void initCheckMark() {
		// These start coordinates are replaced at once by updateMarkerPosition below.
		checkMark = SpriteManager.getInstance().getImageSprite(IconBinding.CHECK_MARK, 400, 600);
		checkMark.setScale(0.7f);
		attachChild(checkMark);
		// Marks the language currently held in preferences.
		updateMarkerPosition(AppPreferences.peekInstance().getLanguage());
	}

	private void initTitle() {
		// The width comes from small_popup_width, scaled through ScreenSizeManager.
		pa.c_2 style = new pa.c_2(pa.a_2.WORDS,
				ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.small_popup_width)),
				nb.b_2.CENTER);

		titleLabel = new CustomText(
				getIntegerRes(R.integer.small_popup_title_x),
				getIntegerRes(R.integer.small_popup_title_y),
				FontStyle.ROBOTO_BOLD_64_WHITE,
				getFormattedString(R.string.your_preferred_language),
				style);
		attachChild(titleLabel);
	}

	private void readSettings(){
		Context context = AppContext.getContext();
		// Remote flag for Spanish, read once per popup instance, so a later config change does not
		// alter the layout this popup already built.
		moreLanguagesEnabled = RemoteConfigManager2.getInstance(context).isSpanishLanguageEnabled();
	}

	private void registerListeners(){
		registerLanguageListener();
	}

	private void registerLanguageListener(){
		EventHandler handler = new EventHandler() {

			@Override
			public boolean handle(Event event) {
				// Runs after the language engine reports its update, so the marker follows the
				// saved preference and the strings resolve in the new locale.
				updateMarkerPosition(AppPreferences.peekInstance().getLanguage());
				refreshTexts();
				return false;
			}
		};
		// The subscription is made once, from the constructor.
		EventManager.getInstance().subscribe(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED, handler);
	}

	/**
	 * Re-resolves UI strings in the new locale. The language-name labels are re-read through their
	 * own fixed locales, so they keep showing the same names.
	 */
	private void refreshTexts(){
		titleLabel.setText(GameUtils.getString(R.string.your_preferred_language));
		moreToComeLabel.setLabelText(GameUtils.getString(R.string.more_to_come));
		okButton.setLabelText(GameUtils.getString(R.string.ok));
		String label;

		// --- 1. Update English Button ---
		Context engContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.DEFAULT.getCode())
		);
		label = engContext.getString(R.string.language_name);
		englishButton.setLabelText(label);

		// --- 2. Update Hindi Button ---
		Context hinContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.HINDI.getCode())
		);
		label = hinContext.getString(R.string.language_name);
		hindiButton.setLabelText(label);

		// --- 3. Update Bengali Button ---
		Context benContext = LocaleContextFactory.createLocalizedContext(
				CardGame29Application.getInstance(),
				new Locale(Language.BENGALI.getCode())
		);
		label = benContext.getString(R.string.language_name);
		bengaliButton.setLabelText(label);

		if (moreLanguagesEnabled){
			// --- 4. Update Spanish Button ---
			Context spanishContext = LocaleContextFactory.createLocalizedContext(
					CardGame29Application.getInstance(),
					new Locale(Language.SPANISH.getCode())
			);
			label = spanishContext.getString(R.string.language_name);
			spanishButton.setLabelText(label);
		}
		moreToComeLabel.setLabelText(getFormattedString(R.string.more_to_come));
	}

	/**
	 * Mirrors the button grid in initLanguageButtons: Hindi at first row second column, Bengali at
	 * second row first column, Spanish at second row second column. DEFAULT and any other value
	 * map to the first button. The offsets then place the mark relative to that button's origin.
	 */
	private void updateMarkerPosition(Language language) {
		float x; float y;

		switch (language){

			case HINDI: {
				x = GameUtils.getIntegerRes(R.integer.small_popup_two_button_second_button_x);
				y = GameUtils.getIntegerRes(R.integer.language_button_first_y);
				break;
			}
			case BENGALI: {
				x = GameUtils.getIntegerRes(R.integer.small_popup_two_button_first_button_x);
				y = GameUtils.getIntegerRes(R.integer.language_button_first_y) +
						GameUtils.getIntegerRes(R.integer.language_button_vertical_gap_y);
				break;
			}
			case SPANISH: {
				x = GameUtils.getIntegerRes(R.integer.small_popup_two_button_second_button_x);
				y = GameUtils.getIntegerRes(R.integer.language_button_first_y) +
						GameUtils.getIntegerRes(R.integer.language_button_vertical_gap_y);
				break;
			}
			case DEFAULT:
			default: {
				x = GameUtils.getIntegerRes(R.integer.small_popup_two_button_first_button_x);
				y = GameUtils.getIntegerRes(R.integer.language_button_first_y);
				break;
			}
		}

		x += GameUtils.getIntegerRes(R.integer.language_selected_marker_offset_x);
		y += GameUtils.getIntegerRes(R.integer.language_selected_marker_offset_y);
		checkMark.setX(x);
		checkMark.setY(y);
	}

	@Override
	public void onTouch(ua.a_2 src, float x, float y, int id) {
		// OK closes without changing the language; hidePopup then stores DEFAULT if nothing was
		// ever saved.
		if (id == R.id.popup_ok_btn){
			hidePopup();
			return;
		}

		// Any id not matched below falls back to DEFAULT.
		Language lang = Language.DEFAULT;
		switch (id){
			case R.id.english_btn:{
				LOG.debug(TAG, "English selected.");
				lang = Language.DEFAULT;
				break;
			}
			case R.id.bengali_btn:{
				LOG.debug(TAG, "Bengali selected.");
				lang = Language.BENGALI;
				break;
			}
			case R.id.hindi_btn:{
				LOG.debug(TAG, "Hindi selected.");
				lang = Language.HINDI;
				break;
			}
			case R.id.spanish_btn:{
				LOG.debug(TAG, "Spanish selected.");
				lang = Language.SPANISH;
				break;
			}
		}
		// The preference is saved before the locale switch and the LANGUAGE_CHANGED event, so
		// anything reading AppPreferences after the event gets the new value.
		AppPreferences.peekInstance().setLanguage(lang);
		GameUtils.setLocale(lang);
		EventManager.getInstance().publish(EventType.LANGUAGE_CHANGED);
	}

	@Override
	public void hidePopup() {
		super.hidePopup();
		// hasPreference checks only whether the key was ever stored, so an existing choice is
		// never overwritten here.
		if (!AppPreferences.peekInstance().hasPreference(AppPreferences.LANGUAGE_KEY)) {
			//If no language preference selected yet.
			// set default English language.
			AppPreferences.peekInstance().setLanguage(Language.DEFAULT);

		}
	}

	@Override
	protected void onShown() {
		// Log the popup event to analytics.
		AnalyticsLogger.getInstance()
				.logEvent(AnalyticsLogger.GameEvent.Language_Selection_Popup);
		// Analytics is logged before the base onShown runs.
		super.onShown();
	}

	@Override
	public void applyTheme(ScoreMode theme){
		super.applyTheme(theme);
		englishButton.applyTheme(theme);
		hindiButton.applyTheme(theme);
		bengaliButton.applyTheme(theme);
		// The Spanish button exists only when the flag is set, so theming checks the same flag.
		if (moreLanguagesEnabled){
			spanishButton.applyTheme(theme);
		}
		moreToComeLabel.applyTheme(theme);
		okButton.applyTheme(theme);

		// CLASSIC uses its own title colour; every other theme uses the standard one.
		if (theme == ScoreMode.CLASSIC){
			titleLabel.setColor(Color.CLASSIC_TITLE_COLOR);
		} else {
			titleLabel.setColor(Color.TITLE_COLOR);
		}
	}
}
