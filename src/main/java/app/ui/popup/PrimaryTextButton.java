/*
 * Button with a text label that switches between two label layouts by theme. The classic theme
 * shows leftLabel; other themes show primaryLabel and, when enabled, a secondaryLabel offset from
 * it by primary_btn_text_margin on both axes. All three labels hold the same text, which
 * setLabelText updates and positions by line count. Every convenience constructor chains into the
 * thirteen-argument one whose last argument is a boolean, filling in sheet, sound, label ys and
 * fonts; only the one with an int last argument sets its own theme index. Both thirteen-argument
 * constructors end by applying the stored theme.
 */
package app.ui.popup;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.prefs.AppPreferences;

import app.theme.ScoreMode;



import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;

public class PrimaryTextButton extends CustomButton {
    protected CustomText primaryLabel;
    protected CustomText leftLabel;
    private CustomText secondaryLabel;
    /**
     * Passed to createAchievementRow and later used as the child index read in showNewAchievement,
     * so both uses share one value.
     */
    private final int badgeIndex = 13;
    private String text;
    /**
     * Made only when a constructor gets hasNewBadge true; otherwise null, which hideNewLabel and
     * setLabelScale check.
     */
    private RectangleButton newLabel;
    private SpriteSheet type;
    private boolean hasSecondary;
    /**
     * Unscaled base y of primaryLabel, kept so setLabelText can reposition the labels each time
     * the text changes.
     */
    private int labelY;
    private boolean hasNewBadge;

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            int leftLabelY,
            int secondaryLabelY,
            FontStyle leftLabelFontStyle,
            boolean hasSecondaryLabel,
            FontStyle primaryLabelFontStyle,
            FontStyle secondaryLabelFontStyle,
            int themeIndex) {
        // The text and type fields must be set before setupLabels, since label creation reads
        // both. This constructor never sets hasNewBadge, so it stays false and no newLabel is
        // built.
        super(x, y, type, themeIndex, 3, defaultIndex, soundEffect);
        this.text = text;
        this.type = type;
        this.hasSecondary = hasSecondaryLabel;
        setupLabels(
                leftLabelY,
                secondaryLabelY,
                leftLabelFontStyle,
                primaryLabelFontStyle,
                secondaryLabelFontStyle);

        // Runs after the labels exist, since applyTheme changes their visibility.
        applyTheme(AppPreferences.peekInstance().getTheme());
    }

    private void setupLabels(
            int leftLabelY,
            int secondaryLabelY,
            FontStyle leftLabelFontStyle,
            FontStyle primaryFontStyle,
            FontStyle secondaryLabelFontStyle) {
        // leftLabel is made first because setLabelText, called while building primaryLabel, also
        // sets leftLabel's text.
        createPrimaryLabel(leftLabelY, leftLabelFontStyle);
        createSecondaryLabels(secondaryLabelY, primaryFontStyle, secondaryLabelFontStyle);
    }

    private void createPrimaryLabel(int y, FontStyle fontStyle) {
        // Width is one tile of the sheet, scaled: a sheet 900 wide with 3 columns gives 300 before
        // scaling.
        pa.c_2 labelStyle =
                new pa.c_2(
                        pa.a_2.WORDS,
                        ScreenSizeManager.getInstance()
                                .scaledHeightInt(type.getWidth() / type.getColumns()),
                        nb.b_2.CENTER);
        leftLabel =
                new CustomText(
                        GameUtils.getIntegerRes(R.integer.primary_btn_text_left),
                        y,
                        fontStyle,
                        text,
                        labelStyle);
        // Hidden until applyTheme picks the layout.
        leftLabel.setVisible(false);
        addChild(leftLabel);
    }

    private void createSecondaryLabels(
            int y, FontStyle fontStyle, FontStyle secondaryLabelFontStyle) {
        // Stored before setLabelText runs below, which positions the labels from it.
        labelY = y;
        int paddingLeft = GameUtils.getIntegerRes(R.integer.primary_btn_modern_text_left);
        int paddingWidth =
                GameUtils.getIntegerRes(R.integer.primary_btn_modern_text_padding_total);
        // Same tile width minus the total horizontal padding: 300 less 40 of padding gives 260
        // before scaling.
        pa.c_2 labelStyle =
                new pa.c_2(
                        pa.a_2.WORDS,
                        ScreenSizeManager.getInstance()
                                .scaledHeightInt(
                                        (type.getWidth() / type.getColumns()) - paddingWidth),
                        nb.b_2.CENTER);
        if (hasSecondary) {
            int labelOffset = GameUtils.getIntegerRes(R.integer.primary_btn_text_margin);
            // Offset from primaryLabel by the margin on both axes: with padding 20, y 40 and
            // margin 3 it sits at 23, 43.
            secondaryLabel =
                    new CustomText(
                            paddingLeft + labelOffset,
                            y + labelOffset,
                            secondaryLabelFontStyle,
                            text,
                            labelStyle);
            secondaryLabel.setVisible(false);
            addChild(secondaryLabel);
        }
        primaryLabel = new CustomText(paddingLeft, y, fontStyle, text, labelStyle);
        primaryLabel.setVisible(false);
        // Called before primaryLabel is added, so its first text and y are in place;
        // secondaryLabel already exists here when enabled.
        setLabelText(text);
        addChild(primaryLabel);
    }

    private void createNewLabel() {
        newLabel =
                GameUtils.createAchievementRow(
                        GameUtils.getIntegerRes(R.integer.primary_btn_new_label_x),
                        GameUtils.getIntegerRes(R.integer.primary_btn_new_label_y),
                        badgeIndex);
        addChild(newLabel);
    }

    protected int getLabelOffset() {
        return 0;
    }

    public void hideNewLabel() {
        if (newLabel != null) {
            newLabel.setVisible(false);
        }
    }

    public void setLabelScale(float scale) {
        if (newLabel != null) {
            newLabel.setScale(scale);
        }
    }

    /**
     * The line count comes from primaryLabel after setText, so its wrapping alone decides both
     * labels' y. Exactly two lines shift both up by the adjustment: labelY 40, adjustment 10 and
     * margin 3 give 30 and 33 before scaling, while one line, or three or more, gives 40 and 43.
     * Positions are converted with scaledWidth here.
     */
    public void setLabelText(String text) {
        int moveOffset =
                GameUtils.getIntegerRes(R.integer.primary_btn_modern_text_vertical_adjustment_two_lines);
        int labelOffset = GameUtils.getIntegerRes(R.integer.primary_btn_text_margin);
        primaryLabel.setText(text);
        if (primaryLabel.getLines().size() == 2) {
            primaryLabel.setY(
                    ScreenSizeManager.getInstance().scaledWidth(labelY - moveOffset));
            if (secondaryLabel != null) {
                secondaryLabel.setY(
                        ScreenSizeManager.getInstance()
                                .scaledWidth(labelY + labelOffset - moveOffset));
            }
        } else {
            primaryLabel.setY(ScreenSizeManager.getInstance().scaledWidth(labelY));
            if (secondaryLabel != null) {
                secondaryLabel.setY(
                        ScreenSizeManager.getInstance().scaledWidth(labelY + labelOffset));
            }
        }
        // secondaryLabel is null when the button has none.
        if (secondaryLabel != null) {
            secondaryLabel.setText(text);
        }
        leftLabel.setText(text);
    }

    /**
     * Classic sets baseIndex to 6 and moves a tile index below 3 up by 3, so 2 becomes 5. Other
     * themes take baseIndex from getLabelOffset and move an index of 6 or more down by 3, so 7
     * becomes 4. Indices outside those ranges keep their value.
     */
    public void applyTheme(ScoreMode theme) {
        // Classic tiles sit three frames after the modern ones.
        if (theme == ScoreMode.CLASSIC) {
            baseIndex = 6;
            leftLabel.setVisible(true);
            primaryLabel.setVisible(false);
            if (hasSecondary) {
                secondaryLabel.setVisible(false);
            }
            if (getTileIndex() < 3) {
                setTileIndex(getTileIndex() + 3);
            }
        } else {
            // getLabelOffset is overridable and is reached from the constructor, so an override
            // runs before its subclass's fields are set.
            baseIndex = getLabelOffset();
            leftLabel.setVisible(false);
            primaryLabel.setVisible(true);
            if (hasSecondary) {
                secondaryLabel.setVisible(true);
            }
            if (getTileIndex() >= 6) {
                setTileIndex(getTileIndex() - 3);
            }
        }
    }

    /**
     * Does nothing without the badge. It relies on newLabel having a CustomText child at
     * badgeIndex; any other type there makes the cast throw.
     */
    public void showNewAchievement() {
        if (hasNewBadge) {
            ((CustomText) newLabel.getChild(badgeIndex))
                    .setText(GameUtils.getString(R.string.new_achievement));
        }
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            int leftLabelY,
            int secondaryLabelY,
            FontStyle fontStyle,
            boolean hasSecondaryLabel,
            FontStyle primaryLabelFontStyle,
            FontStyle secondaryLabelFontStyle,
            boolean hasNewBadge) {
        // Theme index is fixed at 0 here, whereas the other thirteen-argument constructor takes it
        // as an argument.
        super(x, y, type, 0, 3, defaultIndex, soundEffect);
        this.text = text;
        this.type = type;
        this.hasSecondary = hasSecondaryLabel;
        this.hasNewBadge = hasNewBadge;
        // newLabel is built before the text labels, so it becomes a child ahead of them.
        if (hasNewBadge) {
            createNewLabel();
        }
        setupLabels(
                leftLabelY,
                secondaryLabelY,
                fontStyle,
                primaryLabelFontStyle,
                secondaryLabelFontStyle);

        applyTheme(AppPreferences.peekInstance().getTheme());
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            int leftLabelY,
            int secondLabelY,
            FontStyle leftFont,
            boolean b,
            FontStyle mainFont,
            FontStyle shadowFont) {
        // Same as the badge constructor with hasNewBadge false.
        this(
                x,
                y,
                type,
                text,
                defaultIndex,
                soundEffect,
                leftLabelY,
                secondLabelY,
                leftFont,
                b,
                mainFont,
                shadowFont,
                false);
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            int secondLabelY,
            boolean hasTwoLabels,
            FontStyle mainFont,
            FontStyle shadowFont) {
        // Fills in the tap sound, primary_btn_text_top as leftLabel's y and 54 white for
        // leftLabel; secondLabelY places primaryLabel and secondaryLabel.
        this(
                x,
                y,
                type,
                text,
                defaultIndex,
                SoundEffect.TAP,
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                secondLabelY,
                FontStyle.ROBOTO_BOLD_54_WHITE,
                hasTwoLabels,
                mainFont,
                shadowFont,
                false);
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            int leftLabelY,
            FontStyle leftLabelFontStyle,
            boolean hasSecondaryLabel,
            FontStyle primaryFontStyle,
            FontStyle secondaryLabelFontStyle) {
        // Reuses leftLabelY as the y of primaryLabel and secondaryLabel too, with no badge.
        this(
                x,
                y,
                type,
                text,
                defaultIndex,
                soundEffect,
                leftLabelY,
                leftLabelY,
                leftLabelFontStyle,
                hasSecondaryLabel,
                primaryFontStyle,
                secondaryLabelFontStyle,
                false);
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            int leftLabelY,
            FontStyle leftLabelFont,
            boolean hasSecondaryLabel,
            FontStyle primaryFontStyle,
            FontStyle secondaryLabelFontStyle,
            boolean hasNewIcon) {
        // Like the constructor above, but passes the badge flag through.
        this(
                x,
                y,
                type,
                text,
                defaultIndex,
                soundEffect,
                leftLabelY,
                leftLabelY,
                leftLabelFont,
                hasSecondaryLabel,
                primaryFontStyle,
                secondaryLabelFontStyle,
                hasNewIcon);
    }

    public PrimaryTextButton(
            int x,
            int y,
            SpriteSheet type,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            FontStyle secondaryLabelFontStyle) {
        // The style argument becomes leftLabel's font, primaryLabel gets 48 white and
        // secondaryLabel 48 shadow, and a secondary label is always made. Both label rows sit at
        // primary_btn_text_top.
        this(
                x,
                y,
                type,
                text,
                defaultIndex,
                soundEffect,
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                secondaryLabelFontStyle,
                true,
                FontStyle.ROBOTO_BOLD_48_WHITE,
                FontStyle.ROBOTO_BOLD_48_SHADOW);
    }

    public PrimaryTextButton(
            int x,
            int y,
            String text,
            int defaultIndex,
            SoundEffect soundEffect,
            FontStyle secondaryLabelFontStyle) {
        this(x, y, SpriteSheet.PRIMARY_BUTTON, text, defaultIndex, soundEffect, secondaryLabelFontStyle);
    }

    /**
     * PrimaryTextButton(x, y, text, 0) passes through three constructors and ends with the primary
     * sheet, the tap sound, a 54 white leftLabel, a 48 white primaryLabel, a 48 shadow
     * secondaryLabel and no badge.
     */
    public PrimaryTextButton(int x, int y, String text, int defaultIndex) {
        this(x, y, text, defaultIndex, SoundEffect.TAP);
    }

    public PrimaryTextButton(int x, int y, String text, int defaultIndex, SoundEffect soundEffect) {
        this(x, y, text, defaultIndex, soundEffect, FontStyle.ROBOTO_BOLD_54_WHITE);
    }

    public PrimaryTextButton(
            int x,
            int y,
            String text,
            FontStyle leftLabelFontStyle,
            FontStyle primaryFontStyle,
            int defaultIndex) {
        // The first style goes to primaryLabel and the second to secondaryLabel; leftLabel is
        // fixed at 54 white, and both ys are primary_btn_text_top.
        this(
                x,
                y,
                SpriteSheet.PRIMARY_BUTTON,
                text,
                defaultIndex,
                SoundEffect.TAP,
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                GameUtils.getIntegerRes(R.integer.primary_btn_text_top),
                FontStyle.ROBOTO_BOLD_54_WHITE,
                true,
                leftLabelFontStyle,
                primaryFontStyle,
                false);
    }
}
