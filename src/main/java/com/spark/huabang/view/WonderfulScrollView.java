/*
 * A ScrollView that reports each scroll position change to one optional listener set through
 * setOnScrollChangedListener. Setting a new listener replaces the old one, and null stops the
 * calls.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WonderfulScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        /**
         * The first two values are the new horizontal and vertical scroll offsets, and the last
         * two are the previous ones, not deltas.
         */
        public void onScrollChanged(int dx, int dy, int oldx, int oldy);
    }

    private
    OnScrollChangeListener onScrollChangedListener;

    public WonderfulScrollView(Context context) {
        super(context);
    }

    public WonderfulScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WonderfulScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(onScrollChangedListener!=null){
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangeListener onScrollChangedListener){
        this.onScrollChangedListener = onScrollChangedListener;
    }


}
