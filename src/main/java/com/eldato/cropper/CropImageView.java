/*
 * Draws an image scaled to fit the view and centred, with a crop window over it, and lets the user
 * reshape that window by touch. layoutImage computes imageRect, where the image is drawn, and
 * resets cropRect each time the image or the view's size changes. onTouchEvent picks a mode:
 * startDrag chooses resize or move from where the finger lands, a second finger switches to pinch,
 * and moveBy, dragEdges and resizeBy each clamp cropRect to stay inside imageRect. getCroppedImage
 * maps cropRect back to bitmap pixels using the scale that layoutImage used.
 */
package com.eldato.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image, fitted and centred, under a crop window that the finger moves (inside) and
 * resizes (by its corners and edges, or with two fingers when multi-touch is on).
 * getCroppedImage cuts the window's part out of the image.
 */
public class CropImageView extends View {

    /**
     * ON: the rule-of-thirds lines are drawn inside the crop window (without a setting they are
     * not).
     */
    public enum Guidelines {
        /**
         * This is the only value; a null setting means no guidelines.
         */
        ON
    }

    // Nothing is touched / the window is moved / an edge or corner is dragged / two fingers.
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_PINCH = 3;

    /**
     * Bitmap filtering smooths the image when it is drawn scaled.
     */
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are in pixels, derived from dp in the constructor.
     */
    private final float touchSlop;
    private final float minCropSize;

    private Bitmap bitmap;
    private Guidelines guidelines = null;
    private float initialCropWindowPaddingRatio = 0.1f;
    private boolean multiTouchEnabled = false;

    // where the image is drawn, and the crop window, in view coordinates
    private final RectF imageRect = new RectF();
    /**
     * Once laid out, cropRect lies inside imageRect, and every touch change clamps it there. Both
     * rects are empty when there is no image or no room.
     */
    private final RectF cropRect = new RectF();

    /**
     * The mode is chosen on each finger down and returns to MODE_NONE on up or cancel.
     */
    private int mode = MODE_NONE;
    /**
     * A corner hit sets two flags, one horizontal and one vertical, so both edges follow the
     * finger.
     */
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    /**
     * lastX and lastY hold the finger's previous position; lastSpanX and lastSpanY hold the gap
     * between two fingers.
     */
    private float lastX, lastY, lastSpanX, lastSpanY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the slop is 48 px and the smallest window is 80 px on each side.
        touchSlop = 24 * density;
        minCropSize = 40 * density;
        // A translucent black darkens the image outside the window.
        shadePaint.setColor(Color.argb(150, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(density);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Gap between the first crop window and the image's edges, as a share of the image's shown
     * size; takes effect with the next image.
     */
    public void setInitialCropWindowPaddingRatio(float ratio) {
        // No layout is done here, so the ratio first applies at the next setImageBitmap or size
        // change.
        this.initialCropWindowPaddingRatio = ratio;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // This resets the crop window. If the view has no size yet, layoutImage leaves the rects
        // empty and onSizeChanged lays them out later.
        layoutImage();
        invalidate();
    }

    /**
     * The part of the image under the crop window, at the image's own resolution; null without
     * an image.
     */
    public Bitmap getCroppedImage() {
        // A zero width would make the scale below divide by zero.
        if (bitmap == null || imageRect.width() == 0) {
            return null;
        }
        // A single scale serves both axes because the fit keeps the aspect ratio. For example,
        // 2000 px shown at 1000 gives 2, so a window left edge at 150 with the image left at 100
        // becomes pixel 100.
        float scale = bitmap.getWidth() / imageRect.width();
        Rect source = new Rect(
                Math.round((cropRect.left - imageRect.left) * scale),
                Math.round((cropRect.top - imageRect.top) * scale),
                Math.round((cropRect.right - imageRect.left) * scale),
                Math.round((cropRect.bottom - imageRect.top) * scale));
        // Clipping removes any overshoot from rounding past the bitmap's edges.
        source.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (source.width() <= 0 || source.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, source.left, source.top, source.width(), source.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size puts the window back at its first place.
        layoutImage();
    }

    /**
     * Fits the image in the view and puts the crop window at its first place.
     */
    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Empty rects make onDraw draw nothing and onTouchEvent ignore touches.
        if (bitmap == null || width <= 0 || height <= 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        // The smaller ratio fits both sides. A 2000x1500 image in a 1080x1500 space gives
        // min(0.54, 1) = 0.54, so it is shown at 1080x810, starting (1500 - 810) / 2 = 345 below
        // the top padding.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float shownWidth = bitmap.getWidth() * scale;
        float shownHeight = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - shownWidth) / 2;
        float top = getPaddingTop() + (height - shownHeight) / 2;
        imageRect.set(left, top, left + shownWidth, top + shownHeight);
        // With ratio 0.1 and a 1080x810 image, the window starts 108 px in from the sides and 81
        // px from the top and bottom.
        float padX = shownWidth * initialCropWindowPaddingRatio;
        float padY = shownHeight * initialCropWindowPaddingRatio;
        cropRect.set(imageRect.left + padX, imageRect.top + padY, imageRect.right - padX, imageRect.bottom - padY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, imagePaint);
        // shade outside the window
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        if (guidelines == Guidelines.ON) {
            float thirdWidth = cropRect.width() / 3;
            float thirdHeight = cropRect.height() / 3;
            // With i = 1 and 2 the loop draws two vertical and two horizontal lines at the thirds
            // of the window.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + thirdWidth * i, cropRect.top, cropRect.left + thirdWidth * i, cropRect.bottom, guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdHeight * i, cropRect.right, cropRect.top + thirdHeight * i, guidelinePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image or no window, touches are left to other views.
        if (bitmap == null || cropRect.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a parent such as a scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                startDrag(event.getX(), event.getY());
                // Returning false on a miss means this view receives no more events of that
                // gesture.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch starts only when the second finger lands and only if multi-touch is on;
                // otherwise the current mode continues.
                if (multiTouchEnabled && event.getPointerCount() == 2) {
                    mode = MODE_PINCH;
                    lastSpanX = Math.abs(event.getX(0) - event.getX(1));
                    lastSpanY = Math.abs(event.getY(0) - event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pointers 0 and 1 measure the span; its change since the last event grows or
                // shrinks the window.
                if (mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float spanX = Math.abs(event.getX(0) - event.getX(1));
                    float spanY = Math.abs(event.getY(0) - event.getY(1));
                    resizeBy(spanX - lastSpanX, spanY - lastSpanY);
                    lastSpanX = spanX;
                    lastSpanY = spanY;
                } else if (mode == MODE_MOVE) {
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                } else if (mode == MODE_RESIZE) {
                    dragEdges(event.getX(), event.getY());
                }
                // The finger position is updated in every mode, so a switch from pinch to move
                // does not jump.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Back to one finger: it continues as a move from where it is.
                if (mode == MODE_PINCH) {
                    // The action index is the finger being lifted; the other of the first two
                    // stays down.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mode = MODE_MOVE;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The parent may intercept touches again once the gesture ends.
                mode = MODE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private void startDrag(float x, float y) {
        lastX = x;
        lastY = y;
        // The edge tests below count only within the slop of the window's span on the other axis,
        // so a touch far above the window in line with its left edge does not resize it.
        boolean nearX = x > cropRect.left - touchSlop && x < cropRect.right + touchSlop;
        boolean nearY = y > cropRect.top - touchSlop && y < cropRect.bottom + touchSlop;
        dragLeft = nearY && Math.abs(x - cropRect.left) < touchSlop;
        dragRight = nearY && Math.abs(x - cropRect.right) < touchSlop;
        dragTop = nearX && Math.abs(y - cropRect.top) < touchSlop;
        dragBottom = nearX && Math.abs(y - cropRect.bottom) < touchSlop;
        // Resizing takes priority, so a touch inside the window near an edge resizes instead of
        // moving.
        if (dragLeft || dragRight || dragTop || dragBottom) {
            mode = MODE_RESIZE;
        } else if (cropRect.contains(x, y)) {
            mode = MODE_MOVE;
        } else {
            mode = MODE_NONE;
        }
    }

    private void moveBy(float dx, float dy) {
        // The offset is clamped so the window stays inside the image. For example, with the window
        // left at 110, the image left at 100 and dx = -30, dx becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void dragEdges(float x, float y) {
        if (dragLeft) {
            // The left edge follows the finger but stops at the image edge and at minCropSize
            // before the right edge; the other three edges work the same way.
            cropRect.left = Math.max(imageRect.left, Math.min(x, cropRect.right - minCropSize));
        }
        if (dragRight) {
            cropRect.right = Math.min(imageRect.right, Math.max(x, cropRect.left + minCropSize));
        }
        if (dragTop) {
            cropRect.top = Math.max(imageRect.top, Math.min(y, cropRect.bottom - minCropSize));
        }
        if (dragBottom) {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(y, cropRect.top + minCropSize));
        }
    }

    /**
     * Grows (or shrinks) the window about its centre by the fingers' change of span.
     */
    private void resizeBy(float dWidth, float dHeight) {
        // The size is held between minCropSize and the image's size. The left and top are then
        // moved back inside the image if the centred window would stick out.
        float width = Math.max(minCropSize, Math.min(cropRect.width() + dWidth, imageRect.width()));
        float height = Math.max(minCropSize, Math.min(cropRect.height() + dHeight, imageRect.height()));
        float left = Math.max(imageRect.left, Math.min(cropRect.centerX() - width / 2, imageRect.right - width));
        float top = Math.max(imageRect.top, Math.min(cropRect.centerY() - height / 2, imageRect.bottom - height));
        cropRect.set(left, top, left + width, top + height);
    }
}
