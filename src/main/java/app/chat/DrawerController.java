/*
 * Singleton that slides a side drawer in and out over the activity's root layout and swaps the
 * toggle button shown in a holder beside it. init must run first to find the drawer, button
 * holder, content frame and root views and to build the overlay-touch handler; the drawer's client
 * then supplies the closed view, content, opened view and state listener. Tapping either toggle
 * button calls toggle, which runs a 500 ms TranslateAnimation while state goes CLOSED,
 * TRANSITIONING, OPENED and back. Only when an animation ends is the button swapped, the listener
 * told and DRAWER_EXPANDED or DRAWER_COLLAPSED published. While the drawer is open, a
 * SCENE_OVERLAY_TOUCHED event collapses it on the UI thread.
 */
package app.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsalia.cardgame29.R;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;

import app.graphics.ScreenSizeManager;

public class DrawerController {
    private final static DrawerController INSTANCE = new DrawerController();
    LinearLayout navigationDrawer = null;
    RelativeLayout buttonHolder;
    FrameLayout contentFrame;
    ViewGroup rootView;
    private Activity activity;
    /**
     * TRANSITIONING lasts from animation start to end and makes toggle ignore taps, so two slides
     * never overlap.
     */
    private DrawerState state = DrawerState.CLOSED;
    private DrawerStateListener stateListener;
    private View openedView;
    private View closedView;
    /**
     * The closed view's y offset in design-resolution units, kept so each swapped-in button sits
     * at the same height.
     */
    private int slideOffset;
    private EventHandler overlayListener;

    private DrawerController() {
    }

    /**
     * Slides the drawer left by its width minus the button holder's width, so the button strip
     * stays on screen. Example: a 900 px drawer and a 60 px holder animate from 0 to -840 px.
     */
    private void collapse() {

        int w = navigationDrawer.getWidth();
        int h = buttonHolder.getWidth();
        Animation slide = new TranslateAnimation(0, -1 * w + h, 0, 0);
        slide.setDuration(500);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = DrawerState.TRANSITIONING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content is hidden only after the slide ends, so it stays visible while it
                // moves.
                contentFrame.setVisibility(View.GONE);
                rootView.requestLayout();
                state = DrawerState.CLOSED;

                buttonHolder.removeAllViews();

                ScreenSizeManager screenSizeManager = ScreenSizeManager.getInstance();
                float screenHeight = rootView.getHeight();
                RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                // Scales the design offset to the real root height. Example: offset 300 with
                // design height 1080 and a 720 px root gives a 200 px margin.
                lp.topMargin = (int) (slideOffset * screenHeight / screenSizeManager.getResolution().getHeight());
                buttonHolder.addView(closedView, lp);

                buttonHolder.requestLayout();
                // A state listener must be registered before a collapse finishes; reset() sets it
                // to null.
                stateListener.onCollapsed();
                EventManager.getInstance().publish(EventType.DRAWER_COLLAPSED);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        navigationDrawer.startAnimation(slide);
        rootView.requestLayout();
        rootView.invalidate();
    }

    public static DrawerController getInstance() {
        return INSTANCE;
    }

    /**
     * Taps during an animation are dropped, and any other state picks the opposite move.
     */
    private void toggle() {

        if (state == DrawerState.TRANSITIONING) {
            return;
        }
        if (state == DrawerState.CLOSED) {
            expand();
        } else if (state == DrawerState.OPENED) {
            collapse();
        }
    }

    private void expand() {
        // The open drawer spans 90% of the root width. Example: a 1000 px root gives 900 px, and
        // with a 60 px holder the slide starts at -840 px and ends at 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (rootView.getWidth() * .9), RelativeLayout.LayoutParams.MATCH_PARENT);
        navigationDrawer.setLayoutParams(params);
        contentFrame.setVisibility(View.VISIBLE);
        int w = buttonHolder.getWidth();
        Animation slide = new TranslateAnimation(-1f * ((float) (rootView.getWidth() * .9)) + w, 0, 0, 0);
        slide.setDuration(500);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = DrawerState.TRANSITIONING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                state = DrawerState.OPENED;

                buttonHolder.removeAllViews();

                ScreenSizeManager screenSizeManager = ScreenSizeManager.getInstance();
                float screenHeight = rootView.getHeight();
                RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.topMargin = (int) (slideOffset * screenHeight / screenSizeManager.getResolution().getHeight());
                buttonHolder.addView(openedView, lp);
                buttonHolder.requestLayout();
                stateListener.onExpanded();
                EventManager.getInstance().publish(EventType.DRAWER_EXPANDED);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        navigationDrawer.startAnimation(slide);
        rootView.requestLayout();
        rootView.invalidate();
        // Raises the drawer above its siblings so the sliding panel draws over the scene.
        navigationDrawer.bringToFront();
    }

    public void addContent(ViewGroup view) {
        contentFrame.addView(view);
    }

    /**
     * Clears client views and the listener and jumps to CLOSED without animating; the views found
     * by init are kept, so a new client can set up again without another init. The overlay handler
     * is unsubscribed until setStateListener runs again.
     */
    public void reset() {
        contentFrame.removeAllViews();
        buttonHolder.removeAllViews();
        stateListener = null;
        state = DrawerState.CLOSED;
        openedView = null;
        closedView = null;
        EventManager.getInstance().unsubscribe(EventType.SCENE_OVERLAY_TOUCHED, overlayListener);
    }


    public void init(Activity activity) {
        this.activity = activity;

        navigationDrawer = (LinearLayout) activity.findViewById(R.id.navigation_drawer);
        buttonHolder = (RelativeLayout) activity.findViewById(R.id.slideButtonHolder);
        contentFrame = (FrameLayout) activity.findViewById(R.id.main_drawer_content);
        rootView = (ViewGroup) activity.findViewById(R.id.rootId);
        // Overlay touches only act while OPENED, and the collapse is posted to the activity's UI
        // thread because views may only be changed there.
        overlayListener = new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (state == DrawerState.OPENED) {
                    DrawerController.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            collapse();
                        }
                    });
                }
                return false;
            }
        };
    }

    /**
     * Returns true only when a collapse was started; when closed or mid-slide it does nothing and
     * returns false. It calls collapse directly, so callers must already be on the UI thread.
     */
    public boolean closeIfOpen() {
        if (state == DrawerState.OPENED) {
            collapse();
            return true;
        }
        return false;
    }

    /**
     * The opened view is only stored here; it is added to the holder when an expand animation
     * ends.
     */
    public void setOpenedView(View view) {
        openedView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Subscribing here, not in init, means overlay touches close the drawer only once a client has
     * registered.
     */
    public void setStateListener(DrawerStateListener stateListener) {
        this.stateListener = stateListener;
        EventManager.getInstance().subscribe(EventType.SCENE_OVERLAY_TOUCHED, overlayListener);
    }

    /**
     * Adds the button at once, using the root's current height, so the margin comes out 0 if the
     * root has not yet been laid out. The offset is kept for later swaps.
     */
    public void setClosedView(View view, int offset) {

        ScreenSizeManager screenSizeManager = ScreenSizeManager.getInstance();
        float screenHeight = rootView.getHeight();
        RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.topMargin = (int) (offset * screenHeight / screenSizeManager.getResolution().getHeight());
        buttonHolder.addView(view, lp);
        buttonHolder.requestLayout();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        closedView = view;
        slideOffset = offset;
    }

    public interface DrawerStateListener {
        public void onExpanded();

        public void onCollapsed();
    }

    static enum DrawerState {
        CLOSED, TRANSITIONING, OPENED
    }
}
