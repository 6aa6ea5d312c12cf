/*
 * Checks engine work on a launched table: a card's move publishes its event only once the
 * animation time has passed, a tap reaches a button's listener only on release, a share of the
 * table starts a chooser, and a language change publishes the engine-updated event. setUp launches
 * MainControllerActivity for every test. Work queued on the main looper runs only when the test
 * advances it with Start.idle. Each event is caught by a TableWalk.record subscription made before
 * the action that should publish it.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.solsalia.cardgame29.TableWalk.record;

import android.content.Intent;
import android.view.MotionEvent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.settings.AnimationDuration;
import y6.SpriteSheet;

/** The engine's jobs on the running game: animations, touches on buttons, the language refresh. */
@RunWith(AppProcessRunner.class)
public class EngineJobsTest {
    private MainControllerActivity activity;
    private ka.d_2 table;

    @Before
    public void setUp() {
        // Start.launch idles the main looper until the table is shown and then two more seconds,
        // so each test starts on the settled menu.
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = activity.k().getScene();
    }

    private void touch(int action, float[] point) {
        // The event is built with only a point and an action and is given straight to the scene,
        // as the surface would give it.
        table.onSceneTouchEvent(ua.a_2.obtain(point[0], point[1], action, 0, null));
    }

    @Test
    public void aCardsMovePublishesItsEventOnceTheLooperHasPassedItsDuration() {
        Card card = new Card(0, 0);
        table.m0(card);
        // The recorder is subscribed before the move, and with stop false the event still reaches
        // the program's own handlers.
        List<Event> placed = record(EventType.PLAY_AREA_CARD_PLACED, false);
        // The event carries the card as its payload, and its type is the one recorded above.
        Event event = new Event() {
            public Object getPayload() {
                return card;
            }

            public EventType getType() {
                return EventType.PLAY_AREA_CARD_PLACED;
            }
        };
        card.moveTo(200, 300, 0.5f, event);
        // getDuration is scaled by 1000 because Start.idle takes milliseconds: a duration of 0.4
        // gives 400, so the test idles 350 ms and then 450 ms in all.
        long duration = (long) (AnimationDuration.PLAY_AREA_CARD_ENTRY_DURATION.getDuration() * 1000);
        Start.idle(duration - 50);
        // At 50 ms short of the duration, nothing has been published yet.
        assertEquals(0, placed.size());
        Start.idle(100);
        assertEquals(1, placed.size());
        // Once the event is out, the card's three readings equal the three values given to moveTo.
        assertEquals(200, card.Z(), 0);
        assertEquals(300, card.e0(), 0);
        assertEquals(0.5f, card.y0(), 0);
    }

    @Test
    public void aTapOnARegisteredButtonReachesItsHandlerWithTheButtonsTag() {
        // 4711 is the value the listener must receive as its id.
        CustomButton button = new CustomButton(100, 100, SpriteSheet.BUTTONS, 0, 3, 4711);
        int[] tapped = {0};
        // A one-element array lets the lambda write its result where the test can read it.
        button.setClickListener((event, x, y, id) -> tapped[0] = id);
        table.m0(button);
        table.W0(button);
        // The local point halfway along both readings is turned into scene coordinates, because
        // onSceneTouchEvent takes scene points.
        float[] centre = button.convertLocalToSceneCoordinates(button.a1() / 2, button.Y0() / 2);
        touch(MotionEvent.ACTION_DOWN, centre);
        // DOWN alone must not fire the listener; only the UP that follows it does.
        assertEquals(0, tapped[0]);
        touch(MotionEvent.ACTION_UP, centre);
        assertEquals(4711, tapped[0]);
    }

    @Test
    public void aScreenGrabOfTheTableIsSharedWithItsText() {
        // Drains the intents started during launch, so the next one read belongs to the share.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        GameUtils.shareDefaultText("My team won a set in Card Game 29!");
        // Nothing is started inside the call; the chooser comes only after the looper runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Start.idle(100);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the SEND intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The given text comes back with the app's invitation appended after a space.
        assertEquals("My team won a set in Card Game 29! Play Card Game 29 with me!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLanguageChangeRefreshesTheEngineAndTellsTheScreens() {
        List<Event> refreshed = record(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED, false);
        EventManager.getInstance().publish(EventType.LANGUAGE_CHANGED);
        // The refresh does not happen inside publish; it waits for the looper.
        assertEquals(0, refreshed.size());
        Start.idle(100);
        assertEquals(1, refreshed.size());
    }
}
