/*
 * Builds a rounded grey chip from a horizontal row of two TextViews, one with the tag's text and
 * one with a cross glyph. A short or long tap on the text sends the current index and the text,
 * and a tap on the cross sends the index alone. Nothing is sent while no listener is set, and the
 * index is -1 once the chip has no parent ViewGroup.
 */
package com.eldato.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One chip of a SkillsTagContainerLayout: the tag's text and a cross that removes it. The
 * position passed to the listener is the chip's index in its container at the time of the tap.
 */
public class SkillsTagView extends LinearLayout {

    /**
     * Taps on a chip: on its text (short and long) and on its cross.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final String text;
    /**
     * Read at tap time, so a listener set after construction still applies.
     */
    private OnTagClickListener onTagClickListener;

    public SkillsTagView(Context context, String text) {
        super(context);
        this.text = text;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp is the right padding and the cross's gap, half of it (4 dp) is the top and bottom
        // padding, and the left side gets 12 dp.
        int padding = dp(8);
        setPadding(dp(12), padding / 2, padding, padding / 2);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(Color.parseColor("#EEEEEE"));
        background.setStroke(dp(1), Color.parseColor("#CCCCCC"));
        setBackground(background);

        TextView tvText = new TextView(context);
        tvText.setText(text);
        tvText.setTextColor(Color.parseColor("#333333"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvText.setSingleLine(true);
        addView(tvText);

        TextView tvCross = new TextView(context);
        tvCross.setText("\u2715");
        tvCross.setTextColor(Color.parseColor("#666666"));
        tvCross.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvCross.setPadding(padding, 0, 0, 0);
        tvCross.setContentDescription("Remove");
        addView(tvCross);

        tvText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(getPosition(), SkillsTagView.this.text);
                }
            }
        });
        tvText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(getPosition(), SkillsTagView.this.text);
                }
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        tvCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagCrossClick(getPosition());
                }
            }
        });
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Looked up on every tap with a scan over the parent's children.
     */
    private int getPosition() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
    }

    /**
     * Rounds to the nearest pixel, so at density 2.75 dp(8) is 22 and dp(12) is 33.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
