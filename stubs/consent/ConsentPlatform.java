// Stand-in for the User Messaging Platform's UserMessagingPlatform: no consent form is ever required.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentPlatform {
    public static ConsentInfo getConsentInfo(Activity activity) {
        return new ConsentInfo();
    }

    /** Nothing to show, so the listener hears at once that gathering ended with no error. */
    public static void showFormIfRequired(Activity activity, FormListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface FormListener {
        void onConsentFormDismissed(ConsentError error);
    }
}
