package imagepicker;

import android.graphics.Bitmap;

/**
 * Callback for the picker: a finished image, or an error code.
 */
public interface ImageCallback {

    /**
     * Called through ImagePicker.deliverImage with the final bitmap and its file name.
     */
    void onImageReady(Bitmap bitmap, String fileName);

    // code: 2 failed to start or copy, 3 cancelled, 4 no image returned, 5 authority missing
    void onError(int code);
}
