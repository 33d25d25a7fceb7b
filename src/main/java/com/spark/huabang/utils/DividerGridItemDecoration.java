/*
 * Draws grid lines for a RecyclerView with the theme's listDivider drawable. getItemOffsets
 * reserves mSize pixels to the right of and below every item. For each visible child, onDraw
 * paints the divider into exactly those gaps, so lines appear only where space was reserved.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表分割线：每个条目右侧和下方各画一条系统 listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    /**
     * Line thickness in px: the drawable's intrinsic height, at least 1, so a drawable without an
     * intrinsic height still leaves a visible line.
     */
    private int mSize;

    public DividerGridItemDecoration(Context context) {
        // The drawable comes from the context's theme, so the line follows the current theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mSize = Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //下方横线
            int left = child.getLeft() - params.leftMargin;
            // Extending the right end by mSize fills the corner where this bottom line meets the
            // item's right line.
            int right = child.getRight() + params.rightMargin + mSize;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
            //右侧竖线
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The vertical line starts just past the right margin, inside the gap reserved by
            // getItemOffsets.
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + mSize, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets this offset, including the last column and row, so the grid's outer
        // right and bottom edges also get a line.
        outRect.set(0, 0, mSize, mSize);
    }
}
