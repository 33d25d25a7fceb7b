/*
 * Wraps ViewPager's touch interception so that one bad multi-touch event is dropped rather than
 * thrown; the two constructors serve creation from code and from XML.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for full-screen pictures. Multi-touch on a page (pinching) can leave the pager with a
 * pointer index it no longer has, which makes ViewPager throw IllegalArgumentException while
 * intercepting; that event is then simply not intercepted.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child page; the pager checks again on the
            // next event.
            return false;
        }
    }
}
