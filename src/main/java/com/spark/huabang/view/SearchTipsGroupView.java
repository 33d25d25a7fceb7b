/*
 * Lays out word tags as a wrapping flow. initViews rebuilds the children from an array, onMeasure
 * walks them to find the width and height they need, and onLayout repeats the same walk to place
 * them. Both passes share one wrap rule and one spacing value, used between tags on a row and
 * between rows. The two passes must stay in step, or tags would be placed outside the measured
 * area.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Hot-search tags: one rounded TextView per word, laid out left to right and wrapped onto new
 * lines. A tap reports the word's index in the array given to initViews.
 */
public class SearchTipsGroupView extends ViewGroup {
    /**
     * Gap in pixels between neighbouring tags and between rows, set to 10dp in the constructor.
     */
    private int mSpacing;

    public SearchTipsGroupView(Context context) {
        this(context, null);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(10);
    }

    public void initViews(String[] items, final OnItemClick onItemClick) {
        // Clears earlier tags, so a repeated call replaces the list instead of adding to it.
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(0xFF333333);
            tv.setSingleLine(true);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(dp(15));
            tv.setBackground(background);
            // Final copy of i for the listener, so the reported index is the word's position in
            // items.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(position);
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no right edge, so every tag stays on the first row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get UNSPECIFIED specs, so each tag takes its natural single-line size.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps only when it is not the first on its row, so a tag wider than the row
            // still gets a row of its own. Example with 300px available, no padding and 10px
            // spacing: widths 120, 120 and 80 put the first two at x 0 and 130. The third starts a
            // new row, since 260 + 80 > 300.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Recorded before the trailing spacing is added, so the last gap on a row does not
            // count toward the width.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge comes from the laid-out bounds; the wrap test below must match the one in
        // onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel: 10dp at density 2.75 gives 27.5 +
        // 0.5, truncated to 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
