/*
 * A tab header that can report its width, switch its active look, expose its view and pass clicks
 * on.
 */
package app.tabs;

import app.ui.popup.TouchHandler;

/**
 * Interface definition for a tab.
 */
public interface Tab extends ga.b_2 {

    float getWidth();

    void setActive(boolean active);

    ka.c_2 getTabView();

    void setClickListener(TouchHandler clickListener);
}
