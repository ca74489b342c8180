package com.eldato.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Entry points of the image picker and the crop screen (CropImageActivity).
 * <p>
 * The picker results come back on request 200 (image chooser) and 205 (document chooser) and are
 * read with getPickImageResultUri. An image then goes through
 * {@code CropImage.activity(uri)...start(activity)}; its result comes back on request 203, with
 * RESULT_OK or the error code 204, and is read with getActivityResult.
 */
public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final int PICK_FILE_CHOOSER_REQUEST_CODE = 205;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String CROP_IMAGE_EXTRA_PADDING_RATIO = "CROP_IMAGE_EXTRA_PADDING_RATIO";
    static final String CROP_IMAGE_EXTRA_MULTI_TOUCH = "CROP_IMAGE_EXTRA_MULTI_TOUCH";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    /**
     * The camera writes its picture here (in the cache dir, shared with it through the
     * FileProvider of FILE_PROVIDER_SUFFIX).
     */
    private static final String CAPTURE_FILE_NAME = "pickImageResult.jpeg";
    private static final String FILE_PROVIDER_SUFFIX = ".cropper.fileprovider";

    private CropImage() {
    }

    /**
     * Opens a chooser between the camera and the gallery, on request 200. With includeDocuments
     * the gallery side also offers PDF documents.
     */
    public static void startPickImageActivity(Activity activity, boolean includeDocuments) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (includeDocuments) {
            galleryIntent.setType("*/*");
            galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        } else {
            galleryIntent.setType("image/*");
        }
        Intent chooser = Intent.createChooser(galleryIntent, "Select source");

        File captureFile = getCaptureFile(activity);
        captureFile.delete();
        Uri captureUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + FILE_PROVIDER_SUFFIX, captureFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

        activity.startActivityForResult(chooser, PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Opens the document chooser for PDF files, on request 205. With includeImages it also
     * offers images.
     */
    public static void startPickFileActivity(Activity activity, boolean includeImages) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (includeImages) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "image/*"});
        } else {
            intent.setType("application/pdf");
        }
        activity.startActivityForResult(Intent.createChooser(intent, "Select file"), PICK_FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * The picked item of a chooser result (request 200 or 205): the document's Uri, or for a
     * camera picture the file: Uri it was written to.
     */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        if (data != null && data.getData() != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction())) {
            return data.getData();
        }
        return Uri.fromFile(getCaptureFile(context));
    }

    /**
     * A new file: Uri in the cache dir. Callers copy a picked PDF document into it, hence the
     * name.
     */
    public static Uri getTempOutputUri(Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "document_" + System.currentTimeMillis() + ".pdf"));
    }

    /**
     * Starts building the crop screen for the image at uri.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop screen's result (request 203), or null when it returned no data (cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR));
    }

    private static File getCaptureFile(Context context) {
        return new File(context.getCacheDir(), CAPTURE_FILE_NAME);
    }

    /**
     * Options of the crop screen; start() opens it.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.Guidelines guidelines = null;
        private float initialCropWindowPaddingRatio = 0.1f;
        private boolean multiTouchEnabled = false;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /**
         * Gap between the first crop window and the image's edges, as a share of the image's
         * size (0 = the whole image).
         */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            this.initialCropWindowPaddingRatio = ratio;
            return this;
        }

        /**
         * With true, two fingers resize the crop window.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        /**
         * Opens the crop screen on request 203.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines);
            intent.putExtra(CROP_IMAGE_EXTRA_PADDING_RATIO, initialCropWindowPaddingRatio);
            intent.putExtra(CROP_IMAGE_EXTRA_MULTI_TOUCH, multiTouchEnabled);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * What the crop screen returned: the cropped JPEG's file: Uri, or the error that stopped it.
     */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
