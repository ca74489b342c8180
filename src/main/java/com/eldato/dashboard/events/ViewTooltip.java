/*
 * Builds a small coloured text bubble and shows it in a PopupWindow above a given view. The
 * chained setters only record options in fields. Nothing is drawn until show() posts work to the
 * view's message queue, where the bubble is made, measured, placed and, when asked, dismissed
 * after a delay. Each show() call makes a new popup.
 */
package com.eldato.dashboard.events;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small text bubble shown beside a view, built with chained calls and shown with show(), e.g.
 * BirthdayListAdapter's reminders above the wish icon.
 */
public class ViewTooltip {

    /**
     * Where the bubble sits relative to its view.
     */
    public enum Position {
        TOP
    }

    /**
     * The view the bubble is placed against; it also supplies the context, resources and message
     * queue that show and createBubble use.
     */
    private final View anchor;
    /**
     * The defaults are no auto-hide, square corners and white text on black with empty text.
     */
    private boolean autoHide = false;
    private long duration = 0L;
    private int corner = 0;
    private Position position = Position.TOP;
    private int textColor = Color.WHITE;
    private int color = Color.BLACK;
    private String text = "";

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
    }

    /**
     * A bubble for a view bound by the given adapter.
     */
    public static ViewTooltip on(RecyclerView.Adapter<?> adapter, View anchor) {
        return new ViewTooltip(anchor);
    }

    /**
     * With autoHide true the bubble goes away after duration milliseconds.
     */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    /**
     * Corner radius in pixels.
     */
    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Bubble colour.
     */
    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Shows the bubble once the view is on screen (a freshly bound row is not yet laid out).
     */
    public void show() {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // A view that is detached or recycled off screen has no window token, and a
                // PopupWindow cannot be shown without one, so the bubble is skipped instead.
                if (anchor.getWindowToken() == null || !anchor.isShown()) {
                    return;
                }
                final PopupWindow popup = new PopupWindow(createBubble(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setOutsideTouchable(true);
                popup.setFocusable(false);
                View content = popup.getContentView();
                // Measuring with UNSPECIFIED in both directions before showing gives the bubble's
                // natural size, which the offsets below depend on.
                content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // showAsDropDown puts the popup under the view's bottom-left corner, so the
                // offsets raise it by both heights and centre it: for a 100×40 view and a 160×50
                // bubble, xOff is (100−160)/2 = −30 and yOff is −40−50 = −90.
                if (position == Position.TOP) {
                    // Centred above the view.
                    int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
                    int yOff = -anchor.getHeight() - content.getMeasuredHeight();
                    popup.showAsDropDown(anchor, xOff, yOff);
                }
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                if (autoHide) {
                    anchor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A tap may have dismissed the popup before the delay runs out, so the
                            // timer checks isShowing first.
                            if (popup.isShowing()) {
                                popup.dismiss();
                            }
                        }
                    }, duration);
                }
            }
        });
    }

    private TextView createBubble() {
        TextView bubble = new TextView(anchor.getContext());
        float density = anchor.getResources().getDisplayMetrics().density;
        // This is 8 dp converted to pixels and rounded, with half again on the left and right: at
        // density 2.0 that gives 16 px top and bottom and 24 px at the sides, and at 1.5 it gives
        // 12 and 18.
        int padding = Math.round(8 * density);
        bubble.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding);
        bubble.setText(text);
        bubble.setTextColor(textColor);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner value is applied as pixels without density scaling, unlike the padding above.
        background.setCornerRadius(corner);
        bubble.setBackground(background);
        return bubble;
    }
}
