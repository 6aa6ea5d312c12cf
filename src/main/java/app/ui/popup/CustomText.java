/*
 * A text whose position is scaled through ScreenSizeManager and whose color and scale come from a
 * FontStyle. Only the first line of a string goes to the base text. With a label style, each
 * further non-empty line becomes a separate pa.b_2 passed to m0, stacked from this text's Y0(). u1
 * is wrapped so a failure is reported with its font before being rethrown.
 */
package app.ui.popup;

import y6.FontStyle;
import app.crypto.AdsSettings;
import app.graphics.ScreenSizeManager;
import app.graphics.TextureLoader;
import app.graphics.TextureManager;
import app.logging.AppLogger;
import app.logging.Logging;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CustomText extends pa.b_2 {

    private static final AppLogger logger = Logging.getLogger();
    private FontStyle font;

    @Override
    public void u1(CharSequence text) {
        try {
            super.u1(text);
        } catch (Throwable e) {
            if (AdsSettings.isCrashlyticsEnabled()) {
                if (font != null)
                    FirebaseCrashlytics.getInstance().c("Crashed Font Type: " + font.toString());
            }
            TextureManager.getInstance().getFontMeasurements();
            if (font != null)
                logger.error("CustomText crashed", "Crashed Font Type: " + font.toString());
            throw new RuntimeException("CustomText crashed text is " + text, e);
        }
    }

    /**
     * Earlier child lines are not removed here, so call refreshLayout first when replacing
     * multi-line text.
     */
    public void setMultiline(String s) {
        String first = s.split("\n")[0];
        u1(first);
        addLines(s, p1(), (xa.a_2) h1());
    }

    /**
     * Detaches the lines that addLines attached, so that setMultiline lays out new text alone.
     */
    public void refreshLayout() {
        detachChildren();
    }

    /**
     * Needs font set. The scale is the size relative to FontStyle.defaultSize, so a size twice the base
     * gives scale 2.
     */
    private void applyFontStyle() {
        J0(font.getColor());
        Q(font.getSize() / FontStyle.defaultSize);
    }

    private CustomText(float p_nX,
                       float p_nY,
                       xa.e_2 pFont,
                       CharSequence pText,
                       ib.e_2 backgroundTextureRegion,
                       FontStyle style) {

        super(ScreenSizeManager.getInstance().scaledHeight((int) p_nX), ScreenSizeManager.getInstance().scaledWidth((int) p_nY),
                pFont, pText, backgroundTextureRegion);
        font = style;
    }

    private CustomText(int p_nX,
                       int p_nY,
                       xa.a_2 pFont,
                       String s,
                       pa.c_2 cardFace,
                       ib.e_2 backgroundTextureRegion, FontStyle pStyle) {
        // Only the text before the first newline goes to super, so "A\nB" starts as "A"; a null s
        // throws.
        super(ScreenSizeManager.getInstance().scaledHeight(p_nX),
                ScreenSizeManager.getInstance().scaledWidth(p_nY),
                pFont, s.split("\n")[0],
                cardFace, backgroundTextureRegion);
        font = pStyle;
    }

    public CustomText(int p_nX, int p_nY, FontStyle p_sFont, String s) {
        this(p_nX, p_nY, TextureManager.getInstance().getFont(p_sFont), s, TextureLoader.getMainController().getDefaultRegion(), p_sFont);
        applyFontStyle();
    }

    /**
     * addLines runs after the private constructor has stored the FontStyle, because it reads font
     * for size and color.
     */
    public CustomText(int p_nX, int p_nY, FontStyle p_sFont, String s, pa.c_2 labelStyle) {
        this(p_nX, p_nY, TextureManager.getInstance().getFont(p_sFont), s, labelStyle, TextureLoader.getMainController().getDefaultRegion(), p_sFont);
        applyFontStyle();
        addLines(s,labelStyle, TextureManager.getInstance().getFont(p_sFont));
    }

    // Every line after the first becomes a child text placed below the previous one.
    private void addLines(final String str, pa.c_2 labelStyle, xa.a_2 font1) {
        // A null style, null or blank text, or a single line adds nothing.
        if (labelStyle == null || str == null || str.trim().equals("")) return;
        String[] split = str.split("\n");
        if (split.length == 1) return;
        float fontHeight = font.getSize();
        FontStyle YOUR_FONT = FontStyle.ROBOTO_BOLD_30_WHITE;

        int base_font_size = 20;
        float nextLineY = this.Y0();
        // Each child is placed at x 0 and y = (int) nextLineY - 20. A non-empty line advances
        // nextLineY by the child's Y0(). An empty line creates no child and advances by font1.b()
        // instead, so "A\n\nB" leaves that extra step before B.
        for (int i = 1; i < split.length; i++) {
            float offset;
            if (split[i] != null && !split[i].equals("")) {
                pa.b_2 disp = new pa.b_2(0.0F, (int) nextLineY - base_font_size, font1, split[i],
                        labelStyle, TextureLoader.getMainController().getDefaultRegion());
                disp.J0(font.getColor());
                m0(disp);
                offset = disp.Y0();
            } else offset = font1.b();
            nextLineY = nextLineY + offset;
        }
    }

}
