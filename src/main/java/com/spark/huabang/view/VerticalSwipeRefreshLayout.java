/*
 * A pull-to-refresh layout that declines to intercept a gesture once its sideways travel from the
 * down point passes the touch slop plus 10 pixels. Vertical motion is not checked here; it goes to
 * the normal decision.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout{
    private float mPrevX;
    private int mTouchSlop;

    /**
     * Constructor...
     *
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        // Scaled for screen density, so the threshold below is in pixels for this device.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                // Distance from the down point, since mPrevX is set only on ACTION_DOWN.
                float xDiff = Math.abs(eventX - mPrevX);
                // Example: with a slop of 16, sideways travel above 26 pixels returns false for
                // that move.
                if (xDiff > mTouchSlop + 10) {
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
