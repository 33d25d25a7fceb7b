/*
 * Draws the page dots itself: it registers as the ViewPager's page-change listener, keeps the
 * current page and scroll offset from the callbacks, and redraws the filled dot at a position
 * between two pages while scrolling. The dot count comes from the pager adapter. setViewPager must
 * be called before setCurrentItem, which drives the pager directly.
 */
package com.spark.huabang.dlflipviewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page; the filled dot follows the pager while it scrolls.
 * Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int PAGE_COLOR = 0xFFDDDDDD;
    private static final int FILL_COLOR = 0xFFE4393C;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Last scroll state reported by the pager; onPageSelected moves the dot only while this is
     * idle.
     */
    private int mScrollState;
    /**
     * Fraction of the way from mCurrentPage toward the next page, from 0 up to 1, added to the
     * page index when drawing.
     */
    private float mPageOffset;
    private float mRadius;
    private float mGap;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3 dp and gap 6 dp, in pixels; at density 2 each dot is 12 px across with 12 px
        // between dots.
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, so this view is never registered twice as its
        // listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // The old pager stops notifying this view before the new one is attached.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Set directly so the filled dot moves to the new page at once.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While swiping, position is the page on the left and the offset is the fraction toward
        // the next, e.g. page 1 with offset 0.25 draws the filled dot a quarter step past the
        // second dot.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle the scroll callbacks already move the dot, so only a selection
        // made while idle sets the page here.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count dots plus count - 1 gaps plus padding, plus 1 for the truncation to int;
        // e.g. 4 dots of radius 6 px with 12 px gaps give 48 + 36 = 84, then padding and 1.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight() + 1;
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = 2 * mRadius + mGap;
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row of dots in the padded width, then moves to the first dot's centre; each
        // later dot is one step, a diameter plus a gap, further right.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(PAGE_COLOR);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaint);
        }
        mPaint.setColor(FILL_COLOR);
        // The filled dot is drawn last, over the page dots, at the fractional page position, so it
        // slides between dots while scrolling.
        canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaint);
    }
}
