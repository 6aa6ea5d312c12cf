// Stand-in for a third-party helper injected into MainControllerActivity.onCreate: does nothing.
package hm.mod.update;

import android.app.Activity;

public class up {
    public static void process(Activity activity) {
    }
}
