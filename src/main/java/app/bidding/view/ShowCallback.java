/*
 * Carries the settings for a text box's on-screen editor. Each time update() is called, it posts a
 * new EditorSetupTask to the UI thread, which reads these fields to build and place the EditText.
 */
package app.bidding.view;

import app.core.AppContext;
import app.ui.popup.Updatable;

class ShowCallback implements Updatable {
    final TextBoxComponent component;
    final int maxLength;
    final pa.c_2 labelStyle;
    final int x, y;
    final int inputType;

    ShowCallback(
            TextBoxComponent component,
            int maxLength,
            pa.c_2 labelStyle,
            int editTextX,
            int editTextY,
            int inputType) {
        this.component = component;
        this.maxLength = maxLength;
        this.labelStyle = labelStyle;
        this.x = editTextX;
        this.y = editTextY;
        this.inputType = inputType;
    }

    @Override
    public void update() {
        AppContext.getActivity().runOnUiThread(new EditorSetupTask(this));
    }
}
