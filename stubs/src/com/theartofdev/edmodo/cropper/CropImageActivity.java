// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper): the crop screen.
// With no one to move a crop window, it crops at once to the largest centred window of the ratio asked
// (1:1, the library's default, when setFixAspectRatio(true); the whole image otherwise), writes it as a PNG
// in the cache dir and hands it back (RESULT_OK), or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error
// when there is no image to crop.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Bundle options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        Intent data = new Intent();
        try {
            Uri cropped = crop(source, options != null && options.getBoolean("fixAspectRatio"));
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(source, cropped, null));
            setResult(RESULT_OK, data);
        } catch (IOException | IllegalArgumentException error) {
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(source, null, error));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        }
        finish();
    }

    private Uri crop(Uri source, boolean square) throws IOException {
        Bitmap image = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
        }
        if (image == null) {
            throw new IllegalArgumentException("No image to crop");
        }
        int width = square ? Math.min(image.getWidth(), image.getHeight()) : image.getWidth();
        int height = square ? width : image.getHeight();
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The output is always a lossless PNG here, whatever the options ask; the library's
            // default output is JPEG at quality 90, and its requested format, quality and size
            // settings are honoured.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
