package app.ui.popup;

import android.app.Activity;

public abstract class ScreenBinding {

    private Object data;
    private Object context;

    public ScreenBinding(Object data, Object context) {
        this.data = data;
        this.context = context;
    }

    public Object getContext() {
        return data;
    }

    /**
     * Subclasses bind the objects given at construction to the given Activity.
     */
    public abstract void attach(Activity activity);
}
