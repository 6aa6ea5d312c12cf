/*
 * Launches the main activity under the app's Robolectric runner and waits for the first banner
 * request to fail. It then checks that this failure and the destroying of the banner at index 0
 * are each logged exactly once, and that the game table is still shown.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppProcessRunner.class)
public class BannerNoFillTest {

    private static long logCount(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message)).count();
    }

    @Test
    public void theFirstBannerRequestEndsInItsNoFillPathAndTheTableStays() throws InterruptedException {
        MainControllerActivity activity = Start.launch(new Intent().setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        // The ads start on timers that run in real time; the banner then asks the first network of its group.
        for (int i = 0; i < 400 && logCount("Banner Ad fetch Failed") == 0; i++) {
            // Each pass sleeps 20 ms in real time so the timers can fire, then idles so the posted
            // work runs. The loop stops at the first failure log or after 400 passes, about eight
            // seconds of sleep.
            Thread.sleep(20);
            Start.idle(20);
        }

        // Counts of exactly one: a retried or second banner failing would make these counts two.
        assertEquals(1, logCount("Banner Ad fetch Failed"));
        assertEquals(1, logCount("Destroying banner ad for index: 0"));
        assertTrue(Start.isTableShown(activity));
    }
}
