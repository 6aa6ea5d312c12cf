package com.solsalia.cardgame29;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.game.session.SceneManager;
import app.scene.SceneType;

/**
 * The host's part of the start (README: mvn -B -q test -Dtest=Start): Android, here Robolectric,
 * creates CardGame29Application and launches MainControllerActivity, the main looper runs the
 * engine until the game table and its menu are up, and what the player sees is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches the activity with the intent as Android does, then shows the table. */
    public static MainControllerActivity launch(Intent intent) {
        return showTable(Robolectric.buildActivity(MainControllerActivity.class, intent).setup().get());
    }

    /** Runs the main looper until the engine shows the table, and two seconds more for the menu. */
    public static MainControllerActivity showTable(MainControllerActivity activity) {
        for (int i = 0; i < 600 && !isTableShown(activity); i++) {
            idle(100);
        }
        idle(2000);
        return activity;
    }

    public static boolean isTableShown(MainControllerActivity activity) {
        return activity.k() != null && activity.k().getScene() != null
                && activity.k().getScene() == SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The visible texts and, in brackets, the visible buttons with their labels, in tree order. */
    public static List<String> visibleItems(MainControllerActivity activity) throws ReflectiveOperationException {
        ka.d_2 scene = activity.k().getScene();
        Field areasField = ka.d_2.class.getDeclaredField("touchAreas");
        areasField.setAccessible(true);
        List<String> items = new ArrayList<>();
        collect(scene, (List<?>) areasField.get(scene), items);
        return items;
    }

    private static void collect(ga.b_2 entity, List<?> buttons, List<String> items) throws ReflectiveOperationException {
        if (!entity.isVisible()) {
            return;
        }
        // A text's shadow is the same text again: it is listed once.
        String text = entity instanceof pa.b_2 ? ((pa.b_2) entity).getText().toString().replace('\n', ' ') : "";
        if (!text.isEmpty() && (items.isEmpty() || !items.get(items.size() - 1).equals(text))) {
            items.add(text);
        }
        if (buttons.contains(entity)) {
            List<String> label = new ArrayList<>();
            collectChildren(entity, new ArrayList<>(), label);
            items.add("[" + entity.getClass().getSimpleName() + (label.isEmpty() ? "" : ": " + String.join(" ", label)) + "]");
            return;
        }
        collectChildren(entity, buttons, items);
    }

    private static void collectChildren(ga.b_2 entity, List<?> buttons, List<String> items) throws ReflectiveOperationException {
        Field childrenField = ga.a_2.class.getDeclaredField("children");
        childrenField.setAccessible(true);
        for (Object child : new ArrayList<>((List<?>) childrenField.get(entity))) {
            collect((ga.b_2) child, buttons, items);
        }
    }

    @Test
    public void start() throws ReflectiveOperationException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class);
        MainControllerActivity activity = launch(launcher);
        System.out.println("Scene: " + (isTableShown(activity) ? SceneType.GamePlay : activity.k().getScene()));
        for (String item : visibleItems(activity)) {
            System.out.println("  " + item);
        }
        assertTrue(isTableShown(activity));
    }
}
