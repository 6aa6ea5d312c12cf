/*
 * A generic small popup whose title, description and buttons all start hidden and are set up for
 * each use. Callers begin with hideAll. setTitle, setDescription, setDescriptionAlignment and
 * setButton then make the needed parts visible, and showPopup2 positions the first button before
 * showing. Two ready-made setups exist: one offers a switch to the modern theme, and one asks the
 * player to watch a rewarded ad and disables its button while the request runs. The last applied
 * theme is remembered so that setTitle can decide whether to show the shadow title.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import ads.mediation.UnlockReason;
import app.theme.ScoreMode;
import color.Color;
import y6.FontStyle;
import app.event.EventManager;
import app.event.EventType;
import events.ChangeThemeEvent;
import app.game.GameUtils;

public class MessagePopup extends SmallPopup {

    private CustomText titleLabel;
    private CustomText titleShadowLabel;
    private CustomText descriptionLabel;
    private PrimaryTextButton firstButton;
    private PrimaryTextButton secondButton;
    /**
     * Holds the last theme passed to applyTheme, MODERN until then; setTitle reads it.
     */
    private ScoreMode theme = ScoreMode.MODERN;

    public MessagePopup(BaseScene screen) {
        super(screen, false);
        initLayout();
    }

    private void createDescription() {
        // The wrap width is the scaled popup width minus the padding on both sides, and x is
        // shifted by one padding. For example, width 900 with padding 50 gives 800 and x + 50.
        int width = (int) GameUtils.getScaledHeight(R.integer.small_popup_width) -
                GameUtils.getIntegerRes(R.integer.small_popup_description_padding) * 2;
        var labelStyle = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.LEFT);
        int x = GameUtils.getIntegerRes(R.integer.small_popup_description_x) +
                GameUtils.getIntegerRes(R.integer.small_popup_description_padding);
        int y = GameUtils.getIntegerRes(R.integer.small_popup_description_y_two_line_title);
        // The description starts left-aligned; hideAll restores LEFT after any
        // setDescriptionAlignment.
        descriptionLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_48_WHITE,
                GameUtils.getString(R.string.dummy_text_231), labelStyle);
        attachChild(descriptionLabel);
        descriptionLabel.setVisible(false);
    }

    private void createButtons() {
        // Both buttons reuse the yes and no ids but get no click listener here; setButton assigns
        // the first button's listener.
        firstButton = new PrimaryTextButton(
                getIntegerRes(R.integer.small_popup_two_button_first_button_x),
                getIntegerRes(R.integer.small_popup_button_y),
                getFormattedString(R.string.dummy_text_12), R.id.popup_yes_btn);

        secondButton = new PrimaryTextButton(
                getIntegerRes(R.integer.small_popup_two_button_second_button_x),
                getIntegerRes(R.integer.small_popup_button_y),
                getFormattedString(R.string.dummy_text_12), R.id.popup_no_btn);

        attachChild(firstButton);
        attachChild(secondButton);
        firstButton.setVisible(false);
        secondButton.setVisible(false);

        addItem(firstButton);
        addItem(secondButton);
    }

    private void createPlaceholder() {}

    private void createTitles() {
        var labelStyle = new pa.c_2(pa.a_2.WORDS,
                GameUtils.getScaledHeight(R.integer.small_popup_width), nb.b_2.CENTER);
        // The shadow title is offset by twice the shared shadow text offset on both axes.
        int shadowX = GameUtils.getIntegerRes(R.integer.small_popup_title_x) +
                GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;
        int shadowY = GameUtils.getIntegerRes(R.integer.small_popup_title_y) +
                GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;
        titleShadowLabel = new CustomText(shadowX, shadowY, FontStyle.ROBOTO_BOLD_54_SHADOW,
                GameUtils.getString(R.string.dummy_text_40), labelStyle);
        attachChild(titleShadowLabel);
        titleShadowLabel.setVisible(false);

        titleLabel = new CustomText(
                GameUtils.getIntegerRes(R.integer.small_popup_title_x),
                GameUtils.getIntegerRes(R.integer.small_popup_title_y),
                FontStyle.ROBOTO_BOLD_54_WHITE,
                GameUtils.getString(R.string.dummy_text_40) + "        ", labelStyle);

        attachChild(titleLabel);
        titleLabel.setVisible(false);
    }

    private TouchHandler createAdListener(UnlockReason reason) {
        // The listener captures the reason so that the click publishes the matching rewarded video
        // event.
        return (button, x, y, event) ->
                MessagePopup.this.onAdButtonClicked(reason, button, x, y, event);
    }

    private void initLayout() {
        createTitles();
        createDescription();
        createPlaceholder();
        createButtons();
    }

    /**
     * The first button is disabled and switched to the loading text before publishing;
     * showRewardedAdConfirmation re-enables it on the next setup. Reasons other than RULE_UNLOCK
     * and LAST_HAND publish nothing.
     */
    private void onAdButtonClicked(UnlockReason reason, ua.a_2 button, float x, float y, int buttonId) {
        firstButton.setEnabled(false);
        firstButton.setLabelText(GameUtils.getString(R.string.loading_ads));
        switch (reason) {
            case RULE_UNLOCK:
                EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_RULES_UNLOCK);
                break;
            case LAST_HAND:
                EventManager.getInstance().publish(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_CLICKED);
                break;
        }
    }

    @Override
    public void applyTheme(app.theme.ScoreMode theme) {
        super.applyTheme(theme);
        this.theme = theme;
        firstButton.applyTheme(theme);
        secondButton.applyTheme(theme);
        // Classic hides the shadow title and uses dark text; other themes show the shadow and use
        // light text.
        if (theme == ScoreMode.CLASSIC) {
            titleLabel.setColor(Color.DARK);
            titleShadowLabel.setVisible(false);
            descriptionLabel.setColor(Color.DARK);
        } else {
            titleLabel.setColor(Color.LIGHT);
            titleShadowLabel.setVisible(true);
            descriptionLabel.setColor(Color.LIGHT);
        }
    }

    @Override
    public void showPopup2() {
        // With the second button visible, the first keeps its two-button x; otherwise it moves to
        // the single-button position.
        if (secondButton.isVisible()) {
            firstButton.setX(getIntegerRes(R.integer.small_popup_two_button_first_button_x));
        } else {
            firstButton.setX(getIntegerRes(R.integer.small_popup_one_button_x));
        }
        super.showPopup2();
    }

    public void showOldThemeDeprecation() {
        // Builds a title, a centred description and one button that posts a ChangeThemeEvent for
        // MODERN and closes the popup. Showing the popup is left to the caller.
        hideAll();
        setTitle(GameUtils.getString(R.string.old_theme_deprecation_title));
        setDescription(GameUtils.getString(R.string.old_theme_deprecation_desc));
        setDescriptionAlignment(nb.b_2.CENTER);
        setButton(GameUtils.getString(R.string.old_theme_deprecation_btn_label), new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 button, float x, float y, int event) {
                ChangeThemeEvent themeEvent =
                        new ChangeThemeEvent(ScoreMode.MODERN);
                EventManager.getInstance().postponePublish(themeEvent);
                MessagePopup.this.hidePopup();
            }
        });
    }

    public void showRewardedAdConfirmation(UnlockReason reason) {
        // Only LAST_HAND sets a title and description; for other reasons both stay hidden after
        // hideAll. The first button is re-enabled because onAdButtonClicked disabled it on the
        // previous use.
        hideAll();
        switch (reason) {
            case LAST_HAND:
                setTitle(GameUtils.getString(R.string.last_hand));
                setDescription(GameUtils.getString(R.string.rewarded_ad_confirmation_desc));
                break;
        }
        firstButton.setEnabled(true);
        setDescriptionAlignment(nb.b_2.CENTER);
        setButton(GameUtils.getString(R.string.rewarded_ad_confirmation_btn_label),
                createAdListener(reason));
    }

    /**
     * Alignment is reset to LEFT as well, so each setup starts from the same state.
     */
    public void hideAll() {
        titleLabel.setVisible(false);
        titleShadowLabel.setVisible(false);

        descriptionLabel.setVisible(false);
        firstButton.setVisible(false);
        secondButton.setVisible(false);
        descriptionLabel.setAlignment(nb.b_2.LEFT);
    }

    public void setDescription(String desc) {
        descriptionLabel.setVisible(true);
        descriptionLabel.setText(desc);
    }

    public void setDescriptionAlignment(nb.b_2 alignment) {
        descriptionLabel.setAlignment(alignment);
    }

    /**
     * Only the first button is configured; the second stays as hideAll left it.
     */
    public void setButton(String label, TouchHandler listener) {
        firstButton.setVisible(true);
        firstButton.setLabelText(label);
        firstButton.setClickListener(listener);
    }

    public void setTitle(String title) {
        titleLabel.setVisible(true);
        titleLabel.setText(title);
        titleShadowLabel.setText(title);
        // The shadow title only shows under MODERN, as tracked by the theme field.
        if (theme == ScoreMode.MODERN) {
            titleShadowLabel.setVisible(true);
        } else {
            titleShadowLabel.setVisible(false);
        }
    }
}
