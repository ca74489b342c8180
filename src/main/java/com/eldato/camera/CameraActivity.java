/*
 * Takes one photo through a CameraPreview, shows it as a still for review, then saves it and
 * passes the file path on according to the FROM extra. On each resume the camera permission is
 * checked. Once it is granted, initSetup places a fresh preview in rl_main, and the preview's
 * ready and stop callbacks open and close capturing through safeToTakePicture. A capture ends in
 * onPictureTaken, which mirrors and rotates the bitmap into mCameraData. Retake returns to the
 * live preview, and submit writes the file and either returns it as a result or opens
 * CheckInActivity.
 */
package com.eldato.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.CheckInActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.views.CameraPreview;

public class CameraActivity extends HeptagonBaseActivity implements CameraPreview.PreviewReadyCallback {
    CameraPreview mPreview;
    Bitmap mCameraData;
    RelativeLayout rl_main;
    ImageView iv_camera_image, iv_human_image;
    LinearLayout ll_capture, ll_retake, ll_submit;
    /**
     * Defaults to "" so the equals and contains checks never meet null when no FROM extra is sent.
     * With "", submit still saves the image, but no branch routes it and the screen stays open.
     */
    String pageFrom = "";
    boolean isFront = false, isHumanImage = false;
    /**
     * Set only by onPreviewReady and cleared by onPreviewStop, so capture taps are ignored while
     * no preview is running.
     */
    private boolean safeToTakePicture = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Cleared before the base onCreate so the permission check in onResume runs on this
        // launch.
        neverAskAgain = "";
        super.onCreate(savedInstanceState, R.layout.activity_camera);
    }

    @Override
    public void onPreviewReady() {
        safeToTakePicture = true;
    }

    @Override
    public void onPreviewStop() {
        safeToTakePicture = false;
    }

    @Override
    public void onPictureTaken(final byte[] data) {

        if (pageFrom.equals("first_time_profile")) {

        } else if (pageFrom.contains("check_in")) {

        } else if (pageFrom.contains("check_out")) {

        }
        final Bitmap cameraData = BitmapFactory.decodeByteArray(data, 0, data.length);
        final Matrix matrix = new Matrix();
        if (null != mPreview) {
            try {
                // The still image takes the preview's layout params so it covers the same area.
                // With no params it fills the parent, and any failure here leaves the image view's
                // layout as it was.
                if (mPreview.getMainLayoutParams() == null) {
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    iv_camera_image.setLayoutParams(rlp);
                } else {
                    iv_camera_image.setLayoutParams(mPreview.getMainLayoutParams());
                }
            } catch (Exception e) {
            }
            // preScale applies before the rotation added below, so a front-camera shot is first
            // mirrored left to right and then turned.
            if (mPreview.isHavingFont()) {
                matrix.preScale(-1, 1);
            }
            // With an angle of 90, a 1920x1080 frame comes out of createBitmap as 1080x1920. With
            // no preview the matrix stays identity, and the bitmap keeps its size and orientation.
            matrix.postRotate(mPreview.getRotationAngle());
        }
        NativeUtils.ErrorLog("Image Size", cameraData.getWidth() + " " + cameraData.getHeight());
        mCameraData = Bitmap.createBitmap(cameraData, 0, 0, cameraData.getWidth(), cameraData.getHeight(), matrix, true);
        rl_main.setVisibility(View.INVISIBLE);
        iv_camera_image.setVisibility(View.VISIBLE);
        iv_camera_image.setImageBitmap(mCameraData);
    }

    @Override
    public void onLocationResponse() {
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }


    private void saveImageAndRedirect() {
        // Names the file from pageFrom and the millisecond clock, for example check_in_ followed
        // by that count, so repeated captures get distinct names.
        final String stImageName = String.format(pageFrom + "_%d", System.currentTimeMillis());
        final String stFile = ImageUtils.convertBitmapToFile(this, mCameraData, stImageName);
        NativeUtils.isFileAvailable(stFile);

        if (pageFrom.equals("first_time_profile")) {
            final Intent intentData = new Intent();
            intentData.putExtra("FILE_UEL", stFile);
            // callLocationMain in this class returns false, so both coordinates are always sent as
            // 0.0.
            intentData.putExtra("LATITUDE", callLocationMain() ? latitude : 0.0);
            intentData.putExtra("LONGITUDE", callLocationMain() ? longitude : 0.0);
            setResult(Activity.RESULT_OK, intentData);
            finish();
        } else if (pageFrom.equals("check_in") || pageFrom.equals("check_out")) {
            final Intent checkInOut = new Intent(CameraActivity.this, CheckInActivity.class);
            checkInOut.putExtra("FILE_UEL", stFile);
            checkInOut.putExtra("FROM", pageFrom);
            startActivity(checkInOut);
            finish();
        } else if (pageFrom.equals("check_in_selfi") || pageFrom.equals("check_out_selfi")) {
            final Intent intentData = new Intent();
            intentData.putExtra("FILE_UEL", stFile);
            setResult(Activity.RESULT_OK, intentData);
            finish();
        }
    }


    // PERMISSION


    @Override
    public void onRequestPermissionsResult(final boolean isGranted, final int requestCode) {
        switch (requestCode) {
            case INTENT_PERMISSION_CAMERA:
                if (isGranted) {
                    // Hiding and showing rl_main around postInvalidate forces a fresh layout and
                    // redraw, so the newly added preview appears.
                    initSetup();
                    rl_main.setVisibility(View.GONE);
                    rl_main.setVisibility(View.VISIBLE);
                    rl_main.postInvalidate();
                } else {
                    // On denial, the alert's Yes opens this app's system settings page so the
                    // permission can be granted there. Both buttons end this screen.
                    NativeUtils.callNativeAlert(this, null, "", getString(R.string.permission_denied_permission), false, "Yes", "No", new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface alertDialog) {
                            // finish only marks the activity to close, so the settings screen
                            // below is still started.
                            CameraActivity.this.finish();
                            Intent i = new Intent();
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }

                        @Override
                        public void onNegative(DialogInterface alertDialog) {
                            CameraActivity.this.finish();

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        if (null != getIntent() && getIntent().hasExtra("FROM")) {
            pageFrom = getIntent().getStringExtra("FROM");
        }
        if (null != getIntent() && getIntent().hasExtra("IS_FRONT")) {
            isFront = getIntent().getBooleanExtra("IS_FRONT", false);

        }
        if (null != getIntent() && getIntent().hasExtra("IS_HUMAN_IMAGE")) {
            isHumanImage = getIntent().getBooleanExtra("IS_HUMAN_IMAGE", false);
        }
        /* FINDING VIEWS BY ID*/
        iv_human_image = (ImageView) findViewById(R.id.iv_human_image);
        ll_capture = findViewById(R.id.ll_capture);
        ll_retake = findViewById(R.id.ll_retake);
        ll_submit = findViewById(R.id.ll_submit);
        iv_camera_image = findViewById(R.id.iv_camera_image);
        rl_main = findViewById(R.id.rl_main);

        /* HIDING OR MAKING VISIBLE ..ETC*/
        ll_retake.setVisibility(View.INVISIBLE);//USE INVISIBLE
        ll_submit.setVisibility(View.INVISIBLE);//USE INVISIBLE

        if (isHumanImage) {
            iv_human_image.setVisibility(View.VISIBLE);
        } else {
            iv_human_image.setVisibility(View.GONE);
        }
        ll_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the preview is ready do nothing. After a capture the buttons swap at
                // once, before onPictureTaken arrives, and only retake and submit remain visible.
                if (safeToTakePicture) {
                    if (null != mPreview) {
                        mPreview.captureImage();
                    }
                    ll_capture.setVisibility(View.INVISIBLE);
                    ll_retake.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake reverses the capture layout: the preview comes back, the still image is
                // removed, the capture button is shown, and the existing preview is refreshed.
                rl_main.setVisibility(View.VISIBLE);
                iv_camera_image.setVisibility(View.GONE);
                ll_capture.setVisibility(View.VISIBLE);
                ll_retake.setVisibility(View.INVISIBLE);
                ll_submit.setVisibility(View.INVISIBLE);
                if (null != mPreview) {
                    mPreview.refreshCamera();
                }
            }
        });
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does nothing until a picture has been decoded into mCameraData.
                if (null != mCameraData) {
                    saveImageAndRedirect();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, as long as neverAskAgain
        // stays empty.
        if (neverAskAgain.equals("")) {
            checkPermission(INTENT_PERMISSION_CAMERA, camPermission);
        }
    }

    private void initSetup() {
        // A resume after a pause grants again: the earlier preview goes, so they don't stack up.
        if (mPreview != null) {
            rl_main.removeView(mPreview);
        }
        // isFront chooses the camera and FitToParent the scaling mode. The preview reports
        // readiness back through setOnPreviewReady.
        mPreview = new CameraPreview(CameraActivity.this, isFront, CameraPreview.LayoutMode.FitToParent);
        mPreview.setOnPreviewReady(CameraActivity.this);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the preview beneath the views already inside rl_main, so they draw on top
        // of it.
        rl_main.addView(mPreview, 0, previewLayoutParams);
    }


    @Override
    public void onSuccessResponse(String tag, String responseData) {

    }

    @Override
    public void onFailureResponse(String tag, String message) {

    }

}
