/*
 * Tab body holding a title line and a thin separator beneath it, both added as children of the
 * group that getRoot returns. The title is centred within the tab's content width, and setTitle
 * replaces its text after a language change.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import y6.FontStyle;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;

public class TitledTab extends TableElement {
    private ia.c_2 underline;
    private CustomText titleText;
    private String title;
    /**
     * The scaled tab content width minus one padding, used as the title's layout width.
     */
    private float contentWidth;
    private ga.a_2 content;
    public TitledTab(BaseScene activity, String title) {
        super(activity);
        this.title = title;
        contentWidth = ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.tab_content_width) - getIntegerRes(R.integer.tab_content_padding));
        buildContent();
    }

    private void buildContent () {
        content = new ga.a_2();
        content.Y(ScreenSizeManager.getInstance().scaledHeight(getIntegerRes(R.integer.tab_content_padding)));

        pa.c_2 ls = new pa.c_2(pa.a_2.WORDS, contentWidth, nb.b_2.CENTER);
        titleText = new CustomText(0, getIntegerRes(R.integer.tab_title_y),
                FontStyle.ROBOTO_MED_48_BLACK, title, ls);
        ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.setting_popup_title_underline_y));

        // The underline subtracts the padding twice, unlike contentWidth, and is 2 units tall. For
        // example, a width of 600 with padding 20 gives a 560-wide line, while contentWidth is the
        // scaled value of 580.
        underline = new RectangleButton(0, getIntegerRes(R.integer.setting_popup_title_underline_y),
                getIntegerRes(R.integer.tab_content_width) - getIntegerRes(R.integer.tab_content_padding)*2,
                2);
        underline.J0(ColorCache.getInstance().fromResource(R.color.tab_title_seperator));
        content.m0(titleText);
        content.m0(underline);

    }

    @Override
    public ga.a_2 getRoot() {
        return content;
    }

    /**
     * Keeps the field in step with the shown text, so later reads of title match the screen.
     */
    public void setTitle(String newTitle) {
        this.title = newTitle;
        titleText.u1(title);
    }
}
