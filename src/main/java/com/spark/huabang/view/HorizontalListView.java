/*
 * AdapterView that creates one child per adapter item on every data change, measures each at its
 * natural width and places them side by side in onLayout. Scrolling is one offset, mOffsetX, kept
 * between 0 and mMaxOffsetX. Drags and flings change it through scrollToOffset, which shifts the
 * laid-out children instead of laying them out again. A GestureDetector fed from
 * dispatchTouchEvent turns touches into offset changes or item clicks, and computeScroll advances
 * flings frame by frame.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * AdapterView that lays every item of its ListAdapter out in one horizontal row and scrolls it by
 * drag and fling. A tap on an item goes to the OnItemClickListener. With wrap_content height it
 * is as tall as its tallest item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * How far the row is scrolled left, in pixels.
     */
    private int mOffsetX;
    /**
     * Content width plus horizontal padding minus view width, never below 0; it is set in
     * onLayout.
     */
    private int mMaxOffsetX;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;

    /**
     * Both a change and an invalidation rebuild every child from the adapter.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    private GestureDetector.SimpleOnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops a running fling.
            mScroller.forceFinished(true);
            // Returning true lets the detector report the scroll, fling or tap that follows.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When the drag is more horizontal than vertical, the parent, such as a vertical
            // ScrollView, is told not to take over the gesture.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is positive when the finger moves left, which raises the offset and moves
            // the items left.
            scrollToOffset(mOffsetX + (int) distanceX);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling, with negative velocity, must raise the
            // offset. The scroller's range is 0..mMaxOffsetX.
            mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, mMaxOffsetX, 0, 0);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            // Children are in adapter order, one per item, so child index i is the item position.
            // Hit rects are in this view's coordinates, like the event.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    return true;
                }
            }
            // A tap between or beyond the items is not consumed.
            return false;
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the beginning of the row with no fling running.
        mOffsetX = 0;
        mScroller.forceFinished(true);
        fillViews();
    }

    /**
     * Selection is not supported: this returns null, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds one child per adapter item (the lists shown here are short, so nothing is recycled).
     */
    private void fillViews() {
        // The in-layout variants add and remove children without each one requesting a layout; the
        // single requestLayout below covers them all.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width is measured exactly. Any other width, match_parent included, is left
            // unspecified, so the item takes its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // A tallest item of 120 px with 8 px padding at top and bottom wants 136 px; under an
        // AT_MOST limit of 100 px the view gets 100.
        int height = maxChildHeight + getPaddingTop() + getPaddingBottom();
        // getDefaultSize takes the full offered width for both exact and at-most specs, so a
        // wrap_content width fills the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(childLeft - mOffsetX, childTop, childLeft - mOffsetX + width, childTop + child.getMeasuredHeight());
            childLeft += width;
        }
        // Three 200 px items in a 500 px view with no padding end childLeft at 600, which gives a
        // maximum offset of 100.
        mMaxOffsetX = Math.max(0, childLeft + getPaddingRight() - getWidth());
        // If the content shrank, the offset is pulled back into the new range.
        if (mOffsetX > mMaxOffsetX) {
            scrollToOffset(mMaxOffsetX);
        }
    }

    private void scrollToOffset(int offsetX) {
        int newOffset = Math.max(0, Math.min(offsetX, mMaxOffsetX));
        // Going from offset 30 to 50 gives delta -20, which moves every child 20 px left.
        int delta = mOffsetX - newOffset;
        mOffsetX = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(delta);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during drawing. While the fling lasts, each frame applies its
        // position and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Items may be clickable themselves, so the gestures are read here before they get the event.
        boolean handled = super.dispatchTouchEvent(ev);
        // The event counts as handled if either the children or the detector used it.
        return mGestureDetector.onTouchEvent(ev) || handled;
    }
}
