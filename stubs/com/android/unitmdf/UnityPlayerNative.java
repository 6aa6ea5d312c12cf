// Stand-in for a third-party helper injected into MainControllerActivity.onCreate: does nothing.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
    }
}
