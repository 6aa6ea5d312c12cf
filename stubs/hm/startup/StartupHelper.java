// Stand-in for a third-party helper injected into MainControllerActivity.onCreate: does nothing.
package hm.startup;

import android.app.Activity;

public class StartupHelper {
    public static void run(Activity activity) {
    }
}
