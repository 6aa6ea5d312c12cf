// Stand-in for the User Messaging Platform's ConsentInformation: the update always succeeds.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInfo {
    /**
     * The request is ignored and no consent status is kept, unlike the SDK.
     */
    public void requestUpdate(Activity activity, ConsentRequest request, SuccessListener success, FailureListener failure) {
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(ConsentError error);
    }
}
