package app.game.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.bidding.data.Achievement;
import app.cards.Seat;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.RulesManager;
import app.game.session.SceneManager;
import app.prefs.AppPreferences;
import app.scene.SceneType;
import app.ui.popup.TableElement;

/**
 * The screens as a player reaches them on the table that the start brings up: every tap goes
 * through the scene's touch dispatch to the button a screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainControllerActivity activity;
    private GamePlayScene table;

    @Before
    public void startTheApp() {
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
    }

    @Test
    public void theMenuOfflineButtonStartsAnOfflineGame() throws Exception {
        List<Event> started = record(EventType.START_OFFLINE_GAME);
        tap(area(R.id.offline_btn));
        assertEquals(1, started.size());
    }

    @Test
    public void settingsOpenOnTheirTabsAndTheSoundSliderChangesItsPreference() throws Exception {
        tap(area(R.id.setting_btn));
        assertTrue(((TableElement) field("settingsPopup")).getRoot().isVisible());
        boolean sound = AppPreferences.peekInstance().getSoundEnabled();
        tap(area(R.id.sound_slider_btn));
        assertEquals(!sound, AppPreferences.peekInstance().getSoundEnabled());
    }

    @Test
    public void theRulesPopupTogglesARule() throws Exception {
        tap((ka.c_2) field("rulesButton"));
        Boolean before = RulesManager.getInstance().getRuleSetting(Achievement.LAST_POINT).licensed;
        tap(area(R.id.last_round_rule_slider));
        assertNotEquals(before, RulesManager.getInstance().getRuleSetting(Achievement.LAST_POINT).licensed);
    }

    @Test
    public void profileEditChangesThePlayersName() throws Exception {
        tap((ka.c_2) ((TableElement) field("southPlayer")).getRoot());
        EditText name = visibleEditText((ViewGroup) activity.findViewById(R.id.rootId));
        assertNotNull(name);
        name.setText("Meera");
        tap(area(R.id.user_profile_next_btn));
        assertEquals("Meera", AppPreferences.peekInstance().getSeatName(Seat.South));
    }

    private List<Event> record(EventType type) {
        List<Event> events = new ArrayList<>();
        EventManager.getInstance().subscribe(type, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                events.add(event);
                return false;
            }
        });
        return events;
    }

    private Object field(String name) throws ReflectiveOperationException {
        Field field = GamePlayScene.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(table);
    }

    /** The last registered touch area with the tag whose entity and parents are all visible. */
    private ka.c_2 area(int tag) throws ReflectiveOperationException {
        Field areas = ka.d_2.class.getDeclaredField("touchAreas");
        areas.setAccessible(true);
        List<?> registered = (List<?>) areas.get(table);
        for (int i = registered.size() - 1; i >= 0; i--) {
            ga.a_2 entity = (ga.a_2) registered.get(i);
            if (entity.f() == tag && shown(entity)) {
                return (ka.c_2) entity;
            }
        }
        throw new AssertionError("No visible touch area with tag " + tag);
    }

    private static boolean shown(ga.b_2 entity) {
        return entity == null || entity.isVisible() && shown(entity.getParent());
    }

    /** A DOWN and an UP at the centre of the area, given to the scene as the surface gives them. */
    private void tap(ka.c_2 area) {
        ia.b_2 shape = (ia.b_2) area;
        float[] origin = area.convertSceneToLocalCoordinates(0, 0);
        float[] right = area.convertSceneToLocalCoordinates(1, 0);
        float[] down = area.convertSceneToLocalCoordinates(0, 1);
        float x = (shape.getWidth() / 2 - origin[0]) / (right[0] - origin[0]);
        float y = (shape.getHeight() / 2 - origin[1]) / (down[1] - origin[1]);
        table.onSceneTouchEvent(ua.a_2.obtain(x, y, 0, 0, null));
        table.onSceneTouchEvent(ua.a_2.obtain(x, y, 1, 0, null));
        Start.idle(1000);
    }

    private static EditText visibleEditText(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
                return (EditText) child;
            }
        }
        return null;
    }
}
