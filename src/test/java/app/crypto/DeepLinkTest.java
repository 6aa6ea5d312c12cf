/*
 * Runs the intent-forwarding activity with view intents made the way a dynamic link arrives,
 * idles, and reads the next activity it started. The outer link's "link" query parameter holds an
 * inner link, and that inner link's sessionId becomes the session extra of the game activity. The
 * tests cover a single link, a second link delivered through newIntent before idling, and a plain
 * link with no dynamic-link data.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.IntentForwardingActivity;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppProcessRunner.class)
public class DeepLinkTest {

    /** A friend's dynamic link carries the game code inside its link parameter; the forwarder opens the game with it. */
    @Test
    public void aDynamicLinkOpensTheGameWithItsSessionCode() {
        // The inner link goes in as one query parameter value, encoded by appendQueryParameter,
        // and carries sessionId a123.
        Uri link = Uri.parse("https://card29.beta.example").buildUpon()
                .appendQueryParameter("link", "https://card29.beta.example?sessionId=a123").build();
        IntentForwardingActivity forwarder = Robolectric.buildActivity(IntentForwardingActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Start.idle(100);

        Intent started = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(MainControllerActivity.class.getName(), started.getComponent().getClassName());
        // The new-session extra is read with a default of false, so passing means the forwarder
        // set it to true.
        assertEquals("a123", started.getStringExtra("key_session_id"));
        assertTrue(started.getBooleanExtra("key_is_new_session", false));
        // Once it has started the game, the forwarder finishes.
        assertTrue(forwarder.isFinishing());
    }

    /** A second link reaching the forwarder while it is still open opens the game with the second link's code. */
    @Test
    public void aSecondLinkToTheOpenForwarderOpensTheGameWithItsOwnSessionCode() {
        Uri first = Uri.parse("https://card29.beta.example").buildUpon()
                .appendQueryParameter("link", "https://card29.beta.example?sessionId=a123").build();
        Uri second = Uri.parse("https://card29.beta.example").buildUpon()
                .appendQueryParameter("link", "https://card29.beta.example?sessionId=b456").build();
        ActivityController<IntentForwardingActivity> forwarder = Robolectric.buildActivity(IntentForwardingActivity.class,
                new Intent(Intent.ACTION_VIEW, first)).setup();
        // The second intent arrives before any idling, and the first started activity read must
        // already carry the second link's code, b456.
        forwarder.newIntent(new Intent(Intent.ACTION_VIEW, second));
        Start.idle(100);

        Intent started = shadowOf(forwarder.get()).getNextStartedActivity();
        assertEquals("b456", started.getStringExtra("key_session_id"));
    }

    /** A link without dynamic-link data has no game to open; the forwarder closes instead of staying open blank. */
    @Test
    public void aLinkWithoutDynamicLinkDataClosesTheForwarder() {
        IntentForwardingActivity forwarder = Robolectric.buildActivity(IntentForwardingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://card29.beta.example"))).setup().get();
        Start.idle(100);

        // A plain link without the link parameter starts nothing, and the forwarder still
        // finishes.
        assertNull(shadowOf(forwarder).getNextStartedActivity());
        assertTrue(forwarder.isFinishing());
    }
}
