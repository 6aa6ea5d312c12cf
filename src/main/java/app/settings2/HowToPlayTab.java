/*
 * Settings tab that hosts the help pages. createContent builds a titled page and absorbs a
 * HelpTabGroup into it, and refreshTexts reloads the title and then every help tab through the
 * group's static refresh.
 */
package app.settings2;

import com.solsalia.cardgame29.R;

import app.game.GameUtils;
import y6.SpriteSlot;
import app.tabs.AbstractTabHolder;
import app.tabs.PivotTab;
import app.tabs.Tab;
import app.ui.popup.BaseScene;
import app.ui.popup.TableElement;

public class HowToPlayTab extends AbstractTabHolder {

    TitledTab page;
    HelpTabGroup helpTabs;
    int titleRes;

    public HowToPlayTab(BaseScene activity) {
        super(activity);
    }

    @Override
    public void refreshTexts() {
        page.setTitle(GameUtils.getString(titleRes));
        // Goes through the static list, so it refreshes the tabs of the most recently built
        // HelpTabGroup.
        HelpTabGroup.refreshTabs();
    }

    @Override
    public TableElement createContent() {
        titleRes = R.string.how_to_play;
        page = new TitledTab(getActivity(), GameUtils.getString(titleRes));
        helpTabs = new HelpTabGroup(getActivity());
        page.absorb(helpTabs);
        return page;
    }

    @Override
    protected Tab createTab() {
        return new PivotTab(SpriteSlot.TAB_ICON_HELP_NORMAL, SpriteSlot.TAB_ICON_HELP_ACTIVE, false);
    }

}
