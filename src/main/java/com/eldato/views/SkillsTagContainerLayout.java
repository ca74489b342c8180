/*
 * Lays out filter chips left to right and starts a new line when the next chip would pass the
 * right padding edge, with a 6 dp gap between chips and between lines. setTags and setHistoryTags
 * reduce each filter to its value text, and showTags rebuilds every chip from those texts with the
 * stored listener. onMeasure and onLayout apply the same line-break rule, one to total the size
 * and one to place the chips.
 */
package com.eldato.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eldato.teamleader.approval.leave.LeavesFilterActivity;
import com.eldato.teamleader.approval.regularize.RegularizeHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of filter chips (SkillsTagView) that wraps onto further lines when it is full. Chip i
 * stands for item i of the list last given, so a caller that removes item i from its list
 * removes chip i too.
 */
public class SkillsTagContainerLayout extends ViewGroup {

    /**
     * Kept so that chips built later by showTags get it too. While it is null, chips ignore taps.
     */
    private SkillsTagView.OnTagClickListener onTagClickListener;
    /**
     * Gap in pixels, for example 18 px at density 3.
     */
    private final int spacing;

    public SkillsTagContainerLayout(Context context) {
        this(context, null);
    }

    public SkillsTagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillsTagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Applies to the chips shown and to those added later.
     */
    public void setOnTagClickListener(SkillsTagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        // Every child is cast to SkillsTagView, so anything else added to this layout would fail
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            ((SkillsTagView) getChildAt(i)).setOnTagClickListener(onTagClickListener);
        }
    }

    /**
     * Replaces all chips with one per tag (LeavesFilterActivity's filters).
     */
    public void setTags(List<LeavesFilterActivity.TagValue> tags) {
        List<String> texts = new ArrayList<>();
        for (LeavesFilterActivity.TagValue tag : tags) {
            texts.add(tag.getValue());
        }
        showTags(texts);
    }

    /**
     * Replaces all chips with one per tag (RegularizeHistoryActivity's filters).
     */
    public void setHistoryTags(List<RegularizeHistoryActivity.TagValue> tags) {
        List<String> texts = new ArrayList<>();
        for (RegularizeHistoryActivity.TagValue tag : tags) {
            texts.add(tag.getValue());
        }
        showTags(texts);
    }

    /**
     * Removes the chip at the position; the chips after it move down one place.
     */
    public void removeTag(int position) {
        // Out-of-range positions are ignored, including the -1 a chip reports when it has no
        // parent.
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    private void showTags(List<String> texts) {
        removeAllViews();
        for (String text : texts) {
            SkillsTagView tagView = new SkillsTagView(getContext(), text);
            tagView.setOnTagClickListener(onTagClickListener);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under UNSPECIFIED there is no width to wrap at, so every chip stays on one line.
        boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // lineWidth carries a trailing gap after each chip. For example, with a 100 px row and
            // chips of 40, 40 and 50, lineWidth is 92 after two chips, and 92 + 50 > 100 starts a
            // second line.
            if (wraps && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // The trailing gap is dropped when a line closes, so the first line above counts
                // as 86 px wide, and the height grows by its tallest chip plus one gap.
                usedWidth = Math.max(usedWidth, lineWidth - spacing);
                usedHeight += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line with no gap below it; with no visible chips both sizes stay 0 plus
        // padding.
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth - spacing);
            usedHeight += lineHeight;
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x minus the left padding equals lineWidth in onMeasure, so the rule matches. The
            // first chip of a line is always placed, however wide it is.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
