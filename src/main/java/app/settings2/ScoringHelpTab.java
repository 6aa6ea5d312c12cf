/*
 * Shows the scoring page of the how-to-play help. createTab builds a title label of fixed scaled
 * width from the scoring string. createContent builds a wrapped, left-aligned text block from the
 * scoring help text and returns it as the root of a table element. refreshTexts reloads both
 * through the stored ids once both factory methods have run.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import y6.FontStyle;
import app.tabs.AbstractTabHolder;
import app.tabs.HelpTitleTab;
import app.tabs.Tab;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.TableElement;

public class ScoringHelpTab extends AbstractTabHolder {

    private HelpTitleTab titleLabel;
    private int titleRes;
    private int textRes;
    private CustomText helpText;

    public ScoringHelpTab(final BaseScene activity) {
        super(activity);
    }

    @Override
    public void refreshTexts() {
        titleLabel.setTitle(GameUtils.getString(titleRes));
        helpText.refreshLayout();
        helpText.setMultiline(GameUtils.getString(textRes));
    }

    @Override
    public TableElement createContent() {
        textRes = R.string.scoring_help_text;
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.help_tab_content_width), nb.b_2.LEFT);
        helpText = new CustomText(GameUtils.getIntegerRes(R.integer.help_text_x), GameUtils.getIntegerRes(R.integer.help_text_y), FontStyle.ROBOTO_REG_42_GREY, GameUtils.getString(textRes), labelStyle);
        return new TableElement(getActivity()) {
            @Override
            public ga.a_2 getRoot() {
                return helpText;
            }
        };
    }

    @Override
    protected Tab createTab() {
        titleRes = R.string.scoring;
        // The same scaled width resource is passed to the constructor and returned by getWidth, so
        // the reported width stays fixed whatever the title text measures.
        titleLabel = new HelpTitleTab(GameUtils.getString(titleRes), GameUtils.getScaledHeight(R.integer.help_scoring_tab_title_width)) {
            @Override
            public float getWidth() {
                return GameUtils.getScaledHeight(R.integer.help_scoring_tab_title_width);
            }
        };
        return titleLabel;
    }

}
