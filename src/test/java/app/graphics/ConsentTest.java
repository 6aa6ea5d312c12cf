/*
 * Launches the main activity once and checks, through Robolectric's captured log, that consent
 * gathering reported exactly one success and no failure.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppProcessRunner.class)
public class ConsentTest {

    /**
     * Counts captured entries of any tag whose message contains the text, so a longer message
     * holding it counts too.
     */
    private static long logCount(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(message)).count();
    }

    @Test
    public void theStartGathersConsentWithNoFormAndReportsIt() {
        Start.launch(new Intent().setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));

        assertEquals(1, logCount("event ConsentGatheringSuccess"));
        assertEquals(0, logCount("ConsentGatheringFailure"));
    }
}
