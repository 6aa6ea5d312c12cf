/*
 * Holds a scene and a model from construction, exposes the scene as getContext, and leaves
 * attach(Activity) to subclasses.
 */
package app.ui.popup;

import android.app.Activity;

public abstract class ScreenBinding {

    private Object scene;
    private Object model;

    public ScreenBinding(Object scene, Object model) {
        this.scene = scene;
        this.model = model;
    }

    public Object getContext() {
        return scene;
    }

    public abstract void attach(Activity activity);
}
