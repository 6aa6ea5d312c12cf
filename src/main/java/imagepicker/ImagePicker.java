/*
 * Drives an Android flow that takes an image from the camera or a picker app, hands it to a crop
 * activity and reports the outcome through an ImageCallback. One shared instance keeps the
 * callback, the FileProvider authority and the camera output URI between calls. startCrop
 * registers the callback and opens the crop screen, startPicker launches the capture or pick
 * intent, and onActivityResult copies the chosen image to a new app file and starts the crop
 * activity with its URI. deliverImage passes the finished bitmap back, and without setAuthority
 * startPicker reports error 5.
 */
package imagepicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.solsalia.imagepicker.CropUtilActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.logging.AppLogger;
import app.logging.Logging;

public class ImagePicker {

    private static String tag = "ImagePicker";
    /**
     * Static, so the store passed to startCrop is visible to any code reading
     * ImagePicker.flagStore.
     */
    public static FlagStore flagStore;
    private static final AppLogger logger = Logging.getCombinedLogger();

    private ImageCallback callback;
    private String authority;
    private Uri imageUri;

    static private ImagePicker instance;

    private ImagePicker() {
        // private construction
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            logger.debug(tag, Process.myPid() + "/" + Process.myTid() + " Creating new instance of ImagePicker");
            instance = new ImagePicker();
            logger.debug(tag, Process.myPid() + "/" + Process.myTid() + " Created new instance of ImagePicker " + instance);
        }
        return instance;
    }

    public void startPicker(Activity activity, int requestCode) {
        // Without an authority no FileProvider URI can be built, so the calling activity is
        // finished and error 5 is reported.
        if (authority == null) {
            activity.finish();
            if (callback != null)
                callback.onError(5);
            return;
        }
        Intent intent = createIntent(activity, requestCode);
        // Null here means the request code was neither 6 nor 7, or the image file could not be
        // created.
        if (intent == null) {
            callback.onError(2);
            activity.finish();
        } else {
            // The result comes back under request code 500, whatever requestCode was passed.
            activity.startActivityForResult(intent, 500);
        }
    }

    // requestCode 6 takes a photo with the camera, 7 picks an existing image
    private Intent createIntent(Context context, int requestCode) {
        Intent intent = null;
        if (requestCode == 6) {
            File photoFile = createImageFile(context);
            if (photoFile == null)
                return null;
            // Stored so resolveImageUri can return it when the camera app writes into this file
            // instead of returning a URI.
            imageUri = FileProvider.getUriForFile(context, authority, photoFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else if (requestCode == 7) {
            List<Intent> actions = new ArrayList<>();
            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            actions.add(pickIntent);
            Intent pickGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickGalleryIntent.setType("image/*");
            actions.add(pickGalleryIntent);
            // The ACTION_PICK intent becomes the chooser's target, and the remaining GET_CONTENT
            // intent is offered as an extra choice.
            intent = Intent.createChooser(actions.remove(0), "Pick App");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, actions.toArray(new Parcelable[0]));
        }
        logger.debug(tag, Process.myPid() + "/" + Process.myTid() + " Calling getUriForFile with authority "
                + authority + " for instance " + this);
        return intent;
    }

    public void startCrop(ImageCallback callback, Activity context, FlagStore flagStore, String lang) {
        this.callback = callback;
        Intent cropIntent = new Intent(context, CropUtilActivity.class);
        // Type 1 opens the crop screen without an image; onActivityResult later starts it with
        // type 2 and a URI.
        cropIntent.putExtra("extra_type", 1);
        CropUtilActivity.localeResources = LocaleResources.forLocale(context, new Locale(lang));
        this.flagStore = flagStore;
        context.startActivity(cropIntent);
    }

    public void notifyCancelled() {
        if (callback != null)
            callback.onError(3);
    }

    public void onActivityResult(Activity activity, int resultCode, Intent data) {
        try {
            // Any result other than RESULT_OK, a cancelled pick included, is reported as error 4
            // here.
            if (resultCode != Activity.RESULT_OK) {
                callback.onError(4);
                return;
            }

            Uri sourceUri = resolveImageUri(activity, resultCode, data);
            // Copying into a new app file gives the crop screen a URI under this app's own
            // authority; if no file could be created, the copy throws and error 2 is reported.
            File targetFile = createImageFile(activity);
            Uri croppedUri;

            try {
                copyUriToFile(sourceUri, targetFile, activity.getContentResolver());
                croppedUri = FileProvider.getUriForFile(activity, authority, targetFile);
            } catch (IOException | RuntimeException e) {
                if (callback != null)
                    callback.onError(2);
                return;
            }

            Intent cropIntent = new Intent(activity, CropUtilActivity.class);
            cropIntent.putExtra("extra_uri", croppedUri);
            cropIntent.putExtra("extra_type", 2);
            activity.startActivity(cropIntent);

        } catch (IllegalArgumentException e) {
            if (callback != null)
                callback.onError(2);
        }
    }

    public Uri resolveImageUri(Context context, int resultCode, Intent data) {
        // Creates a new empty file on each call; its path only serves to recognise a camera
        // result.
        File outputFile = createImageFile(context);
        if (resultCode == Activity.RESULT_OK) {
            // A camera result is assumed when there is no data or data URI, or when the URI
            // contains that file's path; then the URI saved by createIntent is returned, else the
            // picker's URI.
            boolean isCamera = (data == null ||
                    data.getData() == null ||
                    (outputFile != null && data.getData().toString().contains(outputFile.toString())));
            return isCamera ? imageUri : data.getData();
        }
        return null;
    }

    private static void copyUriToFile(Uri sourceUri, File destFile, ContentResolver contentResolver) throws IOException {
        try (
                InputStream in = contentResolver.openInputStream(sourceUri);
                OutputStream out = new FileOutputStream(destFile)
        ) {
            // Copies in 1024-byte chunks until read returns 0 or -1.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // Only FileNotFoundException reaches the caller as an IOException. Any other failure,
            // read errors included, is wrapped in a RuntimeException, which onActivityResult also
            // reports as error 2.
            if (e instanceof FileNotFoundException)
                throw (FileNotFoundException) e;
            throw new RuntimeException(e);
        }
    }


    public void setAuthority(String authority) {
        logger.debug(tag, Process.myPid() + "/" + Process.myTid() + " Setting file provider authority to "
                + authority + " for instance " + this);
        this.authority = authority;
        logger.debug(tag, Process.myPid() + "/" + Process.myTid() + " Done setting "
                + authority + " for instance " + this);
    }

    public void deliverImage(Bitmap bitmap, String fileName) {
        callback.onImageReady(bitmap, fileName);
    }

    private static File createImageFile(Context context) {
        // The name is JPEG_ plus the current timestamp plus a random suffix from createTempFile,
        // with a .png extension, so each call makes a distinct file; a null storage dir falls back
        // to the default temp dir, and any failure returns null.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(null);
        try {
            File imageFile = File.createTempFile(imageFileName, ".png", storageDir);
            return imageFile;
        } catch (Exception e) {
            return null;
        }
    }
}
