// Stand-in for Audience Network's AdError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The no-fill answer every load gets, posted to the main Looper, never inside loadAd(). */
    static void noFill(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError("No Fill"));
            }
        });
    }
}
