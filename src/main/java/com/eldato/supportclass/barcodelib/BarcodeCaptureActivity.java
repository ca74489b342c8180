/*
 * Ties the camera to two conditions, a ready SurfaceView and the CAMERA permission. onResume,
 * surfaceCreated and the permission result all call startCamera, which returns early until both
 * conditions hold and no camera is open; onPause and surfaceDestroyed call stopCamera. Each
 * preview frame is wrapped in a Frame and passed to a single-thread executor that runs the
 * detector, while the detecting flag keeps only one frame in flight. A hit goes back through
 * runOnUiThread to returnBarcode, and the finished flag limits the screen to one result. onDestroy
 * queues the detector's release on the same executor, so it runs after any detection already
 * queued.
 */
package com.eldato.supportclass.barcodelib;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldato.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a barcode with the back camera: each preview frame goes through play-services-vision's
 * BarcodeDetector, and the first barcode found is returned under "Barcode" with
 * result code CommonStatusCodes.SUCCESS. Extras in: AutoFocus and UseFlash (booleans).
 */
@SuppressWarnings("deprecation")
public class BarcodeCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "BarcodeCapture";
    private static final String EXTRA_AUTO_FOCUS = "AutoFocus";
    private static final String EXTRA_USE_FLASH = "UseFlash";
    private static final String EXTRA_BARCODE = "Barcode";
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private SurfaceView surfaceView;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Stays 0 when no back-facing camera is found, so camera 0 is then used whatever way it faces.
     */
    private int cameraId = 0;
    /**
     * Set only by the surface callbacks; startCamera waits for it because the preview needs a live
     * surface.
     */
    private boolean surfaceReady = false;
    private BarcodeDetector barcodeDetector;
    /**
     * A single thread means detect calls never overlap, and release is queued after them.
     */
    private final ExecutorService detectorExecutor = Executors.newSingleThreadExecutor();
    // a frame is being looked at; later frames are dropped until it is done
    private volatile boolean detecting = false;
    /**
     * Set once by returnBarcode; from then on onPreviewFrame drops every frame.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        surfaceView = findViewById(R.id.sv_barcode_preview);
        surfaceView.getHolder().addCallback(this);

        // ALL_FORMATS accepts every symbology the detector supports.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        if (!barcodeDetector.isOperational()) {
            // Play services downloads the detector on first use; scanning starts once it is there.
            Toast.makeText(this, "Barcode detector is not yet available", Toast.LENGTH_LONG).show();
        }

        // When the permission is already granted, nothing happens here; onResume or surfaceCreated
        // opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            return;
        }
        // Without the camera the screen has nothing to do, so a denial finishes it with the
        // default result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            Toast.makeText(this, "Camera permission is needed to scan", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both this call and the one in surfaceCreated are guarded, so whichever comes second
        // opens the camera.
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera while the screen is in the background; onResume reopens it if the
        // surface still exists.
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued behind any detection still running, so the detector is not released in the middle
        // of detect. shutdown then lets the queued tasks finish but takes no new ones.
        detectorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                barcodeDetector.release();
            }
        });
        detectorExecutor.shutdown();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone the preview has nowhere to draw, so the camera is closed until
        // surfaceCreated runs again.
        surfaceReady = false;
        stopCamera();
    }

    /**
     * Opens the back camera and starts the preview, once the surface is there and the camera may
     * be used.
     */
    private void startCamera() {
        if (camera != null || !surfaceReady
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first back-facing camera in index order.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            // Camera.open throws RuntimeException when the camera is in use or disabled.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera.open failed", e);
            Toast.makeText(this, "The camera is not available", Toast.LENGTH_LONG).show();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // NV21 is the layout that onPreviewFrame declares when it builds each Frame.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is preferred because it needs no trigger; plain auto is the fallback.
        // If neither is supported, the device default stays.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_FOCUS, false) && focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Torch mode keeps the light on for the whole preview, not just a flash.
        if (getIntent().getBooleanExtra(EXTRA_USE_FLASH, false) && flashModes != null
                && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        try {
            // A rejected set is only logged, and the camera keeps its earlier parameters.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setParameters failed", e);
        }
        // Read back after setParameters, so the size matches what the camera really delivers even
        // if the set failed. onPreviewFrame uses it as the frame's width and height.
        previewSize = camera.getParameters().getPreviewSize();
        // The same angle is given to each Frame, in quarter turns, so the detector sees the image
        // upright.
        camera.setDisplayOrientation(getRotationAngle());
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Frames are delivered continuously; onPreviewFrame thins them to one at a time.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives for a camera that is being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // A null camera catches a frame that was already queued when stopCamera ran.
        if (detecting || finished || data == null || camera == null) {
            return;
        }
        // Set before the hand-off and cleared by the worker, so frames arriving meanwhile are
        // dropped rather than queued.
        detecting = true;
        // The rotation is given in quarter turns: for example, 90 degrees becomes 1 and 270
        // becomes 3.
        final Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21)
                .setRotation(getRotationAngle() / 90)
                .build();
        detectorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // While the detector is not operational, each frame yields an empty array and is
                // skipped, so scanning starts once the detector is available.
                SparseArray<Barcode> barcodes = barcodeDetector.isOperational()
                        ? barcodeDetector.detect(frame) : new SparseArray<Barcode>();
                if (barcodes.size() > 0) {
                    // When several barcodes are found in one frame, only the first is kept.
                    final Barcode barcode = barcodes.valueAt(0);
                    // setResult and finish must run on the UI thread, so the result is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnBarcode(barcode);
                        }
                    });
                }
                // Cleared after the hit is posted; once finished is set, later frames are ignored
                // anyway.
                detecting = false;
            }
        });
    }

    private void returnBarcode(Barcode barcode) {
        // Hits from several frames may be posted before finish takes effect, so only the first is
        // returned.
        if (finished) {
            return;
        }
        finished = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_BARCODE, barcode);
        // CommonStatusCodes.SUCCESS is 0, the same value as RESULT_CANCELED, so a caller tells a
        // scan from a cancel by whether data carries the Barcode extra.
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }

    /**
     * Degrees clockwise by which the back camera's image is turned to stand upright on screen.
     */
    private int getRotationAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // The display rotation is turned into degrees; the default case, ROTATION_0, leaves 0.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo. With a sensor orientation of
        // 90: a display rotation of 0 gives 90, 90 gives 0, and 270 gives (90 - 270 + 360) % 360 =
        // 180.
        return (info.orientation - degrees + 360) % 360;
    }
}
