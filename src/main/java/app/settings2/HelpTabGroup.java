/*
 * Groups the four help pages (overview, bidding, gameplay and scoring, in that order) into a tab
 * group shown inside the how-to-play page. The constructor computes its arguments through static
 * helpers because nothing can run before the super call. createTabs keeps the list in a static
 * field so that the static refreshTabs can reach it.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.List;

import app.game.GameUtils;
import app.tabs.TabGroup;
import app.tabs.TabHolder;
import app.ui.popup.BaseScene;

public class HelpTabGroup extends TabGroup {

    /**
     * Replaced each time a group is constructed, so refreshTabs reaches only the latest group's
     * tabs. It is null until the first construction, and refreshTabs would then fail.
     */
    private static ArrayList tabs2;  //NOPMD


    public HelpTabGroup(final BaseScene activity) {
        super(zeroOffset(), tabTop(), tabWidth(), createTabs(activity), activity);
    }

    private static int zeroOffset() {
        return 0;
    }

    private static List createTabs(final BaseScene activity) {
        tabs2 = new ArrayList(4);
        tabs2.add(new OverviewHelpTab(activity));
        tabs2.add(new BiddingHelpTab(activity));
        tabs2.add(new GameplayHelpTab(activity));
        tabs2.add(new ScoringHelpTab(activity));
        return tabs2;
    }

    private static int tabTop() {
        return GameUtils.getIntegerRes(R.integer.help_tab_top);
    }

    private static int tabWidth() {
        // Popup width minus the left tab margin minus 200; for example, 1600 - 100 - 200 gives
        // 1300.
        return GameUtils.getIntegerRes(R.integer.popup_width) - GameUtils.getIntegerRes(R.integer.setting_tab_margin_left) - 200;
    }

    public static void refreshTabs() {
        for (final Object tab2 : tabs2) {
            TabHolder tab = (TabHolder) tab2;
            tab.refreshTexts();
        }

    }

    @Override
    public float getTabContentHeight() {
        return GameUtils.getScaledWidth(R.integer.help_tab_content_height);
    }
}
