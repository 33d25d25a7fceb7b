/*
 * GridView that measures to the full height of its content instead of scrolling, so every row
 * shows when it sits inside a scrolling parent.
 */
package com.spark.huabang.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 滑动下拉控件
 *
 */
public class SlidingDrawerGridView extends GridView {

    public SlidingDrawerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDrawerGridView(Context context) {
        super(context);
    }

    public SlidingDrawerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，展开显示全部内容
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, whose top two bits hold the
        // mode; AT_MOST with that size lets the grid report all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
