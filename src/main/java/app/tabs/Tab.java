package app.tabs;

import app.ui.popup.TouchHandler;
import entity.Entity;
import touch.TabView;

/**
 * Interface definition for a tab.
 */
public interface Tab extends Entity {

    /**
     * TabGroup adds this width to the x offset of the next tab in the row.
     */
    float getWidth();

    void setActive(boolean active);

    TabView getTabView();

    void setClickListener(TouchHandler clickListener);
}
