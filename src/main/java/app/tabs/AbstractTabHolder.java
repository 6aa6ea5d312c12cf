/*
 * Pairs a tab header with a hidden content view, and leaves the building of both to subclasses.
 * The constructor builds the background view, then asks for the tab and then the content, and
 * attaches the content's root to the view. show switches the tab marker and the view's visibility
 * together, so the header and the page stay in step.
 */
package app.tabs;

import java.util.List;

import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.TableElement;
import color.Color;

/**
 * Holder class to manage tab and view association.
 */
public abstract class AbstractTabHolder implements TabHolder {

    protected Tab tab;
    private ga.a_2 view;
    private TableElement content;
    private boolean active;

    private BaseScene activity;


    public AbstractTabHolder(BaseScene activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * Runs from the constructor, so subclass overrides of createTab and createContent are called
     * before the subclass's own field initializers and constructor body have run.
     */
    private void initialize() {
        view = new ga.a_2();
        view.setVisible(false);
        view.setColor(Color.CONTENT_BACKGROUND);
        tab = createTab();
        content = createContent();
        // With no content the view stays empty.
        if(content != null) {
            view.attachChild(content.getRoot());
        }
    }

    @Override
    public void show(boolean visible, boolean showScore) {
        // The showScore flag is not used here.
        this.active = visible;
        tab.setActive(visible);
        view.setVisible(visible);
    }

    @Override
    public void setListener(ScoreMode listener) {
    }

    @Override
    public ga.a_2 getView() {
        return view;
    }

    @Override
    public Tab getTab() {
        return tab;
    }

    @Override
    public List getTabs() {
        // Exposes the content's items so that a TabGroup can register them as its own.
        return content.getItems();
    }

    protected BaseScene getActivity() {
        return activity;
    }

    public abstract TableElement createContent();

    protected abstract Tab createTab();
}
