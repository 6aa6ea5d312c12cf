package app.tabs;

import java.util.List;

import app.theme.ScoreMode;

/**
 * Holder class to manage tab and view association.
 */
public interface TabHolder {
    /**
     * Switches a tab and its content together. TabGroup passes showScore true only for the first
     * tab.
     */
    void show(boolean visible, boolean showScore);

    ga.a_2 getView();

    void refreshTexts();

    Tab getTab();

    List getTabs();

    void setListener(ScoreMode listener);
}
