package com.eldato.views;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

/**
 * Live preview of the front or back camera (android.hardware.Camera) for CameraActivity, which
 * adds it to a RelativeLayout and takes its picture through captureImage. The camera is opened
 * when the surface appears and released when it goes, so the screen's pause and resume need no
 * calls.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    // Picture sizes above this on their long side are not used, to keep the decoded bitmap small.
    private static final int MAX_PICTURE_SIDE = 2048;

    /**
     * FitToParent: the preview keeps the camera's aspect ratio and is as large as fits in the
     * parent, centred.
     */
    public enum LayoutMode {
        FitToParent
    }

    /**
     * Capture is allowed between onPreviewReady and onPreviewStop. onPictureTaken gets the JPEG.
     */
    public interface PreviewReadyCallback {
        void onPreviewReady();

        void onPreviewStop();

        void onPictureTaken(byte[] data);
    }

    private final Activity activity;
    private final LayoutMode layoutMode;
    private final int cameraId;
    private final boolean front;
    private Camera camera;
    private Camera.Size previewSize;
    private PreviewReadyCallback previewReadyCallback;
    private RelativeLayout.LayoutParams mainLayoutParams;

    /**
     * Uses the first camera facing the asked way; without a front camera it falls back to the
     * first camera, and isHavingFont tells which one it got.
     */
    public CameraPreview(Activity activity, boolean front, LayoutMode layoutMode) {
        super(activity);
        this.activity = activity;
        this.layoutMode = layoutMode;
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int found = 0;
        boolean foundFront = false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                found = i;
                break;
            }
        }
        if (Camera.getNumberOfCameras() > 0) {
            Camera.getCameraInfo(found, info);
            foundFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        this.cameraId = found;
        this.front = foundFront;
        getHolder().addCallback(this);
    }

    public void setOnPreviewReady(PreviewReadyCallback callback) {
        this.previewReadyCallback = callback;
    }

    /**
     * A copy of the preview's own layout params once it has been fitted to its parent, so that
     * another child (the captured image) can take the same place; null before that.
     */
    public RelativeLayout.LayoutParams getMainLayoutParams() {
        return mainLayoutParams == null ? null : new RelativeLayout.LayoutParams(mainLayoutParams);
    }

    /**
     * True when the preview shows a front camera, whose picture the caller mirrors.
     */
    public boolean isHavingFont() {
        return front;
    }

    /**
     * Degrees by which the camera's picture is rotated to look as the preview did (for a front
     * camera, after mirroring it).
     */
    public int getRotationAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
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
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Takes a JPEG picture; the preview stops and onPictureTaken follows.
     */
    public void captureImage() {
        if (camera == null) {
            return;
        }
        // The preview stops with the shot.
        if (previewReadyCallback != null) {
            previewReadyCallback.onPreviewStop();
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    if (previewReadyCallback != null) {
                        previewReadyCallback.onPictureTaken(data);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
        }
    }

    /**
     * Starts the preview again after a picture (retake).
     */
    public void refreshCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // not running
        }
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // In use (e.g. by an earlier preview) or not available.
            Log.e(TAG, "Camera.open failed", e);
            camera = null;
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size pictureSize = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (Math.max(size.width, size.height) <= MAX_PICTURE_SIDE
                    && (pictureSize == null || size.width * size.height > pictureSize.width * pictureSize.height)) {
                pictureSize = size;
            }
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        previewSize = largestSize(parameters.getSupportedPreviewSizes(), pictureSize);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setParameters failed", e);
        }
        camera.setDisplayOrientation(getRotationAngle());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // not running
        }
        if (layoutMode == LayoutMode.FitToParent) {
            fitToParent();
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            if (previewReadyCallback != null) {
                previewReadyCallback.onPreviewStop();
            }
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            if (previewReadyCallback != null) {
                previewReadyCallback.onPreviewReady();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    /**
     * Sizes the view to the preview's aspect ratio inside the parent and centres it there.
     */
    private void fitToParent() {
        if (previewSize == null || !(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }
        // The camera's sizes are in sensor orientation; 90 or 270 degrees swaps them on screen.
        boolean swap = getRotationAngle() % 180 != 0;
        float previewWidth = swap ? previewSize.height : previewSize.width;
        float previewHeight = swap ? previewSize.width : previewSize.height;
        float scale = Math.min(parentWidth / previewWidth, parentHeight / previewHeight);
        int width = Math.round(previewWidth * scale);
        int height = Math.round(previewHeight * scale);
        if (mainLayoutParams != null && mainLayoutParams.width == width && mainLayoutParams.height == height) {
            return;
        }
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(new RelativeLayout.LayoutParams(mainLayoutParams));
    }

    /**
     * The largest preview size with the picture's aspect ratio, so that the picture shows what the
     * preview showed; the largest of all when none has it.
     */
    private static Camera.Size largestSize(List<Camera.Size> sizes, Camera.Size pictureSize) {
        Camera.Size best = null;
        Camera.Size bestSameAspect = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
                if (pictureSize != null
                        && Math.abs((float) size.width / size.height - (float) pictureSize.width / pictureSize.height) < 0.05f
                        && (bestSameAspect == null || size.width * size.height > bestSameAspect.width * bestSameAspect.height)) {
                    bestSameAspect = size;
                }
            }
        }
        return bestSameAspect != null ? bestSameAspect : best;
    }
}
