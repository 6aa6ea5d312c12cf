package app.settings2;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.List;

import app.game.GameUtils;
import app.tabs.TabGroup;
import app.tabs.TabHolder;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;

/**
 * Tab group of the settings popup: configuration, customize, how to play and feedback, in the
 * order of the SETTING_TAB_ICON frames.
 */
public class SettingsView extends TabGroup {

    /**
     * Static like HelpTabGroup's list: the popup refreshes the tabs of the group built last.
     */
    private static ArrayList tabs;

    public SettingsView(BaseScene scene) {
        super(GameUtils.getIntegerRes(R.integer.setting_tab_margin_left), 150,
                GameUtils.getIntegerRes(R.integer.tab_content_width), createTabs(scene), scene);
    }

    private static List createTabs(BaseScene scene) {
        tabs = new ArrayList(4);
        tabs.add(new ConfigurationTab(scene));
        tabs.add(new CustomizeTab(scene));
        tabs.add(new HowToPlayTab(scene));
        tabs.add(new FeedbackTab(scene));
        return tabs;
    }

    public static void refreshLanguageLabels() {
        for (Object tab : tabs) {
            ((TabHolder) tab).refreshTexts();
        }
    }

    public static void applyTheme(ScoreMode theme) {
        for (Object tab : tabs) {
            ((TabHolder) tab).setListener(theme);
        }
    }

    /**
     * Each tab writes its settings through AppPreferences as they change, so nothing is left.
     */
    public void save() {
    }
}
