package com.solsalia.cardgame29;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;

/** Walks the started table as a player does: finds the buttons that screens registered and taps them. */
public final class TableWalk {

    private TableWalk() {
    }

    /**
     * Records the events of the type ahead of the program's own handlers; with stop, it also
     * consumes them, so that they go no further.
     */
    public static List<Event> record(EventType type, boolean stop) {
        List<Event> events = new ArrayList<>();
        EventManager.getInstance().subscribe(type, new EventHandler(100) {
            @Override
            public boolean handle(Event event) {
                events.add(event);
                return stop;
            }
        });
        return events;
    }

    /** A private field of the object, read as it is (the screens keep their parts in fields). */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static List<?> touchAreas(ka.d_2 scene) throws ReflectiveOperationException {
        Field areas = ka.d_2.class.getDeclaredField("touchAreas");
        areas.setAccessible(true);
        return (List<?>) areas.get(scene);
    }

    /** The last registered touch area with the tag whose entity and parents are all visible. */
    public static ka.c_2 area(ka.d_2 scene, int tag) throws ReflectiveOperationException {
        List<?> registered = touchAreas(scene);
        for (int i = registered.size() - 1; i >= 0; i--) {
            ga.a_2 entity = (ga.a_2) registered.get(i);
            if (entity.f() == tag && shown(entity)) {
                return (ka.c_2) entity;
            }
        }
        throw new AssertionError("No visible touch area with tag " + tag);
    }

    public static boolean shown(ga.b_2 entity) {
        return entity == null || entity.isVisible() && shown(entity.getParent());
    }

    /**
     * A DOWN and an UP, given to the scene as the surface gives them, at a point of the area that
     * no shown area registered after it covers (those would take the touch first).
     */
    public static void tap(ka.d_2 scene, ka.c_2 area) throws ReflectiveOperationException {
        List<?> registered = touchAreas(scene);
        List<?> above = registered.subList(registered.lastIndexOf(area) + 1, registered.size());
        ia.b_2 shape = (ia.b_2) area;
        float[] origin = area.convertSceneToLocalCoordinates(0, 0);
        float[] right = area.convertSceneToLocalCoordinates(1, 0);
        float[] down = area.convertSceneToLocalCoordinates(0, 1);
        for (int i = 1; i < 8; i++) {
            for (int j = 1; j < 8; j++) {
                float x = (shape.getWidth() * j / 8 - origin[0]) / (right[0] - origin[0]);
                float y = (shape.getHeight() * i / 8 - origin[1]) / (down[1] - origin[1]);
                boolean covered = false;
                for (Object other : above) {
                    covered |= shown((ga.b_2) other) && ((ka.c_2) other).K(x, y);
                }
                if (!covered) {
                    scene.onSceneTouchEvent(ua.a_2.obtain(x, y, 0, 0, null));
                    scene.onSceneTouchEvent(ua.a_2.obtain(x, y, 1, 0, null));
                    Start.idle(1000);
                    return;
                }
            }
        }
        throw new AssertionError("The area is covered by others");
    }

    /** A finger takes the card, carries it up to the middle of the table and lets go there. */
    public static void drag(ka.d_2 scene, app.ui.popup.Card card) {
        float[] start = card.convertLocalToSceneCoordinates(card.b1() / 2, card.Z0() / 2);
        touch(scene, MotionEvent.ACTION_DOWN, start[0], start[1]);
        touch(scene, MotionEvent.ACTION_MOVE, start[0] + 2, start[1] - 2);
        touch(scene, MotionEvent.ACTION_MOVE, 360, 640);
        touch(scene, MotionEvent.ACTION_UP, 360, 640);
    }

    private static void touch(ka.d_2 scene, int action, float x, float y) {
        scene.onSceneTouchEvent(ua.a_2.obtain(x, y, action, 0, null));
    }

    /** Taps the visible button with the tag. */
    public static void tap(ka.d_2 scene, int tag) throws ReflectiveOperationException {
        tap(scene, area(scene, tag));
    }

    /**
     * Goes on past what a random deal may bring: the single-hand and double wait or continue
     * buttons that take touches, and the popups of a redouble, a bot's single hand, a refused
     * trump or four passes.
     */
    public static void goOn(ka.d_2 scene) throws ReflectiveOperationException {
        for (String wait : new String[]{"singleHandWaitButton", "singleHandContinueButton", "doubleWaitButton", "doubleContinueButton"})
            if (shown((ga.b_2) field(scene, wait)) && ((app.ui.popup.CustomTiledSprite) field(scene, wait)).isTouchEnabled())
                ((app.ui.popup.TouchHandler) field(scene, wait)).onTouch(null, 0, 0, 0);
        String[] popups = {"redoublePopup", "singleHandPopup", "invalidTrumpPopup", "allPlayersPassedPopup"};
        int[] buttons = {R.id.continue_btn, R.id.single_hand_continue_btn, R.id.new_bid_btn, R.id.new_bid_btn};
        for (int p = 0; p < popups.length; p++)
            if (((app.ui.popup.BasePopup) field(scene, popups[p])).isShowing())
                tap(scene, buttons[p]);
    }

    public static EditText visibleEditText(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
                return (EditText) child;
            }
        }
        return null;
    }

    /** The bots' delays run on java.util.Timer, so the test waits in real time, then idles. */
    public static void step() throws InterruptedException {
        Thread.sleep(200);
        Start.idle(200);
    }

    public static void waitFor(Check done) throws Exception {
        for (int i = 0; i < 100 && !done.get(); i++)
            step();
        assertTrue(done.get());
    }

    /** Waits for the network and the bots' timers while the table's clock runs on, in short steps. */
    public static void await(Check done) throws Exception {
        await(600, done);
    }

    public static void await(int steps, Check done) throws Exception {
        for (int i = 0; i < steps && !done.get(); i++) {
            Start.idle(50);
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }

    public interface Check {
        boolean get() throws Exception;
    }
}
