/*
 * Runs the crop screen. onCreate reads the options from the intent, loads the image into a
 * CropImageView and wires the Cancel and Done buttons. loadBitmap opens the source Uri three
 * times: once for its size, once to decode it with a power-of-two sample size, and once for the
 * EXIF rotation. Each way out ends in finish() with a result that CropImage.getActivityResult
 * reads: a file: Uri on success, no data on cancel, or code 204 carrying the exception.
 */
package com.eldato.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.eldato.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen behind {@code CropImage.activity(uri)...start(activity)}: shows the image in a
 * CropImageView; Done writes the cropped part as a JPEG file in the cache dir and returns its
 * file: Uri (RESULT_OK), Cancel or back returns RESULT_CANCELED, and a failure returns the error
 * code 204 with the exception.
 */
public class CropImageActivity extends AppCompatActivity {

    // Images are decoded at most this large on their long side.
    private static final int MAX_IMAGE_SIDE = 2048;
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 90;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        cropImageView = findViewById(R.id.crop_image_view);
        TextView tv_crop_cancel = findViewById(R.id.tv_crop_cancel);
        TextView tv_crop_done = findViewById(R.id.tv_crop_done);

        Intent intent = getIntent();
        // A missing extra gives null, and null means no guidelines are drawn.
        cropImageView.setGuidelines((CropImageView.Guidelines) intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES));
        // These defaults match those of CropImage.ActivityBuilder.
        cropImageView.setInitialCropWindowPaddingRatio(intent.getFloatExtra(CropImage.CROP_IMAGE_EXTRA_PADDING_RATIO, 0.1f));
        cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_MULTI_TOUCH, false));

        // The options are set before the image because setImageBitmap lays out the crop window
        // using the padding ratio.
        try {
            cropImageView.setImageBitmap(loadBitmap(intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE)));
        } catch (Exception e) {
            // A load failure ends the screen at once with code 204, so the button listeners below
            // are never set.
            setErrorResult(e);
            return;
        }

        tv_crop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result with no data makes CropImage.getActivityResult return null.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tv_crop_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
    }

    private void saveCroppedImage() {
        // This is null when no image is shown or the window covers no pixels, which becomes error
        // result 204.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            setErrorResult(new IllegalStateException("Nothing to crop"));
            return;
        }
        // The timestamp gives each crop its own file in the cache dir; this screen never deletes
        // the files.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            setErrorResult(e);
            return;
        }
        Intent result = new Intent();
        // Uri.fromFile yields the file: Uri that ActivityResult.getUri hands back to the caller.
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }

    private void setErrorResult(Exception error) {
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, error);
        // The exception goes into the intent as a Serializable extra, and getActivityResult casts
        // it back to Exception.
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }

    /**
     * Decodes the image, scaled down by a power of two to fit MAX_IMAGE_SIDE, and turned upright
     * as its EXIF orientation says.
     */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        // A null source becomes an exception, so onCreate reports it as an error result.
        if (uri == null) {
            throw new FileNotFoundException("No image given");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass decodes no pixels; it only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        try (InputStream in = openStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // The sample size doubles until the long side fits. For 4000x3000, 4000/1 > 2048 gives 2,
        // and 2000 <= 2048 stops the loop. If the bounds could not be read, the size stays 1 and
        // the decode below fails.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options clear inJustDecodeBounds so that this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        // The stream is reopened because the first pass consumed the previous one.
        try (InputStream in = openStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        int degrees;
        // A third stream is opened for the EXIF data; an unreadable header counts as no rotation.
        try (InputStream in = openStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotated copy replaces the bitmap, and filtering smooths any angle that is not a
            // right angle.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private InputStream openStream(Uri uri) throws FileNotFoundException {
        // openInputStream can return null, which is turned into an exception here.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
