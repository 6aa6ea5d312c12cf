// Stand-in for the crop screen of the separate image-picker module (com.solsalia.imagepicker),
// which this commit does not hold: type 1 opens the picker through ImagePicker, type 2 crops the
// picked image to a centred square and hands it back through ImagePicker.deliverImage.
package com.solsalia.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

import imagepicker.ImagePicker;
import imagepicker.LocaleResources;

public class CropUtilActivity extends Activity {

    public static LocaleResources localeResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("extra_type", 1) == 2) {
            crop((Uri) getIntent().getParcelableExtra("extra_uri"));
            finish();
        } else {
            ImagePicker.getInstance().startPicker(this, 7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(this, resultCode, data);
        finish();
    }

    private void crop(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int side = Math.min(image.getWidth(), image.getHeight());
            Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2,
                    (image.getHeight() - side) / 2, side, side);
            ImagePicker.getInstance().deliverImage(square, uri.getLastPathSegment());
        } catch (Exception e) {
            ImagePicker.getInstance().notifyCancelled();
        }
    }
}
