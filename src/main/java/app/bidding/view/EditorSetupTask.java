/*
 * Builds the Android EditText that overlays a TextBoxComponent and attaches it, hidden, to the
 * activity's root view. ShowCallback.update posts it to the UI thread, and it reads every setting
 * from that callback. Position and size are converted from scene units into the root view's
 * pixels, so the root must already be laid out.
 */
package app.bidding.view;

import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;

class EditorSetupTask implements Runnable {
    final ShowCallback callback;

    EditorSetupTask(ShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each run creates a new EditText and replaces the component's field, so the component's
        // show, hide, setText and getText act on the most recent one.
        callback.component.editText = new EditText(AppContext.getActivity());
        callback.component.editText.getBackground().setAlpha(0);
        callback.component.editText.setTextColor(Color.WHITE);
        callback.component.editText.setGravity(Gravity.CENTER_VERTICAL);
        callback.component.editText.setMaxLines(1);
        callback.component.editText.setSingleLine(true);
        callback.component.editText.setTextSize(18);
        // A maxLength of zero or below adds no length filter, so the field has no length limit.
        if (callback.maxLength > 0) {
            callback.component.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(callback.maxLength)});
        }
        callback.component.editText.setPadding(0, 0, 0, 0);
        ScreenSizeManager screen = ScreenSizeManager.getInstance();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        AppContext.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup root = (ViewGroup) AppContext.getActivity().findViewById(R.id.rootId);
        float rWidth = root.getWidth();
        float rHeight = root.getHeight();
        // Map scene coordinates onto the root view's pixel size
        int width = (int) (callback.labelStyle.a() * rWidth / screen.getBaseSize().b());
        int height = (int) (callback.component.textBox.Y0() * rHeight / screen.getBaseSize().a());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        float left = callback.x;
        // The top edge is taken 30 scene units above y before scaling. After scaling, a resource
        // offset is subtracted as well.
        float top = callback.y - 30;
        // Example: x 300, a root width of 1080 and getBaseSize().b() of 1920 give a left margin of
        // 300 * 1080 / 1920 = 168 pixels.
        params.leftMargin = (int) (left * rWidth / screen.getBaseSize().b());
        params.topMargin = (int) (top * rHeight / screen.getBaseSize().a()) - GameUtils.getIntegerRes(R.integer.text_box_view_component_start_height_offset);
        root.addView(callback.component.editText, params);
        // The field is added invisible; TextBoxComponent.show makes it visible and registers its
        // listeners.
        callback.component.editText.setVisibility(View.INVISIBLE);
        callback.component.editText.setInputType(callback.inputType);
    }
}
