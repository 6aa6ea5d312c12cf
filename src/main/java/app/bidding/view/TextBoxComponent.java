/*
 * Pairs a scene-drawn text box, a translucent RectangleButton with a border and a blank
 * placeholder label, with an Android EditText laid over it. EditorSetupTask builds the EditText on
 * the UI thread whenever the box's ShowCallback update() runs. show and hide then toggle both
 * layers and add or remove the layout and focus listeners. Every EditText access goes through
 * runOnUiThread, and getText blocks the caller until the UI thread has read the text.
 */
package app.bidding.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solsalia.cardgame29.R;

import java.util.concurrent.CountDownLatch;

import y6.FontStyle;
import app.core.AppContext;
import app.game.GameUtils;
import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import app.graphics.TextureManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;

public class TextBoxComponent extends TableElement {
    private static final AppLogger logger = Logging.getLogger();
    RectangleButton textBox;
    EditText editText;
    private int inputType;
    /**
     * Runs on every layout pass so the EditText stays above views added later. bringToFront asks
     * for another layout pass, so it is called only when a view lies above the EditText.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ViewGroup parent = (ViewGroup) editText.getParent();
            if (parent.getChildAt(parent.getChildCount() - 1) != editText) {
                editText.bringToFront();
            }
        }
    };
    /**
     * Hides the soft keyboard when the EditText loses focus; gaining focus does nothing here.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            Log.e("Robin", "has focus is " + b);
            if (!b) {
                InputMethodManager imm = (InputMethodManager) AppContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    };
    //Text Box Placeholder Text
    private CustomText placeholderText;

    public TextBoxComponent(BaseScene scene, int x, int y, int editTextX, int editTextY, int inputType, int inputMaxLength) {
        super(scene);
        initView(x, y, editTextX, editTextY, inputType, inputMaxLength);
    }

    private void initView(int x, int y, int editTextX, int editTextY, int inputType, int inputMaxLength) {
        textBox = new RectangleButton(x, y,
                getIntegerRes(R.integer.mp_string_width),
                getIntegerRes(R.integer.text_box_view_height)
        );
        textBox.J0(new yb.a_2(0.0f, 0.0f, 0.0f, 0.2f));
        textBox.createBorders(2, ColorCache.getInstance().fromResource(R.color.text_box_border));
        this.inputType = inputType;
        TextureManager.getInstance().getFont(FontStyle.ROBOTO_MED_72_WHITE);
        pa.c_2 labelStyle =
                new pa.c_2(
                        pa.a_2.WORDS,
                        ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.mp_string_width)),
                        nb.b_2.LEFT
                );
        // The placeholder is a single space, placed at the component start resources inside the
        // box.
        placeholderText = new CustomText(
                GameUtils.getIntegerRes(R.integer.text_box_view_component_start_x),
                GameUtils.getIntegerRes(R.integer.text_box_view_component_start_y),
                FontStyle.ROBOTO_MED_72_WHITE,
                " ",
                labelStyle
        );
        textBox.m0(placeholderText);
        addItem(textBox);
        // The same labelStyle is passed on, and EditorSetupTask derives the EditText's width from
        // it.
        textBox.setStateListener(new ShowCallback(
                this,
                inputMaxLength,
                labelStyle,
                editTextX,
                editTextY,
                inputType));
    }

    public void setText(final String text) {
        logger.debug("TextBoxViewComponent", "In TextBoxViewComponent " + text);
        // Runnables posted this way run in order, so a getText issued later from the same thread
        // reads this text.
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.setText(text);
            }
        });
    }


    @Override
    public ga.a_2 getRoot() {
        return textBox;
    }


    @Override
    public void hide() {
        // The scene part hides at once and the EditText later on the UI thread; if the EditText
        // was never built, only the scene part is hidden.
        getRoot().setVisible(false);
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editText == null) {
                    return;
                }
                editText.setVisibility(View.INVISIBLE);
                ViewGroup root = (ViewGroup) AppContext.getActivity().findViewById(R.id.rootId);
                root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                editText.setOnFocusChangeListener(null);
            }
        });
    }

    @Override
    public void show() {
        getRoot().setVisible(true);
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The EditText must exist by the time this runs. The layout listener added here is
                // removed again by hide.
                ViewGroup root = (ViewGroup) AppContext.getActivity().findViewById(R.id.rootId);
                root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                editText.setVisibility(View.VISIBLE);
                editText.bringToFront();
                editText.setOnFocusChangeListener(focusListener);
            }
        });

    }

    public String getText() {
        // The one-element array lets the posted Runnable hand its result back to this thread.
        final String[] ret = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ret[0] = editText.getText().toString();
                latch.countDown();
            }
        });
        try {
            // On the UI thread, runOnUiThread runs the Runnable at once, so the latch is already
            // released; on any other thread this waits for the UI thread. If the wait is
            // interrupted, the trace is printed and null may be returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret[0];
    }
}
